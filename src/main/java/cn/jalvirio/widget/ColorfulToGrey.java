/*
 * A rounded-corner transformation whose prepare hook sets a zero-saturation color filter on the
 * paint, so images are drawn in greyscale with the parent's corners.
 */
package cn.jalvirio.widget;

import android.content.Context;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;

/**
 * 圆角并变成灰色
 */
public class ColorfulToGrey extends RoundedCornersTransformation {

    public ColorfulToGrey(Context context, int radiusDip, int margin, CornerType cornerType) {
        super(context, radiusDip, margin, cornerType);
    }

    @Override
    protected void prepare(Paint paint) {
        ColorMatrix matrix = new ColorMatrix();
        // Saturation 0 maps each pixel to its luminance; a value of 1 would leave the colours
        // unchanged.
        matrix.setSaturation(0);
        paint.setColorFilter(new ColorMatrixColorFilter(matrix));
    }
}

/*
 * ProgressBar built with the horizontal style attribute that draws its percentage text on top of
 * the normal bar in onDraw.
 */
package cn.jalvirio.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.ProgressBar;

import cn.jalvirio.R;
import cn.jalvirio.utils.CommonUtils;

/**
 * 横向进度条，中间显示百分比
 */
public class TextProgressBar extends ProgressBar {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public TextProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs, android.R.attr.progressBarStyleHorizontal);
        paint.setColor(getResources().getColor(R.color.black));
        paint.setTextSize(CommonUtils.dip2px(12));
        paint.setTextAlign(Paint.Align.CENTER);
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The percent is an integer, rounded down: progress 37 of max 200 gives 3700 / 200 = 18%.
        String text = getProgress() * 100 / getMax() + "%";
        // ascent is negative, so subtracting ascent and descent and then halving puts the text's
        // vertical middle at the view's middle.
        canvas.drawText(text, getWidth() / 2f, (getHeight() - paint.ascent() - paint.descent()) / 2f, paint);
    }
}

/*
 * Glide transformation that redraws the source bitmap through a shader as one rounded rectangle,
 * inset by margin on every side. The radius is converted to pixels once in the constructor.
 * Radius, margin and corner type together form the key behind equals, hashCode and the disk cache
 * key. Subclasses can alter the paint in prepare before drawing.
 */
package cn.jalvirio.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.security.MessageDigest;

/**
 * 圆角：radius 为 dp，margin 为四周留白（px）
 */
public class RoundedCornersTransformation extends BitmapTransformation {

    public enum CornerType {
        ALL
    }

    private final int radius;
    private final int margin;
    private final CornerType cornerType;

    public RoundedCornersTransformation(Context context, int radiusDip, int margin, CornerType cornerType) {
        // dp to px: radiusDip 8 at density 2.75 gives 22 after truncation.
        this.radius = (int) (radiusDip * context.getResources().getDisplayMetrics().density);
        this.margin = margin;
        this.cornerType = cornerType;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        int width = toTransform.getWidth();
        int height = toTransform.getHeight();
        // The output keeps the source's size, and outWidth and outHeight are not used. Glide's
        // pool.get returns a cleared bitmap, so whatever lies outside the rounded rectangle stays
        // transparent.
        Bitmap bitmap = pool.get(width, height, Bitmap.Config.ARGB_8888);
        bitmap.setHasAlpha(true);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(toTransform, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        prepare(paint);
        // With margin 4 on a 100×100 source, the shape covers 4 to 96 on both axes.
        new Canvas(bitmap).drawRoundRect(new RectF(margin, margin, width - margin, height - margin), radius, radius, paint);
        return bitmap;
    }

    /**
     * 子类在绘制前修改画笔
     */
    protected void prepare(Paint paint) {
    }

    private String key() {
        return getClass().getName() + radius + "_" + margin + "_" + cornerType;
    }

    @Override
    public boolean equals(Object o) {
        // Requiring the same class keeps a subclass that changes the paint from sharing cache
        // entries with this class.
        return o instanceof RoundedCornersTransformation && o.getClass() == getClass()
                && key().equals(((RoundedCornersTransformation) o).key());
    }

    @Override
    public int hashCode() {
        return key().hashCode();
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(key().getBytes());
    }
}

/*
 * Glide bitmap transformation that hands each bitmap to TransformationUtils.circleCrop and gives
 * Glide the identity it needs for caching. It holds no state, so every instance is
 * interchangeable, and equals, hashCode and the disk cache key are all constant.
 */
package cn.jalvirio.widget;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.security.MessageDigest;

/**
 * 裁成圆形
 */
public class CropCircleTransformation extends BitmapTransformation {
    private static final byte[] ID = "cn.jalvirio.widget.CropCircleTransformation".getBytes();

    public CropCircleTransformation(Context context) {
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        return TransformationUtils.circleCrop(pool, toTransform, outWidth, outHeight);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof CropCircleTransformation;
    }

    @Override
    public int hashCode() {
        return CropCircleTransformation.class.hashCode();
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // The fixed class-name bytes make the disk cache keep circle-cropped results apart from
        // other transformations of the same source.
        messageDigest.update(ID);
    }
}

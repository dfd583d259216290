/*
 * A Glide BitmapTransformation. transform paints the cropped bitmap through a shader as a rounded
 * rectangle, then paints plain rectangles over the corners that must stay square. equals, hashCode
 * and updateDiskCacheKey all derive from radius and direction, so instances with equal values
 * share Glide's cache entries.
 */
package com.dalreto.base.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.view.Gravity;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * Center-crops a bitmap to the target size, then rounds the corners of one side: direction is a
 * Gravity side (TOP, BOTTOM, LEFT, RIGHT); any other value rounds all four corners. The radius is
 * given in dp.
 */
public class GlideRoundTransform extends BitmapTransformation {
    /**
     * Stored in pixels, so the same dp gives different cache keys on screens of different density.
     */
    private final float radius;
    private final int direction;

    public GlideRoundTransform(Context context, int dp, int direction) {
        this.radius = ScreenUtils.dpToPix(dp, context);
        this.direction = direction;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        Bitmap source = TransformationUtils.centerCrop(pool, toTransform, outWidth, outHeight);
        int w = source.getWidth();
        int h = source.getHeight();
        Bitmap result = pool.get(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        // The shader fills each shape with the source's own pixels, so every shape drawn with this
        // paint copies that part of the image.
        canvas.drawRoundRect(new RectF(0, 0, w, h), radius, radius, paint);
        // Square off the corners of the sides that stay sharp.
        float r = Math.min(radius, Math.min(w, h) / 2f);
        // r is capped at half the shorter side. For example, radius 30 on a 200x40 image gives r
        // 20, and TOP repaints rows 20 to 40, squaring the bottom corners.
        if (direction == Gravity.TOP) {
            canvas.drawRect(0, h - r, w, h, paint);
        } else if (direction == Gravity.BOTTOM) {
            canvas.drawRect(0, 0, w, r, paint);
        } else if (direction == Gravity.LEFT) {
            canvas.drawRect(w - r, 0, w, h, paint);
        } else if (direction == Gravity.RIGHT) {
            canvas.drawRect(0, 0, r, h, paint);
        }
        return result;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof GlideRoundTransform && ((GlideRoundTransform) o).radius == radius
                && ((GlideRoundTransform) o).direction == direction;
    }

    @Override
    public int hashCode() {
        // Built from the same fields as equals. For example, radius 24.0 and direction 80 give a
        // string ending in "24.0/80".
        return (getClass().getName() + radius + "/" + direction).hashCode();
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // Uses the same string as hashCode, as UTF-8 bytes, so a disk-cached result is reused only
        // for an equal radius and direction.
        messageDigest.update((getClass().getName() + radius + "/" + direction).getBytes(StandardCharsets.UTF_8));
    }
}

/*
 * Glide transformation that crops the centered square of a bitmap and draws it as an anti-aliased
 * circle on a new ARGB_8888 bitmap. The cache key is a fixed byte string, and equals and hashCode
 * treat all instances as one, so Glide can share cached results between instances.
 */
package se.sollenia.common.util;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;

public final class CircleImageTransform extends BitmapTransformation {
    /**
     * Written into the disk cache key. Changing this string stops earlier cached circles from
     * matching.
     */
    public static final byte[] ID_BYTES = "se.sollenia.common.util.CircleImageTransform".getBytes(StandardCharsets.UTF_8);

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        messageDigest.update(CircleImageTransform.ID_BYTES);
    }

    @Override
    public Bitmap transform(BitmapPool bitmapPool, Bitmap bitmap, int outWidth, int outHeight) {
        // A null input yields a null result instead of a crash.
        if (bitmap == null) {
            return null;
        }

        // Calculate diameter and use as both width and height
        final int diameter = Math.min(bitmap.getWidth(), bitmap.getHeight());

        // Radius of the circle
        final float radius = diameter / 2f;

        // Example: a 300x200 input gives diameter 200 and offsets x (300-200)/2 = 50 and y 0, so
        // the centered 200x200 square is taken.
        Bitmap source =
            Bitmap.createBitmap(bitmap,
                (bitmap.getWidth() - diameter) / 2,
                (bitmap.getHeight() - diameter) / 2,
                diameter,
                diameter);

        // Prepare result of desired width and height
        // and a canvas to draw into it
        bitmapPool.get(diameter, diameter, Bitmap.Config.ARGB_8888);

        // Output is always diameter square, whatever outWidth and outHeight ask for. A fresh
        // ARGB_8888 bitmap starts transparent, so the corners outside the circle stay clear.
        final Bitmap result = Bitmap.createBitmap(diameter, diameter, Bitmap.Config.ARGB_8888);
        final Canvas canvas = new Canvas(result);

        Paint paint = new Paint();

        // Apply used image content
        paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        // Smooths the circle's edge pixels.
        paint.setAntiAlias(true);

        // Draw the circle
        canvas.drawCircle(radius, radius, radius, paint);

        return result;
    }

    @Override
    public boolean equals(Object obj) {
        // The transform has no parameters, so any instance is equal to any other. This must stay
        // in step with hashCode and the cache key.
        return obj instanceof CircleImageTransform;
    }

    @Override
    public int hashCode() {
        // Constant, so equal instances hash alike as equals requires.
        return 1127668100;
    }
}

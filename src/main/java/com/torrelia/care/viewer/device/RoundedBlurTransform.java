/*
 * Glide bitmap transformation that centre-crops the input to the target size, then draws it
 * through a shader into a path with per-corner radii, so pixels outside the rounded corners stay
 * transparent. The corner flags from setCorners feed both the drawn path and cornerBits.
 * cornerBits together with the radius forms the identity that equals, hashCode and
 * updateDiskCacheKey give Glide's memory and disk caches. Changing the corners after the transform
 * has been handed to Glide therefore also changes its cache identity.
 */
package com.torrelia.care.viewer.device;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;
import android.support.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * A Glide transformation that centre-crops an image to its target size and rounds the chosen
 * corners with the given radius in pixels (all four unless setCorners says otherwise).
 */
public class RoundedBlurTransform extends BitmapTransformation {
    /**
     * Mixed into hashCode and the disk cache key so that results of this transformation are kept
     * apart from those of other transformations.
     */
    private static final String ID = "com.torrelia.care.viewer.device.RoundedBlurTransform";

    private final float radius;
    private boolean leftTop = true;
    private boolean rightTop = true;
    private boolean leftBottom = true;
    private boolean rightBottom = true;

    /**
     * The context is not kept; the int radius is stored as a float number of pixels.
     */
    public RoundedBlurTransform(Context context, int radius) {
        this.radius = radius;
    }

    /** Which corners are rounded; the others stay square. */
    public void setCorners(boolean leftTop, boolean rightTop, boolean leftBottom, boolean rightBottom) {
        this.leftTop = leftTop;
        this.rightTop = rightTop;
        this.leftBottom = leftBottom;
        this.rightBottom = rightBottom;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        Bitmap source = TransformationUtils.centerCrop(pool, toTransform, outWidth, outHeight);
        int width = source.getWidth();
        int height = source.getHeight();
        Bitmap result = pool.get(width, height, Bitmap.Config.ARGB_8888);
        // The corner regions outside the path are never painted, so the bitmap must carry alpha
        // for them to show as transparent.
        result.setHasAlpha(true);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // Source and result share width and height, so the shader maps source pixels one to one
        // onto the result and the path never reaches the clamped area outside the bitmap.
        paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        float lt = leftTop ? radius : 0;
        float rt = rightTop ? radius : 0;
        float rb = rightBottom ? radius : 0;
        float lb = leftBottom ? radius : 0;
        // addRoundRect takes x/y radius pairs clockwise from the top-left: top-left, top-right,
        // bottom-right, bottom-left. For example, only the top corners with radius 12 gives
        // {12,12,12,12,0,0,0,0}.
        Path path = new Path();
        path.addRoundRect(new RectF(0, 0, width, height),
                new float[]{lt, lt, rt, rt, rb, rb, lb, lb}, Path.Direction.CW);
        new Canvas(result).drawPath(path, paint);
        return result;
    }

    /**
     * Packs the four flags into bits 0 to 3; for example, only the top corners gives 1|2 = 3. Two
     * transforms therefore compare equal only when the radius and all four flags match.
     */
    private int cornerBits() {
        return (leftTop ? 1 : 0) | (rightTop ? 2 : 0) | (leftBottom ? 4 : 0) | (rightBottom ? 8 : 0);
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof RoundedBlurTransform)) {
            return false;
        }
        RoundedBlurTransform other = (RoundedBlurTransform) o;
        return other.radius == radius && other.cornerBits() == cornerBits();
    }

    @Override
    public int hashCode() {
        // Multiplying the float bits by 16 moves them above the four corner bits so they don't add
        // onto the same low bits; any overflow wraps around as int arithmetic does.
        return ID.hashCode() * 31 + Float.floatToIntBits(radius) * 16 + cornerBits();
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(ID.getBytes(Charset.forName("UTF-8")));
        // Eight bytes, four for the float radius and four for the corner bits, so any change of
        // radius or corners gives a different disk cache key.
        messageDigest.update(ByteBuffer.allocate(8).putFloat(radius).putInt(cornerBits()).array());
    }
}

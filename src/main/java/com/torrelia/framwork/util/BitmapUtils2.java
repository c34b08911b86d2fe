/*
 * blur copies the pixels into an int array and runs boxPass twice. The first pass goes along rows
 * into a temporary array, the second along columns back into the first array, and the result is
 * written into the bitmap. Two one-dimensional passes match a square (2r+1) by (2r+1) average,
 * apart from integer rounding, at 2r+1 reads per pixel per pass.
 */
package com.torrelia.framwork.util;

import android.graphics.Bitmap;

/**
 * A box blur in two passes (rows, then columns) over the ARGB channels.
 */
public class BitmapUtils2 {

    /**
     * Blurs with the given radius in pixels. With canReuseInBitmap a mutable input is blurred
     * in place and returned; otherwise a copy is blurred. A radius under 1 returns the input.
     */
    public static Bitmap blur(Bitmap source, int radius, boolean canReuseInBitmap) {
        if (source == null || radius < 1) {
            return source;
        }
        // The copy is mutable ARGB_8888 so setPixels can write to it, and the source is left
        // untouched.
        Bitmap bitmap = canReuseInBitmap && source.isMutable()
                ? source : source.copy(Bitmap.Config.ARGB_8888, true);
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        // Two w*h int arrays exist at once; for a 1000x1000 bitmap that is about 8 MB.
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        int[] temp = new int[w * h];
        boxPass(pixels, temp, w, h, radius, 1, w);
        // The roles swap: length is h and lines is w, a step of w walks down one column, and a
        // lineStep of 1 moves to the next column.
        boxPass(temp, pixels, h, w, radius, w, 1);
        bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
        return bitmap;
    }

    /**
     * Averages each pixel with its neighbours along one axis: "length" pixels per line, "step"
     * apart, lines "lineStep" apart; edges clamp to the line's ends.
     */
    private static void boxPass(int[] in, int[] out, int length, int lines, int radius, int step, int lineStep) {
        for (int line = 0; line < lines; line++) {
            int base = line * lineStep;
            for (int i = 0; i < length; i++) {
                int a = 0, r = 0, g = 0, b = 0, n = 0;
                for (int k = i - radius; k <= i + radius; k++) {
                    // Clamping repeats the edge pixel. With radius 2 at i=0, k runs from -2 to 2
                    // and reads positions 0,0,0,1,2, so n always ends at 2r+1.
                    int c = in[base + Math.min(length - 1, Math.max(0, k)) * step];
                    // The unsigned shift keeps alpha in 0..255; the other channels use a signed
                    // shift and mask the result.
                    a += c >>> 24;
                    r += (c >> 16) & 0xff;
                    g += (c >> 8) & 0xff;
                    b += c & 0xff;
                    n++;
                }
                // Integer division truncates each channel. Shifting alpha 255 by 24 sets the sign
                // bit, which is the normal ARGB int form.
                out[base + i * step] = (a / n) << 24 | (r / n) << 16 | (g / n) << 8 | (b / n);
            }
        }
    }
}

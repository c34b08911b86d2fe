/*
 * Stand-in for com.google.android.gms.ads.AdSize (Google Mobile Ads SDK), written from this project's
 * callers: a banner size in dp.
 */
package com.google.android.gms.ads;

public final class AdSize {
    /**
     * Full width of the screen, height chosen by the screen size.
     */
    public static final AdSize SMART_BANNER = new AdSize(-1, -2);

    private final int width;
    private final int height;

    public AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    @Override
    public String toString() {
        return width + "x" + height;
    }
}

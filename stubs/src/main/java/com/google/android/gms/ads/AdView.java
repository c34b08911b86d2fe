/*
 * Stand-in for com.google.android.gms.ads.AdView (Google Mobile Ads SDK), written from this project's
 * callers: an empty banner view. No ad is ever served, so loadAd ends in the listener's
 * onAdFailedToLoad on the main looper.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {
    private AdSize adSize;
    private String adUnitId;
    private AdListener adListener;

    public AdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest request) {
        // Loads even when no ad size or unit id was set, where the SDK's AdView throws
        // IllegalStateException.
        AdRequest.answerNoFill(adListener);
    }

    /**
     * After destroy the view no longer reports to its listener.
     */
    public void destroy() {
        adListener = null;
    }
}

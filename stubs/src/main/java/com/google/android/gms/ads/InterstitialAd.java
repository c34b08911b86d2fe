/*
 * Stand-in for com.google.android.gms.ads.InterstitialAd (Google Mobile Ads SDK, before version 20),
 * written from this project's callers. No ad is ever served: loadAd ends in the listener's
 * onAdFailedToLoad on the main looper, isLoaded stays false and show does nothing.
 */
package com.google.android.gms.ads;

import android.content.Context;

public final class InterstitialAd {
    private String adUnitId;
    private AdListener adListener;

    public InterstitialAd(Context context) {
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public AdListener getAdListener() {
        return adListener;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    /**
     * A load answers at once (on the next main-looper turn), so none is ever in progress.
     */
    public boolean isLoading() {
        return false;
    }

    public boolean isLoaded() {
        return false;
    }

    /**
     * No ad unit id is needed here, while the SDK's InterstitialAd throws IllegalStateException
     * when loadAd comes before setAdUnitId.
     */
    public void loadAd(AdRequest request) {
        AdRequest.answerNoFill(adListener);
    }

    /**
     * Nothing is loaded, so there is nothing to show.
     */
    public void show() {
    }
}

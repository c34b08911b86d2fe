/*
 * Stand-in for com.google.android.gms.ads.AdListener (Google Mobile Ads SDK), written from this project's
 * callers, which override the callbacks they need.
 */
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdClosed() {
    }
}

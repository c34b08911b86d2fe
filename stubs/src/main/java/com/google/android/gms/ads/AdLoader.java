/*
 * Stand-in for com.google.android.gms.ads.AdLoader (Google Mobile Ads SDK, before version 20), written
 * from this project's callers. No native ad is ever served: loadAd ends in the AdListener's
 * onAdFailedToLoad on the main looper, and the native-ad listener is never called.
 */
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.formats.UnifiedNativeAd;

public class AdLoader {
    private final AdListener adListener;

    AdLoader(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest request) {
        AdRequest.answerNoFill(adListener);
    }

    public static class Builder {
        private AdListener adListener;

        /**
         * The context and ad unit id are dropped here, while the SDK's builder keeps them for the
         * request it sends.
         */
        public Builder(Context context, String adUnitId) {
        }

        public Builder forUnifiedNativeAd(UnifiedNativeAd.OnUnifiedNativeAdLoadedListener listener) {
            return this;
        }

        public Builder withAdListener(AdListener adListener) {
            this.adListener = adListener;
            return this;
        }

        public AdLoader build() {
            return new AdLoader(adListener);
        }
    }
}

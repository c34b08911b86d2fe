/*
 * Stand-in for com.google.android.gms.ads.AdRequest (Google Mobile Ads SDK), written from this project's
 * callers. No ad is ever served: every load answers through AdListener.onAdFailedToLoad(ERROR_CODE_NO_FILL)
 * on the main looper.
 */
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

public class AdRequest {
    /**
     * The request went through but no ad was there to fill it.
     */
    public static final int ERROR_CODE_NO_FILL = 3;

    AdRequest() {
    }

    /**
     * Reports the failed load to the listener, if any, on the main looper.
     */
    static void answerNoFill(final AdListener listener) {
        if (listener == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(() -> listener.onAdFailedToLoad(ERROR_CODE_NO_FILL));
    }

    public static final class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}

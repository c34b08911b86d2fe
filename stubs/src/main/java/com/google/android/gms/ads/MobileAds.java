/*
 * Stand-in for com.google.android.gms.ads.MobileAds (Google Mobile Ads SDK), written from this project's
 * callers. No ad is ever served, so there is nothing to set up.
 */
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {

    public static void initialize(Context context) {
    }

    /**
     * The second argument (an app id) is accepted and not used.
     */
    public static void initialize(Context context, String applicationId) {
    }
}

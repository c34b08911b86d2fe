package com.torrelia.framwork.device2;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.InterstitialAd;

/**
 * Shows the owner's interstitial as soon as it finishes loading; failures and closes are ignored.
 */
public final class InterstitialAdListener extends AdListener {

    final AdMobManager owner;

    InterstitialAdListener(AdMobManager owner) {
        this.owner = owner;
    }

    @Override
    public void onAdLoaded() {
        // Code to be executed when an ad finishes loading.
        // 如果广告加载成功，展示广告。
        InterstitialAd interstitialAd = owner.getInterstitialAd();
        // The manager may hold no interstitial by the time loading completes, so show is skipped
        // then.
        if (interstitialAd != null) {
            interstitialAd.show();
        }
    }


    @Override
    public void onAdFailedToLoad(int errorCode) {
        // Code to be executed when an ad request fails.
    }


    @Override
    public void onAdClosed() {
        // Code to be executed when the interstitial ad is closed.
    }
}

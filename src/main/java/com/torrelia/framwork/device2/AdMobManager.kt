/*
 * Holds one process-wide manager that initializes the Mobile Ads SDK, sets up an interstitial ad
 * for a given unit id with an InterstitialAdListener that receives this manager, and then requests
 * an ad at once.
 */
package com.torrelia.framwork.device2

import android.content.Context
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.InterstitialAd
import com.google.android.gms.ads.MobileAds

class AdMobManager(private var context: Context) {

    companion object {
        @Volatile
        var instance: AdMobManager? = null
            fun getOrCreate(c: Context): AdMobManager {
                if (instance == null) {
                    synchronized(AdMobManager::class) {
                        if (instance == null) {
                            val manager = AdMobManager(c)
                            instance = manager
                        }
                    }
                }
                return instance!!
            }
    }

    var interstitialAd: InterstitialAd? = null

    fun initAd(adUnitId: String) {
        MobileAds.initialize(context)
        interstitialAd = InterstitialAd(context)
        interstitialAd?.adUnitId = adUnitId
        interstitialAd?.adListener = InterstitialAdListener(this)
        loadAndShowAd()
    }

    private fun loadAndShowAd() {
        // Skips a new request while one is still loading or an ad is already loaded.
        if (!interstitialAd!!.isLoading && !interstitialAd!!.isLoaded) {
            val request = AdRequest.Builder().build()
            interstitialAd?.loadAd(request)
            interstitialAd?.show()
        }
    }

}

/*
 * Full-screen splash ad shown before CareMainActivity, driven by an ImageTitleBean from the
 * "advertising" extra. When adsource is "zzy", it shows the bean's image through Glide and runs a
 * countdown: CountdownRunnable is posted on timeHandler once a second and calls back into
 * startTime and startCareMain. It can also show a skip control. Otherwise it loads a Google native
 * ad into the TemplateView and leaves when that ad fails or closes. The countdown state time and
 * isStop is read and written by CountdownRunnable, so neither is private.
 */
package com.torrelia.care.viewer.main

import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.support.annotation.RequiresApi
import android.support.v7.app.AppCompatActivity
import android.view.View
import android.view.Window
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.bumptech.glide.Glide
import com.google.android.ads.nativetemplates.NativeTemplateStyle
import com.google.android.ads.nativetemplates.TemplateView
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.InterstitialAd
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.formats.UnifiedNativeAd
import com.ixvevan.client.internal.HmLog
import com.torrelia.care.viewer.R
import com.torrelia.framwork.bean.ImageTitleBean

class AdvertisingActivity : AppCompatActivity() {
    lateinit var adLoader: AdLoader
    /**
     * Seconds left on the countdown. CountdownRunnable decrements it, and the value is shown in
     * time_tv.
     */
    var time = 3
    @JvmField internal var isStop = false
    /**
     * A no-argument Handler binds to the creating thread's looper, here the main thread, so ticks
     * may touch views.
     */
    private val timeHandler = Handler()
    var currentNativeAd: UnifiedNativeAd? = null
    private var mInterstitialAd: InterstitialAd? = null

    @RequiresApi(28)
    override fun onCreate(savedInstanceState: Bundle?) {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.advertising_activity)
        // The layout extends behind transparent status and navigation bars so the ad fills the
        // screen.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN)
            getWindow().setNavigationBarColor(Color.TRANSPARENT)
            getWindow().setStatusBarColor(Color.TRANSPARENT)
        }
        supportActionBar?.hide()
        initEvent()
        initData()
    }

    private fun initEvent() {

    }

    private fun initData() {
        val imageTitleBean =
            intent.getSerializableExtra("advertising") as ImageTitleBean
        // A length of 0 falls back to 5 seconds. For example, 3 shows 3, then 2, then 1, and at
        // the third tick time reaches 0 and the main screen opens.
        time = if (imageTitleBean.show_time_length == 0) 5 else imageTitleBean.show_time_length

        findViewById<TextView>(R.id.time_tv).text = "" + time

        // Only this branch starts the countdown. The native-ad branch leaves only through the ad
        // listener callbacks.
        if ("zzy" == imageTitleBean.adsource) {
            val imageUrl = imageTitleBean.imageUrl
            Glide.with(this).load(imageUrl).error(R.drawable.ic_video_logo).into(
                findViewById<ImageView>(
                    R.id.img_advertising
                )
            )
            startTime()
            isJumpOverShow(imageTitleBean)
            findViewById<LinearLayout>(R.id.other_advertising).visibility = View.GONE
            findViewById<ImageView>(R.id.img_advertising).visibility = View.VISIBLE
            findViewById<TemplateView>(R.id.my_template).visibility = View.GONE
        } else {
            findViewById<TemplateView>(R.id.my_template).visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.other_advertising).visibility = View.VISIBLE
            findViewById<ImageView>(R.id.img_advertising).visibility = View.GONE
            if ("zh" != "googleplay") {
                findViewById<TemplateView>(R.id.my_template).visibility = View.VISIBLE
                findViewById<FrameLayout>(R.id.container).visibility = View.GONE
                //初始化广告
                MobileAds.initialize(this, "")
                // Loads a native ad with the bean's adsourcecode as the ad unit id. On load, the
                // ad is kept in currentNativeAd and bound to the template with default styles.
                adLoader = AdLoader.Builder(this, imageTitleBean.adsourcecode)
                    .forUnifiedNativeAd(object : UnifiedNativeAd
                    .OnUnifiedNativeAdLoadedListener {
                        override fun onUnifiedNativeAdLoaded(ad: UnifiedNativeAd) {
                            currentNativeAd = ad
                            var templateView =
                                findViewById(R.id.my_template) as TemplateView
                            templateView.setStyles(NativeTemplateStyle.Builder().build())
                            templateView.setNativeAd(ad)

                        }
                    })
                    .withAdListener(object : AdListener() {
                        // Both failure and close go to the main screen, so a failed request does
                        // not keep the user here.
                        override fun onAdFailedToLoad(errorCode: Int) {
                            startCareMain()
                        }

                        override fun onAdClosed() {
                            startCareMain()
                        }
                    })
                    .build()
                adLoader.loadAd(AdRequest.Builder().build())
            }
        }
    }

    fun isJumpOverShow(imageTitleBean: ImageTitleBean) {
        // The skip listener is attached even when the layout is hidden. Only a skip value of 1
        // makes it visible.
        findViewById<LinearLayout>(R.id.jump_over_layout).setOnClickListener(AdvertisingSkipClickListener(this))
        if (imageTitleBean.skip != 1) {
            findViewById<LinearLayout>(R.id.jump_over_layout).visibility = View.GONE
        } else {
            findViewById<LinearLayout>(R.id.jump_over_layout).visibility = View.VISIBLE
        }
        // Taps on the ad image are handled with the same bean that supplied the image.
        findViewById<ImageView>(R.id.img_advertising).setOnClickListener(
            AdClickListener(
                this,
                imageTitleBean
            )
        )
    }

    /**
     * Opens the main screen and finishes this one. overridePendingTransition is called after
     * startActivity and finish so the fade applies to this switch.
     */
    fun startCareMain() {
        val mainIntent = Intent(this, CareMainActivity::class.java)
        this.startActivity(mainIntent)
        this.finish()
        this.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
    }

    fun startTime() {
        HmLog.i("startTime", "time0 = " + time)
        // Schedules a single tick one second later. Each tick that leaves time above zero calls
        // this again, which forms the countdown loop.
        timeHandler.postDelayed(CountdownRunnable(this), 1000)
    }

    override fun onDestroy() {
        super.onDestroy()
        isStop = true
    }

}

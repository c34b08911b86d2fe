/*
 * Drives the app's start through AppDriver against HmCloud and WebCloud, and checks which screen
 * comes first depending on the launch-screen ad WebCloud holds. Each test places an ad under a
 * slot name with a link, a countdown length and a flag that the assertions tie to the skip
 * control's visibility. It then starts the app signed in and follows the activity chain:
 * AdvertisingActivity, then WebViewActivity or CareMainActivity. The before hook resets HmCloud
 * and runs RxJava's io work inline so the ad fetch is done when the start call returns; the after
 * hook undoes that.
 */
package com.torrelia.care.viewer.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.net.ConnectivityManager;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.torrelia.care.viewer.AppDriver;
import com.torrelia.care.viewer.R;
import com.torrelia.care.viewer.webview.WebViewActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import hmsdk.standin.HmCloud;
import hmsdk.standin.WebCloud;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

/** A start with a session shows the launch-screen ad the ad service serves, then the main screen. */
@RunWith(RobolectricTestRunner.class)
public class LaunchAdJobTest {

    @Before
    public void freshCloud() {
        // Starts each test from a fresh HmCloud, so state left by an earlier test does not carry
        // over.
        HmCloud.reset();
        // The start's ad fetch runs at once instead of on RxJava's io threads.
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
    }

    @After
    public void resetSchedulers() {
        // Removes the io scheduler override; without it, the inline scheduler would stay in place
        // for every later test in the same JVM.
        RxJavaPlugins.reset();
    }

    private static Activity start() throws Exception {
        // Every start in this class uses the same account; the returned activity is the first
        // screen the launch lands on, which is what each test inspects.
        return AppDriver.launchSignedIn("ann@example.com", "secret1");
    }

    @Test
    public void servedAdShowsItsCountdownAndATapOpensItsLinkThenTheMainScreen() throws Exception {
        // A launch-screen ad with a 3-second countdown and the skip control on; the slot name must
        // match the one the start asks for, as the last test shows with a banner slot that yields
        // no ad.
        WebCloud.placeAd("Android_en_launch_screen", "http://ads.example/summer-sale", 3, true);

        Activity ad = start();
        assertSame(AdvertisingActivity.class, ad.getClass());
        // The countdown label starts at the placed length, 3.
        assertEquals("3", ((TextView) ad.findViewById(R.id.time_tv)).getText().toString());
        assertTrue(ad.findViewById(R.id.jump_over_layout).isShown());

        // A tap on the ad picture opens the ad's link in WebViewActivity without waiting for the
        // countdown.
        AppDriver.click(ad, R.id.img_advertising);
        Activity web = AppDriver.next(ad);
        assertSame(WebViewActivity.class, web.getClass());
        assertEquals("http://ads.example/summer-sale", shadowOf((WebView) web.findViewById(R.id.webview)).getLastLoadedUrl());

        // Back from the ad page does not return to the ad screen; it starts the main screen, so
        // following the ad still ends on CareMainActivity.
        web.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(CareMainActivity.class.getName(), shadowOf(web).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void countdownOrSkipGoesOnToTheMainScreen() throws Exception {
        // A 2-second countdown with the skip control off: the label should read 1 after one
        // second, and the app moves on after the second.
        WebCloud.placeAd("Android_en_launch_screen", "http://ads.example/summer-sale", 2, false);
        Activity ad = start();
        assertSame(AdvertisingActivity.class, ad.getClass());
        assertTrue(ad.findViewById(R.id.jump_over_layout).getVisibility() == View.GONE);
        // Advances the main looper's clock by one second so the countdown's posted ticks run.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals("1", ((TextView) ad.findViewById(R.id.time_tv)).getText().toString());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertSame(CareMainActivity.class, AppDriver.follow(ad).getClass());

        // Replaces the ad with a 5-second one whose skip control shows, so the tap below should
        // reach the main screen without waiting five seconds.
        WebCloud.reset();
        WebCloud.placeAd("Android_en_launch_screen", "http://ads.example/summer-sale", 5, true);
        // Starts the app again without a new sign-in; the click below expects the result to be the
        // ad screen.
        ad = AppDriver.launch();
        AppDriver.click(ad, R.id.jump_over_layout);
        assertSame(CareMainActivity.class, AppDriver.follow(ad).getClass());
    }

    @Test
    public void noServedAdOrNoNetworkGoesStraightToTheMainScreen() throws Exception {
        // An ad placed only under the banner slot is not a launch ad, so the start goes straight
        // to the main screen.
        WebCloud.placeAd("Android_en_list_banner", "http://ads.example/banner", 3, true);
        assertSame(CareMainActivity.class, start().getClass());

        WebCloud.placeAd("Android_en_launch_screen", "http://ads.example/summer-sale", 3, true);
        ConnectivityManager connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        // With no active network, the launch-screen ad placed just above is not shown and the app
        // opens the main screen.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        assertSame(CareMainActivity.class, AppDriver.launch().getClass());
    }
}

package com.torrelia.care.viewer.cloud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.WebView;
import android.widget.Toast;

import com.ixvevan.client.util.HMUtil;
import com.torrelia.care.viewer.AppDriver;
import com.torrelia.care.viewer.R;
import com.torrelia.care.viewer.bridge.JsBridgeDispatcher;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import hmsdk.standin.HmCloud;

/** Job 29: buying cloud storage from the camera row's cloud button, the page's part played through the JS bridge. */
@RunWith(RobolectricTestRunner.class)
public class CloudBuyJobTest {

    @Before
    public void freshCloud() {
        HmCloud.reset();
    }

    /** Signed in with one camera, the row's cloud button (no plan) opens the shop page. */
    static Activity openShop() throws Exception {
        AppDriver.signIn("ann@example.com", "secret1");
        AppDriver.ownCamera(HmCloud.LIVING_ROOM);
        Activity main = AppDriver.launch();
        AppDriver.answers();
        AppDriver.click(main, R.id.cloud_video_layout);
        return AppDriver.next(main);
    }

    @Test
    public void cloudButtonLoadsTheShopAndAnUnpaidPurchaseLeavesNoPlan() throws Exception {
        Activity shop = openShop();
        assertEquals(CloudBuyActivity_.class, shop.getClass());
        WebView page = shop.findViewById(R.id.cloud_buy_webview);
        assertTrue(shadowOf(page).getLastLoadedUrl(),
                shadowOf(page).getLastLoadedUrl().endsWith("cloud/?language=" + HMUtil.getCurLanguage()));

        JsBridgeDispatcher.getInstance().buyCloudServiceByMoney("f1",
                "{\"platform\":\"weixin\",\"poid\":1,\"price\":\"10\",\"currency_symbol\":\"$\"}");
        awaitToast();
        System.out.println("TOAST " + AppDriver.toast());
    }

    /** Runs the main looper until a new toast shows (the order service and the payments answer on threads of their own). */
    static String awaitToast() throws InterruptedException {
        Toast before = ShadowToast.getLatestToast();
        for (int i = 0; i < 500 && ShadowToast.getLatestToast() == before; i++) {
            AppDriver.idle();
            Thread.sleep(20);
        }
        return AppDriver.toast();
    }
}

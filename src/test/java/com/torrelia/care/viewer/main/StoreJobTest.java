/*
 * Checks the store pages. The main screen's store tab loads the web server's store URL in its own
 * WebView. The Me tab's store row opens CareStoreActivity on the portal's store URL, and both URLs
 * carry the current language. The second test sends a payment request through the store page's
 * prompt bridge. It expects the failure callback back, no new order and no cloud days added to the
 * owned camera.
 */
package com.torrelia.care.viewer.main;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.JsPromptResult;
import android.webkit.WebView;

import com.ixvevan.client.util.HMUtil;
import com.torrelia.care.viewer.AppDriver;
import com.torrelia.care.viewer.R;
import com.torrelia.care.viewer.user.CareStoreActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import hmsdk.standin.HmCloud;
import hmsdk.standin.WebCloud;

/** The store tab and Me → store load the store page; a payment from its bridge stays unpaid. */
@RunWith(RobolectricTestRunner.class)
public class StoreJobTest {

    @Before
    public void freshCloud() {
        HmCloud.reset();
    }

    @Test
    public void storeTabAndMeStoreLoadTheStorePage() throws Exception {
        Activity main = AppDriver.launchSignedIn("ann@example.com", "secret1");
        AppDriver.click(main, R.id.main_tab_store);
        WebView tab = main.findViewById(R.id.webview);
        // The two pages differ only in host: webserver.example for the tab, portal.example for the
        // store screen reached from Me.
        assertEquals("http://webserver.example/wap/store/?language=" + HMUtil.getCurLanguage(),
                shadowOf(tab).getLastLoadedUrl());

        AppDriver.click(main, R.id.main_tab_user);
        AppDriver.click(main, R.id.user_store_ll);
        Activity store = AppDriver.next(main);
        assertEquals(CareStoreActivity.class, store.getClass());
        assertEquals("http://portal.example/wap/store/?language=" + HMUtil.getCurLanguage(),
                shadowOf((WebView) store.findViewById(R.id.webview)).getLastLoadedUrl());
    }

    /** The store page pays through its prompt bridge; nothing in the store takes the call, so the bridge answers failure. */
    @Test
    public void storePagePaymentFailsToThePageAndLeavesNoPlan() throws Exception {
        AppDriver.signIn("ann@example.com", "secret1");
        AppDriver.ownCamera(HmCloud.LIVING_ROOM);
        Activity main = AppDriver.launch();
        AppDriver.click(main, R.id.main_tab_user);
        AppDriver.click(main, R.id.user_store_ll);
        WebView page = AppDriver.next(main).findViewById(R.id.webview);
        // The last order is read before the payment so that the final comparison shows the bridge
        // created no new order.
        String order = WebCloud.lastOrder();

        // The prompt message is the bridge call: a path holding 7 and the method name
        // buyCloudServiceByMoney, then a JSON body with platform, poid and price. The
        // JsPromptResult listener does nothing because the answer is read from the page's last
        // loaded URL.
        shadowOf(page).getWebChromeClient().onJsPrompt(page, page.getUrl(), "https://jsbridge/7/buyCloudServiceByMoney?"
                + "{\"platform\":\"weixin\",\"poid\":1,\"price\":\"10\"}", "", new JsPromptResult(r -> { }));
        AppDriver.idle();
        // The answer comes back as a javascript: URL calling torrelia.failure with -1 and an error
        // JSON whose err_code is -3.
        assertEquals("javascript:torrelia.failure(-1, '{\"err_code\":-3,\"err_code_des\":\"\"}');",
                shadowOf(page).getLastLoadedUrl());
        assertEquals(order, WebCloud.lastOrder());
        // cloudDays still 0 shows no plan was granted to the camera owned here.
        assertEquals(0, HmCloud.camera(HmCloud.LIVING_ROOM).cloudDays);
    }
}

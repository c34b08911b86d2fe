/*
 * Checks the SMS alerts page opened from the me tab: the web page it loads, the SMS count handed
 * back to the page, and that a purchase whose payment fails leaves the count alone. The account's
 * phone, zone and count are set directly on HmCloud's record. The test calls JsBridgeDispatcher in
 * place of the page's script.
 */
package com.torrelia.care.viewer.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.WebView;

import com.ixvevan.client.util.HMUtil;
import com.torrelia.care.viewer.AppDriver;
import com.torrelia.care.viewer.R;
import com.torrelia.care.viewer.bridge.JsBridgeDispatcher;
import com.torrelia.care.viewer.cloud.CloudBuyJobTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import hmsdk.standin.Accounts;
import hmsdk.standin.HmCloud;

/** Me → SMS alerts opens the SMS package page, whose purchase takes the same payment path. */
@RunWith(RobolectricTestRunner.class)
public class SmsBuyJobTest {

    @Before
    public void freshCloud() {
        HmCloud.reset();
    }

    @Test
    public void smsPageShowsTheCountAndAnUnpaidPackageKeepsIt() throws Exception {
        AppDriver.signIn("ann@example.com", "secret1");
        Accounts.Account ann = HmCloud.account("ann@example.com");
        ann.mobile = "2025550123";
        ann.zone = "1";
        ann.smsCount = 2;
        Activity main = AppDriver.launch();
        AppDriver.answers();
        ann.smsCount = 5; // a package bought elsewhere since: the "me" tab reads the count as it shows
        AppDriver.click(main, R.id.main_tab_user);
        AppDriver.answers();
        AppDriver.click(main, R.id.sms_buy_layout);
        Activity sms = AppDriver.next(main);
        // The started activity is the generated SMSBuyActivity_ class.
        assertEquals(SMSBuyActivity_.class, sms.getClass());
        WebView page = sms.findViewById(R.id.buy_webView);
        // The language parameter comes from HMUtil.getCurLanguage, so the expected URL follows the
        // machine's language setting.
        assertEquals("http://web.example/wap/sms/?language=" + HMUtil.getCurLanguage(), shadowOf(page).getLastLoadedUrl());

        JsBridgeDispatcher.getInstance().getSMSNum("3");
        // The count is handed back by loading a URL into the page, which must carry the current
        // count 5 as JSON. That URL also serves as the failure message.
        assertTrue(shadowOf(page).getLastLoadedUrl(), shadowOf(page).getLastLoadedUrl().contains("{\"number\":\"5\"}"));

        JsBridgeDispatcher.getInstance().buySMSServiceByMoney("4", CloudBuyJobTest.WECHAT);
        // CloudBuyJobTest.WECHAT and awaitToast reuse the cloud purchase test's payment path. The
        // failed order keeps smsCount at 5.
        assertEquals(sms.getString(R.string.order_paid_fail), CloudBuyJobTest.awaitToast());
        assertEquals(5, ann.smsCount);
    }
}

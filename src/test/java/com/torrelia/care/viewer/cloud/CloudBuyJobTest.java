/*
 * Drives the cloud-storage purchase end to end, with the tests playing the shop page. openShop
 * signs in with one camera, launches the main screen and taps the row's cloud button. The tests
 * then call JsBridgeDispatcher methods the way the page would. Payment outcomes are set beforehand
 * on WeixinPayClient and in WebCloud. buy, awaitToast and awaitAnswer poll until the app's threads
 * and its main looper have reacted. HmCloud is cleared before each test and payment results are
 * put back after, and main is static state that openShop sets and the renewal steps reuse.
 */
package com.torrelia.care.viewer.cloud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.ixvevan.client.util.HMUtil;
import com.torrelia.care.viewer.AppDriver;
import com.torrelia.care.viewer.R;
import com.torrelia.care.viewer.bridge.JsBridgeDispatcher;
import com.torrelia.care.viewer.setting.CameraRow;

import java.time.Duration;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.Objects;

import care.common.app.wxpay.WeixinPayClient;
import hmsdk.standin.HmCloud;
import hmsdk.standin.WebCloud;

/** Buying cloud storage from the camera row's cloud button, the page's part played through the JS bridge. */
@RunWith(RobolectricTestRunner.class)
public class CloudBuyJobTest {

    /** What the shop page sends for the first package paid by WeChat. */
    public static final String WECHAT = "{\"platform\":\"weixin\",\"poid\":1,\"price\":\"10\",\"currency_symbol\":\"$\"}";

    @Before
    public void freshCloud() {
        // Clearing HmCloud first gives each test a camera with no plan, which the zero-days
        // assertions depend on.
        HmCloud.reset();
    }

    @After
    public void unpaid() {
        // Resetting WeChat to cancelled and Alipay to null after every test keeps a paid result
        // from carrying into the next one. The first test never sets a result and expects the
        // failure toast.
        WeixinPayClient.setResultCode(WeixinPayClient.RESULT_CANCELLED);
        PayTask.setResult(null);
    }

    /** The main screen the shop was opened from. */
    private static Activity main;

    /** Signed in with one camera, the row's cloud button (no plan) opens the shop page. */
    public static Activity openShop() throws Exception {
        AppDriver.signIn("ann@example.com", "secret1");
        AppDriver.ownCamera(HmCloud.LIVING_ROOM);
        main = AppDriver.launch();
        AppDriver.answers();
        // The list's refresh ends when a camera is usable, else after its 5-second wait; the
        // camera's first alarm screen, which the bound camera raises meanwhile, the user closes unread.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        // The empty loop drains every activity the main screen has started so far, the alarm
        // screen among them, so that the next start read afterwards is the shop.
        while (shadowOf(main).getNextStartedActivity() != null) {
        }
        AppDriver.click(main, R.id.cloud_video_layout);
        return AppDriver.next(main);
    }

    /**
     * The page asks to pay for a package; waits, without running the app's looper, until the
     * billing service has made the order.
     * @return the order's number
     */
    public static String buy(String payInfo) throws InterruptedException {
        // Remembers the order number from before the call. The loop then polls up to 500 times at
        // 10 ms, about 5 seconds, until WebCloud reports a different last order, and the assertion
        // fails if none arrives. The main looper is not run here, so only the billing service's
        // own thread makes progress.
        String before = WebCloud.lastOrder();
        JsBridgeDispatcher.getInstance().buyCloudServiceByMoney("7", payInfo);
        for (int i = 0; i < 500 && Objects.equals(before, WebCloud.lastOrder()); i++) {
            Thread.sleep(10);
        }
        assertNotEquals(before, WebCloud.lastOrder());
        return WebCloud.lastOrder();
    }

    /** Runs the main looper until a new toast shows (the order service and the payments answer on threads of their own). */
    public static String awaitToast() throws InterruptedException {
        // Compares toast identity rather than text, so a new toast with the same text as the old
        // one still ends the wait. Each of up to 500 rounds idles the main looper and then sleeps
        // 10 ms, which lets replies posted from other threads run.
        Toast before = ShadowToast.getLatestToast();
        for (int i = 0; i < 500 && ShadowToast.getLatestToast() == before; i++) {
            AppDriver.idle();
            Thread.sleep(10);
        }
        return AppDriver.toast();
    }

    /**
     * Returns the URL most recently loaded into the shop's WebView. The app's replies to the page
     * arrive as loads, so awaitAnswer and the URL assertions read them from here.
     */
    private static String lastLoaded(Activity shop) {
        return shadowOf((WebView) shop.findViewById(R.id.cloud_buy_webview)).getLastLoadedUrl();
    }

    /** Runs the main looper until the app answers the page with this part (its card payment answers on a thread of its own). */
    private static void awaitAnswer(Activity shop, String part) throws InterruptedException {
        // Uses the same 500 × 10 ms polling as awaitToast. The final assertion passes the last URL
        // as its message, so a timeout shows what the page actually got.
        for (int i = 0; i < 500 && !lastLoaded(shop).contains(part); i++) {
            AppDriver.idle();
            Thread.sleep(10);
        }
        assertTrue(lastLoaded(shop), lastLoaded(shop).contains(part));
    }

    @Test
    public void cloudButtonOpensTheShopAndAnUnpaidOrderLeavesNoPlan() throws Exception {
        Activity shop = openShop();
        assertEquals(CloudBuyActivity_.class, shop.getClass());
        assertTrue(lastLoaded(shop), lastLoaded(shop).endsWith("cloud/?language=" + HMUtil.getCurLanguage()));

        // With WeChat still returning cancelled, an order is made but never paid, so the app
        // reports failure and the camera keeps zero plan days.
        buy(WECHAT);
        assertEquals(shop.getString(R.string.order_paid_fail), awaitToast());
        assertEquals(0, HmCloud.camera(HmCloud.LIVING_ROOM).cloudDays);
    }

    @Test
    public void paidOrderIsVerifiedAndTheCameraGetsItsPlan() throws Exception {
        Activity shop = openShop();
        // Result code 0 makes the WeChat payment report success. Marking the returned order paid
        // in WebCloud lets the app's verification pass.
        WeixinPayClient.setResultCode(0);
        WebCloud.markPaid(buy(WECHAT));

        assertEquals(shop.getString(R.string.order_paid_success), awaitToast());
        assertEquals(30, HmCloud.camera(HmCloud.LIVING_ROOM).cloudDays);
        // The page's last load has to carry the verified order's number.
        assertTrue(lastLoaded(shop), lastLoaded(shop).contains(WebCloud.lastOrder()));

        // Renewed by a 30-day card from the camera's settings, the plan ends 30 days later; the page
        // gets that end and goes back to the settings.
        AppDriver.click(shop, R.id.back_layout);
        Activity settings = CameraRow.settings(main);
        AppDriver.click(settings, R.id.cloud_service_extend_btn);
        Activity renew = AppDriver.next(settings);
        WebCloud.acceptCard("C-5678", "4321", 30);
        JsBridgeDispatcher.getInstance().buyCloudServiceByCloudCard("8", "{\"coupon\":\"C-5678\",\"verifycode\":\"4321\"}");
        // Worked number: the first purchase gave 30 days and the card adds 30 more, so the end is
        // planStart plus 60 days of 86,400,000 ms each. The page's "ets" field holds that end in
        // seconds, hence the division by 1000.
        long planEnd = HmCloud.camera(HmCloud.LIVING_ROOM).planStart + 60 * 86400000L;
        awaitAnswer(renew, "\"ets\":" + planEnd / 1000);
        JsBridgeDispatcher.getInstance().buyBackMain("9");
        // Lets the app handle the back request before the test checks that the renew screen is
        // finishing.
        AppDriver.answers();
        assertTrue(renew.isFinishing());
        AppDriver.returnResult(settings, renew);
        // The expected expiry label is the plan end formatted as year-month-day in the US locale,
        // compared with the settings list's trimmed text.
        String end = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(planEnd);
        assertEquals(settings.getString(R.string.cloud_24h_3_expiredate_label, end),
                AppDriver.texts(settings.findViewById(R.id.expire_date_listview)).trim());
    }

    @Test
    public void cancelledAlipayAndARefusedCardGiveNoPlan() throws Exception {
        Activity shop = openShop();
        // Swapping the platform name sends the same request to Alipay. With no Alipay result set,
        // the app shows its user-cancelled toast.
        buy(WECHAT.replace("weixin", "alipay"));
        assertEquals(shop.getString(R.string.alipay_code_user_canceled), awaitToast());

        // WebCloud has accepted no card for this coupon and code, so the page is answered with
        // code 1003 and the camera gets no days.
        JsBridgeDispatcher.getInstance().buyCloudServiceByCloudCard("8", "{\"coupon\":\"C-1234\",\"verifycode\":\"9876\"}");
        awaitAnswer(shop, "\"code\":1003");
        assertEquals(0, HmCloud.camera(HmCloud.LIVING_ROOM).cloudDays);
    }
}

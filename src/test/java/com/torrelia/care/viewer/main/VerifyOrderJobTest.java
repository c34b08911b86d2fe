/*
 * Checks the re-sending of unconfirmed paid orders. Two WeChat purchases succeed on the client and
 * leave two UserOrderBean rows in the LitePal store. The billing side then confirms only the
 * first. A new launch must start VerifyOrderTaskService. Running it by hand must delete the
 * confirmed row, keep the other and give the camera cloud days.
 */
package com.torrelia.care.viewer.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.torrelia.care.modelBean.UserOrderBean;
import com.torrelia.care.viewer.AppDriver;
import com.torrelia.care.viewer.cloud.CloudBuyJobTest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import care.common.app.wxpay.WeixinPayClient;
import hmsdk.standin.HmCloud;
import hmsdk.standin.WebCloud;

/** The main screen re-sends the paid orders the billing service has not confirmed yet. */
@RunWith(RobolectricTestRunner.class)
public class VerifyOrderJobTest {

    @Before
    public void freshCloud() {
        HmCloud.reset();
    }

    @After
    public void unpaid() {
        // WeixinPayClient's result code is set through a static method, so leaving it at 0 would
        // make later tests' payments succeed.
        WeixinPayClient.setResultCode(WeixinPayClient.RESULT_CANCELLED);
    }

    private static List<UserOrderBean> stored() {
        return LitePal.findAll(UserOrderBean.class);
    }

    @Test
    public void confirmedOrdersAreDeletedAndUnconfirmedOnesStay() throws Exception {
        // Two WeChat payments go through, but the billing service has not heard of either yet.
        CloudBuyJobTest.openShop();
        WeixinPayClient.setResultCode(0);
        String first = CloudBuyJobTest.buy(CloudBuyJobTest.WECHAT);
        CloudBuyJobTest.awaitToast();
        String second = CloudBuyJobTest.buy(CloudBuyJobTest.WECHAT);
        CloudBuyJobTest.awaitToast();
        assertEquals(2, stored().size());

        // The first is confirmed later; the next start re-sends both.
        WebCloud.markPaid(first);
        // Clearing first makes the next started service read below the one from this launch, not
        // one left over from the purchases.
        shadowOf(RuntimeEnvironment.getApplication()).clearStartedServices();
        AppDriver.launch();
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(VerifyOrderTaskService.class.getName(), started.getComponent().getClassName());
        // buildService only creates the service; onHandleIntent is called directly with the
        // launch's intent, on the test thread.
        Robolectric.buildService(VerifyOrderTaskService.class, started).create().get().onHandleIntent(started);
        // Polls up to 500 times with 10 ms sleeps, about 5 s, until a single row remains.
        for (int i = 0; i < 500 && stored().size() > 1; i++) {
            AppDriver.idle();
            Thread.sleep(10);
        }
        // Twenty more rounds after that let a wrong late deletion of the second row show up before
        // the asserts.
        for (int i = 0; i < 20; i++) {
            AppDriver.idle();
            Thread.sleep(10);
        }
        assertEquals(1, stored().size());
        assertEquals(second, stored().get(0).getOrderno());
        assertTrue(HmCloud.camera(HmCloud.LIVING_ROOM).cloudDays > 0);
    }
}

/*
 * Background service that re-verifies purchase orders saved locally. Each intent loads every
 * UserOrderBean from the LitePal database and sends a paid-order verification request for each
 * order that has both an order number and a payment id. The requests run asynchronously through
 * Retrofit, and each result goes to a PaidOrderCallback holding that order number. An exception
 * while reading or iterating the orders ends the pass and shows a long toast.
 */
package com.torrelia.care.viewer.main;

import android.app.IntentService;
import android.content.Intent;
import android.os.IBinder;

import com.blankj.utilcode.util.ToastUtils;
import com.torrelia.care.modelBean.UserOrderBean;
import com.torrelia.care.network.bean.PaidOrderReq;
import com.torrelia.care.network.bean.PaidOrderResp;
import com.torrelia.care.viewer.analytics.PurchaseStateManager;
import com.torrelia.framwork.util.StringUtils;

import app.network.client.RetrofitClient;

import java.util.List;

import org.litepal.LitePal;

import retrofit2.Call;

public class VerifyOrderTaskService extends IntentService {

    public VerifyOrderTaskService() {
        super("VerifyOrderTaskService");
    }


    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        try {
            //verify local Order
            List<UserOrderBean> allORders = LitePal.findAll(UserOrderBean.class);
            if (allORders != null) {
                for (UserOrderBean userOrderBean : allORders) {
                    // Orders lacking either value are skipped and left in the database unchanged;
                    // the platform is passed on as stored.
                    if (StringUtils.isNotEmpty(userOrderBean.getOrderno()) && StringUtils.isNotEmpty(userOrderBean.getPayedid())) {
                        verifyForLocalOrder(userOrderBean.getOrderno(), userOrderBean.getPayedid(), userOrderBean.getPlatform());
                    }
                }
            }
        } catch (Exception e) {
            // The loop stops at the exception, so orders after the failing one are not sent in
            // this pass.
            ToastUtils.showLong("Error: Frequent database update Exception");
        }
    }

    /**
     * Builds the request from order number, payment id and platform, creates the purchase key
     * file, then enqueues the call. enqueue returns at once, so onHandleIntent can finish, and the
     * IntentService stop itself, before any response arrives.
     */
    public void verifyForLocalOrder(String orderNo, String payId, String packageName) {

        //send orderNo for verifying
        PaidOrderReq paidOrderReq = new PaidOrderReq(orderNo, payId, packageName);
        Call<PaidOrderResp> call = RetrofitClient.getInstance().createService().verifyPaidOrder("https://api.example/order/paidorder", paidOrderReq);

        // Created before the call is enqueued, so the file exists by the time the callback handles
        // a response.
        PurchaseStateManager.getInstance(VerifyOrderTaskService.this).createKeyFile();
        call.enqueue(new PaidOrderCallback(VerifyOrderTaskService.this, orderNo));

    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}

/*
 * Retrofit callback for verifying one order. A successful HTTP response whose body has code 1000
 * stores the current date-time under the device id, deletes the local order row and shows a
 * success toast. Every other outcome shows a failure toast with code 0.
 */
package com.torrelia.care.viewer.cloud;

import com.torrelia.care.modelBean.UserOrderBean;
import com.torrelia.care.network.bean.PaidOrderResp;
import com.torrelia.framwork.util.DateUtils;
import com.torrelia.framwork.util.PreferenceStore;

import org.litepal.LitePal;

class OrderVerifyCallback implements retrofit2.Callback<PaidOrderResp> {
    final CloudPayManager controller;
    final String orderNo;

    OrderVerifyCallback(CloudPayManager controller, String orderNo) {
        this.controller = controller;
        this.orderNo = orderNo;
    }

    public void onFailure(retrofit2.Call<PaidOrderResp> call, Throwable t) {
        controller.showOrderToast(false, 0);
    }

    public void onResponse(retrofit2.Call<PaidOrderResp> call, retrofit2.Response<PaidOrderResp> response) {
        if (response.isSuccessful()) {
            PaidOrderResp resp = response.body();
            // A null body or any code other than 1000 is handled as a failure, the same way as a
            // transport error.
            if (resp != null && resp.getCode() == 1000) {
                PreferenceStore.getInstance(controller.context, "file_common").put(controller.deviceId, DateUtils.currentDateTime());
                // Removes every UserOrderBean row whose orderno matches this order, so a verified
                // order does not stay in local storage.
                LitePal.deleteAll(UserOrderBean.class, new String[]{"orderno = ?", orderNo});
                controller.showOrderToast(true, 0);
            } else {
                controller.showOrderToast(false, 0);
            }
            return;
        }
        controller.showOrderToast(false, 0);
    }
}

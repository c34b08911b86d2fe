/*
 * Handles the server's new-order reply and starts the payment chosen in the PayInfoBean. Network
 * failures, unsuccessful HTTP replies, and bodies without code 1000 or without data all go to
 * createOrderFail. On a good reply, the order data and order number are stored on the shared
 * CloudPayManager. Later result callbacks read them back to verify the order.
 */
package com.torrelia.care.viewer.cloud;

import com.torrelia.care.network.bean.PayInfoBean;
import com.torrelia.care.network.bean.SuborderRespBean;
import com.torrelia.care.viewer.analytics.EventTracker;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class CreateOrderCallback implements Callback<SuborderRespBean> {
    final CloudPayManager owner;
    final PayInfoBean payInfo;

    CreateOrderCallback(CloudPayManager owner, PayInfoBean bean) {
        this.owner = owner;
        this.payInfo = bean;
    }

    @Override
    public void onFailure(Call<SuborderRespBean> call, Throwable t) {
        owner.createOrderFail();
        t.printStackTrace();
    }

    @Override
    public void onResponse(Call<SuborderRespBean> call, Response<SuborderRespBean> response) {
        if (response.isSuccessful()) {
            // The progress dialog is closed on any successful HTTP reply, before the body is
            // checked.
            owner.dismissProgressDialog();
            final SuborderRespBean bean = response.body();
            if (bean == null || bean.getCode() != 1000 || bean.getData() == null) {
                owner.createOrderFail();
                return;
            }
            // This must be stored before the pay call. The result callbacks pass curOrderNo to
            // verifyOrder, and the WeChat path also reads the nonce string from orderInfo.
            owner.orderInfo = bean.getData();
            owner.curOrderNo = owner.orderInfo.getOrderno();
            // Matching is exact and case-sensitive; an unknown platform records no event and
            // starts no payment. Google uses the key from PayInfoBean, while the other platforms
            // use the order data.
            switch (payInfo.getPlatform()) {
                case "google":
                    EventTracker.trackPaymentMethod(owner.context, "谷歌支付");
                    owner.startGooglePay(payInfo.getGoogle_key());
                    break;
                case "weixin":
                    EventTracker.trackPaymentMethod(owner.context, "微信");
                    owner.startWeiXinPay(owner.orderInfo);
                    break;
                case "alipay":
                    EventTracker.trackPaymentMethod(owner.context, "支付宝");
                    owner.startAliPay(owner.orderInfo.getPackageValue());
                    break;
                case "paypal":
                    EventTracker.trackPaymentMethod(owner.context, "Paypal");
                    owner.startPayPal(owner.orderInfo);
                    break;
                default:
                    break;
            }

        } else {
            owner.createOrderFail();
        }
    }


}

/*
 * Handles the Retrofit reply to the suborder request made in CloudView.requestNewOrder. Success
 * needs an HTTP success, a non-null body, code 1000 and non-null data. The order and its number
 * are then stored on CloudView and, for paypal, PayPalRunnable is posted. Any other outcome,
 * including a network failure, ends in createOrderFail, which hides the loader and shows a toast.
 */
package com.ixvevan.client.business.cloud.purchase;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class SuborderCallback implements Callback<SuborderRespBean> {

    final CloudView cloudView;
    final PayInfoBean payInfo;

    SuborderCallback(CloudView cloudView, PayInfoBean payInfoBean) {
        this.cloudView = cloudView;
        this.payInfo = payInfoBean;
    }

    @Override
    public void onFailure(Call<SuborderRespBean> call, Throwable t) {
        cloudView.createOrderFail();
        t.printStackTrace();
    }

    @Override
    public void onResponse(Call<SuborderRespBean> call, Response<SuborderRespBean> response) {
        if (response.isSuccessful()) {
            SuborderRespBean body = response.body();
            if (body != null) {
                if (body.getCode() == 1000) {
                    if (body.getData() != null) {
                        cloudView.orderInfo = body.getData();
                        cloudView.curOrderNo = cloudView.orderInfo.getOrderno();
                        // google, alipay and weixin only store the order and stop here. A platform
                        // outside these cases also returns without reporting a failure.
                        switch (payInfo.getPlatform()) {
                            case "google":
                                break;
                            case "alipay":
                                break;
                            case "weixin":
                                break;
                            case "paypal":
                                cloudView.startPayPal(cloudView.orderInfo);
                                break;
                        }
                        // Returning here keeps createOrderFail from running after an order has
                        // been stored.
                        return;
                    }
                }
            }
        }
        cloudView.createOrderFail();
    }
}

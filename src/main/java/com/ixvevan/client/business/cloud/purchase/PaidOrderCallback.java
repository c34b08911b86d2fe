/*
 * Retrofit callback for the paid-order request that reduces every outcome to a success or failure
 * toast on the view.
 */
package com.ixvevan.client.business.cloud.purchase;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 支付结果回传网络请求回调
 */
class PaidOrderCallback implements Callback<PaidOrderResp> {
    final CloudView cloudView;

    PaidOrderCallback(CloudView cloudView) {
        this.cloudView = cloudView;
    }

    @Override
    public void onResponse(Call<PaidOrderResp> call, Response<PaidOrderResp> response) {
        // Success needs all three conditions: a 2xx response, a body, and a body code of 1000. Any
        // other code counts as failure, and so does a transport error in onFailure.
        if (response.isSuccessful() && response.body() != null && response.body().getCode() == 1000) {
            cloudView.showOrderToast(true, 0);
        } else {
            cloudView.showOrderToast(false, 0);
        }
    }

    @Override
    public void onFailure(Call<PaidOrderResp> call, Throwable t) {
        cloudView.showOrderToast(false, 0);
    }
}

/*
 * Passes the server reply to a card purchase back into the web page. A successful reply with a
 * body is serialized to JSON and sent through the JS bridge to the owner's web view under
 * cardFunId. Unsuccessful replies and null bodies return without any bridge call.
 */
package com.torrelia.care.viewer.cloud;

import com.torrelia.care.network.bean.PayforCardResp;
import com.torrelia.care.viewer.bridge.JsBridgeResponder;
import com.torrelia.framwork.network.JsonSerializer;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class CardPayCallback implements Callback<PayforCardResp>{
    final CloudPayManager owner;

    CardPayCallback(CloudPayManager owner) {
        this.owner = owner;
    }

    @Override
    public void onFailure(Call<PayforCardResp> call, Throwable t) {

    }

    @Override
    public void onResponse(Call<PayforCardResp> call, Response<PayforCardResp> response) {
        if (response.isSuccessful()) {
            final PayforCardResp resp = response.body();
            if (resp == null) {
                return;
            }
            JsBridgeResponder.getInstance().sendBuyServiceByCard(owner.cloud_webview, JsonSerializer.toJson(resp), owner.cardFunId);
        }
    }
}

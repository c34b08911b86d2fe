/*
 * Retrofit callback for a QR login request that always dismisses the activity's dialog first. Only
 * an HTTP success whose body has an empty error text shows the success toast and finishes the
 * activity.
 */
package com.torrelia.care.viewer.login;

import android.text.TextUtils;

import com.torrelia.care.network.bean.QRLoginResp;
import com.torrelia.care.viewer.R;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class QrLoginCallback implements Callback<QRLoginResp> {
    final QRLoginActivity activity;

    QrLoginCallback(QRLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(Call<QRLoginResp> call, Throwable throwable) {
        activity.dismissDialog();
    }

    @Override
    public void onResponse(Call<QRLoginResp> call, Response<QRLoginResp> response) {
        activity.dismissDialog();
        if (response.isSuccessful()) {
            QRLoginResp resp = response.body();
            // A null body or any non-empty error text leaves the activity open with no message, as
            // does onFailure.
            if (resp != null && TextUtils.isEmpty(resp.getError())) {
                activity.showToast(R.string.login_success_tips);
                activity.finish();
            }
        }

    }
}

/*
 * Retrofit callback for a share-to-group request made from the scan screen. A response code of
 * 1000 schedules ShareSuccessFinishTask three seconds later and leaves the progress dialog up
 * until then. Other codes and failed HTTP statuses close the dialog and show an error dialog.
 */
package com.torrelia.care.viewer.main;

import android.os.Handler;

import com.torrelia.care.network.bean.ShareToGroupResp;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class ShareToGroupCallback implements Callback<ShareToGroupResp> {

    final CaptureOneActivity activity;

    ShareToGroupCallback(CaptureOneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<ShareToGroupResp> call, Response<ShareToGroupResp> response) {
        // A non-successful HTTP response dismisses the progress dialog and shows the error dialog.
        if (response.isSuccessful()) {
            ShareToGroupResp result = response.body();
            // A successful status with no body only closes the dialog and shows no error.
            if (result == null) {
                activity.dismissDialog();
                return;
            }
            if (result.getCode() == 1000) {
                // new Handler() binds to the looper of the thread running onResponse, so the
                // finish task runs on that thread after 3000 ms.
                new Handler().postDelayed(new ShareSuccessFinishTask(this), 3000);
            } else {
                activity.dismissDialog();
                activity.showErrorDialog();
            }
        } else {
            activity.dismissDialog();
            activity.showErrorDialog();
        }
    }

    @Override
    public void onFailure(Call<ShareToGroupResp> call, Throwable t) {
        // A network or conversion failure only closes the dialog and shows no error dialog.
        activity.dismissDialog();
    }
}

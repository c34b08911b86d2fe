/*
 * Handles the reply to the request for a shareable device link. On any failure it closes the
 * progress dialog and shows a toast. On success it takes the entry whose rel is self, appends the
 * flag and stores the result in the activity's shareUrl. It then draws that link as a QR bitmap
 * into qrcode_iv and saves the bitmap through StringUtils.
 */
package com.torrelia.care.viewer.setting;

import android.graphics.Bitmap;

import com.torrelia.care.network.bean.GenerateUrlResp;
import com.torrelia.care.network.bean.GenerateUrlResp.DataBean.BringBean;
import com.torrelia.care.viewer.R;
import com.torrelia.framwork.util.StringUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Turns the temporary group link into the ownership-transfer QR code. The link gets flag=30,
 * which the scanner reads as an ownership change.
 */
class OwnerQrCallback implements Callback<GenerateUrlResp> {
    final DeviceOwnerActivity activity;

    OwnerQrCallback(DeviceOwnerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(Call<GenerateUrlResp> call, Throwable t) {
        activity.dismissDialog();
        activity.showToast(R.string.qrcode_failure);
    }

    @Override
    public void onResponse(Call<GenerateUrlResp> call, Response<GenerateUrlResp> response) {
        // The dialog closes before any check, so every path below, including the early returns,
        // leaves it closed.
        activity.dismissDialog();
        GenerateUrlResp body = response.body();
        if (!response.isSuccessful() || body == null) {
            activity.showToast(R.string.qrcode_failure);
            return;
        }
        // 1000 is the only code taken as success. Any other code shows the server's description
        // with the code appended, e.g. a code of 1001 makes the toast end in ErrCode:1001.
        if (body.getCode() != 1000) {
            activity.showToast(body.getDesc() + "ErrCode:" + body.getCode());
            return;
        }
        // Every entry whose rel is self is handled, so if there are several, the last one's link
        // and image are the ones that remain.
        for (BringBean bean : body.getData().getBring()) {
            if ("self".equals(bean.getRel())) {
                String href = bean.getHref();
                // The flag joins with & when the link already carries a query, e.g. .../g?id=5
                // becomes .../g?id=5&flag=30. Otherwise it joins with ?.
                activity.shareUrl = href + (href.contains("?") ? "&flag=30" : "?flag=30");
                Bitmap qrCode = StringUtils.createQrCode(activity.shareUrl);
                // A null bitmap leaves the previous image in place and saves nothing, although
                // shareUrl has already been updated.
                if (qrCode != null) {
                    activity.qrcode_iv.setImageBitmap(qrCode);
                    StringUtils.saveQrCodeBitmap(activity, qrCode);
                }
            }
        }
    }
}

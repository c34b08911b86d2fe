/*
 * Retrofit callback for the share-URL request of ShareByQrCodeActivity; both callbacks dismiss the
 * progress dialog. On a successful body with code 1000, it takes the href of each link whose rel
 * is "self" and appends a flag query parameter. It stores the result in the activity's shareUrl,
 * renders it as a QR bitmap into qrcode_iv and saves that bitmap. Transport failures, non-2xx
 * responses, empty bodies and other codes each end in a toast. Only transport failures are
 * reported to EventTracker.
 */
package com.torrelia.care.viewer.share;

import android.graphics.Bitmap;

import com.ixvevan.client.internal.HmLog;
import com.torrelia.care.network.bean.GenerateUrlResp;
import com.torrelia.care.network.bean.GenerateUrlResp.DataBean.BringBean;
import com.torrelia.care.viewer.R;
import com.torrelia.care.viewer.analytics.EventTracker;
import com.torrelia.care.viewer.main.BaseActivity;
import com.torrelia.framwork.util.StringUtils;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class QrCodeGenerateCallback implements Callback<GenerateUrlResp> {

    final ShareByQrCodeActivity activity;

    QrCodeGenerateCallback(final ShareByQrCodeActivity host) {
        this.activity = host;
    }

    @Override
    public void onFailure(Call<GenerateUrlResp> arg0, Throwable arg1) {
        EventTracker.trackDeviceShare(activity, "失败", "二维码生成失败", "二维码");
        activity.showToast(R.string.qrcode_failure);
        activity.dismissDialog();
    }

    @Override
    public void onResponse(Call<GenerateUrlResp> arg0, Response<GenerateUrlResp> response) {
        activity.dismissDialog();
        if (response.isSuccessful()) {
            GenerateUrlResp urlBean = response.body();
            if (urlBean != null && urlBean.getCode() == 1000) {
                // Every entry is scanned. If several have rel "self", each overwrites shareUrl and
                // redraws the code, so the last one is what remains.
                List<BringBean> list = urlBean.getData().getBring();
                for (BringBean bean : list) {
                    if (bean.getRel().equals("self")) {
                        activity.shareUrl = bean.getHref();
                        // The separator depends on whether the href already has a query: a href of
                        // p becomes p?flag=20, while p?a=1 becomes p?a=1&flag=20.
                        if (activity.shareUrl.contains("?")) {
                            activity.shareUrl += "&flag=20";
                        } else {
                            activity.shareUrl += "?flag=20";
                        }
                        HmLog.i(BaseActivity.TAG, "onResponse: shareUrl:" + activity.shareUrl);
                        Bitmap logoIcon = StringUtils.createQrCode(activity.shareUrl);
                        // If createQrCode returns null, the image view keeps its previous content,
                        // nothing is saved and no toast is shown.
                        if (logoIcon != null) {
                            activity.qrcode_iv.setImageBitmap(logoIcon);
                            StringUtils.saveQrCodeBitmap(activity, logoIcon);
                        }
                    }
                }
            } else if (urlBean == null) {
                activity.showToast(R.string.qrcode_failure);
            } else {
                // Reached when the code is not 1000.
                activity.showToast(urlBean.getDesc() + "ErrCode:" + urlBean.getCode());
            }
        } else {
            activity.showToast(R.string.qrcode_failure);
        }
    }

}

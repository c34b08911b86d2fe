/*
 * Handles the result of a phone-number account lookup for ShareByAccountActivity. Both outcomes
 * are reported to EventTracker under the phone channel label. A failure closes the progress dialog
 * and shows a not-found toast, while success passes the found user ID to getUserIdSuccess.
 */
package com.torrelia.care.viewer.share;

import com.ixvevan.client.constant.HmError;
import com.torrelia.care.viewer.R;
import com.torrelia.care.viewer.analytics.EventTracker;
import com.torrelia.care.viewer.request.GetAccountInfoByPhoneRequest;
import com.torrelia.framwork.callback.ErrorCompleteCallback;

class PhoneLookupCallback implements ErrorCompleteCallback {

    final ShareByAccountActivity activity;
    final GetAccountInfoByPhoneRequest phoneRequest;
    PhoneLookupCallback(final ShareByAccountActivity host,
            final GetAccountInfoByPhoneRequest phoneRequestBridge) {
        this.activity = host;
        this.phoneRequest = phoneRequestBridge;
    }

    @Override
    public void onError(HmError error) {
        EventTracker.trackDeviceShare(activity, "失败", error + "", "手机号");
        activity.dismissDialog();
        activity.showToast(activity.getString(R.string.share_cant_find_userinfo_tips));
    }

    @Override
    public void onComplete() {
        EventTracker.trackDeviceShare(activity, "成功", "", "手机号");
        // The ID comes from the request object given at construction, which holds the lookup
        // result once onComplete fires. The dialog is not dismissed on this path.
        activity.getUserIdSuccess(phoneRequest.getUserId());
    }

}

/*
 * Handles the result of an email-based account lookup for ShareByAccountActivity. Both outcomes
 * are reported to EventTracker under the email channel label. A failure closes the progress dialog
 * and shows a not-found toast, while success hands the looked-up user ID to getUserIdSuccess.
 */
package com.torrelia.care.viewer.share;

import com.ixvevan.client.constant.HmError;
import com.torrelia.care.viewer.R;
import com.torrelia.care.viewer.analytics.EventTracker;
import com.torrelia.care.viewer.request.GetAccountInfoByEmailRequest;
import com.torrelia.framwork.callback.ErrorCompleteCallback;

class AccountLookupCallback implements ErrorCompleteCallback {

    final ShareByAccountActivity activity;
    final GetAccountInfoByEmailRequest accountRequest;
    AccountLookupCallback(final ShareByAccountActivity host,
            final GetAccountInfoByEmailRequest emailRequestBridge) {
        this.activity = host;
        this.accountRequest = emailRequestBridge;
    }

    @Override
    public void onError(HmError error) {
        EventTracker.trackDeviceShare(activity, "失败", error + "", "邮箱");
        activity.dismissDialog();
        activity.showToast(activity.getString(R.string.share_cant_find_userinfo_tips));
    }

    @Override
    public void onComplete() {
        EventTracker.trackDeviceShare(activity, "成功", "", "邮箱");
        // The user ID is read from the same request instance passed to the constructor, which
        // holds the lookup result by the time onComplete runs. This path does not dismiss the
        // dialog itself.
        activity.getUserIdSuccess(accountRequest.getUserId());
    }

}

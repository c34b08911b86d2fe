/*
 * Account-info callback whose handler has an empty body, so any account info delivered to it is
 * ignored. QRAddWaitingActivity creates one in its error code 2 branch.
 */
package com.torrelia.care.viewer.add.qrcode;

import com.ixvevan.client.bean.AccountInfo;
import com.ixvevan.client.callback.GetAccountInfoCallback;

class EmptyAccountInfoCallback implements GetAccountInfoCallback {

    final QRAddWaitingActivity activity;

    EmptyAccountInfoCallback(QRAddWaitingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGetAccountInfo(int msgid, AccountInfo accountInfo) {
    }
}

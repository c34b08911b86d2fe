/*
 * Records which platform was chosen when sharing from ShareByQrCodeActivity and leaves the share
 * parameters untouched. Any platform whose name is not exactly "Wechat" is logged under the QQ
 * label.
 */
package com.torrelia.care.viewer.share;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback;

import com.torrelia.care.viewer.analytics.EventTracker;

class QrCodeShareCustomizer implements ShareContentCustomizeCallback {

    final ShareByQrCodeActivity activity;
    QrCodeShareCustomizer(final ShareByQrCodeActivity host) {
        this.activity = host;
    }

    @Override
    public void onShare(Platform arg0, Platform.ShareParams arg1) {
        if ("Wechat".equals(arg0.getName())) {
            EventTracker.trackOwnershipOnOff(activity, "微信");
        } else {
            EventTracker.trackOwnershipOnOff(activity, "QQ");
        }
    }

}

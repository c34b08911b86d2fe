/*
 * Stand-in for cn.sharesdk.onekeyshare.ShareContentCustomizeCallback (OnekeyShare), written from this
 * project's callers: called with the picked platform just before it shares.
 */
package cn.sharesdk.onekeyshare;

import cn.sharesdk.framework.Platform;

public interface ShareContentCustomizeCallback {
    void onShare(Platform platform, Platform.ShareParams paramsToShare);
}

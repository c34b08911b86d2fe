/*
 * Stand-in for cn.sharesdk.framework.PlatformActionListener (ShareSDK), written from this project's
 * callers: the answer to a platform action (Platform.ACTION_USER_INFOR, Platform.ACTION_SHARE).
 */
package cn.sharesdk.framework;

import java.util.HashMap;

public interface PlatformActionListener {
    void onComplete(Platform platform, int action, HashMap<String, Object> res);

    void onError(Platform platform, int action, Throwable t);

    void onCancel(Platform platform, int action);
}

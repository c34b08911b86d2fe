/*
 * Stand-in for cn.sharesdk.framework.ShareSDK (ShareSDK), written from this project's callers. It holds
 * one Platform for each platform the callers name for login and sharing (Wechat, QQ, SinaWeibo,
 * GooglePlus, Facebook, Twitter); getPlatform returns the same instance each time, and null for a name
 * not in the list.
 */
package cn.sharesdk.framework;

import cn.sharesdk.google.GooglePlus;

public class ShareSDK {
    private static final Platform[] PLATFORMS = {
            new Platform("Wechat"), new Platform("QQ"), new Platform("SinaWeibo"),
            new GooglePlus(), new Platform("Facebook"), new Platform("Twitter")
    };

    public static Platform[] getPlatformList() {
        return PLATFORMS.clone();
    }

    public static Platform getPlatform(String name) {
        for (Platform platform : PLATFORMS) {
            if (platform.getName().equals(name)) {
                return platform;
            }
        }
        return null;
    }
}

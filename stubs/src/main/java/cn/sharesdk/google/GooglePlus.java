/*
 * Stand-in for cn.sharesdk.google.GooglePlus (ShareSDK), written from this project's callers: the
 * Google+ platform.
 */
package cn.sharesdk.google;

import cn.sharesdk.framework.Platform;

public class GooglePlus extends Platform {
    public static final String NAME = "GooglePlus";

    public GooglePlus() {
        super(NAME);
    }
}

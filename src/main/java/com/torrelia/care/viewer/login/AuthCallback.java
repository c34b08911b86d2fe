/*
 * Receives the result of a ShareSDK authorization. A null platform name means the authorization
 * was cancelled or failed.
 */
package com.torrelia.care.viewer.login;

import java.util.HashMap;

public interface AuthCallback {
    boolean onAuthResult(String platfomName, HashMap<String, Object> hashMap);
}

/*
 * Logs the result of push-service device registration under the application's tag. Failures are
 * logged at error level with both failure strings, and success at info level with the device
 * token; nothing is stored or retried.
 */
package com.torrelia.care.viewer.main;

import android.util.Log;

import com.umeng.message.IUmengRegisterCallback;

class PushRegisterCallback implements IUmengRegisterCallback {
	final CareViewerApplication application;

	PushRegisterCallback(CareViewerApplication application) {
		this.application = application;
	}

	@Override
	public void onFailure(String s, String s1) {
		Log.e(application.TAG, "注册失败：---false-----> " + " s:" + s + ",s1:" + s1);
	}

	@Override
	public void onSuccess(String deviceToken) {
		Log.i(application.TAG, "注册成功：deviceToken：----false---->  " + deviceToken);
	}

}

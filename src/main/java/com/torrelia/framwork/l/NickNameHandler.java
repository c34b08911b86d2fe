/*
 * Turns the codes that NickNameThread posts into UI feedback. 400 calls onDisable and shows the
 * sensitive-name toast, 200 calls onEnable, and any other code is ignored.
 */
package com.torrelia.framwork.l;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.blankj.utilcode.util.ToastUtils;
import com.torrelia.framwork.R;
import com.torrelia.framwork.callback.EnableDisableListener;

public class NickNameHandler extends Handler {
	private Activity activity; 
	/**
	 * May be null; each branch checks it before calling.
	 */
	private EnableDisableListener callback;
	public NickNameHandler(Activity activity,EnableDisableListener callback) {
		this.activity = activity;
		this.callback = callback;
	}
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch(msg.what) {
		case 400:
			if(callback != null){
				callback.onDisable();
			}
			ToastUtils.showLong(R.string.name_contains_sensitive);
			break;
		case 200:
			if(callback != null){
				callback.onEnable();
			}
			break;
		}
	}


}

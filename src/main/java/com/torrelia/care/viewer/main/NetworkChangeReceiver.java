/*
 * Broadcast receiver for CareMainActivity that handles two actions. A connectivity change logs the
 * connection and Wi-Fi state and posts StatusHolder 1034 on EventBus, the same code whether the
 * device is connected or not. The "type_user_token_invalid" action makes the activity log in
 * again. Other actions are ignored.
 */
package com.torrelia.care.viewer.main;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.blankj.utilcode.util.NetworkUtils;
import com.torrelia.framwork.event.StatusHolder;

import org.greenrobot.eventbus.EventBus;

class NetworkChangeReceiver extends BroadcastReceiver {
	final CareMainActivity activity;

	NetworkChangeReceiver(CareMainActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action)) {
			boolean isConnected = NetworkUtils.isConnected();
			System.out.println("网络状态：" + isConnected);
			System.out.println("wifi状态：" + NetworkUtils.isWifiConnected());
			if(isConnected)
				EventBus.getDefault().post(new StatusHolder(1034));
			else
				EventBus.getDefault().post(new StatusHolder(1034));
			
		}else if(action.equals("type_user_token_invalid")){
			activity.ReLogin();
		}

	}
}

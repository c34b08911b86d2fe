/*
 * Keeps device status lists for the owning settings activity. Only the reply whose request id
 * matches the activity's pending getStatusReqId is used.
 */
package com.torrelia.care.viewer.setting;

import android.util.Log;

import com.ixvevan.client.bean.DacStatus;
import com.ixvevan.client.callback.DacStatusCallback;
import com.ixvevan.client.constant.HmError;
import com.torrelia.care.viewer.main.BaseActivity;

import java.util.ArrayList;

class DacStatusHandler implements DacStatusCallback {

	final DeviceSettingActivity activity;

	DacStatusHandler(DeviceSettingActivity settingActivity) {
		activity = settingActivity;
	}

	@Override
	public void onGetDacStatus(int requestId, ArrayList<DacStatus> dacStatusList, HmError hmError) {
		Log.i(BaseActivity.TAG, "onGetDacStatus getStatusReqId:" + activity.getStatusReqId + ",requestId:"
				+ requestId + ",hmError:" + hmError);
		if (activity.getStatusReqId != requestId) {
			return;
		}
		// A null or empty list leaves the previously stored list in place, so a blank reply never
		// wipes known status.
		if (dacStatusList != null && dacStatusList.size() != 0) {
			activity.dacStatusList = dacStatusList;
		}
	}

}

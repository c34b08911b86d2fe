/*
 * Shows a device's wired, Wi-Fi and SIM network details. onCreate registers this activity as the
 * network-info callback and calls getNetWorkInfo, which wakes the device through RequestManager
 * and passes control to NetWorkInfoDeviceListener. The reply arrives in onGetNetworkInfoEx, is
 * matched against getNetInfoReqId, and is drawn by showNetWorkInfo on the UI thread. SIM-mode
 * devices get a separate layout filled from the cached DeviceInfo. A status event 1056 repeats the
 * query, and setWiFi wakes the device for NetWorkWifiListener.
 */
package com.torrelia.care.viewer.setting;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import app.annotation.Marker;

import com.ixvevan.client.bean.DeviceInfo;
import com.ixvevan.client.bean.NetWorkInfo;
import com.ixvevan.client.business.HMViewer;
import com.ixvevan.client.business.HMViewerCmd;
import com.ixvevan.client.callback.GetNetworkInfoCallbackEx;
import com.ixvevan.client.constant.HmError;
import com.ixvevan.client.constant.NetWorkType;
import com.ixvevan.client.constant.SimNetType;
import com.ixvevan.client.internal.HmLog;
import com.torrelia.care.viewer.R;
import com.torrelia.care.viewer.main.BaseActivity;
import com.torrelia.framwork.base.RequestManager;
import com.torrelia.framwork.device.DeviceConfigCache;
import com.torrelia.framwork.event.StatusHolder;

import java.util.List;

import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Marker
@EActivity
public class NetWorkInfoActivity extends BaseActivity implements GetNetworkInfoCallbackEx {

	String mDeviceId;
	String mGroupId;
	/**
	 * Set from the connect flags in showNetWorkInfo. A connected Wi-Fi entry clears it, so when
	 * both entries report connected, the later one in the list decides.
	 */
	boolean curWired = false;
	/**
	 * 有线网络信息
	 */
	@ViewById
	TextView wired_ip_tv;
	/**
	 * 有线网络信息
	 */
	@ViewById
	TextView wired_mac_tv;
	@ViewById
	TextView wired_status_tv;
	/**
	 * 无线网络信息
	 */
	@ViewById
	TextView wifi_ssid_tv;
	@ViewById
	TextView wifi_signal_tv;
	@ViewById
	TextView wifi_ip_tv;
	@ViewById
	TextView wifi_mac_tv;
	@ViewById
	TextView wifi_status_tv;
	@ViewById
	TextView signal_strength_tv;
	@ViewById
	TextView signal_type_tv;
	@ViewById
	TextView ip_address_tv;
	@ViewById
	TextView gprs_mac_tv;

	/**
	 * Id of the query this screen waits for. Replies carrying any other id are ignored.
	 */
	int getNetInfoReqId;

	HMViewerCmd hmViewerCmd;

	/**
	 * Bound to the main looper explicitly, so posts land on the UI thread whichever thread created
	 * the activity.
	 */
	Handler handler = new Handler(Looper.getMainLooper());

	@UiThread
	void showNetWorkInfo(List<NetWorkInfo> netWorkInfos) {
		// The dialog is hidden before the list is checked, so even a list that is not drawn ends
		// the spinner.
		dismissDialog();
		String unknowName = getString(R.string.unknown_label);
		// Only a list of exactly two entries is drawn. A null list, or one with one or three
		// entries, leaves every field unchanged. Entries are matched by type, not by position.
		if (netWorkInfos != null && netWorkInfos.size() == 2) {
			for (NetWorkInfo netInfo : netWorkInfos) {
				int netType = netInfo.getNetType();
				String ipAddress = netInfo.getIpAddress();
				String macAddress = netInfo.getMacAddress();
				if (netType == NetWorkType.WIRED.intValue()) {
					wired_ip_tv.setText(TextUtils.isEmpty(ipAddress) || "0.0.0.0".equals(ipAddress) ? unknowName : ipAddress);
					wired_mac_tv.setText(TextUtils.isEmpty(macAddress) ? unknowName : macAddress);
					if (netInfo.getConnectFlag() == 1) {
						curWired = true;
						wired_status_tv.setText(R.string.network_connected_label);
						wired_status_tv.setTextColor(getResources().getColor(R.color.care_btn_color));
					} else {
						curWired = false;
						wired_status_tv.setText(R.string.network_disconnected_label);
						wired_status_tv.setTextColor(getResources().getColor(R.color.cell_right_tv_color));
					}
				} else if (netType == NetWorkType.WIFI.intValue()) {
					wifi_ssid_tv.setText(TextUtils.isEmpty(netInfo.getWifiSSID()) ? unknowName : netInfo.getWifiSSID());
					// Zero or a negative value shows as unknown. For example, 65 shows as "65%".
					if (netInfo.getSignalStrength() > 0) {
						wifi_signal_tv.setText(netInfo.getSignalStrength() + "%");
					} else {
						wifi_signal_tv.setText(getString(R.string.unknown_label));
					}
					wifi_ip_tv.setText(TextUtils.isEmpty(ipAddress) ? unknowName : ipAddress);
					wifi_mac_tv.setText(TextUtils.isEmpty(macAddress) ? unknowName : macAddress);
					if (netInfo.getConnectFlag() == 1) {
						curWired = false;
						wifi_status_tv.setText(R.string.network_connected_label);
						wifi_status_tv.setTextColor(getResources().getColor(R.color.care_btn_color));
					} else {
						wifi_status_tv.setText(R.string.network_disconnected_label);
						wifi_status_tv.setTextColor(getResources().getColor(R.color.cell_right_tv_color));
					}
				} else {
					// Any type other than wired or Wi-Fi fills the SIM fields, with no empty-value
					// substitution.
					ip_address_tv.setText(ipAddress);
					gprs_mac_tv.setText(macAddress);
				}
			}
		}
	}

	@Override
	public void onGetNetworkInfoEx(int iReqId, List<NetWorkInfo> netWorkInfos, HmError hmError) {
		HmLog.i(TAG, "onGetNetworkInfoEx requestId:" + iReqId + ",getNetInfoReqId:" + getNetInfoReqId
				+ ",hmError:" + hmError);
		// Replies to any other request are dropped. A reply that is not HM_OK is neither drawn nor
		// reaches dismissDialog through this path.
		if (getNetInfoReqId != iReqId) {
			return;
		}
		if(HmError.HM_OK==hmError ) {
			showNetWorkInfo(netWorkInfos);
		}
	}

	private void gprsDeviceSetting(DeviceInfo deviceInfo) {
		int type = deviceInfo.getSimNetType();

		// Type 0 leaves the signal type label untouched. Any other value that is not 4G or 3G is
		// shown as "2G". Strength is always shown with a "%" suffix.
		if (type != 0) {
			if (type == SimNetType._4G.intValue()) {
				signal_type_tv.setText("4G");
			} else if (type == SimNetType._3G.intValue()) {
				signal_type_tv.setText("3G");
			} else {
				signal_type_tv.setText("2G");
			}
		}
		signal_strength_tv.setText(deviceInfo.getSimSignalStrength() + "%");
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.network_info_main);
		customTitleBar(R.layout.custom_title_bar_main, R.string.setting_wifi_setting_label, R.string.back_nav_item,
				R.string.save_btn, 2);
		mDeviceId = getIntent().getStringExtra("deviceId");
		mGroupId = getIntent().getStringExtra("groupId");
		hmViewerCmd = HMViewer.getInstance().getHmViewerCmd();
		// Registered before getNetWorkInfo so a receiver is in place before the request goes out.
		HMViewer.getInstance().setGetNetworkInfoCallbackEx(this);
		getNetWorkInfo();

		// Assumes the cache holds a config for mDeviceId. A null DeviceInfo falls to the non-SIM
		// layout.
		DeviceInfo deviceInfo = DeviceConfigCache.getInstance().getDeviceConfig(mDeviceId).getDeviceInfo();
		if (deviceInfo != null && deviceInfo.isSimMode()) {
			findViewById(R.id.scrollView).setVisibility(View.GONE);
			findViewById(R.id.gprs_device_layout).setVisibility(View.VISIBLE);
			gprsDeviceSetting(deviceInfo);
		} else {
			findViewById(R.id.scrollView).setVisibility(View.VISIBLE);
			findViewById(R.id.gprs_device_layout).setVisibility(View.GONE);
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onSetWiFiSuccess(StatusHolder statusHolder) {
		switch (statusHolder.getStatus()) {
		// After a Wi-Fi change is reported, the info is fetched again so the screen shows the new
		// network.
		case 1056:// 设置wifi
			getNetWorkInfo();
			break;

		default:
			break;
		}
	}

	public void setWiFi(View view){
		// Shows the progress dialog, then passes the wake-and-wait step to NetWorkWifiListener
		// with this activity.
		progressDialogs(true);
		RequestManager.getInstance().awakeDeviceAndWait(mDeviceId, new NetWorkWifiListener(this));
	}

	/**
	 * 获取设备网络信息
	 */
	private void getNetWorkInfo() {
		progressDialogs(true);
		RequestManager.getInstance().awakeDeviceAndWait(mDeviceId, new NetWorkInfoDeviceListener(this));
	}
}

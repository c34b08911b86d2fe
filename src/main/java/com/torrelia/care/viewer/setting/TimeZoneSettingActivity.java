/*
 * Device date and time screen. onCreate wires the views, loads the time-zone list and wakes the
 * device through TimeZoneListener; setContent fills the sync switch, date, time and zone label
 * from a sync flag and a date string. Picking a zone in TimeZoneListActivity comes back through
 * onActivityResult, and the save item sends everything in a SetTimeZoneRequest whose result goes
 * to TimeZoneSaveCallback. syncflag and synctime_zone are the state shared between loading,
 * editing and saving.
 */
package com.torrelia.care.viewer.setting;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.SwitchCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.torrelia.care.viewer.R;
import com.torrelia.care.viewer.analytics.EventTracker;
import com.torrelia.care.viewer.main.BaseActivity;
import com.torrelia.care.viewer.request.SetTimeZoneRequest;
import com.torrelia.framwork.base.RequestManager;
import com.torrelia.framwork.bean.TimeZoneBean;
import com.torrelia.framwork.device2.DeviceManager;
import com.torrelia.framwork.util.DateUtils;
import com.torrelia.framwork.util.DensityUtils;

import java.util.ArrayList;
import java.util.List;

public class TimeZoneSettingActivity extends BaseActivity {
	private TextView timeZone;
	private TextView set_time;
	private TextView set_date;
	private RelativeLayout auto_sync_rl;
	private SwitchCompat timesetting_switch;
	private DateTimePicker date_select;

	/**
	 * 0 means the time is set by hand and any other value means automatic sync, as setContent
	 * reads it; sent unchanged with each save.
	 */
	int syncflag;
	LinearLayout linlayout_showDate;
	RelativeLayout linlayout_settimezone;
	private String groupId;
	/**
	 * Time-zone offset in seconds; list entries hold it in milliseconds, hence the factor of 1000
	 * in setContent and the division in onActivityResult.
	 */
	int synctime_zone;
	String mDeviceId;
	private List<TimeZoneBean> timeZonelist = new ArrayList<TimeZoneBean>();
	
	/**
	 * Shows progress and asks for the device to be woken; TimeZoneListener receives the outcome.
	 */
	private void getTimeSetting() {
		progressDialogs(true);
		RequestManager.getInstance().awakeDeviceAndWait(mDeviceId, new TimeZoneListener(this));
	}


	private void initView() {
		timeZone = (TextView) findViewById(R.id.set_timezone);
		set_time = (TextView) findViewById(R.id.set_time);
		set_date = (TextView) findViewById(R.id.set_date);
		findViewById(R.id.linlayout_setdate).setOnClickListener(this);
		findViewById(R.id.linlayout_settimes).setOnClickListener(this);
		auto_sync_rl = (RelativeLayout) this.findViewById(R.id.auto_sync_rl);
		linlayout_settimezone = (RelativeLayout) findViewById(R.id.linlayout_settimezone);
		linlayout_settimezone.setOnClickListener(this);
		linlayout_showDate = (LinearLayout) findViewById(R.id.linlayout_showDate);
		timesetting_switch = (SwitchCompat) findViewById(R.id.timesetting_switch);
		timesetting_switch.setOnCheckedChangeListener(new TimeZoneCheckedListener(this));
		date_select.setTextViews(set_date, set_time);
		date_select.updateDate();
		date_select.updateTime();
		// Power-saving devices get no auto-sync row, matching setContent, which forces sync on for
		// them.
		if (DeviceManager.getInstance().isPowerSaving(mDeviceId)) {
			auto_sync_rl.setVisibility(View.GONE);
		}
	}

	/**
	 * Fills the screen from the device's settings; date must be in yyyy-MM-dd HH:mm:ss form, since
	 * it is split into the date and time fields below.
	 */
	final void setContent(int synctime_switch, String date) {
		syncflag = synctime_switch;
		// Power-saving devices are always shown as synced, whatever flag was passed in.
		if (DeviceManager.getInstance().isPowerSaving(mDeviceId)) {
			syncflag = 1;
		}
		if (syncflag == 0) {
			// timezone非自动同步
			linlayout_showDate.setVisibility(View.VISIBLE);
			findViewById(R.id.zone_line).setVisibility(View.GONE);
			timesetting_switch.setChecked(false);
		} else {
			// timezone 自动同步
			linlayout_showDate.setVisibility(View.GONE);
			findViewById(R.id.zone_line).setVisibility(View.VISIBLE);
			timesetting_switch.setChecked(true);
		}
		set_date.setText(DateUtils.convertDateFormat(date, "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd"));
		set_time.setText(DateUtils.convertDateFormat(date, "yyyy-MM-dd HH:mm:ss", "HH:mm:ss"));
		String time = "";
		String name = "";
		for (int i = 0; i < timeZonelist.size(); i++) {
			// Raw offsets are in milliseconds: for synctime_zone 28800 the entry holding 28800000
			// matches. The first match wins; a non-numeric raw offset throws
			// NumberFormatException.
			if (synctime_zone * 1000 == Integer.parseInt(timeZonelist.get(i).getRawoffset())) {
				time = timeZonelist.get(i).getTime();
				name = timeZonelist.get(i).getName();
				break;
			}
		}
		
		// With no matching entry the label is built from whole hours only: 28800 gives GMT8:00,
		// -18000 gives GMT-5:00, and 19800 gives GMT5:00, dropping the half hour.
		if (TextUtils.isEmpty(time)) {
			int dsitance = 3600;
			time = "GMT" + (synctime_zone / dsitance) + ":00";
			timeZone.setText(time);
		}else {
			timeZone.setText(time + ","+ name);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any result with data is read as a time-zone pick, whatever the request or result code; a
		// missing rawOffset extra makes parseInt throw. A rawOffset of 28800000 stores 28800.
		if (data != null) {
			timeZone.setText(data.getStringExtra("timezone_time") + "," + data.getStringExtra("timezone_name"));
			synctime_zone = Integer.parseInt(data.getStringExtra("timezone_rawOffset")) / 1000;
		}

	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.linlayout_settimezone:
			Intent intent = new Intent(TimeZoneSettingActivity.this, TimeZoneListActivity.class);
			this.startActivityForResult(intent, 1000);
			break;
		case R.id.linlayout_setdate:
			// Dialog ids 0 and 1 are built in onCreateDialog as the date and time pickers.
			showDialog(0);
			break;
		case R.id.linlayout_settimes:
			showDialog(1);
			break;
		// The title bar's option item, labelled with the save string in onCreate. With sync on,
		// the save is refused while the zone text still shows the placeholder label; with sync off
		// it is sent straight away. Both send date and time joined by a space, the offset in
		// seconds and syncflag.
		case R.id.option_layout:
			if (timesetting_switch.isChecked()) {
				if (getString(R.string.time_zone_select_label).equals(timeZone.getText().toString())) {
					Toast.makeText(this, R.string.warnning_select_time_zone_alert, Toast.LENGTH_SHORT).show();
				} else {
					progressDialogs();
					new SetTimeZoneRequest(this, mDeviceId, set_date.getText().toString() + " " + set_time.getText().toString(),
							synctime_zone, syncflag).request(new TimeZoneSaveCallback(this));
				}
			} else {
				progressDialogs();
				new SetTimeZoneRequest(this, mDeviceId, set_date.getText().toString() + " " + set_time.getText().toString(), synctime_zone,
						syncflag).request(new TimeZoneSaveCallback(this));
			}
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, as Android requires for window features.
		this.requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		// Setup runs on every creation, including recreation from saved state.
		setContentView(R.layout.date_time_setting);
		customTitleBar(R.layout.custom_title_bar_main, R.string.setting_date_time_setting_label, R.string.back_nav_item, R.string.save_btn, 0);
		groupId = getIntent().getStringExtra("groupId");
		mDeviceId = getIntent().getStringExtra("deviceId");
		// Created before initView, which wires it to the date and time fields and reads it at
		// once.
		date_select = new DateTimePicker(this);
		initView();
		// Loaded before getTimeSetting starts the wake request; setContent matches offsets against
		// this list.
		timeZonelist = DensityUtils.getTimeZoneList(TimeZoneSettingActivity.this);
		getTimeSetting();
	}

	@Override
	public Dialog onCreateDialog(int id) {
		switch (id) {
		case 0:
			// The date picker opens at the values held in date_select.
			return new DatePickerDialog(this, date_select.dateSetListener, date_select.year, date_select.month, date_select.day);
		case 1:
			// The time picker runs in 24-hour mode, matching the HH:mm:ss field.
			return new TimePickerDialog(this, date_select.timeSetListener, date_select.hour, date_select.minute, true);
		default:
			return null;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onPause() {
		super.onPause();
		// The page name must match the one in onResume so start and end pair up.
		EventTracker.onPageEnd("日期与时间");
		EventTracker.onPause(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		EventTracker.onPageStart("日期与时间");
		EventTracker.onResume(this);
	}
	
}

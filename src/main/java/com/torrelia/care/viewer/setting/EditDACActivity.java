/*
 * Shows and edits one peripheral (DAC) of a device, such as a motion, door, smoke or gas sensor,
 * an outlet or a doorbell. initData reads the peripheral's properties from the launching Intent
 * and the cached device config, and initView then uses them to fill the views for that type.
 * Toggling a switch sends the open or alarm flag to the device through hmViewerDevice and copies
 * the new value into the matching DacInfo in DeviceConfigCache. Saving writes the name and the
 * outlet extend property the same way, stores the pairing in the "sp_pair_info" preference list
 * under mDeviceId, and finishes with RESULT_OK.
 */
package com.torrelia.care.viewer.setting;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.SwitchCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ixvevan.client.bean.DACExtendProp;
import com.ixvevan.client.bean.DacInfo;
import com.ixvevan.client.bean.DeviceInfo;
import com.ixvevan.client.business.HMViewer;
import com.ixvevan.client.business.HMViewerDevice;
import com.ixvevan.client.constant.DACDevice;
import com.ixvevan.client.constant.DACStatusType;
import com.ixvevan.client.constant.DACSwitchStatus;
import com.ixvevan.client.constant.OutLetType;
import com.torrelia.care.modelBean.PairInfo;
import com.torrelia.care.viewer.R;
import com.torrelia.care.viewer.analytics.EventTracker;
import com.torrelia.care.viewer.main.BaseActivity;
import com.torrelia.care.viewer.request.OperateDacRequest;
import com.torrelia.framwork.device.DeviceConfigCache;
import com.torrelia.framwork.device2.DeviceManager;
import com.torrelia.framwork.device2.SceneDacManager;
import com.torrelia.framwork.network.JsonSerializer;
import com.torrelia.framwork.util.PreferenceStore;
import com.torrelia.framwork.util.StringUtils;

import java.util.Iterator;
import java.util.List;

/**
 * Registers itself as the checked-change listener for both switches and passes itself to
 * setOnClickListener, so the base class must also act as a View.OnClickListener that reaches the
 * onClick override below.
 */
public class EditDACActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener {
    private TextView sensor_switch_tv;
    private TextView alarm_switch_tv;
    private SwitchCompat dac_switch;
    private SwitchCompat alarm_switch;
    private TextView alarm_status_tv;
    private Button delete_dac_btn;
    private EditText dac_name_et;
    private boolean enable;
    /**
     * Starts as UNAVAILABLE and is compared in initView against the ALARM or OPEN value of the
     * current type's status enum to pick the triggered label.
     */
    private int dacStatus;
    /**
     * Defaults to BASE; the jack's JSON extend property or the type-selection screen can replace
     * it, and saveConfig writes it back for every peripheral type.
     */
    private int outletType = OutLetType.BASE.intValue();
    private String extendProp;
    /**
     * Set from the device OS version in initData; operationDAC uses it to choose between the
     * asynchronous request and the direct setDACOpenFlag call.
     */
    private boolean supportCmdOperateDAC;//是否支持用命令方式设置外设
    /**
     * Pairings for mDeviceId, loaded from the "sp_pair_info" store; an entry belongs to this
     * peripheral when its ring id equals dacId.
     */
    private List<PairInfo> pairInfoList;
    private ImageView dac_type_iv;
    private LinearLayout not_outlet_ll;
    private LinearLayout outlet_ll;
    private RelativeLayout outlet_type_rl;
    private TextView electricity_tv;
    private TextView pair_desc_tv;
    private TextView outlet_used_tv;
    /**
     * Holds DACSwitchStatus int values; the switch handlers set it to the user's requested state
     * before the device call, so a failure handler can read it to work out the previous state.
     */
    private int alarmFlag;
    private int openFlag;
    private int powerLevel;
    private HMViewerDevice hmViewerDevice;
    private TextView outlet_type_tv;
    String mDeviceId;
    long dacId;
    int dacType;
    /**
     * An empty mPairDeviceId means nothing is paired, and saveConfig then removes this
     * peripheral's pairing entries instead of writing one.
     */
    private String dacName, mPairDeviceId;
    private RelativeLayout pair_device_rl;
    private ImageView pair_line;
    private TextView device_name_tv;
    
    /**
     * Must run before initView, which reads dacType, dacStatus, powerLevel and the flags set here.
     * Missing extras fall back to -1 for the id and type, CLOSE for both flags, 100 for power and
     * UNAVAILABLE for status.
     */
    private void initData() {
        mDeviceId = getIntent().getStringExtra("deviceId");
        dacId = getIntent().getLongExtra("dac_id", -1);
        dacType = getIntent().getIntExtra("dac_type", -1);
        dacName = getIntent().getStringExtra("dac_name");
        openFlag = getIntent().getIntExtra("dac_open_flag", DACSwitchStatus.CLOSE.intValue());
        alarmFlag = getIntent().getIntExtra("alarm_flag", DACSwitchStatus.CLOSE.intValue());
        enable = getIntent().getBooleanExtra("dac_enable", false);
        powerLevel = getIntent().getIntExtra("dac_power_level", 100);
        dacStatus = getIntent().getIntExtra("dac_status", DACStatusType.UNAVAILABLE.intValue());
        extendProp = getIntent().getStringExtra("dac_extend_prop");
        // Expects a config for mDeviceId to already be in the cache; the chained call has no null
        // check.
        DeviceInfo deviceInfo = DeviceConfigCache.getInstance().getDeviceConfig(mDeviceId).getDeviceInfo();
        supportCmdOperateDAC = StringUtils.isCmdSupported(deviceInfo.getOsVersion());
        // Only shows a warning when the antenna flag is false; the screen still loads and stays
        // usable.
        if (!deviceInfo.isAntennaFlag()) {
            openDialogMessage(R.string.alert_title, R.string.check_anntena_not_work_tips, R.string.ok_btn, true);
        }
        hmViewerDevice = HMViewer.getInstance().getHmViewerDevice();
    }
    
    private void initView() {
        sensor_switch_tv = (TextView) findViewById(R.id.sensor_switch_tv);
        delete_dac_btn = (Button) findViewById(R.id.delete_dac_btn);
        alarm_switch_tv = (TextView) findViewById(R.id.alarm_switch_tv);
        alarm_switch = (SwitchCompat) findViewById(R.id.alarm_switch);
        alarm_switch.setOnCheckedChangeListener(this);
        delete_dac_btn.setOnClickListener(this);
        dac_switch = (SwitchCompat) findViewById(R.id.dac_switch);
        dac_switch.setOnCheckedChangeListener(this);
        dac_type_iv = (ImageView) findViewById(R.id.sensor_type_iv);
        not_outlet_ll = (LinearLayout) findViewById(R.id.not_outlet_ll);
        electricity_tv = (TextView) findViewById(R.id.electricity_tv);
        pair_desc_tv = (TextView) findViewById(R.id.pair_desc_tv);
        alarm_status_tv = (TextView) findViewById(R.id.alarm_status_tv);
        outlet_ll = (LinearLayout) findViewById(R.id.outlet_ll);
        outlet_type_rl = (RelativeLayout) findViewById(R.id.outlet_type_rl);
        outlet_used_tv = (TextView) findViewById(R.id.outlet_used_tv);
        outlet_type_tv = (TextView) findViewById(R.id.outlet_type_tv);
        outlet_type_rl.setOnClickListener(this);
        pair_device_rl = (RelativeLayout) findViewById(R.id.pair_device_rl);
        pair_line = (ImageView) findViewById(R.id.pair_line);
        device_name_tv = (TextView) findViewById(R.id.device_name_tv);
        pair_device_rl.setOnClickListener(this);
        // The pairing row and its description are hidden for outlets (JACK) and shown for every
        // other type.
        pair_device_rl.setVisibility(dacType == DACDevice.JACK.intValue() ? View.GONE : View.VISIBLE);
        pair_desc_tv.setVisibility(dacType == DACDevice.JACK.intValue() ? View.GONE : View.VISIBLE);

        dac_name_et = (EditText) findViewById(R.id.dac_name_et);
        dac_name_et.setText(dacName);
        // Puts the cursor after the last character of the preset name.
        dac_name_et.setSelection(dac_name_et.getText().toString().length());

        // Runs before the type switch so device_name_tv already shows the paired device name or
        // the "none" label.
        getPairInfo();
        
        // Each sensor case sets the labels, icon, title and alarm status. powerLevel above 1 shows
        // the normal label, so the default 100 reads as normal, while 1 or 0 shows the low-power
        // label.
        switch (DACDevice.valueOfInt(dacType)) {
        case PIR: {// 红外报警器
            sensor_switch_tv.setText(R.string.periphera_edit_sensor_switch_label);
            alarm_switch_tv.setText(R.string.alarm_prompt_sound_label);
            dac_type_iv.setImageResource(R.drawable.edit_body_sensor_name);
            titleText.setText(getResources().getString(R.string.setting_body_sensor_label));
            if (dacStatus == DACStatusType.PIR_STATUS.ALARM.intValue()) {
                alarm_status_tv.setText(getString(R.string.periphera_edit_sensor_alarm_status_triggered_label));
            } else {
                alarm_status_tv.setText(getString(R.string.periphera_edit_sensor_alarm_status_not_triggered_label));
            }
            if (powerLevel > 1) {
                electricity_tv.setText(R.string.speed_playback_common_label);
            } else {
                electricity_tv.setText(R.string.periphera_edit_sensor_low_power_label);
            }
        }
            break;
        case DOOR_SWITCH: {// 门磁报警器
            sensor_switch_tv.setText(R.string.periphera_edit_sensor_switch_label);
            alarm_switch_tv.setText(R.string.alarm_prompt_sound_label);
            dac_type_iv.setImageResource(R.drawable.edit_gate_sensor_name);
            titleText.setText(getResources().getString(R.string.setting_gate_sensor_label));
            if (dacStatus == DACStatusType.DOOR_SWITCH_STATUS.ALARM.intValue()) {
                alarm_status_tv.setText(getString(R.string.periphera_edit_sensor_alarm_status_triggered_label));
            } else {
                alarm_status_tv.setText(getString(R.string.periphera_edit_sensor_alarm_status_not_triggered_label));
            }
            if (powerLevel > 1) {
                electricity_tv.setText(R.string.speed_playback_common_label);
            } else {
                electricity_tv.setText(R.string.periphera_edit_sensor_low_power_label);
            }
        }
            break;
        case SMOKE_TRANSDUCER: {// 烟感报警器
            sensor_switch_tv.setText(R.string.periphera_edit_sensor_switch_label);
            alarm_switch_tv.setText(R.string.alarm_prompt_sound_label);
            dac_type_iv.setImageResource(R.drawable.edit_smoke_sensor_name);
            titleText.setText(getResources().getString(R.string.setting_smoke_sensor_label));
            if (dacStatus == DACStatusType.SMOKE_TRANSDUCER_STATUS.ALARM.intValue()) {
                alarm_status_tv.setText(getString(R.string.periphera_edit_sensor_alarm_status_triggered_label));
            } else {
                alarm_status_tv.setText(getString(R.string.periphera_edit_sensor_alarm_status_not_triggered_label));
            }
            if (powerLevel > 1) {
                electricity_tv.setText(R.string.speed_playback_common_label);
            } else {
                electricity_tv.setText(R.string.periphera_edit_sensor_low_power_label);
            }
        }
            break;
        case GAS_SENSOR: {// 气感报警器
            sensor_switch_tv.setText(R.string.periphera_edit_sensor_switch_label);
            alarm_switch_tv.setText(R.string.alarm_prompt_sound_label);
            dac_type_iv.setImageResource(R.drawable.edit_gas_sensor_name);
            titleText.setText(getResources().getString(R.string.setting_gas_sensor_label));
            if (dacStatus == DACStatusType.GAS_SENSOR_STATUS.ALARM.intValue()) {
                alarm_status_tv.setText(getString(R.string.periphera_edit_sensor_alarm_status_triggered_label));
            } else {
                alarm_status_tv.setText(getString(R.string.periphera_edit_sensor_alarm_status_not_triggered_label));
            }
            if (powerLevel > 1) {
                electricity_tv.setText(R.string.speed_playback_common_label);
            } else {
                electricity_tv.setText(R.string.periphera_edit_sensor_low_power_label);
            }
        }
            break;
        case JACK: {
            sensor_switch_tv.setText(R.string.outlet_open_flag_label);
            alarm_switch_tv.setText(R.string.alarm_prompt_sound_label);
            not_outlet_ll.setVisibility(View.GONE);
            outlet_ll.setVisibility(View.VISIBLE);
            // An outlet counts as available only when the enable extra is true and its status is
            // not UNAVAILABLE; a disabled outlet shows unavailable whatever its status.
            if (enable && (dacStatus != DACStatusType.UNAVAILABLE.intValue())) {
                outlet_used_tv.setText(getString(R.string.sensor_status_avaliable));
            } else {
                outlet_used_tv.setText(getString(R.string.sensor_status_unavaliable));
            }
            // If the extend property cannot be parsed and the result is null, outletType stays
            // BASE and the base outlet view is shown.
            DACExtendProp dacExtendProp = JsonSerializer.fromJson(extendProp, DACExtendProp.class);
            if (dacExtendProp != null) {
                outletType = dacExtendProp.getType();
            }

            refreshOutletView();
        }
            break;
        case DOORBELL:
        {   // 门铃
            sensor_switch_tv.setText(R.string.doorbell_switch);
            alarm_switch_tv.setText(R.string.doorbell_prompt_sound_label);
            dac_type_iv.setImageResource(R.drawable.doorbell);
            titleText.setText(R.string.doorbell_label);
            if (dacStatus == DACStatusType.DOORBELL_STATUS.OPEN.intValue()) {
                alarm_status_tv.setText(getString(R.string.periphera_edit_sensor_alarm_status_triggered_label));
            } else {
                alarm_status_tv.setText(getString(R.string.periphera_edit_sensor_alarm_status_not_triggered_label));
            }
            if (powerLevel > 1) {
                electricity_tv.setText(R.string.speed_playback_common_label);
            } else {
                electricity_tv.setText(R.string.periphera_edit_sensor_low_power_label);
            }
        }
        default:
            break;
        }

        // These calls come from code and not from a touch, so onCheckedChanged returns early at
        // its isPressed check and sends nothing to the device.
        if (openFlag == DACSwitchStatus.OPEN.intValue()) {
            dac_switch.setChecked(true);
        } else {
            dac_switch.setChecked(false);
        }
        if (alarmFlag == DACSwitchStatus.OPEN.intValue()) {
            alarm_switch.setChecked(true);
        } else {
            alarm_switch.setChecked(false);
        }
    }

    /**
     * 打开删除外设的提示框
     */
    private void openDeleteDialog() {
        // Confirming passes this activity to DacDeleteClickListener; the neutral button gets the
        // builder as well.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.alert_title);
        builder.setMessage(R.string.remove_sensor_alert_tips);

        builder.setPositiveButton(R.string.ok_btn, new DacDeleteClickListener(this));
        builder.setNeutralButton(R.string.cancel_btn, new EditDacDismissListener(this, builder));
        builder.show();
    }

    /**
     * Description 设置外设名称
     */
    private void saveConfig() {
        // The order is: name to the device, extend property to the device, the same values
        // mirrored into the cached DacInfo, then the pairing store, and finally RESULT_OK and
        // finish.
        hmViewerDevice.setDACName(mDeviceId, dacType, dacId, dacName);
        DACExtendProp dacExtendProp = new DACExtendProp();
        dacExtendProp.setType(outletType);
        // The property is rebuilt from outletType alone, so the JSON read from the Intent is
        // replaced rather than merged.
        String extendProp = JsonSerializer.toJson(dacExtendProp);
        hmViewerDevice.setDACExternProp(mDeviceId, dacType, dacId, extendProp);
        List<DacInfo> list = DeviceConfigCache.getInstance().getDeviceConfig(mDeviceId).getDacInfoList();
        if (list != null && list.size() > 0) {
            for (DacInfo dacInfo : list) {
                // A cached entry matches only when both id and type are equal, and the loop stops
                // at the first match.
                if (dacInfo.getDacId() == dacId && dacInfo.getDacType() == dacType) {
                    dacInfo.setDacName(dacName);
                    dacInfo.setExternProp(extendProp);
                    break;
                }
            }
        }
        // Example: with mPairDeviceId null, cancelPairInfo drops every entry with ring id dacId;
        // with an id such as "A1", updatePairInfo writes or adds that id.
        if (TextUtils.isEmpty(mPairDeviceId)) {
            cancelPairInfo();
        } else {
            updatePairInfo();
        }
        setResult(RESULT_OK);
        finish();
    }

    /**
     * Description 操作外设
     */
    final void operationDAC() {
        // On the command path the progress dialog stays open while OperateDacRequest runs and
        // DacOperationCallback gets the result. Otherwise the dialog closes at once,
        // setDACOpenFlag is called without checking its return value, and the cache is updated.
        // Not private, so other classes in the package can call it.
        progressDialogs();
        if (supportCmdOperateDAC) {
            OperateDacRequest operateDacRequest = new OperateDacRequest(this, mDeviceId, dacType, dacId, openFlag);
            operateDacRequest.request(new DacOperationCallback(this));
        } else {
            dismissDialog();
            hmViewerDevice.setDACOpenFlag(mDeviceId, dacType, dacId, openFlag);
            saveOpenFlag();
        }
    }

    /**
     * Description 操作失败，刷新界面
     */
    final void operationFailed() {
        // Sets the switch to the opposite of the requested openFlag, which is the state before the
        // attempt. The change comes from code, so onCheckedChanged ignores it and does not try
        // again.
        showToast(R.string.operate_dac_failed_tips);
        if (openFlag == DACSwitchStatus.OPEN.intValue()) {
            dac_switch.setChecked(false);
        } else {
            dac_switch.setChecked(true);
        }
    }

    /**
     * Description 刷新插座视图
     */
    private void refreshOutletView() {
        // Only LIGHT and FAN have their own icon and label; any other value, including an unknown
        // one, shows the base outlet.
        if (outletType == OutLetType.LIGHT.intValue()) {
            dac_type_iv.setImageResource(R.drawable.edit_outlet_type_2);
            titleText.setText(getResources().getString(R.string.outlet_light_type_label));
            outlet_type_tv.setText(getResources().getString(R.string.outlet_light_type_label));
        } else if (outletType == OutLetType.FAN.intValue()) {
            dac_type_iv.setImageResource(R.drawable.edit_outlet_type_3);
            titleText.setText(getResources().getString(R.string.outlet_fan_type_label));
            outlet_type_tv.setText(getResources().getString(R.string.outlet_fan_type_label));
        } else {
            dac_type_iv.setImageResource(R.drawable.edit_outlet_type_1);
            titleText.setText(getResources().getString(R.string.outlet_base_type_label));
            outlet_type_tv.setText(getResources().getString(R.string.outlet_base_type_label));
        }
    }

    /**
     * Description保存报警开关状态
     */
    private void saveAlarmFlag() {
        // Only updates the cached DacInfo setting; the device call has already been made by
        // onCheckedChanged.
        List<DacInfo> list = DeviceConfigCache.getInstance().getDeviceConfig(mDeviceId).getDacInfoList();
        if (list != null && list.size() != 0) {
            for (DacInfo dacInfo : list) {
                if (dacInfo.getDacId() == dacId && dacInfo.getDacType() == dacType) {
                    dacInfo.getDacSetting().setAlarmFlag(alarmFlag);
                    break;
                }
            }
        }
    }

    /**
     * Description 保存开关状态
     */
    final void saveOpenFlag() {
        // The same cache lookup as saveAlarmFlag, for openFlag. It runs after a direct device call
        // and can be called from elsewhere in the package.
        List<DacInfo> list = DeviceConfigCache.getInstance().getDeviceConfig(mDeviceId).getDacInfoList();
        if (list != null && list.size() != 0) {
            for (DacInfo dacInfo : list) {
                if (dacInfo.getDacId() == dacId && dacInfo.getDacType() == dacType) {
                    dacInfo.getDacSetting().setOpenFlag(openFlag);
                    break;
                }
            }
        }
    }
    
    /**
     * loadList is expected to return a list, since size() is called on it directly. The first
     * entry whose ring id equals dacId supplies the paired device id.
     */
    private void getPairInfo() {
        pairInfoList = PreferenceStore.getStore(this, "sp_pair_info").loadList(mDeviceId, PairInfo.class);

        if (pairInfoList.size() == 0) {
            device_name_tv.setText(R.string.none_label);

            return;
        }
        
        for (PairInfo pairInfo : pairInfoList) {
            if (pairInfo.getRingId() == dacId) {
                mPairDeviceId = pairInfo.getDeviceId();
                setDeviceName();
                
                return;
            }
        }
        
        device_name_tv.setText(R.string.none_label);
    }

    /**
     * An empty name from DeviceManager falls back to the default new-device label, so the row is
     * never left blank while a pairing id is set.
     */
    private void setDeviceName() {
        if (TextUtils.isEmpty(mPairDeviceId)) {
            device_name_tv.setText(getString(R.string.none_label));
        } else {
            String deviceName = DeviceManager.getInstance().getDeviceName2(mPairDeviceId);
            
            device_name_tv.setText(TextUtils.isEmpty(deviceName) ? getString(R.string.default_new_device_name) : deviceName);
        }
    }

    /**
     * Reloads the list from the store so the edit applies to what is saved now. It replaces the
     * device id of the first entry whose ring id matches, or appends a new entry when there is
     * none.
     */
    private void updatePairInfo() {
        pairInfoList = PreferenceStore.getStore(this, "sp_pair_info").loadList(mDeviceId, PairInfo.class);

        if (pairInfoList.size() == 0) { // 添加
            newPairInfo();
        } else { // 修改
            for (PairInfo pairInfo : pairInfoList) {
                if (pairInfo.getRingId() == dacId) {
                    pairInfo.setDeviceId(mPairDeviceId);
                    PreferenceStore.getStore(this, "sp_pair_info").saveList(mDeviceId, pairInfoList);
                    
                    return;
                }
            }

            newPairInfo();
        }
    }
    
    /**
     * Appends to the list the caller just loaded and saves the whole list back under mDeviceId.
     */
    private void newPairInfo() {
        PairInfo pairInfo = new PairInfo();

        pairInfo.setRingId(dacId);
        pairInfo.setDeviceId(mPairDeviceId);
        pairInfoList.add(pairInfo);
        PreferenceStore.getStore(this, "sp_pair_info").saveList(mDeviceId, pairInfoList);
    }
    
    /**
     * Works on the list loaded by getPairInfo when the screen opened. The iterator removes every
     * entry with this ring id, not just the first, and the list is saved even if nothing was
     * removed.
     */
    private void cancelPairInfo() {
        if (pairInfoList == null || pairInfoList.size() == 0) {
            return;
        }
        
        for (Iterator<PairInfo> it = pairInfoList.iterator(); it.hasNext();) {
            PairInfo pairInfo = it.next();
            
            if (pairInfo.getRingId() == dacId) {
                it.remove();
            }
        }
        
        PreferenceStore.getStore(this, "sp_pair_info").saveList(mDeviceId, pairInfoList);
    }
    
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
    
    @Override
    public void onPause() {
        super.onPause();
        // Uses the same page name string as onPageStart in onResume so the tracker can match the
        // start and end of each visit.
        EventTracker.onPageEnd("\u7f16\u8f91\u5916\u8bbe");
        EventTracker.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        EventTracker.onPageStart("\u7f16\u8f91\u5916\u8bbe");
        EventTracker.onResume(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
        case R.id.option_layout:
            // The name is trimmed first, so an input of only spaces becomes empty, shows the name
            // toast and does not save.
            dacName = dac_name_et.getText().toString().trim();
            if (TextUtils.isEmpty(dacName)) {
                Toast.makeText(EditDACActivity.this, R.string.periphera_add_sensor_name_tips, Toast.LENGTH_SHORT).show();
            } else {
                saveConfig();
            }
            break;
        case R.id.delete_dac_btn:
            openDeleteDialog();
            break;
        case R.id.outlet_type_rl:
            // Request code 8023 is matched in onActivityResult. The extra key, including its
            // trailing space, must be the same as the one read there.
            Intent intent = new Intent(this, OutLetTypeSelectActivity.class);
            intent.putExtra("outlet_type ", outletType);
            startActivityForResult(intent, 8023);
            break;
        case R.id.pair_device_rl:
            // Passes the current pairing id, which may be null when nothing is paired.
            Intent intent1 = new Intent(this, PairDeviceActivity.class);
            intent1.putExtra("deviceId", mPairDeviceId);
            startActivityForResult(intent1, 8029);
            break;
        default:
            break;
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        int id = button.getId();
        
        // Ignores changes not made by a touch, such as the setChecked calls in initView and the
        // rollbacks after a failure, so they send no commands.
        if (!button.isPressed()) {
            return;
        }
        
        switch (id) {
        case R.id.alarm_switch:
            if (isChecked) {
                alarmFlag = DACSwitchStatus.OPEN.intValue();
            } else {
                alarmFlag = DACSwitchStatus.CLOSE.intValue();
            }

            progressDialogs();
            // This call runs synchronously; a return value of 0 counts as success and is the only
            // case in which the cache is updated.
            int retValue = hmViewerDevice.setDACAlarmFlag(mDeviceId, dacType, dacId, alarmFlag);

            if (retValue == 0) {
                dismissDialog();
                saveAlarmFlag();
            } else {
                dismissDialog();
                showToast(R.string.operate_dac_failed_tips);

                // On failure the switch goes back to the opposite of the requested flag. alarmFlag
                // itself keeps the requested value.
                if (alarmFlag == DACSwitchStatus.OPEN.intValue()) {
                    alarm_switch.setChecked(false);
                } else {
                    alarm_switch.setChecked(true);
                }
            }
            
            break;
        case R.id.dac_switch:
            if (isChecked) {
                // openFlag is updated before the scene check, so the confirm dialog and
                // operationDAC both act on the new value.
                openFlag = DACSwitchStatus.OPEN.intValue();
            } else {
                openFlag = DACSwitchStatus.CLOSE.intValue();
            }

            // If a security scene is active on the device and this peripheral is not disabled in
            // it, the user is asked to confirm first through the listeners that get this activity.
            // In every other case the command is sent at once.
            if (SceneDacManager.getInstance().isSecurityScene(mDeviceId) && !SceneDacManager.getInstance().isDacDisabled(mDeviceId, dacId, dacType)) {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle(R.string.alert_title);
                builder.setMessage(R.string.cancel_scene_when_operator_tips);
                builder.setPositiveButton(R.string.ok_btn, new SceneConfirmListener(this));
                builder.setNeutralButton(R.string.cancel_btn, new EditDacCloseListener(this, builder));
                builder.show();
            } else {
                operationDAC();
            }
            break;
        default:
            break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
        case 8023:
            if (resultCode == RESULT_OK && data != null) {
                // A missing extra falls back to BASE, so the outlet view resets to the base type.
                outletType = data.getIntExtra("outlet_type ", OutLetType.BASE.intValue());
                refreshOutletView();
            }
            break;
        case 8029:
            if (resultCode == RESULT_OK) {
                // If the returned id is empty or absent, setDeviceName shows the "none" label and
                // saveConfig later removes the pairing.
                mPairDeviceId = data.getStringExtra("deviceId");
                
                setDeviceName();
            }
            
            break;
        default:
            break;
        }
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The custom title feature has to be requested before setContentView. initData runs before
        // initView because initView reads the fields that initData sets.
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        setContentView(R.layout.edit_dac_layout);
        customTitleBar(R.layout.custom_title_bar_main, "", R.string.back_nav_item, R.string.save_btn, 0);
        initData();
        initView();
    }
}

/*
 * Shows and edits the alarm-mode (scene) settings of one device, which is identified by the
 * "deviceId" extra. onCreate gets the device and scene singletons and calls loadDeviceConfig. That
 * method reads the cached device config, drops built-in doorbell entries from the peripheral list,
 * seeds four scenes when none exist, and then calls initView to lay out the mode switch, the
 * home/away choice and the list. The list shows a camera row followed by one row per peripheral,
 * each with its on, off or unchanged state in the scene held in selectSceneId. curSceneId is the
 * scene that switchScene sends and that updateSceneConfig records. The save action wakes the
 * device first and hands the rest to listener and callback objects that receive this activity.
 */
package com.torrelia.care.viewer.setting;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.SwitchCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixvevan.client.bean.DacInfo;
import com.ixvevan.client.bean.DacSetting;
import com.ixvevan.client.bean.DeviceSetting;
import com.ixvevan.client.bean.SceneDacSetting;
import com.ixvevan.client.bean.SceneInfo;
import com.ixvevan.client.business.HMViewer;
import com.ixvevan.client.business.HMViewerDevice;
import com.ixvevan.client.constant.DACDevice;
import com.ixvevan.client.constant.DACSwitchStatus;
import com.ixvevan.client.constant.SceneID;
import com.torrelia.care.viewer.R;
import com.torrelia.care.viewer.analytics.EventTracker;
import com.torrelia.care.viewer.main.BaseActivity;
import com.torrelia.care.viewer.request.SwitchSceneRequest;
import com.torrelia.framwork.base.RequestManager;
import com.torrelia.framwork.bean.DeviceConfig;
import com.torrelia.framwork.device.DeviceConfigCache;
import com.torrelia.framwork.device2.SceneDacManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Receives its own switch and row events. Plain view clicks arrive through the onClick override
 * inherited from BaseActivity, which is why the click listeners below are set to this.
 */
public class SceneModeSettingActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener,
        AdapterView.OnItemClickListener {
    /**
     * Master switch for alarm modes. While it is off, the mode selector, tips, list and restore
     * button are hidden.
     */
    SwitchCompat mode_switch;
    private RelativeLayout mode_select_rl;
    private RelativeLayout mode_home_rl;
    private RelativeLayout mode_away_rl;
    private TextView add_sensor_tv;
    private TextView alarm_status_tv;
    private RelativeLayout dac_list_rl;
    /**
     * The one adapter instance. Every place that changes selectSceneId or the scene settings calls
     * notifyDataSetChanged on it so the status labels are recomputed.
     */
    private SensorListAdapter DACListAdapter;
    private ListView dacListView;
    private Button restore_factory_btn;

    /**
     * Set on each row click (true only for the camera row) and forwarded to DACSwitchActivity as
     * "intent_is_device_setting".
     */
    private boolean isDeviceSetting;

    String mDeviceId;
    /**
     * Starts empty but is replaced in loadDeviceConfig by whatever the cache returns, which can be
     * null. That is why the adapter and onItemClick null-check it.
     */
    private List<DacInfo> dacInfoList = new ArrayList<DacInfo>();
    private HMViewerDevice hmViewerDevice;
    private SceneDacManager sceneManager;
    /**
     * Scene the device should run. It is NO_MODE after seeding, otherwise it comes from the cached
     * config, and home/away clicks overwrite it.
     */
    int curSceneId;
    private List<SceneInfo> sceneInfoList;
    /**
     * Scene whose per-device settings the list displays. It stays AWAY while the current scene is
     * NO_MODE, and it is otherwise kept equal to curSceneId by initView and the home/away clicks.
     */
    private int selectSceneId = SceneID.AWAY.intValue();
    private DeviceConfig deviceConfig;
    /**
     * 主线程创建的handler，UI线程操作只能在主线程
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Has to run after curSceneId is known, so loadDeviceConfig calls it as its last step rather
     * than onCreate calling it directly.
     */
    private void initView() {
        mode_switch = findViewById(R.id.mode_switch);
        // The setChecked calls below also fire this listener, but onCheckedChanged ignores them
        // because the button is not pressed at that moment.
        mode_switch.setOnCheckedChangeListener(this);

        mode_select_rl = findViewById(R.id.mode_select_rl);
        mode_home_rl = findViewById(R.id.mode_home_rl);
        mode_away_rl = findViewById(R.id.mode_away_rl);
        mode_home_rl.setOnClickListener(this);
        mode_away_rl.setOnClickListener(this);

        add_sensor_tv = findViewById(R.id.add_sensor_tv);
        add_sensor_tv.setOnClickListener(this);

        alarm_status_tv = findViewById(R.id.alarm_status_tv);
        dac_list_rl = findViewById(R.id.dac_list_rl);
        restore_factory_btn = findViewById(R.id.restore_factory_btn);
        restore_factory_btn.setOnClickListener(this);

        dacListView = findViewById(R.id.dac_list_view);
        DACListAdapter = new SensorListAdapter();
        // 自定义适配器
        dacListView.setAdapter(DACListAdapter);
        dacListView.setOnItemClickListener(this);
        // Called once here, when the list already has at least the camera row because getCount
        // adds one to the peripheral count.
        setListViewHeightBasedOnChildren(dacListView);

        // No mode means the switch is off and every mode control is hidden, while selectSceneId
        // keeps its AWAY default.
        if (curSceneId == SceneID.NO_MODE.intValue()) {
            mode_switch.setChecked(false);
            mode_select_rl.setVisibility(View.GONE);
            alarm_status_tv.setVisibility(View.GONE);
            dac_list_rl.setVisibility(View.GONE);
            restore_factory_btn.setVisibility(View.GONE);
        } else {
            // Makes the list show the settings of the scene the device is actually in.
            selectSceneId = curSceneId;
            // 开: 按钮、列表与提示都可见
            mode_switch.setChecked(true);
            mode_select_rl.setVisibility(View.VISIBLE);
            alarm_status_tv.setVisibility(View.VISIBLE);
            dac_list_rl.setVisibility(View.VISIBLE);
            restore_factory_btn.setVisibility(View.VISIBLE);

            // Only HOME and AWAY are matched. Any other current scene, such as SLEEP, keeps the
            // layout's default backgrounds and tip text.
            if (curSceneId == SceneID.HOME.intValue()) {
                mode_home_rl.setBackgroundResource(R.drawable.home_pressed);
                mode_away_rl.setBackgroundResource(R.drawable.away);
                alarm_status_tv.setText(getResources().getString(R.string.home_mode_tips));
            } else if (curSceneId == SceneID.AWAY.intValue()) {
                mode_home_rl.setBackgroundResource(R.drawable.home);
                mode_away_rl.setBackgroundResource(R.drawable.away_pressed);
                alarm_status_tv.setText(getResources().getString(R.string.away_mode_tips));
            }
        }
    }

    /**
     * Needs mDeviceId, hmViewerDevice and sceneManager to be set already. It also expects the
     * cache to hold a config for this device, since the result is dereferenced right away.
     */
    private void loadDeviceConfig() {
        deviceConfig = DeviceConfigCache.getInstance().getDeviceConfig(mDeviceId);

        // 从缓存里面获取外设设置列表
        dacInfoList = deviceConfig.getDacInfoList();

        if (dacInfoList != null) {
            // 将设备自带的门铃去掉
            Iterator<DacInfo> it = dacInfoList.iterator();
            while (it.hasNext()) {
                DacInfo dacInfo = it.next();
                if (dacInfo.getDacType() == DACDevice.INNER_DOORBELL.intValue()) {
                    it.remove();
                }
            }
        }

        // 从缓存中获取情景列表
        sceneInfoList = sceneManager.getSceneInfoList2(mDeviceId);
        // A non-empty scene list means the scenes were set up before, so only the current scene id
        // is read from the config.
        if (sceneInfoList != null && sceneInfoList.size() != 0) {
            curSceneId = deviceConfig.getCurSceneId();
            Log.i(BaseActivity.TAG, "curSceneId: " + curSceneId);
        } else {
            // 初始化所有的模式到设备中
            hmViewerDevice.addOneScene(mDeviceId, SceneID.NO_MODE.intValue());
            hmViewerDevice.addOneScene(mDeviceId, SceneID.SLEEP.intValue());
            hmViewerDevice.addOneScene(mDeviceId, SceneID.HOME.intValue());
            hmViewerDevice.addOneScene(mDeviceId, SceneID.AWAY.intValue());
            // 初始化当前在设备中各模式的状态
            SceneInfo sceneInfo = new SceneInfo();
            sceneInfo.setSceneId(SceneID.NO_MODE.intValue());
            sceneInfo.setSceneName("无模式");
            DeviceSetting deviceSetting = new DeviceSetting();
            // Seeded open flags are NOTENABLE for NO_MODE (shown as "not change"), CLOSE for SLEEP
            // (shown as off), and OPEN for HOME and AWAY (shown as on). Every entry gets
            // settingFlag true.
            deviceSetting.setOpenFlag(DACSwitchStatus.NOTENABLE.intValue());
            deviceSetting.setSettingFlag(true);
            sceneInfo.setDeviceSetting(deviceSetting);
            hmViewerDevice.updateDeviceSettingToScene(mDeviceId, SceneID.NO_MODE.intValue(), deviceSetting);

            SceneInfo sceneInfo1 = new SceneInfo();
            sceneInfo1.setSceneId(SceneID.SLEEP.intValue());
            sceneInfo1.setSceneName(getString(R.string.alarm_sleep_mode_tips));
            DeviceSetting deviceSetting1 = new DeviceSetting();
            deviceSetting1.setOpenFlag(DACSwitchStatus.CLOSE.intValue());
            deviceSetting1.setSettingFlag(true);
            hmViewerDevice.updateDeviceSettingToScene(mDeviceId, SceneID.SLEEP.intValue(), deviceSetting1);
            sceneInfo1.setDeviceSetting(deviceSetting1);

            SceneInfo sceneInfo2 = new SceneInfo();
            sceneInfo2.setSceneId(SceneID.HOME.intValue());
            sceneInfo2.setSceneName(getString(R.string.alarm_home_mode_tips));
            DeviceSetting deviceSetting2 = new DeviceSetting();
            deviceSetting2.setOpenFlag(DACSwitchStatus.OPEN.intValue());
            deviceSetting2.setSettingFlag(true);
            hmViewerDevice.updateDeviceSettingToScene(mDeviceId, SceneID.HOME.intValue(), deviceSetting2);
            sceneInfo2.setDeviceSetting(deviceSetting2);

            SceneInfo sceneInfo3 = new SceneInfo();
            sceneInfo3.setSceneId(SceneID.AWAY.intValue());
            sceneInfo3.setSceneName(getString(R.string.alarm_away_mode_tips));
            DeviceSetting deviceSetting3 = new DeviceSetting();
            deviceSetting3.setOpenFlag(DACSwitchStatus.OPEN.intValue());
            deviceSetting3.setSettingFlag(true);
            hmViewerDevice.updateDeviceSettingToScene(mDeviceId, SceneID.AWAY.intValue(), deviceSetting3);
            sceneInfo3.setDeviceSetting(deviceSetting3);

            // A null list is replaced by a new one that is attached to the config, so later reads
            // through the config see the seeded scenes. An empty list that is not null is appended
            // to as it is.
            if (sceneInfoList == null) {
                sceneInfoList = new ArrayList<SceneInfo>();
                deviceConfig.setSceneInfoList(sceneInfoList);
            }
            sceneInfoList.add(sceneInfo);
            sceneInfoList.add(sceneInfo1);
            sceneInfoList.add(sceneInfo2);
            sceneInfoList.add(sceneInfo3);

            // The device is switched to NO_MODE and the cache records it, so initView then shows
            // the switch off with every control hidden.
            HMViewer.getInstance().getHmViewerCmd().switchScene(mDeviceId, SceneID.NO_MODE.intValue());
            // 更新当前情景
            DeviceConfigCache.getInstance().getDeviceConfig(mDeviceId).setCurSceneId(SceneID.NO_MODE.intValue());

            curSceneId = SceneID.NO_MODE.intValue();
        }
        initView();
    }

    /**
     * Looks up the peripheral's setting in the displayed scene (selectSceneId), not necessarily in
     * curSceneId. When the lookup returns null the label is not touched.
     */
    private void setDACSwitchStatus(ViewHolder holder, long dacId, int dacType) {
        DacSetting dacSetting = sceneManager.getDacSetting(mDeviceId, selectSceneId, dacId, dacType);
        if (dacSetting != null) {
            int openStatus = dacSetting.getOpenFlag();
            // OPEN maps to the on label and NOTENABLE to the unchanged label. Every other flag,
            // CLOSE included, maps to the off label.
            if (openStatus == DACSwitchStatus.OPEN.intValue()) {
                holder.status.setText(getResources().getString(R.string.switch_on_label));
            } else {
                if (openStatus == DACSwitchStatus.NOTENABLE.intValue()) {
                    holder.status.setText(getResources().getString(R.string.not_change_label));
                } else {
                    holder.status.setText(getResources().getString(R.string.switch_off_label));
                }
            }
        }
    }

    /**
     * Row 0 is always the camera, and rows 1..n map to dacInfoList entries 0..n-1, offset by one.
     */
    class SensorListAdapter extends BaseAdapter {

        public int getCount() {
            // The camera row is counted even with no peripherals. A null list gives 1 row, and
            // three peripherals give 4 rows.
            return (dacInfoList == null ? 0 : dacInfoList.size()) + 1;
        }

        public Object getItem(int position) {
            // Undoes the one-row offset for peripheral rows.
            return dacInfoList.get(position - 1);
        }

        public long getItemId(int position) {
            return position;
        }

        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Reuses recycled rows through the ViewHolder stored in the tag, so the findViewById
            // lookups happen only when a row is inflated.
            if (convertView == null) {
                convertView = LayoutInflater.from(SceneModeSettingActivity.this).inflate(R.layout.workmode_sensor_list_item, null);
                holder = new ViewHolder();
                holder.icon = convertView.findViewById(R.id.sensor_img);
                holder.name = convertView.findViewById(R.id.sensor_name_tv);
                holder.type = convertView.findViewById(R.id.sensor_type_tv);
                holder.status = convertView.findViewById(R.id.sensor_switch_tv);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // 当position为0时，为摄像机
            if (position == 0) {
                holder.icon.setImageResource(R.drawable.ipc_switch);
                // Falls back to the default device name when the config has no device info or the
                // stored name is empty.
                String deviceName = "";
                if (deviceConfig.getDeviceInfo() != null) {
                    deviceName = deviceConfig.getDeviceInfo().getDeviceName();
                }
                if (TextUtils.isEmpty(deviceName)) {
                    deviceName = SceneModeSettingActivity.this.getResources().getString(
                            R.string.default_new_device_name);
                }
                holder.name.setText(deviceName);
                // 摄像机的开关状态
                DeviceSetting deviceSetting = sceneManager.getDeviceSetting(mDeviceId, selectSceneId);
                if (deviceSetting != null) {

                    int openStatus = deviceSetting.getOpenFlag();
                    if (openStatus == DACSwitchStatus.OPEN.intValue()) {
                        holder.status.setText(SceneModeSettingActivity.this.getResources().getString(
                                R.string.switch_on_label));
                    } else {
                        if (openStatus == DACSwitchStatus.NOTENABLE.intValue()) {
                            holder.status.setText(SceneModeSettingActivity.this.getResources().getString(
                                    R.string.not_change_label));
                        } else {
                            holder.status.setText(SceneModeSettingActivity.this.getResources().getString(
                                    R.string.switch_off_label));
                        }
                    }
                } else {
                    holder.status.setText(SceneModeSettingActivity.this.getResources().getString(
                            R.string.switch_off_label));
                }
                holder.type.setText(SceneModeSettingActivity.this.getResources().getString(
                        R.string.tabbar_deviceList_tips));

            } else {
                // Peripheral rows exist only when the list has entries, and position - 1 is the
                // index into it.
                if (dacInfoList != null && dacInfoList.size() > 0) {
                    DacInfo dacInfo = dacInfoList.get(position - 1);
                    int dacType = dacInfo.getDacType();
                    long dacId = dacInfo.getDacId();
                    // Each recognised type sets its own icon and type label, with the peripheral's
                    // stored name. The motion and human-detection types further down use fixed
                    // names and the device-list label instead.
                    if (dacType == DACDevice.PIR.intValue()) {
                        holder.icon.setImageResource(R.drawable.body_sensor);
                        holder.name.setText(dacInfo.getDacName());
                        holder.type.setText(SceneModeSettingActivity.this.getResources().getString(
                                R.string.setting_body_sensor_label));
                        setDACSwitchStatus(holder, dacId, dacType);

                    } else if (dacType == DACDevice.SMOKE_TRANSDUCER.intValue()) {
                        holder.icon.setImageResource(R.drawable.smoke_sensor);
                        holder.name.setText(dacInfo.getDacName());
                        holder.type.setText(SceneModeSettingActivity.this.getResources().getString(
                                R.string.setting_smoke_sensor_label));
                        setDACSwitchStatus(holder, dacId, dacType);

                    } else if (dacType == DACDevice.DOOR_SWITCH.intValue()) {
                        holder.icon.setImageResource(R.drawable.gate_sensor);
                        holder.name.setText(dacInfo.getDacName());
                        holder.type.setText(SceneModeSettingActivity.this.getResources().getString(
                                R.string.setting_gate_sensor_label));
                        setDACSwitchStatus(holder, dacId, dacType);

                    } else if (dacType == DACDevice.GAS_SENSOR.intValue()) {
                        holder.icon.setImageResource(R.drawable.gas_sensor);
                        holder.name.setText(dacInfo.getDacName());
                        holder.type.setText(SceneModeSettingActivity.this.getResources().getString(
                                R.string.setting_gas_sensor_label));
                        setDACSwitchStatus(holder, dacId, dacType);

                    } else if (dacType == DACDevice.JACK.intValue()) {
                        holder.icon.setImageResource(R.drawable.outlet_type_1_small);
                        holder.name.setText(dacInfo.getDacName());
                        holder.type.setText(SceneModeSettingActivity.this.getResources().getString(
                                R.string.outlet_base_type_label));
                        setDACSwitchStatus(holder, dacId, dacType);

                    } else if (dacType == DACDevice.DOORBELL.intValue()) {
                        holder.icon.setImageResource(R.drawable.doorbell_small);
                        holder.name.setText(dacInfo.getDacName());
                        holder.type.setText(SceneModeSettingActivity.this.getResources().getString(
                                R.string.doorbell_label));
                        setDACSwitchStatus(holder, dacId, dacType);

                    } else if (dacType == DACDevice.MOTION.intValue()) {
                        holder.icon.setImageResource(R.drawable.motion_detect);
                        holder.name.setText(getString(R.string.alarm_motion_detect_label));
                        holder.type.setText(getString(R.string.tabbar_deviceList_tips));
                        setDACSwitchStatus(holder, dacId, dacType);

                    } else if (dacType == DACDevice.HUMAN_DETECT.intValue()) {
                        holder.icon.setImageResource(R.drawable.person_alert);
                        holder.name.setText(getString(R.string.push_body_detected_alert_title));
                        holder.type.setText(getString(R.string.tabbar_deviceList_tips));
                        setDACSwitchStatus(holder, dacId, dacType);

                    }
                }
            }
            return convertView;
        }
    }

    /**
     * Caches the four row views of an inflated list item so recycled rows can be refilled without
     * new lookups.
     */
    class ViewHolder {
        ImageView icon;
        TextView name;
        TextView type;
        TextView status;
    }

    /**
     * 切换情景模式
     */
    final void switchScene() {
        // Sends curSceneId, not selectSceneId. The callback gets both the activity and the
        // request.
        SwitchSceneRequest request = new SwitchSceneRequest(this, mDeviceId, curSceneId);

        request.request(new SceneSwitchCallback(this, request));
    }

    /**
     * 更新情景配置
     */
    final void updateSceneConfig() {
        // 更新当前设备中的情景
        DeviceConfigCache.getInstance().getDeviceConfig(mDeviceId).setCurSceneId(curSceneId);

        // 更新缓存中各模式的外设配置和摄像机配置
        sceneInfoList = sceneManager.getSceneInfoList2(mDeviceId);
        // Pushes every cached scene's peripheral settings and camera setting back into the device
        // object, one update per peripheral and one per scene.
        if (sceneInfoList != null && sceneInfoList.size() > 0) {
            for (SceneInfo sceneInfo : sceneInfoList) {
                ArrayList<SceneDacSetting> sceneDacSettingList = sceneInfo.getSceneDacSettingList();
                if (sceneDacSettingList != null) {
                    for (SceneDacSetting sceneDacSetting : sceneDacSettingList) {
                        hmViewerDevice.updateOneDACSettingToScene(mDeviceId,
                                sceneInfo.getSceneId(), sceneDacSetting.getDacType(),
                                sceneDacSetting.getDacId(), sceneDacSetting.getDacSetting());
                    }
                }
                hmViewerDevice.updateDeviceSettingToScene(mDeviceId,
                        sceneInfo.getSceneId(), sceneInfo.getDeviceSetting());
            }
        }

        // 当配置不为不变时，更新摄像机布撤防
        DeviceSetting deviceSetting = sceneManager.getDeviceSetting(mDeviceId, curSceneId);
        // The device's open flag is copied only from a setting that is marked set and is not
        // NOTENABLE. For example, seeded HOME (OPEN) updates it, while NO_MODE (NOTENABLE) leaves
        // it as it was.
        if (deviceSetting != null && deviceSetting.isSettingFlag() && deviceSetting.getOpenFlag() != DACSwitchStatus.NOTENABLE.intValue()) {
            // 开启摄像机布防与撤防功能
            DeviceConfigCache.getInstance().getDeviceConfig(mDeviceId).getDeviceInfo().setOpenFlag(deviceSetting.getOpenFlag());
        }
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // This request code is the one onItemClick uses to start DACSwitchActivity. An OK
            // result only redraws the rows, so the labels are read again from the scene manager.
            case 8019:
                if (resultCode == RESULT_OK) {
                    DACListAdapter.notifyDataSetChanged();
                }
                break;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Reloads this device's cached config before closing, the same as the back_layout branch
        // of onClick.
        DeviceConfigCache.getInstance().loadDeviceConfig(mDeviceId);
        finish();
    }

    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Reacts only to a touch by the user, so the setChecked calls in initView do not change
        // visibility or get tracked.
        if (buttonView.isPressed()) {
            if (buttonView.getId() == R.id.mode_switch) {
                EventTracker.trackSwitchState(this, "assist_on_off",
                        "assist_state", isChecked);
                // Toggling shows or hides the controls only. curSceneId and selectSceneId keep
                // their values.
                if (isChecked) {
                    mode_select_rl.setVisibility(View.VISIBLE);
                    alarm_status_tv.setVisibility(View.VISIBLE);
                    dac_list_rl.setVisibility(View.VISIBLE);
                    restore_factory_btn.setVisibility(View.VISIBLE);
                    DACListAdapter.notifyDataSetChanged();
                } else {
                    mode_select_rl.setVisibility(View.GONE);
                    alarm_status_tv.setVisibility(View.GONE);
                    dac_list_rl.setVisibility(View.GONE);
                    restore_factory_btn.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int viewId = v.getId();
        if (viewId == R.id.back_layout) {
            DeviceConfigCache.getInstance().loadDeviceConfig(mDeviceId);
            finish();
        } else if (viewId == R.id.mode_home_rl) {
            // Setting both ids makes the list show this mode and makes a later switchScene send
            // it.
            curSceneId = selectSceneId = SceneID.HOME.intValue();
            mode_home_rl.setBackgroundResource(R.drawable.home_pressed);
            mode_away_rl.setBackgroundResource(R.drawable.away);
            alarm_status_tv.setText(getResources().getString(R.string.home_mode_tips));
            DACListAdapter.notifyDataSetChanged();
        } else if (viewId == R.id.mode_away_rl) {
            curSceneId = selectSceneId = SceneID.AWAY.intValue();
            mode_home_rl.setBackgroundResource(R.drawable.home);
            mode_away_rl.setBackgroundResource(R.drawable.away_pressed);
            alarm_status_tv.setText(getResources().getString(R.string.away_mode_tips));
            DACListAdapter.notifyDataSetChanged();
        } else if (viewId == R.id.add_sensor_tv) {
            // Opens DeviceNotConnectAntennaActivity for the same device id.
            startActivity(new Intent(SceneModeSettingActivity.this, DeviceNotConnectAntennaActivity.class).putExtra("deviceId", mDeviceId));
        } else if (viewId == R.id.option_layout) {
            // Shows a progress dialog and waits for the device to wake. The rest of the save flow
            // belongs to SceneAwakeListener, which is given this activity.
            progressDialogs();
            RequestManager.getInstance().awakeDeviceAndWait(mDeviceId, new SceneAwakeListener(this));
        } else if (viewId == R.id.restore_factory_btn) {
            // 恢复出厂设置
            sceneManager.refreshSceneOpenFlags(mDeviceId);
            DACListAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A custom title feature has to be requested before setContentView, and customTitleBar
        // runs only after the layout is set.
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        // Setup runs on every create, including when restoring saved state.
        setContentView(R.layout.scene_mode_setting_layout);
        customTitleBar(R.layout.custom_title_bar_main, R.string.alarm_mode_tips, R.string.back_nav_item, R.string.save_btn, 0);

        // Every cache, scene-manager and device call in this activity is keyed by this id.
        mDeviceId = getIntent().getStringExtra("deviceId");
        hmViewerDevice = HMViewer.getInstance().getHmViewerDevice();
        sceneManager = SceneDacManager.getInstance();
        // Comes after the two singletons are fetched, because the seeding path uses both of them.
        loadDeviceConfig();
        // Reports whether the device's antenna flag is set, and it needs the cached device info to
        // be non-null.
        EventTracker.trackAssistantUsb(this, DeviceConfigCache.getInstance().getDeviceConfig(mDeviceId).getDeviceInfo().isAntennaFlag() ? "是" : "否");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Passing null drops every pending callback and message on this handler when the activity
        // is destroyed.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Works on the displayed scene. When the scene manager has no entry for it, the row click
        // opens nothing.
        SceneInfo sceneInfo = sceneManager.getSceneInfo(mDeviceId, selectSceneId);
        if (sceneInfo != null) {
            Intent intent = new Intent(SceneModeSettingActivity.this, DACSwitchActivity.class);
            intent.putExtra("deviceId", mDeviceId);
            intent.putExtra("scene_id", selectSceneId);

            // 当position为0时为摄像头详情
            if (position == 0) {
                // The camera row passes the scene's device setting flag when there is one.
                isDeviceSetting = true;
                DeviceSetting deviceSetting = sceneInfo.getDeviceSetting();
                if (deviceSetting != null) {
                    intent.putExtra("dac_open_flag", deviceSetting.getOpenFlag());
                }
            } else {
                isDeviceSetting = false;
                if (dacInfoList != null && dacInfoList.size() > 0) {
                    // Finds the first scene setting whose id and type both match the clicked
                    // peripheral. When none matches, "dac_open_flag" is left out of the intent.
                    DacInfo dacInfo = dacInfoList.get(position - 1);
                    long dacId = dacInfo.getDacId();
                    int dacType = dacInfo.getDacType();
                    intent.putExtra("dac_id", dacId);
                    intent.putExtra("dac_type", dacType);
                    // 情景外设配置
                    ArrayList<SceneDacSetting> sceneDacSettingList = sceneInfo
                            .getSceneDacSettingList();
                    if (sceneDacSettingList != null) {
                        for (SceneDacSetting sceneSetting : sceneDacSettingList) {
                            if (sceneSetting.getDacId() == dacId
                                    && sceneSetting.getDacType() == dacType) {
                                DacSetting dacSetting = sceneSetting.getDacSetting();
                                if (dacSetting != null) {
                                    intent.putExtra("dac_open_flag", dacSetting.getOpenFlag());
                                }
                                break;
                            }
                        }
                    }
                }
            }
            intent.putExtra("intent_is_device_setting", isDeviceSetting);
            // 8019 is the request code that onActivityResult checks before redrawing the list.
            startActivityForResult(intent, 8019);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Closes the page timing that onResume opens under the same page name.
        EventTracker.onPageEnd("情景模式");
        EventTracker.onPause(SceneModeSettingActivity.this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        EventTracker.onPageStart("情景模式");
        EventTracker.onResume(SceneModeSettingActivity.this);
    }
}

/*
 * Lets the user view and edit a camera's motion-alarm settings and writes them to the device. On
 * creation it reads the cached device configuration, finds the motion DAC and the optional
 * human-detect DAC, pads each schedule list to two entries, and merges the motion pair into one
 * editable ScheduleInfo held in scheduleInfo. Picker screens report back through onActivityResult,
 * which updates the shared fields and their labels, while the switches change flags only when the
 * user presses them. Save wakes the device, and operationDAC then sends the motion open flag,
 * either as a command request or directly followed by saveConfig. saveConfig splits the merged
 * schedule back into two entries for each DAC, pushes every setting through hmViewerDevice and the
 * cache, and closes the screen.
 */
package com.torrelia.care.viewer.setting;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.SwitchCompat;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixvevan.client.bean.CameraInfo;
import com.ixvevan.client.bean.DacInfo;
import com.ixvevan.client.bean.DeviceInfo;
import com.ixvevan.client.bean.ScheduleInfo;
import com.ixvevan.client.bean.Sensitivity;
import com.ixvevan.client.business.HMViewer;
import com.ixvevan.client.business.HMViewerDevice;
import com.ixvevan.client.constant.DACDevice;
import com.ixvevan.client.constant.DACSwitchStatus;
import com.ixvevan.client.constant.PushInterval;
import com.torrelia.care.viewer.R;
import com.torrelia.care.viewer.analytics.EventTracker;
import com.torrelia.care.viewer.main.BaseActivity;
import com.torrelia.care.viewer.request.OperateDacRequest;
import com.torrelia.framwork.base.RequestManager;
import com.torrelia.framwork.bean.DeviceConfig;
import com.torrelia.framwork.device.DeviceConfigCache;
import com.torrelia.framwork.device2.DeviceManager;
import com.torrelia.framwork.util.StringUtils;
import com.torrelia.prompttone.PromptToneActivity;
import com.torrelia.prompttone.setting.PromptToneManager;

import java.util.ArrayList;
import java.util.List;

public class AlarmSettingActivity extends BaseActivity implements
        CompoundButton.OnCheckedChangeListener {
    /**
     * Open flags hold DACSwitchStatus int values; refreshView reads them from the DAC settings and
     * the switches overwrite them, and saveConfig writes them back.
     */
    int motionOpenFlag;
    int humanOpenFlag;
    int originMotionOpenFlag;
    int originHumanOpenFlag;
    SwitchCompat motion_detect_switch;
    SwitchCompat human_detect_switch;
    private RelativeLayout human_detect_rl;
    private TextView human_trace_tv;
    /**
     * Human-trace flag as a DACSwitchStatus value, read from the human DAC and replaced by the
     * SwitchSelectionActivity result.
     */
    private int humanTraceFlag;
    private RelativeLayout human_trace_rl;
    String mDeviceId;
    DacInfo mMotionDacInfo;
    DacInfo mHumanDacInfo;
    private DeviceConfig deviceConfig;
    private List<DacInfo> dacInfoList;
    private RelativeLayout alarm_time_setting_rl;
    private List<CameraInfo> cameraInfoList;
    private TextView sensitivity_tv;
    private RelativeLayout sensitivity_rl;
    private TextView alarm_time_tv;
    private TextView alarm_week_tv;
    private TextView alarm_interval_tv;
    private RelativeLayout alarm_interval_rl;
    private RelativeLayout alarm_duration_rl;
    private SwitchCompat buzzer_switch;
    private int buzzerFlag;
    /**
     * Push interval as a PushInterval int value; saveConfig hands it to DeviceManager.
     */
    private int pushInterval;
    /**
     * True when the merged schedule ends on the following day; parseTime then appends a next-day
     * tip and splitScheduleInfo cuts the period at midnight.
     */
    private boolean isCrossDay;
    /**
     * The single merged schedule shown on screen; time picker results and switch resets are
     * written into it, and saveConfig splits it into both DACs' lists.
     */
    private ScheduleInfo scheduleInfo;

    /**
     * Bound to the main looper so posted work runs on the UI thread; onDestroy clears it.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Chosen from the device OS version in refreshView; when true, open flags go out as
     * OperateDacRequest commands instead of direct setDACOpenFlag calls.
     */
    private boolean supportCmdOperateDAC;
    /**
     * Index into cameraInfoList and the camera id passed to setDeviceCamAlarmRecordTime.
     */
    private int cameraId;
    /**
     * Alarm record duration in seconds; 0 is shown as the "off" label, any other value with an "s"
     * suffix.
     */
    private int alarmDuration;
    private TextView alarm_duration_tv;
    /**
     * Read from the app device config in refreshView; controls whether the lighting row is shown
     * and whether saveConfig sends the lighting flag.
     */
    private boolean supportLightingAlarm;
    private SwitchCompat lightingAlarm_switch;
    private RelativeLayout lightingAlarm_rl;
    private int lightingAlarmFlag;
    private RelativeLayout goto_video;
    private TextView mVideoName;
    private DeviceInfo deviceInfo;
    private RelativeLayout mSelect_cycle_num;
    private TextView mCycleNum;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A window feature has to be requested before setContentView, which is why this call comes
        // first.
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        //设置铃声重置
        PromptToneManager.getInstance(this).setSoundName("");
        // Clears the prompt-tone manager's sound name and loop count, so no choice from an earlier
        // screen carries over.
        PromptToneManager.getInstance(this).setLoopCount(0);
        // Everything is set up on every creation, including a restore, so mDeviceId and the views
        // are always set.
        setContentView(R.layout.motion_alarm_setting_layout);
        customTitleBar(R.layout.custom_title_bar_main,
                R.string.setting_alarm_setting_label, R.string.back_nav_item,
                R.string.save_btn, 0);
        // The device id comes from the "deviceId" extra and keys every cache, manager and device
        // call below.
        mDeviceId = getIntent().getStringExtra("deviceId");
        // Kept for operationDAC and saveConfig, which send the settings through this device
        // interface.
        hmViewerDevice = HMViewer.getInstance().getHmViewerDevice();

        // May finish the activity at once when the configuration has no usable DAC data; initView
        // runs only on success.
        loadDeviceConfig();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Hardware back asks the cache to load this device's configuration again before the
            // default key handling runs.
            DeviceConfigCache.getInstance().loadDeviceConfig(mDeviceId);
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A null token matches every callback and message, so nothing queued on the handler runs
        // once the activity is gone.
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Caches the localized day labels used by checkWeek; initView calls this before refreshView so
     * the labels are set in time.
     */
    private void initResource() {
        everyday = getString(R.string.motion_setting_dayly_schedule_everyday_text);
        monday = getString(R.string.motion_setting_schedule_mon);
        tuesday = getString(R.string.motion_setting_schedule_tue);
        wednesday = getString(R.string.motion_setting_schedule_wed);
        thursday = getString(R.string.motion_setting_schedule_thu);
        friday = getString(R.string.motion_setting_schedule_fri);
        saturday = getString(R.string.motion_setting_schedule_sat);
        sunday = getString(R.string.motion_setting_schedule_sun);
    }

    private String everyday;
    private String monday;
    private String tuesday;
    private String wednesday;
    private String thursday;
    private String friday;
    private String saturday;
    private String sunday;

    private void loadConfigFail() {
        // Shows the failure toast and closes the screen; callers return right after, so the views
        // are never wired.
        showToast(R.string.warnning_request_failed);
        AlarmSettingActivity.this.finish();
    }

    private void loadDeviceConfig() {
        // 获取设备配置信息
        deviceConfig = DeviceConfigCache.getInstance().getDeviceConfig(
                mDeviceId);
        this.deviceInfo = deviceConfig.getDeviceInfo();
        dacInfoList = deviceConfig.getDacInfoList();
        // A null or empty DAC list means the configuration did not load, so the screen closes
        // with a failure toast.
        if (dacInfoList == null || dacInfoList.size() == 0) {
            loadConfigFail();
            return;
        }
        // Each DAC is matched on its type; if the list holds several of one type, the last one
        // read is kept.
        for (DacInfo dacInfo : dacInfoList) {
            if (dacInfo.getDacType() == DACDevice.MOTION.intValue()) {
                mMotionDacInfo = dacInfo;
                ArrayList<ScheduleInfo> list = mMotionDacInfo
                        .getScheduleInfoList();
                // Schedules are padded to two entries: an empty or missing list becomes two
                // default periods, a single entry gains one default second entry, and a list of
                // two or more is left as it is. mergeScheduleInfo and splitScheduleInfo act only
                // on lists of exactly two.
                if (list == null || list.size() == 0) {
                    list = assembleScheduleList();
                } else if (list.size() == 1) {
                    ScheduleInfo item = assembleSchedule();
                    list.add(item);
                }
                // Stores the padded list back on the DAC, so saveConfig later works on the same
                // list object.
                mMotionDacInfo.setScheduleInfoList(list);
            } else if (dacInfo.getDacType() == DACDevice.HUMAN_DETECT
                    .intValue()) {
                mHumanDacInfo = dacInfo;
                ArrayList<ScheduleInfo> list = mHumanDacInfo
                        .getScheduleInfoList();
                // Same padding as for the motion DAC, so the human schedule list can receive the
                // split schedule on save.
                if (list == null || list.size() == 0) {
                    list = assembleScheduleList();
                } else if (list.size() == 1) {
                    ScheduleInfo item = assembleSchedule();
                    list.add(item);
                }
                mHumanDacInfo.setScheduleInfoList(list);
            }
        }
        // The motion DAC is required; without it the screen shows the failure toast and closes.
        if (mMotionDacInfo == null) {// 说明设备不支持移动侦测
            loadConfigFail();
        } else {
            cameraInfoList = deviceConfig.getCameraInfoList();
            // The record duration is read only when there is at least one camera; otherwise
            // alarmDuration keeps its current value.
            if (null != cameraInfoList && cameraInfoList.size() > 0) {
                alarmDuration = cameraInfoList.get(cameraId).getAlarmRecordDuration();
            }
            initView();
        }
    }

    private void initView() {
        // Looks up every row and switch and attaches this activity as their click or checked
        // listener.
        motion_detect_switch = (SwitchCompat) this
                .findViewById(R.id.motion_detect_switch);
        motion_detect_switch.setOnCheckedChangeListener(this);
        human_detect_switch = (SwitchCompat) this
                .findViewById(R.id.human_detect_switch);
        human_detect_switch.setOnCheckedChangeListener(this);
        human_detect_rl = (RelativeLayout) this.findViewById(R.id.human_detect_rl);
        human_trace_rl = (RelativeLayout) this.findViewById(R.id.human_trace_rl);
        human_trace_tv = (TextView) this.findViewById(R.id.human_trace_tv);
        human_trace_rl.setOnClickListener(this);
        sensitivity_rl = (RelativeLayout) this.findViewById(R.id.sensitivity_rl);
        sensitivity_rl.setOnClickListener(this);
        mSelect_cycle_num = (RelativeLayout) findViewById(R.id.select_cycle_num);
        mSelect_cycle_num.setOnClickListener(this);
        sensitivity_tv = (TextView) this.findViewById(R.id.sensitivity_tv);
        alarm_time_tv = (TextView) this.findViewById(R.id.alarm_time_tv);
        alarm_week_tv = (TextView) this.findViewById(R.id.alarm_week_tv);
        alarm_time_setting_rl = (RelativeLayout) this
                .findViewById(R.id.alarm_time_setting_rl);
        alarm_time_setting_rl.setOnClickListener(this);
        alarm_interval_rl = (RelativeLayout) this
                .findViewById(R.id.alarm_interval_rl);
        alarm_interval_rl.setOnClickListener(this);
        alarm_interval_tv = (TextView) this.findViewById(R.id.alarm_interval_tv);

        buzzer_switch = (SwitchCompat) this.findViewById(R.id.buzzer_switch);
        buzzer_switch.setOnCheckedChangeListener(this);
        lightingAlarm_rl = (RelativeLayout) this.findViewById(R.id.lightingAlarm_rl);
        lightingAlarm_switch = (SwitchCompat) this.findViewById(R.id.lightingAlarm_switch);
        lightingAlarm_switch.setOnCheckedChangeListener(this);

        alarm_duration_rl = (RelativeLayout) this.findViewById(R.id.alarm_duration_rl);
        alarm_duration_rl.setOnClickListener(this);
        alarm_duration_tv = (TextView) this.findViewById(R.id.alarm_duration_tv);

        //设置设备铃声
        goto_video = (RelativeLayout) findViewById(R.id.goto_video);
        goto_video.setOnClickListener(this);
        mVideoName = (TextView) findViewById(R.id.video_name);
        mCycleNum = (TextView) findViewById(R.id.cycle_num);

        // Power-saving devices show the record-duration row in place of the schedule and
        // push-interval rows; other devices get the reverse.
        if (DeviceManager.getInstance().isPowerSaving(mDeviceId)) {
            alarm_time_setting_rl.setVisibility(View.GONE);
            alarm_interval_rl.setVisibility(View.GONE);
            alarm_duration_tv.setVisibility(View.VISIBLE);
            alarm_duration_rl.setVisibility(View.VISIBLE);
        } else {
            alarm_time_setting_rl.setVisibility(View.VISIBLE);
            alarm_interval_rl.setVisibility(View.VISIBLE);
            alarm_duration_tv.setVisibility(View.GONE);
            alarm_duration_rl.setVisibility(View.GONE);
        }
        // Day labels must be loaded before refreshView, because refreshView calls checkWeek.
        initResource();
        refreshView();
    }

    /*
    * 合并两个时段的信息
    * 需要处理跨天的情况
    * */
    private ScheduleInfo mergeScheduleInfo(ArrayList<ScheduleInfo> list) {
        // Returns a new ScheduleInfo; when the list does not hold exactly two entries, the
        // default-constructed object is returned unchanged.
        ScheduleInfo info = new ScheduleInfo();
        if (list != null && list.size() == 2) {
            ScheduleInfo first = list.get(0);
            ScheduleInfo second = list.get(1);
            boolean enable1 = first.isEnable();
            boolean enable2 = second.isEnable();
            int startSecond1 = first.getStartSecond();
            int startSecond2 = second.getStartSecond();
            int endSecond1 = first.getEndSecond();
            int endSecond2 = second.getEndSecond();
            int weekFlag1 = first.getWeekFlag();
            int weekFlag2 = second.getWeekFlag();
            // Both enabled: start, week and enable come from the first entry. If the second starts
            // after the first ends, it is ignored and the first end is kept. Otherwise the end is
            // taken from the second entry, or from the first when the second ends at 0.
            if (enable1 && enable2) { //两个都启用
                info.setEnable(true);
                info.setWeekFlag(weekFlag1);
                info.setStartSecond(startSecond1);
                if (startSecond2 > endSecond1) {
                    info.setEndSecond(endSecond1);
                } else if (startSecond2 <= endSecond1) {
                    // Cross-day case, for example first 79200-86340 (22:00-23:59) and second
                    // 0-21600 (00:00-06:00): the second starts at 0 and ends before 79200, so the
                    // result is 79200-21600 with crossDay set. Two default 0-86340 entries fail
                    // the last test (86340 is not below 0), so they merge to 0-86340 without
                    // crossDay.
                    if(endSecond1 == 86399 || endSecond1 == 86340){ //第一个是跨天情况
                        if(startSecond2 == 0){ //第二个从0开始
                            if(endSecond2 < startSecond1){ //end的值小于第一个的start值
                                info.setCrossDay(true);
                            }
                        }
                    }
                    if(endSecond2 == 0){
                        info.setEndSecond(endSecond1);
                    }else{
                        info.setEndSecond(endSecond2);
                    }
                }
            } else if (!enable1 && enable2) { //第一个禁用，第二个启用
                info.setEnable(true);
                info.setStartSecond(startSecond2);
                if(endSecond2 == 0){
                    info.setEndSecond(86340);
                }else{
                    info.setEndSecond(endSecond2);
                }
                info.setWeekFlag(weekFlag2);
            } else if (enable1 && !enable2) { // 第一个启用，第二个禁用
                info.setEnable(true);
                info.setStartSecond(startSecond1);
                info.setEndSecond(endSecond1);
                info.setWeekFlag(weekFlag1);
            } else {
                info.setEnable(false);
                info.setStartSecond(startSecond1);
                info.setEndSecond(endSecond1);
                info.setWeekFlag(weekFlag1);
            }
        }
        return info;
    }

    final void operationDAC() {
        // With command support, a progress dialog is shown and the motion open flag goes out as a
        // request whose result goes to AlarmSettingSaveListener; saveConfig is not called on this
        // path. Otherwise the flag is set directly and saveConfig follows at once.
        if (supportCmdOperateDAC) {
            progressDialogs();
            new OperateDacRequest(this, mDeviceId, mMotionDacInfo.getDacType(),
                    mMotionDacInfo.getDacId(), motionOpenFlag)
                    .request(new AlarmSettingSaveListener(this));
        } else {
            hmViewerDevice.setDACOpenFlag(mDeviceId,
                    mMotionDacInfo.getDacType(), mMotionDacInfo.getDacId(),
                    motionOpenFlag);
            saveConfig();
        }
    }

    /**
     * Start and end of the merged schedule in seconds from midnight.
     */
    private int startTime;
    private int endTime;
    /**
     * Day mask as read by checkWeek: bit 0 is Monday up to bit 6 for Sunday, and 127 sets all
     * seven.
     */
    private int weekFlag;
    /**
     * Sensitivity as a Sensitivity int value, shared by the motion and human DACs.
     */
    private int sensitivity;

    /**
     * Formats the period as "HH:mm-HH:mm" and drops the seconds. For example, endTime 86340 gives
     * hour 86340/3600 = 23 and minute 1439 - 1380 = 59, so "23:59"; 86399 also shows as "23:59".
     */
    private void parseTime() {
        int startSecond = startTime;
        int startHour = startSecond / 3600;
        int startMinute = (startSecond / 60) - (startHour * 60);
        int endSecond = endTime;
        int endHour = endSecond / 3600;
        int endMinute = (endSecond / 60) - (endHour * 60);
        String time = String.format("%02d", startHour) + ":"
                + String.format("%02d", startMinute) + "-"
                + String.format("%02d", endHour) + ":"
                + String.format("%02d", endMinute);
        if (isCrossDay) {
            // In cross-day mode, the next-day tip is added with its colons removed, inside
            // full-width brackets.
            String append = "（" + getString(R.string.client_next_day_tips).replace(":", "") + "）";
            time += append;
        }
        alarm_time_tv.setText(time);
    }

    private void checkWeek(int week, TextView view) {
        // A mask of 127 or 0 means every day. It reads as "all day" when the period is 0-86399 or
        // 0-86340, and as the "everyday" label for any other period.
        if ((week == 127 || week == 0)) {
            if (startTime == 0 && endTime == 86399) {
                view.setText(getResources().getString(R.string.client_alarm_setting_time_all_day_label));
            } else if (startTime == 0 && endTime == 86340) {
                view.setText(getResources().getString(R.string.client_alarm_setting_time_all_day_label));
            } else {
                view.setText(everyday);
            }
        } else {
            if (week == 0) {
                week = 127;
            }
            // Builds a comma list of the set days in Monday-to-Sunday order. For example, 0x05
            // gives the Monday and Wednesday labels.
            StringBuffer sb = new StringBuffer();
            if ((week & 0x01) > 0) {
                sb.append(monday);
                sb.append(",");
            }
            if ((week & 0x02) > 0) {
                sb.append(tuesday);
                sb.append(",");
            }
            if ((week & 0x04) > 0) {
                sb.append(wednesday);
                sb.append(",");
            }
            if ((week & 0x08) > 0) {
                sb.append(thursday);
                sb.append(",");
            }
            if ((week & 0x010) > 0) {
                sb.append(friday);
                sb.append(",");
            }
            if ((week & 0x020) > 0) {
                sb.append(saturday);
                sb.append(",");
            }
            if ((week & 0x040) > 0) {
                sb.append(sunday);
                sb.append(",");
            }
            // The trailing comma is cut off; if no day bit was set, the view keeps its earlier
            // text.
            if (StringUtils.isNotEmpty(sb.toString())) {
                CharSequence substring = sb.subSequence(0, sb.length() - 1);
                view.setText(substring);
            }
        }
    }

    private void refreshView() {
        // The open flags are saved into the origin fields as well, which keep the values read at
        // load time.
        motionOpenFlag = mMotionDacInfo.getDacSetting().getOpenFlag();
        originMotionOpenFlag = motionOpenFlag;
        // setChecked here fires onCheckedChanged, but the switch is not pressed, so the listener
        // ignores it.
        motion_detect_switch.setChecked(motionOpenFlag == DACSwitchStatus.OPEN
                .intValue());
        // Without a human DAC, both human rows are hidden. With one, the trace row is shown only
        // while human detection is open.
        if (mHumanDacInfo != null) {
            humanOpenFlag = mHumanDacInfo.getDacSetting().getOpenFlag();
            originHumanOpenFlag = humanOpenFlag;
            humanTraceFlag = mHumanDacInfo.getDacSetting().getHumanTraceFlag();
            human_detect_rl.setVisibility(View.VISIBLE);
            if (humanOpenFlag == DACSwitchStatus.OPEN.intValue()) {
                human_detect_switch.setChecked(true);
                human_trace_rl.setVisibility(View.VISIBLE);
            } else {
                human_detect_switch.setChecked(false);
                human_trace_rl.setVisibility(View.GONE);
            }
            human_trace_tv.setText(humanTraceFlag == DACSwitchStatus.OPEN.intValue() ? getString(R.string.switch_on_label) : getString(R.string.switch_off_label));
        } else {
            human_detect_rl.setVisibility(View.GONE);
            human_trace_rl.setVisibility(View.GONE);
        }
        // Only the motion schedule is merged and shown; saveConfig writes this one merged schedule
        // into the human DAC's list as well.
        ArrayList<ScheduleInfo> list = mMotionDacInfo.getScheduleInfoList();
        scheduleInfo = mergeScheduleInfo(list);
        startTime = scheduleInfo.getStartSecond();
        endTime = scheduleInfo.getEndSecond();
        weekFlag = scheduleInfo.getWeekFlag();
        // A schedule stored with a day bit above the seven days (0x80) is folded back to every
        // day.
        if (weekFlag > 127) {
            weekFlag = 127;
        }
        isCrossDay = scheduleInfo.isCrossDay();
        // Sensitivity comes from the motion DAC only; the human DAC receives the same value on
        // save.
        sensitivity = mMotionDacInfo.getDacSetting().getSensitive();
        parseTime();
        checkWeek(weekFlag, alarm_week_tv);
        setSensitivity();
        if (deviceInfo != null) {
            pushInterval = deviceInfo.getPushInterval();
        }
        showPushInterval();
        // Without device info, an empty version string is checked.
        supportCmdOperateDAC = StringUtils.isOsVersionSupported(deviceInfo != null ? deviceInfo.getOsVersion() : "");
        // The buzzer switch also decides whether the custom-sound rows are visible.
        buzzerFlag = mMotionDacInfo.getDacSetting().getAlarmFlag();
        if (buzzerFlag == DACSwitchStatus.OPEN.intValue()) {
            buzzer_switch.setChecked(true);
            setCustomSoundUI(true);
        } else {
            buzzer_switch.setChecked(false);
            setCustomSoundUI(false);
        }
        supportLightingAlarm = deviceConfig.getAppDevCfg().isSupportLightingAlarm();
        if (supportLightingAlarm) {
            lightingAlarm_rl.setVisibility(View.VISIBLE);
            // Without device info, the lighting flag falls back to CLOSE.
            lightingAlarmFlag = deviceInfo != null ? deviceInfo.getLightingAlarmFlag() : DACSwitchStatus.CLOSE.intValue();
            if (lightingAlarmFlag == DACSwitchStatus.OPEN.intValue()) {
                lightingAlarm_switch.setChecked(true);
            } else {
                lightingAlarm_switch.setChecked(false);
            }
        } else {
            lightingAlarm_rl.setVisibility(View.GONE);
        }
        if (alarmDuration == 0) {
            alarm_duration_tv.setText(R.string.switch_off_label);
        } else {
            alarm_duration_tv.setText(alarmDuration + "s");
        }
    }

    private HMViewerDevice hmViewerDevice;

    /**
     * Writes the motion open flag into the model and stores the whole configuration in the cache.
     * It then sends push interval, sensitivity, a fixed alarm interval of 20 and the split
     * schedule, first for the motion DAC and then for the human DAC. After that come the buzzer
     * flag for both, the lighting flag when supported and the record duration, and finally the
     * screen closes.
     */
    final void saveConfig() {
        mMotionDacInfo.getDacSetting().setOpenFlag(motionOpenFlag);
        deviceConfig.setDacInfoList(dacInfoList);
        // 缓存
        DeviceConfigCache.getInstance().putDeviceConfig(mDeviceId,
                deviceConfig);
        DeviceManager.getInstance().setPushInterval(mDeviceId, pushInterval);
        hmViewerDevice.setDACSensitive(mDeviceId,
                mMotionDacInfo.getDacType(), mMotionDacInfo.getDacId(),
                sensitivity);
        hmViewerDevice.setDACAlarmInterval(mDeviceId,
                mMotionDacInfo.getDacType(), mMotionDacInfo.getDacId(), 20);
        ArrayList<ScheduleInfo> list = mMotionDacInfo.getScheduleInfoList();
        // splitScheduleInfo changes the entries of this list in place, so the list sent next
        // already holds the split periods.
        splitScheduleInfo(scheduleInfo, list);
        hmViewerDevice.setDACSchedules(mDeviceId,
                mMotionDacInfo.getDacType(), mMotionDacInfo.getDacId(),
                list);
        if (mHumanDacInfo != null) {
            mHumanDacInfo.getDacSetting().setOpenFlag(humanOpenFlag);
            // The human open flag follows the same command-or-direct choice as operationDAC, but
            // this request has a null listener, so there is no callback.
            if (supportCmdOperateDAC) {
                new OperateDacRequest(this, mDeviceId,
                        mHumanDacInfo.getDacType(), mHumanDacInfo.getDacId(),
                        humanOpenFlag).request(null);
            } else {
                hmViewerDevice.setDACOpenFlag(mDeviceId,
                        mHumanDacInfo.getDacType(), mHumanDacInfo.getDacId(),
                        humanOpenFlag);
            }
            hmViewerDevice.setDACSensitive(mDeviceId,
                    mHumanDacInfo.getDacType(), mHumanDacInfo.getDacId(),
                    sensitivity);
            hmViewerDevice.setDACAlarmInterval(mDeviceId,
                    mHumanDacInfo.getDacType(), mHumanDacInfo.getDacId(), 20);
            hmViewerDevice.setDACHumanTraceFlag(mDeviceId,
                    mHumanDacInfo.getDacType(), mHumanDacInfo.getDacId(),
                    humanTraceFlag);
            ArrayList<ScheduleInfo> humanScheList = mHumanDacInfo.getScheduleInfoList();
            // The human DAC gets the same merged schedule as the motion DAC, split the same way
            // into its own two entries.
            splitScheduleInfo(scheduleInfo, humanScheList);
            hmViewerDevice.setDACSchedules(mDeviceId,
                    mHumanDacInfo.getDacType(), mHumanDacInfo.getDacId(),
                    humanScheList);
        }

        // The buzzer flag is set on the model and on the device for the motion DAC, and for the
        // human DAC when there is one.
        mMotionDacInfo.getDacSetting().setAlarmFlag(buzzerFlag);
        hmViewerDevice.setDACAlarmFlag(mDeviceId, mMotionDacInfo.getDacType(),
                mMotionDacInfo.getDacId(), buzzerFlag);
        if (mHumanDacInfo != null) {
            mHumanDacInfo.getDacSetting().setAlarmFlag(buzzerFlag);
            hmViewerDevice.setDACAlarmFlag(mDeviceId, mHumanDacInfo.getDacType(),
                    mHumanDacInfo.getDacId(), buzzerFlag);
        }
        if (supportLightingAlarm) {
            hmViewerDevice.setDeviceLightAlarmFlag(mDeviceId, lightingAlarmFlag);
        }
        // The record duration is sent even on devices that hide the duration row.
        hmViewerDevice.setDeviceCamAlarmRecordTime(mDeviceId, cameraId, alarmDuration);
        finish();
    }

    /**
     * Inverse of mergeScheduleInfo; it changes the two existing entries and does nothing unless
     * the list holds exactly two.
     */
    private void splitScheduleInfo(ScheduleInfo scheduleInfo, ArrayList<ScheduleInfo> list) {
        if (list != null && list.size() == 2) {
            ScheduleInfo first = list.get(0);
            ScheduleInfo second = list.get(1);
            // Cross-day: for example, 79200-21600 becomes first 79200-86340 and second 0-21600,
            // both with the merged enable flag.
            if(scheduleInfo.isCrossDay()){   //需要跨天处理
                //将当前的时间段设置到第一个对象中，结束时间置为当天末尾
                first.setEnable(scheduleInfo.isEnable());
                first.setStartSecond(scheduleInfo.getStartSecond());
                first.setEndSecond(86340);
                //第二条记录开始时间置为0，结束时间置为scheduleInfo中的结束值
                second.setEnable(scheduleInfo.isEnable());
                second.setStartSecond(0);
                second.setEndSecond(scheduleInfo.getEndSecond());
                int weekFlag = scheduleInfo.getWeekFlag();
                // A mask of 127 or 0 already covers every day, so both halves get it unchanged.
                if (weekFlag == 127 || weekFlag == 0) {
                    first.setWeekFlag(weekFlag);
                    second.setWeekFlag(weekFlag);
                } else {
                    // The first half keeps the selected days.
                    first.setWeekFlag(weekFlag);
                    // The after-midnight half belongs to the following day, so each day bit moves
                    // up by one. For example, Mon|Wed (0x05) becomes Tue|Thu (0x0A). Sunday (0x40)
                    // wraps round to Monday (0x01), so the result stays within the seven days.
                    second.setWeekFlag(((weekFlag << 1) | (weekFlag >> 6)) & 127);
                }
            }else{
                // Same-day period: the first entry takes the whole schedule and the second is
                // cleared to disabled, 0-0, with no days. Merging that pair again returns the
                // first entry unchanged, so the split and the merge match.
                first.setEnable(scheduleInfo.isEnable());
                first.setStartSecond(scheduleInfo.getStartSecond());
                first.setEndSecond(scheduleInfo.getEndSecond());
                first.setWeekFlag(scheduleInfo.getWeekFlag());

                second.setEnable(false);
                second.setStartSecond(0);
                second.setEndSecond(0);
                second.setWeekFlag(0);

            }
            list.set(0, first);
            list.set(1, second);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each request code matches a startActivityForResult call in onClick, and only RESULT_OK
        // results are applied.
        if (requestCode == 8008
                && resultCode == RESULT_OK) {
            // Missing extras fall back to the default schedule: 0-86340, not cross-day, every day.
            // The values go into scheduleInfo so saveConfig splits the new period.
            startTime = data.getIntExtra("startTime", 0);
            endTime = data.getIntExtra("endTime", 86340);
            isCrossDay = data.getBooleanExtra("isCrossDay", false);
            weekFlag = data.getIntExtra("weekFlag", 127);
            scheduleInfo.setStartSecond(startTime);
            scheduleInfo.setEndSecond(endTime);
            scheduleInfo.setWeekFlag(weekFlag);
            scheduleInfo.setCrossDay(isCrossDay);
            parseTime();
            checkWeek(weekFlag, alarm_week_tv);
        } else if (requestCode == 8006
                && resultCode == RESULT_OK) {
            // A missing extra gives low sensitivity. The value is written into both DAC settings
            // at once, and saveConfig sends it.
            sensitivity = data.getIntExtra("sensitivity",
                    Sensitivity.SENSITIVITY_LOW.intValue());
            mMotionDacInfo.getDacSetting().setSensitive(sensitivity);
            if (mHumanDacInfo != null) {
                mHumanDacInfo.getDacSetting().setSensitive(sensitivity);
            }
            setSensitivity();
        } else if (requestCode == 8005
                && resultCode == RESULT_OK) {
            // A missing extra gives the low interval; device info gets the new value when present.
            pushInterval = data.getIntExtra("push_interval",
                    PushInterval.INTERVAL_LOW.intValue());
            if (deviceInfo != null) {
                deviceInfo.setPushInterval(pushInterval);
            }
            showPushInterval();
        } else if (requestCode == 8024
                && resultCode == RESULT_OK && data != null) {
            // A missing extra gives CLOSE for human trace; the flag is stored on the human DAC and
            // shown as on or off.
            humanTraceFlag = data.getIntExtra("dac_open_flag", DACSwitchStatus.CLOSE.intValue());
            if (mHumanDacInfo != null) {
                mHumanDacInfo.getDacSetting().setHumanTraceFlag(humanTraceFlag);
            }
            human_trace_tv.setText(humanTraceFlag == DACSwitchStatus.OPEN.intValue() ? getString(R.string.switch_on_label) : getString(R.string.switch_off_label));
        } else if (requestCode == 8030
                && resultCode == RESULT_OK && data != null) {
            // A missing extra gives 30 seconds. The camera entry and the configuration get the
            // value when there is at least one camera.
            alarmDuration = data.getIntExtra("alarm_duration", 30);
            if (null != cameraInfoList && cameraInfoList.size() > 0) {
                cameraInfoList.get(cameraId).setAlarmRecordDuration(alarmDuration);
                deviceConfig.setCameraInfoList(cameraInfoList);
            }
            if (alarmDuration == 0) {
                alarm_duration_tv.setText(R.string.switch_off_label);
            } else {
                alarm_duration_tv.setText(alarmDuration + "s");
            }
        }
    }

    /**
     * Shows the label for the current sensitivity. Any value other than high, middle or low is
     * reset to low, so saveConfig sends low.
     */
    private void setSensitivity() {
        if (sensitivity == Sensitivity.SENSITIVITY_HIGH.intValue()) {
            String sensitivityLevelNormalTips = getResources().getString(
                    R.string.alarm_sensitivity_level_high_tips);
            sensitivity_tv.setText(sensitivityLevelNormalTips);
        } else if (sensitivity == Sensitivity.SENSITIVITY_MIDDLE
                .intValue()) {
            String sensitivityLevelNormalTips = getResources().getString(
                    R.string.alarm_sensitivity_level_middle_tips);
            sensitivity_tv.setText(sensitivityLevelNormalTips);
        } else if (sensitivity == Sensitivity.SENSITIVITY_LOW.intValue()) {
            String sensitivityLevelNormalTips = getResources().getString(
                    R.string.alarm_sensitivity_level_low_tips);
            sensitivity_tv.setText(sensitivityLevelNormalTips);
        } else {
            sensitivity = Sensitivity.SENSITIVITY_LOW.intValue();
            String sensitivityLevelNormalTips = getResources().getString(
                    R.string.alarm_sensitivity_level_low_tips);
            sensitivity_tv.setText(sensitivityLevelNormalTips);
        }
    }

    /**
     * Push intervals reuse the sensitivity level labels; a value outside the three known levels
     * leaves the label as it was.
     */
    private void showPushInterval() {
        if (pushInterval == PushInterval.INTERVAL_HIGH.intValue()) {
            alarm_interval_tv
                    .setText(R.string.alarm_sensitivity_level_high_tips);
        } else if (pushInterval == PushInterval.INTERVAL_MIDDLE.intValue()) {
            alarm_interval_tv
                    .setText(R.string.alarm_sensitivity_level_middle_tips);
        } else if (pushInterval == PushInterval.INTERVAL_LOW.intValue()) {
            alarm_interval_tv.setText(R.string.alarm_sensitivity_level_low_tips);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Title-bar back: asks the cache to load the configuration again, then closes without
            // saving.
            case R.id.back_layout:
                DeviceConfigCache.getInstance().loadDeviceConfig(mDeviceId);
                finish();
                break;
            // Title-bar save: shows progress and wakes the device, handing the outcome to
            // AlarmSettingDeviceListener.
            case R.id.option_layout:
                progressDialogs();
                RequestManager.getInstance().awakeDeviceAndWait(mDeviceId, new AlarmSettingDeviceListener(this));
                break;
            case R.id.alarm_time_setting_rl: {
                // Opens the time picker with the current period, day mask and cross-day flag, and
                // with CrossDayMode enabled; the result comes back under 8008.
                Intent i = new Intent(this, AlarmTimePickerActivity.class);
                i.putExtra("deviceId", mDeviceId);
                i.putExtra("startTime", startTime);
                i.putExtra("endTime", endTime);
                i.putExtra("weekFlag", weekFlag);
                i.putExtra("isCrossDay", isCrossDay);
                i.putExtra("CrossDayMode", true);
                startActivityForResult(i, 8008);
            }
            break;
            case R.id.sensitivity_rl: {
                Intent i = new Intent(this,
                        SensitivitySettingActivity.class);
                i.putExtra("deviceId", mDeviceId);
                i.putExtra("sensitivity", sensitivity);
                startActivityForResult(i, 8006);
            }
            break;
            case R.id.alarm_interval_rl: {
                Intent i = new Intent(this,
                        PushIntervalSettingActivity.class);
                i.putExtra("deviceId", mDeviceId);
                i.putExtra("push_interval", pushInterval);
                startActivityForResult(i,
                        8005);
            }
            break;
            case R.id.human_trace_rl:
                // Sends the current trace flag and a title to the switch picker; the result comes
                // back under 8024.
                Intent i = new Intent(this, SwitchSelectionActivity.class);
                i.putExtra("dac_open_flag", humanTraceFlag);
                i.putExtra("title_str", getString(R.string.human_trace_label));
                startActivityForResult(i, 8024);
                break;
            case R.id.alarm_duration_rl: {
                Intent intent = new Intent(this,AlarmDurationSetting.class);
                intent.putExtra("deviceId", mDeviceId);
                intent.putExtra("alarm_duration", alarmDuration);
                startActivityForResult(intent,8030);
            }
            break;
            //设置自定义声音
            case R.id.goto_video: {
                // Both prompt-tone rows open PromptToneActivity without waiting for a result; the
                // cycle row adds the "selectCycle" extra. onStart refreshes both labels when this
                // screen comes back.
                Intent intent = new Intent(this, PromptToneActivity.class);
                intent.putExtra("deviceID", mDeviceId);
                startActivity(intent);

            }
            break;
            case R.id.select_cycle_num: {
                Intent intent = new Intent(this, PromptToneActivity.class);
                intent.putExtra("deviceID", mDeviceId);
                intent.putExtra("selectCycle", "selectCycle");
                startActivity(intent);

            }
            break;
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton view, boolean isChecked) {
        // 如果是程序调用变换开关，则无法执行下面的动作
        if (!view.isPressed()) { // 只监听用户。如果不是用户手动操作开关，不处理
            return;
        }
        switch (view.getId()) {
            case R.id.motion_detect_switch: {
                // Turning motion detection on resets the shared schedule to every day, 0-86340,
                // not cross-day, and updates the time label. Turning it off keeps the schedule.
                EventTracker.trackSwitchState(this, "montion_on_off",
                        "montion_state", isChecked);
                if (isChecked) {
                    startTime = 0;
                    endTime = 86340;
                    isCrossDay = false;
                    weekFlag = 127;
                    scheduleInfo.setStartSecond(startTime);
                    scheduleInfo.setEndSecond(endTime);
                    scheduleInfo.setWeekFlag(weekFlag);
                    scheduleInfo.setCrossDay(isCrossDay);
                    parseTime();

                }
                motionOpenFlag = isChecked ? DACSwitchStatus.OPEN.intValue()
                        : DACSwitchStatus.CLOSE.intValue();
            }
            break;
            case R.id.human_detect_switch: {
                EventTracker.trackSwitchState(this, "human_montion_on_off",
                        "human_montion_state", isChecked);
                // Without a human DAC, only an alert appears and humanOpenFlag is not changed.
                if (mHumanDacInfo == null) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    builder.setTitle(R.string.alert_title);
                    builder.setMessage(R.string.alert_not_support_human_detect_tips);
                    builder.setCancelable(false);
                    builder.setPositiveButton(R.string.ok_btn, new AlarmSettingCancelDialogListener(this, builder));
                    builder.show();
                } else {
                    // Turning human detection on shows the trace row and applies the same all-day
                    // schedule reset as the motion switch; turning it off hides the trace row.
                    if (isChecked) {
                        human_trace_rl.setVisibility(View.VISIBLE);
                        startTime = 0;
                        endTime = 86340;
                        isCrossDay = false;
                        weekFlag = 127;
                        scheduleInfo.setStartSecond(startTime);
                        scheduleInfo.setEndSecond(endTime);
                        scheduleInfo.setWeekFlag(weekFlag);
                        scheduleInfo.setCrossDay(isCrossDay);
                        parseTime();
                    } else {
                        human_trace_rl.setVisibility(View.GONE);
                    }
                    humanOpenFlag = isChecked ? DACSwitchStatus.OPEN.intValue()
                    : DACSwitchStatus.CLOSE.intValue();
                }
            }
            break;
            case R.id.lightingAlarm_switch: {
                // Lighting changes are written into deviceInfo and the configuration as well as
                // into the flag saveConfig sends.
                lightingAlarmFlag = isChecked ? DACSwitchStatus.OPEN.intValue() : DACSwitchStatus.CLOSE.intValue();
                deviceInfo.setLightingAlarmFlag(lightingAlarmFlag);
                deviceConfig.setDeviceInfo(deviceInfo);
            }
            break;
            case R.id.buzzer_switch: {
                // The buzzer flag is saved later by saveConfig; the custom-sound rows follow the
                // switch at once.
                buzzerFlag = isChecked ? DACSwitchStatus.OPEN.intValue()
                        : DACSwitchStatus.CLOSE.intValue();
                setCustomSoundUI(isChecked);
            }
            break;
            default:
                break;
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Reads the configuration from the cache again on every start, including the return from
        // PromptToneActivity.
        deviceConfig = DeviceConfigCache.getInstance().getDeviceConfig(
                mDeviceId);
        this.deviceInfo = deviceConfig.getDeviceInfo();
        // Only devices with the custom-sound flag update the sound name and loop count labels.
        if (deviceInfo == null || !deviceInfo.isCustomSoundFlag()) {
            return;
        }
        String name = PromptToneManager.getInstance(this).loadSoundNameFromDevice(mDeviceId);
        mVideoName.setText(name);
        int loopCount = PromptToneManager.getInstance(this).resolveLoopCount(mDeviceId, null);
        // A loop count of 0 is shown as 1.
        loopCount = loopCount == 0 ? 1 : loopCount;
        mCycleNum.setText(String.valueOf(loopCount));
    }

    // 设置是否显示自定义铃声ui
    private void setCustomSoundUI(boolean checked){
        // The custom-sound rows change only on devices with the custom-sound flag; on others they
        // keep the visibility set by the layout.
        if (deviceInfo != null && deviceInfo.isCustomSoundFlag()) {
            if (checked) {
                goto_video.setVisibility(View.VISIBLE);
                mSelect_cycle_num.setVisibility(View.VISIBLE);
            } else {
                goto_video.setVisibility(View.GONE);
                mSelect_cycle_num.setVisibility(View.GONE);
            }
        }
    }
    private ScheduleInfo assembleSchedule() {
        // Default period: enabled, 0-86340 (00:00-23:59) on all seven days.
        ScheduleInfo item = new ScheduleInfo();
        item.setEnable(true);
        item.setStartSecond(0);
        item.setEndSecond(86340);
        item.setWeekFlag(127);
        return item;
    }

    private ArrayList<ScheduleInfo> assembleScheduleList() {
        // Builds two default entries, the pair that mergeScheduleInfo and splitScheduleInfo
        // expect.
        ArrayList<ScheduleInfo> list = new ArrayList<>(0);
        for (int i = 0; i < 2; i++) {
            ScheduleInfo item = assembleSchedule();
            list.add(item);
        }
        return list;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onPageStart and onPageEnd get the same page name, so the tracker can pair the start and
        // end of this page.
        EventTracker.onPageStart("\u79fb\u52a8\u4fa6\u6d4b");
        EventTracker.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        EventTracker.onPageEnd("\u79fb\u52a8\u4fa6\u6d4b");
        EventTracker.onPause(this);
    }
}

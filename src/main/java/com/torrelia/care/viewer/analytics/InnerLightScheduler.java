/*
 * Builds timed switch commands for one device's inner light and IR LED, sends them through the
 * viewer device API, and records each sent command in the cached device configuration. Each
 * schedule is a start and end second within a day (0 to 86400) on a given date, with week flag
 * 255. setLightSchedule turns the light on for a number of hours from a start time and splits the
 * period across two dates when it passes midnight. closeIrLedForTenMinutes switches the IR LED off
 * from now for 600 seconds. refreshDeviceInfo starts a timezone request and passes this scheduler,
 * the request and its argument to the callback.
 */
package com.torrelia.care.viewer.analytics;

import com.ixvevan.client.bean.DeviceInfo;
import com.ixvevan.client.bean.InnerDACOption;
import com.ixvevan.client.bean.OptionSchedule;
import com.ixvevan.client.bean.ScheduleInfo;
import com.ixvevan.client.business.HMViewer;
import com.ixvevan.client.constant.DACDevice;
import com.ixvevan.client.constant.DACSwitchStatus;
import com.torrelia.care.viewer.callback.ViewerCallback;
import com.torrelia.care.viewer.main.CareViewerApplication;
import com.torrelia.care.viewer.request.GetTimezoneRequest;
import com.torrelia.framwork.bean.DeviceConfig;
import com.torrelia.framwork.device.DeviceConfigCache;
import com.torrelia.framwork.util.DateUtils;

import java.util.ArrayList;
import java.util.List;

public class InnerLightScheduler {
    ViewerCallback callback;
    private String deviceId;

    public InnerLightScheduler(String str) {
        this.deviceId = str;
    }

    private InnerDACOption buildInnerLightOption() {
        InnerDACOption innerDACOption = new InnerDACOption();
        innerDACOption.setDacType(DACDevice.INNER_LIGHT.intValue());
        innerDACOption.setLoopType(1);
        innerDACOption.setOptType(DACSwitchStatus.OPEN.intValue());
        return innerDACOption;
    }

    /**
     * The window is now to now + 600 seconds on today's date. The end is neither capped nor split,
     * so at 86100 seconds the end is 86700.
     */
    public void closeIrLedForTenMinutes() {
        InnerDACOption innerDACOption = new InnerDACOption();
        innerDACOption.setDacType(DACDevice.INNER_IRLED.intValue());
        innerDACOption.setLoopType(1);
        innerDACOption.setOptType(DACSwitchStatus.CLOSE.intValue());
        List<OptionSchedule> arrayList = new ArrayList<>();
        OptionSchedule optionSchedule = new OptionSchedule();
        optionSchedule.setDay(DateUtils.currentDate());
        ScheduleInfo scheduleInfo = new ScheduleInfo();
        scheduleInfo.setEnable(true);
        scheduleInfo.setWeekFlag(255);
        int secondsSinceMidnight = DateUtils.secondsSinceMidnight();
        scheduleInfo.setStartSecond(secondsSinceMidnight);
        scheduleInfo.setEndSecond(secondsSinceMidnight + 600);
        optionSchedule.setScheduleInfo(scheduleInfo);
        arrayList.add(optionSchedule);
        innerDACOption.setOptionScheduleList(arrayList);
        HMViewer.getInstance().getHmViewerDevice().setInnerLedTimerStatus(this.deviceId, innerDACOption);
        // Runs after the command is sent, so the cache holds the same option that was sent.
        saveInnerDacOption(innerDACOption);
    }

    public void refreshDeviceInfo(int i) {
        GetTimezoneRequest getTimezoneRequest = new GetTimezoneRequest(CareViewerApplication.getInstance(), this.deviceId);
        getTimezoneRequest.request(new FileDownloadCallback(this, getTimezoneRequest, i));
    }

    private ScheduleInfo buildScheduleInfo(int i, int i2) {
        ScheduleInfo scheduleInfo = new ScheduleInfo();
        scheduleInfo.setEnable(true);
        scheduleInfo.setWeekFlag(255);
        scheduleInfo.setStartSecond(i);
        scheduleInfo.setEndSecond(i2);
        return scheduleInfo;
    }

    /**
     * Keeps at most one option in the cached list, the one just sent. When the cached list is
     * null, a new list holding the option is attached to the device info.
     */
    private void saveInnerDacOption(InnerDACOption innerDACOption) {
        // Expects a configuration for this device to be cached already; the device info is read
        // from it and changed in place.
        DeviceConfig deviceConfig = DeviceConfigCache.getInstance().getDeviceConfig(this.deviceId);
        DeviceInfo deviceInfo = deviceConfig.getDeviceInfo();
        List<InnerDACOption> innerDACOptionList = deviceInfo.getInnerDACOptionList();
        if (innerDACOptionList == null) {
            innerDACOptionList = new ArrayList<>();
            innerDACOptionList.add(innerDACOption);
            deviceInfo.setInnerDACOptionList(innerDACOptionList);
        } else {
            innerDACOptionList.clear();
            innerDACOptionList.add(innerDACOption);
        }
        deviceConfig.setDeviceInfo(deviceInfo);
        // The changed configuration is put back under the same device id.
        DeviceConfigCache.getInstance().putDeviceConfig(this.deviceId, deviceConfig);
    }

    /**
     * The text must hold a date, a space and a time: the date part is everything before the first
     * space, and the second argument is a duration in hours.
     */
    void setLightSchedule(String str, int i) {
        InnerDACOption buildInnerLightOption = buildInnerLightOption();
        List<OptionSchedule> arrayList = new ArrayList<>();
        int startSecond = DateUtils.secondsOfDay(str);
        String substring = str.substring(0, str.indexOf(" "));
        // A schedule running past midnight is split into one entry per day
        if (crossesMidnight(startSecond, i)) {
            OptionSchedule optionSchedule = new OptionSchedule();
            optionSchedule.setDay(substring);
            // First part runs from the start to midnight. For example, 22:00 (79200) plus 4 hours
            // (14400) gives 93600, which is over 86400, so day one covers 79200 to 86400.
            optionSchedule.setScheduleInfo(buildScheduleInfo(startSecond, 86400));
            OptionSchedule optionSchedule2 = new OptionSchedule();
            optionSchedule2.setDay(DateUtils.addDaysToTime(substring, "yyyy-MM-dd", 1));
            // The remainder falls on the next date, from 0. In the same example, 14400 − (86400 −
            // 79200) = 7200, so day two ends at 02:00.
            optionSchedule2.setScheduleInfo(buildScheduleInfo(0, (i * 3600) - (86400 - startSecond)));
            arrayList.add(optionSchedule);
            arrayList.add(optionSchedule2);
        } else {
            OptionSchedule optionSchedule3 = new OptionSchedule();
            optionSchedule3.setDay(substring);
            // For example, 08:00 (28800) plus 2 hours ends at 36000. An end of exactly 86400 also
            // stays in this single entry.
            optionSchedule3.setScheduleInfo(buildScheduleInfo(startSecond, (i * 3600) + startSecond));
            arrayList.add(optionSchedule3);
        }
        buildInnerLightOption.setOptionScheduleList(arrayList);
        HMViewer.getInstance().getHmViewerDevice().setInnerLedTimerStatus(this.deviceId, buildInnerLightOption);
        saveInnerDacOption(buildInnerLightOption);
    }

    public void setCallback(ViewerCallback viewerCallback) {
        this.callback = viewerCallback;
    }

    private boolean crossesMidnight(int i, int i2) {
        // The test is strictly greater than, so a period ending exactly at midnight is not split.
        return i + (i2 * 3600) > 86400;
    }
}

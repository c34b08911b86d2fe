/*
 * Answers billing questions for a device, mostly by reading its cached DeviceConfig from
 * DeviceConfigCache: whether a package is in effect, that package's start time and id, and how
 * many days cloud and event recordings are kept. A per-device trial start time kept in the
 * "file_common" preference store opens a two-day window. isTimeCacheValid checks that window and
 * deletes the entry once it has passed, and getPackageId2 falls back on it to report
 * TYPE_FREE_TRIAL when the device has no package list. Event storage days feed
 * getRemainingEventDays, and isWithinDays uses that to decide whether an event date is still
 * within the kept range.
 */
package com.torrelia.framwork.device2;

import android.content.Context;
import android.text.TextUtils;

import com.ixvevan.client.bean.ChargeInfo;
import com.ixvevan.client.bean.ChargePackageInfo;
import com.ixvevan.client.bean.CloudChargeInfo;
import com.ixvevan.client.bean.EventChargeInfo;
import com.ixvevan.client.business.HMViewer;
import com.torrelia.framwork.bean.DeviceConfig;
import com.torrelia.framwork.device.DeviceConfigCache;
import com.torrelia.framwork.util.DateUtils;
import com.torrelia.framwork.util.PreferenceStore;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ChargeHelper {
    private final String TAG = ChargeHelper.class.getSimpleName();
    public static final int TYPE_CLOUD_SERVICE = 1;//"云存储服务"
    public static final int TYPE_FREE_TRIAL = 2;//"免费体验"
    public static final int TYPE_EVENT = 3;//"活动"
    public static final int TYPE_CLOUD_PLAN = 5;//"云存储套餐"
    public static final int TYPE_PACKAGE_EXPIRED = 6;//"套餐已过期"
    public static final int TYPE_PENDING = 7;//"待生效"
    public static final int INVALID_PACKAGE_ID = -99;
    /**
     * Created lazily by getInstance without synchronization, unlike DeviceManager's instance.
     */
    private static ChargeHelper instance;

    public static ChargeHelper getInstance() {
        if (instance == null) {
            instance = new ChargeHelper();
        }
        return instance;
    }

    /**
     * 该功能是否开启
     */
    public boolean isFeatureEnabled() {
        // Always returns false, whatever the device or stored state.
        return false;
    }

    public void init(Context context) {
    }

    public boolean isTimeCacheValid(Context context,String deviceId){
        if(TextUtils.isEmpty(deviceId)){
            return false;
        }
        // The entry is keyed by the device id and holds a start time in "yyyy-MM-dd HH:mm:ss"
        // form; a missing key reads as "" and gives false.
        String startTime = PreferenceStore.getInstance(context,"file_common").getString(deviceId,"");
        if(TextUtils.isEmpty(startTime)){
            return false;
        }
        // The window ends two days after the start, so a start at 10:00 on day D gives an end at
        // 10:00 on day D+2.
        String endTime = DateUtils.addDaysToTime(startTime,"yyyy-MM-dd HH:mm:ss",2);
        if(TextUtils.isEmpty(endTime)){
            return false;
        }

        String nowTime = DateUtils.currentDateTime();
        // Times are compared as strings, so this order is right only while currentDateTime uses
        // the same fixed-width pattern as the stored value; a start still in the future returns
        // false but keeps the entry.
        if (nowTime.compareTo(startTime) < 0) {
            return false;
        } else if (nowTime.compareTo(endTime) >= 0) {
            // Once the window has passed the entry is deleted, so later calls stop at the empty
            // check without parsing dates.
            PreferenceStore.getInstance(context,"file_common").remove(deviceId);
            return false;
        }else{
            return true;
        }

    }

    /**
     * 获取生效时间
     */
    public String getChargePackageStartTime(String deviceId) {
        if (TextUtils.isEmpty(deviceId)) {
            return "";
        }
        DeviceConfig deviceConfig = DeviceConfigCache.getInstance().getDeviceConfig(deviceId);
        List<ChargePackageInfo> packageList = deviceConfig.getChargePackageInfoList();
        if (packageList == null || packageList.size() == 0) {
            return "";
        }
        // Returns the start time of the first in-effect package in list order, or "" when no
        // package is in effect.
        for (ChargePackageInfo packageInfo : packageList) {
            if (packageInfo.isInEffect()) {
                return packageInfo.getStartTime();
            }
        }
        return "";
    }

    /**
     * 获取套餐存储天数
     */
    public int getCloudStorageDay(String deviceId) {
        if (TextUtils.isEmpty(deviceId)) {
            return 0;
        }
        DeviceConfig deviceConfig = DeviceConfigCache.getInstance().getDeviceConfig(deviceId);
        ChargeInfo curChargeInfo = deviceConfig.getCurChargeInfo();
        // Zero covers every missing link, and also a cloud plan that is not supported.
        if (curChargeInfo == null) {
            return 0;
        }
        CloudChargeInfo cloudChargeInfo = curChargeInfo.getCloudChargeInfo();
        if (cloudChargeInfo == null || !cloudChargeInfo.isSupport()) {
            return 0;
        }
        return cloudChargeInfo.getStorageDay();
    }

    /**
     * 获取套餐存储天数
     */
    public int getEventStorageDay(String deviceId) {
        if (TextUtils.isEmpty(deviceId)) {
            return 0;
        }
        DeviceConfig deviceConfig = DeviceConfigCache.getInstance().getDeviceConfig(deviceId);
        ChargeInfo curChargeInfo = deviceConfig.getCurChargeInfo();
        // Requires the cached config to carry current charge info with event charge info; only the
        // support flag is checked here.
        EventChargeInfo eventChargeInfo = curChargeInfo.getEventChargeInfo();
        if (!eventChargeInfo.isSupport()) {
            return 0;
        }
        return eventChargeInfo.getStorageDay();
    }
    /**
     * 是否有效套餐
     */
    public boolean hasEffectivePackage(String deviceId) {
        if (TextUtils.isEmpty(deviceId)) {
            return false;
        }
        DeviceConfig deviceConfig = DeviceConfigCache.getInstance().getDeviceConfig(deviceId);
        List<ChargePackageInfo> packageList = deviceConfig.getChargePackageInfoList();
        if (packageList == null || packageList.size() == 0) {
            return false;
        }
        for (ChargePackageInfo packageInfo : packageList) {
            // Null entries are skipped, so a list holding only nulls counts as having no effective
            // package.
            if (packageInfo != null && packageInfo.isInEffect()) {
                return true;
            }
        }
        return false;
    }


    /**
     * 套餐计费 1云存储服务 2免费体验 3活动 5云存储套餐 6套餐已过期
     */
    public int getPackageId2(Context context,String deviceId) {
        // Returns INVALID_PACKAGE_ID (-99) whenever no package id can be found.
        if (TextUtils.isEmpty(deviceId)) {
            return INVALID_PACKAGE_ID;
        }
        DeviceConfig deviceConfig = DeviceConfigCache.getInstance().getDeviceConfig(deviceId);
        List<ChargePackageInfo> packageList = deviceConfig.getChargePackageInfoList();
        if (packageList == null || packageList.size() == 0) {
            // Without any package list, a live trial window makes the result TYPE_FREE_TRIAL (2),
            // for example one day after the stored start; an expired or missing window gives -99.
            if(isTimeCacheValid(context,deviceId)){
                return TYPE_FREE_TRIAL;
            }
            return INVALID_PACKAGE_ID;
        }
        for (ChargePackageInfo packageInfo : packageList) {
            if (packageInfo.isInEffect()) {
                // Returns the first in-effect package's id as is; a non-empty list with no active
                // package gives -99 even while a trial window is live.
                return packageInfo.getPackageId();
            }
        }
        return INVALID_PACKAGE_ID;
    }

    public List<Integer> getPackageIdList(String deviceId) {
        List<Integer>  packageIdList = new ArrayList<>();
        if (TextUtils.isEmpty(deviceId)) {
            return packageIdList;
        }
        // Reads every package from the HMViewer SDK rather than from the cached config, so expired
        // and pending packages are included, in SDK order.
        List<ChargePackageInfo> packageList = HMViewer.getInstance().getHmViewerDevice().getAllChargePackageInfo(deviceId);
        if (packageList != null && packageList.size() > 0) {
            for (int i = 0; i < packageList.size(); i++) {
                packageIdList.add(packageList.get(i).getPackageId());
            }
        }
        return packageIdList;
    }

    public int getRemainingEventDays(String deviceId){
        // Keeps one day fewer than the storage days: 7 days gives 6, and 0 or a negative value
        // gives 0.
        int day = ChargeHelper.getInstance().getEventStorageDay(deviceId);
        if (day > 0) {
            day -= 1;
        }else{
            day = 0;
        }
        return day;
    }
    public boolean isWithinDays(String deviceId,String eventTime){
        // Only the leading yyyy-MM-dd part is parsed; any text after the date, such as a time of
        // day, is ignored by the parse.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        try {
            Date date = format.parse(eventTime);
            int day = getRemainingEventDays(deviceId);
            long betweenDays = DateUtils.daysBetween(date, new Date());
            // Accepted when the DateUtils.daysBetween count is from 0 through day inclusive; with
            // 7 storage days, day is 6, so counts 0 to 6 pass and 7 fails.
            if(betweenDays>=0&&betweenDays<=day){
                return true;
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return false;
    }


}

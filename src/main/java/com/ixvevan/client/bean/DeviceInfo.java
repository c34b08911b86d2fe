/*
 * Holds one device's configuration and status as a mutable bean: identity strings, app and OS
 * details, switch and mode codes, power and SIM network details, and a list of scheduled detection
 * options. Each field has a getter and a setter that read or overwrite it directly. They do no
 * validation, conversion or cross-field checks, so callers can fill the object in any order and
 * read values back unchanged. Nothing is synchronized, and all state belongs to the single
 * instance.
 */
package com.ixvevan.client.bean;

import com.ixvevan.client.constant.DACSwitchStatus;

import java.util.List;

/**
 * Int switch fields use the numeric codes listed beside them. A setter stores any int, so a code
 * outside those lists is kept as given, and only a later reader decides what it means.
 */
public class DeviceInfo {
    private String   appId;  //app ID号
    private String   appVersion; //app版本号

    private int      batteryFlag;     //电量，保留
    private int      buzzerFlag; //蜂鸣器开关
    private int      cloudOpenFlag; //云服务总开关 0:disable 1:enable
    private String   companyId;  //company id
    private int      devWorkMode;  //设备工作模式：2 表示配网模式 1 表示正常工作模式
    private int      energySavingLevel;    //节能等级:0:关，1:节能工作模式 2:标准工作模式
    /**
     * autodelFlag is a boolean while most of the neighbouring switches are int codes, so its
     * accessor is isAutodelFlag rather than a get method.
     */
    private boolean  autodelFlag; //自动删除开关：true开启 false关闭
    private int      ledCtrlType;      //led 控制类型 1:off, 2:display
    private int      ledOpenFlag;     //LED 灯开关 0:off, 1:auto, 2:open
    private String   licence;     //licence
    private int      lightingAlarmFlag;    //闪光灯防劫持开关 0:off, 1:on
    /**
     * This is the only field with an initializer. A freshly built object therefore reports the
     * camera switch as the int value of DACSwitchStatus.OPEN instead of 0, until setOpenFlag
     * changes it.
     */
    private int      openFlag = DACSwitchStatus.OPEN.intValue();     //摄像头开关
    private int      osType;     //ostype
    private String   osVersion; //os版本号
    private int      pushInterval;    //消息推送间隔
    private int      pushOpenFlag;      //消息推送开关 0:off 1:on
    private int      rsvDays;      //视频保留天数，预留
    private int      SMSOpenFlag;     // 短信告警开关 0:关闭；1:开启
    private int      volume; //音量，保留
    private int      setWifiMode; //配网模式 0:Wifi模式, 1: sim、4g模块模式
    private int      language;  //语言类型 10:中文，20:英文
    private int      powerLevel;//用电方式 0： DC, 1: PIR, 2: 直流供电/双电池 11: UPS
    private boolean  SDCardFlag;//sd卡状态
    /**
     * These field names start with "is", but their accessors are isSaveEnergy/setSaveEnergy and
     * isPowerSupply/setPowerSupply. The JavaBeans property names are therefore saveEnergy and
     * powerSupply, not the field names.
     */
    private boolean  isSaveEnergy;//是否打开节电
    private boolean  isPowerSupply;//是否插电使用 默认是false
    private boolean  audioOpenFlag; //麦克开关
    private boolean  antennaFlag;//天线标号
    /**
     * Holds the caller's list reference as is. It stays null until set, unlike the lazily created
     * lists in Group, so readers must check for null before iterating.
     */
    private List<InnerDACOption>   innerDACOptionList;
    private int      priorStreamer;//推流方式
    private boolean  customSoundFlag;

    private String   deviceId;
    private String   deviceName;
    private String   groupId;
    private String   productId;

    /**
     * The SIM details are plain values stored apart from setWifiMode and simMode. No setter here
     * makes them agree, so a caller switching modes must update each field itself.
     */
    private String simMacAddress;
    private String simIpAddress;
    private String simCardID;
    private int simSignalStrength;
    private int simNetType;
    private boolean simMode;




    /**
     * The SIM getters return the raw values: strings are null and simSignalStrength and simNetType
     * are 0 until set.
     */
    public String getSimMacAddress() {
        return simMacAddress;
    }

    public void setSimMacAddress(String simMacAddress) {
        this.simMacAddress = simMacAddress;
    }

    public String getSimIpAddress() {
        return simIpAddress;
    }

    public void setSimIpAddress(String simIpAddress) {
        this.simIpAddress = simIpAddress;
    }

    public String getSimCardID() {
        return simCardID;
    }

    public void setSimCardID(String simCardID) {
        this.simCardID = simCardID;
    }

    public int getSimSignalStrength() {
        return simSignalStrength;
    }

    public void setSimSignalStrength(int simSignalStrength) {
        this.simSignalStrength = simSignalStrength;
    }

    public int getSimNetType() {
        return simNetType;
    }

    public void setSimNetType(int simNetType) {
        this.simNetType = simNetType;
    }

    public boolean isSimMode() {
        return simMode;
    }

    public void setSimMode(boolean simMode) {
        this.simMode = simMode;
    }

    public boolean isCustomSoundFlag() {
        return customSoundFlag;
    }

    public void setCustomSoundFlag(boolean customSoundFlag) {
        this.customSoundFlag = customSoundFlag;
    }

    public int getPriorStreamer() {
        return priorStreamer;
    }

    public void setPriorStreamer(int priorStreamer) {
        this.priorStreamer = priorStreamer;
    }

    /**
     * Returns the stored list itself, not a copy, so changes made through the result show up in
     * this object; the result may be null.
     */
    public List<InnerDACOption> getInnerDACOptionList() {
        return innerDACOptionList;
    }

    /**
     * Keeps the given reference, so later changes the caller makes to that list are visible here
     * too.
     */
    public void setInnerDACOptionList(List<InnerDACOption> innerDACOptionList) {
        this.innerDACOptionList = innerDACOptionList;
    }

    public boolean isAntennaFlag() {
        return antennaFlag;
    }

    public void setAntennaFlag(boolean antennaFlag) {
        this.antennaFlag = antennaFlag;
    }

    public boolean isAudioOpenFlag() {
        return audioOpenFlag;
    }

    public void setAudioOpenFlag(boolean audioOpenFlag) {
        this.audioOpenFlag = audioOpenFlag;
    }

    public boolean isPowerSupply() {
        return isPowerSupply;
    }

    /**
     * Assigns through the bare field name, which works because the parameter is named powerSupply
     * and does not shadow isPowerSupply.
     */
    public void setPowerSupply(boolean powerSupply) {
        isPowerSupply = powerSupply;
    }

    public boolean isSaveEnergy() {
        return isSaveEnergy;
    }

    public void setSaveEnergy(boolean saveEnergy) {
        isSaveEnergy = saveEnergy;
    }

    public boolean isSDCardFlag() {
        return SDCardFlag;
    }

    public void setSDCardFlag(boolean SDCardFlag) {
        this.SDCardFlag = SDCardFlag;
    }

    public int getPowerLevel() {
        return powerLevel;
    }

    public void setPowerLevel(int powerLevel) {
        this.powerLevel = powerLevel;
    }

    /**
     * The doubled "Set" in getSetWifiMode and setSetWifiMode comes from the field itself being
     * named setWifiMode.
     */
    public int getSetWifiMode() {
        return setWifiMode;
    }

    public void setSetWifiMode(int setWifiMode) {
        this.setWifiMode = setWifiMode;
    }

    public int getLanguage() {
        return language;
    }

    public void setLanguage(int language) {
        this.language = language;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public int getBatteryFlag() {
        return batteryFlag;
    }

    public void setBatteryFlag(int batteryFlag) {
        this.batteryFlag = batteryFlag;
    }

    public int getBuzzerFlag() {
        return buzzerFlag;
    }

    public void setBuzzerFlag(int buzzerFlag) {
        this.buzzerFlag = buzzerFlag;
    }

    public int getCloudOpenFlag() {
        return cloudOpenFlag;
    }

    public void setCloudOpenFlag(int cloudOpenFlag) {
        this.cloudOpenFlag = cloudOpenFlag;
    }

    public String getCompanyId() {
        return companyId;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public int getDevWorkMode() {
        return devWorkMode;
    }

    public void setDevWorkMode(int devWorkMode) {
        this.devWorkMode = devWorkMode;
    }

    public int getEnergySavingLevel() {
        return energySavingLevel;
    }

    public void setEnergySavingLevel(int energySavingLevel) {
        this.energySavingLevel = energySavingLevel;
    }

    public boolean isAutodelFlag() {
        return autodelFlag;
    }

    public void setAutodelFlag(boolean autodelFlag) {
        this.autodelFlag = autodelFlag;
    }

    public int getLedCtrlType() {
        return ledCtrlType;
    }

    public void setLedCtrlType(int ledCtrlType) {
        this.ledCtrlType = ledCtrlType;
    }

    public int getLedOpenFlag() {
        return ledOpenFlag;
    }

    public void setLedOpenFlag(int ledOpenFlag) {
        this.ledOpenFlag = ledOpenFlag;
    }

    public String getLicence() {
        return licence;
    }

    public void setLicence(String licence) {
        this.licence = licence;
    }

    public int getLightingAlarmFlag() {
        return lightingAlarmFlag;
    }

    public void setLightingAlarmFlag(int lightingAlarmFlag) {
        this.lightingAlarmFlag = lightingAlarmFlag;
    }

    /**
     * Returns the initializer's default when setOpenFlag was never called, not 0.
     */
    public int getOpenFlag() {
        return openFlag;
    }

    public void setOpenFlag(int openFlag) {
        this.openFlag = openFlag;
    }

    public int getOsType() {
        return osType;
    }

    public void setOsType(int osType) {
        this.osType = osType;
    }

    public String getOsVersion() {
        return osVersion;
    }

    public void setOsVersion(String osVersion) {
        this.osVersion = osVersion;
    }

    public int getPushInterval() {
        return pushInterval;
    }

    public void setPushInterval(int pushInterval) {
        this.pushInterval = pushInterval;
    }

    public int getPushOpenFlag() {
        return pushOpenFlag;
    }

    public void setPushOpenFlag(int pushOpenFlag) {
        this.pushOpenFlag = pushOpenFlag;
    }

    public int getRsvDays() {
        return rsvDays;
    }

    public void setRsvDays(int rsvDays) {
        this.rsvDays = rsvDays;
    }

    public int getSMSOpenFlag() {
        return SMSOpenFlag;
    }

    public void setSMSOpenFlag(int SMSOpenFlag) {
        this.SMSOpenFlag = SMSOpenFlag;
    }

    public int getVolume() {
        return volume;
    }

    public void setVolume(int volume) {
        this.volume = volume;
    }

    /**
     * deviceId is plain state with no check for null or empty.
     */
    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }
}

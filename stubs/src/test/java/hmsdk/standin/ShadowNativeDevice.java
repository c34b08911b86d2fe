/*
 * Stand-in for the camera SDK's native device module (NativeDevice in hm_sdk): each camera's
 * settings, sensors (DACs), scenes and service plans, read back from Cameras as the app set them.
 */
package hmsdk.standin;

import com.ixvevan.client.bean.AppDevCfg;
import com.ixvevan.client.bean.CameraInfo;
import com.ixvevan.client.bean.ChargeInfo;
import com.ixvevan.client.bean.ChargePackageInfo;
import com.ixvevan.client.bean.DacInfo;
import com.ixvevan.client.bean.DacSetting;
import com.ixvevan.client.bean.DeviceInfo;
import com.ixvevan.client.bean.DeviceSetting;
import com.ixvevan.client.bean.InnerDACOption;
import com.ixvevan.client.bean.MicInfo;
import com.ixvevan.client.bean.SceneInfo;
import com.ixvevan.client.bean.ScheduleInfo;
import com.ixvevan.client.bean.TimeRecordInfo;
import com.ixvevan.client.constant.HmError;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.List;

@Implements(className = "com.ixvevan.client.business.NativeDevice", isInAndroidSdk = false)
public class ShadowNativeDevice {

    @Implementation
    protected int init() {
        return 0;
    }

    @Implementation
    protected int destroy() {
        return 0;
    }

    @Implementation
    protected int isSameLAN(String deviceId) {
        return Cameras.sameLan(deviceId);
    }

    @Implementation
    protected int awakeDevice(String deviceId) {
        return Cameras.awake(deviceId);
    }

    @Implementation
    protected DeviceInfo getDeviceInfo(String deviceId) {
        return Cameras.deviceInfo(deviceId);
    }

    @Implementation
    protected List<CameraInfo> getCamInfos(String deviceId) {
        return Cameras.cameraInfos(deviceId);
    }

    @Implementation
    protected List<MicInfo> getMicInfos(String deviceId) {
        return Cameras.micInfos(deviceId);
    }

    @Implementation
    protected AppDevCfg getAppDevCfg(String deviceId) {
        return Cameras.appConfig(deviceId);
    }

    @Implementation
    protected List<DacInfo> getDACInfo(String deviceId) {
        return Cameras.dacInfos(deviceId);
    }

    @Implementation
    protected int getCurSceneId(String deviceId) {
        return Cameras.currentScene(deviceId);
    }

    @Implementation
    protected List<SceneInfo> getAllScenes(String deviceId) {
        return Cameras.scenes(deviceId);
    }

    @Implementation
    protected ChargeInfo getCurChargeInfo(String deviceId) {
        return Cameras.charge(deviceId, true);
    }

    @Implementation
    protected ChargeInfo getDefaultChargeInfo(String deviceId) {
        return Cameras.charge(deviceId, false);
    }

    @Implementation
    protected List<ChargePackageInfo> getAllChargePackageInfo(String deviceId) {
        return Cameras.packages(deviceId);
    }

    @Implementation
    protected int getLocalCacheSize() {
        return HmCloud.request("onGetDiskCacheSize", (int) Media.cacheKb());
    }

    @Implementation
    protected int clearLocalCache(int days) {
        Media.clearCache(HmCloud.cacheDir, days);
        return HmCloud.request("onClearDiskCache", HmError.HM_OK.intValue());
    }

    @Implementation
    protected int setDeviceName(String deviceId, String name) {
        return Cameras.setInfo(deviceId, i -> i.setDeviceName(name));
    }

    @Implementation
    protected int setDeviceOpenFlag(String deviceId, boolean open) {
        return Cameras.setInfo(deviceId, i -> i.setOpenFlag(open ? Cameras.OPEN : Cameras.CLOSE));
    }

    @Implementation
    protected int setDeviceLedBoolOpen(String deviceId, int flag) {
        return Cameras.setInfo(deviceId, i -> i.setLedOpenFlag(flag));
    }

    @Implementation
    protected int setDeviceVolume(String deviceId, int volume) {
        return Cameras.setInfo(deviceId, i -> i.setVolume(volume));
    }

    @Implementation
    protected int setAudioOpenFlag(String deviceId, int flag) {
        return Cameras.setInfo(deviceId, i -> i.setAudioOpenFlag(flag == Cameras.OPEN));
    }

    @Implementation
    protected int setPushOpenFlag(String deviceId, int flag) {
        return Cameras.setInfo(deviceId, i -> i.setPushOpenFlag(flag));
    }

    @Implementation
    protected int setSMSOpenFlag(String deviceId, int flag) {
        return Cameras.setInfo(deviceId, i -> i.setSMSOpenFlag(flag));
    }

    @Implementation
    protected int setDevicePushInterval(String deviceId, int interval) {
        return Cameras.setInfo(deviceId, i -> i.setPushInterval(interval));
    }

    @Implementation
    protected int setDeviceBuzzerFlag(String deviceId, int flag) {
        return Cameras.setInfo(deviceId, i -> i.setBuzzerFlag(flag));
    }

    @Implementation
    protected int setDeviceLightAlarmFlag(String deviceId, int flag) {
        return Cameras.setInfo(deviceId, i -> i.setLightingAlarmFlag(flag));
    }

    @Implementation
    protected int setDeviceEnergySavingLevel(String deviceId, int level) {
        return Cameras.setInfo(deviceId, i -> i.setEnergySavingLevel(level));
    }

    @Implementation
    protected int setRecordAutoDelDays(String deviceId, boolean autoDelete, int days) {
        return Cameras.setInfo(deviceId, i -> {
            i.setAutodelFlag(autoDelete);
            i.setRsvDays(days);
        });
    }

    @Implementation
    protected int setInnerLedTimerStatus(String deviceId, InnerDACOption option) {
        return Cameras.setInfo(deviceId, i -> Cameras.replaceOption(i, option));
    }

    @Implementation
    protected int setCamRotateType(String deviceId, int cameraId, int rotateMode) {
        return Cameras.setLens(deviceId, l -> l.setRotateMode(rotateMode));
    }

    @Implementation
    protected int setCamIRMode(String deviceId, int cameraId, int irMode) {
        return Cameras.setLens(deviceId, l -> l.setIRMode(irMode));
    }

    @Implementation
    protected int setDeviceCamScanFrequency(String deviceId, int cameraId, int frequency) {
        return Cameras.setLens(deviceId, l -> l.setScanFrequency(frequency));
    }

    @Implementation
    protected int setDeviceCamAlarmRecordTime(String deviceId, int cameraId, int seconds) {
        return Cameras.setLens(deviceId, l -> l.setAlarmRecordDuration(seconds));
    }

    @Implementation
    protected int setTimeRecordInfos(String deviceId, int cameraId, List<TimeRecordInfo> records) {
        return Cameras.setLens(deviceId, l -> Cameras.setTimeRecords(l, records));
    }

    @Implementation
    protected int setDACName(String deviceId, int dacType, long dacId, String name) {
        return Cameras.setDac(deviceId, dacType, dacId, d -> d.setDacName(name));
    }

    @Implementation
    protected int setDACExternProp(String deviceId, int dacType, long dacId, String prop) {
        return Cameras.setDac(deviceId, dacType, dacId, d -> d.setExternProp(prop));
    }

    @Implementation
    protected int setDACSchedule(String deviceId, int dacType, long dacId, List<ScheduleInfo> schedules) {
        return Cameras.setDac(deviceId, dacType, dacId, d -> d.setScheduleInfoList(HmCloud.copyAll(schedules)));
    }

    @Implementation
    protected int setDACOpenFlag(String deviceId, int dacType, long dacId, int flag) {
        return Cameras.setDac(deviceId, dacType, dacId, d -> d.getDacSetting().setOpenFlag(flag));
    }

    @Implementation
    protected int setDACAlarmFlag(String deviceId, int dacType, long dacId, int flag) {
        return Cameras.setDac(deviceId, dacType, dacId, d -> d.getDacSetting().setAlarmFlag(flag));
    }

    @Implementation
    protected int setDACAlarmInterval(String deviceId, int dacType, long dacId, int interval) {
        return Cameras.setDac(deviceId, dacType, dacId, d -> d.getDacSetting().setInterval(interval));
    }

    @Implementation
    protected int setDACSensitive(String deviceId, int dacType, long dacId, int sensitive) {
        return Cameras.setDac(deviceId, dacType, dacId, d -> d.getDacSetting().setSensitive(sensitive));
    }

    @Implementation
    protected int setDACPushConfig(String deviceId, int dacType, long dacId, int pushFlag, int pushType) {
        return Cameras.setDac(deviceId, dacType, dacId, d -> {
            d.getDacSetting().setPushFlag(pushFlag);
            d.getDacSetting().setPushType(pushType);
        });
    }

    @Implementation
    protected int setDACSMSFlag(String deviceId, int dacType, long dacId, int flag) {
        return Cameras.setDac(deviceId, dacType, dacId, d -> d.getDacSetting().setSMSFlag(flag));
    }

    @Implementation
    protected int setDACHumanTraceFlag(String deviceId, int dacType, long dacId, int flag) {
        return Cameras.setDac(deviceId, dacType, dacId, d -> d.getDacSetting().setHumanTraceFlag(flag));
    }

    @Implementation
    protected int setDACPushWavType(String deviceId, int dacType, long dacId, int wavType) {
        return Cameras.setDac(deviceId, dacType, dacId, d -> d.getDacSetting().setPushWavType(wavType));
    }

    @Implementation
    protected int setDACSound(String deviceId, int dacType, long dacId, String sound) {
        return Cameras.setDac(deviceId, dacType, dacId, d -> d.getDacSetting().setSoundName(sound));
    }

    @Implementation
    protected int setDACSoundLoop(String deviceId, int dacType, long dacId, int loops) {
        return Cameras.setDac(deviceId, dacType, dacId, d -> d.getDacSetting().setSoundLoopCount(loops));
    }

    @Implementation
    protected int addOneScene(String deviceId, int sceneId) {
        return Cameras.scene(deviceId, sceneId, true, null);
    }

    @Implementation
    protected int removeOneScene(String deviceId, int sceneId) {
        return Cameras.removeScene(deviceId, sceneId);
    }

    @Implementation
    protected int updateDeviceSettingToScene(String deviceId, int sceneId, DeviceSetting setting) {
        return Cameras.scene(deviceId, sceneId, true, s -> s.setDeviceSetting(HmCloud.copy(setting)));
    }

    @Implementation
    protected int addOneDACSettingToScene(String deviceId, int sceneId, int dacType, long dacId, DacSetting setting) {
        return Cameras.scene(deviceId, sceneId, true, s -> Cameras.putSceneDac(s, dacType, dacId, setting));
    }

    @Implementation
    protected int updateOneDACSettingToScene(String deviceId, int sceneId, int dacType, long dacId, DacSetting setting) {
        return addOneDACSettingToScene(deviceId, sceneId, dacType, dacId, setting);
    }

    @Implementation
    protected int removeOneDACSettingFromScene(String deviceId, int sceneId, int dacType, long dacId) {
        return Cameras.scene(deviceId, sceneId, false, s -> Cameras.putSceneDac(s, dacType, dacId, null));
    }
}

/*
 * Stand-in for the camera SDK's native command module (NativeCommand in hm_sdk): commands sent to a
 * camera and answered by it (Wi-Fi, network, SD card, time, recording stream, scenes, sensors, sounds,
 * PTZ, reboot).
 */
package hmsdk.standin;

import com.ixvevan.client.bean.DacSetting;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(className = "com.ixvevan.client.business.NativeCommand", isInAndroidSdk = false)
public class ShadowNativeCommand {

    @Implementation
    protected int init() {
        return 0;
    }

    @Implementation
    protected int destroy() {
        return 0;
    }

    @Implementation
    protected int getAllDACStatus(String deviceId) {
        return Cameras.dacStatus(deviceId);
    }

    @Implementation
    protected int getDeviceLedStatus(String deviceId) {
        return Cameras.ledStatus(deviceId);
    }

    @Implementation
    protected int getWifiList(String deviceId) {
        return Cameras.wifiList(deviceId);
    }

    @Implementation
    protected int setWifiConfig(String deviceId, String ssid, String password) {
        return Cameras.setWifi(deviceId, ssid, password);
    }

    @Implementation
    protected int getNetworkInfo(String deviceId) {
        return Cameras.networkInfo(deviceId, false);
    }

    @Implementation
    protected int getNetworkInfoEx(String deviceId) {
        return Cameras.networkInfo(deviceId, true);
    }

    @Implementation
    protected int getSdCardInf(String deviceId) {
        return Cameras.sdCard(deviceId);
    }

    @Implementation
    protected int formatSdCard(String deviceId) {
        return Cameras.formatSd(deviceId);
    }

    @Implementation
    protected int getZoneAndTime(String deviceId) {
        return Cameras.getTime(deviceId);
    }

    @Implementation
    protected int setZoneAndTime(String deviceId, String time, int timeZone, int syncFlag) {
        return Cameras.setTime(deviceId, time, timeZone, syncFlag);
    }

    @Implementation
    protected int setRmtDevWaitSleepTime(String deviceId, int seconds) {
        return Cameras.setSleepTime(deviceId, seconds);
    }

    @Implementation
    protected int setRecordStreamType(String deviceId, int cameraId, int type) {
        return Cameras.setRecordStream(deviceId, type);
    }

    @Implementation
    protected int rebootDevice(String deviceId) {
        return Cameras.reboot(deviceId);
    }

    @Implementation
    protected int switchScene(String deviceId, int sceneId) {
        return Cameras.switchScene(deviceId, sceneId);
    }

    @Implementation
    protected int switchDeviceCamera(String deviceId) {
        return Cameras.ping(deviceId);
    }

    @Implementation
    protected int switchCamTorch(String deviceId, int cameraId, int openFlag) {
        return Cameras.torch(deviceId, openFlag);
    }

    @Implementation
    protected int ptzContrl(String deviceId, int cameraId, int direction, int step) {
        return Cameras.ptz(deviceId, direction, step);
    }

    @Implementation
    protected int ptzContrlStart(String deviceId, int cameraId, int direction, int speed) {
        return Cameras.ptz(deviceId, direction, speed);
    }

    @Implementation
    protected int ptzContrlStop(String deviceId, int cameraId) {
        return 0;
    }

    @Implementation
    protected int addDAC(String deviceId, int dacType, long dacId, DacSetting setting) {
        return Cameras.addDac(deviceId, dacType, dacId, setting);
    }

    @Implementation
    protected int removeDAC(String deviceId, int dacType, long dacId) {
        return Cameras.removeDac(deviceId, dacType, dacId);
    }

    @Implementation
    protected int operateDAC(String deviceId, int dacType, long dacId, int openFlag) {
        return Cameras.operateDac(deviceId, dacType, dacId, openFlag);
    }

    @Implementation
    protected int getSoundList(String deviceId) {
        return Cameras.soundList(deviceId);
    }

    @Implementation
    protected int playSound(String deviceId, String name) {
        return Cameras.sound(deviceId, name, false);
    }

    @Implementation
    protected int deleteSound(String deviceId, String name) {
        return Cameras.sound(deviceId, name, true);
    }
}

/*
 * Turns a named operation plus a parameter map into a call on the HMViewer SDK, and routes the
 * SDK's asynchronous results back to a callback stored for each request. sendRequest stores the
 * operation and params in shared fields. initOperation then dispatches on the operation string to
 * a helper that reads typed values from params and returns the SDK's request id, and that id keys
 * both the stored RequestCallback and a main-thread timeout timer. Each SDK listener method builds
 * a result map on the main thread and passes it to invokeCallback, which fires the stored
 * callback, then drops it and its timer, so whichever of reply or timeout arrives first is
 * delivered. Separately, awakeDeviceAndWait wakes a power-saving device and waits for a
 * device-state event or a fixed timeout, and download progress is forwarded to listeners
 * registered by request id.
 */
package com.torrelia.framwork.base;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.ixvevan.client.bean.DacSetting;
import com.ixvevan.client.bean.DacStatus;
import com.ixvevan.client.bean.Group;
import com.ixvevan.client.bean.WiFiInfo;
import com.ixvevan.client.business.HMViewer;
import com.ixvevan.client.callback.AddDeviceCallback;
import com.ixvevan.client.callback.CollectLogStatusCallback;
import com.ixvevan.client.callback.CommonRequestCallback;
import com.ixvevan.client.callback.CreateNewGroupCallback;
import com.ixvevan.client.callback.CreateRoleCallback;
import com.ixvevan.client.callback.DownloadMediaCallback;
import com.ixvevan.client.callback.GetSDCardInfoCallback;
import com.ixvevan.client.callback.GetSoundListCallback;
import com.ixvevan.client.callback.GetTimeZoneCallback;
import com.ixvevan.client.callback.GetWifiListCallback;
import com.ixvevan.client.callback.LedStatusCallback;
import com.ixvevan.client.callback.SwitchSceneCallback;
import com.ixvevan.client.callback.UserCallback;
import com.ixvevan.client.constant.BussType;
import com.ixvevan.client.constant.DevicePresenceState;
import com.ixvevan.client.constant.HmError;
import com.ixvevan.client.constant.VerifyCodePlatform;
import com.ixvevan.client.internal.HmLog;
import com.torrelia.framwork.bean.DeviceStateEvent;
import com.torrelia.framwork.device2.DeviceManager;
import com.torrelia.framwork.network.JsonSerializer;
import com.torrelia.framwork.request.RequestCallback;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements each SDK result listener that the constructor registers, so this one instance
 * receives the results of all requests and matches them to callers by request id.
 */
public class RequestManager implements CommonRequestCallback, CreateNewGroupCallback,
        GetWifiListCallback, UserCallback, SwitchSceneCallback, AddDeviceCallback, CreateRoleCallback,
        CollectLogStatusCallback, LedStatusCallback, GetTimeZoneCallback,
        DownloadMediaCallback, GetSDCardInfoCallback, GetSoundListCallback {
    /**
     * Log tag for the HmLog calls in the helpers that log their arguments.
     */
    final String tag = RequestManager.class.getSimpleName();

    /**
     * Operation string of the current sendRequest call; initOperation reads it, so it must be set
     * before dispatch, and the next request overwrites it.
     */
    private String operation;
    /**
     * Parameters of the current request, read by the per-operation helpers; it holds the map the
     * caller passed, or an empty ConcurrentHashMap when the caller passed null.
     */
    private Map params;
    //请求结束后的回调
    Map<Integer, RequestCallback> requestCallbacks;
    /**
     * Pending wake-up waits keyed by device id; there is one entry per device, so a second wait
     * for the same device replaces the first callback.
     */
    ConcurrentHashMap<String, DeviceAwakeCallback> awakeCallbacks;
    /**
     * Handler on the main looper; SDK results and awake timeouts are posted through it, so they
     * run on the same thread as the RxJava timeouts and the EventBus MAIN handler.
     */
    private Handler mainHandler;
    /**
     * Download progress listeners keyed by request id; only setProgressCallback and
     * removeProgressCallback change this map, and invokeCallback never clears it.
     */
    Map<Integer, ProgressCallback> progressCallbacks;
    /**
     * Receiver for the path array of the timeline-icon request; it is set through setPathCallback.
     */
    private PathArrayCallback pathCallback;
    //设备唤醒等待15s后超时
    private final int timeoutMs = 15000;
    /**
     * Timeout timers keyed by request id, disposed in cancelTimeoutTask once a result for that id
     * is delivered.
     */
    private Map<Integer, io.reactivex.disposables.Disposable> timeoutTasks;
    /**
     * Created lazily by getInstance on first use, so the constructor's listener registration
     * happens once, when the instance is first built.
     */
    private static RequestManager instance;

    /**
     * Builds every map before registering listeners, because an SDK result or an EventBus event
     * can arrive once the listeners are set and would otherwise touch a null map.
     */
    private RequestManager() {
        mainHandler = new Handler(Looper.getMainLooper());
        params = new ConcurrentHashMap<>();
        requestCallbacks = new ConcurrentHashMap<>();
        timeoutTasks = new ConcurrentHashMap<>();
        awakeCallbacks = new ConcurrentHashMap<>();
        progressCallbacks = new ConcurrentHashMap<>();

        // Needed so that onDeviceStateEvent receives DeviceStateEvent posts; without it, an awake
        // wait could end only by timeout.
        EventBus.getDefault().register(this);
        //注册相关回调
        HMViewer.getInstance().setCommonRequestCallback(this);
        HMViewer.getInstance().setGetWifiListCallback(this);
        HMViewer.getInstance().setSwitchSceneCallback(this);
        HMViewer.getInstance().setUserCallback(this);
        HMViewer.getInstance().setCreateNewGroupCallback(this);
        HMViewer.getInstance().setAddDeviceCallback(this);
        HMViewer.getInstance().setCreateRoleCallback(this);
        HMViewer.getInstance().setCollectLogStatusCallback(this);
        HMViewer.getInstance().setLedStatusCallback(this);
        HMViewer.getInstance().setGetTimeZoneCallback(this);
        HMViewer.getInstance().setDownloadMediaCallback(this);
        HMViewer.getInstance().setGetSDCardInfoCallback(this);
        HMViewer.getInstance().setGetSoundListCallback(this);
    }

    /**
     * Returns the shared instance, creating it on the first call and so registering all listeners.
     */
    public static RequestManager getInstance() {
        if (instance == null) {
            instance = new RequestManager();
        }
        return instance;
    }

    /**
     * Dispatches the current operation to its helper and returns the request id that the helper
     * got from the SDK. An unknown operation string returns 0 without calling the SDK, and
     * sendRequest then registers its callback and timeout under id 0. A null operation makes the
     * string switch throw NullPointerException.
     */
    private int initOperation() {
        switch (this.operation) {
            case "register_by_phone":
                return registerByPhone();
            case "register_by_email":
                return registerByEmail();
            case "login_by_phone":
                return loginByPhone();
            case "login_by_email":
                return loginByEmail();
            case "login_by_third":
                return loginByThirdPlatform();
            case "login_by_verifycode":
                return loginByPhoneVerifyCode();
            case "get_verifycode_by_phone":
                return getVerifyCodeByPhone();
            case "get_verifycode_by_email":
                return getVerifyCodeByEmail();
            case "bind_phone":
                return bindPhone();
            case "reset_pwd_by_phone":
                return resetPasswordByPhone();
            case "reset_pwd_by_email":
                return resetPasswordByEmail();
            case "logout":
                return logout();
            case "create_group":
                return createGroup();
            case "add_device_by_ap":
                return addDeviceByAp();
            case "add_device_by_lansearch":
                return addDeviceByLanSearch();
            case "add_device_by_did":
                return addDeviceByDid();
            case "remove_device":
                return removeDevice();
            case "cancel_user_access":
                return cancelUserAccess();
            case "exit_user_access":
                return exitUserAccess();
            case "switch_torch":
                return switchTorch();
            case "switch_camera":
                return switchCamera();
            case "switch_scene":
                return switchScene();
            case "get_account_info_by_phone":
                return getAccountInfoByPhone();
            case "get_account_info_by_email":
                return getAccountInfoByEmail();
            case "create_role":
                return createRole();
            case "modify_role":
                return modifyRole();
            case "delete_role":
                return deleteRole();
            case "authorize_user_access":
                return authorizeUserAccess();
            case "set_wait_sleep_time":
                return setWaitSleepTime();
            case "get_wifi_list":
                return getWifiList();
            case "add_dac":
                return addDac();
            case "remove_dac":
                return removeDac();
            case "operate_dac":
                return operateDac();
            case "set_wifi":
                return setWifi();
            case "set_time_zone":
                return setTimeZone();
            case "format_sdcard":
                return formatSdCard();
            case "get_record_timeline_icon":
                return getRecordTimelineIcon();
            case "set_group_info":
                return setGroupInfo();
            case "collect_log_file":
                return collectLogFile();
            case "upload_file_to_cloud":
                return uploadFileToCloud();
            case "reboot_device":
                return rebootDevice();
            case "get_led_status":
                return getLedStatus();
            case "get_timezone":
                return getTimeZone();
            case "get_sdcard_info":
                return getSdCardInfo();
            case "cancelAccount":
                return cancelAccount();
            case "pushSoundFile":
                return pushSoundFile();
            case "playSound":
                return playSound();
            case "getSoundList":
                return getSoundList();
            case "setDACSound":
                return setDacSound();
            case "setDACSoundLoop":
                return setDacSoundLoop();
            case "deleteSound":
                return deleteSound();
            default:
                return 0;
        }
    }

    /**
     * dacType must be boxed as an Integer and dacId as a Long, because each cast unboxes after a
     * class cast. For example, putting the int 5 under dacId stores an Integer, and the cast
     * throws ClassCastException; a missing key throws NullPointerException.
     */
    private int setDacSound() {
        String deviceId = (String) params.get("deviceId");
        int dacType = (int) params.get("dacType");
        long dacId = (long) params.get("dacId");
        String soundName = (String) params.get("soundName");
        return HMViewer.getInstance().getHmViewerDevice().setDACSound(deviceId, dacType, dacId, soundName);
    }

    /**
     * Reads the same keys as setDacSound, except that dacCount, an Integer, takes the place of
     * soundName.
     */
    private int setDacSoundLoop() {
        String deviceId = (String) params.get("deviceId");
        int dacType = (int) params.get("dacType");
        long dacId = (long) params.get("dacId");
        int dacCount = (int) params.get("dacCount");
        return HMViewer.getInstance().getHmViewerDevice().setDACSoundLoop(deviceId, dacType, dacId, dacCount);
    }

    /**
     * groupDesc may be any object, since it is serialized to a JSON string before the SDK call;
     * groupId and groupName must already be strings.
     */
    private int setGroupInfo() {
        String groupId = (String) params.get("groupId");
        String groupName = (String) params.get("groupName");
        String groupDesc = JsonSerializer.toJson(params.get("groupDesc"));
        HmLog.i(tag, "setGroupInfo groupId:" + groupId + ",groupName:" + groupName + ",groupDesc:" + groupDesc);
        return HMViewer.getInstance().getHmViewerUser().setGroupInfo(groupId, groupName, groupDesc);
    }

    /**
     * sleepTime must be stored as an Integer and reaches the SDK unchanged.
     */
    private int setWaitSleepTime() {
        String deviceId = (String) params.get("deviceId");
        int sleepTime = (int) params.get("sleepTime");
        return HMViewer.getInstance().getHmViewerCmd().setRmtDevWaitSleepTime(deviceId, sleepTime);
    }

    /**
     * time must be a String, and timeZone and syncFlag must be Integers; these three keys match
     * those that onGetTimeZone fills, so values read from a time-zone result can be passed back in
     * as params.
     */
    private int setTimeZone() {
        String deviceId = (String) params.get("deviceId");
        String time = (String) params.get("time");
        int timeZone = (int) params.get("timeZone");
        int syncFlag = (int) params.get("syncFlag");
        return HMViewer.getInstance().getHmViewerCmd().setTimeZone(deviceId, time, timeZone, syncFlag);
    }

    private int setWifi() {
        String deviceId = (String) params.get("deviceId");
        String ssid = (String) params.get("ssid");
        String password = (String) params.get("password");
        return HMViewer.getInstance().getHmViewerCmd().setWiFi(deviceId, ssid, password);
    }

    private int collectLogFile() {
        String deviceId = (String) params.get("deviceId");
        String filePath = (String) params.get("filePath");
        return HMViewer.getInstance().getHmViewerUser().startCollectLogFile(deviceId, filePath);
    }


    /**
     * cameraId and openFlag must be stored as Integers.
     */
    private int switchTorch() {
        String deviceId = (String) params.get("deviceId");
        int cameraId = (int) params.get("cameraId");
        int openFlag = (int) params.get("openFlag");
        return HMViewer.getInstance().getHmViewerCmd().switchCamTorch(deviceId, cameraId, openFlag);
    }

    /**
     * 切换设备摄像头
     */
    private int switchCamera() {
        String deviceId = (String) params.get("deviceId");
        return HMViewer.getInstance().getHmViewerCmd().switchDeviceCamera(deviceId);
    }


    /**
     * 切换设备当前场景模式
     */
    private int switchScene() {
        String deviceId = (String) params.get("deviceId");
        int sceneId = (int) params.get("sceneId");
        return HMViewer.getInstance().getHmViewerCmd().switchScene(deviceId, sceneId);
    }


    /**
     * The description is read from the snake_case key file_desc; a value stored under fileDesc is
     * not read.
     */
    private int uploadFileToCloud() {
        String filePath = (String) params.get("filePath");
        String fileDesc = (String) params.get("file_desc");
        return HMViewer.getInstance().getHmViewerUser().uploadLocalFileToCloud(filePath, fileDesc);
    }

    /**
     * verifyCodePlatform must be a VerifyCodePlatform value rather than a string, because it is
     * cast directly.
     */
    private int registerByPhone() {
        String phone = (String) params.get("phone");
        String areaCode = (String) params.get("areaCode");
        String password = (String) params.get("password");
        String verifyCode = (String) params.get("verifyCode");
        VerifyCodePlatform verifyCodePlatform = (VerifyCodePlatform) params.get("verifyCodePlatform");
        return HMViewer.getInstance().getHmViewerUser().registerByPhoneNumber(phone, areaCode, password, verifyCode, verifyCodePlatform);
    }

    private int registerByEmail() {
        String email = (String) params.get("email");
        String password = (String) params.get("password");
        return HMViewer.getInstance().getHmViewerUser().registerByEmail(email, password);
    }

    private int loginByPhone() {
        String phone = (String) params.get("phone");
        String areaCode = (String) params.get("areaCode");
        String password = (String) params.get("password");
        return HMViewer.getInstance().getHmViewerUser().loginByPhoneNumber(phone, areaCode, password);
    }

    private int loginByEmail() {
        String email = (String) params.get("email");
        String password = (String) params.get("password");
        return HMViewer.getInstance().getHmViewerUser().loginByEmail(email, password);
    }

    /**
     * accountType is the only Integer here; the third-party uid and token are strings.
     */
    private int loginByThirdPlatform() {
        int accountType = (int) params.get("accountType");
        String thirdPlatformUid = (String) params.get("thirdPlatformUid");
        String thirdPlatformToken = (String) params.get("thirdPlatformToken");
        return HMViewer.getInstance().getHmViewerUser().loginByThirdPlatform(accountType, thirdPlatformUid, thirdPlatformToken);
    }

    private int loginByPhoneVerifyCode() {
        String phone = (String) params.get("phone");
        String areaCode = (String) params.get("areaCode");
        String verifyCode = (String) params.get("verifyCode");
        return HMViewer.getInstance().getHmViewerUser().loginByPhoneNumberVerifyCode(phone, areaCode, verifyCode);
    }

    /**
     * bussType must be a BussType value; getVerifyCodeByEmail reads the same key.
     */
    private int getVerifyCodeByPhone() {
        String phone = (String) params.get("phone");
        String areaCode = (String) params.get("areaCode");
        BussType bussType = (BussType) params.get("bussType");
        return HMViewer.getInstance().getHmViewerUser().getVerifyCodeByMobile(phone, areaCode, bussType);
    }

    private int getVerifyCodeByEmail() {
        String email = (String) params.get("email");
        BussType bussType = (BussType) params.get("bussType");
        return HMViewer.getInstance().getHmViewerUser().getVerifyCodeByEmail(email, bussType);
    }

    private int bindPhone() {
        String phone = (String) params.get("phone");
        String areaCode = (String) params.get("areaCode");
        String verifyCode = (String) params.get("verifyCode");
        VerifyCodePlatform verifyCodePlatform = (VerifyCodePlatform) params.get("verifyCodePlatform");
        return HMViewer.getInstance().getHmViewerUser().bindPhoneNumber(phone, areaCode, verifyCode, verifyCodePlatform);
    }

    private int resetPasswordByPhone() {
        String phone = (String) params.get("phone");
        String areaCode = (String) params.get("areaCode");
        String password = (String) params.get("password");
        String verifyCode = (String) params.get("verifyCode");
        VerifyCodePlatform verifyCodePlatform = (VerifyCodePlatform) params.get("verifyCodePlatform");
        return HMViewer.getInstance().getHmViewerUser().resetPasswordByMobile(phone, areaCode, password, verifyCode, verifyCodePlatform);
    }

    private int resetPasswordByEmail() {
        String email = (String) params.get("email");
        String password = (String) params.get("password");
        String verifyCode = (String) params.get("verifyCode");
        return HMViewer.getInstance().getHmViewerUser().resetPasswordByEmail(email, password, verifyCode);
    }

    /**
     * logout, cancelAccount and createGroup read nothing from params, so a null params map in
     * sendRequest is enough for them.
     */
    private int logout() {
        return HMViewer.getInstance().getHmViewerUser().logout();
    }

    private int cancelAccount() {
        return HMViewer.getInstance().getHmViewerUser().cancelAccount();
    }

    private int createGroup() {
        return HMViewer.getInstance().getHmViewerUser().createNewGroup();
    }

    /**
     * Logs the returned request id together with groupId, deviceId and ssid; the password is not
     * part of the log line.
     */
    private int addDeviceByAp() {
        String deviceId = (String) params.get("deviceId");
        String groupId = (String) params.get("groupId");
        String ssid = (String) params.get("ssid");
        String password = (String) params.get("password");
        int requestId = HMViewer.getInstance().getHmViewerUser().addDeviceByAP(deviceId, groupId, ssid, password);
        HmLog.e(tag, "addDeviceByAP groupId:" + groupId + ",deviceId:" + deviceId + ",ssid:" + ssid + ",requestId:" + requestId);
        return requestId;
    }

    private int addDeviceByLanSearch() {
        String deviceId = (String) params.get("deviceId");
        String groupId = (String) params.get("groupId");
        int requestId = HMViewer.getInstance().getHmViewerUser().addDeviceByLanSearch(deviceId, groupId);
        HmLog.e(tag, "addDeviceByLanSearch groupId:" + groupId + ",deviceId:" + deviceId + ",requestId:" + requestId);
        return requestId;
    }

    /**
     * Passes groupId before deviceId to the SDK, the reverse of the order that
     * addDeviceByLanSearch uses.
     */
    private int addDeviceByDid() {
        String groupId = (String) params.get("groupId");
        String deviceId = (String) params.get("deviceId");
        int requestId = HMViewer.getInstance().getHmViewerUser().addDeviceByDeviceId(groupId, deviceId);
        HmLog.e(tag, "addDeviceByDid groupId:" + groupId + ",deviceId:" + deviceId + ",requestId:" + requestId);
        return requestId;
    }

    private int removeDevice() {
        String groupId = (String) params.get("groupId");
        String deviceId = (String) params.get("deviceId");
        return HMViewer.getInstance().getHmViewerUser().removeDevice(groupId, deviceId);
    }

    /**
     * The user id is read from the key userId, the same key that onGetUserIdByAccount fills, so a
     * lookup result can supply it directly; authorizeUserAccess reads it the same way.
     */
    private int cancelUserAccess() {
        String groupId = (String) params.get("groupId");
        String uid = (String) params.get("userId");
        return HMViewer.getInstance().getHmViewerUser().cancelAuthorizedOtherUserAccess(groupId, uid);
    }

    private int exitUserAccess() {
        String groupId = (String) params.get("groupId");
        return HMViewer.getInstance().getHmViewerUser().exitAuthorizedOtherUserAccess(groupId);
    }

    private int authorizeUserAccess() {
        String groupId = (String) params.get("groupId");
        String uid = (String) params.get("userId");
        return HMViewer.getInstance().getHmViewerUser().authorizedOtherUserAccess(groupId, uid);
    }


    private int getAccountInfoByPhone() {
        String phone = (String) params.get("phone");
        String areaCode = (String) params.get("areaCode");
        return HMViewer.getInstance().getHmViewerUser().getAccountInfoByPhoneNumber(phone, areaCode);
    }

    private int getAccountInfoByEmail() {
        String email = (String) params.get("email");
        return HMViewer.getInstance().getHmViewerUser().getAccountInfoByEmail(email);
    }

    /**
     * roleRights may be any object that JsonSerializer can handle; the SDK receives its JSON text.
     */
    private int createRole() {
        String groupId = (String) params.get("groupId");
        //角色权限，参考角色接口定义
        String roleRights = JsonSerializer.toJson(params.get("roleRights"));
        HmLog.i(tag, "createRole groupId:" + groupId + ",rights:" + roleRights);
        return HMViewer.getInstance().getHmViewerUser().createRole(groupId, roleRights);
    }

    private int modifyRole() {
        String groupId = (String) params.get("groupId");
        String roleId = (String) params.get("roleId");
        //角色权限，参考角色接口定义
        String roleRights = JsonSerializer.toJson(params.get("roleRights"));
        HmLog.i(tag, "modifyRole groupId:" + groupId + ",roleId:" + roleId + ",rights:" + roleRights);
        return HMViewer.getInstance().getHmViewerUser().modifyRole(groupId, roleId, roleRights);
    }

    private int deleteRole() {
        String groupId = (String) params.get("groupId");
        String roleId = (String) params.get("roleId");
        HmLog.i(tag, "deleteRole groupId:" + groupId + ",roleId:" + roleId);
        return HMViewer.getInstance().getHmViewerUser().deleteRole(groupId, roleId);
    }

    private int rebootDevice() {
        String deviceId = (String) params.get("deviceId");
        return HMViewer.getInstance().getHmViewerCmd().rebootDevice(deviceId);
    }


    private int getWifiList() {
        String deviceId = (String) params.get("deviceId");
        return HMViewer.getInstance().getHmViewerCmd().getWiFiList(deviceId);
    }

    /**
     * dacSetting must be a DacSetting object, and dacType and dacId follow the same Integer and
     * Long rules as the other DAC helpers.
     */
    private int addDac() {
        String deviceId = (String) params.get("deviceId");
        int dacType = (int) params.get("dacType");
        long dacId = (long) params.get("dacId");
        DacSetting setting = (DacSetting) params.get("dacSetting");
        return HMViewer.getInstance().getHmViewerCmd().addDAC(deviceId, dacType, dacId, setting);
    }


    private int removeDac() {
        String deviceId = (String) params.get("deviceId");
        int dacType = (int) params.get("dacType");
        long dacId = (long) params.get("dacId");
        return HMViewer.getInstance().getHmViewerCmd().removeDAC(deviceId, dacType, dacId);
    }

    /**
     * The open state is read from the openFlag key, the same key that switchTorch uses.
     */
    private int operateDac() {
        String deviceId = (String) params.get("deviceId");
        int dacType = (int) params.get("dacType");
        long dacId = (long) params.get("dacId");
        int open = (int) params.get("openFlag");
        return HMViewer.getInstance().getHmViewerCmd().operatorDAC(deviceId, dacType, dacId, open);
    }

    private int formatSdCard() {
        String deviceId = (String) params.get("deviceId");
        return HMViewer.getInstance().getHmViewerCmd().formatSDCard(deviceId);
    }

    /**
     * Sends the timeline-icon request, then hands the same pathArray to pathCallback at once,
     * before any reply arrives. setPathCallback must have been called first; otherwise this throws
     * NullPointerException after the SDK request has already gone out.
     */
    private int getRecordTimelineIcon() {
        String deviceId = (String) params.get("deviceId");
        int cameraId = (int) params.get("cameraId");
        String currentDay = (String) params.get("currentDay");
        String[] pathArray = (String[]) params.get("pathArray");
        int requestId = HMViewer.getInstance().getHmViewerMedia().getRecordTimeAxisIcon(deviceId, cameraId, currentDay, pathArray);
        pathCallback.onPathsReceived(pathArray);
        return requestId;
    }


    private int getLedStatus() {
        String deviceId = (String) params.get("deviceId");
        return HMViewer.getInstance().getHmViewerCmd().getDeviceLedStatus(deviceId);
    }

    private int getTimeZone() {
        String deviceId = (String) params.get("deviceId");
        return HMViewer.getInstance().getHmViewerCmd().getTimeZone(deviceId);
    }


    private int getSdCardInfo() {
        String deviceId = (String) params.get("deviceId");
        return HMViewer.getInstance().getHmViewerCmd().getSDCardInfo(deviceId);
    }

    /**
     * pushSoundFile goes through the media interface, while playSound, getSoundList and
     * deleteSound below use the command interface.
     */
    private int pushSoundFile() {
        String deviceId = (String) params.get("deviceId");
        String filePath = (String) params.get("filePath");
        return HMViewer.getInstance().getHmViewerMedia().pushSoundFile(deviceId, filePath);
    }

    private int playSound() {
        String deviceId = (String) params.get("deviceId");
        String soundName = (String) params.get("soundName");
        return HMViewer.getInstance().getHmViewerCmd().playSound(deviceId, soundName);
    }

    private int getSoundList() {
        String deviceId = (String) params.get("deviceId");
        return HMViewer.getInstance().getHmViewerCmd().getSoundList(deviceId);
    }

    private int deleteSound() {
        String deviceId = (String) params.get("deviceId");
        String soundName = (String) params.get("soundName");
        return HMViewer.getInstance().getHmViewerCmd().deleteSound(deviceId, soundName);
    }


    /**
     * 发送请求
     *
     * @param operation    请求的接口方法名
     * @param params       接口参数
     * @param timeoutMills 超时时间（毫秒）
     * @param callback     请求结果回调
     * @return 请求id
     */
    public int sendRequest(String operation, Map params, int timeoutMills, RequestCallback callback) {
        // The operation and params are kept in fields rather than per request, so dispatch reads
        // whatever sendRequest stored last.
        this.operation = operation;
        // A null map becomes an empty one so that operations without arguments still work;
        // operations that need values still fail on their casts.
        if (params == null) {
            params = new ConcurrentHashMap<>();
        }
        this.params = params;
        //开始发送请求操作
        int requestId = initOperation();
        // The callback is stored only after the SDK returns the id. When sendRequest runs on the
        // main thread, a posted result cannot run before this line, because queued messages wait
        // for the current one. A repeated id overwrites the earlier callback.
        requestCallbacks.put(requestId, callback);
        //发送请求后，准备一个超时的延时任务
        scheduleTimeout(timeoutMills, requestId);
        // The same id is the key for setProgressCallback and cancelRequest2.
        return requestId;
    }

    /**
     * 延时任务，如果超时前没有收到对应的请求回复，回调使之失败
     *
     * @param timeoutMills
     * @param requestId
     */
    private void scheduleTimeout(int timeoutMills, int requestId) {
        // For example, a timeoutMills of 10000 emits once after ten seconds on the main thread.
        // The result map then holds only errCode HM_ERR_TIME_OUT, with no requestId key, and is
        // delivered through the same path as a real reply.
        io.reactivex.disposables.Disposable disposable = Observable.timer(timeoutMills, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread()).subscribe(aLong -> {
            Map result = new HashMap();
            result.put("errCode", HmError.HM_ERR_TIME_OUT);
            invokeCallback(result, requestId);
        });
        // Stored so that invokeCallback can dispose the timer once the real result arrives; a
        // repeated request id replaces the stored handle.
        timeoutTasks.put(requestId, disposable);
    }

    /**
     * Calls onReady at once when DeviceManager reports that the device is not power saving.
     * Otherwise it asks the SDK to wake the device, stores the callback, and arms a check that
     * calls onTimeout after timeoutMs unless onDeviceStateEvent has removed the callback first.
     */
    public void awakeDeviceAndWait(String deviceId, DeviceAwakeCallback callback) {
        if (!DeviceManager.getInstance().isPowerSaving(deviceId)) {
            callback.onReady(deviceId);
            return;
        }
        HMViewer.getInstance().getHmViewerDevice().awakeDevice(deviceId);
        // Replaces any earlier callback for this device, so only the latest waiter hears onReady
        // or onTimeout.
        awakeCallbacks.put(deviceId, callback);
        //设备状态未激活，延迟15s后通知超时
        mainHandler.removeCallbacksAndMessages(deviceId.intern());
        // The interned device id is the message token, so removeCallbacksAndMessages above finds
        // the pending check of an earlier wait for the same device, because equal interned strings
        // are the same object. Example: waking at uptime 1000 ms schedules the check for 16000 ms;
        // a second wait at 5000 ms cancels it and schedules 20000 ms.
        mainHandler.postAtTime(new Runnable() {
            @Override
            public void run() {
                // Reads the map when the check fires instead of using the captured callback, so a
                // wait already completed by onDeviceStateEvent finds no entry and nothing happens.
                DeviceAwakeCallback callback = awakeCallbacks.get(deviceId);
                if (callback != null) {
                    callback.onTimeout();
                }
            }
        }, deviceId.intern(), SystemClock.uptimeMillis() + timeoutMs);
    }

    /**
     * Progress that onVideoDownloadProgress reports for this id reaches the listener until
     * removeProgressCallback is called.
     */
    public void setProgressCallback(int requestId, ProgressCallback progressCallback) {
        progressCallbacks.put(requestId, progressCallback);
    }

    public void removeProgressCallback(int requestId) {
        progressCallbacks.remove(requestId);
    }

    /**
     * Cancels the request in the SDK and drops the stored callback and timer handle. The timer is
     * not disposed, so when it fires, invokeCallback finds no callback and returns.
     */
    public void cancelRequest2(int requestId) {
        HMViewer.getInstance().cancelRequest(requestId);
        requestCallbacks.remove(requestId);
        timeoutTasks.remove(requestId);
    }

    /**
     * cancelRecordDownload2 and cancelCloudDownload2 only pass the download id to the SDK and
     * leave progressCallbacks untouched.
     */
    public void cancelRecordDownload2(int downloadId) {
        HMViewer.getInstance().getHmViewerMedia().cancelRecordDownload(downloadId);
    }

    public void cancelCloudDownload2(int downloadId) {
        HMViewer.getInstance().getHmViewerMedia().cancelCloudDownload(downloadId);
    }

    /**
     * The download methods bypass sendRequest: they return the SDK id directly and register no
     * RequestCallback or timeout. Pair the returned id with setProgressCallback to receive
     * progress.
     */
    public int downloadCloudMedia2(String deviceId, int fileSessionId,
                                   String fileResultName, int fragmentNum, String storepath) {
        return HMViewer.getInstance().getHmViewerMedia().downloadCloudMedia(deviceId, fileSessionId,
                fileResultName, fragmentNum, storepath);
    }

    public int downloadCloudMediaByTime2(String deviceId, int fileSessionId,
                                         String fileResultName, String startTime, String endTime) {
        return HMViewer.getInstance().getHmViewerMedia().downloadCloudMediaByTime(deviceId, fileSessionId,
                fileResultName, startTime, endTime);
    }

    public int downloadRecordMedia2(String deviceId, int fileSessionId,
                                    String fileResultName, int fragmentNum, String saveFilePath) {
        return HMViewer.getInstance().getHmViewerMedia().downloadRecordMedia(deviceId, fileSessionId,
                fileResultName, fragmentNum, saveFilePath);
    }

    public int downloadRecordMediaByTime2(String deviceId, int fileSessionId,
                                          String fileResultName, String startTime, String endTime) {
        return HMViewer.getInstance().getHmViewerMedia().downloadRecordMediaByTime(deviceId, fileSessionId,
                fileResultName, startTime, endTime);
    }

    /**
     * The listener methods share one pattern: each posts to mainHandler so that delivery happens
     * on the main thread whatever thread the SDK calls from, builds a new map holding requestId,
     * errCode and its own fields, and delivers it through invokeCallback.
     */
    @Override
    public void onCommonRequestResult(int requestId, HmError errCode) {
        mainHandler.post(() -> {
            Map result = new HashMap();
            result.put("requestId", requestId);
            result.put("errCode", errCode);
            invokeCallback(result, requestId);
        });
    }

    @Override
    public void onCreateNewGroup(int requestId, String groupId, String defaultRoomName, HmError errCode) {
        mainHandler.post(() -> {
            Map result = new HashMap();
            result.put("requestId", requestId);
            result.put("errCode", errCode);
            result.put("groupId", groupId);
            result.put("defaultRoomName", defaultRoomName);
            // Adds groupToken from the SDK's group list when a group with the new id is found; if
            // none matches, the key is absent from the result.
            for (Group group : HMViewer.getInstance().getHmViewerUser().getGroupList()) {
                if (group.getGroupId().equals(groupId)) {
                    result.put("groupToken", group.getGroupToken());
                }
            }
            invokeCallback(result, requestId);
        });
    }

    @Override
    public void onGetWifiList(int requestId, List<WiFiInfo> wiFis, HmError errCode) {
        mainHandler.post(() -> {
            Map result = new HashMap();
            result.put("requestId", requestId);
            result.put("errCode", errCode);
            result.put("wifiList", wiFis);
            invokeCallback(result, requestId);
        });
    }

    @Override
    public void onGetUserIdByAccount(int requestId, String uid, HmError errCode) {
        mainHandler.post(() -> {
            Map result = new HashMap();
            result.put("requestId", requestId);
            result.put("errCode", errCode);
            result.put("userId", uid);
            invokeCallback(result, requestId);
        });
    }

    @Override
    public void onSwitchSceneStatus(int requestId, ArrayList<DacStatus> dacStatusList, HmError errCode) {
        mainHandler.post(() -> {
            Map result = new HashMap();
            result.put("requestId", requestId);
            result.put("errCode", errCode);
            result.put("dacStatusList", dacStatusList);
            invokeCallback(result, requestId);
        });
    }

    @Override
    public void onAddDeviceCallback(int requestId, String deviceId, HmError errCode) {
        mainHandler.post(() -> {
            Map result = new HashMap();
            result.put("requestId", requestId);
            result.put("errCode", errCode);
            result.put("deviceId", deviceId);
            invokeCallback(result, requestId);
        });
    }

    @Override
    public void onCreateRole(int requestId, String roleId, HmError errCode) {
        mainHandler.post(() -> {
            Map result = new HashMap();
            result.put("requestId", requestId);
            result.put("errCode", errCode);
            result.put("roleId", roleId);
            invokeCallback(result, requestId);
        });
    }

    @Override
    public void onCollectFileStatusUpdate(int requestId, int uploadStatus) {
        // The map carries uploadStatus but no errCode. Because invokeCallback removes the
        // callback, the first status update completes the request, and later updates for the same
        // id find no callback.
        mainHandler.post(() -> {
            Map result = new HashMap();
            result.put("requestId", requestId);
            result.put("uploadStatus", uploadStatus);
            invokeCallback(result, requestId);
        });
    }

    @Override
    public void onGetLedStatus(int requestId, List<DacStatus> dacStatusList, HmError errCode) {
        mainHandler.post(() -> {
            Map result = new HashMap();
            result.put("requestId", requestId);
            result.put("errCode", errCode);
            result.put("dacStatusList", dacStatusList);
            invokeCallback(result, requestId);
        });
    }

    @Override
    public void onGetTimeZone(int requestId, String time, int timeZone, int DSTFlag, HmError errCode) {
        mainHandler.post(() -> {
            Map result = new HashMap();
            result.put("requestId", requestId);
            result.put("errCode", errCode);
            result.put("time", time);
            result.put("timeZone", timeZone);
            // The SDK's DSTFlag is stored under syncFlag, the key that setTimeZone reads.
            result.put("syncFlag", DSTFlag);
            invokeCallback(result, requestId);
        });
    }

    @Override
    public void onVideoDownloadProgress(int requestId, int totalSize, int downloadSize) {
        // Progress does not go through invokeCallback, so it never ends the request. downloadSize
        // is passed first, as curSize, then totalSize.
        mainHandler.post(() -> {
            ProgressCallback progressCallback = progressCallbacks.get(requestId);
            if (progressCallback != null) {
                progressCallback.onProgress(downloadSize, totalSize);
            }
        });
    }

    @Override
    public void onGetSDCardInfo(int requestId, int totalSize, int freeSize, HmError errCode) {
        mainHandler.post(() -> {
            Map result = new HashMap();
            result.put("requestId", requestId);
            result.put("errCode", errCode);
            result.put("totalSize", totalSize);
            // freeSize is stored under remainSize, whereas onGetSoundList keeps the key freeSize.
            result.put("remainSize", freeSize);
            invokeCallback(result, requestId);
        });
    }

    @Override
    public void onGetSoundList(int requestId, int totalSize, int freeSize, ArrayList<String> soundList, HmError errCode) {
        mainHandler.post(() -> {
            Map result = new HashMap<>();
            result.put("totalSize", totalSize);
            result.put("freeSize", freeSize);
            result.put("requestId", requestId);
            result.put("errCode", errCode);
            result.put("soundList", soundList);
            invokeCallback(result, requestId);
        });
    }


    /**
     * Runs on the main thread through EventBus. Only a state equal to CANUSE completes the wait;
     * any other state leaves the callback waiting for a later event or the timeout.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeviceStateEvent(DeviceStateEvent deviceStateEvent) {
        String deviceId = deviceStateEvent.getDeviceId();
        DeviceAwakeCallback callback = awakeCallbacks.get(deviceId);
        if (callback == null) {
            return;
        }
        if (deviceStateEvent.getDeviceState() == DevicePresenceState.CANUSE.intValue()) {
            // The entry is removed before onReady, so the pending timeout check later finds
            // nothing to notify.
            awakeCallbacks.remove(deviceId);
            callback.onReady(deviceId);
        }
    }

    /**
     * onReady comes either synchronously from awakeDeviceAndWait when the device is not power
     * saving, or later from onDeviceStateEvent; onTimeout comes from the main-thread handler.
     */
    public interface DeviceAwakeCallback {
        void onReady(String deviceId);

        void onTimeout();
    }

    /**
     * Receives the downloaded size first and the total size second, as the SDK reports them.
     */
    public interface ProgressCallback {
        void onProgress(int curSize, int totalSize);
    }

    /**
     * Receives the same pathArray object that the timeline-icon request passed to the SDK.
     */
    public interface PathArrayCallback {
        void onPathsReceived(String[] pathArray);
    }

    /**
     * A missing entry means the request has already completed, timed out or been cancelled, so the
     * result is dropped. The callback runs before removal, so an exception thrown from onResponse
     * leaves both the entry and its timer in place.
     */
    void invokeCallback(Map result, int requestId) {
        RequestCallback callback = requestCallbacks.get(requestId);
        if (callback == null) {
            return;
        }
        callback.onResponse(result);
        requestCallbacks.remove(requestId);
        cancelTimeoutTask(requestId);
    }

    /**
     * Disposing stops a timer that has not fired yet; when called from the timer's own delivery,
     * it only drops the finished handle.
     */
    private void cancelTimeoutTask(int requestId) {
        io.reactivex.disposables.Disposable d = timeoutTasks.get(requestId);
        if (d == null) {
            return;
        }
        d.dispose();
        timeoutTasks.remove(requestId);
    }

    /**
     * Must be set before a get_record_timeline_icon request is sent; a later call replaces the
     * receiver.
     */
    public void setPathCallback(PathArrayCallback callback) {
        pathCallback = callback;
    }
}

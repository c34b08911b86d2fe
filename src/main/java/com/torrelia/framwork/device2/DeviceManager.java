/*
 * Keeps the signed-in user's device list, built from the HMViewer SDK's group list, and answers
 * per-device questions from cached DeviceConfig entries and presence states in DeviceConfigCache.
 * loadDevices rebuilds both the devices and groups fields. It marks a device as owned when its
 * group owner matches the user id, and it can seed the cache with each device's last saved
 * presence state. Lookups such as getGroupIdByDevice, isSharedDevice, getSharedUsers and
 * getVisibleDevices read those fields, so they reflect only the last load. The constructor
 * registers the instance as the SDK's group-state callback, and onGroupStateChange posts each
 * change as a StatusHolder event with code 1013 on the default EventBus.
 */
package com.torrelia.framwork.device2;

import android.text.TextUtils;

import com.ixvevan.client.bean.CameraInfo;
import com.ixvevan.client.bean.DacInfo;
import com.ixvevan.client.bean.DeviceInfo;
import com.ixvevan.client.bean.Group;
import com.ixvevan.client.bean.GrpMemDevice;
import com.ixvevan.client.bean.GrpMemUser;
import com.ixvevan.client.bean.InnerDACOption;
import com.ixvevan.client.bean.OptionSchedule;
import com.ixvevan.client.bean.ScheduleInfo;
import com.ixvevan.client.business.HMViewer;
import com.ixvevan.client.business.HMViewerUser;
import com.ixvevan.client.callback.GroupStateChangeCallback;
import com.ixvevan.client.constant.CameraLensType;
import com.ixvevan.client.constant.DACDevice;
import com.ixvevan.client.constant.DACSwitchStatus;
import com.ixvevan.client.constant.DevicePresenceState;
import com.ixvevan.client.constant.IRMode;
import com.ixvevan.client.constant.ServerStatus;
import com.ixvevan.client.internal.HmLog;
import com.torrelia.framwork.R;
import com.torrelia.framwork.base.BaseApplication;
import com.torrelia.framwork.bean.Device;
import com.torrelia.framwork.bean.DeviceConfig;
import com.torrelia.framwork.device.DeviceConfigCache;
import com.torrelia.framwork.event.StatusHolder;
import com.torrelia.framwork.util.StringUtils;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class DeviceManager implements GroupStateChangeCallback {

    private final String TAG = DeviceManager.class.getSimpleName();
    public static final int TYPE_ALL = 0;
    public static final int TYPE_OWNED = 1;
    public static final int TYPE_SHARED = 2;
    private static DeviceManager instance;

    /**
     * The loaded device list; loadDevices refills this same list object and removeDevice removes
     * entries from it.
     */
    private List<Device> devices = new ArrayList<>(0);
    /**
     * Starts empty, so group and sharing lookups made before the first load find nothing.
     */
    private List<Group> groups = new ArrayList<>(0);
    private HMViewerUser user;

    /**
     * Fetches the SDK user and registers this object for group-state callbacks, so building the
     * instance has an SDK side effect.
     */
    protected DeviceManager() {
        user = HMViewer.getInstance().getHmViewerUser();
        HMViewer.getInstance().setGroupStateChangeCallback(this);
    }

    /**
     * Synchronized lazy singleton; the first call is the one that registers the group-state
     * callback.
     */
    public static synchronized DeviceManager getInstance() {
        if (instance == null) {
            instance = new DeviceManager();
        }
        return instance;
    }

    public String getUserToken() {
        return user.getUsrToken();
    }

    public List<Device> loadDevices(boolean updateState) {
        if (this.devices != null) {
            // The list is cleared in place and then refilled, so any caller still holding an
            // earlier return value sees it change.
            this.devices.clear();
        }
        if (this.groups != null) {
            this.groups.clear();
        }
        this.groups = user.getGroupList();
        if (groups != null && groups.size() > 0) {
            int groupCount = groups.size();
            for (int i = 0; i < groupCount; i++) {
                Group grp = groups.get(i);
                String ownerId = grp.getOwnerId();
                List<GrpMemDevice> deviceList = grp.getDeviceList();
                if (deviceList != null && deviceList.size() > 0) {
                    int deviceCount = deviceList.size();
                    for (int j = 0; j < deviceCount; j++) {
                        GrpMemDevice dev = deviceList.get(j);
                        String deviceId = dev.getDeviceId();
                        // Ids that fail StringUtils.isValidDeviceId are dropped; a device listed
                        // in two groups is added twice, once for each group.
                        if (StringUtils.isValidDeviceId(deviceId)) {
                            HmLog.i("getDeviceList", "deviceId: " + deviceId);
                            Device hmDev = new Device();
                            hmDev.setDeviceId(deviceId);
                            hmDev.setGroupId(grp.getGroupId());
                            hmDev.setOwnerId(ownerId);
                            // A device is marked as owned only when the user id equals the group
                            // owner id.
                            if (user.getUsrId().equals(ownerId)) {
                                hmDev.setOwner(true);
                            } else {
                                hmDev.setOwner(false);
                            }
                            devices.add(hmDev);
                            // Writes the SDK's cached presence state into DeviceConfigCache's int
                            // map, which is where getPresenceState reads it.
                            if (updateState) {
                                //初始化最后一次保存的离在线状态
                                int state = dev.getCacheDevState();
                                HmLog.i(TAG, "get last state deviceId:" + deviceId + ",state:" + state);
                                DeviceConfigCache.getInstance().putDeviceIntValue(deviceId, state);
                            }
                        }
                    }
                }
            }
        }
        return devices;
    }


    /**
     * 设备列表发生变化
     */
    public void refreshDevices(List<Device> deviceList) {
        // Reloads the cached config only for entries with valid ids; a null or empty list does
        // nothing.
        if (deviceList != null && deviceList.size() > 0) {
            for (Device dev : deviceList) {
                String deviceId = dev.getDeviceId();
                if (StringUtils.isValidDeviceId(deviceId)) {
                    DeviceConfigCache.getInstance().loadDeviceConfig(deviceId);
                }
            }
        }
    }

    public void refreshDevice(String deviceId) {
        if (!TextUtils.isEmpty(deviceId)) {
            DeviceConfigCache.getInstance().loadDeviceConfig(deviceId);
        }
    }

    public void refreshGroups() {
        // Asks the SDK to refresh its groups; the devices field stays as it is until loadDevices
        // runs again.
        this.user.refreshGroupList();
    }

    /**
     * Takes the name from the cached device info; an empty id or an empty name falls back to the
     * default_new_device_name string resource.
     */
    public String getDeviceName2(String deviceId) {
        String name = "";
        if (!TextUtils.isEmpty(deviceId)) {
            DeviceConfig deviceConfig = DeviceConfigCache.getInstance().getDeviceConfig(deviceId);
            DeviceInfo deviceInfo = deviceConfig.getDeviceInfo();
            name = deviceInfo.getDeviceName();
        }
        if (TextUtils.isEmpty(name)) {
            name = BaseApplication.getInstance().getString(R.string.default_new_device_name);
        }
        return name;
    }

    /**
     * Returns the group token, not the group, of the first group whose id matches; returns "" when
     * there is no match or no groups are loaded.
     */
    public String getGroupById(String groupId) {
        if (!TextUtils.isEmpty(groupId) && this.groups != null && this.groups.size() > 0) {
            for (Group grp : groups) {
                if (grp.getGroupId().equals(groupId)) {
                    return grp.getGroupToken();
                }
            }
        }
        return "";
    }

    /**
     * Searches only the devices from the last load and returns the group id of the first match, or
     * "" when there is none.
     */
    public String getGroupIdByDevice(String deviceId) {
        if (!TextUtils.isEmpty(deviceId)) {
            if (this.devices != null && this.devices.size() > 0) {
                for (Device device : this.devices) {
                    if (device.getDeviceId().equals(deviceId)) {
                        return device.getGroupId();
                    }
                }
            }
        }
        return "";
    }

    /**
     * Maps the inner light schedule and the first camera's IR mode to a code from 100 to 105.
     * Without inner options, or with a light option that has an empty schedule, IR mode gives 105
     * and any other mode gives 104. A light schedule spanning 1, 3, 6 or 10 whole hours gives 100,
     * 101, 102 or 103.
     */
    public int getLightScheduleCode(String deviceId) {
        int code = 0;
        int LIGHT_TYPE_MODE = 104;
        int LIGHT_TYPE_MODE_TIME_SCHEDULE_ONE_HOUR = 100;
        int LIGHT_TYPE_MODE_TIME_SCHEDULE_THREE_HOUR = 101;
        int LIGHT_TYPE_MODE_TIME_SCHEDULE_SIX_HOUR = 102;
        int LIGHT_TYPE_MODE_TIME_SCHEDULE_TEN_HOUR = 103;
        int LIGHT_TYPE_MODE_TIME_SCHEDULE_CLOSE = 105;
        DeviceConfig config = DeviceConfigCache.getInstance().getDeviceConfig(deviceId);
        List<CameraInfo> cameraInfoList = config.getCameraInfoList();
        // Only the first camera is used, and IR mode stays AUTO when the device has no camera.
        int irMode = IRMode.AUTO.intValue();
        if (cameraInfoList != null && cameraInfoList.size() > 0) {
            CameraInfo camera = cameraInfoList.get(0);
            irMode = camera.getIRMode();
        }
        DeviceInfo deviceInfo = config.getDeviceInfo();
        List<InnerDACOption> optionList = deviceInfo.getInnerDACOptionList();
        // Any inner option at all sets the default to 104, even when none of them is a light
        // option.
        if (optionList != null && optionList.size() != 0) {
            code = LIGHT_TYPE_MODE;
            for (InnerDACOption option : optionList) {
                if (option.getDacType() == DACDevice.INNER_LIGHT.intValue()) {
                    List<OptionSchedule> optionScheduleList = option.getOptionScheduleList();
                    if (optionScheduleList != null && optionScheduleList.size() != 0) {
                        int calcHour = 0;
                        // A single schedule is measured from its start to its end, for example
                        // start 72000 and end 82800 seconds gives 3 hours, which returns 101.
                        if (optionScheduleList.size() == 1) {
                            OptionSchedule optionSchedule = optionScheduleList.get(0);
                            ScheduleInfo scheduleInfo = optionSchedule.getScheduleInfo();
                            int startTime = scheduleInfo.getStartSecond();
                            int endTime = scheduleInfo.getEndSecond();
                            calcHour = (endTime - startTime) / (60 * 60);
                        } else {
                            OptionSchedule optionSchedule1 = optionScheduleList.get(0);
                            OptionSchedule optionSchedule2 = optionScheduleList.get(1);
                            ScheduleInfo scheduleInfo1 = optionSchedule1.getScheduleInfo();
                            ScheduleInfo scheduleInfo2 = optionSchedule2.getScheduleInfo();
                            // Only the first two schedules are used; the one whose day string
                            // sorts first supplies the start, and the other supplies the end.
                            if (optionSchedule1.getDay().compareTo(optionSchedule2.getDay()) < 0) {


                                int startTime = scheduleInfo1.getStartSecond();
                                int endTime = scheduleInfo2.getEndSecond();
                                // The span wraps past midnight; for example start 79200 and end
                                // 28800 gives (86400 - 79200 + 28800) / 3600 = 10, which returns
                                // 103.
                                calcHour = (86400 - startTime + endTime) / (60 * 60);
                            } else {
                                int startTime = scheduleInfo2.getStartSecond();
                                int endTime = scheduleInfo1.getEndSecond();
                                calcHour = (86400 - startTime + endTime) / (60 * 60);
                            }
                        }
                        // 时长不匹配时继续查找下一个选项
                        switch (calcHour) {
                            // Integer division drops any part hour, so 3.5 hours counts as 3; any
                            // other span leaves the code at 104 unless a later light option
                            // matches.
                            case 1:
                                return LIGHT_TYPE_MODE_TIME_SCHEDULE_ONE_HOUR;
                            case 3:
                                return LIGHT_TYPE_MODE_TIME_SCHEDULE_THREE_HOUR;

                            case 6:
                                return LIGHT_TYPE_MODE_TIME_SCHEDULE_SIX_HOUR;

                            case 10:
                                return LIGHT_TYPE_MODE_TIME_SCHEDULE_TEN_HOUR;

                        }
                    } else if (irMode == IRMode.IR.intValue()) {
                        // An empty light schedule ends the search at once, with the code taken
                        // from the IR mode.
                        code = LIGHT_TYPE_MODE_TIME_SCHEDULE_CLOSE;
                        break;
                    } else {
                        code = LIGHT_TYPE_MODE;
                        break;
                    }
                }
            }
        } else if (irMode == IRMode.IR.intValue()) {
            code = LIGHT_TYPE_MODE_TIME_SCHEDULE_CLOSE;
        } else {
            code = LIGHT_TYPE_MODE;
        }
        return code;
    }

    /**
     * Collects the members other than the user from each group the user owns that contains the
     * device; a device found in several owned groups can add the same user more than once.
     */
    public List<GrpMemUser> getSharedUsers(String deviceId) {
        List<GrpMemUser> userList = new ArrayList<GrpMemUser>();
        String userId = user.getUsrId();
        for (Group grp : groups) {
            List<GrpMemDevice> deviceList = grp.getDeviceList();
            if (deviceList != null && deviceList.size() > 0) {
                String ownerId = grp.getOwnerId();
                for (GrpMemDevice dev : deviceList) {
                    if (dev.getDeviceId().equals(deviceId) && ownerId.equals(userId)) {
                        List<GrpMemUser> userList1 = grp.getUserList();
                        if (userList1 != null && userList1.size() > 0) {
                            for (GrpMemUser usr : userList1) {
                                if (!usr.getUserId().equals(userId)) {
                                    userList.add(usr);
                                }
                            }
                        }
                    }
                }
            }
        }
        return userList;
    }

    public boolean hasSdCard(String deviceId) {
        DeviceConfig deviceConfig = DeviceConfigCache.getInstance().getDeviceConfig(deviceId);
        DeviceInfo deviceInfo = deviceConfig.getDeviceInfo();
        // Firmware whose OS version does not support the SD card flag is assumed to have a card;
        // otherwise the reported flag decides.
        if (!StringUtils.supportsSdCardFlag(deviceInfo.getOsVersion())) {
            return true;
        }
        return deviceInfo.isSDCardFlag();
    }


    public boolean isSimMode2(String deviceId) {
        DeviceConfig deviceConfig = DeviceConfigCache.getInstance().getDeviceConfig(deviceId);
        DeviceInfo deviceInfo = deviceConfig.getDeviceInfo();
        return deviceInfo.isSimMode();
    }


    /**
     * Entries with empty ids are skipped, so a null or empty argument never matches.
     */
    public boolean isDeviceInList(String deviceId) {
        if (this.devices != null && this.devices.size() > 0) {
            for (Device device : this.devices) {
                if (!TextUtils.isEmpty(device.getDeviceId())) {
                    if (device.getDeviceId().equals(deviceId)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }


    /**
     * Returns at the first group in list order that decides the case: a group with an empty owner
     * gives false at once, even if a later group would count the device as shared.
     */
    public boolean isSharedDevice(String deviceId) {
        String usrId = user.getUsrId();
        for (Group grp : groups) {
            List<GrpMemDevice> deviceList = grp.getDeviceList();
            if (deviceList != null && deviceList.size() > 0) {
                String ownerId = grp.getOwnerId();
                for (GrpMemDevice dev : deviceList) {
                    if (dev.getDeviceId().equals(deviceId)) {
                        if(TextUtils.isEmpty(ownerId)){
                            return false;
                        }
                        if (!ownerId.equals(usrId)) {
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }

    /**
     * Rebuilds the device and group lists without updating state, so calling it resets both fields
     * before the search.
     */
    public boolean isDeviceLoaded(String deviceId) {
        boolean loaded = false;
        List<Device> devices = loadDevices(false);
        for (Device device : devices) {
            if (device.getDeviceId().equals(deviceId)) {
                loaded = true;
                break;
            }
        }
        return loaded;
    }


    /**
     * Removes only the first matching entry, and only from the local list; the next loadDevices
     * brings it back if the SDK groups still list it.
     */
    public void removeDevice(String deviceId) {
        for (Iterator<Device> it = devices.iterator(); it.hasNext(); ) {
            Device device = it.next();
            if (device.getDeviceId().equals(deviceId)) {
                it.remove();
                break;
            }
        }
    }

    public boolean isDeviceOnline(String deviceId) {
        int state = getInstance().getPresenceState(deviceId);
        // SLEEP and CANUSE count as online, along with ONLINE.
        return state == DevicePresenceState.ONLINE.intValue() || state == DevicePresenceState.CANUSE.intValue()
                || state == DevicePresenceState.SLEEP.intValue();
    }

    /**
     * Empty ids and devices with no cached state are OFFLINE, and CANUSE is returned whatever the
     * server status. Any other cached state is forced to OFFLINE when a server status is known and
     * is not SUCCESS, so a sleeping device reads OFFLINE while the server is failing.
     */
    public int getPresenceState(String deviceId) {
        Integer state = DevicePresenceState.OFFLINE.intValue();
        if (TextUtils.isEmpty(deviceId)) {
            return state;
        }
        state = DeviceConfigCache.getInstance().getDeviceIntValues().get(deviceId);
        ServerStatus status = DeviceConfigCache.getInstance().getServerStatus();
        if (state == null) {
            return DevicePresenceState.OFFLINE.intValue();
        } else if (state.intValue() == DevicePresenceState.CANUSE.intValue()) {
            return DevicePresenceState.CANUSE.intValue();
        }
        if (status != null) {
            if (status != ServerStatus.SUCCESS) {
                return DevicePresenceState.OFFLINE.intValue();
            }
        }
        return state;
    }


    /**
     * Only the first camera's lens type is checked, and it defaults to NORMAL; LENS_360, LENS_720
     * and NOCROP360 count as panoramic.
     */
    public boolean isPanoramicLens(String deviceId) {
        int lensType = CameraLensType.NORMAL.intValue();
        DeviceConfig config = DeviceConfigCache.getInstance().getDeviceConfig(deviceId);
        List<CameraInfo> cameraInfoList = config.getCameraInfoList();
        if (cameraInfoList != null && cameraInfoList.size() > 0) {
            lensType = cameraInfoList.get(0).getLensType();
        }
        return lensType == CameraLensType.LENS_360.intValue() || lensType == CameraLensType.LENS_720.intValue()
                || lensType == CameraLensType.NOCROP360.intValue();
    }


    public boolean isPowerSaving(String deviceId) {
        DeviceConfig config = DeviceConfigCache.getInstance().getDeviceConfig(deviceId);
        DeviceInfo deviceInfo = config.getDeviceInfo();
        // A device counts as power saving when its energy-save flag is set or its presence state
        // is SLEEP.
        return deviceInfo.isSaveEnergy() || getPresenceState(deviceId) == DevicePresenceState.SLEEP.intValue();
    }

    /**
     * Only power-saving devices can be in battery mode: work mode 0 means battery and 1 means not,
     * and any other mode is battery only when there is no power supply.
     */
    public boolean isBatteryMode(String deviceId) {
        if (isPowerSaving(deviceId)) {
            DeviceConfig config = DeviceConfigCache.getInstance().getDeviceConfig(deviceId);
            DeviceInfo deviceInfo = config.getDeviceInfo();
            int devWorkMode = deviceInfo.getDevWorkMode();
            if (devWorkMode == 0) {
                return true;
            } else if (devWorkMode == 1) {
                return false;
            } else {
                if (!deviceInfo.isPowerSupply()) {
                    return true;
                }
            }
        }
        return false;
    }


    public boolean setOpenFlag(String deviceId, boolean openFlag) {
        HmLog.i(TAG, "setDeviceOpenFlag, deviceId:" + deviceId + ",openFlag:" + openFlag);
        int ec = HMViewer.getInstance().getHmViewerDevice().setDeviceOpenFlag(deviceId, openFlag);
        // The SDK returns an error code, and 0 is read as success.
        return ec == 0;
    }

    public boolean setPushInterval(String deviceId, int pushInterval) {
        HmLog.i(TAG, "setDevicePushInterval, deviceId:" + deviceId + ",devicePushInterval:" + pushInterval);
        int ec = HMViewer.getInstance().getHmViewerDevice().setDevicePushInterval(deviceId, pushInterval);
        return ec == 0;
    }

    public String getDacName(String deviceId, long dacId, int dacType) {
        if (!TextUtils.isEmpty(deviceId)) {
            DeviceConfig config = DeviceConfigCache.getInstance().getDeviceConfig(deviceId);
            List<DacInfo> dacList = config.getDacInfoList();
            if (dacList != null && dacList.size() > 0) {
                for (DacInfo dev : dacList) {
                    // A match needs both the dac id and the dac type to agree; returns "" when
                    // nothing matches.
                    if (dev.getDacId() == dacId && dev.getDacType() == dacType) {
                        return dev.getDacName();
                    }
                }
            }
        }
        return "";
    }

    /**
     * Keeps each loaded device for which isSharedDevice is false, checking every device against
     * all groups.
     */
    public List<Device> getVisibleDevices() {
        List<Device> userDeviceList = new ArrayList<Device>();
        for (Device device : devices) {
            if (!isSharedDevice(device.getDeviceId())) {
                userDeviceList.add(device);
            }
        }
        return userDeviceList;
    }

    /**
     * Shared devices always report false. Otherwise the first MOTION dac decides, and its open
     * flag being anything other than OPEN means true; a device without a motion dac gives false.
     */
    public boolean isMotionDetectionOff(String deviceId) {
        boolean isSharedDevice = getInstance().isSharedDevice(deviceId);
        if (isSharedDevice) {
            return false;
        }
        DeviceConfig config = DeviceConfigCache.getInstance().getDeviceConfig(deviceId);
        List<DacInfo> dacList = config.getDacInfoList();
        if (dacList != null && dacList.size() != 0) {
            for (DacInfo dev : dacList) {
                if (dev.getDacType() == DACDevice.MOTION.intValue()) {
                    if (dev.getDacSetting().getOpenFlag() != DACSwitchStatus.OPEN.intValue()) {
                        return true;
                    }
                    break;
                }
            }
        }
        return false;
    }


    @Override
    public void onGroupStateChange() {
        // Code 1013 is posted on every group change, with no details about which group changed.
        EventBus.getDefault().post(new StatusHolder(1013));
    }

    /**
     * Returns false only when the first INNER_IRLED option has a non-empty schedule list; no
     * options, no IR LED option or an empty list all give true.
     */
    public boolean isIrLedUnscheduled(String deviceId) {
        DeviceConfig config = DeviceConfigCache.getInstance().getDeviceConfig(deviceId);
        DeviceInfo deviceInfo = config.getDeviceInfo();

        List<InnerDACOption> optionList = deviceInfo.getInnerDACOptionList();
        if (optionList != null && optionList.size() != 0) {
            for (InnerDACOption option : optionList) {
                if (option.getDacType() == DACDevice.INNER_IRLED.intValue()) {
                    List<OptionSchedule> optionScheduleList = option.getOptionScheduleList();
                    if (optionScheduleList == null || optionScheduleList.size() == 0) {
                        return true;
                    }
                    return false;
                }
            }
            return true;
        }
        return true;
    }

}

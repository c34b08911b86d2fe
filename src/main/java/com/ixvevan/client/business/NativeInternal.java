/*
 * Turns raw results and notifications into typed callbacks. Each private on-method takes primitive
 * ints, strings, byte arrays or bean lists. It converts int codes through the matching enum's
 * valueOfInt and forwards them to whichever handler is registered; no Java method in the class
 * calls these on-methods. Handlers live in single-slot fields set by package-private setters, so a
 * later registration replaces an earlier one, and an empty slot makes the matching on-method drop
 * the event silently. Several result kinds have two slots, a callback and a listener, and both are
 * notified in that order. Device presence is also cached in a map exposed by a getter, and event
 * lists are rewritten in place from raw categories to EventType values before delivery.
 */
package com.ixvevan.client.business;

import com.ixvevan.client.bean.CalendarInfo;
import com.ixvevan.client.bean.DacStatus;
import com.ixvevan.client.bean.Event;
import com.ixvevan.client.bean.ExtendedProperties;
import com.ixvevan.client.bean.MediaSlice;
import com.ixvevan.client.bean.NetWorkInfo;
import com.ixvevan.client.bean.TimeBean;
import com.ixvevan.client.bean.WiFiInfo;
import com.ixvevan.client.callback.AddDeviceCallback;
import com.ixvevan.client.callback.AdvertisementCallback;
import com.ixvevan.client.callback.AppVersionCallback;
import com.ixvevan.client.callback.CacheCallback;
import com.ixvevan.client.callback.CanUpdateToHmDevCallback;
import com.ixvevan.client.callback.CloudEventCallback;
import com.ixvevan.client.callback.CloudMediaCallback;
import com.ixvevan.client.callback.CollectLogStatusCallback;
import com.ixvevan.client.callback.CommonRequestCallback;
import com.ixvevan.client.callback.CreateNewGroupCallback;
import com.ixvevan.client.callback.CreateRoleCallback;
import com.ixvevan.client.callback.CustomDataRecvCallback;
import com.ixvevan.client.callback.DacStatusCallback;
import com.ixvevan.client.callback.DeviceConfigUpdateCallback;
import com.ixvevan.client.callback.DeviceStateListener;
import com.ixvevan.client.callback.DeviceVersionCallback;
import com.ixvevan.client.callback.DownloadMediaCallback;
import com.ixvevan.client.callback.GetCloudImageCallback;
import com.ixvevan.client.callback.GetImageCallback;
import com.ixvevan.client.callback.GetNetworkInfoCallback;
import com.ixvevan.client.callback.GetNetworkInfoCallbackEx;
import com.ixvevan.client.callback.GetSDCardInfoCallback;
import com.ixvevan.client.callback.GetSMSNumCallback;
import com.ixvevan.client.callback.GetSoundListCallback;
import com.ixvevan.client.callback.GetTimeZoneCallback;
import com.ixvevan.client.callback.GetWifiListCallback;
import com.ixvevan.client.callback.GroupStateChangeCallback;
import com.ixvevan.client.callback.LanSearchCallback;
import com.ixvevan.client.callback.LedStatusCallback;
import com.ixvevan.client.callback.LocalEventCallback;
import com.ixvevan.client.callback.MediaStreamStateCallback;
import com.ixvevan.client.callback.QRDeviceCallback;
import com.ixvevan.client.callback.RecordMediaCallback;
import com.ixvevan.client.callback.SelfAuthStateListener;
import com.ixvevan.client.callback.SetWiFiStatusCallback;
import com.ixvevan.client.callback.SwitchSceneCallback;
import com.ixvevan.client.callback.SystemAnnounceCallback;
import com.ixvevan.client.callback.UpdateCallback;
import com.ixvevan.client.callback.UserCallback;
import com.ixvevan.client.callback.UserCfgUpdateCallback;
import com.ixvevan.client.constant.DACDevice;
import com.ixvevan.client.constant.DeviceCfgItem;
import com.ixvevan.client.constant.DevicePresenceState;
import com.ixvevan.client.constant.EventType;
import com.ixvevan.client.constant.ExceptionType;
import com.ixvevan.client.constant.HmError;
import com.ixvevan.client.constant.OSType;
import com.ixvevan.client.constant.ServerStatus;
import com.ixvevan.client.constant.SetDeviceNetStatus;
import com.ixvevan.client.constant.UpdateMode;
import com.ixvevan.client.constant.UpdateStatus;
import com.ixvevan.client.constant.UserCfgItem;
import com.ixvevan.client.constant.VODOption;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/*** @hide */
public class NativeInternal {
    /*** @hide */
    NativeInternal() {
    }

    /*** @hide */
    public native int init();

    /*** @hide */
    public native int destroy();

    /*** @hide */
    public native long dateToStamp(String time);

    /*** @hide */
    public native String stampToDate(long time);

    /*** @hide */
    public native void parseTime(String time, TimeBean timeBean);

    /*** @hide */
    private GetSMSNumCallback smsNumCallback;
    /*** @hide */
    private AddDeviceCallback addDeviceCallback;
    /*** @hide */
    private UserCfgUpdateCallback userCfgUpdateCallback;
    /*** @hide */
    private QRDeviceCallback qrDeviceCallback;
    /*** @hide */
    private AppVersionCallback appVersionCallback;
    /*** @hide */
    private DeviceVersionCallback deviceVersionCallback;
    /*** @hide */
    private SystemAnnounceCallback systemAnnounceCallback;
    /*** @hide */
    private AdvertisementCallback advertisementCallback;
    /*** @hide */
    private UpdateCallback updateCallback;
    /*** @hide */
    private CanUpdateToHmDevCallback canUpdateToHmDevCallback;
    /*** @hide */
    private CreateRoleCallback createRoleCallback;

    /**
     * Owner config changes carry only the item code, while the account variant below also carries
     * an accountID. Both share userCfgUpdateCallback, so one registration receives both kinds, and
     * with no callback set both are dropped.
     */
    private void onOwnerCfgUpdate(int item) {
        if (userCfgUpdateCallback == null) {
            return;
        }

        userCfgUpdateCallback.onOwnerCfgUpdate(UserCfgItem.valueOfInt(item));
    }

    private void onUserCfgUpdate(String accountID, int item) {
        if (userCfgUpdateCallback == null) {
            return;
        }

        userCfgUpdateCallback.onUserCfgUpdate(accountID, UserCfgItem.valueOfInt(item));
    }

    /**
     * Returns early when no AddDeviceCallback is registered, so a result that arrives before
     * setAddDeviceCallback is lost, not queued. requestID is passed through unchanged so the
     * receiver can match the reply to its request.
     */
    private void onAddDevice(int requestID, String deviceID, int errorCode) {
        if (addDeviceCallback == null) {
            return;
        }

        addDeviceCallback.onAddDeviceCallback(requestID, deviceID, HmError.valueOfInt(errorCode));
    }

    /**
     * Same guard as onAddDevice: number is forwarded as a raw int with no range check, and only
     * errorCode becomes an HmError.
     */
    private void onGetSmsNum(int requestID, int number, int errorCode) {

        if (smsNumCallback == null) {
            return;
        }

        smsNumCallback.onGetSmsNum(requestID, number, HmError.valueOfInt(errorCode));
    }

    /**
     * needSmartConfig is forwarded as the raw int, not turned into a boolean or enum, so the
     * callback decides how to read it. qrcode and deviceID pass through as given, null included.
     */
    private void onGetQrDevice(int requestID, String deviceID, String qrcode, int needSmartConfig) {
        if (qrDeviceCallback == null) {
            return;
        }

        qrDeviceCallback.onGetQrDevice(requestID, deviceID, qrcode, needSmartConfig);
    }

    /**
     * isForce stays an int, as in onDeviceVersionNotice. url and note are forwarded without any
     * check, and this notice has its own slot, separate from device version notices.
     */
    private void onAppVersionNotice(String version, String url, String note, int isForce) {
        if (appVersionCallback == null) {
            return;
        }

        appVersionCallback.onAppVersionNotice(version, url, note, isForce);
    }

    /**
     * Device variant of the app version notice, adding the deviceID the version applies to. Its
     * slot is separate, so an AppVersionCallback never hears device notices and the reverse also
     * holds.
     */
    private void onDeviceVersionNotice(String deviceID, String version, String url, String note, int isForce) {
        if (deviceVersionCallback == null) {
            return;
        }

        deviceVersionCallback.onDeviceVersionNotice(deviceID, version, url, note, isForce);
    }

    /**
     * level is passed through as a raw int with no range check or enum conversion.
     */
    private void onSystemAnnounceNotice(String title, String content, int level) {
        if (systemAnnounceCallback == null) {
            return;
        }

        systemAnnounceCallback.onSystemAnnounceNotice(title, content, level);
    }

    /**
     * The callback method is onNewAdvertisement, a different name from this handler, so search for
     * both when tracing the flow.
     */
    private void onAdvertisementNotice(String title, String url) {
        if (advertisementCallback == null) {
            return;
        }

        advertisementCallback.onNewAdvertisement(title, url);
    }

    /**
     * Three handlers share updateCallback. Here deviceType is read as an update mode through
     * UpdateMode.valueOfInt, size stays an int, and errorCode becomes an HmError.
     */
    private void onCheckVersionNotice(String deviceID, int deviceType, String version, int size, int errorCode) {
        if (updateCallback == null) {
            return;
        }

        updateCallback.onCheckVersionNotice(deviceID, UpdateMode.valueOfInt(deviceType), version, size, HmError.valueOfInt(errorCode));
    }

    /**
     * status becomes an UpdateStatus and progress stays a raw int with no range check. Contrast
     * onDownloadVersionStatus below, which forwards its status as an int.
     */
    private void onUpdateVersionStatus(String deviceID, int status, int progress, int errorCode) {
        if (updateCallback == null) {
            return;
        }

        updateCallback.onUpdateVersionStatus(deviceID, UpdateStatus.valueOfInt(status), progress, HmError.valueOfInt(errorCode));
    }

    /**
     * Only errorCode is converted here, and status reaches the callback as the raw int, unlike
     * onUpdateVersionStatus.
     */
    private void onDownloadVersionStatus(String deviceID, int status, int errorCode) {
        if (updateCallback == null) {
            return;
        }

        updateCallback.onDownloadVersionStatus(deviceID, status, HmError.valueOfInt(errorCode));
    }

    /**
     * Only the deviceID is delivered, with no requestID or error code, so the receiver cannot tie
     * the notice to a request.
     */
    private void onGetCanUpdateToHmDevice(String deviceID) {
        if (canUpdateToHmDevCallback == null) {
            return;
        }

        canUpdateToHmDevCallback.onGetCanUpdateToHmDevice(deviceID);
    }

    /**
     * The deviceID sent back with the requestID lets the receiver know which device the role
     * belongs to; errorCode becomes an HmError.
     */
    private void onCreateRole(int requestID, String deviceID, int errorCode) {
        if (createRoleCallback == null) {
            return;
        }
        createRoleCallback.onCreateRole(requestID, deviceID, HmError.valueOfInt(errorCode));
    }

    /*** @hide */
    private UserCallback userCallback;

    /**
     * The user lookup result is the only thing routed through userCallback; with no callback set
     * the userID is dropped.
     */
    private void onGetUserIdByAccount(int requestID, String userID, int errorCode) {
        if (userCallback == null) {
            return;
        }
        userCallback.onGetUserIdByAccount(requestID, userID, HmError.valueOfInt(errorCode));
    }

    /**
     * 日志状态回调
     */
    /*** @hide */
    private CollectLogStatusCallback collectLogStatusCallback;

    /**
     * status is forwarded as a raw int; no HmError conversion happens here, although most result
     * handlers convert their codes.
     */
    private void onCollectFileStatusUpdate(int requestID, int status) {
        if (collectLogStatusCallback == null) {
            return;
        }
        collectLogStatusCallback.onCollectFileStatusUpdate(requestID, status);
    }

    /**
     * 设置设备联网
     */
    /*** @hide */
    private SetWiFiStatusCallback setWiFiStatusCallback;

    /**
     * QR device status goes to setWiFiStatusCallback.onStatusUpdate, not to qrDeviceCallback, with
     * status converted by SetDeviceNetStatus.valueOfInt.
     */
    private void onQRDeviceStatus(int requestID, int status) {
        if (setWiFiStatusCallback == null) {
            return;
        }
        setWiFiStatusCallback.onStatusUpdate(requestID, SetDeviceNetStatus.valueOfInt(status));
    }


    /*** @hide */
    public Map<String, Integer> getDeviceStates() {
        // Returns the live map, not a copy. Callers see later updates from onDeviceStateChange,
        // and anything they put or remove alters the cache this class keeps writing to. Values are
        // raw ints, not DevicePresenceState.
        return deviceStates;
    }

    /*** @hide */
    private Map<String, Integer> deviceStates = new HashMap<>();

    /*** @hide */
    private LedStatusCallback ledStatusCallback;
    /*** @hide */
    private GetSoundListCallback getSoundListCallback;

    /**
     * ledStatusCallback and dacStatusCallback both receive DacStatus lists but sit in separate
     * slots. The list is forwarded as is, null included.
     */
    private void onGetLedStatus(int requestID, ArrayList<DacStatus> dacStatusList, int errorCode) {
        if (ledStatusCallback == null) {
            return;
        }

        ledStatusCallback.onGetLedStatus(requestID, dacStatusList, HmError.valueOfInt(errorCode));
    }

    /**
     * soundType and selectedIndex are raw ints, and selectedIndex is not checked against
     * soundList's size, so a receiver should bounds-check before indexing.
     */
    private void onGetSoundList(int requestID, int soundType, int selectedIndex, ArrayList<String> soundList, int errorCode) {
        if (getSoundListCallback == null) {
            return;
        }

        getSoundListCallback.onGetSoundList(requestID, soundType, selectedIndex, soundList, HmError.valueOfInt(errorCode));
    }

    /**
     * No early return here, because there are two receivers. The callback and the listener are
     * checked separately, so either, both or neither is notified, callback first, and errorCode is
     * converted once for each call.
     */
    private void onCommonRequestResult(int requestID, int errorCode) {
        if (commonRequestCallback != null) {
            commonRequestCallback.onCommonRequestResult(requestID, HmError.valueOfInt(errorCode));
        }

        if (commonRequestListener != null) {
            commonRequestListener.onCommonRequestResult(requestID, HmError.valueOfInt(errorCode));
        }
    }

    private void onDeviceStateChange(String accountID, String deviceID, int state) {
        // The cache is written before either observer runs, and even when none is registered, so
        // getDeviceStates reflects every change. The raw int is stored, not the enum, and a
        // repeated deviceID overwrites the earlier state.
        deviceStates.put(deviceID, state);
        if (deviceStateListener != null) {
            deviceStateListener.onDeviceStateChange(accountID, deviceID, DevicePresenceState.valueOfInt(state));
        }

        // Second slot for the same notice: it gets the same accountID, deviceID and converted
        // state, after deviceStateListener.
        if (deviceStateObserver != null) {
            deviceStateObserver.onDeviceStateChange(accountID, deviceID, DevicePresenceState.valueOfInt(state));
        }
    }

    /*** @hide */
    private GroupStateChangeCallback groupStateChangeCallback;

    /**
     * Carries no arguments, so a receiver has to fetch again whatever group state it needs.
     */
    private void onGroupStateChange() {
        if (groupStateChangeCallback == null) {
            return;
        }

        groupStateChangeCallback.onGroupStateChange();
    }

    /**
     * item maps through DeviceCfgItem.valueOfInt, so the callback learns which config item changed
     * on the device, not its new value.
     */
    private void onDeviceConfigUpdate(String deviceID, int item) {
        if (deviceConfigUpdateCallback == null) {
            return;
        }

        deviceConfigUpdateCallback.onDeviceConfigUpdate(deviceID, DeviceCfgItem.valueOfInt(item));
    }

    /**
     * onClearDiskCache and onGetDiskCacheSize share cacheCallback. The size handler forwards size
     * as an int with no error code.
     */
    private void onClearDiskCache(int requestID, int errorCode) {
        if (cacheCallback == null) {
            return;
        }

        cacheCallback.onClearDiskCache(requestID, HmError.valueOfInt(errorCode));
    }

    private void onGetDiskCacheSize(int requestID, int size) {
        if (cacheCallback == null) {
            return;
        }

        cacheCallback.onGetDiskCacheSize(requestID, size);
    }

    /**
     * Both receivers get the same byte array reference, so a receiver that modifies it changes
     * what the other one sees.
     */
    private void onGetImage(int requestID, byte[] image, int errorCode) {
        if (getImageCallback != null) {
            getImageCallback.onGetImage(requestID, image, HmError.valueOfInt(errorCode));
        }

        if (imageListener != null) {
            imageListener.onGetImage(requestID, image, HmError.valueOfInt(errorCode));
        }
    }

    /**
     * Same two-slot pattern as onGetImage, carrying a URL string instead of image bytes.
     */
    private void onGetCloudImage(int requestID, String url, int errorCode) {
        if (getCloudImageCallback != null) {
            getCloudImageCallback.onGetCloudImage(requestID, url, HmError.valueOfInt(errorCode));
        }

        if (cloudImageListener != null) {
            cloudImageListener.onGetCloudImage(requestID, url, HmError.valueOfInt(errorCode));
        }
    }

    /**
     * state is an int here, but MediaStreamStateListener declares a long parameter, so it is
     * widened on the listener call. option is converted with VODOption.valueOfInt for each
     * receiver.
     */
    private void onMediaStreamState(String deviceID, int state, int option, int errorCode) {
        if (mediaStreamStateCallback != null) {
            mediaStreamStateCallback.onMediaStreamState(deviceID, state, VODOption.valueOfInt(option), HmError.valueOfInt(errorCode));
        }

        if (mediaStreamStateListener != null) {
            mediaStreamStateListener.onMediaStreamState(deviceID, state, VODOption.valueOfInt(option), HmError.valueOfInt(errorCode));
        }
    }

    /**
     * calendarInfoList is forwarded as is. Unlike the event list handlers, a null list is not
     * replaced with an empty one.
     */
    private void onGetCloudEventCalendar(int requestID, ArrayList<CalendarInfo> calendarInfoList, int errorCode) {
        if (cloudEventCallback != null) {
            cloudEventCallback.onGetCloudEventCalendar(requestID, calendarInfoList, HmError.valueOfInt(errorCode));
        }

        if (cloudEventListener != null) {
            cloudEventListener.onGetCloudEventCalendar(requestID, calendarInfoList, HmError.valueOfInt(errorCode));
        }
    }

    /**
     * Raw event types arrive as categories (1, 2, 3) and are rewritten in place to EventType
     * values before anyone sees the list, so listeners only receive the mapped type. A null list
     * is passed on as an empty one. For categories 1 to 3 each event must carry extended
     * properties, or the loop throws before any callback runs.
     */
    private void onGetCloudEventList(int requestID, ArrayList<Event> eventList, int errorCode) {
        // Putting an empty list in place of null means both receivers always get a non-null list,
        // and the mapping loop below runs zero times.
        if (eventList == null) {
            eventList = new ArrayList<Event>();
        }
        for (Event event : eventList) {
            // The raw category is read before the rewrite. After setEventType the Event holds the
            // mapped value, so receivers cannot see the raw category.
            int eventType = event.getEventType();
            ExtendedProperties extendedProperties = event.getExtendedProperties();
            // Category 1 is keyed by the sensor's DAC type. Example: an event of type 1 whose DAC
            // type equals DACDevice.DOOR_SWITCH.intValue() becomes EventType.DOOR_ALARM, and PIR
            // becomes HUMAN_ALARM.
            if (eventType == 1) {
                int dacType = extendedProperties.getDACType();

                if (dacType == DACDevice.MOTION.intValue()) {
                    event.setEventType(EventType.MOTION.intValue());
                } else if (dacType == DACDevice.DOOR_SWITCH.intValue()) {
                    event.setEventType(EventType.DOOR_ALARM.intValue());
                } else if (dacType == DACDevice.PIR.intValue()) {
                    event.setEventType(EventType.HUMAN_ALARM.intValue());
                } else if (dacType == DACDevice.SMOKE_TRANSDUCER.intValue()) {
                    event.setEventType(EventType.SMOKE_ALARM.intValue());
                } else if (dacType == DACDevice.GAS_SENSOR.intValue()) {
                    event.setEventType(EventType.GAS_ALARM.intValue());
                } else if (dacType == DACDevice.HUMAN_DETECT.intValue()) {
                    event.setEventType(EventType.HUMAN_DETECT.intValue());
                } else if (dacType == DACDevice.DOORBELL.intValue()) {
                    event.setEventType(EventType.DOORBELL.intValue());
                } else if (dacType == DACDevice.INNER_DOORBELL.intValue()) {
                    event.setEventType(EventType.INNER_DOORBELL.intValue());
                } else if (dacType == DACDevice.LOW_POWER_ALARM.intValue()) {
                    event.setEventType(EventType.LOW_POWER_ALARM.intValue());
                } else if (dacType == DACDevice.LOW_POWER_SHUTDOWN.intValue()) {
                    event.setEventType(EventType.LOW_POWER_SHUTDOWN.intValue());
                } else if (dacType == DACDevice.MANUAL_SNAP.intValue()) {
                    event.setEventType(EventType.MANUAL_SNAP.intValue());
                } else {
                    // A DAC type matching none of the branches falls back to EventType.ALL, as
                    // every unmatched case in this loop does.
                    event.setEventType(EventType.ALL.intValue());
                }
            } else if (eventType == 2) {
                // Category 2 is keyed by presence: a presence type equal to
                // DevicePresenceState.OFFLINE.intValue() becomes EventType.DEVICE_OFFLINE, ONLINE
                // becomes DEVICE_ONLINE, and anything else becomes ALL.
                int presenceType = extendedProperties.getPresenceType();

                if (presenceType == DevicePresenceState.ONLINE.intValue()) {
                    event.setEventType(EventType.DEVICE_ONLINE.intValue());
                } else if (presenceType == DevicePresenceState.OFFLINE.intValue()) {
                    event.setEventType(EventType.DEVICE_OFFLINE.intValue());
                } else {
                    event.setEventType(EventType.ALL.intValue());
                }
            } else if (eventType == 3) {
                // Category 3 is keyed by exception type. Only SDCARD_BROKEN has its own EventType,
                // and every other exception type becomes ALL.
                int exceptionType = extendedProperties.getExceptionType();

                if (exceptionType == ExceptionType.SDCARD_BROKEN.intValue()) {
                    event.setEventType(EventType.SDCARD_BROKEN.intValue());
                } else {
                    event.setEventType(EventType.ALL.intValue());
                }
            } else {
                // Any category other than 1, 2 or 3 becomes ALL without reading
                // extendedProperties, so a null there does no harm for such events.
                event.setEventType(EventType.ALL.intValue());
            }
        }

        // Both receivers get the same list and the same, already mapped Event objects, callback
        // first.
        if (cloudEventCallback != null) {
            cloudEventCallback.onGetCloudEventList(requestID, eventList, HmError.valueOfInt(errorCode));
        }

        if (cloudEventListener != null) {
            cloudEventListener.onGetCloudEventList(requestID, eventList, HmError.valueOfInt(errorCode));
        }

    }

    /**
     * eventType is forwarded raw here, while events delivered through onGetCloudEventList are
     * rewritten to EventType values. deviceID and eventID pass into the receivers' first and third
     * parameters unchanged.
     */
    private void onNewCloudEventNotify(String deviceID, int eventType, String eventID) {
        if (cloudEventCallback != null) {
            cloudEventCallback.onNewCloudEventNotify(deviceID, eventType, eventID);
        }

        if (cloudEventListener != null) {
            cloudEventListener.onNewCloudEventNotify(deviceID, eventType, eventID);
        }
    }

    /**
     * Local counterpart of onGetCloudEventCalendar: localEventCallback is notified, then
     * localEventListener, and a null list passes through as null.
     */
    private void onGetLocalEventCalendar(int requestID, ArrayList<CalendarInfo> calendarInfoList, int errorCode) {
        if (localEventCallback != null) {
            localEventCallback.onGetLocalEventCalendar(requestID, calendarInfoList, HmError.valueOfInt(errorCode));
        }

        if (localEventListener != null) {
            localEventListener.onGetLocalEventCalendar(requestID, calendarInfoList, HmError.valueOfInt(errorCode));
        }
    }

    /**
     * Applies the same category to EventType mapping as onGetCloudEventList, with the same
     * null-to-empty replacement and fallback to ALL. A change to one mapping has to be repeated in
     * the other, or local and cloud events will report different types for the same input.
     */
    private void onGetLocalEventList(int requestID, ArrayList<Event> eventList, int errorCode) {
        if (eventList == null) {
            eventList = new ArrayList<Event>();
        }
        for (Event event : eventList) {
            int eventType = event.getEventType();
            ExtendedProperties extendedProperties = event.getExtendedProperties();
            // For categories 1 to 3, extendedProperties is dereferenced, so an event without
            // extended properties throws here. No receiver is then notified for any part of the
            // list.
            if (eventType == 1) {
                int dacType = extendedProperties.getDACType();

                if (dacType == DACDevice.MOTION.intValue()) {
                    event.setEventType(EventType.MOTION.intValue());
                } else if (dacType == DACDevice.DOOR_SWITCH.intValue()) {
                    event.setEventType(EventType.DOOR_ALARM.intValue());
                } else if (dacType == DACDevice.PIR.intValue()) {
                    event.setEventType(EventType.HUMAN_ALARM.intValue());
                } else if (dacType == DACDevice.SMOKE_TRANSDUCER.intValue()) {
                    event.setEventType(EventType.SMOKE_ALARM.intValue());
                } else if (dacType == DACDevice.GAS_SENSOR.intValue()) {
                    event.setEventType(EventType.GAS_ALARM.intValue());
                } else if (dacType == DACDevice.HUMAN_DETECT.intValue()) {
                    event.setEventType(EventType.HUMAN_DETECT.intValue());
                } else if (dacType == DACDevice.DOORBELL.intValue()) {
                    event.setEventType(EventType.DOORBELL.intValue());
                } else if (dacType == DACDevice.INNER_DOORBELL.intValue()) {
                    event.setEventType(EventType.INNER_DOORBELL.intValue());
                } else if (dacType == DACDevice.LOW_POWER_ALARM.intValue()) {
                    event.setEventType(EventType.LOW_POWER_ALARM.intValue());
                } else if (dacType == DACDevice.LOW_POWER_SHUTDOWN.intValue()) {
                    event.setEventType(EventType.LOW_POWER_SHUTDOWN.intValue());
                } else if (dacType == DACDevice.MANUAL_SNAP.intValue()) {
                    event.setEventType(EventType.MANUAL_SNAP.intValue());
                } else {
                    event.setEventType(EventType.ALL.intValue());
                }
            } else if (eventType == 2) {
                int presenceType = extendedProperties.getPresenceType();

                if (presenceType == DevicePresenceState.ONLINE.intValue()) {
                    event.setEventType(EventType.DEVICE_ONLINE.intValue());
                } else if (presenceType == DevicePresenceState.OFFLINE.intValue()) {
                    event.setEventType(EventType.DEVICE_OFFLINE.intValue());
                } else {
                    event.setEventType(EventType.ALL.intValue());
                }
            } else if (eventType == 3) {
                int exceptionType = extendedProperties.getExceptionType();

                if (exceptionType == ExceptionType.SDCARD_BROKEN.intValue()) {
                    event.setEventType(EventType.SDCARD_BROKEN.intValue());
                } else {
                    event.setEventType(EventType.ALL.intValue());
                }
            } else {
                event.setEventType(EventType.ALL.intValue());
            }
        }

        // Delivery happens only after the whole list is mapped, so receivers never see a partly
        // converted list.
        if (localEventCallback != null) {
            localEventCallback.onGetLocalEventList(requestID, eventList, HmError.valueOfInt(errorCode));
        }

        if (localEventListener != null) {
            localEventListener.onGetLocalEventList(requestID, eventList, HmError.valueOfInt(errorCode));
        }
    }

    /**
     * eventType is forwarded raw, as in onNewCloudEventNotify, with no mapping to EventType.
     */
    private void onNewLocalEventNotify(String deviceID, int eventType, String eventID) {
        if (localEventCallback != null) {
            localEventCallback.onNewLocalEventNotify(deviceID, eventType, eventID);
        }

        if (localEventListener != null) {
            localEventListener.onNewLocalEventNotify(deviceID, eventType, eventID);
        }
    }

    /**
     * Local record calendar and slice results go to recordMediaCallback and recordMediaListener,
     * while cloud results use the separate cloudMedia slots below.
     */
    private void onRecordCalendar(int requestID, ArrayList<CalendarInfo> calendarInfoList, int errorCode) {
        if (recordMediaCallback != null) {
            recordMediaCallback.onRecordCalendar(requestID, calendarInfoList, HmError.valueOfInt(errorCode));
        }

        if (recordMediaListener != null) {
            recordMediaListener.onRecordCalendar(requestID, calendarInfoList, HmError.valueOfInt(errorCode));
        }
    }

    private void onCloudCalendar(int requestID, ArrayList<CalendarInfo> calendarInfoList, int errorCode) {
        if (cloudMediaCallback != null) {
            cloudMediaCallback.onCloudCalendar(requestID, calendarInfoList, HmError.valueOfInt(errorCode));
        }

        if (cloudMediaListener != null) {
            cloudMediaListener.onCloudCalendar(requestID, calendarInfoList, HmError.valueOfInt(errorCode));
        }
    }

    /**
     * mediaSliceList is forwarded unchanged, null included, to the callback and then the listener.
     */
    private void onRecordSliceList(int requestID, ArrayList<MediaSlice> mediaSliceList, int errorCode) {
        if (recordMediaCallback != null) {
            recordMediaCallback.onRecordSliceList(requestID, mediaSliceList, HmError.valueOfInt(errorCode));
        }

        if (recordMediaListener != null) {
            recordMediaListener.onRecordSliceList(requestID, mediaSliceList, HmError.valueOfInt(errorCode));
        }
    }

    /**
     * Cloud counterpart of onRecordSliceList with its own pair of slots, so registering for record
     * results does not deliver cloud slices.
     */
    private void onCloudSliceList(int requestID, ArrayList<MediaSlice> mediaSliceList, int errorCode) {
        if (cloudMediaCallback != null) {
            cloudMediaCallback.onCloudSliceList(requestID, mediaSliceList, HmError.valueOfInt(errorCode));
        }

        if (cloudMediaListener != null) {
            cloudMediaListener.onCloudSliceList(requestID, mediaSliceList, HmError.valueOfInt(errorCode));
        }
    }

    /**
     * errorCode reaches the callback as a raw int, not an HmError as in most handlers, and
     * progress is forwarded unchecked.
     */
    private void onVideoDownloadProgress(int requestID, int progress, int errorCode) {
        if (downloadMediaCallback == null) {
            return;
        }

        downloadMediaCallback.onVideoDownloadProgress(requestID, progress, errorCode);
    }

    /**
     * The byte array is handed over as the same reference, with no length check or copy.
     */
    private void onRecvCustomData(String deviceID, byte[] data) {
        if (customDataRecvCallback == null) {
            return;
        }

        customDataRecvCallback.onReceiveCustomData(deviceID, data);
    }

    /*** @hide */
    private GetTimeZoneCallback getTimeZoneCallback;

    /**
     * dst and extent are raw ints passed through positionally, and only errorCode is converted.
     */
    private void onGetTimeZone(int requestID, String timeZone, int dst, int extent, int errorCode) {
        if (getTimeZoneCallback == null) {
            return;
        }

        getTimeZoneCallback.onGetTimeZone(requestID, timeZone, dst, extent, HmError.valueOfInt(errorCode));
    }

    /*** @hide */
    private GetSDCardInfoCallback getSDCardInfoCallback;

    /**
     * totalSpace and remainSpace are ints forwarded without conversion or a check that remainSpace
     * does not exceed totalSpace.
     */
    private void onGetSDCardInfo(int requestID, int totalSpace, int remainSpace, int errorCode) {
        if (getSDCardInfoCallback == null) {
            return;
        }

        getSDCardInfoCallback.onGetSDCardInfo(requestID, totalSpace, remainSpace, HmError.valueOfInt(errorCode));
    }

    /*** @hide */
    private GetNetworkInfoCallback getNetworkInfoCallback;

    /**
     * Seven arguments map onto the callback by position. dnsMode and port stay raw ints, and only
     * errorCode is converted, so reordering the parameters would silently swap values.
     */
    private void onGetNetworkInfo(int requestID, int dnsMode, String dns, int port, String ip, String mac, int errorCode) {
        if (getNetworkInfoCallback == null) {
            return;
        }

        getNetworkInfoCallback.onGetNetworkInfo(requestID, dnsMode, dns, port, ip, mac, HmError.valueOfInt(errorCode));
    }

    /*** @hide */
    private GetWifiListCallback getWifiListCallback;

    /**
     * The Wi-Fi list is forwarded as received, null included.
     */
    private void onGetWifiList(int requestID, ArrayList<WiFiInfo> wiFiInfoList, int errorCode) {
        if (getWifiListCallback == null) {
            return;
        }

        getWifiListCallback.onGetWifiList(requestID, wiFiInfoList, HmError.valueOfInt(errorCode));
    }

    /*** @hide */
    private DacStatusCallback dacStatusCallback;

    /**
     * Same shape as onGetLedStatus but in its own slot, so each kind of DacStatus result reaches
     * only its own registered callback.
     */
    private void onGetDacStatus(int requestID, ArrayList<DacStatus> dacStatusList, int errorCode) {
        if (dacStatusCallback == null) {
            return;
        }

        dacStatusCallback.onGetDacStatus(requestID, dacStatusList, HmError.valueOfInt(errorCode));
    }

    /*** @hide */
    private GetNetworkInfoCallbackEx getNetworkInfoCallbackEx;

    /**
     * Delivers a list of NetWorkInfo beans through a slot separate from getNetworkInfoCallback, so
     * registering one does not receive the other's results.
     */
    private void onGetNetworkInfoEx(int requestID, ArrayList<NetWorkInfo> netWorkInfoList, int errorCode) {
        if (getNetworkInfoCallbackEx == null) {
            return;
        }

        getNetworkInfoCallbackEx.onGetNetworkInfoEx(requestID, netWorkInfoList, HmError.valueOfInt(errorCode));
    }

    /*** @hide */
    private SwitchSceneCallback switchSceneCallback;

    /**
     * Scene switch results reuse the DacStatus list type but have their own slot, separate from
     * the LED and DAC status callbacks.
     */
    private void onSwitchSceneStatus(int requestID, ArrayList<DacStatus> dacStatusList, int errorCode) {
        if (switchSceneCallback == null) {
            return;
        }

        switchSceneCallback.onSwitchSceneStatus(requestID, dacStatusList, HmError.valueOfInt(errorCode));
    }

    /*** @hide */
    private LanSearchCallback lanSearchCallback;

    /**
     * Each call carries a single device's fields. osType converts through OSType.valueOfInt, and
     * there is no requestID, so results cannot be tied to a particular search.
     */
    private void onLanSearchResult(String deviceID, String deviceName, String deviceIP, String macAddr, int osType) {
        if (lanSearchCallback == null) {
            return;
        }

        lanSearchCallback.onLanSearchDevice(deviceID, deviceName, deviceIP, macAddr, OSType.valueOfInt(osType));
    }

    /*** @hide */
    private DeviceStateListener deviceStateListener;

    /*** @hide */
    private SelfAuthStateListener selfAuthStateListener;

    /**
     * state converts through ServerStatus.valueOfInt and error through HmError.valueOfInt before
     * delivery.
     */
    private void onSelfAuthStateChange(int state, int error) {
        if (selfAuthStateListener == null) {
            return;
        }

        selfAuthStateListener.onSelfAuthStateChange(ServerStatus.valueOfInt(state), HmError.valueOfInt(error));
    }

    /*** @hide */
    private CreateNewGroupCallback createNewGroupCallback;

    /**
     * devID and FamilyID are forwarded as the callback's second and third arguments, and errorCode
     * is converted.
     */
    private void onCreateNewGroup(int requestID, String devID, String FamilyID, int errorCode) {
        if (createNewGroupCallback == null) {
            return;
        }

        createNewGroupCallback.onCreateNewGroup(requestID, devID, FamilyID, HmError.valueOfInt(errorCode));
    }

    /*** @hide */
    private CommonRequestListener commonRequestListener;

    /*** @hide */
    private DeviceStateObserver deviceStateObserver;

    /*** @hide */
    private LocalEventListener localEventListener;

    /*** @hide */
    private CloudEventListener cloudEventListener;

    /*** @hide */
    private RecordMediaListener recordMediaListener;

    /*** @hide */
    private CloudMediaListener cloudMediaListener;

    /*** @hide */
    private ImageListener imageListener;

    /*** @hide */
    private CloudImageListener cloudImageListener;

    /*** @hide */
    private MediaStreamStateListener mediaStreamStateListener;

    /*** @hide */
    private CommonRequestCallback commonRequestCallback;

    /*** @hide */
    private DeviceConfigUpdateCallback deviceConfigUpdateCallback;

    /*** @hide */
    private CacheCallback cacheCallback;

    /*** @hide */
    private GetImageCallback getImageCallback;

    /*** @hide */
    private GetCloudImageCallback getCloudImageCallback;

    /*** @hide */
    private MediaStreamStateCallback mediaStreamStateCallback;

    /*** @hide */
    private CloudEventCallback cloudEventCallback;

    /*** @hide */
    private LocalEventCallback localEventCallback;

    /*** @hide */
    private RecordMediaCallback recordMediaCallback;

    /*** @hide */
    private CloudMediaCallback cloudMediaCallback;

    /*** @hide */
    private DownloadMediaCallback downloadMediaCallback;

    /*** @hide */
    private CustomDataRecvCallback customDataRecvCallback;

    /*** @hide */
    void setCommonRequestCallback(CommonRequestCallback commonRequestCallback) {
        // Each setter overwrites a single slot. A second registration replaces the first, and
        // passing null stops delivery, because the matching on-method checks for null before
        // calling.
        this.commonRequestCallback = commonRequestCallback;
    }

    /*** @hide */
    void setGroupStateChangeCallback(GroupStateChangeCallback groupStateChangeCallback) {
        this.groupStateChangeCallback = groupStateChangeCallback;
    }

    /*** @hide */
    void setDeviceConfigUpdateCallback(DeviceConfigUpdateCallback deviceConfigUpdateCallback) {
        this.deviceConfigUpdateCallback = deviceConfigUpdateCallback;
    }

    /*** @hide */
    void setCacheCallback(CacheCallback cacheCallback) {
        this.cacheCallback = cacheCallback;
    }

    /*** @hide */
    void setGetImageCallback(GetImageCallback getImageCallback) {
        this.getImageCallback = getImageCallback;
    }

    /*** @hide */
    void setGetCloudImageCallback(GetCloudImageCallback getCloudImageCallback) {
        this.getCloudImageCallback = getCloudImageCallback;
    }

    /*** @hide */
    void setMediaStreamStateCallback(MediaStreamStateCallback mediaStreamStateCallback) {
        this.mediaStreamStateCallback = mediaStreamStateCallback;
    }

    /*** @hide */
    void setCloudEventCallback(CloudEventCallback cloudEventCallback) {
        this.cloudEventCallback = cloudEventCallback;
    }

    /*** @hide */
    void setLocalEventCallback(LocalEventCallback localEventCallback) {
        this.localEventCallback = localEventCallback;
    }

    /*** @hide */
    void setRecordMediaCallback(RecordMediaCallback recordMediaCallback) {
        this.recordMediaCallback = recordMediaCallback;
    }

    /*** @hide */
    void setCloudMediaCallback(CloudMediaCallback cloudMediaCallback) {
        this.cloudMediaCallback = cloudMediaCallback;
    }

    /*** @hide */
    void setDownloadMediaCallback(DownloadMediaCallback downloadMediaCallback) {
        this.downloadMediaCallback = downloadMediaCallback;
    }

    /*** @hide */
    void setCustomDataRecvCallback(CustomDataRecvCallback customDataRecvCallback) {
        this.customDataRecvCallback = customDataRecvCallback;
    }

    /*** @hide */
    void setGetTimeZoneCallback(GetTimeZoneCallback getTimeZoneCallback) {
        this.getTimeZoneCallback = getTimeZoneCallback;
    }

    /*** @hide */
    void setGetSDCardInfoCallback(GetSDCardInfoCallback getSDCardInfoCallback) {
        this.getSDCardInfoCallback = getSDCardInfoCallback;
    }

    /*** @hide */
    void setGetNetworkInfoCallback(GetNetworkInfoCallback getNetworkInfoCallback) {
        this.getNetworkInfoCallback = getNetworkInfoCallback;
    }

    /*** @hide */
    void setGetWifiListCallback(GetWifiListCallback getWifiListCallback) {
        this.getWifiListCallback = getWifiListCallback;
    }

    /*** @hide */
    void setDacStatusCallback(DacStatusCallback dacStatusCallback) {
        this.dacStatusCallback = dacStatusCallback;
    }

    /*** @hide */
    void setGetNetworkInfoCallbackEx(GetNetworkInfoCallbackEx getNetworkInfoCallbackEx) {
        this.getNetworkInfoCallbackEx = getNetworkInfoCallbackEx;
    }

    /*** @hide */
    void setSwitchSceneCallback(SwitchSceneCallback switchSceneCallback) {
        this.switchSceneCallback = switchSceneCallback;
    }

    /*** @hide */
    void setCreateNewGroupCallback(CreateNewGroupCallback createNewGroupCallback) {
        this.createNewGroupCallback = createNewGroupCallback;
    }

    /*** @hide */
    void setDeviceStateListener(DeviceStateListener deviceStateListener) {
        // Pairs with setDeviceStateObserver: both slots see the same presence changes, and neither
        // affects the deviceStates cache, which is updated either way.
        this.deviceStateListener = deviceStateListener;
    }

    /*** @hide */
    void setSelfAuthStateListener(SelfAuthStateListener selfAuthStateListener) {
        this.selfAuthStateListener = selfAuthStateListener;
    }

    /*** @hide */
    void setLanSearchCallback(LanSearchCallback lanSearchCallback) {
        this.lanSearchCallback = lanSearchCallback;
    }

    /*** @hide */
    void setUserCallback(UserCallback userCallback) {
        this.userCallback = userCallback;
    }

    /*** @hide */
    void setSmsNumCallback(GetSMSNumCallback smsNumCallback) {
        this.smsNumCallback = smsNumCallback;
    }

    /*** @hide */
    void setAddDeviceCallback(AddDeviceCallback addDeviceCallback) {
        this.addDeviceCallback = addDeviceCallback;
    }

    /*** @hide */
    void setUserCfgUpdateCallback(UserCfgUpdateCallback userCfgUpdateCallback) {
        this.userCfgUpdateCallback = userCfgUpdateCallback;
    }

    /*** @hide */
    void setQrDeviceCallback(QRDeviceCallback qrDeviceCallback) {
        this.qrDeviceCallback = qrDeviceCallback;
    }

    /*** @hide */
    void setAppVersionCallback(AppVersionCallback appVersionCallback) {
        this.appVersionCallback = appVersionCallback;
    }

    /*** @hide */
    void setDeviceVersionCallback(DeviceVersionCallback deviceVersionCallback) {
        this.deviceVersionCallback = deviceVersionCallback;
    }

    /*** @hide */
    void setSystemAnnounceCallback(SystemAnnounceCallback systemAnnounceCallback) {
        this.systemAnnounceCallback = systemAnnounceCallback;
    }

    /*** @hide */
    void setAdvertisementCallback(AdvertisementCallback advertisementCallback) {
        this.advertisementCallback = advertisementCallback;
    }

    /*** @hide */
    void setUpdateCallback(UpdateCallback updateCallback) {
        this.updateCallback = updateCallback;
    }

    /*** @hide */
    void setCanUpdateToHmDevCallback(CanUpdateToHmDevCallback canUpdateToHmDevCallback) {
        this.canUpdateToHmDevCallback = canUpdateToHmDevCallback;
    }

    /*** @hide */
    void setCreateRoleCallback(CreateRoleCallback createRoleCallback) {
        this.createRoleCallback = createRoleCallback;
    }

    /*** @hide */
    void setCollectLogStatusCallback(CollectLogStatusCallback callback) {
        this.collectLogStatusCallback = callback;
    }

    /*** @hide */
    void setSetWiFiStatusCallback(SetWiFiStatusCallback callback) {
        this.setWiFiStatusCallback = callback;
    }

    /**
     * LED设置回调
     *
     * @param callback
     */
    void setLedStatusCallback(LedStatusCallback callback) {
        // Replaces any earlier LED callback; null makes onGetLedStatus drop its results.
        this.ledStatusCallback = callback;
    }

    /**
     * 获取铃声列表
     *
     * @param callback
     */
    void setGetSoundListCallback(GetSoundListCallback callback) {
        this.getSoundListCallback = callback;
    }


    /*** @hide */
    void setCommonRequestListener(CommonRequestListener commonRequestListener) {
        // Listener slots are independent of callback slots, so setCommonRequestListener and
        // setCommonRequestCallback can be used together and both receive each result.
        this.commonRequestListener = commonRequestListener;
    }

    /*** @hide */
    void setDeviceStateObserver(DeviceStateObserver deviceStateObserver) {
        this.deviceStateObserver = deviceStateObserver;
    }

    /*** @hide */
    void setLocalEventListener(LocalEventListener localEventListener) {
        // Local event listener; it sees the same mapped lists as localEventCallback, after it.
        this.localEventListener = localEventListener;
    }

    /*** @hide */
    void setCloudEventListener(CloudEventListener cloudEventListener) {
        this.cloudEventListener = cloudEventListener;
    }

    /*** @hide */
    void setRecordMediaListener(RecordMediaListener recordMediaListener) {
        this.recordMediaListener = recordMediaListener;
    }

    /*** @hide */
    void setCloudMediaListener(CloudMediaListener cloudMediaListener) {
        this.cloudMediaListener = cloudMediaListener;
    }

    /*** @hide */
    void setImageListener(ImageListener imageListener) {
        this.imageListener = imageListener;
    }

    /*** @hide */
    void setCloudImageListener(CloudImageListener cloudImageListener) {
        this.cloudImageListener = cloudImageListener;
    }

    /*** @hide */
    void setMediaStreamStateListener(MediaStreamStateListener mediaStreamStateListener) {
        this.mediaStreamStateListener = mediaStreamStateListener;
    }

    /*****************************interface*****************************/

    /*** @hide */
    public interface CommonRequestListener {
        /**
         * errorCode is already an HmError, built by onCommonRequestResult from the raw int.
         */
        void onCommonRequestResult(int requestID, HmError errorCode);
    }

    /*** @hide */
    public interface DeviceStateObserver {
        void onDeviceStateChange(String accountID, String deviceID, DevicePresenceState state);
    }

    /*** @hide */
    public interface LocalEventListener {
        /**
         * Lists arrive as ArrayList instances typed here as List. The event list is already mapped
         * to EventType values and is never null.
         */
        void onGetLocalEventCalendar(int requestID, List<CalendarInfo> calendarInfoList, HmError errorCode);

        void onGetLocalEventList(int requestID, List<Event> eventList, HmError errorCode);

        /**
         * Receives the deviceID and eventID from onNewLocalEventNotify in the first and third
         * parameters, with eventType unmapped.
         */
        void onNewLocalEventNotify(String accountID, int eventType, String eventJson);
    }

    /*** @hide */
    public interface CloudEventListener {
        void onGetCloudEventCalendar(int requestID, List<CalendarInfo> calendarInfoList, HmError errorCode);

        void onGetCloudEventList(int requestID, List<Event> eventList, HmError errorCode);

        /**
         * Receives the deviceID and eventID from onNewCloudEventNotify in the first and third
         * parameters, with eventType unmapped.
         */
        void onNewCloudEventNotify(String accountID, int eventType, String eventJson);
    }

    /*** @hide */
    public interface RecordMediaListener {
        void onRecordCalendar(int requestID, List<CalendarInfo> calendarInfoList, HmError errorCode);

        /**
         * The slice list may be null, since onRecordSliceList passes it on without replacement.
         */
        void onRecordSliceList(int requestID, List<MediaSlice> mediaSliceList, HmError errorCode);
    }

    /*** @hide */
    public interface CloudMediaListener {
        void onCloudCalendar(int requestID, List<CalendarInfo> calendarInfoList, HmError errorCode);

        void onCloudSliceList(int requestID, List<MediaSlice> mediaSliceList, HmError errorCode);
    }

    /*** @hide */
    public interface ImageListener {
        /**
         * Receives the same byte array reference that getImageCallback gets, after it.
         */
        void onGetImage(int requestID, byte[] image, HmError errorCode);
    }

    /*** @hide */
    public interface CloudImageListener {
        void onGetCloudImage(int requestID, String url, HmError errorCode);
    }

    /*** @hide */
    public interface MediaStreamStateListener {
        /**
         * state is a long here, filled by widening the int that onMediaStreamState receives.
         */
        void onMediaStreamState(String deviceID, long state, VODOption option, HmError errorCode);
    }
}

/*
 * Holds the action names and map keys shared by the request classes here. Each request returns one
 * Action constant from getRequestName. The Key constants name the entries written into extras by
 * getParams and read from result in onSuccess. As interface fields they are implicitly public
 * static final strings.
 */
package com.torrelia.care.viewer.request;

/**
 * Values are compared as exact strings, so changing one changes what is sent or looked up for
 * every class that uses it.
 */
public interface ApiConstants {


    // user
    String registerByPhoneAction = "register_by_phone";
    String getVerifyCodeByPhoneAction = "get_verifycode_by_phone";
    String loginByPhoneAction = "login_by_phone";
    String loginByThirdAction = "login_by_third";
    String loginByEmailAction = "login_by_email";
    String loginByVerifyCodeAction = "login_by_verifycode";
    String bindPhoneAction = "bind_phone";
    String resetPwdByPhoneAction = "reset_pwd_by_phone";
    String registerByEmailAction = "register_by_email";
    String getVerifyCodeByEmailAction = "get_verifycode_by_email";
    String getAccountInfoByEmailAction = "get_account_info_by_email";
    String resetPwdByEmailAction = "reset_pwd_by_email";
    String getAccountInfoByPhoneAction = "get_account_info_by_phone";
    String logoutAction = "logout";
    /**
     * Unlike its neighbours this value is camelCase rather than snake_case, and it must keep that
     * exact spelling.
     */
    String cancelAccountAction = "cancelAccount";
    // device
    String addDeviceByLanSearchAction = "add_device_by_lansearch";
    String addDeviceByDidAction = "add_device_by_did";
    String addDeviceByApAction = "add_device_by_ap";
    String getWifiListAction = "get_wifi_list";
    String setWifiAction = "set_wifi";
    String removeDeviceAction = "remove_device";
    String awakenDeviceAction = "awaken_device";
    String setWaitSleepTimeAction = "set_wait_sleep_time";
    String addDacAction = "add_dac";
    String removeDacAction = "remove_dac";
    String operateDacAction = "operate_dac";
    String rebootDeviceAction = "reboot_device";
    String collectLogFileAction = "collect_log_file";
    String switchCameraAction = "switch_camera";
    String uploadFileToCloudAction = "upload_file_to_cloud";
    String switchSceneAction = "switch_scene";
    String getRecordTimelineIconAction = "get_record_timeline_icon";
    String getTimezoneAction = "get_timezone";
    String setTimeZoneAction = "set_time_zone";
    String setGroupInfoAction = "set_group_info";
    //sdcard
    String getSdcardInfoAction = "get_sdcard_info";
    String formatSdcardAction = "format_sdcard";
    //role
    String createRoleAction = "create_role";
    String modifyRoleAction = "modify_role";
    String deleteRoleAction = "delete_role";
    /**
     * Listed under role but used by CreateGroupRequest, which AddDeviceByLanSearchRequest runs
     * before adding a device.
     */
    String createGroupAction = "create_group";
    //ledTimer
    String setLedTimerAction = "set_led_timer";
    String getLedStatusAction = "get_led_status";
    String switchTorchAction = "switch_torch";
    //Param
    String requestIdKey = "requestId";
    /**
     * Used as a parameter key by most device requests here, so renaming its value affects all of
     * them at once.
     */
    String deviceIdKey = "deviceId";
    String errCodeKey = "errCode";
    String wifiListKey = "wifiList";
    String pathArrayKey = "pathArray";
    /**
     * This key and fileDescKey use snake_case while the other keys are camelCase; each must stay
     * exactly as written.
     */
    String iconPathArrayKey = "icon_path_array";
    String currentDayKey = "currentDay";
    /**
     * GetLedStatusRequest reads this entry and casts it to an ArrayList of DacStatus.
     */
    String dacStatusListKey = "dacStatusList";
    /**
     * totalSizeKey and remainSizeKey are read as Integer and unboxed into int fields by
     * GetSdcardInfoRequest.
     */
    String totalSizeKey = "totalSize";
    String remainSizeKey = "remainSize";
    String phoneKey = "phone";
    String emailKey = "email";
    String passwordKey = "password";
    String accountTypeKey = "accountType";
    String thirdPlatformUidKey = "thirdPlatformUid";
    String thirdPlatformTokenKey = "thirdPlatformToken";
    String verifyCodePlatformKey = "verifyCodePlatform";
    String verifyCodeKey = "verifyCode";
    String userIdKey = "userId";
    String areaCodeKey = "areaCode";
    String bussTypeKey = "bussType";
    /**
     * Used both ways: sent as a parameter by the access and add-device requests, and read from the
     * result by CreateGroupRequest.
     */
    String groupIdKey = "groupId";
    String groupDescKey = "groupDesc";
    String groupNameKey = "groupName";
    /**
     * Only read, from the create-group result, and never sent as a parameter here.
     */
    String groupTokenKey = "groupToken";
    String cameraIdKey = "cameraId";
    String roleIdKey = "roleId";
    String roleRightsKey = "roleRights";
    String sleepTimeKey = "sleepTime";
    String dacTypeKey = "dacType";
    String dacIdKey = "dacId";
    String dacSettingKey = "dacSetting";
    String timeZoneKey = "timeZone";
    String syncFlagKey = "syncFlag";
    String timeKey = "time";
    String openFlagKey = "openFlag";
    String sceneIdKey = "sceneId";
    String filePathKey = "filePath";
    String fileDescKey = "file_desc";
    String ssidKey = "ssid";
    /**
     * These three are action names despite sitting in the Param block. The user-access request
     * classes return them from getRequestName.
     */
    String authorizeUserAccessAction="authorize_user_access";
    String cancelUserAccessAction="cancel_user_access";
    String exitUserAccessAction="exit_user_access";
}

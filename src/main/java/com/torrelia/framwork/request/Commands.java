/*
 * String constants shared by the request layer. Two value styles are interleaved: lower-case
 * underscored ones such as "reboot_device" and camelCase ones such as "deviceId". Of these, only
 * ERR_CODE's value is used in the shown request code, as the key the response callbacks read the
 * HmError from.
 */
package com.torrelia.framwork.request;

/**
 * Interface fields are implicitly public static final compile-time constants, so callers inline
 * the values and must be recompiled when one changes.
 */
public interface Commands {
    String SET_TIME_ZONE = "set_time_zone";
    String CURRENT_DAY = "currentDay";
    String FORMAT_SDCARD = "format_sdcard";
    String PATH_ARRAY = "pathArray";
    String GET_RECORD_TIMELINE_ICON = "get_record_timeline_icon";
    String DAC_STATUS_LIST = "dacStatusList";
    String AWAKEN_DEVICE = "awaken_device";
    String WIFI_LIST = "wifiList";
    String GET_ACCOUNT_INFO_BY_PHONE = "get_account_info_by_phone";
    String FILE_PATH = "filePath";
    String GET_ACCOUNT_INFO_BY_EMAIL = "get_account_info_by_email";
    String FILE_DESC = "file_desc";
    String SWITCH_SCENE = "switch_scene";
    String ICON_PATH_ARRAY = "icon_path_array";
    String SWITCH_CAMERA = "switch_camera";
    String TOTAL_SIZE = "totalSize";
    String SWITCH_TORCH = "switch_torch";
    String FREE_SIZE = "freeSize";
    String CREATE_ROLE = "create_role";
    String REMAIN_SIZE = "remainSize";
    String MODIFY_ROLE = "modify_role";
    String PUSH_SOUND_FILE = "pushSoundFile";
    String DELETE_ROLE = "delete_role";
    String PLAY_SOUND = "playSound";
    String SET_GROUP_INFO = "set_group_info";
    String SOUND_NAME = "soundName";
    String COLLECT_LOG_FILE = "collect_log_file";
    /**
     * The style of a value does not follow from its constant name: GET_SOUND_LIST is
     * "getSoundList" while GET_WIFI_LIST is "get_wifi_list", so check the value rather than the
     * name.
     */
    String GET_SOUND_LIST = "getSoundList";
    String UPLOAD_FILE_TO_CLOUD = "upload_file_to_cloud";
    String SOUND_LIST = "soundList";
    String REBOOT_DEVICE = "reboot_device";
    /**
     * Case differs between related values: this one has DAC in capitals, while DAC_COUNT is
     * "dacCount".
     */
    String SET_DAC_SOUND = "setDACSound";
    String GET_LED_STATUS = "get_led_status";
    String SET_DAC_SOUND_LOOP = "setDACSoundLoop";
    String GET_TIMEZONE = "get_timezone";
    String DAC_COUNT = "dacCount";
    String SET_LED_TIMER = "set_led_timer";
    String DELETE_SOUND = "deleteSound";
    String GET_SDCARD_INFO = "get_sdcard_info";
    /**
     * Another name whose value is camelCase: CANCEL_ACCOUNT is "cancelAccount", but
     * CANCEL_USER_ACCESS is "cancel_user_access".
     */
    String CANCEL_ACCOUNT = "cancelAccount";
    String REQUEST_ID = "requestId";
    /**
     * This exact value is the result-map key that ResponseCallback and RetryingResponseCallback
     * read. They use the literal rather than this constant, so changing the value here does not
     * change them.
     */
    String ERR_CODE = "errCode";
    String PHONE = "phone";
    String EMAIL = "email";
    String AREA_CODE = "areaCode";
    String REGISTER_BY_PHONE = "register_by_phone";
    String PASSWORD = "password";
    String REGISTER_BY_EMAIL = "register_by_email";
    String VERIFY_CODE = "verifyCode";
    String LOGIN_BY_PHONE = "login_by_phone";
    String VERIFY_CODE_PLATFORM = "verifyCodePlatform";
    String LOGIN_BY_EMAIL = "login_by_email";
    String ACCOUNT_TYPE = "accountType";
    String LOGIN_BY_THIRD = "login_by_third";
    String THIRD_PLATFORM_UID = "thirdPlatformUid";
    String LOGIN_BY_VERIFYCODE = "login_by_verifycode";
    String THIRD_PLATFORM_TOKEN = "thirdPlatformToken";
    String GET_VERIFYCODE_BY_PHONE = "get_verifycode_by_phone";
    String BUSS_TYPE = "bussType";
    String GET_VERIFYCODE_BY_EMAIL = "get_verifycode_by_email";
    String GROUP_ID = "groupId";
    String BIND_PHONE = "bind_phone";
    String GROUP_TOKEN = "groupToken";
    String RESET_PWD_BY_PHONE = "reset_pwd_by_phone";
    String GROUP_NAME = "groupName";
    String RESET_PWD_BY_EMAIL = "reset_pwd_by_email";
    String GROUP_DESC = "groupDesc";
    String LOGOUT = "logout";
    String DEVICE_ID = "deviceId";
    String CREATE_GROUP = "create_group";
    String USER_ID = "userId";
    /**
     * GET_WIFI_LIST and WIFI_LIST hold distinct values, "get_wifi_list" and "wifiList".
     */
    String GET_WIFI_LIST = "get_wifi_list";
    String ROLE_ID = "roleId";
    String ADD_DEVICE_BY_AP = "add_device_by_ap";
    String ROLE_RIGHTS = "roleRights";
    String ADD_DEVICE_BY_LANSEARCH = "add_device_by_lansearch";
    String CAMERA_ID = "cameraId";
    String ADD_DEVICE_BY_DID = "add_device_by_did";
    String OPEN_FLAG = "openFlag";
    String REMOVE_DEVICE = "remove_device";
    String SCENE_ID = "sceneId";
    String SET_WAIT_SLEEP_TIME = "set_wait_sleep_time";
    String SLEEP_TIME = "sleepTime";
    String ADD_DAC = "add_dac";
    String DAC_TYPE = "dacType";
    String REMOVE_DAC = "remove_dac";
    String DAC_ID = "dacId";
    String OPERATE_DAC = "operate_dac";
    String DAC_SETTING = "dacSetting";
    String AUTHORIZE_USER_ACCESS = "authorize_user_access";
    String SSID = "ssid";
    String CANCEL_USER_ACCESS = "cancel_user_access";
    String TIME = "time";
    String EXIT_USER_ACCESS = "exit_user_access";
    String TIME_ZONE = "timeZone";
    String SET_WIFI = "set_wifi";
    /**
     * No two constants share a value. Keep it that way, since two names with one value could not
     * be told apart by any code that receives the string.
     */
    String SYNC_FLAG = "syncFlag";

}

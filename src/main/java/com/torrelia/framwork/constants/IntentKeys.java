/*
 * Holds only public static final constants: extra-key strings, a handful of int codes and several
 * HEX_VALUE strings. A sender and its receiver must use the same constant, because a Bundle
 * matches keys by exact text, case included. The keys mix snake_case, camelCase and one leading
 * capital, so a key's text cannot be inferred from its constant name.
 */
package com.torrelia.framwork.constants;

import support.common.annotation.ConstantMarker;

/**
 * Activity/Fragment/Service可能使用到的跳转或通信的键值对的key
 */
public class IntentKeys {
    public static final String AP_SUFFIX = "-AP";
    /**
     * Changing a key's string moves both sides together only where both use the constant. Any code
     * that spells the old text out by hand stops matching.
     */
    public static final String STATE = "state";
    public static final String GIVEN_TIME = "given_time";
    public static final String DAC_TYPE = "dac_type";
    public static final String DAC_ID = "dac_id";
    public static final String DAC_NAME = "dac_name";
    public static final String DAC_ENABLE = "dac_enable";
    public static final String DAC_STATUS = "dac_status";
    public static final String DAC_POWER_LEVEL = "dac_power_level";
    public static final String DAC_OPEN_FLAG = "dac_open_flag";
    public static final String ALARM_FLAG = "alarm_flag";
    public static final String DAC_EXTEND_PROP = "dac_extend_prop";
    public static final String OUTLET_TYPE = "outlet_type ";

    /**
     * This CODE_1000 has the same value as EventCodes.CODE_1000, so an int alone does not show
     * which of the two was meant.
     */
    public static final int CODE_1000 = 1000;
    /**
     * CODE_100 to CODE_105 rise by one, and each but the last sits above a string key. Only the
     * layout pairs them; nothing in the code links a code to its key.
     */
    public static final int CODE_100 = 100;
    public static final String ZONE_CODE = "zone_code";

    public static final int CODE_101 = 101;
    public static final String ZONE_NAME = "zone_name";

    public static final int CODE_102 = 102;
    public static final String SMS_NUM = "sms_num";

    public static final int CODE_103 = 103;
    public static final String PUSH_INTERVAL = "push_interval";

    public static final int CODE_104 = 104;
    public static final String IR_MODE = "ir_mode";

    public static final int CODE_105 = 105;

    @ConstantMarker
    public static final String AD_TYPE = "adType";

    /**
     * DEVICE_TYPE ("device_type") and DAC_TYPE ("dac_type") are distinct keys, so a value put
     * under one is not found under the other.
     */
    public static final String DEVICE_TYPE = "device_type";
    /**
     * TITLE_STR and TITLE hold different keys, "title_str" and "title", so a title sent with one
     * is missing when read with the other.
     */
    public static final String TITLE_STR = "title_str";
    public static final String SELECTED_AP = "selected_ap";
    public static final String QRCODE_TYPE = "qrcode_type";
    public static final String SSID = "ssid";
    public static final String BEFORE_SSID = "before_ssid";
    /**
     * The HEX_VALUE_* fields are fixed literals that do not follow the key-name style around them.
     * Copy them exactly, since any edit changes the value for every user of the constant.
     */
    public static final String HEX_VALUE_YA = "07e8e82f50ec76b885be63f4b282d7c9";
    public static final String PHONE_NUMBER = "phone_number";
    public static final String WIFI_PWD = "wifi_pwd";
    public static final String GATE_IP = "gateip";
    public static final String SOURCE_PAGE = "source_page";
    public static final String IS_CLOUD_VIDEO = "is_cloud_video";
    public static final String REMOTE_UPGRADE = "remote_upgrade";
    public static final String UPGRADE_OLD_DEVICE = "upgrade_old_device";
    public static final String IS_FISHEYE_CAMERA = "isfisheyecamera";
    public static final String CUR_WIRED = "cur_wired";

    public static final String DELETE_DEVICE = "deleteDevice";
    public static final String CONFIG_SETTING_WIFI = "configSettingWifi";
    public static final String QR_SETWIFI = "qr_setwifi";
    public static final String QR_HUMAN_OWNER_CHANGE_URL = "qr_human_owner_change_url";

    public static final int CODE_1801 = 1801;
    public static final String HEX_VALUE_AA_UPPER = "22df6f2db582afe718042d9f526e00c4 ";
    public static final String HEX_VALUE_BA_UPPER = "494c1af41235ccbf08327a10a9221007";
    public static final String HEX_VALUE_CA = "28085675";
    public static final String HEX_VALUE_DA = "28102059";
    public static final String HEX_VALUE_EA = "28078876";
    public static final String HEX_VALUE_FA = "28087050";
    public static final String HEX_VALUE_GA = "28085469";
    public static final String HEX_VALUE_HA = "28083479";
    public static final String HEX_VALUE_IA = "28109068";
    public static final String HEX_VALUE_JA = "28204669";
    public static final String HEX_VALUE_KA = "28204465";
    /**
     * The key ends in a capital "ID", so "userId" would not match it.
     */
    public static final String USER_ID = "userID";
    public static final String QR_LOGIN_URL = "qr_login_url";
    public static final String HEX_VALUE_TA = "3918a3316168a7f03833b9d1d64c13cd";
    public static final String HEX_VALUE_UA = "40384a4612dd38433e1799842db49541";
    public static final String HEX_VALUE_VA = "21700386a307e134703ef62355324529";
    public static final String HEX_VALUE_WA = "46f6473dbd0bf8cab3c4c528c93cc88c";
    public static final String HEX_VALUE_XA = "14d975ca753b7579996fc1f801e0bda6";
    public static final String HEX_VALUE_ZA = "2f62ba33de68ca1ad82966c786ca85f5";

    public static final String CLOUD_IMAGE_FILE_ID = "cloudImageFileId";
    public static final String PUSH_GIFS = "push_gifs";
    public static final String TIME_LINE_MODE = "time_line_mode";
    public static final String GROUP_ID = "groupId";
    public static final String INTENT_IS_DEVICE_SETTING = "intent_is_device_setting";
    public static final String TITLE = "title";
    public static final String WEB_URL = "web_url";
    public static final String INTENT_EVENT_BEAN = "intent_event_bean";
    public static final String PUSH_BODY = "push_body";
    public static final String PUSH_TIME = "push_time";
    public static final String QR_MAGIC = "qrmagic";
    public static final String FROM_PUSH = "from_push";
    public static final String CAMERA_ID = "cameraId";
    public static final String LIGHT_INTERVAL = "light_interval";
    /**
     * START_TIME and END_TIME are camelCase, unlike the "push_time" key of PUSH_TIME.
     */
    public static final String START_TIME = "startTime";
    public static final String END_TIME = "endTime";
    public static final String PUSH_DID = "push_did";
    public static final String PUSH_TITLE = "push_title";
    public static final String EVENT_TYPE = "eventType";
    public static final String RELEASE_NOTE = "release_note";
    public static final String NEW_VERSION = "new_version";
    public static final String OLD_VERSION = "old_version";
    public static final String SOUND_SWITCH = "sound_switch";
    public static final String AP_MODE = "ap_mode";
    public static final String WEEK_FLAG = "weekFlag";
    /**
     * IS_CROSS_DAY is "isCrossDay", while CROSS_DAY_MODE is "CrossDayMode" with a capital C.
     * Bundle keys are case-sensitive, so the exact case must be used.
     */
    public static final String IS_CROSS_DAY = "isCrossDay";
    public static final String CROSS_DAY_MODE = "CrossDayMode";
    public static final String WIFI_SCAN_RESULTS = "wifi_scan_results";
    /**
     * DEVICE_ID is camelCase "deviceId" while DEVICE_NAME is snake_case "device_name", so the keys
     * for one device mix both styles.
     */
    public static final String DEVICE_ID = "deviceId";
    public static final String DEVICE_NAME = "device_name";
    public static final String NICK_NAME = "nick_name";
    public static final String ACTIVE_LAUNCH = "active_launch";
    public static final String FROM_LIVE_VIDEO = "from_live_video";
    public static final String ALARM_DURATION = "alarm_duration";
    public static final String SENSITIVITY = "sensitivity";
    public static final String SCAN_FREQUENCY = "scan_frequency";
    public static final String BITSTREAM_SETTING = "bitstream_setting";
    public static final String SCENE_ID = "scene_id";

}

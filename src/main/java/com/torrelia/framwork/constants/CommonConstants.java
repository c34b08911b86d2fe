/*
 * Holds shared keys, two device-type strings and two int codes. Interface fields are implicitly
 * public static final, so any class reads them as CommonConstants.NAME.
 */
package com.torrelia.framwork.constants;

public interface CommonConstants {

    /**
     * 选择周期的key
     */
    String SELECT_CYCLE_KEY = "selectCycle";

    /**
     * 账号
     */
    String ACCOUNT_KEY = "account";
    /**
     * wifi类型设备
     */
    String DEVICE_WIFI_TYPE = "wifi_device";
    /**
     * 4G类型设备
     */
    String DEVICE_4G_TYPE = "4g_device";
    /**
     * 状态码4001
     */
    int ERROR_CODE_4001 = 4001;


    /**
     * 请求码1001
     */
    int REQUEST_CODE_1001 = 1001;


}

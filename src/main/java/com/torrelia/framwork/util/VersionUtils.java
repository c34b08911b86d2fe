/*
 * Answers one firmware question with the SDK's own version check, the same one
 * StringUtils.isOsVersionSupported and isCmdSupported use.
 */
package com.torrelia.framwork.util;

import com.ixvevan.client.util.HMUtil;

/**
 * Firmware feature checks by the device's OS version.
 */
public class VersionUtils {

    /**
     * True when the firmware takes accessory (DAC) switches as a command request rather than
     * the direct SDK call; the SDK's own version check decides.
     */
    public static boolean isNeedHttpControl(String osVersion) {
        return HMUtil.supportCmdOperateDAC(osVersion);
    }
}

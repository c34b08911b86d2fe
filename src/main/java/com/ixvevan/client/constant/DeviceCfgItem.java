/*
 * Maps each item to the integer the native layer uses, and back again through valueOfInt.
 */
package com.ixvevan.client.constant;

/**
 * Device configuration items whose change the native layer reports through onDeviceConfigUpdate.
 */
public enum DeviceCfgItem {
    ALL(0),
    DEVINF(1),
    CAMIF(2),
    MICIF(3),
    DAC(4),
    SCENE(5),
    DEFAULTCHARGEINF(6),
    CURCHARGEINF(7),
    CHARGEPACKAGE(8),
    APPDEVCFG(9);

    private int value;

    DeviceCfgItem(int value) {
        this.value = value;
    }

    public int intValue() {
        return value;
    }

    /**
     * Unlisted numbers come back as ALL.
     */
    public static DeviceCfgItem valueOfInt(int value) {
        // Linear search over values(), which returns a fresh array on each call. Example: 4 gives
        // DAC, and 42 gives ALL.
        for (DeviceCfgItem item : values()) {
            if (item.value == value) {
                return item;
            }
        }
        return ALL;
    }
}

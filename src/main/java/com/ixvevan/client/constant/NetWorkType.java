/*
 * Maps each network type to the integer sent to the native layer, and back again through
 * valueOfInt.
 */
package com.ixvevan.client.constant;

/**
 * Network type the app reports to the native layer.
 */
public enum NetWorkType {
    NONET(0),
    WIFI(1),
    NET_4G(2),
    WIRED(3);

    private int value;

    NetWorkType(int value) {
        this.value = value;
    }

    public int intValue() {
        return value;
    }

    /**
     * Unlisted numbers come back as NONET.
     */
    public static NetWorkType valueOfInt(int value) {
        // Example: 3 gives WIRED, and -1 gives NONET.
        for (NetWorkType item : values()) {
            if (item.value == value) {
                return item;
            }
        }
        return NONET;
    }
}

/*
 * Maps each IR mode to its native integer, and back again through valueOfInt.
 */
package com.ixvevan.client.constant;

/**
 * Night-vision modes of a camera's IR cut.
 */
public enum IRMode {
    AUTO(0),
    IR(1),
    FULLCOLOR(2);

    private int value;

    IRMode(int value) {
        this.value = value;
    }

    public int intValue() {
        return value;
    }

    /**
     * Unlisted numbers come back as AUTO.
     */
    public static IRMode valueOfInt(int value) {
        // Example: 2 gives FULLCOLOR, and 7 gives AUTO.
        for (IRMode item : values()) {
            if (item.value == value) {
                return item;
            }
        }
        return AUTO;
    }
}

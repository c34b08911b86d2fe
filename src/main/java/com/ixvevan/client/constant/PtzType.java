/*
 * Maps each PTZ axis to its native integer, and back again through valueOfInt.
 */
package com.ixvevan.client.constant;

/**
 * Pan and tilt axes of a PTZ move.
 */
public enum PtzType {
    PCTRL(0),
    TCTRL(1);

    private int value;

    PtzType(int value) {
        this.value = value;
    }

    public int intValue() {
        return value;
    }

    /**
     * Unlisted numbers come back as PCTRL.
     */
    public static PtzType valueOfInt(int value) {
        // Example: 1 gives TCTRL; any other number but 0 gives PCTRL.
        for (PtzType item : values()) {
            if (item.value == value) {
                return item;
            }
        }
        return PCTRL;
    }
}

/*
 * Maps arming sensitivity levels to and from the integers 1 (high), 2 (middle) and 3 (low).
 */
package com.ixvevan.client.bean;

/**
 * Function:布防灵敏度
 */

public enum Sensitivity {
    SENSITIVITY_HIGH(1),
    SENSITIVITY_MIDDLE(2),
    SENSITIVITY_LOW(3);

    private int value = 0;

    private Sensitivity(int value) {
        this.value = value;
    }

    /**
     * Any value outside 1 to 3, such as 0 or 4, falls back to SENSITIVITY_LOW, so an int round
     * trip is exact only for 1 to 3.
     */
    public static Sensitivity vauleOfInt(int value) {
        switch (value)
        {
            case 1:
                return SENSITIVITY_HIGH;
            case 2:
                return SENSITIVITY_MIDDLE;
            case 3:
                return SENSITIVITY_LOW;
            default:
                return SENSITIVITY_LOW;
        }
    }

    public int intValue() {
        return value;
    }

}

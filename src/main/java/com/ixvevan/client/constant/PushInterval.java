/*
 * Pairs three push intervals with the integer values 30, 60 and 120 and converts between them in
 * both directions.
 */
package com.ixvevan.client.constant;

public enum PushInterval {
    INTERVAL_HIGH(30),
    INTERVAL_MIDDLE(60),
    INTERVAL_LOW(120),;

    private int value;

    PushInterval(int value){
        this.value = value;
    }

    public int intValue(){
        return this.value;
    }

    public static PushInterval vauleOfInt(int value){
        switch (value){
            case 30:
                return INTERVAL_HIGH;
            case 60:
                return INTERVAL_MIDDLE;
            case 120:
                return INTERVAL_LOW;
            // Any other value, such as 45 or 0, maps to INTERVAL_LOW, so intValue gives back the
            // input only for the three listed values.
            default:
                return INTERVAL_LOW;
        }
    }
}

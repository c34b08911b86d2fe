/*
 * Maps a switch setting to the codes 0 to 2 and back.
 */
package com.ixvevan.client.constant;

public enum DACSwitchStatus {
    NOTENABLE(0),
    OPEN(1),
    CLOSE(2),
    ;
    private int value;
    DACSwitchStatus(int value) { this.value = value; }
    public static DACSwitchStatus valueOfInt(int value) {
        switch(value){
            case 0: return NOTENABLE;
            case 1: return OPEN;
            case 2: return CLOSE;
            // Unmatched codes decode to NOTENABLE, the same result as 0.
            default: return NOTENABLE;
        }
    }
    public int intValue(){ return value; }
}

/*
 * Maps device presence states to the codes 0 to 6, with UNKNOWN holding 99.
 */
package com.ixvevan.client.constant;

public enum DevicePresenceState {
    INIT(0),
    ONLINE(1),
    OFFLINE(2),
    SLEEP(3),
    UPGRADE(4),
    CANUSE(5),
    LIMIT_AUTH(6),
    UNKNOWN(99)
    ;
    private int value;
    DevicePresenceState(int value){this.value = value;}
    public static DevicePresenceState valueOfInt(int value){
        switch (value){
            case 0: return INIT;
            case 1: return ONLINE;
            case 2: return OFFLINE;
            case 3: return SLEEP;
            case 4: return UPGRADE;
            case 5: return CANUSE;
            case 6: return LIMIT_AUTH;
            // Codes from 7 up, negative codes and 99 itself all reach UNKNOWN through this
            // default, so intValue of the result is 99.
            default:return UNKNOWN;
        }
    }
    public int intValue(){return value;}
}

/*
 * Maps update progress states to codes 0 to 6 and converts codes back into states.
 */
package com.ixvevan.client.constant;

public enum UpdateStatus {
    INIT(0),
    CHECK(1),
    DOWN(2),
    UPLOAD(3),
    RECORVER(4),
    COMPLETE(5),
    ERROR(6),;

    private int value;

    UpdateStatus(int value){
        this.value = value;
    }

    public int intValue(){
        return this.value;
    }

    public static UpdateStatus valueOfInt(int value){
        switch (value){
            case 0:
                return INIT;
            case 1:
                return CHECK;
            case 2:
                return DOWN;
            case 3:
                return UPLOAD;
            case 4:
                return RECORVER;
            case 5:
                return COMPLETE;
            case 6:
                return ERROR;
            default:
                // The fallback here is ERROR, not INIT, so an unknown code such as 9 reads as a
                // failure instead of a fresh start.
                return ERROR;
        }
    }
}

/*
 * Maps device exception kinds to codes; SDCARD_BROKEN (1) is the only one.
 */
package com.ixvevan.client.constant;

public enum ExceptionType {
    SDCARD_BROKEN(1),
    ;
    private int value;
    ExceptionType(int value){this.value = value;}

    public static ExceptionType valueOfInt(int value){
        switch (value){
            case 1: return SDCARD_BROKEN;
        }
        // Every input, matched or not, returns SDCARD_BROKEN.
        return SDCARD_BROKEN;
    }
    public int intValue(){return value;}
}

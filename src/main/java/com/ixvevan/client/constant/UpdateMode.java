/*
 * Maps update levels to codes 0 to 2 and back.
 */
package com.ixvevan.client.constant;

public enum UpdateMode {
    NOUPDATE(0),
    NEEDUPDATE(1),
    MUSTUPDATE(2),;

    private int value;

    UpdateMode(int value){
        this.value = value;
    }

    public int intValue(){
        return this.value;
    }

    public static UpdateMode valueOfInt(int value){
        switch (value){
            case 0:
                return NOUPDATE;
            case 1:
                return NEEDUPDATE;
            case 2:
                return MUSTUPDATE;
            default:
                // An unknown code such as 3 decodes as NOUPDATE, so it is treated like 0 and not
                // as a request to update.
                return NOUPDATE;
        }
    }
}

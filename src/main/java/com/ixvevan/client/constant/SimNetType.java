/*
 * Maps SIM network generations to the codes 0, 2, 3 and 4. No constant carries the code 1.
 */
package com.ixvevan.client.constant;

public enum SimNetType {

    NONE(0),
    _2G(2),
    _3G(3),
    _4G(4),;

    private int value;
    SimNetType(int value){
        this.value = value;
    }

    public int intValue(){
        return this.value;
    }

    public static SimNetType valueOfInt(int value){
        switch (value){
            case 0:return NONE;
            case 2:return _2G;
            case 3:return _3G;
            case 4:return _4G;
            // Any unlisted code, including 1 or 5, decodes as NONE.
            default:return NONE;
        }
    }
}

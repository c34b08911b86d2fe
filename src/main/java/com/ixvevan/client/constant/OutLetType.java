/*
 * Maps outlet kinds to 0, 1 and 2 and back: intValue gives the number, and valueOfInt gives the
 * constant.
 */
package com.ixvevan.client.constant;

public enum OutLetType {
    BASE(0), LIGHT(1), FAN(2);

    private int value;

    private OutLetType(int nval) {
        value = nval;
    }

    public int intValue() {
        return value;
    }

    public static OutLetType valueOfInt(int nval) {
        switch (nval){
            case 0:
                return BASE;
            case 1:
                return LIGHT;
            case 2:
                return FAN;
            default:
                // Any other code, for example -1 or 3, decodes to BASE, the same as 0.
                return BASE;
        }
    }
}

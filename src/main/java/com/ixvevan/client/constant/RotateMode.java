/*
 * Encodes four rotate modes as the bit values 1, 2, 4 and 8.
 */
package com.ixvevan.client.constant;

public enum RotateMode {
    VERTICAL_UP(1),
    VERTICAL_DOWN(2),
    MIRROR_LEFT(4),
    MIRROR_RIGHT(8),;

    private int value;
    RotateMode(int value){
        this.value = value;
    }

    public static RotateMode valueOfInt(int value){
        switch (value){
            case 1:return VERTICAL_UP;
            case 2:return VERTICAL_DOWN;
            case 4:return MIRROR_LEFT;
            case 8:return MIRROR_RIGHT;
            // Decoding takes one value at a time, so a combined value such as 6, or any unlisted
            // value, yields VERTICAL_UP.
            default:return VERTICAL_UP;
        }
    }

    public int intValue(){
        return this.value;
    }
}

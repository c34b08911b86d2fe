/*
 * Encodes the kinds of push content as single-bit flags 0x01, 0x02 and 0x04.
 */
package com.ixvevan.client.constant;

public enum PushType {
    PUSH_TXT(0x01),
    PUSH_IMAGE(0x02),
    PUSH_GIF(0x04),;

    private int value;

    PushType(int value){
        this.value = value;
    }

    public int intValue(){
        return this.value;
    }

    public static PushType vauleOfInt(int value){
        switch (value){
            case 0x01:
                return PUSH_TXT;
            case 0x02:
                return PUSH_IMAGE;
            case 0x04:
                return PUSH_GIF;
            // Only an exact flag matches, so a combined mask such as 0x03, or any other value,
            // decodes as PUSH_TXT.
            default:
                return PUSH_TXT;
        }
    }
}

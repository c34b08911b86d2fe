/*
 * Lists the VOD control operations as the codes 0x01 to 0x06, plus 0x0A, and converts codes back
 * into operations.
 */
package com.ixvevan.client.constant;

public enum VODOption {
    CREATE(0x01),
    PAUSE(0x02),
    REPLAY(0x03),
    SEEK(0x04),
    TEARDOWN(0x05),
    KEYFRAME(0x06),
    CLOSE(0x0A),;

    private int value;

    VODOption(int value){
        this.value = value;
    }

    public int intValue(){
        return this.value;
    }

    public static VODOption valueOfInt(int value){
        switch (value){
            case 0x01: return CREATE;
            case 0x02: return PAUSE;
            case 0x03: return REPLAY;
            case 0x04: return SEEK;
            case 0x05: return TEARDOWN;
            case 0x06: return KEYFRAME;
            case 0x0A: return CLOSE;
            // An unknown code decodes as TEARDOWN. This covers 0x07 to 0x09 in the gap before
            // CLOSE, as well as 0x00.
            default: return TEARDOWN;
        }
    }
}

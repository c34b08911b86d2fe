/*
 * Maps audio decoder formats to the codes 1, 2, 4 and 8 and back, with 0 kept for UNKNOWN.
 */
package com.ixvevan.client.constant;

public enum AudioDecodeType {
    UNKNOWN(0),
    AAC(1),
    G711A(2),
    G711U(4),
    PCM16(8),
    ;
    private int value;
    AudioDecodeType(int value)   { this.value = value; }
    public static AudioDecodeType valueOfInt(int value) {
        switch (value){
            case 1:  return AAC;
            case 2: return G711A;
            case 4: return G711U;
            case 8: return PCM16;
            // Codes are matched exactly, so 0 or a sum such as 3 falls through to UNKNOWN.
            default: break;
        }
        return UNKNOWN;
    }
    public int intValue(){return value;}
}

/*
 * Maps audio encoder formats to the sequential codes 0 through 6 and back. The numbers differ from
 * AudioDecodeType, where AAC is 1 rather than 2, so raw codes can't be passed between the two.
 */
package com.ixvevan.client.constant;

public enum AudioEncodeType {
    NODATA(0),//不适用
    UNKNOWN(1),
    AAC(2),
    G711A(3),
    G711U(4),
    PCM16(5),
    MP3(6),
    ;
    private int value;
    AudioEncodeType(int value)   { this.value = value; }
    public static AudioEncodeType valueOfInt(int value) {
        switch (value){
            case 0: return NODATA;
            case 1:  return UNKNOWN;
            case 2: return AAC;
            case 3: return G711A;
            case 4: return G711U;
            case 5: return PCM16;
            case 6: return MP3;
            // Codes outside 0 to 6 return UNKNOWN (1), not NODATA (0).
            default: break;
        }
        return UNKNOWN;
    }
    public int intValue(){return value;}
}

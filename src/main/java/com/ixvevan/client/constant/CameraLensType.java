/*
 * Maps camera lens kinds to the codes 0 to 3: vauleOfInt decodes and intValue encodes.
 */
package com.ixvevan.client.constant;

public enum CameraLensType {
    NORMAL(0),
    LENS_360(1),
    LENS_720(2),
    NOCROP360(3),
    ;
    private int value;
    CameraLensType(int value){this.value = value;}

    public static CameraLensType vauleOfInt(int value){
        switch (value){
            case 0:return NORMAL;
            case 1:return LENS_360;
            case 2:return LENS_720;
            case 3:return NOCROP360;
            // Codes outside 0 to 3 decode to NORMAL, the same as code 0.
            default: return NORMAL;
        }
    }
    public int intValue(){return value;}
}

/*
 * Maps picture sizes to integer codes 0 to 3 and back. valueOfInt never returns null, because it
 * falls back to a default constant for any code it does not list.
 */
package com.ixvevan.client.constant;

public enum PictureType {
    NORMAL(0),
    MIDDLE(1),
    SMALL(2),
    ICON(3),;

    private int value;
    PictureType(int value){
        this.value = value;
    }

    public int intValue(){
        return this.value;
    }

    public static PictureType valueOfInt(int value){
        switch (value){
            case 0:
                return NORMAL;
            case 1:
                return MIDDLE;
            case 2:
                return SMALL;
            case 3:
                return ICON;
            // An unknown code such as 7 or -1 decodes as NORMAL, so after decoding it cannot be
            // told apart from code 0.
            default:
                return NORMAL;
        }
    }
}

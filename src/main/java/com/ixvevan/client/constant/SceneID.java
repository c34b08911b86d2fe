/*
 * Maps scene modes to codes 0 to 3 and back.
 */
package com.ixvevan.client.constant;

public enum SceneID {

    NO_MODE(0),
    SLEEP(1),
    HOME(2),
    AWAY(3),;

    private int value;
    SceneID(int value){this.value = value;}

    public int intValue(){return this.value;}

    public static SceneID valueOfInt(int value){
        switch (value){
            case 0:return NO_MODE;
            case 1:return SLEEP;
            case 2:return HOME;
            case 3:return AWAY;
            // An out-of-range code such as 5 returns NO_MODE, the same result as 0, so callers
            // cannot tell the two apart after decoding.
            default:return NO_MODE;
        }
    }
}

/*
 * Maps the verification code platforms to the codes 1 to 3 and back.
 */
package com.ixvevan.client.constant;

public enum VerifyCodePlatform {
    MOBSDK(1),
    HMSDK(2),
    EMAILSDK(3),
    ;

    private int value;
    VerifyCodePlatform(int value){
        this.value = value;
    }

    public int intValue(){
        return this.value;
    }

    public static VerifyCodePlatform valueOfInt(int value){
        switch (value){
            case 1:
                return MOBSDK;
            case 2:
                return HMSDK;
            case 3:
                return EMAILSDK;
            default:
                // An out-of-range code such as 0 or 4 falls back to MOBSDK, the same constant as
                // code 1.
                return MOBSDK;
        }
    }

}

/*
 * Maps operating-system kinds to the ints 1 to 6 and back. valueOfInt returns LINUX for any number
 * outside that range.
 */
package com.ixvevan.client.constant;

public enum OSType {
    LINUX(1), IOS(2), Android(3), AndroidTV(4), WINDOWS(5), ANDROID_OTG(
            6);

    private int value;

    private OSType(int nval) {
        value = nval;
    }

    public int intValue() {
        return value;
    }

    public static OSType valueOfInt(int nval) {
        switch (nval) {
            case 1:
                return LINUX;
            case 2:
                return IOS;
            case 3:
                return Android;
            case 4:
                return AndroidTV;
            case 5:
                return WINDOWS;
            case 6:
                return ANDROID_OTG;
            default:
                // An unknown code such as 0 or 7 reads as LINUX, the same as 1.
                return LINUX;
        }
    }
}

/*
 * Holds the status codes for setting a device's network. The codes rise from GETADDR at 10 to OK
 * at 100, and ERR_REGST at 101 and ERR_AUTH at 110 sit above OK.
 */
package com.ixvevan.client.constant;

public enum SetDeviceNetStatus {
    /**
     * valueOfInt returns this constant for any code it does not list, and -1 itself is one of
     * those codes.
     */
    UNKNOWN(-1),
    GETADDR(10),
    CONNECT_SERVER(20),
    RECONNECT_SERVER(21),//重连服务器
    REGIST(40),
    AUTH(60),
    EXISTGROUP(70),
    JOINGROUP(80),
    OK(100),
    ERR_REGST(101),
    ERR_AUTH(110),;

    private int value;

    SetDeviceNetStatus(int value){this.value = value;}

    public int intValue(){return this.value;}

    /**
     * The codes are sparse, and a value that falls between two of them, such as 30 or 50, is not
     * rounded to a neighbour but becomes UNKNOWN.
     */
    public static SetDeviceNetStatus valueOfInt(int intResult){
        switch (intResult){
            case 10: return GETADDR;
            case 20: return CONNECT_SERVER;
            case 21: return RECONNECT_SERVER;
            case 40: return REGIST;
            case 60: return AUTH;
            case 70: return EXISTGROUP;
            case 80: return JOINGROUP;
            case 100: return OK;
            case 101: return ERR_REGST;
            case 110: return ERR_AUTH;
            default: return UNKNOWN;
        }
    }
}

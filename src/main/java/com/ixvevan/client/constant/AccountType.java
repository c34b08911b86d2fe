/*
 * Maps account kinds to fixed integer codes 1 through 11 and back: intValue gives a constant's
 * code and valueOfInt turns a code into a constant.
 */
package com.ixvevan.client.constant;

public enum AccountType {
    EMAIL(1),
    PHONE(2),
    ALIPAY(3),
    WEIXIN(4),
    QQ(5),
    SFZ(6),
    TAOBAO(7),
    FB(8),
    TWITER(9),
    GOOGLE(10),
    WEIBO(11),
    ;
    private int value;
    AccountType(int value) { this.value = value; }
    public static AccountType valueOfInt (int value){
        switch (value) {
            case 1: return EMAIL;
            case 2: return PHONE;
            case 3: return ALIPAY;
            case 4: return WEIXIN;
            case 5: return QQ;
            case 6: return SFZ;
            case 7: return TAOBAO;
            case 8: return FB;
            case 9: return TWITER;
            case 10: return GOOGLE;
            case 11: return WEIBO;
            // Any unmatched code, such as 0, 12 or a negative number, decodes to PHONE, so it
            // can't be told apart from a real 2.
            default: return PHONE;
        }
    }
    public int intValue(){return value;}
}

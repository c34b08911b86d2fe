/*
 * Names two user configuration items, with codes 1 and 2.
 */
package com.ixvevan.client.constant;

public enum UserCfgItem {
    ACCOUNT(1),
    VCARD(2),;

    private int value;

    UserCfgItem(int value){
        this.value = value;
    }

    public int intValue(){
        return this.value;
    }

    public static UserCfgItem valueOfInt(int value){
        switch (value){
            case 1:return ACCOUNT;
            case 2:return VCARD;
            // Any other code, including 0, decodes as ACCOUNT.
            default:return ACCOUNT;
        }
    }
}

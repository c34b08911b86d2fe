/*
 * Maps the purpose of a verification-code request to the codes 0 to 2 and back.
 */
package com.ixvevan.client.constant;

public enum BussType{
    GETVERIFY_REGIST(0),//新用户注册时获取验证码 --0
    GETVERIFY_RESETPSWD(1),//重置密码时获取验证码 --1
    GETVERIFY_BIND(2),//绑定邮箱，手机时获取验证码 --2
    ;
    private int value;
    BussType(int value) { this.value = value; }
    public static BussType valueOfInt(int value){
        switch (value) {
            case 0: return GETVERIFY_REGIST;
            case 1: return GETVERIFY_RESETPSWD;
            case 2: return GETVERIFY_BIND;
            // Unmatched codes such as 3 or -1 are read as GETVERIFY_REGIST, the same as 0.
            default: return GETVERIFY_REGIST;
        }
    }
    public int intValue(){return value;}
}

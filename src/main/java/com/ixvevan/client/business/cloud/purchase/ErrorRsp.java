/*
 * Holds a numeric error code and its description. @Keep keeps the class and its snake_case members
 * from being renamed or removed by code shrinking, which matters wherever members are matched by
 * name.
 */
package com.ixvevan.client.business.cloud.purchase;

import android.support.annotation.Keep;

@Keep
public class ErrorRsp {
    private int err_code;
    private String err_code_des;

    public ErrorRsp(int error, String desc) {
        this.err_code = error;
        this.err_code_des = desc;
    }

    public int getErr_code() {
        return err_code;
    }

    public String getErr_code_des() {
        return err_code_des;
    }

    public void setErr_code(int err_code) {
        this.err_code = err_code;
    }

    public void setErr_code_des(String err_code_des) {
        this.err_code_des = err_code_des;
    }
}

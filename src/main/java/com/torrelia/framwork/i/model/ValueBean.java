/*
 * Holds a mutable integer code paired with an optional label; the no-argument constructor leaves
 * code at 0 and label null, and the two-argument constructor sets both.
 */
package com.torrelia.framwork.i.model;

import org.jetbrains.annotations.Nullable;

public class ValueBean {

    private int code;
    private String label;


    public ValueBean() {
    }

    public int getCode() {
        return this.code;
    }

    @Nullable
    public String getLabel() {
        return this.label;
    }



    public ValueBean(int code, @Nullable String label) {
        this();
        this.code = code;
        this.label = label;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setLabel(@Nullable String label) {
        this.label = label;
    }


}

/*
 * Mutable holder for one string, null until setValue is called.
 */
package com.torrelia.care.viewer.model;

public class ValueHolder {
    private String value;

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}

/*
 * Mutable pair of a text label and an integer count, both set by the constructor and replaceable
 * through setters.
 */
package com.torrelia.care.viewer.model;

public class LabeledCount {
    public LabeledCount(String label, int count) {
        this.label = label;
        this.count = count;
    }

    private String label;
    private int count;

    public String getLabel() {
        return label;
    }

    public int getCount() {
        return count;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setCount(int count) {
        this.count = count;
    }
}

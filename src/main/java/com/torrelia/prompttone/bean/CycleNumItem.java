/*
 * Holds the label and selected state of one cycle-count choice shown by CycleNumAdapter.
 */
package com.torrelia.prompttone.bean;

public class CycleNumItem {
    private String text;
    private boolean selected;

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isSelected() {
        return selected;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}

package com.torrelia.framwork.bean;

import android.databinding.BaseObservable;
import android.databinding.Bindable;

public class TitleStatus extends BaseObservable {
    private boolean isTitleVisible;
    private String title;
    private String rightText;
    private int rightTextColor;
    private boolean nextStepVisible;
    private boolean backVisible;

    public String getRightText() {
        return rightText;
    }

    @Bindable
    public int getRightTextColor() {
        return rightTextColor;
    }

    public String getTitle() {
        return title;
    }

    public boolean isBackVisible() {
        return backVisible;
    }

    public boolean isNextStepVisible() {
        return nextStepVisible;
    }

    public boolean isTitleVisible() {
        return isTitleVisible;
    }

    public void setBackVisible(boolean backVisible) {
        this.backVisible = backVisible;
    }

    public void setNextStepVisible(boolean nextStepVisible) {
        this.nextStepVisible = nextStepVisible;
    }

    public void setRightText(String rightText) {
        this.rightText = rightText;
    }

    public void setRightTextColor(int rightTextColor) {
        this.rightTextColor = rightTextColor;
        // notifyChange reports that every property of this object changed, not just the color.
        // That makes bindings re-read all bound getters, including the fields whose setters do not
        // notify.
        notifyChange();
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTitleVisible(boolean titleVisible) {
        isTitleVisible = titleVisible;
    }
}

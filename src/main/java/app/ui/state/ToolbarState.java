/*
 * Toolbar state holding a title, back and next-step visibility, and right-hand text with its
 * colour. Only the colour is @Bindable, and only its setter announces a change. Setting the title,
 * text or visibility flags alone does not make bound views refresh.
 */
package app.ui.state;

import android.databinding.BaseObservable;
import android.databinding.Bindable;

public class ToolbarState extends BaseObservable {
    private String title;
    private boolean nextStepVisible;
    private boolean backVisible;
    private String rightText;
    /**
     * Stays 0 until setRightTextColor is called.
     */
    private int rightTextColor;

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

    public void setBackVisible(boolean backVisible) {
        this.backVisible = backVisible;
    }

    public void setNextStepVisible(boolean nextStepVisible) {
        this.nextStepVisible = nextStepVisible;
    }

    /**
     * Stored silently; a later setRightTextColor call, which notifies every binding, is what
     * refreshes it.
     */
    public void setRightText(String rightText) {
        this.rightText = rightText;
    }

    public void setRightTextColor(int rightTextColor) {
        this.rightTextColor = rightTextColor;
        // No binding field id is generated for the colour, so every binding on this object is
        // refreshed, as TitleStatus does.
        notifyChange();
    }

    public void setTitle(String title) {
        this.title = title;
    }
}

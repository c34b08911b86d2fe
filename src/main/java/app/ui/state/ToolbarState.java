package app.ui.state;

import android.databinding.BaseObservable;
import android.databinding.Bindable;

public class ToolbarState extends BaseObservable {
    private String title;
    private boolean nextStepVisible;
    private boolean backVisible;
    private String rightText;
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

    public void setRightText(String rightText) {
        this.rightText = rightText;
    }

    /**
     * The value passed to notifyPropertyChanged is the color itself, not a binding field id, so
     * the listener receives whatever int the color happens to be.
     */
    public void setRightTextColor(int rightTextColor) {
        this.rightTextColor = rightTextColor;
        notifyPropertyChanged(rightTextColor);
    }

    public void setTitle(String title) {
        this.title = title;
    }
}

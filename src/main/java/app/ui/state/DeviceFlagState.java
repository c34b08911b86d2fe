/*
 * Plain holder of seven visibility flags for screen controls. It does not extend BaseObservable,
 * and its setters fire no change notification, so a change is not announced to any listener and
 * readers only see it on their next read.
 */
package app.ui.state;

public class DeviceFlagState {
    /**
     * Every flag starts false; no constructor sets them.
     */
    private boolean fullscreenVisible;
    private boolean backVisible;
    private boolean mainVisible;
    private boolean settingVisible;
    private boolean nextStepVisible;
    private boolean rightTextVisible;
    private boolean closeVisible;

    public boolean isBackVisible() {
        return backVisible;
    }

    public boolean isNextStepVisible() {
        return nextStepVisible;
    }

    public boolean isRightTextVisible() {
        return rightTextVisible;
    }

    public boolean isMainVisible() {
        return mainVisible;
    }

    public boolean isCloseVisible() {
        return closeVisible;
    }

    public boolean isSettingVisible() {
        return settingVisible;
    }

    public boolean isFullscreenVisible() {
        return fullscreenVisible;
    }

    /**
     * Each setter only stores the value.
     */
    public void setBackVisible(boolean backVisible) {
        this.backVisible = backVisible;
    }

    public void setNextStepVisible(boolean nextStepVisible) {
        this.nextStepVisible = nextStepVisible;
    }

    public void setRightTextVisible(boolean rightTextVisible) {
        this.rightTextVisible = rightTextVisible;
    }

    public void setMainVisible(boolean mainVisible) {
        this.mainVisible = mainVisible;
    }

    public void setCloseVisible(boolean closeVisible) {
        this.closeVisible = closeVisible;
    }

    public void setSettingVisible(boolean settingVisible) {
        this.settingVisible = settingVisible;
    }

    public void setFullscreenVisible(boolean fullscreenVisible) {
        this.fullscreenVisible = fullscreenVisible;
    }
}

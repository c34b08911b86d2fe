/*
 * Observable state of one live video tile, bound into the layout by LiveVideoPresenter through
 * setFragment. Each setter stores its value and passes a fixed integer field id to
 * notifyPropertyChanged, so data binding refreshes the views bound to that property; the getters
 * are @Bindable. isVoiceActive and isSoundButtonActive read the same fields as isVoiceEnabled and
 * isSoundButtonEnabled.
 */
package app.ui.state;

import android.databinding.BaseObservable;
import android.databinding.Bindable;

public class LiveControlState extends BaseObservable {
    private boolean voiceEnabled;
    private boolean soundButtonEnabled;
    private boolean deviceOnline;
    private boolean talkEnabled;
    private boolean recordButtonVisible;
    /**
     * The only field that starts true; every other flag starts false and the strings start null.
     */
    private boolean placeholderVisible = true;
    private boolean recording;
    private boolean playing;
    private boolean soundOn;
    private boolean muted;

    private String title;
    private boolean talking;
    private String currentDevice;

    @Bindable
    public boolean isVoiceEnabled() {
        return voiceEnabled;
    }

    /**
     * A new property's setter needs its own field id; reusing another setter's id would refresh
     * the wrong property.
     */
    public void setVoiceEnabled(boolean voiceEnabled) {
        this.voiceEnabled = voiceEnabled;
        notifyPropertyChanged(40);
    }

    public void setCurrentDevice(String currentDevice) {
        this.currentDevice = currentDevice;
        notifyPropertyChanged(24);
    }

    @Bindable
    public String getCurrentDevice() {
        return currentDevice;
    }

    @Bindable
    public boolean isSoundButtonEnabled() {
        return soundButtonEnabled;
    }

    public void setSoundButtonEnabled(boolean soundButtonEnabled) {
        this.soundButtonEnabled = soundButtonEnabled;
        notifyPropertyChanged(45);
    }

    @Bindable
    public boolean isSoundOn() {
        return soundOn;
    }

    public void setSoundOn(boolean soundOn) {
        this.soundOn = soundOn;
        notifyPropertyChanged(17);
    }

    /**
     * Separate from currentDevice; LiveVideoPresenter.onDeviceIdChanged writes the device ID into
     * it.
     */
    private String deviceName;

    @Bindable
    public String getDeviceName() {
        return deviceName;
    }
@Bindable
    public boolean isMuted() {
    return muted;
}

    public void setMuted(boolean muted) {
        this.muted = muted;
        notifyPropertyChanged(42);
    }

    public void setTitle(String title) {
        this.title = title;
        notifyPropertyChanged(41);
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
        notifyPropertyChanged(26);
    }
    @Bindable
    public boolean isTalking() {
        return talking;
    }


    public void setRecordButtonVisible(boolean recordButtonVisible) {
        this.recordButtonVisible = recordButtonVisible;
        notifyPropertyChanged(16);
    }
    @Bindable
    public String getTitle() {
        return title;
    }

    /**
     * Reads voiceEnabled, so its value changes only through setVoiceEnabled; it has no setter of
     * its own.
     */
    @Bindable
    public boolean isVoiceActive() {
        return voiceEnabled;
    }

    public void setTalking(boolean talking) {
        this.talking = talking;
        notifyPropertyChanged(33);
    }

    @Bindable
    public boolean isTalkEnabled() {
        return talkEnabled;
    }

    public void setTalkEnabled(boolean talkEnabled) {
        this.talkEnabled = talkEnabled;
        notifyPropertyChanged(20);
    }

    @Bindable
    public boolean isPlaying() {
        return playing;
    }

    public void setPlaying(boolean playing) {
        this.playing = playing;
        notifyPropertyChanged(36);
    }

    @Bindable
    public boolean isPlaceholderVisible() {
        return placeholderVisible;
    }

    public void setPlaceholderVisible(boolean placeholderVisible) {
        this.placeholderVisible = placeholderVisible;
        notifyPropertyChanged(38);
    }

    @Bindable
    public boolean isRecordButtonVisible() {
        return recordButtonVisible;
    }

    @Bindable
    public boolean isRecording() {
        return recording;
    }

    /**
     * LiveVideoPresenter writes this flag from setRecordingState, setTalkState, markDeviceOpen and
     * showPlaceholder.
     */
    public void setRecording(boolean recording) {
        this.recording = recording;
        notifyPropertyChanged(29);
    }

    @Bindable
    public boolean isSoundButtonActive() {
        return soundButtonEnabled;
    }

    @Bindable
    public boolean isDeviceOnline() {
        return deviceOnline;
    }

    /**
     * Written by LiveVideoPresenter.setMuteButtonState.
     */
    public void setDeviceOnline(boolean deviceOnline) {
        this.deviceOnline = deviceOnline;
        notifyPropertyChanged(34);
    }
}

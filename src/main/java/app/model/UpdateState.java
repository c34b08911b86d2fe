/*
 * A mutable carrier of one upgrade step: status is the stage, progress its percent and error the
 * failure, if any. Every field can be read and written through paired getters and setters.
 */
package app.model;

import com.ixvevan.client.constant.HmError;
import com.ixvevan.client.constant.UpdateStatus;

/**
 * EventBus notice of firmware upgrade progress: getVersion() gives the device id, getProgress()
 * the percent of the current stage.
 */
public class UpdateState {
    private String version;
    private UpdateStatus status;
    private int progress;
    private HmError error;

    /**
     * Leaves every field null or 0, for callers that fill the notice through the setters.
     */
    public UpdateState() {
    }

    public UpdateState(String deviceId, UpdateStatus status, int progress, HmError error) {
        // The device id goes into the version field, so getVersion and setVersion carry a device
        // id, not a version.
        this.version = deviceId;
        this.status = status;
        this.progress = progress;
        this.error = error;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public UpdateStatus getStatus() {
        return status;
    }

    public void setStatus(UpdateStatus status) {
        this.status = status;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public HmError getError() {
        return error;
    }

    public void setError(HmError error) {
        this.error = error;
    }
}

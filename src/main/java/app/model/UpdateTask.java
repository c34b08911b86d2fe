/*
 * An immutable answer to a version check, fixed by the constructor. The mode, the new version, the
 * package size and any error are stored with the device id, and getters expose the id, the mode
 * and the error.
 */
package app.model;

import com.ixvevan.client.constant.HmError;
import com.ixvevan.client.constant.UpdateMode;

/**
 * EventBus notice that a firmware version check has answered. getVersion() gives the device id
 * the check was made for.
 */
public class UpdateTask {
    private final String version;
    private final UpdateMode mode;
    private final String newVersion;
    private final int packageSize;
    private final HmError error;

    public UpdateTask(String deviceId, UpdateMode mode, String newVersion, int packageSize, HmError error) {
        // Stored under version, so getVersion returns this device id.
        this.version = deviceId;
        this.mode = mode;
        this.newVersion = newVersion;
        this.packageSize = packageSize;
        this.error = error;
    }

    public String getVersion() {
        return version;
    }

    public UpdateMode getMode() {
        return mode;
    }

    public HmError getError() {
        return error;
    }
}

/*
 * An immutable carrier set once by its constructor. The device id is stored as message and the
 * progress value as code, and subscribers read them back through getMessage and getCode.
 */
package app.model;

import com.ixvevan.client.constant.HmError;

/**
 * EventBus notice of firmware download progress: getMessage() gives the device id and getCode()
 * the percent downloaded.
 */
public class ErrorResult {
    private final String message;
    private final int code;
    private final HmError error;

    public ErrorResult(String deviceId, int value, HmError error) {
        this.message = deviceId;
        this.code = value;
        this.error = error;
    }

    public String getMessage() {
        return message;
    }

    public int getCode() {
        return code;
    }

    public HmError getError() {
        return error;
    }
}

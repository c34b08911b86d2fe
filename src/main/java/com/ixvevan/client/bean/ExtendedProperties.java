/*
 * Serializable set of numeric extras attached to an Event: a long DAC id, a DAC type, a duration,
 * an exception type and a presence type, all defaulting to 0 and accessed directly.
 */
package com.ixvevan.client.bean;

import java.io.Serializable;

public class ExtendedProperties implements Serializable {

    /**
     * The capitalised names DACId and DACType carry into the accessor names getDACId, setDACId,
     * getDACType and setDACType.
     */
    private long DACId;
    private int DACType;
    private int duration;
    private int exceptionType;
    private int presenceType;

    public long getDACId() {
        return DACId;
    }

    public int getDACType() {
        return DACType;
    }

    public int getDuration() {
        return duration;
    }

    public int getExceptionType() {
        return exceptionType;
    }

    public int getPresenceType() {
        return presenceType;
    }

    public void setDACId(long DACId) {
        this.DACId = DACId;
    }

    public void setDACType(int DACType) {
        this.DACType = DACType;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setExceptionType(int exceptionType) {
        this.exceptionType = exceptionType;
    }

    public void setPresenceType(int presenceType) {
        this.presenceType = presenceType;
    }
}

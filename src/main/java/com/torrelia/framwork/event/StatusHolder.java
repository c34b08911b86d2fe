/*
 * Mutable holder that pairs an int status with an optional value of type T and an int count, all
 * settable after construction.
 */
package com.torrelia.framwork.event;

public class StatusHolder<T> {
    private int status;
    private T value;
    private int count;

    /**
     * Here value starts null and count starts at 0.
     */
    public StatusHolder(int status) {
        this.status = status;
    }

    public T getValue() {
        return value;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getStatus() {
        return status;
    }

    public void setValue(T value) {
        this.value = value;
    }

    public int getCount() {
        return count;
    }

    public StatusHolder(int status, int count) {
        this.status = status;
        this.count = count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    /**
     * Count stays 0 here, just as value stays null in the (status, count) constructor.
     */
    public StatusHolder(int status, T value) {

        this.status = status;
        this.value = value;
    }

}

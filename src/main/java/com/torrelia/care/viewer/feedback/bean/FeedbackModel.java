/*
 * Holds one feedback entry for data binding: the @Bindable getters expose name, key, contact,
 * reason and the read, closed and resolved flags, and their setters call notifyPropertyChanged so
 * bound views refresh. Description and count are plain fields whose setters notify nothing.
 * Equality and hash code both come from the key alone.
 */
package com.torrelia.care.viewer.feedback.bean;

import android.databinding.BaseObservable;
import android.databinding.Bindable;
import android.text.TextUtils;

public class FeedbackModel extends BaseObservable {
    private String description;
    private boolean closed;
    private String reason;
    private String name;
    private String key;
    private String contact;
    private boolean resolved;
    private boolean read;

    /**
     * Not bindable, and setCount sends no change notification, so bound views are not told when it
     * changes.
     */
    private int count;

    public void setCount(int count) {
        this.count = count;
    }

    public void setClosed(boolean closed) {
        this.closed = closed;
        // notifyPropertyChanged refreshes only the bindings registered under the id it is given,
        // so each numeric literal in these setters has to be the generated id of the property that
        // setter changes.
        notifyPropertyChanged(23);
    }


    public void setResolved(boolean resolved) {
        this.resolved = resolved;
        notifyPropertyChanged(22);
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }


    @Override
    public boolean equals(Object o) {
        FeedbackModel other = (FeedbackModel) o;
        // TextUtils.equals also counts two null keys as equal, so entries whose keys are still
        // unset all compare equal.
        return TextUtils.equals(this.key, other.getKey());
    }

    @Bindable
    public boolean isRead() {
        return read;
    }

    @Bindable
    public boolean isClosed() {
        return closed;
    }

    @Bindable
    public String getName() {
        return name;
    }

    @Bindable
    public boolean isResolved() {
        return resolved;
    }

    @Override
    public int hashCode() {
        // Uses the same field as equals, so entries that compare equal land in the same hash
        // bucket.
        return key.hashCode();
    }

    public void setRead(boolean read) {
        this.read = read;
        notifyPropertyChanged(32);
    }

    public void setName(String name) {
        this.name = name;
        notifyPropertyChanged(11);
    }

    public int getCount() {
        return count;
    }

    @Bindable
    public String getContact() {
        return contact;
    }

    @Bindable
    public String getReason() {
        return reason;
    }

    @Bindable
    public String getKey() {
        return key;
    }

    public void setContact(String contact) {
        this.contact = contact;
        notifyPropertyChanged(44);
    }

    public void setReason(String reason) {
        this.reason = reason;
        notifyPropertyChanged(27);
    }

    public void setKey(String key) {
        this.key = key;
        notifyPropertyChanged(19);
    }
}

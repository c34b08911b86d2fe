/*
 * An observable model of one tone row for data binding. fillFrom builds it from a stored
 * PromptToneBean, and copyFrom clones the shown fields from another item. The setters for file
 * name, size text, selection and position notify bound views. The setters for playable, editable,
 * default, uuid and account only store the value.
 */
package com.torrelia.prompttone.bean;

import android.databinding.BaseObservable;
import android.databinding.Bindable;

import com.torrelia.framwork.base.BaseApplication;
import com.torrelia.prompttone.BR;
import com.torrelia.prompttone.R;

public class PromptToneItem extends BaseObservable {
    private String fileSizeText;
    private String fileName;
    private boolean isDefault;
    private String account;

    public String getAccount() {
        return account;
    }

    public boolean isPlayable() {
        return playable;
    }

    private boolean playable;

    private boolean select;

    private boolean editable;

    private String uuid;

    /**
     * Set by PromptToneAdapter on each bind and read back by the row's click handlers.
     */
    private int position;

    @Bindable
    public String getFileName() {
        return fileName;
    }

    /**
     * Writes the fields directly, so no change notifications fire. Playable, editable, default and
     * position keep this object's current values.
     */
    public void copyFrom(PromptToneItem realItem) {
        this.fileSizeText = realItem.getFileSizeText();
        this.fileName = realItem.getFileName();
        this.select = realItem.isSelect();
        this.uuid = realItem.getUuid();
        this.account = realItem.getAccount();
    }


    public void fillFrom(PromptToneBean toneBean) {
        // The size text is the file_size string resource followed directly by the bean's size
        // string, with nothing added in between.
        this.fileSizeText = BaseApplication.getInstance().getResources().getString(R.string.file_size).concat(toneBean.getFileSize());
        this.fileName = toneBean.getFileName();
        this.select = toneBean.isSelect();
        this.uuid = toneBean.getUuid();
        this.account = toneBean.getAccount();
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
        notifyPropertyChanged(BR.fileName);
    }

    @Bindable
    public String getFileSizeText() {
        return fileSizeText;
    }

    public void setFileSizeText(String fileSizeText) {
        this.fileSizeText = fileSizeText;
        notifyPropertyChanged(BR.fileSizeText);
    }

    @Bindable
    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
        notifyPropertyChanged(BR.select);
    }

    public void setPlayable(boolean playable) {
        this.playable = playable;
    }

    public boolean isEditable() {
        return editable;
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public boolean isDefault() {
        return isDefault;
    }

    public void setDefault(boolean aDefault) {
        isDefault = aDefault;
    }

    @Override
    public boolean equals(Object obj) {
        PromptToneItem item = (PromptToneItem) obj;
        // Items with the same uuid are equal; any other pair falls back to the superclass
        // comparison.
        if (this.uuid.equals(item.getUuid())) {
            return true;
        }else{
            return super.equals(obj);
        }
    }

    @Override
    public int hashCode() {
        // Built only from the uuid, mixed in twice, so items equal by uuid also share a hash.
        int result = 17;
        result = 31 * result + this.uuid.hashCode();
        result = 31 * result + this.uuid.hashCode();
        return result;
    }


    @Bindable
    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
        // Notifies so a recycled row bound to this item picks up its new position.
        notifyPropertyChanged(BR.position);
    }

}

/*
 * A record of one tone file stored through LitePal: name, uuid, size string, account and a
 * selection flag. Equality and hash depend only on the file name.
 */
package com.torrelia.prompttone.bean;

import org.litepal.crud.LitePalSupport;

public class PromptToneBean extends LitePalSupport {
    private String fileName;
    private String uuid;
    private String fileSize;
    private String account;
    private boolean isSelect;

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getFileName() {
        return fileName;
    }

    public String getFileSize() {
        return fileSize;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setFileSize(String fileSize) {
        this.fileSize = fileSize;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    @Override
    public boolean equals(Object obj) {
        PromptToneBean bean = (PromptToneBean) obj;
        if (this.fileName == null && bean.getFileName() == null) {
            return true;
        } else {
            // A null name on this object is replaced by "" in the field itself before comparing.
            // So comparing a nameless bean with one named "a" returns false and leaves this bean's
            // name as "".
            this.fileName = this.getFileName() == null ? "" : this.fileName;
            return this.fileName.equals(bean.getFileName());
        }
    }

    @Override
    public int hashCode() {
        // Uses only the file name, matching equals, so beans with equal names give equal hashes.
        int result = 17;
        result = 31 * result + fileName.hashCode();
        return result;
    }
}

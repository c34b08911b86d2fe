/*
 * Plain holder of three strings for one album file, a name, a path and a time, each with a getter
 * and setter and no checks.
 */
package com.torrelia.care.modelBean;

/**
 * One file of the local album: a snapshot, a local recording or a downloaded video, with its
 * modification time as "yyyy-MM-dd HH:mm:ss", which sorts in time order.
 */
public class LocalVideoBean {
    private String fileName;
    private String filePath;
    /**
     * Kept as text; sorting on it gives time order only while every value keeps the fixed-width
     * pattern.
     */
    private String fileTime;

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getFileTime() {
        return fileTime;
    }

    public void setFileTime(String fileTime) {
        this.fileTime = fileTime;
    }
}

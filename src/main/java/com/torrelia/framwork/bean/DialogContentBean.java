/*
 * Holds what a dialog shows: title, content text, left and right button labels and colors, an
 * edit-field hint, a file name, and flags for content text, edit field, loading indicator, clear
 * control, rename field and title image. It is a plain holder with no checks. Unset strings stay
 * null, flags stay false and int colors stay 0, so a caller must set every part it wants to show.
 * The right button's background color is a String while the other colors are ints, so the two
 * kinds are supplied in different forms.
 */
package com.torrelia.framwork.bean;

public class DialogContentBean {

    private String title;
    private String content;
    private String leftBtnText;
    private String rightBtnText;
    /**
     * Unlike leftBtnBgColor, this is a String. The code does not say what format the String holds.
     */
    private String rightBtnBgColor;
    private boolean contentTextVisible;
    /**
     * These int colors default to 0 when they are not set.
     */
    private int leftBtnTextColor;
    private int rightBtnTextColor;
    private int leftBtnBgColor;
    private String editTextHint;
    private String fileName;
    private boolean editTextVisible;
    /**
     * These "is" fields have setters without the prefix, such as setLoadingVisible.
     * isClearVisisble is the exception: its getter and setter keep the field's spelling, so
     * renaming the field means changing both accessors.
     */
    private boolean isLoadingVisible;
    private boolean isClearVisisble;
    private boolean isRenameEditVisible;
    private boolean isTitleImageVisible;

    public String getContent() {
        return content;
    }

    public String getEditTextHint() {
        return editTextHint;
    }

    public String getFileName() {
        return fileName;
    }

    public int getLeftBtnBgColor() {
        return leftBtnBgColor;
    }

    public String getLeftBtnText() {
        return leftBtnText;
    }

    public int getLeftBtnTextColor() {
        return leftBtnTextColor;
    }

    public String getRightBtnBgColor() {
        return rightBtnBgColor;
    }

    public String getRightBtnText() {
        return rightBtnText;
    }

    public int getRightBtnTextColor() {
        return rightBtnTextColor;
    }

    public String getTitle() {
        return title;
    }

    public boolean isClearVisisble() {
        return isClearVisisble;
    }

    public boolean isContentTextVisible() {
        return contentTextVisible;
    }

    public boolean isEditTextVisible() {
        return editTextVisible;
    }

    public boolean isLoadingVisible() {
        return isLoadingVisible;
    }

    public boolean isRenameEditVisible() {
        return isRenameEditVisible;
    }

    public boolean isTitleImageVisible() {
        return isTitleImageVisible;
    }

    public void setClearVisisble(boolean clearVisisble) {
        isClearVisisble = clearVisisble;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setContentTextVisible(boolean contentTextVisible) {
        this.contentTextVisible = contentTextVisible;
    }

    public void setEditTextHint(String editTextHint) {
        this.editTextHint = editTextHint;
    }

    public void setEditTextVisible(boolean editTextVisible) {
        this.editTextVisible = editTextVisible;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setLeftBtnBgColor(int leftBtnBgColor) {
        this.leftBtnBgColor = leftBtnBgColor;
    }

    public void setLeftBtnText(String leftBtnText) {
        this.leftBtnText = leftBtnText;
    }

    public void setLeftBtnTextColor(int leftBtnTextColor) {
        this.leftBtnTextColor = leftBtnTextColor;
    }

    public void setLoadingVisible(boolean loadingVisible) {
        isLoadingVisible = loadingVisible;
    }

    public void setRenameEditVisible(boolean renameEditVisible) {
        isRenameEditVisible = renameEditVisible;
    }

    public void setRightBtnBgColor(String rightBtnBgColor) {
        this.rightBtnBgColor = rightBtnBgColor;
    }

    public void setRightBtnText(String rightBtnText) {
        this.rightBtnText = rightBtnText;
    }

    public void setRightBtnTextColor(int rightBtnTextColor) {
        this.rightBtnTextColor = rightBtnTextColor;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTitleImageVisible(boolean titleImageVisible) {
        isTitleImageVisible = titleImageVisible;
    }
}

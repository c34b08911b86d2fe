/*
 * A plain holder that a dialog reads to set itself up; nothing in it draws. Values go in through
 * setters, and where several names write the same field, the last call wins whichever name it
 * used. Values come out through getters, including a second set of getters named for the page item
 * layout. Clicks on either button come back through onClick, which passes them to the single
 * stored listener.
 */
package com.torrelia.framwork;

import android.view.View;

/**
 * What a prompt dialog shows: title, message, an ok (confirm) and a cancel button with their
 * texts, colours and visibility, and the listener both buttons call with the clicked view, so
 * the listener tells them apart by view id. Several setter names set the same value.
 */
public class DialogConfig {
    /**
     * The texts start as null, and a reader gets null back for any text whose setter never ran.
     */
    private String title;
    private String message;
    private String okText;
    private String cancelText;
    private int titleColor;
    // Readable until a caller sets its own (0 would draw the words transparent).
    private int okTextColor = 0xFF007AFF;
    private int cancelTextColor = 0xFF333333;
    /**
     * These background colours have no setter here, so their getters always return 0.
     */
    private int okBgColor;
    private int cancelBgColor;
    /**
     * Every part shows by default, and hiding a part has to be asked for.
     */
    private boolean titleVisible = true;
    private boolean contentVisible = true;
    private boolean okVisible = true;
    private boolean cancelVisible = true;
    /**
     * By default the dialog can be cancelled, but not by a touch outside it, and the background is
     * dimmed.
     */
    private boolean cancelable = true;
    private boolean outsideCancelable;
    private boolean dimBackground = true;
    /**
     * One listener serves both buttons. Each of the five setters below replaces it, so only the
     * listener set last is called.
     */
    private View.OnClickListener clickListener;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * setTitleText writes the same field as setTitle.
     */
    public void setTitleText(String title) {
        this.title = title;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setContent(String message) {
        this.message = message;
    }

    public String getOkText() {
        return okText;
    }

    public void setOkText(String okText) {
        this.okText = okText;
    }

    /**
     * setConfirmText and setPositiveText also write okText, so mixing names overwrites the text,
     * e.g. setOkText("A") followed by setPositiveText("B") leaves B.
     */
    public void setConfirmText(String okText) {
        this.okText = okText;
    }

    public void setPositiveText(String okText) {
        this.okText = okText;
    }

    public String getCancelText() {
        return cancelText;
    }

    public void setCancelText(String cancelText) {
        this.cancelText = cancelText;
    }

    /**
     * setNegativeText writes the same field as setCancelText.
     */
    public void setNegativeText(String cancelText) {
        this.cancelText = cancelText;
    }

    public int getTitleColor() {
        return titleColor;
    }

    public void setTitleColor(int titleColor) {
        this.titleColor = titleColor;
    }

    public int getOkTextColor() {
        return okTextColor;
    }

    public void setOkTextColor(int color) {
        this.okTextColor = color;
    }

    /**
     * Three names set this one colour, and the last call keeps its value.
     */
    public void setConfirmTextColor(int color) {
        this.okTextColor = color;
    }

    public void setPositiveColor(int color) {
        this.okTextColor = color;
    }

    public int getCancelTextColor() {
        return cancelTextColor;
    }

    public void setCancelTextColor(int color) {
        this.cancelTextColor = color;
    }

    /**
     * setCancelColor and setNegativeColor both set the cancel text colour.
     */
    public void setCancelColor(int color) {
        this.cancelTextColor = color;
    }

    public void setNegativeColor(int color) {
        this.cancelTextColor = color;
    }

    public boolean isTitleVisible() {
        return titleVisible;
    }

    public void setTitleVisible(boolean visible) {
        this.titleVisible = visible;
    }

    public boolean isContentVisible() {
        return contentVisible;
    }

    public void setContentVisible(boolean visible) {
        this.contentVisible = visible;
    }

    public boolean isOkVisible() {
        return okVisible;
    }

    public void setOkVisible(boolean visible) {
        this.okVisible = visible;
    }

    /**
     * setConfirmVisible and setShowConfirm both write okVisible.
     */
    public void setConfirmVisible(boolean visible) {
        this.okVisible = visible;
    }

    public void setShowConfirm(boolean visible) {
        this.okVisible = visible;
    }

    public boolean isCancelVisible() {
        return cancelVisible;
    }

    public void setCancelVisible(boolean visible) {
        this.cancelVisible = visible;
    }

    public void setShowCancel(boolean visible) {
        this.cancelVisible = visible;
    }

    /**
     * One button only: the ok button stays and the cancel button goes.
     */
    public void setSingleButton(boolean single) {
        // When single is true, cancel is hidden and ok is forced on. When it is false, cancel
        // shows and ok stays as it was, so after setOkVisible(false) only cancel appears.
        this.cancelVisible = !single;
        if (single) {
            this.okVisible = true;
        }
    }

    public boolean isCancelable() {
        return cancelable;
    }

    public void setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
    }

    public boolean isOutsideCancelable() {
        return outsideCancelable;
    }

    public void setOutsideCancelable(boolean outsideCancelable) {
        this.outsideCancelable = outsideCancelable;
    }

    public boolean isDimBackground() {
        return dimBackground;
    }

    public void setDimBackground(boolean dimBackground) {
        this.dimBackground = dimBackground;
    }

    public void setOnClickListener(View.OnClickListener listener) {
        this.clickListener = listener;
    }

    public void setClickListener(View.OnClickListener listener) {
        this.clickListener = listener;
    }

    public void setOnDialogClickListener(View.OnClickListener listener) {
        this.clickListener = listener;
    }

    public void setOnButtonClickListener(View.OnClickListener listener) {
        this.clickListener = listener;
    }

    public void setConfirmClickListener(View.OnClickListener listener) {
        this.clickListener = listener;
    }

    /**
     * Called by the bound buttons with the clicked view.
     */
    public void onClick(View view) {
        // With no listener set, a click is ignored instead of throwing.
        if (clickListener != null) {
            clickListener.onClick(view);
        }
    }

    // The names the page item layout binds: "next" is the ok button, the hint is the message.

    public String getNextText() {
        // getNextText, getNextTextColor and isNextVisible read the ok fields, so the page item and
        // the dialog stay in step.
        return okText;
    }

    public int getNextTextColor() {
        return okTextColor;
    }

    public int getNextBgColor() {
        return okBgColor;
    }

    public int getCancelBgColor() {
        return cancelBgColor;
    }

    public boolean isNextVisible() {
        return okVisible;
    }

    public String getHintText() {
        return message;
    }

    public boolean isHintVisible() {
        // Unlike isContentVisible, this also needs a message: contentVisible true with a null
        // message gives false.
        return contentVisible && message != null;
    }
}

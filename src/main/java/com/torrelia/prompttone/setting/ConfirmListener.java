/*
 * Adapts FinishListener's two callbacks to button names: onFinish becomes the left button and
 * onFinishWithMessage the right, dropping the message. Subclasses implement only the two click
 * methods.
 */
package com.torrelia.prompttone.setting;

import com.torrelia.framwork.callback.FinishListener;

/**
 * Two-button answer to a PromptDialog: the left (cancel) button and the right (confirm) button.
 * The dialog reports them as onFinish and onFinishWithMessage; the typed text is not needed here.
 */
abstract class ConfirmListener implements FinishListener {

    public abstract void onLeftClick();

    public abstract void onRightClick();

    @Override
    public void onFinish() {
        onLeftClick();
    }

    @Override
    public void onFinishWithMessage(String message) {
        onRightClick();
    }
}

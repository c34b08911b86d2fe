/*
 * Finish listener with a plain variant and one that carries an error message string.
 */
package com.torrelia.framwork.callback;

public interface FinishListener {

    void onFinish();
    void onFinishWithMessage(String errorMsg);
}

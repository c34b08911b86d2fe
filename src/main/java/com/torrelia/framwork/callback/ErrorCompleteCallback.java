/*
 * Callback pairing an error report that carries an HmError with a plain completion signal.
 */
package com.torrelia.framwork.callback;

import com.ixvevan.client.constant.HmError;

public interface ErrorCompleteCallback {
    void onError(HmError error);
    void onComplete();

}

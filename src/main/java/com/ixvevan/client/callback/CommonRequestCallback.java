/*
 * Generic reply for requests whose only result is an HmError.
 */
package com.ixvevan.client.callback;

import com.ixvevan.client.constant.HmError;

public interface CommonRequestCallback {
    void onCommonRequestResult(int requestId, HmError error);
}

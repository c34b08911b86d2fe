/*
 * Reply giving an SMS count as an int, with an HmError.
 */
package com.ixvevan.client.callback;

import com.ixvevan.client.constant.HmError;

public interface GetSMSNumCallback {
    void onGetSmsNum(int requestId, int number, HmError error);
}

/*
 * Reply carrying DacStatus entries as an ArrayList, where LedStatusCallback uses a List.
 */
package com.ixvevan.client.callback;

import com.ixvevan.client.bean.DacStatus;
import com.ixvevan.client.constant.HmError;

import java.util.ArrayList;

public interface DacStatusCallback {
    void onGetDacStatus(int requestId, ArrayList<DacStatus> dacList, HmError error);
}

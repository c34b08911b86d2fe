/*
 * Single-method interface, so callers can pass a lambda that receives one DacInfo per call.
 */
package com.torrelia.prompttone.callback;

import com.ixvevan.client.bean.DacInfo;

/**
 * Handed each DAC of a device in turn, for example to push the alarm tone's loop count to it.
 */
public interface DacInfoCallback {
    void onDacInfo(DacInfo dacInfo);
}

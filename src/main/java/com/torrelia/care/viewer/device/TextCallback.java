/*
 * Callback that receives one text result through onResult.
 */
package com.torrelia.care.viewer.device;

public interface TextCallback {
    void onResult(String text);
}

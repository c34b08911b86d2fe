/*
 * Callback that hands one String to the implementer through onText.
 */
package com.torrelia.framwork.callback;

public interface TextCallback {
    void onText(String text);
}

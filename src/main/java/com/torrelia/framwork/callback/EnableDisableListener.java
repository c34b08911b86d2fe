/*
 * Listener with two no-argument methods, one for enabling and one for disabling.
 */
package com.torrelia.framwork.callback;

public interface EnableDisableListener {

    void onEnable();
    void onDisable();
}

/*
 * Generic callback that delivers one value of type T through onValue.
 */
package com.torrelia.framwork.callback;

public interface ValueCallback<T> {
    void onValue(T value);

}

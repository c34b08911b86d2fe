/*
 * Callback with a result hook and a separate completion hook.
 */
package com.torrelia.framwork.network.callback;

public interface ResultCallback<T> {

    void onSuccess(T result);

    void onFinish();

}

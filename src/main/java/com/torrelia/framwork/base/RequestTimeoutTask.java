/*
 * RxJava Consumer that handles a request's timeout. Whatever tick value it receives is ignored.
 */
package com.torrelia.framwork.base;

import com.ixvevan.client.business.HMViewer;
import com.ixvevan.client.internal.HmLog;
import com.torrelia.framwork.request.RequestCallback;

import io.reactivex.functions.Consumer;

class RequestTimeoutTask implements Consumer<Long> {
    final RequestManager outer;
    final int requestId;

    RequestTimeoutTask(RequestManager outer, int requestId) {
        this.outer = outer;
        this.requestId = requestId;
    }

    public void accept(Long tick) throws Exception {
        HmLog.e(this.outer.tag, "request timeout!");
        // The request is cancelled through the viewer before the callback lookup, so it is
        // cancelled even when no callback is registered.
        HMViewer.getInstance().cancelRequest(this.requestId);
        RequestCallback requestCallback = this.outer.requestCallbacks.get(this.requestId);
        if (requestCallback == null) {
            return;
        }
        // The callback is told about the timeout first and its entry is removed after, so no later
        // result can reach it.
        requestCallback.onTimeout();
        this.outer.requestCallbacks.remove(Integer.valueOf(this.requestId));
    }
}

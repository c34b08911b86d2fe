/*
 * Passes one send's outcome into the Observable. It stores the result map and error on the owning
 * request, then completes the emitter so FinishObserver can read them.
 */
package com.torrelia.framwork.request;

import com.ixvevan.client.constant.HmError;

import io.reactivex.ObservableEmitter;

import java.util.Map;

class ResponseCallback implements RequestCallback {
    final Subscriber owner;
    final ObservableEmitter emitter;

    ResponseCallback(Subscriber owner, ObservableEmitter emitter) {
        this.owner = owner;
        this.emitter = emitter;
    }

    @Override
    public void onResponse(Map result) {
        owner.request.result = result;
        // If the errCode entry is absent, error becomes null, and isSuccess then reports failure.
        owner.request.error = (HmError) result.get("errCode");
        emitter.onComplete();
    }

    @Override
    public void onTimeout() {
        owner.request.error = HmError.HM_ERR_TIME_OUT;
        emitter.onComplete();
    }
}

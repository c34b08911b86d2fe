/*
 * Handles outcomes the same way as ResponseCallback but is owned by RetryingSubscriber. It stores
 * the result and error on the request and completes the emitter, which ends retrying.
 */
package com.torrelia.framwork.request;

import com.ixvevan.client.constant.HmError;

import io.reactivex.ObservableEmitter;

import java.util.Map;

class RetryingResponseCallback implements RequestCallback {
    final RetryingSubscriber owner;
    final ObservableEmitter emitter;

    RetryingResponseCallback(RetryingSubscriber owner, ObservableEmitter emitter) {
        this.owner = owner;
        this.emitter = emitter;
    }

    @Override
    public void onResponse(Map result) {
        owner.request.result = result;
        owner.request.error = (HmError) result.get("errCode");
        emitter.onComplete();
    }

    @Override
    public void onTimeout() {
        owner.request.error = HmError.HM_ERR_TIME_OUT;
        // This completes rather than erroring, so retryWhen never retries a timeout.
        emitter.onComplete();
    }
}

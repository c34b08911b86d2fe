package com.torrelia.framwork.request;

import com.torrelia.framwork.base.RequestManager;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

/**
 * Creates one send per subscription; retryWhen resubscribes, so each retry sends again.
 */
class RetryingSubscriber implements ObservableOnSubscribe<Object> {
    final BaseRequest request;

    RetryingSubscriber(BaseRequest request) {
        this.request = request;
    }

    @Override
    public void subscribe(ObservableEmitter<Object> e) throws Exception {
        // The token is stored before the failure check, since isRequestFailed reads it and
        // cancel() needs it.
        request.requestToken = RequestManager.getInstance().sendRequest(request.getRequestName(), request.getParams(), request.timeout, new RetryingResponseCallback(this, e));
        // A failed send is reported as an error so that the retry handler resends it.
        if (request.isRequestFailed())
            e.onError(new Throwable());

    }
}

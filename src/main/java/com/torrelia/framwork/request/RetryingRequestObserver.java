/*
 * Final observer for requestWithRetry. On completion it reports success or failure from the error
 * the response callback stored. On a terminal error it reports HM_ERR.
 */
package com.torrelia.framwork.request;

import com.ixvevan.client.constant.HmError;
import com.ixvevan.client.internal.HmLog;
import com.torrelia.framwork.callback.ErrorCompleteCallback;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

class RetryingRequestObserver implements Observer<Object> {
    final BaseRequest request;
    final ErrorCompleteCallback callback;

    RetryingRequestObserver(BaseRequest request, ErrorCompleteCallback callback) {
        this.request = request;
        this.callback = callback;
    }

    @Override
    public void onComplete() {
        // A timeout also completes, so it takes the failure branch with HM_ERR_TIME_OUT.
        if (request.isSuccess()) {
            request.onSuccess();
            if (callback != null)
                callback.onComplete();
        } else {
            request.onFailure();
            if (callback != null)
                callback.onError(request.error);
        }


    }

    @Override
    public void onError(Throwable e) {
        HmLog.e(request.name, "request error:" + e.toString());
        if (callback != null)
            callback.onError(HmError.HM_ERR);
    }

    @Override
    public void onNext(Object o) {

    }

    @Override
    public void onSubscribe(Disposable d) {

    }
}

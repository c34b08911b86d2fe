/*
 * Final observer for a single send. On completion it checks the error the response callback stored
 * on the request, calls onSuccess or onFailure, and forwards the outcome to the optional callback.
 */
package com.torrelia.framwork.request;

import com.ixvevan.client.internal.HmLog;
import com.torrelia.framwork.callback.ErrorCompleteCallback;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

class FinishObserver implements Observer<Object> {

    final BaseRequest request;
    final ErrorCompleteCallback callback;

    FinishObserver(BaseRequest request, ErrorCompleteCallback callback) {
        this.request = request;
        this.callback = callback;
    }

    @Override
    public void onComplete() {
        // Completion alone does not mean success: a timeout also completes, with error set to
        // HM_ERR_TIME_OUT, so it takes the failure branch.
        if (request.isSuccess()) {
            request.onSuccess();
            if (this.callback != null)
                this.callback.onComplete();
        } else {
            request.onFailure();
            if (this.callback != null)
                this.callback.onError(request.error);
        }

    }

    @Override
    public void onError(Throwable e) {
        // Errors are logged here and reported to the callback so a caller waiting on it is told.
        e.printStackTrace();
        HmLog.e(request.name, "request onError:" + e.toString());
        // request.error is whatever a callback last stored, or HM_ERR if none has arrived.
        if (this.callback != null)
            this.callback.onError(request.error);
    }

    @Override
    public void onNext(Object o) {

    }

    @Override
    public void onSubscribe(Disposable d) {

    }
}

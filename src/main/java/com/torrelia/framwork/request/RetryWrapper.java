/*
 * Supplies retryWhen with its handler stream. Each error from RetryingSubscriber passes through a
 * RetryHandler that shares this object's request and attempts counter.
 */
package com.torrelia.framwork.request;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

class RetryWrapper implements Function<Observable<Throwable>, ObservableSource<?>> {
    final BaseRequest request;
    /**
     * Nothing here resets it, so one wrapper caps retries for the whole subscription.
     */
    int attempts;

    RetryWrapper(BaseRequest request) {
        this.request = request;
    }

    @Override
    public ObservableSource<?> apply(Observable<Throwable> throwableFlowable) throws Exception {
        return throwableFlowable.flatMap(new RetryHandler(this));
    }
}

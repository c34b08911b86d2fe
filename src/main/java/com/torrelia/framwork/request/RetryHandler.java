/*
 * Decides, for each failed send in requestWithRetry, whether to send again. A timer emission makes
 * retryWhen resubscribe, which sends again, while an error ends the chain at
 * RetryingRequestObserver.onError.
 */
package com.torrelia.framwork.request;

import com.ixvevan.client.internal.HmLog;
import com.torrelia.framwork.base.RequestManager;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

import java.util.concurrent.TimeUnit;

class RetryHandler implements Function<Throwable, ObservableSource<?>> {
    final RetryWrapper owner;

    RetryHandler(RetryWrapper owner) {
        this.owner = owner;
    }

    // While the request is still active, cancel the pending send and retry after 2 s, at most 10 times.
    @Override
    public ObservableSource<?> apply(Throwable throwable) throws Exception {
        // Checked first, so cancel() stops retrying even while attempts are under the limit.
        if (!owner.request.loading) {
            return Observable.error(new Throwable("retry_fail"));
        } else {
            HmLog.e(owner.request.name, "link not ready retry:" + owner.attempts);
            // The count spans the whole subscription. For example, the 10th failure makes attempts
            // 10 and is retried, while the 11th makes it 11 and fails.
            owner.attempts++;
            if (owner.attempts <= 10) {
                RequestManager.getInstance().cancelRequest2(owner.request.requestToken);
                return Observable.timer(2000, TimeUnit.MILLISECONDS);
            }
            return Observable.error(new Throwable("retry_fail"));
        }
    }
}

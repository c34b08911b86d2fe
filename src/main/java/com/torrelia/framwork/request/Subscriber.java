/*
 * Subscribe action for a single send. Each subscription sends the request's name, params and
 * timeout through RequestManager and keeps the returned token for cancel(). ResponseCallback later
 * ends the stream.
 */
package com.torrelia.framwork.request;

import com.torrelia.framwork.base.RequestManager;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

class Subscriber implements ObservableOnSubscribe<Object> {
    final BaseRequest request;

    Subscriber(BaseRequest request) {
        this.request = request;
    }

    @Override
    public void subscribe(ObservableEmitter<Object> e) throws Exception {
        request.requestToken = RequestManager.getInstance().sendRequest(request.getRequestName(), request.getParams(), request.timeout, new ResponseCallback(this, e));

    }
}

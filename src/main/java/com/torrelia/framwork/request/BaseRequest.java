/*
 * Base for requests that send a command name and a parameter map through the RequestManager
 * singleton and report the outcome to an optional ErrorCompleteCallback on the Android main
 * thread. Subclasses supply getRequestName and getParams and react in onSuccess or onFailure.
 * request() sends once through Subscriber and FinishObserver. requestWithRetry() uses
 * RetryingSubscriber, RetryWrapper and RetryingRequestObserver, and loading decides whether a
 * failed send is retried. The response callbacks write error and result here and the observers
 * read them on completion, so both fields hold the outcome of the latest send.
 */
package com.torrelia.framwork.request;

import android.content.Context;

import com.ixvevan.client.constant.HmError;
import com.torrelia.framwork.base.RequestManager;
import com.torrelia.framwork.callback.ErrorCompleteCallback;
import com.torrelia.framwork.util.NetworkUtil;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public abstract class BaseRequest {
    public abstract void onSuccess();

    public abstract void onFailure();

    public String name;
    protected Context context;
    protected int requestToken;
    protected Map extras = new ConcurrentHashMap<>();
    /**
     * Starts as HM_ERR, so isSuccess is false until a response stores HM_OK.
     */
    protected HmError error = HmError.HM_ERR;
    protected Map result = new ConcurrentHashMap<>();
    private final int defaultTimeout = 60000;
    boolean loading;
    int timeout = 60000;
    private final int retryIntervalMs = 2000;
    private final int maxRetries = 10;
    private final String retryFailMessage = "retry_fail";


    public abstract Map getParams();

    public abstract String getRequestName();

    protected BaseRequest(Context context, int timeout) {
        this.timeout = timeout;
        init(context);
    }

    protected BaseRequest(Context context) {
        init(context);
    }

    protected boolean isSuccess() {
        return error == HmError.HM_OK;
    }

    void init(Context context) {
        this.name = this.getClass().getSimpleName();
        this.context = context;
        if (extras == null)
            extras = new ConcurrentHashMap<>();
    }

    // Sends the request and resends it while the link is not ready, until cancel() is called.
    public void requestWithRetry(ErrorCompleteCallback callback) {
        // With no network the callback gets HM_ERR at once and nothing is sent.
        if (NetworkUtil.getNetworkType(context) == NetworkUtil.TYPE_NONE) {
            if (callback != null) {
                callback.onError(HmError.HM_ERR);
            }
            return;
        }
        // Set before subscribing because RetryHandler gives up as soon as it reads false, and
        // cancel() clears it.
        loading = true;
        Observable.create(new RetryingSubscriber(this))
                .retryWhen(new RetryWrapper(this))
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RetryingRequestObserver(this, callback));
    }


    public void request(ErrorCompleteCallback callback) {
        if (NetworkUtil.getNetworkType(context) == NetworkUtil.TYPE_NONE) {
            if (callback != null) {
                callback.onError(HmError.HM_ERR);
            }
            return;
        }
        Observable.create(new Subscriber(this))
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new FinishObserver(this, callback));
    }

    /**
     * A token equal to HM_ERR's int value marks a failed send. RetryingSubscriber checks this to
     * raise the error that triggers a retry.
     */
    protected boolean isRequestFailed() {
        return this.requestToken == HmError.HM_ERR.intValue();
    }


    public void cancel() {
        loading = false;
        RequestManager.getInstance().cancelRequest2(requestToken);
    }
}

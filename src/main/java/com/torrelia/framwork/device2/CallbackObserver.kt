/*
 * Adapts an RxJava data-plan response stream to a ResultCallback. Each emitted response goes to
 * onSuccess and an error goes to onFinish, while completion and subscription are ignored.
 */
package com.torrelia.framwork.device2

import com.torrelia.framwork.network.callback.ResultCallback
import com.torrelia.framwork.network.model.DataPlanInformationResp
import io.reactivex.Observer
import io.reactivex.disposables.Disposable

class CallbackObserver(private val callback: ResultCallback<DataPlanInformationResp>) :
    Observer<DataPlanInformationResp> {


    override fun onComplete() {
    }

    /**
     * On this path the callback gets onFinish without onSuccess. On the success path it gets
     * onSuccess alone.
     */
    override fun onError(e: Throwable) {
        callback.onFinish()
    }

    override fun onNext(dataPlanInformationResp: DataPlanInformationResp) {
        callback.onSuccess(dataPlanInformationResp)
    }

    override fun onSubscribe(d: Disposable) {}

}

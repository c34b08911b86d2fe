/*
 * Forwards calls from the page to the registered CloudServiceApi.
 */
package com.torrelia.framwork.jsbridge

import com.torrelia.framwork.i.api.CloudServiceApi as CloudJsCallBack

open class JSBridge {
    /**
     * Calling either forwarding method before registerCloudJsCallback throws. Registering again
     * replaces the earlier callback.
     */
    private lateinit var cloudJsCallBack: CloudJsCallBack
    fun get4GDeviceListInfo(functionId: String, jsonInfo: String) {
        cloudJsCallBack.get4GDeviceListInfo(functionId, jsonInfo)
    }

    fun registerCloudJsCallback(cloudJsCallBack: CloudJsCallBack) {
        this.cloudJsCallBack = cloudJsCallBack
    }

    fun buyCloudServiceByMoney(functionId: String, jsonInfo: String) {
        cloudJsCallBack.buyCloudServiceByMoney(functionId, jsonInfo)
    }

    companion object {
        /**
         * Created lazily under a lock on first access.
         */
        val instance: JSBridge by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { JSBridge() }
    }
}

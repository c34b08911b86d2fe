/*
 * Builds a single Retrofit client from the BASE_URL that PropertiesManager reads, using Gson
 * conversion and RxJava2 call adapters, and runs the data-package query on it. Both request
 * methods create an ApiService proxy and call queryDataPackage with the caller's query map. They
 * subscribe on the io scheduler and deliver results on the Android main thread. requestDataPlan
 * routes results to a ResultCallback through CallbackObserver, while requestPackageInfo routes
 * them to PackageInfoObserver, which updates a scene-mode view holder. The companion extends
 * SingletonHolder with this constructor and holds the response code that counts as success.
 */
package com.torrelia.framwork.device2

import android.content.Context
import com.torrelia.framwork.SceneModeViewHolder
import com.torrelia.framwork.bean.Device
import com.torrelia.framwork.bean.DeviceConfig
import com.torrelia.framwork.network.ApiService
import com.torrelia.framwork.network.callback.ResultCallback
import com.torrelia.framwork.network.model.DataPlanInformationResp
import com.torrelia.framwork.util.SingletonHolder
import com.jakewharton.retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import retrofit2.Retrofit

class NetworkManager(private val context: Context) {

    var retrofit: Retrofit

    /**
     * Runs at construction, so app.properties must be readable from assets or building the manager
     * fails with PropertiesManager's exception.
     */
    init {
        val baseUrl = PropertiesManager.get(context).getBaseUrl()
        retrofit = Retrofit.Builder()
            .baseUrl(baseUrl)
            .addConverterFactory(retrofit2.converter.gson.GsonConverterFactory.create())
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .build()
    }

    open fun requestDataPlan(
        map: Map<String, String>,
        callback: ResultCallback<DataPlanInformationResp>
    ) {
            // Each call builds a fresh service proxy from the shared Retrofit instance.
            val service = retrofit.create(ApiService::class.java)
            val request = service.queryDataPackage(map)
            request.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(CallbackObserver(callback))

    }

    open fun requestPackageInfo(
        deviceConfig: DeviceConfig,
        device: Device,
        holder: SceneModeViewHolder,
        map: Map<String, String>
    ) {
        // Read before the request is made and handed to the observer, which later asserts it is
        // non-null.
        val deviceInfo = deviceConfig.getDeviceInfo()
        val service = retrofit.create(ApiService::class.java)
        val request = service.queryDataPackage(map)
        request.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(PackageInfoObserver(deviceConfig, holder, device, deviceInfo))

    }

    companion object : SingletonHolder<NetworkManager, Context>(::NetworkManager) {
        /**
         * PackageInfoObserver compares the response code against this value. It is a var, so it
         * can be changed at runtime.
         */
        var successCode = "1000"
    }
}

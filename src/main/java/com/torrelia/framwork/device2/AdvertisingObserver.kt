/*
 * Receives the ad list response and, on success, replaces the whole local ad cache with it. First
 * the file-cache entries named by existing rows are removed and all AdvertisingDataBase rows are
 * deleted. Only then are the new ads written, so getAdvertising reads just the latest list. Errors
 * are only logged and leave the previous cache as it was.
 */
package com.torrelia.framwork.device2

import android.text.TextUtils
import android.util.Log
import com.ixvevan.client.internal.HmLog
import com.torrelia.framwork.bean.AdvertisingDataBase
import com.torrelia.framwork.network.JsonSerializer
import com.torrelia.framwork.network.model.AdvertisingResp
import com.torrelia.framwork.util.DateUtils
import com.torrelia.framwork.util.FileCacheManager
import io.reactivex.Observer
import io.reactivex.disposables.Disposable
import org.litepal.LitePal

class AdvertisingObserver(private val advertisingManager: AdvertisingManager) :Observer<AdvertisingResp>{

    override fun onComplete() {
    }

    override fun onSubscribe(d: Disposable) {
    }

    override fun onNext(advertisingResp: AdvertisingResp) {
        Log.i("requestAdVvertising" ,advertisingResp.toString())
        var advertisingCache = FileCacheManager.getManager(advertisingManager.context, "AdvertisingResp")
        // Only code 1000 together with desc "Success" replaces the cache, and any other response
        // keeps the old ads.
        if (advertisingResp.code == 1000 && "Success".equals(advertisingResp.desc)) {
            var dataBases = LitePal.findAll(AdvertisingDataBase::class.java)
            for (dataBase in dataBases) {
                advertisingCache.remove(dataBase.advertisingKey!!)
            }
            LitePal.deleteAll(AdvertisingDataBase::class.java)
            for (listBean in advertisingResp.data.list) {
                                    var key = advertisingManager.generateUuid()
                                    var serialize = JsonSerializer.toJson(listBean)
                                    var advertisingDataBase = AdvertisingDataBase()
                                    // An ad without show_time_end is saved with no third argument
                                    // and a time end of 0. Otherwise the third argument is
                                    // DateUtils.dayStartMillis(show_time_end) divided by 1000,
                                    // converted to Int.
                                    if (TextUtils.isEmpty(listBean.show_time_end)) {
                                        advertisingDataBase.setTimeEnd(0)
                                        advertisingCache.save(key, serialize)
                                    } else {
                                        advertisingCache.save(key, serialize, (DateUtils.dayStartMillis(listBean.show_time_end) / 1000).toInt())
                                    }
                                    advertisingDataBase.setAdvertisingKey(key)
                                    advertisingDataBase.setAdType(listBean.adtype)
                                    advertisingDataBase.save()
                                }
        }
    }

    override fun onError(e: Throwable) {
        HmLog.i("requestAdVvertising" ,"request advertising failed!")
    }

}

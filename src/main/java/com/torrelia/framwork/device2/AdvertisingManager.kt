/*
 * Fetches ad definitions from the server and works out which of the cached ones may be shown now
 * for a given ad code. sendAdvertisingRequest posts the request through Retrofit.
 * AdvertisingObserver then stores each returned ad as JSON in the "AdvertisingResp" file cache
 * under a key from generateUuid, with a LitePal AdvertisingDataBase row holding that key.
 * getAdvertising later walks those rows, reads and parses each cached entry, keeps the entries
 * whose adcode matches, checks their display window and turns them into ImageTitleBean items. The
 * singleton is built from the first Context passed to getOrCreate.
 */
package com.torrelia.framwork.device2

import android.content.Context
import android.util.Log
import com.ixvevan.client.internal.HmLog
import com.torrelia.framwork.base.BaseApplication
import com.torrelia.framwork.bean.AdvertisingDataBase
import com.torrelia.framwork.bean.ImageTitleBean
import com.torrelia.framwork.network.ApiService
import com.torrelia.framwork.network.JsonSerializer
import com.torrelia.framwork.network.model.AdvertisingRequst
import com.torrelia.framwork.network.model.ListBean
import com.torrelia.framwork.util.DateUtils
import com.torrelia.framwork.util.FileCacheManager
import com.jakewharton.retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import io.reactivex.schedulers.Schedulers
import org.litepal.LitePal
import retrofit2.Retrofit
import java.util.UUID

class AdvertisingManager private constructor(internal var context: Context) {

    companion object {
        /**
         * These are the show_time_type values that judgeAdvertisingTimeScope compares against,
         * written there as the literals 1 and 2.
         */
        const val SHOW_ALWAYS = 1
        const val SHOW_TIME_RANGE = 2
        const val CN_LIST_BANNER_KEY = "Android_cn_list_banner"
        const val CN_LAUNCH_SCREEN_KEY = "Android_cn_launch_screen"
        const val EN_LIST_BANNER_KEY = "Android_en_list_banner"
        const val EN_LAUNCH_SCREEN_KEY = "Android_en_launch_screen"

        private var instance: AdvertisingManager? = null
        fun getOrCreate(c: Context): AdvertisingManager {
            if (instance == null) {
                synchronized(AdMobManager::class) {
                    if (instance == null) {
                        val manager = AdvertisingManager(c)
                        instance = manager
                    }
                }
            }
            return instance!!
        }
    }

    //====================== request ====================================

    private var retrofit: Retrofit

    /**
     * The base URL comes from PropertiesManager. Gson parses the responses, and the RxJava2
     * adapter lets ApiService return the stream that sendAdvertisingRequest subscribes to.
     */
    init {
        retrofit =
            Retrofit.Builder().baseUrl(
                PropertiesManager.get(BaseApplication.getInstance())
                    .getBaseUrl())
                .addConverterFactory(retrofit2.converter.gson.GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
    }
    //====================== fill data ====================================

    private fun fillImageTitleBeans(
        listBean: ListBean,
        imageTitleBeans: java.util.ArrayList<ImageTitleBean>
    ) {
        // An ad with source "zzy" and an image list yields one bean per image. Any other ad yields
        // a single bean with no image, carrying only source, codes and skip, so the caller can
        // tell the two apart by adsource.
        if ("zzy" == listBean.adsource && listBean.imglist != null) {
            for (imagesBean in listBean.imglist) {
                val bean = ImageTitleBean()
                bean.imageId = 1
                bean.imageUrl = imagesBean.img_url
                bean.adsource = listBean.adsource
                bean.click = listBean.click
                bean.adsourcecode = listBean.adsourcecode
                bean.adcode = listBean.adcode

                // Banner codes link to the image's own jump_url, and other codes link to the
                // ad-level click_url. For example, adcode "Android_cn_list_banner" contains
                // "banner" and takes jump_url.
                if (listBean.adcode.contains("banner")) {
                    bean.clickUrl = imagesBean.jump_url //banner 内容的url
                } else {
                    bean.clickUrl = listBean.click_url //splash 内容的url
                }
                bean.skip = listBean.skip
                bean.show_time_length = listBean.show_time_length
                imageTitleBeans.add(bean)
            }
        } else {
            val imageTitleBean = ImageTitleBean()
            imageTitleBean.adsource = listBean.adsource
            imageTitleBean.adsourcecode = listBean.adsourcecode
            imageTitleBean.skip = listBean.skip
            imageTitleBean.adcode = listBean.adcode
            imageTitleBeans.add(imageTitleBean)
        }
    }

    fun getAdvertising(
        context: Context,
        adCode: String
    ): java.util.ArrayList<ImageTitleBean> {
        val imageTitleBeanList: java.util.ArrayList<ImageTitleBean> = ArrayList<ImageTitleBean>()
        // Each row names one cached ad, and rows whose cache entry can no longer be read are
        // deleted so later calls skip them. The result is empty when no stored ad matches adCode
        // or no matching ad is inside its display window.
        val dbs = LitePal.findAll(AdvertisingDataBase::class.java)
        for (dataBase in dbs) {
            val advertisingResponse = FileCacheManager.getManager(context, "AdvertisingResp").read(dataBase.advertisingKey!!)
            if (advertisingResponse == null) {
                // cached entry is gone, drop its record
                LitePal.deleteAll(AdvertisingDataBase::class.java,"advertisingKey = ?",dataBase.advertisingKey)
                continue
            }
            val listBean = JsonSerializer.fromJson<ListBean>(advertisingResponse, ListBean::class.java)
            if (listBean.adcode == adCode) {
                judgeAdvertisingTimeScope(listBean, imageTitleBeanList)
            }
        }
        return imageTitleBeanList
    }

    private fun judgeAdvertisingTimeScope(
            listBean: ListBean, imageTitleBeans: java.util.ArrayList<ImageTitleBean>
    ): Boolean {
        // Type 2 shows only inside an inclusive hour range and on listed weekdays. With rate_times
        // "9-18" and rate_week "1,2,3", hour 18 passes when dayOfWeek returns 2, but hour 19 does
        // not. Type 1 always shows. Any other type, or type 2 with empty rate_times, adds nothing.
        if (2 == listBean.show_time_type && listBean.rate_times.length > 0) {
                val times = listBean.rate_times.split("-")
                    val hour = DateUtils.currentHour()
                    if (hour >= times[0].toInt() && hour <= times[1].toInt()) {
                        if (listBean.rate_week.split(",").contains(DateUtils.dayOfWeek().toString())) {
                            fillImageTitleBeans(listBean, imageTitleBeans)
                            return true
                        }
                    }
                    return false
        } else if (1 == listBean.show_time_type) {
            fillImageTitleBeans(listBean, imageTitleBeans)
            return true
        }
        return false

    }



    /**
     * Returns a random UUID string that is used both as the file-cache key and as the stored row's
     * advertisingKey.
     */
    fun generateUuid() :String{
        val uuid = UUID.randomUUID()
        val key = uuid.toString()
        Log.d("debug","----->UUID$uuid")
        return key
    }


    fun requestAdvertising(context: Context,url:String, adCode: String) {
        val advertisingRequst = AdvertisingRequst(url, adCode)
        HmLog.i("advertisingRequst" ,advertisingRequst.toString())
        sendAdvertisingRequest(advertisingRequst)
    }


    /**
     * The request runs on the scheduler passed to subscribeOn(); results are handled in AdvertisingObserver.
     */
    fun sendAdvertisingRequest(advertisingRequst: AdvertisingRequst){
        // No observeOn is applied, so the observer's callbacks, including its LitePal and
        // file-cache writes, run on an io thread.
        retrofit.create(ApiService::class.java)
            .getAdvertising(advertisingRequst)
            .subscribeOn(Schedulers.io())
            .subscribe(AdvertisingObserver(this))
    }
}

/*
 * Loads a device thumbnail Bitmap by device id. It checks an in-memory LRU cache first, then a
 * JPEG file in an image directory on external storage, and finally a bundled placeholder image. A
 * file hit is put into the memory cache, so later lookups for that id skip the disk. The single
 * instance comes from the SingletonHolder companion, and file decoding runs under the read side of
 * a read/write lock.
 */
package com.torrelia.framwork.util

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Environment
import android.support.v4.util.LruCache
import android.text.TextUtils
import com.torrelia.framwork.R
import java.io.File
import java.util.concurrent.locks.ReentrantReadWriteLock

/**
 * 设备缩略图加载
 * 1.内存缓存
 * 2.文件缓存
 */
class DeviceParamsUtils internal constructor(private val context: Context) {

    companion object : SingletonHolder<DeviceParamsUtils, Context>(::DeviceParamsUtils)

    private val lock = ReentrantReadWriteLock()
    /**
     * Points to Care/app_files/image under external storage, and the constructor creates this
     * directory if it is missing.
     */
    private val cacheDir: File?
    private val mMemoryCache: LruCache<String, Bitmap>
    private val options = BitmapFactory.Options()

    init {
        cacheDir = createFile("Care/app_files/image")
        // 得到获取到解码图片的属性
        options.inJustDecodeBounds = false
        options.inSampleSize = 1
        /**
         * maxMemory is the heap limit in kilobytes; for a 256 MB heap it is 262144, and the eighth
         * also passed to BitmapLruCache is 32768.
         */
        val maxMemory = (Runtime.getRuntime().maxMemory() / 1024).toInt()
        mMemoryCache = BitmapLruCache(maxMemory, maxMemory / 8)
    }


    /**
     * 创建缓存的文件夹
     */
    fun createFile(url: String?): File? {
        // A null url resolves to the external storage root itself, and the File is returned
        // whether or not mkdirs succeeds.
        val validName = url ?: ""
        val file = File(Environment.getExternalStorageDirectory(), validName)
        if (!file.exists()) {
            file.mkdirs()
        }
        return file
    }

    open fun getDeviceBitMap(deviceId: String): Bitmap {
        var thumbnail: Bitmap? = if (mMemoryCache != null) {
            // A cache miss yields null, which sends the lookup on to the file and then to the
            // placeholder.
            mMemoryCache[deviceId]
        } else {
            BitmapFactory.decodeResource(context.resources, R.mipmap.demo_video_thumbnail, null)
        }
        if (thumbnail == null) {
            thumbnail = getImageFromFile(deviceId)
        }
        if (thumbnail == null) {
            val id = R.mipmap.demo_video_thumbnail
            thumbnail = BitmapFactory.decodeResource(context.resources, id, null)
        }
        return thumbnail!!
    }

    /**
     * 从文件中获取Bitmap
     */
    private fun getImageFromFile(deviceId: String): Bitmap? {
        val readLock = lock.readLock()
        // Holding the read lock lets decodes run concurrently with each other, but never while the
        // write lock is held.
        readLock.lock()
        try {
            // With an unmounted card or an empty id, the method returns null, and the finally
            // block still releases the lock.
            if (!StorageHelper.getInstance().isSdCardMounted || TextUtils.isEmpty(deviceId)) {
                return null
            }

            // For id abc, the path is the cache directory followed by /abc.jpg, decoded at full
            // size because inSampleSize is 1.
            val bitmap = BitmapFactory.decodeFile("" + cacheDir + "/" + deviceId + ".jpg", options)
            if (bitmap != null) {
                mMemoryCache.put(deviceId, bitmap)
            }
            return bitmap
        } catch (e: Exception) {
            e.printStackTrace()
        } catch (e: OutOfMemoryError) {
            e.printStackTrace()
        } finally {
            readLock.unlock()
        }
        return null
    }

}

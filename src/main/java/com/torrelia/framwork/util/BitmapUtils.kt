/*
 * Converts bitmaps to Base64 text through JPEG bytes and turns Base64 text back into bitmaps, with
 * one lazily created shared instance.
 */
package com.torrelia.framwork.util

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.Base64
import java.io.ByteArrayOutputStream
import java.io.IOException

open class BitmapUtils {

    /**
     * bitmap转String
     */
    fun bitmapToBase64(bitmap: Bitmap?): String? {
        // Stays null when the bitmap is null or an IOException is thrown, and that null is what is
        // returned.
        var result: String? = null
        var baos: ByteArrayOutputStream? = null
        try {
            if (bitmap != null) {
                baos = ByteArrayOutputStream()
                // Quality 100 keeps the most JPEG detail, but any transparency is lost because
                // JPEG has no alpha channel.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos)
                baos.flush()
                baos.close()
                val bitmapBytes: ByteArray = baos.toByteArray()
                // DEFAULT inserts line breaks into long output; decoding with DEFAULT, as
                // base64ToBitmap does, accepts them.
                result = Base64.encodeToString(bitmapBytes, Base64.DEFAULT)
            }
        } catch (e: IOException) {
            e.printStackTrace()
        } finally {
            try {
                baos?.flush()
                baos?.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
        return result
    }

    /**
     * Base64转化为bitmap图片
     */
    fun base64ToBitmap(base64Data: String?): Bitmap? {
        // Returns null for null input or malformed Base64; BitmapFactory also returns null when
        // the bytes are not a decodable image.
        val bytes: ByteArray = try {
            Base64.decode(base64Data ?: return null, Base64.DEFAULT)
        } catch (e: IllegalArgumentException) {
            return null
        }
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
    }

    companion object {
        val instance by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) { BitmapUtils() }
    }
}

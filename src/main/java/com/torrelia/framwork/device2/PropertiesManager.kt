/*
 * Loads app.properties from the app's assets once, at construction, and exposes its BASE_URL and
 * AD_URL entries. The companion extends SingletonHolder with the private constructor.
 */
package com.torrelia.framwork.device2

import android.content.Context
import com.torrelia.framwork.util.SingletonHolder
import java.util.Properties

class PropertiesManager private constructor(private val context: Context) {
    lateinit var properties: Properties

    init {
        val open = context.assets.open("app.properties")
        properties = Properties()
        properties.load(open)
    }

    fun getBaseUrl(): String {
        // getProperty returns null for a missing key, and the non-null String return type then
        // fails with a null-check exception.
        return properties.getProperty("BASE_URL")
    }

    fun getAdURL(): String {
        return properties.getProperty("AD_URL")
    }

    companion object : SingletonHolder<PropertiesManager, Context>(::PropertiesManager)
}

/*
 * A function object that builds a new DeviceParamsUtils from a Context on each invoke.
 */
package com.torrelia.framwork.util

import android.content.Context
import com.torrelia.framwork.util.DeviceParamsUtils as DeviceThumbnailCache

object ContextFactory : (Context) -> DeviceThumbnailCache {
    override fun invoke(p1: Context) = DeviceThumbnailCache(p1)
}

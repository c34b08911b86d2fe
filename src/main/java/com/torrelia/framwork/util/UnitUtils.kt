/*
 * Formats a size given in kilobytes as a GB, MB or KB string with one decimal place, through a
 * lazily created shared instance.
 */
package com.torrelia.framwork.util

import java.text.DecimalFormat

class UnitUtils {
    private var gbUnit = 1024 * 1024
    private var mbUnit = 1024
    private var kbUnit = 1

    fun formatSize(d1: Double): String {
        val decimalFormat = DecimalFormat("##.0")
        // Cases are checked largest first; e.g. 1536.0 is below 1048576, so it fails the GB test
        // and formats as "1.5MB".
        return when {
            d1 / gbUnit >= 1 -> {
                decimalFormat.format((d1 / gbUnit)) + "GB"
            }
            d1 / mbUnit >= 1 -> {
                decimalFormat.format((d1 / mbUnit)) + "MB"
            }
            // kbUnit is 1, since sizes are already in KB (e.g. 500.0 gives "500.0KB"); values
            // below 1 fall through to "0KB".
            d1 / kbUnit >= 1 -> {
                decimalFormat.format((d1 / kbUnit)) + "KB"
            }
            else -> {
                "0KB"
            }
        }
    }

    companion object {
        val instance by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) { UnitUtils() }
    }


}

/*
 * Checks, when built on API 23 or later, which of four runtime permissions the activity lacks:
 * phone state, fine location, and read and write external storage. It asks for all missing ones in
 * one request. The result arrives later through the activity's own permission callback, because
 * nothing here waits for or handles it. The constructor stores the ad bean and the skip view as
 * fields.
 */
package com.torrelia.framwork.device2

import android.Manifest
import android.annotation.TargetApi
import android.app.Activity
import android.content.pm.PackageManager
import android.os.Build
import android.view.View
import android.view.ViewGroup
import com.torrelia.framwork.bean.ImageTitleBean

class SplashAdManager(
    activity: Activity,
    private var serializableExtra: ImageTitleBean,
    private var jump_over_layout: View
) {

    companion object {
        private var instance: SplashAdManager? = null

    }

    init {
        // Below API 23 there is no runtime check, since checkSelfPermission and requestPermissions
        // exist only from that level on. This guard and @TargetApi keep those calls off older
        // devices.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            checkAndRequestPermission(activity)
        }

    }

    @TargetApi(Build.VERSION_CODES.M)
    private fun checkAndRequestPermission(activity: Activity) {
        // Each permission is checked separately, so the list holds only the denied ones, in a
        // fixed order.
        val lackedPermission = ArrayList<String>()
        if (activity.checkSelfPermission(Manifest.permission.READ_PHONE_STATE)
            != PackageManager.PERMISSION_GRANTED
        ) {
            lackedPermission.add(Manifest.permission.READ_PHONE_STATE)
        }

        if (activity.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION)
            != PackageManager.PERMISSION_GRANTED
        ) {
            lackedPermission.add(Manifest.permission.ACCESS_FINE_LOCATION)
        }
        if (activity.checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            lackedPermission.add(Manifest.permission.READ_EXTERNAL_STORAGE)
        }
        if (activity.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            lackedPermission.add(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        }

        // When all four are already granted, no request is made and no dialog appears.
        if (lackedPermission.size != 0) {
            // 请求所缺少的权限
            val requestPermissions =
                    lackedPermission.toTypedArray()

            // The activity's onRequestPermissionsResult will receive 1024 as the request code for
            // this batch.
            activity.requestPermissions(
                requestPermissions,
                1024
            )
        }
    }

    open fun fetchSplashAD(adContainer: ViewGroup) {
        // Intentionally empty.
    }
}

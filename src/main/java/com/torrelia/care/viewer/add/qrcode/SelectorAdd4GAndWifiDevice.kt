/*
 * Lets the user choose between two device kinds before QR-code adding. Each choice opens
 * QRAddMainActivity with the "deviceId" extra copied from this screen's own intent, plus a
 * "device_type" of "wifi_device" or "4g_device". Both option views send their clicks to this
 * activity's onClick. That method first lets BaseActivity handle the click, then records a
 * tracking event, and only then branches on the view id. The "qr_setwifi" flag is read once in
 * onCreate and is forwarded only on the Wi-Fi path.
 */
package com.torrelia.care.viewer.add.qrcode

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.Window
import android.widget.TextView

import com.torrelia.care.viewer.R
import com.torrelia.care.viewer.analytics.EventTracker
import com.torrelia.care.viewer.main.BaseActivity

open class SelectorAdd4GAndWifiDevice : BaseActivity() {
    private var QRSetWifi = false
    private var deviceId: String? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.select_add_device_way)
        findViewById<TextView>(R.id.add_wifi_device).setOnClickListener(this)
        findViewById<TextView>(R.id.add_4g_device).setOnClickListener(this)
        customTitleBar(R.layout.custom_title_bar_main, R.string.camera_types, 0, 0, 2)
        // The flag defaults to false when the extra is absent.
        QRSetWifi = intent.getBooleanExtra("qr_setwifi", false)
        deviceId = intent.getStringExtra("deviceId")
    }

    override fun onClick(view: View) {
        super.onClick(view)
        val id = view.id
        // This runs before the id check, so the event is logged whichever view reached this
        // method.
        EventTracker.trackHpTopButton(this, "二维码添加")
        if (id == R.id.add_wifi_device) {
            val mainIntent = Intent(this, QRAddMainActivity::class.java)
            mainIntent.putExtra("qr_setwifi", QRSetWifi)
            mainIntent.putExtra("deviceId", deviceId)
            mainIntent.putExtra(
                "device_type",
                "wifi_device"
            )
            startActivity(mainIntent)
        } else if (id == R.id.add_4g_device) {
            // The 4G path leaves out "qr_setwifi", so the next screen gets whatever it uses for a
            // missing extra.
            val mainIntent = Intent(this, QRAddMainActivity::class.java)
            mainIntent.putExtra("deviceId", deviceId)
            mainIntent.putExtra(
                "device_type",
                "4g_device"
            )
            startActivity(mainIntent)
        }
    }
}

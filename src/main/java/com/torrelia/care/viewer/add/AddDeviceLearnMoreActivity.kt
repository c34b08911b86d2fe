/*
 * Shows a help screen under a custom title bar, with body text made from a localized guide string
 * filled with the account passed in the launching intent's "userID" extra; the text is set once,
 * during onCreate.
 */
package com.torrelia.care.viewer.add

import android.os.Bundle
import android.view.View
import android.view.Window
import android.widget.TextView

import com.torrelia.care.viewer.R
import com.torrelia.care.viewer.main.BaseActivity

open class AddDeviceLearnMoreActivity : BaseActivity() {

    private var account: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        // Window features must be requested before super.onCreate and setContentView, because they
        // are fixed once content is set.
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.add_device_learn_more_activity)
        customTitleBar(R.layout.custom_title_bar_main, R.string.understanding_details, 0, 0, 0)
        initData()
    }

    private fun initData() {
        account = intent.getStringExtra("userID")
        var strErrDes = java.lang.String.format(
            resources.getString(R.string.account_prompt_guide1),
            account
        )
        val content_text = findViewById<View>(R.id.content_text) as TextView
        content_text.text = strErrDes
    }
}

/*
 * Shows a non-cancelable confirmation dialog with a title, a content text and two buttons, and
 * hands button clicks to a StartStopListener. The constructor records the screen width, and show()
 * inflates the layout, opens the dialog, sizes its window and wires the two buttons. show() must
 * run before any setter or dismiss(), because those read the lateinit view, buttons and dialog
 * that only show() assigns. Every setter returns this, so calls chain after show().
 */
package com.torrelia.framwork.util

import android.app.Activity
import android.app.AlertDialog
import android.support.v4.content.ContextCompat
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.torrelia.framwork.R
import com.torrelia.framwork.base.BaseApplication
import com.torrelia.framwork.callback.StartStopListener

class ConfirmDialog(private val activity: Activity) {
    /**
     * Screen width in pixels, read once per instance in init and used by show() to size the dialog
     * window.
     */
    private var screenWidth = 0
    private lateinit var mMBuilder: AlertDialog
    private lateinit var view: View
    private lateinit var leftBtn: TextView
    private lateinit var rightBtn: TextView

    init {
        // Fills a DisplayMetrics from the activity's default display and keeps its widthPixels.
        val dm = DisplayMetrics()
        if (screenWidth == 0) {
            val windowManager = activity.windowManager
            windowManager.defaultDisplay.getMetrics(dm)
            screenWidth = dm.widthPixels
        }
    }

    fun show(callback: StartStopListener): ConfirmDialog {
        view = LayoutInflater.from(activity).inflate(R.layout.dialog_util_layout, null)
        mMBuilder = AlertDialog.Builder(activity, R.style.dialogNoBg).create()
        // With cancel disabled, neither the back key nor an outside touch closes the dialog; it
        // closes only through dismiss().
        mMBuilder.setCancelable(false)
        // The dialog is shown before its window content is replaced, because AlertDialog installs
        // its own content view when it is first shown and would override an earlier
        // setContentView.
        mMBuilder.show()
        val window = mMBuilder.window

        window?.run {
            setContentView(view)
            val attributes = attributes
            // Width is the screen width less DensityUtil.dip2px applied to the dp_40 dimension
            // value, which leaves a margin on both sides.
            attributes.width =
                    screenWidth - com.torrelia.framwork.common.DensityUtil.dip2px(activity,
                        activity.resources.getDimension(R.dimen.dp_40)
                    )
            // The changed attributes are assigned back so that the window applies the new width.
            this.attributes = attributes
            // The buttons are assigned only when the window is non-null, so the button setters
            // depend on this block having run.
            leftBtn = view.findViewById(R.id.left_btn)
            rightBtn = view.findViewById(R.id.right_btn)
            // The left button goes to SecondaryClickListener and the right button goes to
            // PrimaryClickListener, and both wrap the same callback.
            leftBtn.setOnClickListener(SecondaryClickListener(callback))
            rightBtn.setOnClickListener(PrimaryClickListener(callback))
        }
        return this
    }

    fun setTitle(title: String): ConfirmDialog {
        view.findViewById<TextView>(R.id.dialog_title).text = title
        return this
    }

    fun setContent(content: String): ConfirmDialog {
        view.findViewById<TextView>(R.id.dialog_content).text = content
        return this
    }

    fun setLeftBtnText(content: String): ConfirmDialog {
        leftBtn.text = content
        return this
    }

    fun setLeftBtnTextColor(color: Int): ConfirmDialog {
        // The color argument is a color resource id, which is resolved through the application
        // context.
        view.findViewById<TextView>(R.id.left_btn).setTextColor(
            ContextCompat.getColor(
                BaseApplication.getInstance(),
                color
            )
        )
        return this
    }

    fun setLeftBtnBackground(drawable: Int): ConfirmDialog {
        view.findViewById<TextView>(R.id.left_btn).setBackgroundResource(drawable)
        return this
    }

    fun setRightBtnText(content: String): ConfirmDialog {
        rightBtn.text = content
        return this
    }

    fun setRightBtnTextColor(color: Int): ConfirmDialog {
        view.findViewById<TextView>(R.id.right_btn).setTextColor(
            ContextCompat.getColor(
                BaseApplication.getInstance(),
                color
            )
        )
        return this
    }

    fun setRightBtnBackground(drawable: Int): ConfirmDialog {
        view.findViewById<TextView>(R.id.right_btn).setBackgroundResource(drawable)
        return this
    }

    fun dismiss() {
        mMBuilder.dismiss()
    }
}

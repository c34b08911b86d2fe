/*
 * Shows a web page whose address, title and phone number come from the launching intent, with a
 * title bar, a load progress bar and a reload layout for failed loads. onCreate makes a loading
 * dialog and a GprsWebViewHandler, then initData reads the intent and builds a JSON list of
 * SIM-mode devices, then initView binds the views and passes the URL, handler and web view to
 * CloudPayManager to set up the page. Messages posted to the handler update the progress bar and
 * failure layout, or call a JavaScript failure function in the page. The back key walks back
 * through web history before returning to CareMainActivity, and onDestroy detaches and destroys
 * the web view.
 */
package com.torrelia.care.viewer.webview

import android.app.ProgressDialog
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.ProgressBar
import android.widget.TextView

import com.google.gson.Gson
import com.ixvevan.client.internal.HmLog
import com.torrelia.care.viewer.R
import com.torrelia.care.viewer.cloud.CloudPayManager
import com.torrelia.care.viewer.main.CareMainActivity
import com.torrelia.framwork.base.BasicActivity
import com.torrelia.framwork.bean.Data
import com.torrelia.framwork.bean.GPRSQuerydata
import com.torrelia.framwork.device.DeviceConfigCache
import com.torrelia.framwork.device2.DeviceManager
import com.torrelia.framwork.notification.BasicNotificationManager
import com.torrelia.framwork.util.BitmapUtils
import com.torrelia.framwork.util.DeviceParamsUtils as DeviceThumbnailCache

import java.lang.ref.WeakReference

open class GPRSWebViewActivity : BasicActivity() {

    /**
     * Nullable because onDestroy sets it to null; the !! uses elsewhere rely on running after
     * initView and before onDestroy.
     */
    var webview: WebView? = null
    lateinit var cloudBase: CloudPayManager
    private lateinit var loadingFaildLayout: View
    private lateinit var gprsHandler: GprsWebViewHandler
    lateinit var loadingDialog: ProgressDialog
    private lateinit var titleText1: String
    private var deviceId: String? = null
    private lateinit var titleContent: TextView
    private lateinit var webviewPb: ProgressBar
    private lateinit var deviceList: String
    private var deviceCardNumber: String? = null
    private lateinit var loaderUrl: String
    var isWhetherBuy = false
    /**
     * Created with the no-argument Handler constructor in onCreate, so it binds to the main looper
     * and handleMessage runs on the UI thread; nothing is done once the activity is finishing, and
     * codes 1, 5, 7, 8 or unlisted codes change nothing.
     */
    class GprsWebViewHandler(context: GPRSWebViewActivity) : Handler() {
        private var activity: GPRSWebViewActivity = WeakReference(context).get()!!
        override fun handleMessage(msg: Message) {
            if (!activity.isFinishing) {
                when (msg.what) {
                    10000 -> {
                        activity.startActivity(Intent(activity, CareMainActivity::class.java))
                    }
                    1, 5, 7, 8 -> {

                    }
                    2 -> {
                        HmLog.i("get4GDeviceListInfo", "url:javascript:torrelia.failure();")
                        // Code 2 reports the failure to the loaded page by running a JavaScript
                        // call in it.
                        activity.webview!!.loadUrl("javascript:torrelia.failure();")
                    }
                    10 -> {
                        // Code 10 hides the failure layout, and code -1 below shows it again.
                        activity.loadingFaildLayout.visibility = View.GONE
                    }
                    0 -> {
                        val percent:Int=msg.arg1
                        activity.webviewPb.progress=percent
                        // arg1 carries the percent: 42 sets progress 42 and keeps the bar shown,
                        // while 100 or more hides it.
                        if(percent>=100){
                            activity.webviewPb.visibility=View.GONE
                        } else {
                            activity.webviewPb.visibility=View.VISIBLE
                        }

                    }
                    -1->{
                        activity.loadingFaildLayout.visibility = View.VISIBLE

                    }

                }
            }
        }

    }
    private fun webSettings(webview:WebView){
        val webSettings = webview.settings
        // DOM storage is the only web setting changed here.
        webSettings.domStorageEnabled = true

    }
    private fun loadWebview() {
        // A new manager is made on each call, and it needs titleContent, gprsHandler, loaderUrl
        // and webview already set, which is why initView calls this after binding the views and
        // after initData.
        cloudBase = CloudPayManager()
        cloudBase.setTitleView(titleContent)
        cloudBase.setCloudBase(
            this,
            "",
            gprsHandler,
            loaderUrl,
            1000,
            webview,
            GPRSProgressListener(this)
        )
        // initWebView runs only after setCloudBase has passed in the web view and URL.
        cloudBase.initWebView()

    }

    fun toMainActivity() {
        val url = "http://web.example/4G/init/basic.html?language=%1\$s&deviceName=%2\$s&phoneNo=%3\$s"
        if (url.contains("4G/init/basic.html")) {
            val intent = Intent()
            intent.setClass(applicationContext, CareMainActivity::class.java)
            // Reorder-to-front together with clear-top brings an existing CareMainActivity forward
            // and drops the activities above it.
            intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            startActivity(intent)
        }
    }

    /**
     * History navigation comes first; only when the page cannot go back does the screen return to
     * the main activity and close.
     */
    fun goBack() {
        if (webview!!.canGoBack()) {
            webview!!.goBack()
        } else {
            toMainActivity()
            finish()
        }
    }
    /**
     * Keeps only SIM-mode devices whose simCardID lacks the run of zeros, so three devices with
     * one non-SIM and one zero ID give a list of one; an empty device list still gives the wrapper
     * with an empty list.
     */
    fun getGprsDeviceJson():String?{
        val deviceManager = DeviceManager.getInstance()
        val gprsDeviceList = deviceManager.loadDevices(false)
        val gson = Gson()
        val dataArrayList: ArrayList<com.torrelia.framwork.bean.Data> = ArrayList()
        for (device in gprsDeviceList) {
            val deviceConfigCache= DeviceConfigCache.getInstance()
            val deviceConfig = deviceConfigCache.getDeviceConfig(device.deviceId)
            val deviceInfo = deviceConfig.deviceInfo
            if (!deviceInfo.isSimMode) {
                continue
            }
            val iccid = deviceInfo.simCardID
            if (iccid.contains("0000000000000000000")) {
                continue
            }
            val bitmapUtils = BitmapUtils.instance
            val bitMap =bitmapUtils.bitmapToBase64(DeviceThumbnailCache.get(this).getDeviceBitMap(device.deviceId))
            // State is sent as 1 for online and 0 for offline.
            val state = if ( DeviceManager.getInstance().isDeviceOnline(device.deviceId)) 1 else 0  //设备在线状态
            val deviceName: String = resources.getString(R.string.default_new_device_name)
            val deviceName1 =
                 if (!TextUtils.isEmpty(deviceInfo.deviceName)) deviceInfo.deviceName else deviceName //设备名称
          val    data: com.torrelia.framwork.bean.Data = com.torrelia.framwork.bean.Data(deviceName1, bitMap, state, iccid)
            dataArrayList.add(data)

        }

        // The device list is wrapped with the fixed code "1000" before serialising.
        val gprsQuerydata: GPRSQuerydata = GPRSQuerydata("1000", dataArrayList)

        return gson.toJson(gprsQuerydata)
    }
    // 组装设备列表
    fun initData() {
        val needDeviceInfoJson =getGprsDeviceJson()
        deviceList = needDeviceInfoJson!!
        // Only the phone number may be missing; the title and URL are read into non-null fields.
        deviceCardNumber = intent.getStringExtra("phone_number")
        titleText1 = intent.getStringExtra("title")
        loaderUrl = intent.getStringExtra("web_url")
    }

    fun initView() {
        titleContent = findViewById(R.id.title_content)
        titleContent.text = titleText1
        val backImgView = findViewById<View>(R.id.zanwei)
        backImgView.setOnClickListener(GPRSBackToMainListener(this))
        findViewById<View>(R.id.back_layout).setOnClickListener(
            GPRSGoBackListener(this)
        )
        webview = findViewById(R.id.webview)
        webSettings(webview!!)
        loadingFaildLayout = findViewById(R.id.loading_faild_layout)
        webviewPb = findViewById(R.id.webview_pb)
        findViewById<View>(R.id.refresh_loading).setOnClickListener(ReloadClickListener(this))
        loadWebview()
        // On the basic package page the back image is hidden, the jump view is shown with its own
        // listener, the title is replaced and the WHETHER_BUY_PACKAGE flag is read.
        if (loaderUrl.contains("4G/init/basic.html")) {
            val backImgView2= findViewById<View>(R.id.back_img)
            backImgView2.visibility = View.INVISIBLE
            backImgView.visibility = View.GONE
            val jumpView = findViewById<View>(R.id.jump)
            jumpView.visibility = View.VISIBLE
            findViewById<TextView>(R.id.title_content).setText(R.string.package_select_title)
            jumpView.setOnClickListener(BuyPromptClickListener(this))

            isWhetherBuy = intent.getBooleanExtra("WHETHER_BUY_PACKAGE", false)
        }

    }

    override fun nextStep() {
        TODO("not implemented")
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Clears the shared fullScreenAlert flag before the layout is set.
        BasicNotificationManager.fullScreenAlert = false
        setContentView(R.layout.base_web_view_activity)
        loadingDialog = ProgressDialog(this)
        loadingDialog.setCancelable(false)
        loadingDialog.setCanceledOnTouchOutside(false)
        // Must exist before initView, since loadWebview hands it to CloudPayManager.
        gprsHandler = GprsWebViewHandler(this)
        initData()
        initView()

    }
    override fun onDestroy() {
        // 将webview从底层剥离
        webview!!.loadDataWithBaseURL(null, "", "text/html", "utf-8", null)
        webview!!.clearHistory()
        val parent = webview!!.parent

        (parent as ViewGroup).removeView(webview)
        webview!!.destroy()
        webview=null
        super.onDestroy()
    }
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            goBack()
        }
        // Returning true for every key stops any key from reaching the default handling; only back
        // does anything.
        return true
    }

}

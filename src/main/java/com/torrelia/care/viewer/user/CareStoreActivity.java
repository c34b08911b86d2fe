/*
 * Shows the store page in a WebView and connects it to payment and login flows. onCreate sets up
 * the WebView and loads the URL from the "url" extra. It then attaches the custom WebViewClient,
 * the download listener and JsWebChromeClient, and creates the Alipay client and the WeChat pay
 * receiver. Load progress comes back through onLoadingProgress and drives the progress bar and the
 * failure panel. The back button and the progress handling both read finsh_flag. onDestroy removes
 * the receiver using the same test that chose where onCreate registered it.
 */
package com.torrelia.care.viewer.user;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import common.core.base.pay.WeixinPay;

import com.ixvevan.client.business.HMViewer;
import com.ixvevan.client.internal.HmLog;
import com.torrelia.care.network.bean.SuborderRespData;
import com.torrelia.care.viewer.R;
import com.torrelia.care.viewer.analytics.EventTracker;
import com.torrelia.care.viewer.bridge.JsWebChromeClient;
import com.torrelia.care.viewer.cloud.alipay.AlipayClient;
import com.torrelia.care.viewer.main.BaseActivity;
import com.torrelia.care.viewer.webview.WebViewDownloadListener;

/**
 * 商城activity
 */

public class CareStoreActivity extends BaseActivity implements JsWebChromeClient.ProgressListener {
    /**
     * Set to true when a reload is requested. While it is false, back closes the screen instead of
     * walking history, and finished loads leave the failure panel as it is.
     */
    boolean finsh_flag = true;
    LinearLayout load_fail_layout;
    WebView webView;
    String loadUrl;
    /**
     * Created during field initialisation with this activity, so it already exists when onCreate
     * installs it on the WebView.
     */
    WebViewClient MyWebViewClient = new CareStoreWebViewClient(this);
    ProgressBar webview_pb;
    TextView titleText;
    SuborderRespData orderInfo;
    String aliPayUUID;
    String wxPayUUID;
    private AlipayClient alipay;
    /**
     * Receives Alipay results; onCreate hands it to AlipayClient.
     */
    private Handler handler = new AliPayResultHandler(this);
    /**
     * Maps an Alipay result status to a string resource id: "8000" gives alipay_code_in_progress,
     * "4000" alipay_code_fail, "6001" alipay_code_user_canceled and "6002" alipay_code_net_error.
     * Any other status, including null, returns 0, so callers must treat 0 as no message.
     */
    final int getErrorMsg(String resultStatus) {
        int msg = 0;
        if (TextUtils.equals(resultStatus, "8000")) {
            msg = R.string.alipay_code_in_progress;
        } else if (TextUtils.equals(resultStatus, "4000")) {
            msg = R.string.alipay_code_fail;
        } else if (TextUtils.equals(resultStatus, "6001")) {
            msg = R.string.alipay_code_user_canceled;
        } else if (TextUtils.equals(resultStatus, "6002")) {
            msg = R.string.alipay_code_net_error;
        }
        return msg;
    }

    @Override
    protected void onActivityResult(int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any returned result, whatever its codes, calls the page's callbackForLogin JavaScript
        // function with the current user's id as a quoted string argument.
        webView.loadUrl("javascript:callbackForLogin('" + HMViewer.getInstance().getHmViewerUser().getUsrId() + "')");
    }
    
    private WeixinPay weixinPay;
    
    @Override
    public void onClick(View v) {
        
        int id = v.getId();
        
        // Back moves one page back in WebView history only when there is history and finsh_flag is
        // set; otherwise the activity closes.
        if (id == R.id.back_layout) {
            if (webView.canGoBack() && finsh_flag) {
                webView.goBack();
            } else {
                finish();
            }

        } else if (id == R.id.load_fail_layout) {
            // Tapping the failure panel retries. It resets the flag, reloads the original URL and
            // hides both the panel and the WebView until the new load reports progress.
            finsh_flag = true;
            webView.loadUrl(loadUrl);
            load_fail_layout.setVisibility(View.GONE);
            webView.setVisibility(View.GONE);
        } 
        else if (id == R.id.option_layout) {
            // The option icon closes the store at once, whatever the web history holds.
            finish();
        } 
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The custom title feature is requested before super.onCreate and setContentView, because
        // it has to be set before any content exists.
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.care_store_main);
        customTitleBar(R.layout.custom_title_bar_main, R.string.client_title_is_none, R.string.back_nav_item, 0, 2);
        load_fail_layout = (LinearLayout) findViewById(R.id.load_fail_layout);
        load_fail_layout.setOnClickListener(this);
        titleText = (TextView) findViewById(R.id.title);
        titleText.setText(R.string.tabbar_store_tips);
        // opt_linlayout, optBtn and opt_icon_image belong to the title bar built by
        // customTitleBar, so they can only be touched after that call. The text button is hidden
        // and the icon is shown in its place.
        opt_linlayout.setVisibility(View.VISIBLE);
        optBtn.setVisibility(View.GONE);
        opt_icon_image.setVisibility(View.VISIBLE);
        opt_icon_image.setImageResource(R.drawable.store_to_main);
        //设置webview
        webview_pb = (ProgressBar)findViewById(R.id.webview_pb);
        webView = (WebView) findViewById(R.id.webview);
        WebSettings settings = webView.getSettings();
        settings.setBuiltInZoomControls(true);
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setBlockNetworkImage(false);
        settings.setSaveFormData(true);
        settings.setGeolocationEnabled(true);
        settings.setDomStorageEnabled(true); // 开启 DOM storage API 功能
        settings.setDatabaseEnabled(true);   //开启 database storage API 功能
        // Pages are always fetched from the network, never from the cache.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        // setMixedContentMode exists only from API 21, hence the version check.
        if (Build.VERSION.SDK_INT >= 21) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        
        weixinPay = new WeixinPay(this);
        loadUrl = getIntent().getStringExtra("url");
        HmLog.i(TAG, "store url is " + loadUrl);
        // If the "url" extra is missing, loadUrl receives null.
        webView.loadUrl(loadUrl);
        webView.setWebViewClient(MyWebViewClient);
        // 设置setWebChromeClient对象（支持弹出框）
        webView.setDownloadListener(new WebViewDownloadListener(this));
        JsWebChromeClient jsWebChromeClient = new JsWebChromeClient(this);
        webView.setWebChromeClient(jsWebChromeClient);
        alipay = new AlipayClient(this, handler);
        
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.torrelia.care.viewer.wxpay");
        filter.setPriority(1000);
        // The WeChat pay action goes to a global receiver unless the SDK is 26 or higher and the
        // model contains all three listed names; only then is LocalBroadcastManager used.
        // onDestroy repeats this exact test, so the receiver is removed from the same place it was
        // added.
        if (android.os.Build.VERSION.SDK_INT < 26 || !Build.MODEL.contains("V1818A") || !Build.MODEL.contains("A3000") || !Build.MODEL.contains("A6000")) {
            registerReceiver(broadReceiver, filter);
        } else {
            LocalBroadcastManager.getInstance(this).registerReceiver(broadReceiver, filter);
        }
    }
    
    
    /**
     * Field initialisers run before onCreate, so the receiver already exists when it is registered
     * there.
     */
    private final BroadcastReceiver broadReceiver = new WeChatPayReceiver(this);
    
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (android.os.Build.VERSION.SDK_INT < 26 || !android.os.Build.MODEL.contains("V1818A") || !android.os.Build.MODEL.contains("A3000") || !android.os.Build.MODEL.contains("A6000")) {
            unregisterReceiver(broadReceiver);
        } else {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(broadReceiver);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        EventTracker.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        EventTracker.onPause(this);
    }

    @Override
    public void onLoadingProgress(int progress) {
        // At 100 the bar hides, and the failure panel also hides if finsh_flag is set. Below 100
        // the bar is shown again; for example, 40 shows it at 40.
        webview_pb.setProgress(progress);
        if (progress >= 100) {
            webview_pb.setVisibility(View.GONE);
            if (finsh_flag) {
                load_fail_layout.setVisibility(View.GONE);
            }
            
        } else {
            webview_pb.setVisibility(View.VISIBLE);
        }
    }
}

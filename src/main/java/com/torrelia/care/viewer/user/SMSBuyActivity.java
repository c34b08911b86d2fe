/*
 * Screen for buying the SMS alert service through a web page. The fields marked @ViewById and
 * @Bean are filled by the SMSBuyActivity_ subclass before this onCreate runs. onCreate then hands
 * the WebView, a handler, the purchase URL and a progress listener to the CloudPayManager, which
 * loads and drives the page. A successful purchase leaves with result -1, whether signalled by
 * buySucess on back or by a status-1032 event.
 */
package com.torrelia.care.viewer.user;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import app.annotation.Marker;

import com.ixvevan.client.internal.HmLog;
import com.ixvevan.client.util.HMUtil;
import com.torrelia.care.viewer.R;
import com.torrelia.care.viewer.analytics.EventTracker;
import com.torrelia.care.viewer.cloud.CloudPayManager;
import com.torrelia.care.viewer.main.BaseActivity;
import com.torrelia.care.viewer.main.CareViewerApplication;
import com.torrelia.framwork.event.StatusHolder;
import com.torrelia.framwork.util.DensityUtils;
import com.torrelia.framwork.util.PreferenceStore;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Marker
@EActivity
public class SMSBuyActivity extends BaseActivity {

    @ViewById
    WebView buy_webView;
    @ViewById
    ProgressBar webview_pb;
    @ViewById
    LinearLayout load_fail_layout;
    @ViewById
    ImageView title_line;
    @Bean
    CloudPayManager cloudBase;
    String account;

    ProgressDialog loadingDialog;
    boolean loadFail = false;
    boolean buySucess = false;
    /**
     * Read from the "sms_num" extra, defaulting to 0, and passed on to the pay manager.
     */
    private int smsNum;

    private Handler handler = new SMSBuyHandler(this);

    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.back_layout:
                clickBack();
                break;
        }
    }

    /**
     * After a successful purchase, back closes with result -1 (Activity.RESULT_OK) without walking
     * web history. Otherwise it steps back in the WebView until no history remains, then closes.
     */
    private void clickBack() {

        HmLog.i(TAG, "SMSBuyActivity back -- " + buySucess + " --- " + loadFail);

        if (buySucess) {
            setResult(-1);
            finish();
            return;
        }
        if (buy_webView.canGoBack()) {
            buy_webView.goBack();
        } else {
            finish();
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        setContentView(R.layout.activity_limit_ad_buy);
        customTitleBar(R.layout.custom_title_bar_main, R.string.personal_sms_service_label, R.string.back_nav_item, 0, 2);
        // Cleared for this screen's lifetime; onDestroy sets it back to true.
        CareViewerApplication.needChangeNetStatus = false;

        smsNum = getIntent().getIntExtra("sms_num", 0);

        loadingDialog = new ProgressDialog(this);
        loadingDialog.setCancelable(false);
        loadingDialog.setCanceledOnTouchOutside(false);

        // The stored account, empty by default, is encoded by DensityUtils.encodeAccount before
        // use.
        account = DensityUtils.encodeAccount(PreferenceStore.getInstance(this).getString("useraccount", ""));

        // buy_webView is already bound here, because the setContentView call above triggers the
        // subclass's view binding.
        cloudBase.setCloudBase(this, "", handler, String.format("http://web.example/wap/sms/?language=%1$s", HMUtil.getCurLanguage()),
                1001, buy_webView, new SMSBuyProgressListener(this));
        cloudBase.setMsgNum(smsNum);
        cloudBase.initWebView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        EventTracker.onPageStart("\u77ed\u4fe1\u62a5\u8b66");
        EventTracker.onResume(SMSBuyActivity.this);
        cloudBase.showToast(0);
    }

    @Override
    protected void onPause() {
        super.onPause();
        EventTracker.onPageEnd("\u77ed\u4fe1\u62a5\u8b66");
        EventTracker.onPause(SMSBuyActivity.this);
    }

    @Override
    protected void onDestroy() {
        // The manager is destroyed once and then nulled; the check skips that step when cloudBase
        // is already null.
        if (cloudBase != null) {
            cloudBase.destory();
            cloudBase = null;
        }
        CareViewerApplication.needChangeNetStatus = true;
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results without data are ignored. The rest go to the pay manager to verify a Google Play
        // order; super.onActivityResult is not called.
        if (data != null) {
            cloudBase.verifyGooglePayOrder(requestCode, resultCode, data);
        }
    }

    @Override
    public void onBackPressed() {
        // The hardware back key follows the same rules as the title-bar back button.
        clickBack();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Dismisses the loading dialog so it does not stay up once the screen is no longer
        // visible.
        if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * EventBus delivers this on the main thread. Only status 1032 is acted on, finishing with
     * result -1 just as a successful purchase does.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBuyBackMain(StatusHolder statusHolder) {
        if (statusHolder.getStatus() == 1032) {
            setResult(-1);
            finish();
        }
    }
}

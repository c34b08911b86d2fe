/*
 * Shows the cloud-service purchase web page for one device and reacts to what the payment layer
 * reports. onCreate reads the device id and the source page, then picks the shop page by the
 * device's OS version. It hands the web view, a MessageHandler and a progress listener to the
 * injected CloudPayManager, which loads the page. Progress, load errors and purchase results come
 * back as message codes that set loadFail, finsh_flag and buySucess. Those flags decide what back
 * does: finish with a result, step back in the web history, or just finish.
 */
package com.torrelia.care.viewer.cloud;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import app.annotation.Marker;

import com.ixvevan.client.bean.DacInfo;
import com.ixvevan.client.business.HMViewer;
import com.ixvevan.client.constant.DACDevice;
import com.ixvevan.client.constant.DACSwitchStatus;
import com.ixvevan.client.constant.PushType;
import com.ixvevan.client.internal.HmLog;
import com.ixvevan.client.util.HMUtil;
import com.torrelia.care.viewer.R;
import com.torrelia.care.viewer.main.BaseActivity;
import com.torrelia.care.viewer.main.CareViewerApplication;
import com.torrelia.care.viewer.analytics.EventTracker;
import com.torrelia.care.viewer.analytics.PurchaseStateManager;
import com.torrelia.framwork.device.DeviceConfigCache;
import com.torrelia.framwork.event.StatusHolder;
import com.torrelia.framwork.device2.DeviceManager;
import com.torrelia.framwork.util.StringUtils;

import java.lang.ref.WeakReference;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@common.core.api.annotation.Instrumented
@EActivity
@Marker
public class CloudBuyActivity extends BaseActivity {
    @ViewById(resName = "cloud_buy_webview")
    WebView cloud_buy_webview;
    @ViewById(resName = "webview_pb")
    ProgressBar webview_pb;
    @ViewById(resName = "load_fail_layout")
    LinearLayout load_fail_layout;
    /**
     * The device whose cloud service is bought. It is read from the launching intent and also used
     * by MotionDialogOkListener to open that device's alarm settings.
     */
    String deviceId;
    /**
     * A format string with one %1$s slot for the language, kept so the retry click can reload the
     * same page.
     */
    private String cloudUrl;
    @ViewById(resName = "title_line")
    ImageView title_line;
    /**
     * Creation time in milliseconds; clickBack subtracts it to report the stay in whole seconds.
     */
    private long stayStart;
    private String sourcePage;
    private static final String Tag = "CloudBuyActivity";
    @Bean
    CloudPayManager cloudBase;
    ProgressDialog loadingDialog;
    /**
     * Set by a load error (-1) or a purchase failure (2); either one makes back finish the
     * activity directly.
     */
    private boolean loadFail = false;
    /**
     * A load error clears this and a retry sets it again. While it is false, back finishes instead
     * of stepping back in web history, and progress 100 or message 10 leave the error layout
     * showing.
     */
    private boolean finsh_flag = true;// 当前页面是否是最后一个页面,默认是
    private boolean buySucess = false;
    private String mIsFirst;

    @AfterViews
    void setViewProperty() {
        cloud_buy_webview.setHorizontalScrollBarEnabled(false);
        cloud_buy_webview.setVerticalScrollBarEnabled(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Custom title must be requested before any content is set; requesting it after
        // setContentView throws.
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        super.onCreate(savedInstanceState);
        // A non-null state means the activity is being recreated, and it then finishes at once
        // instead of rebuilding the purchase page.
        if (savedInstanceState == null) {
            setContentView(R.layout.cloud_buy_layout);
            stayStart = System.currentTimeMillis();
            customTitleBar(R.layout.custom_title_bar_main,
                    R.string.purchase_cloud_service_page_title, R.string.back_nav_item, 0,
                    2);
            // Cleared here and set back to true in onDestroy, so it stays false for as long as
            // this page exists.
            CareViewerApplication.needChangeNetStatus = false;
            deviceId = getIntent().getStringExtra("deviceId");
            sourcePage = getIntent().getStringExtra("source_page");
            loadingDialog = new ProgressDialog(this);
            loadingDialog.setCancelable(false);// 对话框不可取消，点击外部区域也不消失
            loadingDialog.setCanceledOnTouchOutside(false);
            mIsFirst = PurchaseStateManager.getInstance(this).isKeyMissing() ? "是" : "否";
            loadUrl();
            if (cloudBase != null) {
                cloudBase.setStayDuration(System.currentTimeMillis());
            }
        }else{
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_layout:
                clickBack();
                break;

            default:
                break;
        }
    }


    /**
     * Shared by the title back button and the hardware back key, and always returns true so the
     * key counts as handled. Stay time is tracked only when no purchase is running; for example,
     * 95400 ms since stayStart is reported as "95". The purchase event is then always reported
     * before the code decides how to leave.
     */
    private boolean clickBack() {
        if (!cloudBase.getPurchasing()) {
            long currentTime = System.currentTimeMillis();
            long stayTime = currentTime - stayStart;
            String time = String.valueOf(stayTime / 1000);
            EventTracker.trackEnterCloudpage(this, sourcePage, DeviceManager.getInstance().isDeviceOnline(deviceId), time);
        }
        cloudBase.onPurchaseEvent();
        // A finished purchase or a failed load ends the page directly, and only a success hands
        // RESULT_OK to the caller.
        if (buySucess || loadFail) {
            if (buySucess)
                setResult(RESULT_OK);
            finish();

        } else {
            if (cloud_buy_webview.canGoBack() && finsh_flag) {// 判断webview是否可以返回
                cloud_buy_webview.goBack();// 返回webview的上一页面
                if (cloudBase != null) cloudBase.setPayFlag();
            } else {
                finish();
            }
        }
        return true;
    }


    /**
     * Uses the newer shop path when the device's OS version counts as new. The language code is
     * filled in when the address is passed to CloudPayManager, and initWebView then starts the
     * load. This needs DeviceConfigCache to hold a config with device info for deviceId.
     */
    private void loadUrl() {
        cloudUrl = "http://cloudshop.example/wap/cloud/?language=%1$s";
        String osversion = DeviceConfigCache.getInstance()
                .getDeviceConfig(deviceId).getDeviceInfo().getOsVersion();
        boolean isNewVersion = StringUtils.isNewVersion(osversion);
        if (isNewVersion)
            cloudUrl = "http://cloudshop.example/wap/ncloud/?language=%1$s";
        cloudBase.setCloudBase(CloudBuyActivity.this, deviceId, new MessageHandler(this),
                String.format(cloudUrl, HMUtil.getCurLanguage()), 1000, cloud_buy_webview, new ProgressDialogListener(this));
        cloudBase.initWebView();
    }

    /**
     * Asks the user to turn on motion detection. OK opens this device's alarm settings through
     * MotionDialogOkListener, and cancel goes to BuyDialogClickListener.
     */
    private void openMotionDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.cloud_need_to_open_motion_title);
        builder.setMessage(R.string.cloud_need_to_open_motion_tips);
        builder.setNeutralButton(R.string.cancel_btn, new BuyDialogClickListener(CloudBuyActivity.this, builder));
        builder.setPositiveButton(R.string.ok_btn, new MotionDialogOkListener(CloudBuyActivity.this, builder));
        builder.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results with no data are ignored; the others go to the manager to check a Google Play
        // order.
        if (data != null) cloudBase.verifyGooglePayOrder(requestCode, resultCode, data);

    }

    // 购买成功时的动作
    private void purchaseSuccess() {
        if (DeviceManager.getInstance().isSharedDevice(deviceId)) {// 是分享设备不做任何操作
            return;
        }
        // Turns on GIF push for the first motion DAC only, since the loop breaks after it. If that
        // DAC's own switch is not open, the user is asked to open motion detection. A null or
        // empty list ends the method here.
        List<DacInfo> dacInfoList = DeviceConfigCache.getInstance().getDeviceConfig(deviceId).getDacInfoList();
        if (dacInfoList == null || dacInfoList.size() == 0)
            return;
        for (DacInfo dacinfo : dacInfoList) {
            if (dacinfo.getDacType() == DACDevice.MOTION.intValue()) {
                HmLog.i(TAG, "buy success to openGifPush");
                HMViewer.getInstance().getHmViewerDevice().setDACPushConfig(deviceId, dacinfo.getDacType(), dacinfo.getDacId(), DACSwitchStatus.OPEN.intValue(), PushType.PUSH_GIF.intValue());
                if (dacinfo.getDacSetting().getOpenFlag() != DACSwitchStatus.OPEN.intValue())
                    openMotionDialog();
                break;
            }
        }
    }


    /**
     * Maps message codes from the pay manager and the web view client to view changes. Messages
     * that arrive once the activity is finishing are dropped.
     */
    private static class MessageHandler extends Handler {
        private CloudBuyActivity activity;

        public MessageHandler(CloudBuyActivity activity) {
            WeakReference<CloudBuyActivity> mActivity = new WeakReference<CloudBuyActivity>(activity);
            this.activity = mActivity.get();
        }

        @Override
        public void handleMessage(Message msg) {
            if (activity.isFinishing()) {
                return;
            }
            if (msg.what == -1) {// 加载出错时显示"网络异常点击重试"
                // Sets both flags so that back finishes and a later 100% progress does not hide
                // the retry layout.
                activity.loadFail = true;
                activity.finsh_flag = false;
                activity.load_fail_layout.setVisibility(View.VISIBLE);
            } else if (msg.what == 0) {// 进度条
                // arg1 is the percentage. At 100 or more the bar hides, and the error layout hides
                // only when finsh_flag is true; for example, progress 100 after a -1 leaves the
                // retry layout visible.
                int progress = msg.arg1;
                activity.webview_pb.setProgress(progress);
                if (progress >= 100) {
                    activity.webview_pb.setVisibility(View.GONE);
                    if (activity.finsh_flag)
                        activity.load_fail_layout.setVisibility(View.GONE);
                } else {
                    activity.webview_pb.setVisibility(View.VISIBLE);
                }
            } else if (msg.what == 1) {// 购买成功
                activity.buySucess = true;
                activity.purchaseSuccess();
            } else if (msg.what == 2) {// 购买失败
                // A failed purchase reuses loadFail, so back closes the page instead of stepping
                // back in web history.
                activity.loadFail = true;
            } else if (msg.what == 5) {// 无需处理

            } else if (msg.what == 7) {// 无需处理

            } else if (msg.what == 8) {// 无需处理

            } else if (msg.what == 10) {// 访问url后隐藏"网络异常点击重试"
                // This step is skipped while a load error is pending, so a finished page does not
                // cover the retry layout.
                if (activity.finsh_flag) {
                    activity.load_fail_layout.setVisibility(View.GONE);
                    activity.title_line.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Retry restores both flags, resets the bar to 0 and reloads the page in the current language.
     * The error layout is hidden later by progress 100 or by message 10, because finsh_flag is
     * true again.
     */
    @Click
    void load_fail_layout() {
        finsh_flag = true;
        loadFail = false;
        webview_pb.setProgress(0);
        webview_pb.setVisibility(View.VISIBLE);
        cloud_buy_webview.loadUrl(String.format(cloudUrl, HMUtil.getCurLanguage()));
    }

    /**
     * Runs on the main thread; only status 1032 ends the page with RESULT_OK, after the purchase
     * event is reported.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBuyBackMain(StatusHolder statusHolder) {
        if (statusHolder.getStatus() == 1032) {
            cloudBase.onPurchaseEvent();
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        EventTracker.onPageEnd("云服务");
        EventTracker.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        EventTracker.onPageStart("云服务");
        EventTracker.onResume(this);
        cloudBase.showToast(0);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // The loading dialog cannot be cancelled by the user, so it is closed here when the page
        // leaves the screen.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Restores the flag that onCreate cleared.
        CareViewerApplication.needChangeNetStatus = true;
        if (cloudBase != null) {
            cloudBase.destory();
        }
        cloudBase.onPurchaseEvent();
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key takes the same path as the title back button.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return clickBack();
        }
        return super.onKeyDown(keyCode, event);
    }

}

/*
 * Launch screen that runs startup in order: onStart rejects non-ARM devices, then asks for storage
 * permission. Once the permission is granted, startAPP prefetches ads and startActivity routes to
 * push video, the alarm handler, the ad screen, the main screen or login. Finally it records the
 * launch time and finishes. The callback field links requestPermission to
 * onRequestPermissionsResult. The isFoucse flag, set by onResume and onPause, decides whether the
 * settings prompt appears. mBuilder holds the prompt that its button handler dismisses.
 */
package com.torrelia.care.viewer.main;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.databinding.DataBindingUtil;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.google.android.gms.ads.MobileAds;
import com.ixvevan.client.business.HMViewer;
import com.ixvevan.client.constant.DACDevice;
import com.ixvevan.client.constant.PushType;
import com.torrelia.care.view.CHSAlertDialog;
import com.torrelia.care.viewer.R;
import com.torrelia.care.viewer.analytics.EventTracker;
import com.torrelia.care.viewer.login.LoginOrRegisterActivity;
import com.torrelia.care.viewer.push.mediapush.MediaPushBean;
import com.torrelia.care.viewer.push.mediapush.NotificationManager;
import com.torrelia.care.viewer.push.mediapush.PushHandler;
import com.torrelia.care.viewer.push.mediapush.PushRealTimeVideoActivity;
import com.torrelia.framwork.DialogConfig;
import com.torrelia.framwork.bean.ImageTitleBean;
import com.torrelia.framwork.callback.InvokeCallback;
import com.torrelia.framwork.databinding.DialogBinding;
import com.torrelia.framwork.device2.AdvertisingManager;
import com.torrelia.framwork.device2.PropertiesManager;
import com.torrelia.framwork.network.JsonSerializer;
import com.torrelia.framwork.common.DensityUtil;
import com.torrelia.framwork.util.NetworkUtil;
import com.tencent.android.tpush.XGPushClickedResult;
import com.tencent.android.tpush.XGPushManager;
import com.tencent.bugly.crashreport.CrashReport;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

public class SplashActivity extends AppCompatActivity  {
    /**
     * Assigned by showPromtDialog; the button lambda in startPermissionDialog dismisses it, so it
     * must be set before any button is pressed.
     */
    private AlertDialog mBuilder;
    /**
     * True only between onResume and onPause; the delayed check in requestPermission reads it.
     */
    private boolean isFoucse;
    /**
     * Cancelling the settings prompt finishes the activity only when this holds the storage
     * permission, which applyPermission always sets.
     */
    private String mStoragePermission;
    private InvokeCallback callback;
    /**
     * Wall-clock milliseconds captured in onCreate, used to compute the launch duration.
     */
    private long launchStartTime;
    /**
     * Read from the "active_launch" extra, defaulting to true when the extra is absent.
     */
    private boolean activeLaunch;

    private void initBugly() {
        CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(this);
        strategy.setCrashHandleCallback(new BuglyCrashCallback(this));
        CrashReport.initCrashReport(this, "YOUR_BUGLY_APP_ID", true, strategy);
    }

    /**
     * Whole seconds since onCreate, floored and clamped to at least 1: 2500 ms gives 2, and 400 ms
     * gives 0, which becomes 1.
     */
    private void onAppLaunchEvent(String launchType) {
        long launchResume = (System.currentTimeMillis() - launchStartTime) / 1000;
        if (launchResume <= 1) {
            launchResume = 1;
        }
        EventTracker.trackAppLaunch(SplashActivity.this, String.valueOf(launchResume), launchType);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Captured first so the measured launch duration covers the rest of startup.
        launchStartTime = System.currentTimeMillis();
        MobclickAgent.enableEncrypt(true);
        setContentView(R.layout.loading_splash);
        activeLaunch = getIntent().getBooleanExtra("active_launch", true);
        initBugly();
        MobileAds.initialize(this, getString(R.string.app_name));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        isFoucse = false;
        // Uses the same page label as onPageStart in onResume, so the page start and end are
        // paired.
        EventTracker.onPageEnd("启动页");
        EventTracker.onPause(SplashActivity.this);
        XGPushManager.onActivityStoped(this);
        Log.i("Splash3321", "onPause");
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 1:
                if (permissions != null && permissions.length > 0 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED && callback != null) {
                    callback.onInvoke();
                }
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        isFoucse = true;
        EventTracker.onPageStart("启动页");
        EventTracker.onResume(SplashActivity.this);
        Log.i("Splash3321", "onResume");
    }

    @Override
    protected void onStart() {
        super.onStart();
        // ABI strings such as "armeabi-v7a" or "arm64-v8a" pass. Any other ABI gets a
        // non-cancelable alert whose OK uses FinishOnClickListener, and startup never continues.
        if (Build.CPU_ABI.toLowerCase().contains("arm")) {
            applyPermission();
        } else {
            showAlertDialog(this
                    .getString(R.string.x86_not_support), new FinishOnClickListener(this));
        }
        Log.i("Splash3321", "onStart");
    }

    protected void requestPermission(String permission, final String message, InvokeCallback callback2) {
        // Stored before any branch so the permission result can resume the same flow later.
        callback = callback2;
        if (Build.VERSION.SDK_INT >= 23) {
            // A permission not granted triggers a runtime request with request code 1, which
            // onRequestPermissionsResult matches.
            if (ContextCompat.checkSelfPermission(getApplicationContext(), permission) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{permission}, 1);
                // Offer the settings prompt if the activity still has focus shortly after the request
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        if (isFoucse) {
                            startPermissionDialog(message);
                        }

                    }
                }, 200);
                return;
            }
            // Already granted, so the flow continues right away.
            callback2.onInvoke();
            return;
        }
        // Below API 23 there is no runtime request, so the flow continues right away.
        callback2.onInvoke();
    }

    /**
     * Reached only through applyPermission's callback, after storage permission is granted or not
     * needed.
     */
    private void startAPP() {
        HmViewerManager.getInstance(this);
        // The start fetches the ads into the cache that this screen and the device list read.
        for (String adCode : new String[]{AdvertisingManager.EN_LAUNCH_SCREEN_KEY, AdvertisingManager.EN_LIST_BANNER_KEY}) {
            AdvertisingManager.Companion.getOrCreate(this).requestAdvertising(this, PropertiesManager.Companion.get(this).getAdURL(), adCode);
        }
        startActivity();
    }

    /**
     * A push click that opened a screen skips the normal routing, but the launch is still tracked
     * and the splash still finishes.
     */
    private void startActivity() {
        boolean isFromXG = openByXGPush();
        if (!isFromXG) {
            Intent mIntent = new Intent();
            // A logged-in user goes to the ad screen with the first cached launch ad, or to the
            // main screen. A logged-out user goes to login.
            if (HMViewer.getInstance().getHmViewerUser().isLogin()) {
                ArrayList<ImageTitleBean> data = AdvertisingManager.Companion.getOrCreate(this).getAdvertising(this, "Android_en_launch_screen");
                // Without a cached ad, or when offline, the user goes straight to the main screen
                // instead of an ad that could not load.
                if (data.isEmpty() || !NetworkUtil.isNetworkAvailable(this)) {
                    mIntent.setClass(SplashActivity.this, CareMainActivity.class);
                } else {
                    mIntent.setClass(SplashActivity.this, AdvertisingActivity.class);
                    mIntent.putExtra("advertising", data.get(0));
                }
            } else {
                mIntent.setClass(SplashActivity.this, LoginOrRegisterActivity.class);
            }
            startActivity(mIntent);
        }
        // The launch counts as passive when it came from a push or when the active_launch extra
        // was false.
        onAppLaunchEvent(isFromXG || !activeLaunch ? "被动" : "主动");
        SplashActivity.this.finish();
        // Called after finish to apply the fade animation to the transition away from this screen.
        overridePendingTransition(R.anim.alpha_out, R.anim.alpha_in);
    }

    /**
     * Returns true only when it has started a screen for the clicked push. A missing click,
     * unparsable content or any exception returns false, so normal routing continues.
     */
    private boolean openByXGPush() {
        try {
            XGPushClickedResult click = XGPushManager.onActivityStarted(this);
            if (click != null) {
                MediaPushBean.MediaInfoBean bean = JsonSerializer.fromJson(click.getCustomContent(), MediaPushBean.MediaInfoBean.class);
                if (bean != null) {
                    // A push that is not a GIF push, for a device with its motion switch on, goes
                    // to the alarm-message handler instead of the video screen.
                    if (bean.getPushmode() != PushType.PUSH_GIF.intValue() && PushHandler.getInstance(this).getMotionSwitch(bean.getDid())) {
                        NotificationManager.getInstance().alarmMsgFromPush(this, bean.getDid(), bean.getType(), bean.getId());
                        return true;
                    }
                    int type = bean.getType();
                    String did = bean.getDid();
                    // Types from 0 up to but not including MOTION, plus INNER_DOORBELL, open live
                    // video. A type equal to MOTION therefore falls through and returns false.
                    if ((type < DACDevice.MOTION.intValue() && type >= 0) || type == DACDevice.INNER_DOORBELL.intValue()) {
                        String secondId = PushHandler.getInstance(this).getPairDeviceId(did, bean.getId());
                        // A paired device id, when present, takes precedence over the push's own
                        // device id.
                        String deviceId = TextUtils.isEmpty(secondId) ? did : secondId;
                        Intent intent = new Intent(this, PushRealTimeVideoActivity.class);
                        intent.putExtra("state", 0);
                        intent.putExtra("deviceId", deviceId);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                        return true;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Cancel dismisses the prompt and finishes the splash for the storage permission. OK opens
     * this app's system settings page with request code 10 and dismisses the prompt. On return
     * from settings, onStart re-runs the check.
     */
    private void startPermissionDialog(final String message) {
        DialogConfig config = new DialogConfig();
        config.setCancelVisible(true);
        config.setContentVisible(true);
        config.setOkVisible(true);
        config.setCancelText(getString(R.string.cancel_btn));
        config.setOkText(getString(R.string.goto_setting));
        config.setTitleColor(getResources().getColor(R.color.color_007aff));
        config.setCancelColor(getResources().getColor(R.color.color_007aff));
        config.setTitle(getString(R.string.alert_title));
        config.setOnDialogClickListener(dialog -> {
            if (dialog.getId() == R.id.cancel_btn) {
                mBuilder.dismiss();
                if ("android.permission.WRITE_EXTERNAL_STORAGE".equals(mStoragePermission)) {
                    finish();
                }
            } else if (dialog.getId() == R.id.ok_btn) {
                Intent localIntent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
                localIntent.setData(Uri.fromParts("package", getPackageName(), null));
                startActivityForResult(localIntent, 10);
                mBuilder.dismiss();
            }
        });
        config.setContent(message);
        showPromtDialog(this, config);
    }

    public void applyPermission() {
        mStoragePermission = "android.permission.WRITE_EXTERNAL_STORAGE";
        requestPermission(mStoragePermission, getString(
                R.string.please_open_storage_permi), () -> startAPP());
    }

    /**
     * The dialog is not shown if the activity is finishing or destroyed, so no window is attached
     * to an activity that is going away.
     */
    public void showAlertDialog(String message, DialogInterface.OnClickListener clickListener) {
        CHSAlertDialog.Builder builder = new CHSAlertDialog.Builder(this);
        builder.setTitle(R.string.alert_title).setMessage(message).setCancelable(false).
                setPositiveButton(R.string.ok_btn, clickListener);
        if (!isFinishing() && !isDestroyed()) {
            builder.show();
        }
    }

    /**
     * The dialog is shown before its content is set. AlertDialog installs its own layout when
     * first shown, so the bound view is set afterwards to replace it. Its width is the screen
     * width minus 50 dp converted to pixels. For example, if that conversion gives 150 px on a
     * 1080 px screen, the width is 930 px.
     */
    protected void showPromtDialog(Context context, DialogConfig config) {
        View view = LayoutInflater.from(context).inflate(R.layout.root_dialog_layout, null);
        mBuilder = new AlertDialog.Builder(this, R.style.dialogNoBg).create();
        DialogBinding binding = DataBindingUtil.bind(view);
        // Binding the config supplies the dialog's texts, colors, visibility and click listener.
        binding.setConfig(config);
        mBuilder.setCancelable(false);
        mBuilder.show();
        WindowManager m = getWindowManager();
        DisplayMetrics outMetrics = new DisplayMetrics();
        m.getDefaultDisplay().getMetrics(outMetrics);
        int width = outMetrics.widthPixels;
        Window window = mBuilder.getWindow();
        window.setContentView(binding.getRoot());
        WindowManager.LayoutParams parames = window.getAttributes();
        parames.width = width - DensityUtil.dip2px(this, 50F);
        window.setAttributes(parames);
    }
}

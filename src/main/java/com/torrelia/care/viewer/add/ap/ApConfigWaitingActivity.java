/*
 * Waiting screen that sends a Wi-Fi SSID and password to a device and waits for it to come online.
 * onCreate sets up the title bar, clears the application's net-status flag and binds the views. It
 * then calls setWiFi, which reads the intent extras, starts the search animation and sends the
 * set-Wi-Fi request. Success comes either from the request callback when the device is wired or
 * from a device state event reporting online or usable. Both paths go through setWiFiSuccess,
 * which stops the animation and posts a delayed finish, while a request error shows the failure
 * group with its retry button.
 */
package com.torrelia.care.viewer.add.ap;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.constraint.Group;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import app.annotation.Marker;

import com.ixvevan.client.constant.DevicePresenceState;
import com.ixvevan.client.internal.HmLog;
import com.torrelia.care.viewer.R;
import com.torrelia.care.viewer.analytics.EventTracker;
import com.torrelia.care.viewer.request.SetWifiRequest;
import com.torrelia.care.viewer.main.BaseActivity;
import com.torrelia.care.viewer.main.CareViewerApplication;
import com.torrelia.care.viewer.setting.NetWorkInfoActivity_;
import com.torrelia.framwork.bean.DeviceStateEvent;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Marker
public class ApConfigWaitingActivity extends BaseActivity {

    /**
     * Device id from the "deviceId" extra, used both for the request and to pick out this device's
     * state events.
     */
    private String mDeviceId;

    private String mGroupId;

    /**
     * Bound to the main looper, so the delayed success task runs on the UI thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper());


    TextView percentage_text_tv;

    private Button retry_btn;

    Group connect_failed_group;

    TextView wait_desc_tv;

    private AnimationDrawable animation;


    ImageView search_wifi_iv;


    private String ssid;
    private String pwd;

    /**
     * Wired flag from the "cur_wired" extra, package-visible so the request callback can decide
     * whether completion alone means success.
     */
    boolean curWired;

    /**
     * Binds the views, hides the option layout and the select-other link and sets the first wait
     * tip. It takes the search image's background as the animation, so that background must be an
     * AnimationDrawable or the cast throws.
     */
    private void initView() {
        percentage_text_tv = findViewById(R.id.percentage_text_tv);
        retry_btn = findViewById(R.id.retry_btn);
        findViewById(R.id.option_layout).setVisibility(View.INVISIBLE);

        connect_failed_group = findViewById(R.id.connect_failed_group);


        wait_desc_tv = findViewById(R.id.wait_desc_tv);

        search_wifi_iv = findViewById(R.id.search_wifi_iv);

        retry_btn.setOnClickListener(this);


        animation = (AnimationDrawable) search_wifi_iv.getBackground();
        findViewById(R.id.select_other_tv).setVisibility(View.GONE);
        percentage_text_tv.setVisibility(View.VISIBLE);
        percentage_text_tv.setText(R.string.client_ap_setting_connect_ipc_loading_wait_tips1);


    }

    /**
     * Must run after initView, because startAnimation uses the animation field that initView sets.
     */
    private void setWiFi() {
        mDeviceId = getIntent().getStringExtra("deviceId");

        mGroupId = getIntent().getStringExtra("groupId");

        ssid = getIntent().getStringExtra("ssid");
        pwd = getIntent().getStringExtra("wifi_pwd");
        curWired = getIntent().getBooleanExtra("cur_wired", false);
        HmLog.i(TAG, "onCreate: deviceId=" + mDeviceId + ",ssid:" + ssid + ",curWired:" + curWired);
        startAnimation();
        SetWifiRequest setWifiRequest = new SetWifiRequest(this, mDeviceId, ssid, pwd);
        setWifiRequest.request(new ApConfigWaitingCallback(this));

    }


    /**
     * The two-second delay leaves the stopped screen showing before the success status is posted
     * and the screen closes.
     */
    final void setWiFiSuccess() {
        stopAnimation();
        Runnable refreshSuccess = new ApConfigSuccessRunnable(this);
        handler.postDelayed(refreshSuccess, 2000);

    }


    private void startAnimation() {
        search_wifi_iv.setVisibility(View.VISIBLE);
        animation.start();
    }

    final void stopAnimation() {
        animation.stop();
    }


    /**
     * Goes back to the main activity through the base class, then closes this screen.
     */
    private void userCancel(){
        backToMainActivity();
        finish();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        userCancel();
    }


    /**
     * Retry opens the network info screen with the same device and group ids and closes this one,
     * while back_layout takes the same path as cancel.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.retry_btn:
                Intent intent = new Intent(this, NetWorkInfoActivity_.class);
                intent.putExtra("deviceId", mDeviceId);
                intent.putExtra("groupId", mGroupId);
                startActivity(intent);
                finish();
                break;
            case R.id.back_layout:
                userCancel();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before content is set, which is why this comes ahead
        // of super.onCreate and setContentView.
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ap_setting_watting);
        customTitleBar(R.layout.custom_title_bar_with_cancel_btn, R.string.client_ap_setting_connect_ipc_loading_title, 0, R.string.cancel_btn,-1);
        // The application flag stays false while this screen is open and is set true again in
        // onDestroy.
        CareViewerApplication.needChangeNetStatus = false;
        initView();
        // setWiFi runs last because it needs the views and animation that initView prepared.
        setWiFi();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        CareViewerApplication.needChangeNetStatus = true;
    }

    /**
     * Runs on the main thread. Events for other device ids are ignored; for this device, state
     * ONLINE or CANUSE counts as success, and any other state is only logged.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeviceStateEvent(DeviceStateEvent deviceStateEvent) {
        final String deviceId = deviceStateEvent.getDeviceId();
        if (!mDeviceId.equals(deviceId)) {
            return;
        }
        int deviceState = deviceStateEvent.getDeviceState();
        HmLog.i(TAG, "setWiFi: onDeviceStateEvent deviceId=" + mDeviceId + ",state:" + deviceState);
        //设备配网成功
        if (deviceState == DevicePresenceState.ONLINE.intValue() || deviceState == DevicePresenceState.CANUSE.intValue()) {
            setWiFiSuccess();
        }

    }

    /**
     * Analytics pause and resume calls are paired with the activity lifecycle.
     */
    @Override
    protected void onPause() {
        super.onPause();
        EventTracker.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        EventTracker.onResume(this);
    }

}

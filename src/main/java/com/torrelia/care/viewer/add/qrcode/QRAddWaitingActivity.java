/*
 * Waiting screen for QR-code network setup. About 1.5 seconds after creation it registers itself
 * as the QR and Wi-Fi status callback and starts setup with the intent's magic number, while a 60
 * second countdown and a separate 60 second timeout run on the main handler. Only the first QR
 * result with a matching magic number is acted on: code 0 stores the device id and sends the add
 * request, and codes 1 and 2 show dialogs. A group-status event can also finish setup by taking
 * the first device of the saved group. Success opens the naming screen; failure or the countdown
 * reaching zero shows the fail view with retry.
 */
package com.torrelia.care.viewer.add.qrcode;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixvevan.client.bean.Group;
import com.ixvevan.client.bean.GrpMemDevice;
import com.ixvevan.client.business.HMViewer;
import com.ixvevan.client.callback.GetAccountInfoCallback;
import com.ixvevan.client.callback.QRDeviceCallback;
import com.ixvevan.client.callback.SetWiFiStatusCallback;
import com.ixvevan.client.constant.SetDeviceNetStatus;
import com.ixvevan.client.internal.HmLog;
import com.torrelia.care.viewer.R;
import com.torrelia.care.viewer.analytics.EventTracker;
import com.torrelia.care.viewer.request.AddDeviceByDidRequest;
import com.torrelia.care.viewer.add.NamingCameraActivity;
import com.torrelia.care.viewer.add.OtherWayAddDeviceActivity;
import com.torrelia.care.viewer.main.BaseActivity;
import com.torrelia.care.viewer.main.CareViewerApplication;
import com.torrelia.framwork.device2.DeviceManager;
import com.torrelia.framwork.event.StatusHolder;
import com.torrelia.framwork.util.PreferenceStore;

import java.util.ArrayList;

import app.annotation.Marker;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 二维码配网加载页面
 */
@Marker
public class QRAddWaitingActivity 
        extends BaseActivity
        implements QRDeviceCallback, SetWiFiStatusCallback {

    /**
     * getQrDevice makes onGetQrDevice act only on the first matching result; isAdd stops addDevice
     * from sending a second request.
     */
    private boolean getQrDevice, isAdd;

    /**
     * mGroupId comes from preferences in onCreate and is matched in changeGroupState; mDeviceType
     * comes from the device_type intent extra.
     */
    private String mDeviceId, mDeviceType, mGroupId;

    /**
     * Both are wall-clock milliseconds: startTime is set in onCreate and endTime on each result
     * path.
     */
    private long startTime, endTime;
    private Button retry_btn;
    private TextView mTitle, mOtherAddDevice, mConnect_fail_tips, mConnecting_device;
    private TextView mCountdown;
    private CountdownRunnable mCountdownRunnable;
    /**
     * time is the countdown in seconds; it starts at 60 and drops by one per tick. qrMagic is read
     * in startQrAddDevice and defaults to -1 when the extra is missing.
     */
    private int qrMagic, time = 60;
    private AnimationDrawable mAnimationDrawable;
    /**
     * The countdown, the timeout and the delayed start all go through this main-looper handler, so
     * onDestroy can clear them with one call.
     */
    private Handler mMainHandler = new Handler(Looper.getMainLooper());
    private ImageView search_wifi_iv;

    /**
     * Posted in startQrAddDevice and removed by both result paths, so it runs only if neither path
     * runs within 60 seconds.
     */
    Runnable TimeoutRunnable = new AddTimeoutTask(this);

    /**
     * Once a request is sent, isAdd stays true. A null or empty device id sends nothing and leaves
     * isAdd false.
     */
    final void addDevice() {
        if (isAdd) {
            return;
        }
        if (!TextUtils.isEmpty(mDeviceId)) {
            isAdd = true;
            new AddDeviceByDidRequest(this, mDeviceId).request(new AddDeviceResultCallback(this));
        }
    }

    final void addQrDeviceFailed() {
        // Both pending callbacks are removed first, so neither the timeout nor the next countdown
        // tick runs after failure is shown.
        mMainHandler.removeCallbacks(TimeoutRunnable);
		mMainHandler.removeCallbacks(mCountdownRunnable);

        endTime = System.currentTimeMillis();
        long set_wifi_time = endTime - startTime;

        showFailView();

    }

    final void addQrDeviceSuccess() {
        mMainHandler.removeCallbacks(TimeoutRunnable);
		mMainHandler.removeCallbacks(mCountdownRunnable);

        endTime = System.currentTimeMillis();
        long set_wifi_time = endTime - startTime;

        stopAnimation();
        // The device id goes to the naming screen as the "deviceId" extra, and this screen
        // finishes so it is not left in the back stack.
        startActivity(new Intent(this, NamingCameraActivity.class).putExtra("deviceId", mDeviceId));
        finish();

    }

    /**
     * The Wi-Fi status callback is registered in startQrAddDevice, but its updates are ignored
     * here.
     */
    @Override
    public void onStatusUpdate(int deviceId, SetDeviceNetStatus status) {
    }

    /**
     * Wires the views, starts the search animation and posts the first countdown tick 1 second
     * later. If mDeviceType is set and is not wifi_device, the connecting label switches to the
     * camera network preparation text.
     */
    private void initView() {
        mTitle = (TextView) findViewById(R.id.device_connect_status);
        mConnect_fail_tips = (TextView) findViewById(R.id.connect_fail_tips);
        findViewById(R.id.option_layout).setOnClickListener(v -> userCancel());
        mOtherAddDevice = (TextView) findViewById(R.id.select_other_tv);
        mOtherAddDevice.setText(getString(R.string.select_other_way_add_label) + ">");
        mOtherAddDevice.setOnClickListener(v -> {
            Intent intent = new Intent(QRAddWaitingActivity.this, OtherWayAddDeviceActivity.class);
            intent.putExtra("device_type", mDeviceType);
            startActivity(intent);
        });
        search_wifi_iv = (ImageView) findViewById(R.id.search_wifi_iv);
        // The image's background must be an AnimationDrawable, or this cast throws.
        mAnimationDrawable = (AnimationDrawable) search_wifi_iv.getBackground();
        if (!mAnimationDrawable.isRunning()) {
            mAnimationDrawable.start();
        }

        retry_btn = (Button) findViewById(R.id.retry_btn);
        retry_btn.setOnClickListener(this);

        mCountdown = (TextView) findViewById(R.id.countdown);
        mConnecting_device = (TextView) findViewById(R.id.connecting_device);

        mCountdownRunnable = new CountdownRunnable(this);
        // Each tick reposts itself 1 second later until time reaches 0.
        mMainHandler.postDelayed(mCountdownRunnable, 1000);

        if (!TextUtils.isEmpty(mDeviceType)) {
        	if (!"wifi_device".equals(mDeviceType)) {
        		mConnecting_device.setText(R.string.prepare_camera_network);
        	}
        }
    }

    /**
     * Reached from the failure path and from the countdown reaching zero. The wifi_device type
     * gets its own fail tips and a visible other-way link; other types keep the default tips text.
     */
    private void showFailView() {

        if (getIntent() != null) {
            if ("wifi_device".equals(mDeviceType)) {
                mConnect_fail_tips.setText(R.string.connect_wifi_device_fail_tips);
                mOtherAddDevice.setVisibility(View.VISIBLE);
            }
        }

        mConnect_fail_tips.setVisibility(View.VISIBLE);
        mTitle.setText(getResources().getString(R.string.camera_connected_failed));

        // Removing the countdown here stops further ticks when failure comes from the timeout or
        // from the add request.
        mMainHandler.removeCallbacks(mCountdownRunnable);
        mCountdown.setVisibility(View.GONE);

        search_wifi_iv.setBackgroundResource(R.drawable.connection_failed);
        retry_btn.setVisibility(View.VISIBLE);
        mConnecting_device.setVisibility(View.GONE);
        stopAnimation();
    }

	/**
	 * The callbacks are set before setup starts, so any result from this setup run reaches this
	 * activity. The 60 second timeout is counted from here, not from onCreate.
	 */
	private void startQrAddDevice() {
        qrMagic = getIntent().getIntExtra("qrmagic", -1);

        HMViewer.getInstance().setQRDeviceCallback(this);
        HMViewer.getInstance().setSetWiFiStatusCallback(this);

        HMViewer.getInstance().getHmViewerUser().startSetWifiByQRCode(qrMagic);

        mMainHandler.postDelayed(TimeoutRunnable, 60 * 1000);
    }

    private void stopAnimation() {
        // The isRunning check lets several paths call this without stopping the animation twice.
        if (mAnimationDrawable.isRunning()) {
            mAnimationDrawable.stop();
        }
    }

    /**
     * Shared by the option layout, the back press and the back_layout click: it returns to the
     * main activity and closes this screen.
     */
    private void userCancel() {
        backToMainActivity();
        finish();
    }

    /**
     * Runs on the main thread for event bus status posts. It ignores events once the activity is
     * finishing, and handles only status 1029.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void changeGroupState(StatusHolder statusHolder) {
        if (QRAddWaitingActivity.this.isFinishing()) {
            return;
        }
        int status = statusHolder.getStatus();

        if (status == 1029) {
            // Scans every group for the id that the show-code screen saved. When that group has at
            // least one device, the first device's id becomes mDeviceId and the success path runs.
            for (Group group : HMViewer.getInstance().getHmViewerUser().getGroupList()) {
                if (!TextUtils.isEmpty(group.getGroupId())) {
                    if (group.getGroupId().equals(mGroupId)) {
                        ArrayList<GrpMemDevice> deviceList = group.getDeviceList();
                        if (deviceList != null && deviceList.size() > 0) {
                            mDeviceId = deviceList.get(0).getDeviceId();
                            addQrDeviceSuccess();
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        userCancel();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
        case R.id.back_layout:
            userCancel();
            break;

        case R.id.option_layout:
            finish();
            break;
        case R.id.retry_btn:

            // Retry reopens QRAddMainActivity with qr_setwifi false and the same device type, then
            // finishes this screen.
            Intent intent = new Intent(this, QRAddMainActivity.class);
            intent.putExtra("qr_setwifi", false);
            intent.putExtra("device_type", mDeviceType);

            startActivity(intent);
            finish();
            break;
        default:
            break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Android requires window features to be requested before content is added, so this comes
        // before super.onCreate and setContentView.
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.qrcode_network_configuration);
        startTime = System.currentTimeMillis();
        customTitleBar(R.layout.custom_title_bar_with_cancel_btn, R.string.client_ap_setting_connect_ipc_loading_title, 0, 0, R.mipmap.close_xx, -4);
        // needChangeNetStatus stays false while this screen is open and is set back to true in
        // onDestroy.
        CareViewerApplication.needChangeNetStatus = false;
        initView();
        DeviceManager.getInstance();
        mGroupId = PreferenceStore.getInstance(this).getString("groupId");

        // Setup starts 1.5 seconds after creation, and the timeout is posted only at that point.
        mMainHandler.postDelayed(() -> startQrAddDevice(), 1500);

        mDeviceType = getIntent().getStringExtra("device_type");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing every pending callback keeps the countdown, timeout and delayed start from
        // touching views after destruction; QR setup is then stopped.
        mMainHandler.removeCallbacksAndMessages(null);
        stopAnimation();
        CareViewerApplication.needChangeNetStatus = true;

        HMViewer.getInstance().getHmViewerUser().stopSetWifiByQRCode();
    }

    @Override
    public void onGetQrDevice(int magicNum, final String deviceId, String userId, int errCode) {

        HmLog.i(BaseActivity.TAG, "onGetQrDevice deviceId:" + deviceId + ",qrMagic:" + qrMagic + ",magicNum:" + magicNum + ",errCode:" + errCode + ",getQrDevice:" + getQrDevice);

        // A result with a different magic number belongs to another setup run and is dropped.
        if (qrMagic != magicNum) {
            return;
        }

        if (getQrDevice) {
            return;
        }

        // The flag is set before the switch, so even a code outside 0 to 2 uses up the single
        // accepted result.
        getQrDevice = true;

        switch (errCode) {
        //成功获取deviceId
        case 0:

            // For example, errCode 0 with a device id stores that id and posts AddDeviceRunnable,
            // which sends the add request; the timeout stays pending until that request reports
            // back.
            mDeviceId = deviceId;

            runOnUiThread(new AddDeviceRunnable(this));
            break;

        case 1: {
            //物联网平台有此设备（已存在于组中）
            mMainHandler.removeCallbacks(TimeoutRunnable);
            // Removing the timeout first keeps a late timeout from showing the fail view over this
            // dialog.
            runOnUiThread(new AlreadyAddedRunnable(this));
        }

        break;
        case 2:// 设备已被其他账号添加，弹出账号提示
        {
            // As with code 1, the timeout is cancelled first; then the account prompt for the
            // reported device id is shown on the UI thread.
            mMainHandler.removeCallbacks(TimeoutRunnable);
            HMViewer.getInstance().getHmViewerUser().getUserAccountInfo("userID");
            final GetAccountInfoCallback cb = new EmptyAccountInfoCallback(this);

            runOnUiThread(new AccountPromptRunnable(this, deviceId));
        }
        break;
        default:
            break;
        }

    }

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

    public void selectOtherWay(View view){
        Intent intent = new Intent(this, OtherWayAddDeviceActivity.class);
        startActivity(intent);
    }

    /**
     * A static class, so it reaches the activity only through this field. Each run lowers the
     * activity's time counter and shows it as at least two digits followed by "s".
     */
    static class CountdownRunnable implements Runnable {

		private QRAddWaitingActivity activity;

		public CountdownRunnable(QRAddWaitingActivity activity) {
            this.activity = activity;
        }

        @Override
        public void run() {
            activity.time -= 1;
            String timeStr;
            // Single-digit values get a leading zero: 9 shows "09s" and 10 shows "10s".
            if (String.valueOf(activity.time).length() < 2) {
                timeStr = String.valueOf("0" + activity.time);
            } else {
                timeStr = String.valueOf(activity.time);
            }
            activity.mCountdown.setText(timeStr + "s");
            // At 0 the fail view is shown and no further tick is posted.
            if (activity.time == 0) {
                activity.showFailView();
            } else {
                activity.mMainHandler.postDelayed(activity.mCountdownRunnable, 1000);
            }

        }
    }
}

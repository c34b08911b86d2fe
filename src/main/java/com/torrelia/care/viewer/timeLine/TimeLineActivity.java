/*
 * Hosts a device's timeline view and shows a slide-in banner for weak-alarm events while the
 * screen is open. onCreate reads the device and mode extras, then checkSD does one of three
 * things. For mode 1003 it starts the timeline at once; when the device's reported OS version
 * counts as legacy it wakes the device first; otherwise it shows a progress dialog and requests SD
 * card info, passing this activity to the callback. The timeline stream is stopped in onPause,
 * continued in onStart, and torn down on back press, on destroy, or on a background status event.
 */
package com.torrelia.care.viewer.timeLine;

import android.content.Intent;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixvevan.client.bean.Event;
import com.ixvevan.client.business.HMViewer;
import com.ixvevan.client.ui.timeline.HMTimeLineView;
import com.torrelia.care.viewer.R;
import com.torrelia.care.viewer.device.AlertPlayer;
import com.torrelia.care.viewer.main.BaseActivity;
import com.torrelia.care.viewer.push.mediapush.NotificationManager;
import com.torrelia.care.viewer.push.mediapush.PushHandler;
import com.torrelia.care.viewer.push.mediapush.PushRealTimeVideoActivity;
import com.torrelia.care.viewer.request.GetSdcardInfoRequest;
import com.torrelia.framwork.base.RequestManager;
import com.torrelia.framwork.device.DeviceConfigCache;
import com.torrelia.framwork.device2.ChargeHelper;
import com.torrelia.framwork.device2.DeviceManager;
import com.torrelia.framwork.event.StatusHolder;
import com.torrelia.framwork.util.StringUtils;

import app.annotation.Marker;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.res.AnimationRes;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 时间轴
 */
@Marker
@EActivity
public class TimeLineActivity extends BaseActivity {
    private static final String TAG = "com.torrelia.care.viewer.timeLine.TimeLineActivity";
    @ViewById
    ConstraintLayout weak_alarm_view;
    @ViewById
    ImageButton weak_close_btn;
    @ViewById
    ImageView message_type_iv;
    @ViewById
    TextView message_type_tv;
    @ViewById
    TextView message_info_tv;
    @ViewById
    RelativeLayout timeline_container;
    @AnimationRes
    Animation slide_up_alpha_in;
    @AnimationRes
    Animation slide_up_alpha_out;
    String deviceId;
    /**
     * The mode is forwarded to the timeline. It defaults to 1002 when the extra is absent, and
     * 1003 skips the wake and SD card steps.
     */
    int timeLineMode;
    int cameraIndex;
    private String deviceName;
    /**
     * Both are set by onWeakAlarm and read when the banner is tapped; a non-empty pairDeviceId
     * takes precedence.
     */
    private String weakDeviceId;
    private String pairDeviceId;
    private HMTimeLineView hmTimeLineView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.timeline_main);
        deviceId = getIntent().getStringExtra("deviceId");
        deviceName = getIntent().getStringExtra("device_name");
        timeLineMode = getIntent().getIntExtra("time_line_mode", 1002);
        weak_alarm_view.setOnClickListener(this);
        weak_close_btn.setOnClickListener(this);
        // Turned on for the lifetime of this screen and turned off again in onDestroy.
        NotificationManager.getInstance().setWeakNotice(true);
        checkSD();
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        int id = view.getId();
        if (id == R.id.weak_alarm_view) {
            // The hide animation runs only if the banner is showing, but the real-time screen
            // opens in either case.
            if (weak_alarm_view.getVisibility() == View.VISIBLE) {
                weak_alarm_view.startAnimation(slide_up_alpha_out);
                weak_alarm_view.setVisibility(View.GONE);
            }
            Intent intent = new Intent(this, PushRealTimeVideoActivity.class);
            intent.putExtra("state", -1);
            intent.putExtra("deviceId", TextUtils.isEmpty(pairDeviceId)?weakDeviceId:pairDeviceId);
            startActivity(intent);
        } else if (id == R.id.weak_close_btn) {
            if (weak_alarm_view.getVisibility() == View.VISIBLE) {
                weak_alarm_view.startAnimation(slide_up_alpha_out);
                weak_alarm_view.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Null until startTimeLine has run; for modes other than 1003, checkSD does not call it
        // directly.
        if (hmTimeLineView != null) {
            hmTimeLineView.continueStream();
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        destoryTimeLine();
        NotificationManager.getInstance().setWeakNotice(false);
    }


    @Override
    public void onBackPressed() {
        // Tears the timeline down and finishes without calling super.onBackPressed.
        destoryTimeLine();
        finish();
    }

    @Override
    public void onPause() {
        super.onPause();
        if(hmTimeLineView !=null){
            hmTimeLineView.stopStream();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    final boolean canDownload() {
        // The package check and the cached-time check apply only when checkSameLAN returns 0. If
        // both fail, a buy-cloud dialog opens and false is returned; in every other case the
        // download is allowed.
        if (HMViewer.getInstance().getHmViewerDevice().checkSameLAN(deviceId) == 0) {
            if (!ChargeHelper.getInstance().hasEffectivePackage(deviceId) && !ChargeHelper.getInstance().isTimeCacheValid(this, deviceId)) {
                openDialogToBuyCloud(R.string.client_download_sdcard_record_buy_cloud_service_dialog_tips,R.string.cloudlist_cloud_service_get_btn,deviceId);
                return false;
            }
        }
        return true;
    }

    private void checkSD() {
        if (timeLineMode == 1003) {
            startTimeLine();
        } else {
            if (StringUtils.isLegacyVersion(DeviceConfigCache.getInstance().getDeviceConfig(deviceId).getDeviceInfo().getOsVersion())) {
                awakeDevice();
            } else {
                progressDialogs();
                new GetSdcardInfoRequest(this, deviceId).request(new AwakeDeviceCallback(this));
            }
        }
    }

    final void startTimeLine() {
        // Each call creates a new view and adds it to the container; the download callback is
        // given this activity.
        hmTimeLineView = new HMTimeLineView(this);
        timeline_container.addView(hmTimeLineView);
        hmTimeLineView.setDownloadVideoCallback(new TimeLineDownloadCallback(this));
        hmTimeLineView.startTimeLine(deviceId, timeLineMode);
    }

    private void destoryTimeLine() {
        if (hmTimeLineView != null) {
            hmTimeLineView.stopStream();
            hmTimeLineView.destroy();
        }
    }

    /**
     * Both subscribers receive every StatusHolder posted to the bus, on the main thread, and each
     * acts only on its own status code.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAppBackground(StatusHolder statusHolder) {
        int status = statusHolder.getStatus();
        switch (status) {
            case 1053:
                destoryTimeLine();
                finish();
                break;
        }
    }

    final void awakeDevice() {
        progressDialogs();
        RequestManager.getInstance().awakeDeviceAndWait(deviceId, new TimeLineAwakeListener(this));
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWeakAlarm(StatusHolder statusHolder) {
        int status = statusHolder.getStatus();
        switch (status) {
            case 1067:
                Event event = (Event) statusHolder.getValue();
                // Alarms from shared devices are ignored. While the banner is already visible, a
                // new alarm is dropped rather than replacing the one shown.
                if (DeviceManager.getInstance().isSharedDevice(event.getDeviceId())) {
                    return;
                }
                if (weak_alarm_view.getVisibility() == View.GONE) {
                    weakDeviceId = event.getDeviceId();
                    pairDeviceId = PushHandler.getInstance(this).getPairDeviceId(weakDeviceId,event.getExtendedProperties().getDACId());
                    String msgDeviceName = "";
                    // The name from the launch intent is reused for this screen's own device;
                    // names of other devices come from DeviceManager.
                    if (weakDeviceId.equals(deviceId)) {
                        msgDeviceName = deviceName;
                    } else {
                        msgDeviceName = DeviceManager.getInstance().getDeviceName2(weakDeviceId);
                    }
                    showWeakAlarm(event, weakDeviceId, msgDeviceName, message_type_iv, message_type_tv, message_info_tv);
                    weak_alarm_view.startAnimation(slide_up_alpha_in);
                    weak_alarm_view.setVisibility(View.VISIBLE);
                    AlertPlayer.getInstance().vibrateOnce();
                }
                break;
        }
    }
}

/*
 * Switches a device's infrared LED between a ten-minute forced-off schedule and automatic IR mode.
 * Each choice shows a progress dialog, sends the command through HMViewer, and arms a five-second
 * timeout runnable. A status 1031 event on the main thread cancels that timeout, dismisses the
 * dialog, and leaves the screen. Every exit path goes through backPressed, so the caller always
 * receives RESULT_OK.
 */
package com.torrelia.care.viewer.setting;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import app.annotation.Marker;

import com.ixvevan.client.bean.InnerDACOption;
import com.ixvevan.client.bean.OptionSchedule;
import com.ixvevan.client.bean.ScheduleInfo;
import com.ixvevan.client.business.HMViewer;
import com.ixvevan.client.constant.DACDevice;
import com.ixvevan.client.constant.DACSwitchStatus;
import com.ixvevan.client.constant.IRMode;
import com.torrelia.care.viewer.R;
import com.torrelia.care.viewer.main.BaseActivity;
import com.torrelia.framwork.device2.DeviceManager;
import com.torrelia.framwork.event.StatusHolder;
import com.torrelia.framwork.util.DateUtils;
import com.torrelia.framwork.util.TextUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Marker
public class InfraredLightModeSetting extends BaseActivity {

    private String mDeviceId;
    /**
     * The handler is bound to the main looper, so the timeout runnable runs on the UI thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    /**
     * One runnable instance is shared by both actions. This lets removeCallbacks cancel whichever
     * timeout is pending.
     */
    Runnable runnable = new InfraredModeDismissRunnable(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.infrared_light_mode_setting);
        customTitleBar(R.layout.custom_title_bar_main, R.string.infrared_light_switch_label,
                R.string.back_nav_item, 0, 2);
        mDeviceId = getIntent().getStringExtra("deviceId");
        initView();
    }

    private void initView() {
        ImageView closeIr10 = findViewById(R.id.ir_close_10_iv);
        ImageView irAuto = findViewById(R.id.ir_auto_iv);
        TextView modeClose = findViewById(R.id.textView16);
        TextView modeAuto = findViewById(R.id.textView17);
        TextUtil.setAutoSizeText(modeClose, modeClose.getTextSize());
        TextUtil.setAutoSizeText(modeAuto, modeAuto.getTextSize());
        // The tick marks follow isIrLedUnscheduled: when it is true, Auto is ticked; otherwise the
        // ten-minute-off option is.
        if (DeviceManager.getInstance().isIrLedUnscheduled(mDeviceId)) {
            closeIr10.setImageResource(R.drawable.tick_unselected);
            irAuto.setImageResource(R.drawable.tick);
        } else {
            closeIr10.setImageResource(R.drawable.tick);
            irAuto.setImageResource(R.drawable.tick_unselected);
        }
    }

    public void onClick(View view) {
        if (view.getId() == R.id.back_layout) {
            backPressed();
        }
    }

    /**
     * Builds a single schedule entry for today that closes the inner IR LED. weekFlag 0xFF sets
     * all eight low bits.
     */
    public void closeIRLed10(View view) {
        progressDialogs();
        InnerDACOption dacOption = new InnerDACOption();
        dacOption.setDacType(DACDevice.INNER_IRLED.intValue());
        dacOption.setLoopType(1);
        dacOption.setOptType(DACSwitchStatus.CLOSE.intValue());
        List<OptionSchedule> scheduleList = new ArrayList<>();
        OptionSchedule optionSchedule = new OptionSchedule();
        optionSchedule.setDay(DateUtils.currentDate());
        ScheduleInfo scheduleInfo = new ScheduleInfo();
        scheduleInfo.setEnable(true);
        scheduleInfo.setWeekFlag(0xFF);
        // The window starts now and lasts 600 seconds. For example, at 08:00 the start is 28800
        // and the end is 29400.
        int currentSeconds = DateUtils.secondsSinceMidnight();
        scheduleInfo.setStartSecond(currentSeconds);
        scheduleInfo.setEndSecond(currentSeconds + 600);
        optionSchedule.setScheduleInfo(scheduleInfo);
        scheduleList.add(optionSchedule);
        dacOption.setOptionScheduleList(scheduleList);
        HMViewer.getInstance().getHmViewerDevice().setInnerLedTimerStatus(mDeviceId, dacOption);
        // If no 1031 event arrives within 5000 ms, the shared runnable fires.
        handler.postDelayed(runnable, 5000);
    }

    public void autoIRLed(View view) {
        progressDialogs();
        // Auto mode is a single setIRMode call rather than a schedule.
        HMViewer.getInstance().getHmViewerDevice().setIRMode(mDeviceId,0, IRMode.AUTO.intValue());
        handler.postDelayed(runnable, 5000);
    }

    protected void onDestroy() {
        super.onDestroy();
        // Removing the runnable stops a pending timeout from running after the activity is
        // destroyed.
        handler.removeCallbacks(runnable);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetMessageEvent(StatusHolder<Object> event) {
        switch (event.getStatus()) {
            // Other status codes are ignored here.
            case 1031:
                handler.removeCallbacks(runnable);
                dismissDialog();
                backPressed();
                break;
        }
    }

    /**
     * The back key also goes through backPressed, so the result is set before the activity
     * finishes.
     */
    public void onBackPressed() {
        backPressed();
    }

    final void backPressed() {
        // The caller always sees success, even after a timeout.
        setResult(RESULT_OK, new Intent());
        finish();
    }
}

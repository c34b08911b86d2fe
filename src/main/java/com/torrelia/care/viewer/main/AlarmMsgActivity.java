/*
 * Shows a full-screen popup for one device alarm, turning the screen on and appearing over the
 * lock screen. onCreate looks up the views, then reads the device id, event type and push flag
 * from the launching intent. It then starts a shake animation, one vibration and a sound picked by
 * event type, and finally wires the cancel and skip buttons. Full-screen alerts in the
 * notification manager stay off while the popup is open. onDestroy, the back button and the cancel
 * listener each turn them back on. The skip listener reads deviceId from here to open live video
 * for that device.
 */
package com.torrelia.care.viewer.main;

import android.app.Activity;
import android.os.Bundle;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixvevan.client.constant.DACDevice;
import com.ixvevan.client.constant.EventType;
import com.torrelia.care.viewer.R;
import com.torrelia.care.viewer.device.AlertPlayer;
import com.torrelia.care.viewer.push.mediapush.NotificationManager;

public class AlarmMsgActivity extends Activity {
    private ImageView cancel;
    /**
     * Package-private so SkipClickListener can pass it to live video; it is null if the intent has
     * no deviceId extra.
     */
    String deviceId;
    /**
     * Holds -1 when the intent has no eventType extra; for push launches it first holds a DAC
     * device code until adjustEventType remaps it.
     */
    private int eventType;
    private boolean fromPush;
    private ImageView msgTypeAvatar;
    private TextView msgTypeText;
    private ImageView skip;
    /**
     * Kept in a field so onDestroy can cancel the animation started in initData.
     */
    private Animation shake;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // These window flags let the alarm appear on a locked phone and switch the display on
        // without the user unlocking first.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
        setContentView(R.layout.activity_msg);
        // initView must run first: initData and initEvent use the views it looks up and would fail
        // on null references otherwise.
        initView();
        initData();
        initEvent();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the shake and sound started in initData and re-enables full-screen alerts,
        // whichever way the activity was closed.
        this.shake.cancel();
        AlertPlayer.getInstance().stop();
        NotificationManager.getInstance().setFullScreenAlert(true);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Back closes the popup, so full-screen alerts are re-enabled here too, as the cancel
        // button does.
        NotificationManager.getInstance().setFullScreenAlert(true);
    }

    private void initView() {
        this.msgTypeAvatar = (ImageView) findViewById(R.id.msg_type_avatar);
        this.cancel = (ImageView) findViewById(R.id.cancel);
        this.msgTypeText = (TextView) findViewById(R.id.msg_type_text);
        this.skip = (ImageView) findViewById(R.id.skip);
    }

    private void initData() {
        // Paired with the setFullScreenAlert(true) calls in onDestroy, onBackPressed and
        // AlarmCancelClickListener.
        NotificationManager.getInstance().setFullScreenAlert(false);
        this.deviceId = getIntent().getStringExtra("deviceId");
        this.eventType = getIntent().getIntExtra("eventType", -1);
        this.fromPush = getIntent().getBooleanExtra("from_push", false);
        this.shake = AnimationUtils.loadAnimation(this, R.anim.translate_shake);
        // The avatar starts shaking before its image is chosen below, so the branch's icon is
        // shown already animating.
        this.msgTypeAvatar.startAnimation(this.shake);
        AlertPlayer.getInstance().vibrateOnce();
        // Push launches carry a DAC device code rather than an event type, so it is mapped first.
        // For example, DACDevice.PIR becomes EventType.HUMAN_ALARM and then takes the body sensor
        // branch.
        if (this.fromPush) {
            adjustEventType(this.eventType);
        }
        // Each branch picks a sound, a label and an icon; DOORBELL and INNER_DOORBELL share one
        // branch. A value that matches no branch gets only the vibration and shake, with no sound,
        // and the layout's own text and image stay as they are.
        if (this.eventType == EventType.HUMAN_DETECT.intValue()) {
            AlertPlayer.getInstance().playResource(R.raw.otheralarm);
            this.msgTypeText.setText(R.string.push_body_detected_alert_title);
            this.msgTypeAvatar.setImageResource(R.drawable.popup_person_alert);
        } else if (this.eventType == EventType.DOORBELL.intValue() || this.eventType == EventType.INNER_DOORBELL.intValue()) {
            AlertPlayer.getInstance().playResource(R.raw.doorbell);
            this.msgTypeText.setText(R.string.doorbell_label);
            this.msgTypeAvatar.setImageResource(R.drawable.popup_doorbell);
        } else if (this.eventType == EventType.GAS_ALARM.intValue()) {
            AlertPlayer.getInstance().playResource(R.raw.otheralarm);
            this.msgTypeText.setText(R.string.setting_gas_sensor_label);
            this.msgTypeAvatar.setImageResource(R.drawable.popup_gas_sensor);
        } else if (this.eventType == EventType.SMOKE_ALARM.intValue()) {
            AlertPlayer.getInstance().playResource(R.raw.smokealarm);
            this.msgTypeText.setText(R.string.setting_smoke_sensor_label);
            this.msgTypeAvatar.setImageResource(R.drawable.popup_smoke_sensor);
        } else if (this.eventType == EventType.HUMAN_ALARM.intValue()) {
            AlertPlayer.getInstance().playResource(R.raw.otheralarm);
            this.msgTypeText.setText(R.string.setting_body_sensor_label);
            this.msgTypeAvatar.setImageResource(R.drawable.popup_sensor);
        } else if (this.eventType == EventType.DOOR_ALARM.intValue()) {
            AlertPlayer.getInstance().playResource(R.raw.otheralarm);
            this.msgTypeText.setText(R.string.setting_gate_sensor_label);
            this.msgTypeAvatar.setImageResource(R.drawable.popup_gate_sensor);
        } else if (this.eventType == EventType.MOTION.intValue()) {
            AlertPlayer.getInstance().playResource(R.raw.otheralarm);
            this.msgTypeText.setText(R.string.alarm_motion_detect_label);
            this.msgTypeAvatar.setImageResource(R.drawable.popup_motion_detect);
        }
    }

    private void initEvent() {
        // Both listeners keep a reference to this activity so they can finish it; the skip
        // listener also reads deviceId from it.
        this.cancel.setOnClickListener(new AlarmCancelClickListener(this));
        this.skip.setOnClickListener(new SkipClickListener(this));
    }

    // Maps a DAC device type to the matching event type.
    private void adjustEventType(int eventTypeFromDAC) {
        // A code that matches none of these leaves eventType unchanged, so it keeps the raw DAC
        // value.
        if (eventTypeFromDAC == DACDevice.MOTION.intValue()) {
            this.eventType = EventType.MOTION.intValue();
        } else if (eventTypeFromDAC == DACDevice.DOOR_SWITCH.intValue()) {
            this.eventType = EventType.DOOR_ALARM.intValue();
        } else if (eventTypeFromDAC == DACDevice.PIR.intValue()) {
            this.eventType = EventType.HUMAN_ALARM.intValue();
        } else if (eventTypeFromDAC == DACDevice.SMOKE_TRANSDUCER.intValue()) {
            this.eventType = EventType.SMOKE_ALARM.intValue();
        } else if (eventTypeFromDAC == DACDevice.GAS_SENSOR.intValue()) {
            this.eventType = EventType.GAS_ALARM.intValue();
        } else if (eventTypeFromDAC == DACDevice.HUMAN_DETECT.intValue()) {
            this.eventType = EventType.HUMAN_DETECT.intValue();
        } else if (eventTypeFromDAC == DACDevice.DOORBELL.intValue()) {
            this.eventType = EventType.DOORBELL.intValue();
        } else if (eventTypeFromDAC == DACDevice.INNER_DOORBELL.intValue()) {
            this.eventType = EventType.INNER_DOORBELL.intValue();
        } else if (eventTypeFromDAC == DACDevice.LOW_POWER_ALARM.intValue()) {
            this.eventType = EventType.LOW_POWER_ALARM.intValue();
        } else if (eventTypeFromDAC == DACDevice.LOW_POWER_SHUTDOWN.intValue()) {
            this.eventType = EventType.LOW_POWER_SHUTDOWN.intValue();
        }
    }
}

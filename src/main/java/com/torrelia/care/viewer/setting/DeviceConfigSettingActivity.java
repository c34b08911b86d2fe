/*
 * Shows and edits a camera device's settings: audio capture, lens orientation (up or upside-down)
 * and the multi-light mode or schedule. initData reads the device id and camera index from the
 * Intent, pulls the cached DeviceConfig and fills the screen from it. Edits then change
 * audioOpenFlag, rotateMode and irMode on this activity rather than the cached config objects. The
 * multi-light row opens one of two sub-screens, and onActivityResult refreshes its label from
 * their result. Clicking option_layout hands off to RequestManager with a
 * DeviceConfigSaveListener, while both back paths ask DeviceConfigCache to reload the device's
 * config before closing.
 */
package com.torrelia.care.viewer.setting;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.view.Window;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixvevan.client.bean.AppDevCfg;
import com.ixvevan.client.bean.CameraInfo;
import com.ixvevan.client.bean.DeviceInfo;
import com.ixvevan.client.constant.IRMode;
import com.ixvevan.client.constant.RotateMode;
import com.torrelia.care.viewer.R;
import com.torrelia.care.viewer.main.BaseActivity;
import com.torrelia.framwork.base.RequestManager;
import com.torrelia.framwork.bean.DeviceConfig;
import com.torrelia.framwork.device.DeviceConfigCache;
import com.torrelia.framwork.device2.DeviceManager;

import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

import java.util.List;

/***
 * 设备设置
 */
@EActivity
public class DeviceConfigSettingActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener {
    /**
     * This is the key for the DeviceConfigCache and DeviceManager lookups and is passed on to both
     * multi-light screens.
     */
    String mDeviceId;

    /**
     * This is a position in the config's camera list, not an id. Its default of 0 selects the
     * first camera.
     */
    int mCameraId;
    /**
     * 设备配置信息
     */
    DeviceInfo deviceInfo;
    /**
     * 摄像机配置信息
     */
    CameraInfo cameraInfo;
    /**
     * 翻转方向*
     */
    int rotateMode = RotateMode.VERTICAL_UP.intValue();
    /**
     * 是否开启音频采集
     */
    boolean audioOpenFlag;
    /**
     * 是否支持控制灯泡
     */
    boolean isSupportCtrlBulb;
    /**
     * IR灯 模式
     */
    int irMode = IRMode.AUTO.intValue();

    /**
     * 镜头翻转视角按钮
     */
    @ViewById
    RelativeLayout device_position_rl;
    /**
     * 多光灯布局
     */
    @ViewById
    RelativeLayout multi_light_rl;
    /**
     * 音频开关
     */
    @ViewById
    SwitchCompat audio_switch;

    @ViewById
    ImageView device_position_select_bg, position_up_iv, position_down_iv;

    @ViewById
    ImageButton close_select_imgBtn;

    /**
     * 镜头翻转选择布局
     */
    private ConstraintLayout device_position_select_layout;

    @ViewById
    View position_up_view, position_down_view;
    @ViewById
    TextView position_up_tv, position_down_tv, device_position_tv;
    /**
     * 多光灯时间
     */
    @ViewById
    TextView multi_light_tv;

    /**
     * 初始化视图
     */
    private void initView() {
        // This panel has no @ViewById, so it is looked up by hand, which only works after
        // setContentView.
        device_position_select_layout = (ConstraintLayout) findViewById(R.id.device_position_select_layout);
        device_position_rl.setOnClickListener(this);

        multi_light_rl.setOnClickListener(this);

        close_select_imgBtn.setOnClickListener(this);

        // The listener is attached before initData calls setChecked. When that call changes the
        // state it fires onCheckedChanged, which only writes the same value back to audioOpenFlag.
        audio_switch.setOnCheckedChangeListener(this);
        position_up_view.setOnClickListener(this);
        position_down_view.setOnClickListener(this);

    }

    /**
     * 初始化数据
     */
    private void initData() {
        mDeviceId = getIntent().getStringExtra("deviceId");

        mCameraId = getIntent().getIntExtra("cameraId", 0);

        // The cached config, its DeviceInfo and its AppDevCfg are dereferenced without null
        // checks, so the cache must already hold this device.
        DeviceConfig config = DeviceConfigCache.getInstance().getDeviceConfig(mDeviceId);
        deviceInfo = config.getDeviceInfo();
        audioOpenFlag = deviceInfo.isAudioOpenFlag();// 是否开启音频采集
        AppDevCfg appDevCfg = config.getAppDevCfg();// 开发者配置
        isSupportCtrlBulb = appDevCfg.isSupportCtrlBulb();// 是否支持控制灯泡
        List<CameraInfo> cameraInfoList = config.getCameraInfoList();
        if (null != cameraInfoList && cameraInfoList.size() > 0) {
            // mCameraId is used as a list position. With no cameras, rotateMode and irMode keep
            // their field defaults, VERTICAL_UP and AUTO.
            cameraInfo = cameraInfoList.get(mCameraId);
            rotateMode = cameraInfo.getRotateMode();
            irMode = cameraInfo.getIRMode();
        }
        if (appDevCfg.isSupportMultiLight()) {// 多光灯
            multi_light_rl.setVisibility(View.VISIBLE);
            // Bulb-capable devices show a schedule code from DeviceManager: 100 to 103 pick the
            // one-, three-, six- and ten-hour labels, 104 auto and 105 infrared. Any other code
            // leaves the label as the layout set it.
            if (isSupportCtrlBulb) {
                int code = DeviceManager.getInstance().getLightScheduleCode(mDeviceId);
                switch (code) {
                    case 100:
                        multi_light_tv.setText(R.string.open_white_light_one_hour_label);
                        break;
                    case 101:
                        multi_light_tv.setText(R.string.open_white_light_three_hour_label);
                        break;
                    case 102:
                        multi_light_tv.setText(R.string.open_white_light_six_hour_label);
                        break;
                    case 103:
                        multi_light_tv.setText(R.string.open_white_light_ten_hour_label);
                        break;
                    case 104:
                        multi_light_tv.setText(R.string.light_auto_mode);
                        break;
                    case 105:
                        multi_light_tv.setText(R.string.light_infrared_mode);
                        break;
                }
            } else {
                // Other devices label the row from the camera's IR mode; any value other than IR
                // or FULLCOLOR reads as auto.
                if (irMode == IRMode.IR.intValue()) {// 红外
                    multi_light_tv.setText(R.string.light_infrared_mode);
                } else if (irMode == IRMode.FULLCOLOR.intValue()) {// 彩色
                    multi_light_tv.setText(R.string.light_colorful_mode);
                } else {// 自动
                    multi_light_tv.setText(R.string.light_auto_mode);
                }
            }
        } else {
            multi_light_rl.setVisibility(View.GONE);
        }
        if (audioOpenFlag) {
            audio_switch.setChecked(true);
        } else {
            audio_switch.setChecked(false);
        }
        // Only the two vertical modes are drawn. Any other rotate value leaves the summary and
        // both options as the layout set them.
        if (rotateMode == RotateMode.VERTICAL_UP.intValue()) {
            device_position_tv.setText(this.getString(R.string.setting_camera_position_up));

            position_up_view.setBackgroundResource(R.drawable.device_position_bg);
            position_up_iv.setImageResource(R.drawable.position_up);
            position_up_tv.setText(this.getString(R.string.setting_camera_position_up));

            position_down_view.setBackgroundResource(R.drawable.device_position_unselected_bg);
            position_down_iv.setImageResource(R.drawable.position_down_unselected);
            position_down_tv.setText(this.getString(R.string.setting_camera_position_up_down));
        } else if (rotateMode == RotateMode.VERTICAL_DOWN.intValue()) {
            device_position_tv.setText(this.getString(R.string.setting_camera_position_up_down));

            position_up_view.setBackgroundResource(R.drawable.device_position_unselected_bg);
            position_up_iv.setImageResource(R.drawable.position_up_unselected);
            position_up_tv.setText(this.getString(R.string.setting_camera_position_up));

            position_down_view.setBackgroundResource(R.drawable.device_position_bg);
            position_down_iv.setImageResource(R.drawable.position_down);
            position_down_tv.setText(this.getString(R.string.setting_camera_position_up_down));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1000 comes from MultiLightSettingActivity and 1001 from MultiLightSettingActivityEx,
        // matching the request codes used in onClick.
        switch (requestCode) {
            case 1000:
                if (resultCode == Activity.RESULT_OK) {
                    // A missing ir_mode extra keeps the current irMode. With RESULT_OK, data is
                    // read without a null check.
                    irMode = data.getIntExtra("ir_mode", irMode);
                    if (irMode == IRMode.IR.intValue()) {
                        multi_light_tv.setText(R.string.light_infrared_mode);
                    } else if (irMode == IRMode.FULLCOLOR.intValue()) {
                        multi_light_tv.setText(R.string.light_colorful_mode);
                    } else {
                        multi_light_tv.setText(R.string.light_auto_mode);
                    }
                }
                break;
            case 1001:
                if (resultCode == Activity.RESULT_OK) {
                    // A missing light_interval extra defaults to 104, which shows the auto label.
                    // The code is only displayed, not stored in a field.
                    int lightScheduleCode = data.getIntExtra("light_interval", 104);
                    switch (lightScheduleCode) {
                        case 100:
                            multi_light_tv.setText(R.string.open_white_light_one_hour_label);
                            break;
                        case 101:
                            multi_light_tv.setText(R.string.open_white_light_three_hour_label);
                            break;
                        case 102:
                            multi_light_tv.setText(R.string.open_white_light_six_hour_label);
                            break;
                        case 103:
                            multi_light_tv.setText(R.string.open_white_light_ten_hour_label);
                            break;
                        case 104:
                            multi_light_tv.setText(R.string.light_auto_mode);
                            break;
                        case 105:
                            multi_light_tv.setText(R.string.light_infrared_mode);
                            break;
                    }
                }
                break;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Asks the cache to reload this device's config before closing, as the title-bar back
        // does.
        DeviceConfigCache.getInstance().loadDeviceConfig(mDeviceId);// 重新加载配置信息
        finish();
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Only the audio switch is handled. Its new state is kept in audioOpenFlag and is not sent
        // anywhere in this method.
        int id = buttonView.getId();
        switch (id) {
            case R.id.audio_switch:// 声音采集开关
                audioOpenFlag = isChecked;
                break;
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.back_layout:
                DeviceConfigCache.getInstance().loadDeviceConfig(mDeviceId);// 重新加载配置信息
                finish();
                break;
            case R.id.device_position_rl:// 设备位置
                // The picker panel and its background overlay are always shown and hidden
                // together.
                if (device_position_select_layout.getVisibility() == View.VISIBLE) {
                    device_position_select_bg.setVisibility(View.GONE);
                    device_position_select_layout.setVisibility(View.GONE);
                } else {
                    device_position_select_bg.setVisibility(View.VISIBLE);
                    device_position_select_layout.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.close_select_imgBtn:
                device_position_select_bg.setVisibility(View.GONE);
                device_position_select_layout.setVisibility(View.GONE);
                // On close, the summary text is resynced to rotateMode, which the position clicks
                // below may have changed.
                if (rotateMode == RotateMode.VERTICAL_UP.intValue()) {
                    device_position_tv.setText(this.getString(R.string.setting_camera_position_up));

                } else if (rotateMode == RotateMode.VERTICAL_DOWN.intValue()) {
                    device_position_tv.setText(this.getString(R.string.setting_camera_position_up_down));

                }

                break;
            case R.id.position_up_view:
                // Choosing a position updates rotateMode and the highlight at once but leaves the
                // panel open until it is closed.
                rotateMode = RotateMode.VERTICAL_UP.intValue();
                device_position_tv.setText(this.getString(R.string.setting_camera_position_up));

                position_up_view.setBackgroundResource(R.drawable.device_position_bg);
                position_up_iv.setImageResource(R.drawable.position_up);
                position_up_tv.setText(this.getString(R.string.setting_camera_position_up));

                position_down_view.setBackgroundResource(R.drawable.device_position_unselected_bg);
                position_down_iv.setImageResource(R.drawable.position_down_unselected);
                position_down_tv.setText(this.getString(R.string.setting_camera_position_up_down));

                break;
            case R.id.position_down_view:
                rotateMode = RotateMode.VERTICAL_DOWN.intValue();
                device_position_tv.setText(this.getString(R.string.setting_camera_position_up_down));

                position_up_view.setBackgroundResource(R.drawable.device_position_unselected_bg);
                position_up_iv.setImageResource(R.drawable.position_up_unselected);
                position_up_tv.setText(this.getString(R.string.setting_camera_position_up));

                position_down_view.setBackgroundResource(R.drawable.device_position_bg);
                position_down_iv.setImageResource(R.drawable.position_down);
                position_down_tv.setText(this.getString(R.string.setting_camera_position_up_down));
                break;
            case R.id.multi_light_rl:
                // Each branch uses its own request code so onActivityResult knows which extra to
                // read. Bulb-capable devices pass only the device id; others also pass the current
                // irMode.
                if (isSupportCtrlBulb) {
                    Intent intent = new Intent(DeviceConfigSettingActivity.this, MultiLightSettingActivityEx.class);
                    intent.putExtra("deviceId", mDeviceId);
                    startActivityForResult(intent, 1001);
                } else {
                    Intent intent = new Intent(DeviceConfigSettingActivity.this, MultiLightSettingActivity.class);
                    intent.putExtra("ir_mode", irMode);
                    intent.putExtra("deviceId", mDeviceId);
                    startActivityForResult(intent, 1000);
                }

                break;
            case R.id.option_layout:
                // Shows a progress dialog, then asks RequestManager to wake the device and wait,
                // with a DeviceConfigSaveListener bound to this activity receiving the outcome.
                progressDialogs();
                RequestManager.getInstance().awakeDeviceAndWait(mDeviceId, new DeviceConfigSaveListener(this));
                break;

        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The custom title must be requested before the setContentView call that follows.
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        setContentView(R.layout.device_config_main);
        customTitleBar(R.layout.custom_title_bar_main, R.string.device_setting_label,
                R.string.back_nav_item, R.string.save_btn, 0);

        // initView needs the views bound during setContentView, and initData then fills those
        // views from the cached config.
        initView();
        initData();
    }

}

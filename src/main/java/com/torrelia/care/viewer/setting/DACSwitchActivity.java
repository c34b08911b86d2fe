/*
 * Lets the user pick one of three switch states (no change, on, off) for one DAC entry of a scene,
 * or for the scene's device setting, and writes that choice into the SceneInfo before closing.
 * onCreate reads the device id, scene id, current open flag, DAC id and type and the
 * device-setting flag from the launching Intent, then initView binds the three rows and checks the
 * toggle that matches openFlag. A row click updates the toggles and openFlag and calls saveConfig
 * at once, which edits the SceneInfo returned by SceneDacManager, sets RESULT_OK and finishes.
 * Back navigation finishes without setting a result.
 */
package com.torrelia.care.viewer.setting;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.ToggleButton;

import com.ixvevan.client.bean.DacSetting;
import com.ixvevan.client.bean.DeviceSetting;
import com.ixvevan.client.bean.SceneDacSetting;
import com.ixvevan.client.bean.SceneInfo;
import com.ixvevan.client.constant.DACSwitchStatus;
import com.ixvevan.client.constant.SceneID;
import com.torrelia.care.viewer.R;
import com.torrelia.care.viewer.main.BaseActivity;
import com.torrelia.framwork.device2.SceneDacManager;

public class DACSwitchActivity extends BaseActivity {
    /**
     * 无变化按钮
     */
    private ToggleButton switch_no_change_toggle;
    /**
     * 开按钮
     */
    private ToggleButton switch_on_toggle;
    /**
     * 关按钮
     */
    private ToggleButton switch_off_toggle;

    /**
     * The row layouts are the click targets. The toggles inside them only show state, and each
     * click sets all three toggles so exactly one is checked.
     */
    private RelativeLayout switch_no_change_rl;
    /**
     * 开rl
     */
    private RelativeLayout switch_on_rl;

    private RelativeLayout switch_off_rl;

    /**
     * deviceId
     */
    private String deviceId;

    /**
     * 情景模式id
     */
    private int sceneId;

    /**
     * 开关状态
     */
    private int openFlag;

    /**
     * dac id
     */
    private long dacId;

    /**
     * dac 类型
     */
    private int dacType;

    /**
     * 是否设备配置
     */
    private boolean isDeviceSetting;

    /**
     * 初始化界面
     */
    private void initView() {

        switch_no_change_toggle = findViewById(R.id.switch_no_change_toggle);

        switch_on_toggle = findViewById(R.id.switch_on_toggle);

        switch_off_toggle = findViewById(R.id.switch_off_toggle);

        switch_no_change_rl = findViewById(R.id.switch_no_change_rl);

        switch_on_rl = findViewById(R.id.switch_on_rl);

        switch_off_rl = findViewById(R.id.switch_off_rl);

        switch_no_change_rl.setOnClickListener(this);

        switch_on_rl.setOnClickListener(this);

        switch_off_rl.setOnClickListener(this);

        // Any openFlag other than NOTENABLE or OPEN, including an unknown value, falls through to
        // the off toggle.
        if (openFlag == DACSwitchStatus.NOTENABLE.intValue()) {// 未设置情景

            switch_no_change_toggle.setChecked(true);

            switch_on_toggle.setChecked(false);

            switch_off_toggle.setChecked(false);

        } else if (openFlag == DACSwitchStatus.OPEN.intValue()) {// 设置为开

            switch_no_change_toggle.setChecked(false);

            switch_on_toggle.setChecked(true);

            switch_off_toggle.setChecked(false);

        } else { // 设置为关

            switch_no_change_toggle.setChecked(false);

            switch_on_toggle.setChecked(false);

            switch_off_toggle.setChecked(true);
        }
    }

    /**
     * 保存设置
     */
    private void saveConfig() {
        // 在退出这个界面的时候要更新情景
        SceneInfo sceneinfo = SceneDacManager.getInstance().getSceneInfo(deviceId, sceneId);

        // When no scene is found, nothing is edited, but the screen still returns RESULT_OK below.
        if (null != sceneinfo) {

            // For a scene-level DAC, the first entry whose id and type both match gets the new
            // flag. The break stops the loop at that entry even when its DacSetting is null, so
            // later duplicates are never touched.
            if (!isDeviceSetting) {
                if (sceneinfo.getSceneDacSettingList() != null) {
                    for (SceneDacSetting info : sceneinfo.getSceneDacSettingList()) {
                        if (info.getDacId() == dacId && info.getDacType() == dacType) {
                            DacSetting setting = info.getDacSetting();
                            if (setting != null) {
                                setting.setOpenFlag(openFlag);
                            }
                            break;
                        }
                    }
                }
            } else {

                // Device-setting mode ignores dacId and dacType and writes the flag to the scene's
                // single DeviceSetting.
                DeviceSetting info = sceneinfo.getDeviceSetting();

                if (info != null) {
                    info.setOpenFlag(openFlag);
                }

            }
        }

        // RESULT_OK is set without a data Intent, so the caller gets no value back with it.
        setResult(Activity.RESULT_OK);

        finish();
    }

    @Override
    public void onBackPressed() {
        // This calls neither super nor setResult, so the caller receives RESULT_CANCELED and
        // saveConfig never runs.
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.back_layout:

                // The title-bar back also closes without calling saveConfig.
                finish();

                break;

            case R.id.switch_no_change_rl:

                // 未设置
                switch_no_change_toggle.setChecked(true);

                switch_on_toggle.setChecked(false);

                switch_off_toggle.setChecked(false);

                // Each choice is saved immediately and closes the screen; there is no separate
                // confirm step.
                openFlag = DACSwitchStatus.NOTENABLE.intValue();

                saveConfig();// 跳转界面的情况
                break;

            case R.id.switch_off_rl:
                // 关闭
                switch_no_change_toggle.setChecked(false);

                switch_on_toggle.setChecked(false);

                switch_off_toggle.setChecked(true);
                openFlag = DACSwitchStatus.CLOSE.intValue();

                saveConfig();// 跳转界面的情况

                break;

            case R.id.switch_on_rl:

                // 打开
                switch_no_change_toggle.setChecked(false);

                switch_on_toggle.setChecked(true);

                switch_off_toggle.setChecked(false);
                openFlag = DACSwitchStatus.OPEN.intValue();

                saveConfig();// 跳转界面的情况

                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The custom title feature must be requested before the content view is set, or the window
        // throws.
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sensor_switch_setting_layout);
        customTitleBar(R.layout.custom_title_bar_main, R.string.scheduled_record_controller_span_switcher,
                R.string.back_nav_item, 0, 2);

        deviceId = getIntent().getStringExtra("deviceId");// 查询的条件

        sceneId = getIntent().getIntExtra("scene_id", SceneID.NO_MODE.intValue());

        // A missing extra defaults to CLOSE, so the off toggle is shown.
        openFlag = getIntent().getIntExtra("dac_open_flag", DACSwitchStatus.CLOSE.intValue());

        // dac_id and dac_type both fall back to -1 when their extras are missing.
        dacId = getIntent().getLongExtra("dac_id", -1);

        dacType = getIntent().getIntExtra("dac_type", -1);

        // 是否设备配置
        isDeviceSetting = getIntent().getBooleanExtra("intent_is_device_setting", false);

        // This runs after the extras are read because the initial toggle state depends on
        // openFlag.
        initView();// 初始化界面
    }
}

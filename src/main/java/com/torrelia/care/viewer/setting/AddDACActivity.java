/*
 * Screen for naming a newly added peripheral of one type on one device. Intent extras supply the
 * device id, peripheral id and type. The type chooses the default-name list, title, icon and
 * tracking label. The names fill a three-column grid whose taps go to SensorSelectListener. Saving
 * sends the name and enabled push, SMS and alarm settings to the device through HMViewer. It
 * mirrors them into DeviceConfigCache, updates SceneDacManager, posts StatusHolder(1008), records
 * the pairing in preferences and finishes. The next button also opens AssociatedCameraActivity.
 * The back key is consumed, so the user leaves by saving.
 */
package com.torrelia.care.viewer.setting;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixvevan.client.bean.DacInfo;
import com.ixvevan.client.bean.DacSetting;
import com.ixvevan.client.business.HMViewer;
import com.ixvevan.client.constant.DACDevice;
import com.ixvevan.client.constant.DACSwitchStatus;
import com.ixvevan.client.constant.PushType;
import com.torrelia.care.modelBean.PairInfo;
import com.torrelia.care.viewer.R;
import com.torrelia.care.viewer.adapter.SingleTextAdapter;
import com.torrelia.care.viewer.analytics.EventTracker;
import com.torrelia.care.viewer.main.BaseActivity;
import com.torrelia.care.viewer.model.ValueHolder;
import com.torrelia.care.viewer.widget.BaseRecyclerAdapter;
import com.torrelia.framwork.device.DeviceConfigCache;
import com.torrelia.framwork.event.StatusHolder;
import com.torrelia.framwork.device2.SceneDacManager;
import com.torrelia.framwork.util.PreferenceStore;
import com.torrelia.framwork.util.StringUtils;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

public class AddDACActivity extends BaseActivity {
    EditText sensor_name_et;
    private Button mNextStep;
    /**
     * -1 when the intent has no "dac_type" extra.
     */
    private int dacType;
    /**
     * -1L when the intent has no "dac_id" extra.
     */
    private long dacId;
    private String mDeviceId;
    /**
     * Always equal to mDeviceId after initData. It is sent to AssociatedCameraActivity and written
     * into matching pair entries.
     */
    private String mPairDeviceId;
    /**
     * Stays null when the type matches no case, and then no name grid is built.
     */
    private String[] mDefaultNameArray;
    private ImageView dac_type_iv;
    private TextView title_tv;
    /**
     * Stays 0 for unmatched types; the next button still passes it as the "ICON" extra.
     */
    private int imgResID;
    private InputMethodManager inputMethodManager;
    private RecyclerView mRecyclerView;
    /**
     * Re-read and trimmed from the text field on each save click.
     */
    private String dacName; //dac名称

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.add_dac_layout);
        // initData must run first, because initView switches on dacType and uses
        // inputMethodManager.
        initData();
        initView();

    }

    private void initData() {
        mDeviceId = getIntent().getStringExtra("deviceId");
        mPairDeviceId = mDeviceId;
        dacId = getIntent().getLongExtra("dac_id", -1L);
        dacType = getIntent().getIntExtra("dac_type", -1);
        inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
    }

    private void initView() {
        title_tv = (TextView) findViewById(R.id.title);
        sensor_name_et = (EditText) findViewById(R.id.dac_name_et);
        dac_type_iv = (ImageView) findViewById(R.id.dac_type_iv);
        mNextStep = (Button) findViewById(R.id.reset_next_btn);
        findViewById(R.id.option_tv).setVisibility(View.GONE);
        mNextStep.setOnClickListener(this);
        // The back area is hidden, and onKeyDown swallows the back key as well.
        findViewById(R.id.back_layout).setVisibility(View.INVISIBLE);
        findViewById(R.id.option_layout).setOnClickListener(this);
        ((TextView) findViewById(R.id.option_tv)).setText(R.string.save_btn);
        sensor_name_et.setFocusable(true);
        sensor_name_et.setFocusableInTouchMode(true);
        sensor_name_et.requestFocus();
        mRecyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        Log.e("dacdevice11", DACDevice.valueOfInt(dacType) + "");
        // Opens the keyboard on the name field at once.
        inputMethodManager.showSoftInput(sensor_name_et, InputMethodManager.SHOW_FORCED);
        // Each matched case loads a default-name array, sets the title and icon, keeps the icon id
        // for the next screen and records a tracking label. The default case leaves all of them
        // unset.
        switch (DACDevice.valueOfInt(dacType)) {
            case PIR:
                getResourcesArray(R.array.infraredName);
                title_tv.setText(R.string.setting_body_sensor_label);
                dac_type_iv.setImageResource(R.drawable.edit_body_sensor_name);
                imgResID = R.drawable.edit_body_sensor_name;
                EventTracker.trackAddDac(this, "人体感应器");
                break;
            case DOOR_SWITCH:
                getResourcesArray(R.array.magnetismName);
                title_tv.setText(R.string.setting_gate_sensor_label);
                dac_type_iv.setImageResource(R.drawable.edit_gate_sensor_name);
                imgResID = R.drawable.edit_gate_sensor_name;
                EventTracker.trackAddDac(this, "门磁");
                break;
            case SMOKE_TRANSDUCER:
                getResourcesArray(R.array.smokeName);
                title_tv.setText(R.string.setting_smoke_sensor_label);
                dac_type_iv.setImageResource(R.drawable.edit_smoke_sensor_name);
                imgResID = R.drawable.edit_smoke_sensor_name;
                EventTracker.trackAddDac(this, "烟感");
                break;
            case GAS_SENSOR:
                getResourcesArray(R.array.gasName);
                title_tv.setText(R.string.setting_gas_sensor_label);
                dac_type_iv.setImageResource(R.drawable.edit_gas_sensor_name);
                imgResID = R.drawable.edit_gas_sensor_name;
                EventTracker.trackAddDac(this, "燃气报警器");
                break;
            case JACK:
                getResourcesArray(R.array.socketName);
                title_tv.setText(R.string.outlet_base_type_label);
                dac_type_iv.setImageResource(R.drawable.edit_outlet_type_1);
                imgResID = R.drawable.edit_outlet_type_1;
                EventTracker.trackAddDac(this, "插座");
                break;
            case DOORBELL:
                imgResID = R.drawable.doorbell;
                getResourcesArray(R.array.doorbellName);
                title_tv.setText(R.string.doorbell_label);
                dac_type_iv.setImageResource(R.drawable.doorbell);
                EventTracker.trackAddDac(this, "门铃");
                break;
            default:
                break;
        }
        // The grid is built only after a case has loaded names.
        if (mDefaultNameArray != null)
            initRecyclerView();
    }

    private void initRecyclerView() {
        // Three columns, so for example seven default names fill three rows.
        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        List<ValueHolder> dataList = getData();
        // The adapter and the listener each get their own list built from the same array, in the
        // same order, so a clicked position maps to the same name in both.
        BaseRecyclerAdapter<ValueHolder> adapter = new SingleTextAdapter(this, getData(), R.layout.scene_name_item_layout);
        mRecyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new SensorSelectListener(this, dataList));
    }

    private List<ValueHolder> getData() {
        List<ValueHolder> valueHolderList = new ArrayList<>();
        // One ValueHolder per default name, in array order; this needs mDefaultNameArray to be
        // non-null.
        for (int i = 0; i < mDefaultNameArray.length; i++) {
            ValueHolder valueHolder = new ValueHolder();
            valueHolder.setValue(mDefaultNameArray[i]);
            valueHolderList.add(valueHolder);
        }
        return valueHolderList;
    }


    private void getResourcesArray(int resId) {
        mDefaultNameArray = getResources().getStringArray(resId);
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consuming KEYCODE_BACK keeps the user on this screen until a name is saved.
        if (keyCode == KeyEvent.KEYCODE_BACK)
            return true;
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            // Saves the name and then opens the camera-association screen. addDAC calls finish(),
            // but startActivity still runs because finish only schedules the activity's teardown.
            case R.id.reset_next_btn:
                dacName = sensor_name_et.getText().toString().trim();
                if (StringUtils.isEmpty(dacName)) {
                    showToast(R.string.periphera_add_sensor_name_tips);
                    return;
                }
                addDAC();

                Intent intent = new Intent(AddDACActivity.this, AssociatedCameraActivity.class);
                intent.putExtra("ICON", imgResID);
                intent.putExtra("DEVICE_ID", mPairDeviceId);
                startActivity(intent);
                break;
            // Unlike the next button, this path calls addDAC only when mDeviceId is non-empty, and
            // it opens no further screen.
            case R.id.option_layout:
                dacName = sensor_name_et.getText().toString().trim();
                if (StringUtils.isEmpty(dacName)) {
                    showToast(R.string.periphera_add_sensor_name_tips);
                } else {
                    if (!TextUtils.isEmpty(mDeviceId)) {
                        addDAC();
                    }
                }
                break;
        }

    }


    private void addDAC() {
        // Sends the name and then switches push (as text), SMS and alarm on for this peripheral on
        // the device.
        HMViewer.getInstance().getHmViewerDevice().setDACName(mDeviceId, dacType, dacId, dacName);
        HMViewer.getInstance().getHmViewerDevice().setDACPushConfig(mDeviceId, dacType, dacId, DACSwitchStatus.OPEN.intValue(), PushType.PUSH_TXT.intValue());
        HMViewer.getInstance().getHmViewerDevice().setDACSMSFlag(mDeviceId, dacType, dacId, DACSwitchStatus.OPEN.intValue());
        HMViewer.getInstance().getHmViewerDevice().setDACAlarmFlag(mDeviceId, dacType, dacId, DACSwitchStatus.OPEN.intValue());
        // Only doorbells also get a push sound type, set to 1.
        if (dacType == DACDevice.DOORBELL.intValue())
            HMViewer.getInstance().getHmViewerDevice().setDACPushWavType(mDeviceId, dacType, dacId, 1);
        // The cache config for mDeviceId is used directly. Its list is edited in place so that
        // other screens reading the cache see the new peripheral.
        List<DacInfo> dacInfos = DeviceConfigCache.getInstance().getDeviceConfig(mDeviceId).getDacInfoList();
        if (dacInfos != null) {
            DacInfo dacInfo = null;
            // The entry is matched on both type and id; when nothing matches, a new entry is
            // appended below.
            for (DacInfo dac : dacInfos) {
                if (dac.getDacType() == dacType && dac.getDacId() == dacId) {
                    dacInfo = dac;
                    break;
                }
            }
            if (dacInfo == null) {
                dacInfo = new DacInfo();
                dacInfos.add(dacInfo);
            }
            dacInfo.setDacId(dacId);
            dacInfo.setDacType(dacType);
            dacInfo.setDacName(dacName);
            // A fresh DacSetting replaces any earlier one and holds the same values just sent to
            // the device.
            DacSetting dacSetting = new DacSetting();
            dacSetting.setOpenFlag(DACSwitchStatus.OPEN.intValue());
            dacSetting.setPushFlag(DACSwitchStatus.OPEN.intValue());
            dacSetting.setPushType(PushType.PUSH_TXT.intValue());
            dacSetting.setSMSFlag(DACSwitchStatus.OPEN.intValue());
            dacInfo.setDacSetting(dacSetting);
            dacInfo.setEnableFlag(true);
        }
        // The steps after the cache update run in order: scene flags, then the 1008 status event,
        // the pair record, and finally closing the screen.
        SceneDacManager.getInstance().updateDacOpenFlag(mDeviceId, dacId, dacType);
        EventBus.getDefault().post(new StatusHolder(1008));
        savePairInfo();
        finish();
    }

    /**
     * Appends an entry whose ring id is dacId and whose device id is mDeviceId. It then saves the
     * whole list under the key mDeviceId in the "sp_pair_info" store.
     */
    private void newPairInfo(List<PairInfo> pairInfos) {
        PairInfo pi = new PairInfo();
        pi.setRingId(dacId);
        pi.setDeviceId(mDeviceId);
        pairInfos.add(pi);
        PreferenceStore.getPreferences(AddDACActivity.this, "sp_pair_info")
                .saveList(mDeviceId, pairInfos);
    }

    /**
     * Updates or inserts the pair entry whose ring id equals dacId. For example, a stored list
     * [ring 5] with dacId 7 becomes [ring 5, ring 7], while dacId 5 keeps one entry and rewrites
     * its device id to mPairDeviceId. This relies on getList returning a list rather than null.
     */
    private void savePairInfo() {
        PreferenceStore preferenceStore = PreferenceStore.getPreferences(AddDACActivity.this, "sp_pair_info");
        List<PairInfo> pairInfoList = preferenceStore.getList(mDeviceId, PairInfo.class);
        // An empty list goes straight to an append, which is the same result the loop's not-found
        // path gives.
        if (pairInfoList.size() == 0) {
            newPairInfo(pairInfoList);
        } else {
            for (PairInfo pairInfo : pairInfoList) {
                // Only the first match is updated and saved; the method returns before looking at
                // any later entries.
                if (pairInfo.getRingId() == dacId) {
                    pairInfo.setDeviceId(mPairDeviceId);
                    PreferenceStore.getPreferences(AddDACActivity.this, "sp_pair_info")
                            .saveList(mDeviceId, pairInfoList);
                    return;
                }
            }
            newPairInfo(pairInfoList);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The page label is tracked from onResume to the matching onPageEnd in onPause.
        EventTracker.onPageStart("添加外设");
        EventTracker.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        EventTracker.onPageEnd("添加外设");
        EventTracker.onPause(this);
    }
}

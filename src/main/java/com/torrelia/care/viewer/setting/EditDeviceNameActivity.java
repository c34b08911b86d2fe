/*
 * Lets the user rename a camera. The name is typed into a 30-character field or picked from a
 * three-column grid of preset scene names. Save hands the text to a listener, which calls
 * checkNameNick. An empty name sends focus and the keyboard back to the field; any other name
 * wakes the device and waits. Once awake, changeDeviceName sets the name through HMViewer. On
 * success it updates the cached DeviceInfo, posts status 1020 with the name on EventBus, and
 * closes the screen.
 */
package com.torrelia.care.viewer.setting;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.ixvevan.client.bean.DeviceInfo;
import com.ixvevan.client.business.HMViewer;
import com.torrelia.care.viewer.R;
import com.torrelia.care.viewer.adapter.SingleTextAdapter;
import com.torrelia.care.viewer.analytics.EventTracker;
import com.torrelia.care.viewer.main.BaseActivity;
import com.torrelia.care.viewer.model.ValueHolder;
import com.torrelia.care.viewer.widget.BaseRecyclerAdapter;
import com.torrelia.framwork.base.RequestManager;
import com.torrelia.framwork.device.DeviceConfigCache;
import com.torrelia.framwork.event.StatusHolder;
import com.torrelia.framwork.l.NickNameThread;
import com.torrelia.framwork.util.DensityUtils;
import com.torrelia.framwork.util.StringUtils;
import com.torrelia.framwork.util.TextUtil;

import org.greenrobot.eventbus.EventBus;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

public class EditDeviceNameActivity extends BaseActivity {
    EditText camera_input;
    String mDeviceId;
    String sceneName;
    String[] umengName;
    private InputMethodManager imm;
    private Button update_camera;
    private NickNameThread mNickNameThread;
    private String devicesName;
    private DeviceInfo deviceInfo;
    private RecyclerView mRecyclerView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // A custom title must be requested before super.onCreate and setContentView. Android
        // rejects the request once content has been added.
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.edit_device_name);
        customTitleBar(R.layout.custom_title_bar_main, R.string.setting_page_camera_name,
                R.string.back_nav_item, 0, 2);
        // mDeviceId is read before initConfig, which looks the device up in DeviceConfigCache by
        // this id.
        mDeviceId = getIntent().getStringExtra("deviceId");
        initView();
        initConfig();
        initEvent();
    }
    private void initEvent(){
        update_camera.setOnClickListener(new EditDeviceNameSaveListener(this));
    }
    private void initConfig(){
        // The cached device config is dereferenced directly. Only a missing DeviceInfo is handled,
        // and it shows a toast and finishes the activity.
        deviceInfo = DeviceConfigCache.getInstance().getDeviceConfig(mDeviceId).getDeviceInfo();
        if (deviceInfo == null){
            showToast(R.string.warnning_request_failed);
            finish();
        }
    }
    private void initView(){
        ImageView clear_text = findViewById(R.id.clear_text);
        // The clear button starts hidden and is shown only when a name is passed in to prefill the
        // field.
        clear_text.setVisibility(View.INVISIBLE);
        camera_input = findViewById(R.id.camera_input);
        camera_input.addTextChangedListener(new DeviceNameTextWatcher(this));
        TextUtil.bindClearButton(camera_input,clear_text);
        devicesName = getIntent().getStringExtra("device_name");
        if (StringUtils.isNotEmpty(devicesName)) {
            camera_input.setText(devicesName);
            clear_text.setVisibility(View.VISIBLE);
            // Moves the cursor to the end of the prefilled name.
            camera_input.setSelection(camera_input.getText().toString().length());
        }
        mRecyclerView = findViewById(R.id.recycler_view);
        initRecyclerView();
        DensityUtils.limitInputLength(camera_input,30);
        update_camera = findViewById(R.id.update_camera);
        // imm is kept so checkNameNick can reopen the soft keyboard when the name is empty.
        imm = (InputMethodManager)this.getSystemService(INPUT_METHOD_SERVICE);
    }

    private void initRecyclerView(){
        mRecyclerView.setLayoutManager(new GridLayoutManager(this,3));
        List<ValueHolder> data = getData();
        // getData runs twice, so the adapter and the click listener hold separate lists. Both are
        // built from the same string array, so their positions match.
        BaseRecyclerAdapter<ValueHolder> singleTextAdapter = new SingleTextAdapter(this,getData(), R.layout.scene_name_item_layout);
        mRecyclerView.setAdapter(singleTextAdapter);
        singleTextAdapter.setOnItemClickListener(new EditDeviceNameSelectListener(this,data));
    }

    /**
     * Builds one ValueHolder for each resetSceneName entry, in array order. As a side effect it
     * reloads umengName, which is not read in this class.
     */
    private List<ValueHolder> getData(){
        String[] resetSceneName = getResources().getStringArray(R.array.resetSceneName);
        umengName = getResources().getStringArray(R.array.umengName);
        List<ValueHolder> list = new ArrayList<>();
        for (int i = 0; i < resetSceneName.length; i++) {
            ValueHolder valueHolder = new ValueHolder();
            valueHolder.setValue(resetSceneName[i]);
            list.add(valueHolder);
        }
        return list;
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.back_layout) {
            finish();
        }
    }

    final void checkNameNick(String deviceName){
        if (StringUtils.isEmpty(deviceName)) {
            camera_input.setFocusableInTouchMode(true);
            camera_input.requestFocus();
            imm.showSoftInput(camera_input, 0);
        } else {
            // The cancel listener is set on the inherited dialog before the wake request, so
            // cancelling it while waiting is handled.
            dialog.setOnCancelListener(new EditDeviceNameCancelListener(this));
            RequestManager.getInstance().awakeDeviceAndWait(mDeviceId,new EditDeviceNameDeviceListener(this,deviceName));
        }
    }

    /**
     * The URL-decoding step only logs the decoded length. A decode error is printed and ignored,
     * and the raw name is what gets saved.
     */
    final void changeDeviceName(final String name) {
        Log.i(TAG, "changeDeviceName: "+name+","+name.length());
        try {
            String encode = URLDecoder.decode(name,"UTF-8");
            Log.i(TAG, "changeDeviceName: result:"+encode.length());
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            e.printStackTrace();
        }
        // A return value of 0 from setDeviceName counts as success; any other value shows the
        // failure toast and keeps the screen open.
        final boolean result = HMViewer.getInstance().getHmViewerDevice().setDeviceName(mDeviceId, name) == 0;
        if (result) {
            // set success
            showToast(R.string.warnning_save_successfully);
            // The cached DeviceInfo is updated so screens that read the cache see the new name.
            // Status 1020 tells EventBus subscribers about the change.
            deviceInfo.setDeviceName(name);
            StatusHolder<String> deviceName = new StatusHolder<>(1020, name);
            EventBus.getDefault().post(deviceName);
            finish();
        } else {
            showToast(R.string.warnning_request_failed);
        }
    }

    protected void onPause() {
        super.onPause();
        // Page tracking is paired: onResume starts the page and onPause ends it under the same
        // page name.
        EventTracker.onPageEnd("摄像机名称");
        EventTracker.onPause(this);
    }

    protected void onResume() {
        super.onResume();
        EventTracker.onPageStart("摄像机名称");
        EventTracker.onResume(this);
    }

}

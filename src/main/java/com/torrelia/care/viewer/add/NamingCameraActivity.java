/*
 * Screen where a newly added camera gets its name, typed or picked from a three-column grid of
 * preset names. Next with a non-empty name shows a progress dialog and wakes the device through
 * RequestManager with CheckNameCallback. setDeviceName then stores the name, sends a time zone
 * request, schedules the return to the main screen and posts a StatusHolder event with code 1000
 * for the device. When listenCanUse is true, a DeviceStateEvent reporting this device as CANUSE
 * also triggers setDeviceName. The return waits 4000 ms and asks for a data plan first when the
 * device is in SIM mode.
 */
package com.torrelia.care.viewer.add;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;

import app.annotation.Marker;

import com.ixvevan.client.bean.DeviceInfo;
import com.ixvevan.client.business.HMViewer;
import com.ixvevan.client.constant.DevicePresenceState;
import com.torrelia.care.viewer.R;
import com.torrelia.care.viewer.adapter.SingleTextAdapter;
import com.torrelia.care.viewer.main.BaseActivity;
import com.torrelia.care.viewer.model.ValueHolder;
import com.torrelia.care.viewer.request.SetTimeZoneRequest;
import com.torrelia.care.viewer.widget.BaseRecyclerAdapter;
import com.torrelia.framwork.base.RequestManager;
import com.torrelia.framwork.bean.DeviceStateEvent;
import com.torrelia.framwork.device2.NetworkManager;
import com.torrelia.framwork.event.StatusHolder;
import com.torrelia.framwork.l.NickNameThread;
import com.torrelia.framwork.util.DateUtils;
import com.torrelia.framwork.util.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Marker
public class NamingCameraActivity extends BaseActivity {
    EditText camera_input;
    String deviceName;
    /**
     * Main-looper handler used only for the delayed return to the main screen.
     */
    Handler handler = new Handler(Looper.getMainLooper());

    private InputMethodManager imm;

    /**
     * Gate for onDeviceStateEvent: setDeviceName runs from a state event only while this is true.
     */
    boolean listenCanUse;
    private Button next_btn;

    String mDeviceId;

    private NickNameThread mNickNameThread;

    private RecyclerView mRecyclerView;

    /**
     * Installs a cancel listener on the inherited progress dialog, then asks RequestManager to
     * wake the device and report to CheckNameCallback.
     */
    final void checkNameNick() {
        dialog.setOnCancelListener(new DismissCancelListener(this));

        RequestManager.getInstance().awakeDeviceAndWait(mDeviceId, new CheckNameCallback(this));
    }

    /**
     * One ValueHolder per entry of the sceneName string array, in array order.
     */
    private List<ValueHolder> getData() {
        String[] stringArray = getResources().getStringArray(R.array.sceneName);
        List datas = new ArrayList();

        for (int index = 0; index < stringArray.length; ++index) {
            ValueHolder valueHolder = new ValueHolder();
            valueHolder.setValue(stringArray[index]);
            datas.add(valueHolder);
        }

        return datas;
    }

    private void initEvent() {
        next_btn.setOnClickListener(view -> {
            deviceName = camera_input.getText().toString().trim();
            // A name that is empty after trimming keeps the user here: the input takes focus and
            // the soft keyboard opens.
            if (StringUtils.isEmpty(deviceName)) {
                camera_input.setFocusableInTouchMode(true);
                camera_input.requestFocus();
                imm.showSoftInput(camera_input, 0);
            } else {
                progressDialog(R.string.loading_label);
                checkNameNick();
            }

        });
    }

    private void initRecyclerView() {
        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        List data = getData();
        // getData runs twice, so the listener's list is a separate copy built from the same array;
        // positions in both match.
        BaseRecyclerAdapter adapter = new SingleTextAdapter(this, getData(), R.layout.scene_name_item_layout);
        mRecyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new SceneNameSelectListener(this, data));
    }

    private void initView() {
        imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        camera_input = findViewById(R.id.camera_input);
        camera_input.addTextChangedListener(new NameTextWatcher(this));
        next_btn = findViewById(R.id.next_btn);
        mRecyclerView = findViewById(R.id.recycler_view);
        initRecyclerView();
        findViewById(R.id.back_layout).setVisibility(View.GONE);
        findViewById(R.id.option_layout).setVisibility(View.GONE);
    }

    final void setDeviceName() {
        // The name is stored through HMViewer first, then the time zone request goes out with the
        // current date time and a null callback, so its result is not observed.
        HMViewer.getInstance().getHmViewerDevice().setDeviceName(mDeviceId, deviceName);
        (new SetTimeZoneRequest(this, mDeviceId, DateUtils.currentDateTime(), 28800, 1)).request(null);
        toMainActivity();
        EventBus.getDefault().post(new StatusHolder(1000, mDeviceId));
    }

    final void toMainActivity() {
        // Runs 4000 ms later on the main looper; in SIM mode it requests the data plan for the
        // card's ICCID and leaves the next step to SimCardCallback.
        handler.postDelayed(() -> {
            DeviceInfo deviceInfo = HMViewer.getInstance().getHmViewerDevice().getDeviceInfo(mDeviceId);
            if (deviceInfo.isSimMode()) {
                HashMap<String, String> params = new HashMap();
                params.put("iccid", deviceInfo.getSimCardID());
                NetworkManager.Companion.get(this).requestDataPlan(params, new SimCardCallback(this, deviceInfo));
            } else {
                // Without a SIM the screen goes back to the main activity and finishes.
                backToMainActivity();
                finish();
            }

        }, 4000L);
    }

    /**
     * After the default back handling, the delayed return to the main screen is still scheduled.
     */
    public void onBackPressed() {
        super.onBackPressed();
        toMainActivity();
    }

    protected void onCreate(Bundle bundle) {
        // The title feature is requested before super.onCreate and setContentView, as window
        // features must precede content.
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        super.onCreate(bundle);
        setContentView(R.layout.give_camera_name);
        customTitleBar(R.layout.custom_title_bar_main, R.string.client_ap_setting_change_ipc_info_title, R.string.back_nav_item, 0, 2);
        // The device id arrives under the "deviceId" extra; initView runs before initEvent, which
        // uses next_btn and the input manager it sets up.
        mDeviceId = getIntent().getStringExtra("deviceId");
        initView();
        initEvent();
    }

    protected void onDestroy() {
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeviceStateEvent(DeviceStateEvent deviceStateEvent) {
        String deviceId = deviceStateEvent.getDeviceId();
        // All three checks must pass: matching device id, listenCanUse set and a CANUSE state.
        if (deviceId.equals(mDeviceId) && listenCanUse && deviceStateEvent.getDeviceState() == DevicePresenceState.CANUSE.intValue()) {
            setDeviceName();
        }

    }
}

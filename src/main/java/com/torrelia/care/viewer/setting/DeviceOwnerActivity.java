/*
 * Requests an ownership invitation for one device and closes the screen once the device has left
 * the user's list. onCreate reads the group and device ids from the intent, and refreshQRCode
 * posts them with the user token. The reply goes to OwnerQrCallback, which holds this activity.
 * The title bar option opens a share sheet, and onShare records which platform was picked. When a
 * StatusHolder with status 1013 arrives and the device is missing from the reloaded list,
 * changeSuccess removes it from the shared adapter list, posts status 1040 and returns to the main
 * screen.
 */
package com.torrelia.care.viewer.setting;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;

import app.annotation.Marker;
import app.network.client.RetrofitClient;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback;

import com.torrelia.care.network.bean.HumanOwnerReq;
import com.torrelia.care.viewer.R;
import com.torrelia.care.viewer.adapter.DeviceListViewAdapter;
import com.torrelia.care.viewer.analytics.EventTracker;
import com.torrelia.care.viewer.main.BaseActivity;
import com.torrelia.framwork.bean.Device;
import com.torrelia.framwork.device2.DeviceManager;
import com.torrelia.framwork.event.StatusHolder;
import com.torrelia.framwork.util.StringUtils;

import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Marker
public class DeviceOwnerActivity extends BaseActivity implements ShareContentCustomizeCallback {
    String shareUrl;
    private DeviceManager deviceManager;
    private RetrofitClient retrofitManager;
    /**
     * Both ids are read from intent extras in onCreate and sent with every refresh request.
     * deviceId is also matched against device lists when a status event arrives.
     */
    private String groupId;
    private String deviceId;
    /**
     * Package-private rather than private, so other classes in this package can reach it.
     */
    ImageView qrcode_iv;
    private Button refresh_qrcode_btn;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must run before setContentView, because Android throws if a window feature is
        // requested after content has been added.
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        setContentView(R.layout.activity_device_owner);
        customTitleBar(R.layout.custom_title_bar_main, R.string.device_owner_qrcode_tips, R.string.back_nav_item, 0, 2);
        // The extras are read before refreshQRCode because the first request sends them. A missing
        // extra leaves the field null.
        groupId = getIntent().getStringExtra("groupId");
        deviceId = getIntent().getStringExtra("deviceId");
        retrofitManager = RetrofitClient.getInstance();
        deviceManager = DeviceManager.getInstance();
        initView();
        refreshQRCode();
    }

    private void initView() {
        qrcode_iv = (ImageView) findViewById(R.id.qrcode_iv);
        refresh_qrcode_btn = (Button) findViewById(R.id.refresh_qrcode_btn);
        // The activity itself is the listener, so taps on the refresh button arrive in onClick
        // below.
        refresh_qrcode_btn.setOnClickListener(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        EventTracker.onPageEnd("通过二维码邀请");
        EventTracker.onPause(this);
    }


    @Override
    protected void onResume() {
        super.onResume();
        EventTracker.onPageStart("通过二维码邀请");
        EventTracker.onResume(this);
    }


    private void refreshQRCode() {
        // The progress dialog is shown first. enqueue sends the request asynchronously, so this
        // method returns before OwnerQrCallback gets the reply.
        progressDialogs();
        HumanOwnerReq humanOwnerReq = new HumanOwnerReq();
        humanOwnerReq.setGid(groupId);
        humanOwnerReq.setDid(deviceId);
        humanOwnerReq.setUtoken(deviceManager.getUserToken());
        retrofitManager.createService().postTempGroup("https://api.example/temp/group", humanOwnerReq).enqueue(new OwnerQrCallback(this));
    }


    @Override
    public void onClick(View v) {
        // BaseActivity handles the click first. The switch then adds this screen's two actions,
        // and any other view id is ignored here.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.option_layout:
                showShare();
                break;
            case R.id.refresh_qrcode_btn:
                refreshQRCode();
                break;
            default:
                break;
        }
    }


    private void showShare() {
        OnekeyShare oks = new OnekeyShare();
        oks.disableSSOWhenAuthorize();

        Platform[] platformList = ShareSDK.getPlatformList();

        // Four named platforms are hidden from the sheet. Each other platform sets the same share
        // image path, so an image is attached only if at least one platform stays visible.
        for (Platform pl : platformList) {
            String platformName = pl.getName();
            if ("SinaWeibo".equals(platformName) || "Facebook".equals(platformName) || "Twitter".equals(platformName) || "GooglePlus".equals(platformName)) {
                oks.addHiddenPlatform(pl.getName());
            } else {
                oks.setImagePath(StringUtils.getShareImagePath());
            }
        }
        // 启动分享GUI
        oks.setShareContentCustomizeCallback(this);
        // show is called after the callback is registered, so onShare is already wired when the
        // user picks a platform.
        oks.show(this);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(StatusHolder status) {
        // The event is tracked for every status. Only status 1013 leads to the device check.
        EventTracker.trackOwnershipOnOff(this, "二维码展示");
        switch (status.getStatus()) {
            case 1013:
                // The list is reloaded with false. A null or empty list counts as the device being
                // gone.
                List<Device> devices = deviceManager.loadDevices(false);
                if (devices == null || devices.size() == 0) {
                    changeSuccess();
                    return;
                }
                // the ownership change is done once the device is gone from the list
                boolean flag = false;
                // For example, with devices A and B loaded and deviceId C, flag stays false and
                // changeSuccess runs. With deviceId A, the loop breaks on the first entry and
                // nothing happens.
                for (Device device : devices) {
                    if (deviceId.equals(device.getDeviceId())) {
                        flag = true;
                        break;
                    }
                }
                if (!flag) {
                    changeSuccess();
                }
                break;
        }
    }


    private void changeSuccess() {
        // Only the first entry with a matching id is removed from the static adapter list. Removal
        // goes through the iterator so the list is not changed under a for-each loop. A null or
        // empty list is skipped.
        if (null != DeviceListViewAdapter.deviceList && DeviceListViewAdapter.deviceList.size() > 0) {
            for (Iterator<Device> iterator = DeviceListViewAdapter.deviceList.iterator(); iterator.hasNext(); ) {
                Device temp = iterator.next();
                if (temp.getDeviceId().equals(deviceId)) {
                    iterator.remove();
                    break;
                }
            }
        }
        // Status 1040 carries the device id to other subscribers before this screen goes back to
        // the main activity and finishes.
        EventBus.getDefault().post(new StatusHolder(1040, deviceId));
        backToMainActivity();
        finish();
    }


    @Override
    public void onShare(Platform platform, Platform.ShareParams paramsToShare) {
        // OnekeyShare calls this with the chosen platform and its parameters. Two platform names
        // get their own tracking label, and the rest are only logged.
        Log.e("onShare11","" + platform.getName() +  "====" +  paramsToShare.toString());
        if ("Wechat".equals(platform.getName())) {
            EventTracker.trackOwnershipOnOff(this, "微信");

        } else if ("QQ".equals(platform.getName())) {
            EventTracker.trackOwnershipOnOff(this, "QQ");
        }
    }
}

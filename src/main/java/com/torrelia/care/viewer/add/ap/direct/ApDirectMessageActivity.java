/*
 * Shows the message list for a single device in hotspot mode. It wraps the deviceId extra in a
 * one-element device list, hands that list to MessageFragment, and places the fragment in the
 * content container.
 */
package com.torrelia.care.viewer.add.ap.direct;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.Window;

import com.torrelia.care.viewer.R;
import com.torrelia.care.viewer.message.MessageFragment;
import com.torrelia.framwork.bean.Device;

import java.util.ArrayList;
import java.util.List;

/**
 * 热点直连消息界面
 */
public class ApDirectMessageActivity extends FragmentActivity {
    private String mDeviceId;// 设备ID

    /*
         * Activity 创建
         */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ap_messagelist_main);// 设置布局
        // 取得ap参数
        Intent intent = getIntent();
        mDeviceId = intent.getStringExtra("deviceId");
        MessageFragment messageFragment = new MessageFragment();
        // Starts with capacity 0 and grows on add. Only the device id is set on the Device.
        List<Device> deviceList = new ArrayList<>(0);
        Device device = new Device();
        device.setDeviceId(mDeviceId);
        deviceList.add(device);
        // The list is set before the transaction is committed, so the fragment already holds it
        // when it is attached.
        messageFragment.setDeviceList(deviceList);// 传入deviceList
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.content, messageFragment);
        transaction.show(messageFragment);
        // Runs on every onCreate, so after a configuration change the restored fragment in the
        // container is replaced by this instance.
        transaction.commit();
    }
}

/*
 * Shows a QR code for sharing the device group passed in the intent, and can hand the share to the
 * OnekeyShare sheet. refreshQRCode posts a link request carrying the group id and its token, and
 * QrCodeGenerateCallback receives the answer asynchronously. That request is made on create and
 * again from the refresh button. onResume records how many users the group has; when a status 1013
 * event arrives, the count is taken again, both counts are logged and a share event is tracked.
 */
package com.torrelia.care.viewer.share;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.ixvevan.client.bean.Group;
import com.ixvevan.client.business.HMViewer;
import com.ixvevan.client.util.HMUtil;
import com.torrelia.care.network.bean.GenerateUrlReq;
import com.torrelia.care.viewer.R;
import com.torrelia.care.viewer.analytics.EventTracker;
import com.torrelia.care.viewer.main.BaseActivity;
import com.torrelia.framwork.device2.DeviceManager;
import com.torrelia.framwork.event.StatusHolder;
import com.torrelia.framwork.util.StringUtils;
import app.network.client.RetrofitClient;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.annotation.Marker;

@Marker
public class ShareByQrCodeActivity extends BaseActivity {
    private String groupId;
    private int mOdlSize;
    private String deviceId;
    /**
     * Package-visible, like qrcode_iv, so helper classes given this activity can reach them.
     */
    String shareUrl;
    ImageView qrcode_iv;
    private Button refresh_qrcode_btn;
    private RetrofitClient retrofitManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        setContentView(R.layout.share_qrcode_layout);
        customTitleBar(R.layout.custom_title_bar_main,
                R.string.share_by_qrcode_tips, R.string.back_nav_item, 0,
                2);
        Intent intent = getIntent();
        groupId = intent.getStringExtra("groupId");// 获取要分享的设备从上一页面穿过来的grouId
        deviceId = intent.getStringExtra("deviceId");
        retrofitManager = RetrofitClient.getInstance();
        initView();
        // The first code is requested as soon as the views exist, and every refresh shows the
        // progress dialog again.
        refreshQRCode();
    }

    private void initView() {
        qrcode_iv = (ImageView) findViewById(R.id.qrcode_iv);
        refresh_qrcode_btn = (Button) findViewById(R.id.refresh_qrcode_btn);
        refresh_qrcode_btn.setOnClickListener(this);
    }
    private void refreshQRCode() {
        progressDialogs();

        GenerateUrlReq req = new GenerateUrlReq();
    // BringBean is an inner class, so an instance has to be created through an existing req.
    GenerateUrlReq.BringBean bean = req.new BringBean();
        bean.setGid(groupId);
        bean.setGtoken(DeviceManager.getInstance().getGroupById(groupId));
        req.setBring(bean);
        req.setCompany_id("YOUR_COMPANY_ID");
        req.setProduct_id("YOUR_PRODUCT_ID");
        req.setType("bring");
        req.setMode("term");
        // %1$s puts the current language into the language query parameter. The call is enqueued,
        // so it runs off the UI thread and the callback handles its result.
        retrofitManager.createService()
                .generateShareLink(String.format("https://share-links.example/temp/links?language=%1$s", HMUtil.getCurLanguage()), req)
                .enqueue(new QrCodeGenerateCallback(this));
    }

    @Override
    public void onClick(View v) {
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
        oks.setShareContentCustomizeCallback(new QrCodeShareCustomizer(this));
        oks.disableSSOWhenAuthorize();

        Platform[] platformList = ShareSDK.getPlatformList();
        // Four named platforms are hidden. Every other platform sets the same image path again, so
        // the sheet gets an image only if at least one platform outside those four exists.
        for (Platform platform : platformList) {
            String name = platform.getName();
            if ("SinaWeibo".equals(name) || "Facebook".equals(name)
                    || "Twitter".equals(name) || "GooglePlus".equals(name)) {
                oks.addHiddenPlatform(platform.getName());
            } else {
                String path = StringUtils.getShareImagePath();
                oks.setImagePath(path);
            }
        }
        oks.show(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        EventTracker.onPageStart("\u901a\u8fc7\u4e8c\u7ef4\u7801\u9080\u8bf7");
        EventTracker.onResume(this);
        //获取设备未分享前分享用户的个数
        mOdlSize = getGroupList();
    }

    @Override
    protected void onPause() {
        super.onPause();
        EventTracker.onPageEnd("\u901a\u8fc7\u4e8c\u7ef4\u7801\u9080\u8bf7");
        EventTracker.onPause(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShareSuccess(StatusHolder statusHolder) {
        Log.e("ShareByQrCode1123", "type  " + statusHolder.getStatus() + "getData == " + statusHolder.getValue());
        // Statuses other than 1013 are only logged.
        if (statusHolder.getStatus() == 1013) {
            int newList = getGroupList();
            Log.e("ShareByQrCode11", "二维码分享成功 oldList = " + mOdlSize + "  newList = " + newList);
            EventTracker.trackDeviceShare(ShareByQrCodeActivity.this,
                    "成功", "", "二维码");
        }
    }

    //获取分享用户的个数
    private int getGroupList() {
        // Scans the signed-in user's groups for groupId and returns that group's member count. For
        // example, with group A of 3 users and group B of 1, a groupId of B gives 1; no match
        // gives 0.
        List<Group> groupList = HMViewer.getInstance().getHmViewerUser()
                .getGroupList();
        for (Group group : groupList) {
            if (groupId.equals(group.getGroupId())) {
                return group.getUserList().size();
            }
        }
        return 0;
    }
}

/*
 * Lists the users a device is shared with, lets the user rename or revoke each one, and leads to
 * the share-method chooser. refreshShareListView reloads shareUserList from DeviceManager by
 * deviceId and switches between the list and an empty placeholder. It runs from initView and on
 * status 1029 and 1019 events. Row clicks open an action sheet whose two items receive this
 * activity and the row position.
 */
package com.torrelia.care.viewer.share;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixvevan.client.bean.GrpMemUser;
import com.ixvevan.client.bean.UserVCardInfo;
import com.torrelia.care.modelBean.UserConfig;
import com.torrelia.care.view.ActionSheetDialog;
import com.torrelia.care.viewer.R;
import com.torrelia.care.viewer.analytics.EventTracker;
import com.torrelia.care.viewer.main.BaseActivity;
import com.torrelia.care.viewer.main.userconfig.UserConfigCache;
import com.torrelia.framwork.device2.DeviceManager;
import com.torrelia.framwork.event.StatusHolder;
import com.torrelia.framwork.util.PreferenceStore;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.annotation.Marker;

@Marker
public class ShareDeviceMainActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    RelativeLayout none_share_rl;
    private RelativeLayout share_device_rl;
    String groupId;
    ListView share_user_listview;
    List<GrpMemUser> shareUserList = new ArrayList<GrpMemUser>(0);
    ShareUserAdapter shareUserAdapter;
    private String deviceId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The custom title has to be requested before setContentView, so it comes ahead of
        // super.onCreate here.
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.share_main_layout);
        customTitleBar(R.layout.custom_title_bar_main,
                R.string.share_title, R.string.back_nav_item, 0,
                2);
        Intent intent = getIntent();
        groupId = intent.getStringExtra("groupId");// 获取要分享的设备从上一页面穿过来的grouId
        deviceId = intent.getStringExtra("deviceId");
        initView();
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.share_device_rl:
                Intent intent = new Intent(ShareDeviceMainActivity.this, ShareWaysActivity.class);
                // Copies every extra, including groupId and deviceId, so the chooser and the
                // screens it opens get the same values.
                intent.putExtras(getIntent());
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    private void initView() {
        share_device_rl = (RelativeLayout) findViewById(R.id.share_device_rl);
        share_device_rl.setOnClickListener(this);
        none_share_rl = (RelativeLayout) findViewById(R.id.none_share_rl);
        share_user_listview = (ListView) findViewById(R.id.share_user_listview);
        shareUserAdapter = new ShareUserAdapter();
        // The adapter is attached before the first refresh so that refreshShareListView can notify
        // it.
        share_user_listview.setAdapter(shareUserAdapter);
        share_user_listview.setOnItemClickListener(this);
        refreshShareListView();
    }

    /**
     * Reads shareUserList through the outer field on each call, so reassigning the list and
     * calling notifyDataSetChanged is enough to show new data.
     */
    class ShareUserAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return shareUserList.size();
        }

        @Override
        public Object getItem(int position) {
            return shareUserList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ShareUserViewHolder shareUserViewHolder = null;

            if (convertView == null) {
                convertView = LayoutInflater.from(ShareDeviceMainActivity.this).inflate(R.layout.share_user_item, null);
                shareUserViewHolder = new ShareUserViewHolder();
                shareUserViewHolder.userNameTv = (TextView) convertView.findViewById(R.id.user_name_tv);
                shareUserViewHolder.shareTimeTv = (TextView) convertView.findViewById(R.id.share_time_tv);
                convertView.setTag(shareUserViewHolder);
            } else {
                shareUserViewHolder = (ShareUserViewHolder) convertView.getTag();
            }

            GrpMemUser shareUser = shareUserList.get(position);
            // A null entry leaves the row's views as they were inflated or recycled.
            if (shareUser != null) {
                String userId = shareUser.getUserId();
                // The name is resolved in order: the value stored in PreferenceStore under the
                // user id, then the vCard nickname from UserConfigCache, then the default label.
                // Whichever of the last two is used is written back under that id. Because the
                // default label is stored too, a user with nothing cached keeps showing it on
                // later binds even after a vCard appears, since PreferenceStore is checked first.
                String mLocalNickName = PreferenceStore.getInstance(ShareDeviceMainActivity.this).getString(userId, "");
                if (TextUtils.isEmpty(mLocalNickName)) {
                    UserConfig mShareUserConfig = UserConfigCache.getInstance(ShareDeviceMainActivity.this).getUserConfig(userId);
                    if (mShareUserConfig != null) {
                        UserVCardInfo userVCardInfo = mShareUserConfig.getShareVCardInfo();
                        if (userVCardInfo != null) {
                            mLocalNickName = userVCardInfo.getNickname();
                            //将昵称保存到本地
                            PreferenceStore.getInstance(ShareDeviceMainActivity.this).putString(userId, mLocalNickName);
                        }
                    }
                }
                //仍无昵称时使用默认名称
                if (TextUtils.isEmpty(mLocalNickName)) {
                    mLocalNickName = getString(R.string.share_default_people_label);
                    //将昵称保存到本地
                    PreferenceStore.getInstance(ShareDeviceMainActivity.this).putString(userId, mLocalNickName);
                }
                shareUserViewHolder.userNameTv.setText(mLocalNickName);
            }
            return convertView;
        }

    }

    class ShareUserViewHolder {
        TextView userNameTv;
        TextView shareTimeTv;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
        // Both actions capture the user at the row position when the sheet opens, so a reload of the
        // list while the sheet is open does not change which user they act on.
        final ActionSheetDialog sheetDialog = new ActionSheetDialog(ShareDeviceMainActivity.this).builder();
        // The sheet can be dismissed with back or an outside tap without choosing anything.
        sheetDialog.setCancelable(true);
        sheetDialog.setCanceledOnTouchOutside(true);
        sheetDialog
                .addSheetItem(getString(R.string.change_nickname_label), ActionSheetDialog.SheetItemColor.Care,
                        new EditShareNickNameClickListener(ShareDeviceMainActivity.this, position))
                .addSheetItem(getResources().getString(R.string.share_cancel_authorize_btn), ActionSheetDialog.SheetItemColor.Care,
                        new ShareUserDeleteClickListener(ShareDeviceMainActivity.this, position)).show();
    }

    /**
     * OK passes the EditText itself, not its text, to NickNameConfirmListener along with userId,
     * so whatever has been typed by then is available to it. Cancel only closes the dialog.
     */
    final void openEditShareNickNameDialog(final String userId) {
        final EditText editText = new EditText(this);
        new AlertDialog.Builder(ShareDeviceMainActivity.this)
                .setTitle(getString(R.string.change_nickname_enter_new_name_tips))
                .setView(editText)
                .setPositiveButton(R.string.ok_btn, new NickNameConfirmListener(ShareDeviceMainActivity.this, editText, userId))
                .setNegativeButton(R.string.cancel_btn, null).show();

    }

    private void refreshShareListView() {
        // Users are looked up by deviceId, while the share screens work with groupId.
        shareUserList = DeviceManager.getInstance().getSharedUsers(deviceId);
        // A null or empty result hides the list and shows the placeholder. The adapter is notified
        // only when there are rows.
        if (shareUserList != null && shareUserList.size() > 0) {
            share_user_listview.setVisibility(View.VISIBLE);
            none_share_rl.setVisibility(View.GONE);
            //刷新列表信息
            shareUserAdapter.notifyDataSetChanged();
        } else {
            share_user_listview.setVisibility(View.GONE);
            none_share_rl.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 设备列表变化时刷新分享列表
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeviceListChanged(StatusHolder statusHolder) {
        // Both this status and 1019 below rebuild the list from DeviceManager; other statuses are
        // ignored.
        if (statusHolder.getStatus() == 1029) {
            refreshShareListView();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShareDeviceEvent(StatusHolder statusHolder){
        if(statusHolder.getStatus() == 1019){
            refreshShareListView();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The same page label is given to onPageStart here and to onPageEnd in onPause.
        EventTracker.onPageStart("\u5206\u4eab\u8bbe\u5907");
        EventTracker.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        EventTracker.onPageEnd("\u5206\u4eab\u8bbe\u5907");
        EventTracker.onPause(this);
    }
}

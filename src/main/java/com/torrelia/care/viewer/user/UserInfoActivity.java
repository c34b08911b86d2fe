/*
 * Shows the signed-in owner's profile and links out to the screens that change it. The profile
 * covers the nickname, the bound phone number and, after a third-party login, a profile picture.
 * onCreate fetches the owner's UserConfig from the cache using the current viewer user id.
 * initView then binds the views and listeners and calls getUserInfo, which fills them from that
 * config first and falls back to stored preferences. Changes made in the bind-phone and nickname
 * screens come back through onActivityResult under request codes 8012 and 8020, which update the
 * fields and labels in place.
 */
package com.torrelia.care.viewer.user;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixvevan.client.bean.AccountInfo;
import com.ixvevan.client.bean.UserVCardInfo;
import com.ixvevan.client.business.HMViewer;
import com.ixvevan.client.internal.HmLog;
import com.ixvevan.client.util.HMUtil;
import com.torrelia.care.modelBean.UserConfig;
import com.torrelia.care.view.RoundImageView;
import com.torrelia.care.viewer.R;
import com.torrelia.care.viewer.analytics.EventTracker;
import com.torrelia.care.viewer.glide.GlideHelper;
import com.torrelia.care.viewer.login.BindPhoneNumberActivity;
import com.torrelia.care.viewer.main.BaseActivity;
import com.torrelia.care.viewer.main.userconfig.UserConfigCache;
import com.torrelia.care.viewer.setting.EditNickNameActivity;
import com.torrelia.care.viewer.webview.ShowWebViewActivity;
import com.torrelia.framwork.util.DensityUtils;
import com.torrelia.framwork.util.PreferenceStore;
import com.torrelia.framwork.util.StringUtils;

/**
 * 个人资料
 */
public class UserInfoActivity extends BaseActivity {

    /**
     * mNickName, mBindPhoneNumber and mBindZone hold the values on screen. getUserInfo fills them,
     * onActivityResult overwrites them, and mNickName is handed to the nickname editor.
     */
    private String mNickName;
    private String mBindPhoneNumber;
    private String mBindZone;
    private RoundImageView profile_photo_iv;
    private TextView nickname_tv;
    private TextView phone_number_tv;
    private ImageView phone_number_arrow;
    private Button bind_phone_btn;
    private Button delete_account_btn;
    private Button mDelete_account;
    private View nickname_view, privacy_view;
    private TextView privacy_tv;
    private ImageView privacy_iv;
    /**
     * Set once in onCreate before initView; when it is null, getUserInfo fills the nickname from
     * preferences only and treats the phone as unbound.
     */
    private UserConfig userConfig;

    /**
     * The layout decision depends only on whether a zone and a number are present, so an account
     * with no config still gets a consistent screen.
     */
    private void getUserInfo() {
        boolean isLoginByThird = PreferenceStore.getInstance(this).getBoolean("isLoginByThird", false);
        if (userConfig != null) {
            UserVCardInfo userVCardInfo = userConfig.getOwnerVCardInfo();
            AccountInfo accountInfo = userConfig.getOwnerAccountInfo();
            if (userVCardInfo != null) {
                mNickName = userVCardInfo.getNickname();
            }
            if (accountInfo != null) {
                mBindPhoneNumber = accountInfo.getMobile();
                mBindZone = accountInfo.getZone();
            }
        }
        HmLog.i(TAG, "UserInfoActivity mBindPhoneNumber==" + mBindPhoneNumber + ",mBindZone==" + mBindZone);
        // Both parts are required, and they are joined with no separator: zone "44" and number
        // "7000000000" show as "+447000000000". If either part is empty, the number row and arrow
        // are hidden and the bind button is shown instead.
        if (!StringUtils.isEmpty(mBindPhoneNumber) && !StringUtils.isEmpty(mBindZone)) {
            phone_number_tv.setVisibility(View.VISIBLE);
            phone_number_arrow.setVisibility(View.VISIBLE);
            bind_phone_btn.setVisibility(View.GONE);
            phone_number_tv.setText("+" + mBindZone + mBindPhoneNumber);
        } else {
            phone_number_tv.setVisibility(View.GONE);
            phone_number_arrow.setVisibility(View.GONE);
            bind_phone_btn.setVisibility(View.VISIBLE);
        }


        // Fallback when the config gives no nickname: third-party logins use the stored
        // "nickname", others the stored "useraccount" passed through DensityUtils.formatAccount.
        // Both default to "" when absent.
        if (TextUtils.isEmpty(mNickName)) {
            if (isLoginByThird) {//第三方登陆
                mNickName = PreferenceStore.getInstance(this).getString("nickname", "");
            } else {
                mNickName = DensityUtils.formatAccount(PreferenceStore.getInstance(this).getString("useraccount", ""));
            }
        }

        nickname_tv.setText(mNickName);

        // Only third-party logins load a profile picture, and only when a "userIcon" URL is
        // stored; otherwise the round image keeps its layout content.
        if (!isLoginByThird) { //不是第三方登陆
            return;
        }
        String icon = PreferenceStore.getInstance(this).getString("userIcon", "");
        if (TextUtils.isEmpty(icon)) {
            return;
        }
        GlideHelper.getRequestManager(this).load(icon).into(profile_photo_iv);

    }


    /**
     * Must run after setContentView so findViewById resolves. It ends with getUserInfo because
     * that method writes into the views bound here.
     */
    private void initView() {
        profile_photo_iv = (RoundImageView) findViewById(R.id.profile_photo_iv);
        nickname_tv = (TextView) findViewById(R.id.nickname_tv);
        phone_number_tv = (TextView) findViewById(R.id.phone_number_tv);
        phone_number_arrow = (ImageView) findViewById(R.id.phone_number_arrow);
        bind_phone_btn = (Button) findViewById(R.id.bind_phone_btn);

        // 查看使用协议和隐私政策的逻辑
        findViewById(R.id.user_agreement).setOnClickListener(v -> {
            Intent intent = new Intent(UserInfoActivity.this, ShowWebViewActivity.class);
            intent.putExtra("web_url", String.format("http://docs.example/wap/userservice/?language=%1$s", HMUtil.getCurLanguage()));
            startActivity(intent);
        });

        // The rows and buttons below share this activity as their listener and are told apart by
        // view id in onClick.
        bind_phone_btn.setOnClickListener(this);
        delete_account_btn = (Button) findViewById(R.id.delete_account_btn);
        mDelete_account = (Button) findViewById(R.id.delete_account);
        nickname_view = findViewById(R.id.nickname_view);
        nickname_view.setOnClickListener(this);
        privacy_view = findViewById(R.id.privacy_view);
        privacy_tv = (TextView) findViewById(R.id.privacy_tv);
        privacy_iv = (ImageView) findViewById(R.id.privacy_iv);
        privacy_view.setOnClickListener(this);
        mDelete_account.setOnClickListener(this);


        getUserInfo();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 8012 answers the bind-phone request started in onClick. The number is shown in the same
        // "+zone+number" form as in getUserInfo, and a non-OK result leaves the screen unchanged.
        if (requestCode == 8012) {
            if (Activity.RESULT_OK == resultCode) {
                mBindPhoneNumber = data.getStringExtra("phone_number");
                mBindZone = data.getStringExtra("zone_code");
                phone_number_tv.setVisibility(View.VISIBLE);
                phone_number_arrow.setVisibility(View.VISIBLE);
                bind_phone_btn.setVisibility(View.GONE);
                phone_number_tv.setText("+" + mBindZone + mBindPhoneNumber);
            }
        } else if (requestCode == 8020) {
            if (Activity.RESULT_OK == resultCode) {
                mNickName = data.getStringExtra("nick_name");
                nickname_tv.setText(mNickName);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // The base class sees every click first; the switch then handles only this screen's ids
        // and ignores the rest.
        super.onClick(v);
        switch (v.getId()) {
            // This button is visible only while no phone is bound, so binding is the only path
            // offered here.
            case R.id.bind_phone_btn:
                startActivityForResult(new Intent(this, BindPhoneNumberActivity.class),
                        8012);
                break;
            case R.id.privacy_view:
                Intent intent3 = new Intent(UserInfoActivity.this, ShowWebViewActivity.class);
                intent3.putExtra("web_url", String.format("http://docs.example/wap/agreement/?language=%1$s", HMUtil.getCurLanguage()));
                intent3.putExtra("title", getString(R.string.privacy_label));
                startActivity(intent3);
                break;
            case R.id.nickname_view:
                Intent intent1 = new Intent(UserInfoActivity.this, EditNickNameActivity.class);
                // The current name goes to the editor, which replies under 8020 with "nick_name".
                intent1.putExtra("nick_name", mNickName);
                startActivityForResult(intent1, 8020);
                break;
            case R.id.delete_account:
                // Started without a request code, so nothing on this screen refreshes when the
                // deletion screen returns.
                startActivity(new Intent(this, DeleteAccountActivity.class));
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before the content view is set; the custom title bar
        // set up in customTitleBar depends on this request.
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE | Window.FEATURE_INDETERMINATE_PROGRESS);
        super.onCreate(savedInstanceState);
        // When the activity is recreated from saved state, it finishes instead of rebuilding, so
        // the profile is only built on a fresh launch.
        if (savedInstanceState == null) {
            setContentView(R.layout.user_info_main);
            customTitleBar(R.layout.custom_title_bar_main, R.string.personal_user_info_btn, R.string.back_nav_item,
                    0, 2);
            // Must be assigned before initView, because getUserInfo reads it at the end of
            // initView.
            userConfig = UserConfigCache.getInstance(this).getOwnerUserConfig(HMViewer.getInstance().getHmViewerUser().getUsrId());
            initView();

        } else {
            finish();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The page name matches the one passed in onResume, so each visit's start and end events
        // pair up.
        EventTracker.onPageEnd("个人资料");
        EventTracker.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        EventTracker.onPageStart("个人资料");
        EventTracker.onResume(this);

    }

}

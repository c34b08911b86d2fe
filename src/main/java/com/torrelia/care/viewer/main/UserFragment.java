/*
 * A fragment for the signed-in user's page: nickname, avatar, app version, SMS alarm credit, disk
 * cache size, and links to other screens, plus logout. onCreateView binds the rows and sets this
 * fragment as their click listener. onActivityCreated registers callbacks on the HMViewer
 * singleton, starts the SMS-count and cache-size requests, and fills the profile from cached user
 * config or saved preferences. Cache-size replies are matched by request id and posted through
 * handler, and a successful cache clear starts a new size request. Nickname changes arrive over
 * EventBus between onAttach and onDestroy.
 */
package com.torrelia.care.viewer.main;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ixvevan.client.bean.AccountInfo;
import com.ixvevan.client.bean.UserVCardInfo;
import com.ixvevan.client.business.HMViewer;
import com.ixvevan.client.business.HMViewerUser;
import com.ixvevan.client.callback.CacheCallback;
import com.ixvevan.client.constant.HmError;
import com.ixvevan.client.internal.HmLog;
import com.ixvevan.client.util.HMUtil;
import com.torrelia.care.modelBean.UserConfig;
import com.torrelia.care.view.ActionSheetDialog;
import com.torrelia.care.view.RoundImageView;
import com.torrelia.care.viewer.R;
import com.torrelia.care.viewer.adapter.DeviceListViewAdapter;
import com.torrelia.care.viewer.analytics.EventTracker;
import com.torrelia.care.viewer.binding.BindPhoneNumberDialogBinding;
import com.torrelia.care.viewer.glide.GlideHelper;
import com.torrelia.care.viewer.login.BindPhoneNumberActivity;
import com.torrelia.care.viewer.login.LoginManager;
import com.torrelia.care.viewer.login.LoginOrRegisterActivity;
import com.torrelia.care.viewer.main.userconfig.UserConfigCache;
import com.torrelia.care.viewer.push.mediapush.PushHandler;
import com.torrelia.care.viewer.user.AboutActivity;
import com.torrelia.care.viewer.user.CareStoreActivity;
import com.torrelia.care.viewer.user.HelpActivity;
import com.torrelia.care.viewer.user.LocalAlbumActivity;
import com.torrelia.care.viewer.user.SMSBuyActivity_;
import com.torrelia.care.viewer.user.UserInfoActivity;
import com.torrelia.care.viewer.webview.GPRSWebViewActivity;
import com.torrelia.care.viewer.webview.ShowWebViewActivity;
import com.torrelia.framwork.device.DeviceConfigCache;
import com.torrelia.framwork.event.StatusHolder;
import com.torrelia.framwork.util.DensityUtils;
import com.torrelia.framwork.util.PreferenceStore;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class UserFragment extends BaseViewerFragment implements View.OnClickListener, CacheCallback
{
    public static String TAG = "Sb";

    private TextView nicknameText;
    
    private Button logoutButton;

    private TextView versionText;
    
    private RoundImageView profilePhoto;

    private RelativeLayout followWeixinLayout;

    private ImageView wxLineView;

    private RelativeLayout smsBuyLayout;

    int smsNum;
    
    private RelativeLayout aboutLayout;
    
    private RelativeLayout topLayout;
    
    private LinearLayout userInfoLayout;

    RelativeLayout clearCacheLayout;

    TextView cacheSizeText;
    
    Context hostContext;

    private String userId;

    int smsNumber;
    
    private LinearLayout localAlbumLayout;
    
    private LinearLayout userStoreLayout;

    /**
     * Compared with the request id in onClearDiskCache, so only the reply to this particular clear
     * request triggers a new size query.
     */
    int clearCacheReqId;

    /**
     * Holds the id returned by the latest getCacheSize call. Replies carrying any other id are
     * ignored, so a stale reply that arrives after a newer request is dropped.
     */
    private int diskCacheReqId;
    
    private HMViewerUser viewerUser;

    /**
     * Set by showBindPhoneDialog. The cancel and to_binding click cases dismiss it, so they assume
     * that dialog has been shown.
     */
    private AlertDialog dialog;

    /**
     * Read from the display metrics in onActivityCreated. showBindPhoneDialog uses it to size its
     * dialog.
     */
    private int screenWidth;

    private int screenHeight;

    /**
     * Built without an explicit Looper, so it posts to the looper of the thread that creates the
     * fragment. onGetDiskCacheSize uses it to move the cache-size update onto that thread.
     */
    Handler handler = new Handler(new NoopHandlerCallback(this));

    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
        // Fetched first because loadSmsNumber and the userId lookup below both read it.
        viewerUser = HMViewer.getInstance().getHmViewerUser();
        initCacheSize();
        loadSmsNumber();
        // userId must be set before the profile lookup so the cached vCard nickname is found.
        // Without a nickname it falls back to the saved third-party name or the formatted account.
        userId = viewerUser.getUsrId();
        loadUserProfile();
        // onCreateView already gave the avatar a click listener, which makes a view clickable, so
        // it is switched off here afterwards.
        profilePhoto.setClickable(false);
        versionText.setText(String.format(getString(R.string.about_controller_version_num), DensityUtils.getVersionName(hostContext)));
        // Hides the follow-weixin row and its divider line together.
        followWeixinLayout.setVisibility(View.GONE);
        wxLineView.setVisibility(View.GONE);
        
        userId = viewerUser.getUsrId();
        Log.i(TAG, "UserFragment userId:" + userId);
        // The screen size is stored for the bind-phone dialog, which sizes itself from
        // screenWidth.
        WindowManager wm = getActivity().getWindowManager();

        DisplayMetrics metrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(metrics);

        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;

    }
    
    /**
     * Registers this fragment as the cache callback before making the request, so the reply
     * reaches onGetDiskCacheSize. The returned id is kept for matching. Also rerun after a
     * successful clear and by refreshData.
     */
    private void initCacheSize()
    {
        HMViewer.getInstance().setCacheCallback(this);
        diskCacheReqId = HMViewer.getInstance().getHmViewerDevice().getCacheSize();
    }

    /**
     * Registers a fresh SmsNumResultHandler, then stores what getSMSNumber returns in smsNumber.
     * It is rerun when the SMS purchase screen returns and by refreshData.
     */
    private void loadSmsNumber()
    {
        HMViewer.getInstance().setGetSMSNumCallback(new SmsNumResultHandler(this));
        smsNumber = viewerUser.getSMSNumber();
    }

    /**
     * The nickname comes from the cached vCard for userId. If that is empty, a third-party login
     * uses the saved "nickname" preference and any other login uses the formatted "useraccount"
     * preference. For example, with no cached config and a normal login, the formatted stored
     * account is shown. The avatar is loaded only for a third-party login with a non-empty
     * "userIcon"; otherwise the view keeps its layout image.
     */
    private void loadUserProfile()
    {
        boolean isLoginByThird = PreferenceStore.getInstance(hostContext).getBoolean("isLoginByThird", false);
        UserConfig userConfig = UserConfigCache.getInstance(hostContext).getUserConfig(userId);
        UserVCardInfo userVCardInfo = null;
        String userName = "";
        if (userConfig != null)
        {
            userVCardInfo = userConfig.getOwnerVCardInfo();
            if (userVCardInfo != null)
            {
                userName = userVCardInfo.getNickname();
            }
        }
        if (TextUtils.isEmpty(userName))
        {
            if (isLoginByThird)
            {
                userName = PreferenceStore.getInstance(hostContext).getString("nickname", "");
            }
            else
            {
                userName = DensityUtils.formatAccount(PreferenceStore.getInstance(hostContext).getString("useraccount", ""));
            }
        }
        nicknameText.setText(userName);
        if (!isLoginByThird)
        {
            return;
        }
        String userIcon = PreferenceStore.getInstance(hostContext).getString("userIcon", "");
        if (TextUtils.isEmpty(userIcon))
        {
            return;
        }
        GlideHelper.getRequestManager(this).load(userIcon).into(profilePhoto);
    }


    /**
     * Returns true only when the cached config holds account info with a non-empty mobile number.
     * A missing config or missing account info counts as unbound. It looks up the current user id
     * from HMViewer rather than the userId field.
     */
    private boolean isPhoneBound()
    {
        UserConfig userConfig = UserConfigCache.getInstance(getContext()).getUserConfig(HMViewer.getInstance().getHmViewerUser().getUsrId());
        AccountInfo accountInfo = null;
        String phNo = "";
        if (userConfig != null)
        {
            accountInfo = userConfig.getOwnerAccountInfo();
            if (accountInfo != null)
            {
                phNo = accountInfo.getMobile();
            }
        }

        if (TextUtils.isEmpty(phNo))
        {
            return false;
        }

        return true;

    }
    
    
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        if(requestCode == 10)
        {
            // -1 is Activity.RESULT_OK, so the toast appears only on success for request code 10.
            if(resultCode == -1)
            {
                Toast.makeText(hostContext, R.string.cloudservice_transfer_success_alert, Toast.LENGTH_SHORT).show();
            }

        }else {
            // 8007: back from the SMS purchase screen
            if (requestCode == 8007)
            {
                // Refreshes the SMS count whatever result the purchase screen returns.
                loadSmsNumber();
            }
        }
    }

    @Override
    public void onAttach(Activity activity)
    {
        super.onAttach(activity);
        // Kept as the host activity. logout later casts it back to Activity for push unregistering
        // and finishing.
        hostContext = activity;
        // Paired with the unregister in onDestroy, so nickname events are received for the whole
        // span from attach to destroy.
        EventBus.getDefault().register(this);
    }

    /**
     * Delivered on the main thread, so it can update the text view directly. Events with other
     * statuses are ignored, and the value is cast to String.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChangeNickName(StatusHolder holder) {
        // 1045: nickname changed
        if (holder.getStatus() != 1045) return;
        String nickName = (String) holder.getValue();
        nicknameText.setText(nickName);
    }


    @Override
    public void onClearDiskCache(int requestId, HmError hmError)
    {
        HmLog.i(TAG, "onClearDiskCache clearCacheReqId:" + clearCacheReqId + ",requestId:" + requestId + ",hmError:" + hmError);
        // Needs both the matching request id and HM_OK. A failed or unrelated clear leaves the
        // shown size as it is.
        if ((clearCacheReqId != requestId) || (hmError != HmError.HM_OK))
        {
            return;
        }
        // Queries the size again so that cacheSizeText shows the size after the clear.
        initCacheSize();
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.logout_btn:
                // Asks for confirmation. The positive button's ApResetClickListener and the
                // neutral button's DismissClickListener both receive this fragment and the
                // builder.
                AlertDialog.Builder builder = new AlertDialog.Builder(hostContext);
                builder.setMessage(R.string.logout_message);
                builder.setPositiveButton(R.string.ok_btn, new ApResetClickListener(
                    this, builder));
                builder.setNeutralButton(R.string.cancel_btn, new DismissClickListener(
                    this, builder));
                builder.show();
                break;
            // The transfer and feedback rows get listeners in onCreateView, but their cases do
            // nothing.
            case R.id.transfer_layout:
                break;
            case R.id.follow_weixin_layout:
                EventTracker.trackPersonalInfo(getContext(), "关注微信");
                Intent weixinIntent = new Intent(hostContext, ShowWebViewActivity.class);
                weixinIntent.putExtra("web_url", "http://mp.weixin.qq.com/s?__biz=example#rd");
                weixinIntent.putExtra("title", getResources().getString(R.string.attention_weixin));
                startActivity(weixinIntent);
                break;
            case R.id.loacal_album_layout:
                EventTracker.trackPersonalInfo(getContext(), "相册");
                Intent mIntent = new Intent(hostContext, LocalAlbumActivity.class);
                startActivity(mIntent);
                break;
            case R.id.user_store_ll:
                EventTracker.trackPersonalInfo(getContext(), "购物车");
                Intent storeIntent = new Intent(hostContext, CareStoreActivity.class);
                String storeUrl = String.format("http://portal.example/wap/store/?language=%1$s", HMUtil.getCurLanguage());
                storeIntent.putExtra("url", storeUrl);
                startActivity(storeIntent);
                break;
            case R.id.user_info_layout:
                EventTracker.trackPersonalInfo(getContext(), "个人资料");
                Intent infoIntent = new Intent(hostContext, UserInfoActivity.class);
                startActivity(infoIntent);
                break;
            case R.id.sms_buy_layout:
                EventTracker.trackPersonalInfo(getContext(), "短信报警");
                // The SMS purchase screen opens only when a mobile number is bound; otherwise the
                // bind-phone dialog is shown.
                if (!isPhoneBound())
                {
                    showBindPhoneDialog();
                }
                else
                {
                    Intent smsBuyIntent = new Intent(hostContext,SMSBuyActivity_.class);
                    smsBuyIntent.putExtra("sms_num", smsNum);
                    // Request code 8007 matches onActivityResult, which reloads the SMS count when
                    // this screen returns.
                    startActivityForResult(smsBuyIntent, 8007);
                }
                break;
            case R.id.feedback_layout:
                break;
            case R.id.help_layout:
                EventTracker.trackPersonalInfo(getContext(), "帮助");
                Intent helpIntent = new Intent(hostContext, HelpActivity.class);
                startActivity(helpIntent);
                break;
            case R.id.clear_cache_rl:
                EventTracker.trackPersonalInfo(getContext(), "清理缓存");
                showClearCacheDialog();
                break;
            case R.id.about_layout:
                EventTracker.trackPersonalInfo(getContext(), "关于");
                Intent aboutIntent = new Intent(hostContext, AboutActivity.class);
                startActivity(aboutIntent);
                break;
            // These two ids reach onClick through the dialog binding, which showBindPhoneDialog
            // sets to use this fragment as its click listener.
            case R.id.cancel:
                dialog.dismiss();
                break;
            case R.id.to_binding:
                startActivity(new Intent(getContext(), BindPhoneNumberActivity.class));
                dialog.dismiss();
                break;

            // onCreateView hides this row and the data-recharge row, so these cases run only if
            // the rows are made visible.
            case R.id.traffic_query_layout:
            {
                Intent flowQueryIntent = new Intent(getContext(),GPRSWebViewActivity.class);
                String url = String.format("http://portal.example/4G/query/queryList.html?language=%1$s", HMUtil.getCurLanguage());
                flowQueryIntent.putExtra("web_url", url);
                flowQueryIntent.putExtra("title", getResources().getString(R.string.camera_data_inquire));
                flowQueryIntent.putExtra("phone_number", "0000000000000000000");
                startActivity(flowQueryIntent);
                break;
            }
            case R.id.data_recharge_layout:
            {
                // Both values stay empty, so the device-name and phone-number parameters in the
                // recharge URL are empty.
                String phoneNumber = "";
                String deviceName = "";
                Intent flowReachageIntent = new Intent(getContext(), GPRSWebViewActivity.class);
                String rechageUrl = String.format("http://portal.example/4G/charge/?language=%1$s&deviceName=%2$s&phoneNo=%3$s", HMUtil.getCurLanguage(), deviceName, phoneNumber);
                flowReachageIntent.putExtra("web_url", rechageUrl);
                flowReachageIntent.putExtra("title", getResources().getString(R.string.camera_data_recharge));
                flowReachageIntent.putExtra("phone_number", phoneNumber);
                startActivity(flowReachageIntent);
                break;
            }
            default:
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        Log.i(TAG, "onCreateView:");
        // Inflated with attachToRoot false, because the fragment manager adds the returned view to
        // container itself.
        View view = inflater.inflate(R.layout.user,
                container, false);
        nicknameText = (TextView) view.findViewById(R.id.nickname_tv);
        versionText = (TextView) view.findViewById(R.id.version);
        logoutButton = (Button)view.findViewById(R.id.logout_btn);
        logoutButton.setOnClickListener(this);

        View trafficQueryLayoutView =  view.findViewById(R.id.traffic_query_layout);
        trafficQueryLayoutView.setOnClickListener(this);
        trafficQueryLayoutView.setVisibility(View.GONE);

        View dataRechargeLayoutView = view.findViewById(R.id.data_recharge_layout);
        dataRechargeLayoutView.setOnClickListener(this);
        dataRechargeLayoutView.setVisibility(View.GONE);

        view.findViewById(R.id.transfer_layout).setOnClickListener(this);
        
        view.findViewById(R.id.feedback_layout).setOnClickListener(this);

        view.findViewById(R.id.help_layout).setOnClickListener(this);
        
        followWeixinLayout = (RelativeLayout)view.findViewById(R.id.follow_weixin_layout);

        followWeixinLayout.setOnClickListener(this);

        smsBuyLayout = (RelativeLayout)view.findViewById(R.id.sms_buy_layout);

        smsBuyLayout.setOnClickListener(this);

        wxLineView = (ImageView)view.findViewById(R.id.wx_line);
        topLayout = (RelativeLayout)view.findViewById(R.id.top_layout);
        profilePhoto = (RoundImageView)view.findViewById(R.id.profile_photo_iv);
        profilePhoto.setOnClickListener(this);
        
        aboutLayout = (RelativeLayout)view.findViewById(R.id.about_layout);
        aboutLayout.setOnClickListener(this);
        
        clearCacheLayout = (RelativeLayout) view.findViewById(R.id.clear_cache_rl);

        cacheSizeText = (TextView) view.findViewById(R.id.cache_size_tv);

        clearCacheLayout.setOnClickListener(this);

        // Must follow setOnClickListener, which makes the view clickable. The row keeps its
        // listener but ignores taps until something sets it clickable again.
        clearCacheLayout.setClickable(false);
        
        localAlbumLayout = (LinearLayout)view.findViewById(R.id.loacal_album_layout);
        localAlbumLayout.setOnClickListener(this);


        userStoreLayout = (LinearLayout)view.findViewById(R.id.user_store_ll);
        userStoreLayout.setOnClickListener(this);
        
        userInfoLayout = (LinearLayout)view.findViewById(R.id.user_info_layout);
        userInfoLayout.setOnClickListener(this);
        
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the EventBus subscription made in onAttach.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onGetDiskCacheSize(int requestId, int cacheSize)
    {
        HmLog.i(TAG, "onGetDiskCacheSize getCacheReqId:" + diskCacheReqId + ",requestId:" + requestId + ",cacheSize:" + cacheSize);
        if (diskCacheReqId != requestId)
        {
            return;
        }
        // The view update is posted through handler instead of being applied on the callback's
        // thread.
        handler.post(new CacheSizeUpdateRunnable(this,cacheSize));
    }

    @Override
    public void onPause()
    {
        super.onPause();
        // Ends the page timing that onResume starts, using the same page label.
        EventTracker.onPageEnd("我");
    }

    @Override
    public void onResume()
    {
        super.onResume();
        EventTracker.onPageStart("我");
    }

    private void showBindPhoneDialog()
    {
        // Inflated with no parent; the view is placed with window.setContentView below.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.bind_phone_number_dialog, null);

        dialog = new AlertDialog.Builder(getContext(),R.style.dialogNoBg).create();

        BindPhoneNumberDialogBinding dialogBinding = DataBindingUtil.bind(view);
        dialogBinding.setClickListener(this);

        // show() comes before the content and attributes are set on the dialog's window. The width
        // is three quarters of the screen, computed in integer math with the multiplication first:
        // 1080 pixels gives 3240 / 4 = 810.
        dialog.show();
        Window window = dialog.getWindow();
        window.setContentView(dialogBinding.getRoot());
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = screenWidth * 3 /4;

        window.setAttributes(lp);
    }
    
    private void showClearCacheDialog()
    {
        // Offers two sheet items, labelled by the clear_cache_before_three_days_ago_tips and
        // clear_all_cache_tips strings. They are handled by ClearCacheThreeSheetListener and
        // ClearCacheZeroSheetListener, each given this fragment. The sheet can be cancelled by
        // back or by touching outside it.
        new ActionSheetDialog(this.hostContext).builder().setCancelable(true).setCanceledOnTouchOutside(true).addSheetItem(hostContext.getResources().getString(R.string.clear_cache_before_three_days_ago_tips), ActionSheetDialog.SheetItemColor.Care, new ClearCacheThreeSheetListener(this)).addSheetItem(hostContext.getResources().getString(R.string.clear_all_cache_tips), ActionSheetDialog.SheetItemColor.Care, new ClearCacheZeroSheetListener(this)).show();
    }

    final void logout()
    {
        // Closes any open dialog first. Then it clears the device config caches, logs out, and
        // clears the user config cache. Push is unregistered against the host activity. Clearing
        // preferences also drops the login-type, nickname, account and icon values that
        // loadUserProfile reads. The static device list is emptied last, before the login screen
        // starts and the host activity finishes.
        dismissDialog();
        DeviceConfigCache.getInstance().clearDeviceConfigs();
        DeviceConfigCache.getInstance().clearDeviceIntValues();
        LoginManager.getInstance().logout();
        UserConfigCache.getInstance(hostContext).clearCache();
        PushHandler.getInstance(hostContext).unregisterPush((Activity) hostContext);
        PreferenceStore.getInstance(hostContext).clear();
        DeviceListViewAdapter.deviceList.clear();
        Intent logoutIntent = new Intent();
        logoutIntent.setClass(hostContext, LoginOrRegisterActivity.class);
        startActivity(logoutIntent);
        ((Activity)hostContext).finish();
    }

    /**
     * Reruns the SMS-count and cache-size requests from onActivityCreated without reloading the
     * profile.
     */
    public void refreshData()
    {
        loadSmsNumber();
        initCacheSize();
    }
    
}

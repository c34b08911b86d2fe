/*
 * Runs the login/register entry screen and starts each way in: account login, registration, the
 * agreement web page, and third-party sign-in through the shared LoginManager, with one listener
 * for every provider. Google sign-in takes two steps: the click starts it, and onActivityResult
 * passes the returned account to the same manager. Ten quick taps on the logo pack the logs on a
 * background thread, and sendLogToCloud uploads a packed file with device details. The static
 * CareViewerApplication.needChangeNetStatus flag is cleared while this screen exists and set again
 * in onDestroy.
 */
package com.torrelia.care.viewer.login;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.DeviceUtils;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;
import com.ixvevan.client.internal.HmLog;
import com.ixvevan.client.util.HMUtil;
import com.torrelia.care.viewer.R;
import com.torrelia.care.viewer.device.LogExporter;
import com.torrelia.care.viewer.analytics.EventTracker;
import com.torrelia.care.viewer.main.BaseActivity;
import com.torrelia.care.viewer.main.CareViewerApplication;
import com.torrelia.care.viewer.request.UploadFileToCloudRequest;
import com.torrelia.care.viewer.webview.ShowWebViewActivity;
import com.torrelia.framwork.common.SystemUtils;
import com.torrelia.framwork.util.NetworkUtil;

import java.util.Locale;

public class LoginOrRegisterActivity extends BaseActivity
{
    /**
     * Number of logo taps that starts log packing; tenClick compares clickNum against it after
     * each increment.
     */
    private final int CLICK_NUM_TEN = 10; //连续点击此数触发日志打包
    private final int CLICK_NUM_NINE = 10;
    /**
     * Largest gap in milliseconds allowed between two logo taps in one run, measured with
     * SystemClock.uptimeMillis.
     */
    private final int CLICK_INTERVAL_TIME = 5 * 1000; //点击计时的时长(最大)
    private long lastClickTime = 0; //最后一次点击的时间
    private int clickNum = 0; //点击的次数
    private RelativeLayout main_login, main_register;
    private LinearLayout otherLogin_cn_layout, otherLogin_en_layout;
    private RelativeLayout third_title_layout;
    private RelativeLayout.LayoutParams third_title_layout_params;
    private CheckBox mCheckbox_user_agreenment;
    /**
     * Kept in step with the agreement checkbox by its change listener.
     */
    private boolean isCheckedUserAgreenment;
    /**
     * Set only in onCreate on a fresh start, so the click handlers and onActivityResult rely on
     * onCreate having built the screen.
     */
    private LoginManager otherLoginHandler;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results under request code 8033 are read as a Google sign-in intent; any other code
        // goes only to the base class.
        if (requestCode == 8033)
        {
            Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
            try
            {
                // getResult throws ApiException when sign-in failed; the progress dialog shown at
                // click time is dismissed here on a null account or a failure.
                GoogleSignInAccount account = task.getResult(ApiException.class);
                if (account != null)
                {
                    otherLoginHandler.loginByGoogle(account, thirdLoginCallback);
                }
                else
                {
                    dismissDialog();
                }
            }
            catch (ApiException e)
            {
                dismissDialog();
                e.printStackTrace();
                int code = e.getStatusCode();
                HmLog.e(TAG, "signInResult failed code=" + code);
                // Status codes 16 and 12501 are only logged; any other code also shows the generic
                // failure toast with the code appended, so code 7 ends in "code:7".
                if (code != 16 && code != 12501)
                {
                    showToast(getString(R.string.warnning_request_failed) + "code:" + code);
                }
            }
        }
    }

    @Override
    public void onBackPressed()
    {
        // Back leaves through the base class's startLauncher instead of the default finish.
        startLauncher();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        // A window feature has to be requested before any content is set, so this runs ahead of
        // super.onCreate and setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        // Only a fresh start builds the screen; when the system recreates the activity from saved
        // state, it finishes at once and never sets the views or otherLoginHandler.
        if (savedInstanceState == null)
        {
            HmLog.i(TAG, "onCreate");
            setContentView(R.layout.login_or_register_layout);
            initView();
            otherLoginHandler = LoginManager.getInstance();
            // Cleared while this screen is alive; onDestroy sets it back to true, including for an
            // instance that finished straight away.
            CareViewerApplication.needChangeNetStatus = false;
        }
        else
        {
            finish();
        }
    }

    private void initView()
    {
        main_login = (RelativeLayout) findViewById(R.id.main_login);
        main_register = (RelativeLayout) findViewById(R.id.main_register);
        main_login.setOnClickListener(this);
        main_register.setOnClickListener(this);
        otherLogin_cn_layout = (LinearLayout) findViewById(R.id.otherLogin_cn_layout);
        otherLogin_en_layout = (LinearLayout) findViewById(R.id.otherLogin_en_layout);
        TextView user_agreenment_tv = (TextView) findViewById(R.id.user_agreenment);
        // Fills the agreement text with its clickable spans before the listeners below are
        // attached.
        setClickliener(user_agreenment_tv);
        mCheckbox_user_agreenment = (CheckBox) findViewById(R.id.checkbox_user_agreenment);
        mCheckbox_user_agreenment.setOnCheckedChangeListener((buttonView, isChecked) ->
        {
            isCheckedUserAgreenment = isChecked;
            if (isChecked)
            {
                mCheckbox_user_agreenment.setButtonDrawable(R.mipmap.accept_select);
            }
            else
            {
                mCheckbox_user_agreenment.setButtonDrawable(R.drawable.white_circle_shape);
            }
        });
        user_agreenment_tv.setOnClickListener(this);
        // The agreement checkbox and its text are set up but then hidden, so neither is shown on
        // this screen.
        mCheckbox_user_agreenment.setVisibility(View.GONE);
        user_agreenment_tv.setVisibility(View.GONE);
        // Both third-party rows are pinned to the bottom of the parent; only one is shown below.
        RelativeLayout.LayoutParams layoutParamsCn = ((RelativeLayout.LayoutParams) otherLogin_cn_layout.getLayoutParams());
        layoutParamsCn.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        otherLogin_cn_layout.setLayoutParams(layoutParamsCn);
        RelativeLayout.LayoutParams layoutParamsEn = ((RelativeLayout.LayoutParams) otherLogin_en_layout.getLayoutParams());
        layoutParamsEn.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        otherLogin_en_layout.setLayoutParams(layoutParamsEn);
        third_title_layout = (RelativeLayout) findViewById(R.id.third_title_layout);
        third_title_layout_params = (RelativeLayout.LayoutParams) third_title_layout.getLayoutParams();
        // removeRule exists only from API 17, so older versions clear the ABOVE rule by setting
        // its anchor to 0; the rule is then re-added with the English row as anchor, so the title
        // sits above the visible row.
        if (android.os.Build.VERSION.SDK_INT >= 17)
        {
            third_title_layout_params.removeRule(RelativeLayout.ABOVE);
        }
        else
        {
            third_title_layout_params.addRule(RelativeLayout.ABOVE, 0);
        }

        // The Chinese provider row is always hidden and the English one always shown, whatever the
        // locale.
        otherLogin_cn_layout.setVisibility(View.GONE);
        otherLogin_en_layout.setVisibility(View.VISIBLE);
        third_title_layout_params.addRule(RelativeLayout.ABOVE, R.id.otherLogin_en_layout);
        third_title_layout.setLayoutParams(third_title_layout_params);

        findViewById(R.id.otherLogin_qq).setOnClickListener(this);
        findViewById(R.id.otherLogin_weixin).setOnClickListener(this);
        findViewById(R.id.otherLogin_weibo).setOnClickListener(this);
        findViewById(R.id.otherLogin_google).setOnClickListener(this);
        findViewById(R.id.otherLogin_facebook).setOnClickListener(this);
        findViewById(R.id.otherLogin_twitter).setOnClickListener(this);
        // The logo is registered so that its taps reach tenClick.
        findViewById(R.id.login_logo_icon_img).setOnClickListener(this);
    }

    @Override
    public void onClick(View view)
    {
        int id = view.getId();
        checkedUserAgreenment(id);
        switch (id)
        {
            case R.id.login_logo_icon_img:
                tenClick();
                break;
            case R.id.main_login:
                startActivity(new Intent(this, LoginMainActivity.class));
                break;
            case R.id.main_register:
                startActivity(new Intent(this, RegisterMainActivity.class));
                break;
            case R.id.user_agreenment:
                Intent intent = new Intent(this, ShowWebViewActivity.class);
                // The agreement page URL carries the current app language as its language
                // parameter.
                intent.putExtra("web_url", String.format("http://webservice.example/wap/userservice/?language=%1$s", HMUtil.getCurLanguage()));
                startActivity(intent);
                break;
            case R.id.otherLogin_qq:
                // Each third-party branch shows the progress dialog before handing off to the
                // login manager.
                progressDialogs();
                otherLoginHandler.login(this, "QQ", thirdLoginCallback);
                break;
            case R.id.otherLogin_weixin:
                progressDialogs();
                // WeChat goes through loginWithInstalledClient, while the other named providers
                // use login.
                otherLoginHandler.loginWithInstalledClient(this, "Wechat", thirdLoginCallback);
                break;
            case R.id.otherLogin_weibo:
                progressDialogs();
                otherLoginHandler.login(this, "SinaWeibo", thirdLoginCallback);
                break;
            case R.id.otherLogin_google:
                progressDialogs();
                // Only starts the Google flow; the account comes back later in onActivityResult.
                otherLoginHandler.startGoogleSignIn(this);
                break;
            case R.id.otherLogin_facebook:
                progressDialogs();
                otherLoginHandler.login(this, "Facebook", thirdLoginCallback);
                break;
            case R.id.otherLogin_twitter:
                progressDialogs();
                otherLoginHandler.login(this, "Twitter", thirdLoginCallback);
                break;
            default:
                break;
        }
    }

    /**
     * A tap that comes more than CLICK_INTERVAL_TIME after the previous one resets the run;
     * otherwise the count grows, and reaching CLICK_NUM_TEN clears both fields and starts log
     * packing. Example: ten taps, each within 5 s of the last, start packing on the tenth.
     */
    public void tenClick()
    {
        long currClickTime = SystemClock.uptimeMillis();//当前点击的时间
        //超过点击计时时长以外的点击 累计恢复初始状态
        if (currClickTime - lastClickTime > CLICK_INTERVAL_TIME && lastClickTime != 0)
        {
            lastClickTime = 0;
            clickNum = 1;
        }
        else
        {
            lastClickTime = currClickTime;
            clickNum++;
            //连续点击十次 触发日志打包
            if (clickNum == CLICK_NUM_TEN)
            {
                lastClickTime = 0;
                clickNum = 0;
                // Logs are packed from the app's "Care" storage path.
                startZipThread(LogExporter.getInstance(this, SystemUtils.getStoragePath(this, "Care")));
            }
        }
    }

    /**
     * Uploads one file with a semicolon-separated key:value description of the phone, sending
     * account name, device ID and device version empty. request(null) passes no callback, so the
     * result is not reported back to this screen.
     */
    final void sendLogToCloud(String filePath)
    {
        String deviceOs = DeviceUtils.getSDKVersionName();
        String deviceModel = DeviceUtils.getModel();
        String deviceBrand = DeviceUtils.getManufacturer();
        String ipAddr = NetworkUtil.getIpAddress(this);
        String customlog = "from:" + getString(R.string.app_name) + ";phoneBrand:" + deviceBrand + ";phoneType:" + deviceModel
                + ";phoneSystemVersion:" + deviceOs
                + ";ipAddr:" + ipAddr + ";accountName:" + "" + ";deviceID:" + "" + ";deviceVersion:" + "";
        UploadFileToCloudRequest request = new UploadFileToCloudRequest(this, filePath, customlog);
        request.request(null);
    }

    /**
     * Builds the agreement text with two clickable, white, bold ranges; each AgreementSpan
     * receives index 0 or 1 so the two links can be told apart.
     */
    private SpannableStringBuilder addClickablePart(String str)
    {
        SpannableStringBuilder ssb = new SpannableStringBuilder();
        int p1 = 0, p2 = 0, p3, p4;

        // The Chinese rules apply when the locale language contains zh or the text itself holds
        // the Chinese agreement phrase.
        boolean isZh = Locale.getDefault().getLanguage().contains("zh") || str.contains("用户协议");
        if (isZh)
        {
            // Each range runs from an opening 《 through its closing 》, and the +1 puts the bracket
            // inside the exclusive end. The first and last pairs are used, so a single pair gives
            // two identical ranges, and a missing bracket gives -1, which setSpan rejects.
            p1 = str.indexOf("《");
            p2 = str.indexOf("》") + 1;
            p3 = str.lastIndexOf("《");
            p4 = str.lastIndexOf("》") + 1;
        }
        else
        {
            //位置按去掉占位符后的文本计算
            p1 = str.indexOf("%1");
            // The %1 index needs no shift because nothing before it is removed; the later indexes
            // subtract fixed amounts for the two-character placeholders removed ahead of them, and
            // the placeholders are stripped below.
            p2 = str.indexOf("%2") - 1;
            p3 = str.lastIndexOf("%3") - 4;
            p4 = str.lastIndexOf("%4") - 6;
            str = str.replace("%1", "");
            str = str.replace("%2", "");
            str = str.replace("%3", "");
            str = str.replace("%4", "");
        }

        ssb.append(str);
        for (int i = 0; i < 2; i++)
        {
            // For each link, all three spans cover the same range; the clickable span is added
            // with flags 0.
            ssb.setSpan(new AgreementSpan(this, i), i == 0 ? p1 : p3, i == 0 ? p2 : p4, 0);
            ssb.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.white)), i == 0 ? p1 : p3, i == 0 ? p2 : p4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            ssb.setSpan(new StyleSpan(Typeface.BOLD), i == 0 ? p1 : p3, i == 0 ? p2 : p4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return ssb;
    }

    private void setClickliener(TextView checkbox_text_tv)
    {
        // LinkMovementMethod lets taps on the spans reach their click handlers; the highlight
        // colour shows while a link is pressed.
        checkbox_text_tv.setMovementMethod(LinkMovementMethod.getInstance());
        checkbox_text_tv.setText(addClickablePart(getResources().getString(R.string.login_protocol)), TextView.BufferType.SPANNABLE);
        checkbox_text_tv.setMovementMethod(LinkMovementMethod.getInstance());
        checkbox_text_tv.setHighlightColor(ContextCompat.getColor(this, R.color.cloud_overlay));
    }

    /**
     * Reports whether the id is account login, registration or one of the listed third-party
     * buttons.
     */
    private boolean checkedUserAgreenment(int id)
    {
        boolean isOtherLogin = id == R.id.main_login || id == R.id.main_register || id == R.id.otherLogin_weixin || id == R.id.otherLogin_qq
                || id == R.id.otherLogin_weibo || id == R.id.otherLogin_google || id == R.id.otherLogin_facebook;
        return isOtherLogin;
    }

    /**
     * Shows the agreement prompt layout, sized by the dp_200 and dp_57 dimensions, below the
     * checkbox and shifted left by half its width; touches outside dismiss it.
     */
    private void showPopwindow(CheckBox checkBox)
    {
        View contentView = LayoutInflater.from(this).inflate(R.layout.user_agreenment_prompt_layout, null);
        PopupWindow popupWindow = new PopupWindow(contentView, (int) getResources().getDimension(R.dimen.dp_200), (int) getResources().getDimension(R.dimen.dp_57));
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(null);
        popupWindow.showAsDropDown(checkBox, -checkBox.getWidth() / 2, 0, 0);
    }

    /**
     * Created at field initialisation, before onCreate, and shared by every provider, including
     * the Google path in onActivityResult.
     */
    LoginManager.LoginListener thirdLoginCallback = new ThirdPartyLoginListener(this);

    /**
     * Shows the loading dialog, then starts LoginThread with the exporter; the catch covers only a
     * failure to create or start the thread, after which the dialog is dismissed here.
     */
    private void startZipThread(LogExporter logExporter)
    {
        progressDialog(R.string.loading_label);
        try
        {
            new LoginThread(this, logExporter).start();
        }
        catch (Exception e)
        {
            dismissDialog();
            e.printStackTrace();
            HmLog.e(TAG, e.toString());
        }
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        HmLog.i(TAG, "onDestroy");
        CareViewerApplication.needChangeNetStatus = true;
    }

    @Override
    protected void onPause()
    {
        super.onPause();
        // The page name has to match the one given to onPageStart in onResume so that each visit
        // is paired.
        EventTracker.onPageEnd("登录/注册");
        EventTracker.onPause(this);
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        EventTracker.onPageStart("登录/注册");
        EventTracker.onResume(this);
    }
}

/*
 * Help and support menu. The send-log row builds a LogExporter over the app's "Care" storage path
 * and starts a SendLogThread behind a progress dialog. sendLogToCloud gathers phone and account
 * details into a description and uploads the named file with UploadFileToCloudRequest. The help
 * and common-question rows open ShowWebViewActivity on a language-specific page, and another row
 * opens the old-device search screen.
 */
package com.torrelia.care.viewer.user;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import com.blankj.utilcode.util.DeviceUtils;
import com.ixvevan.client.internal.HmLog;
import com.ixvevan.client.util.HMUtil;
import com.torrelia.care.viewer.R;
import com.torrelia.care.viewer.device.LogExporter;
import com.torrelia.care.viewer.main.BaseActivity;
import com.torrelia.care.viewer.request.UploadFileToCloudRequest;
import com.torrelia.care.viewer.upgrade.oldDevice.oldSearchDeviceActivity_;
import com.torrelia.care.viewer.webview.ShowWebViewActivity;
import com.torrelia.framwork.common.SystemUtils;
import com.torrelia.framwork.util.NetworkUtil;
import com.torrelia.framwork.util.PreferenceStore;

public class HelpActivity extends BaseActivity {

    /**
     * The progress dialog is shown first. If creating or starting the thread throws, the dialog is
     * dismissed so it is not left on screen.
     */
    private void startZipThread(LogExporter logExporter) {
        progressDialogs();
        try {
            new SendLogThread(this, logExporter).start();
        } catch (Exception e) {
            dismissDialog();
            e.printStackTrace();
            HmLog.e(TAG, e.toString());
        }
    }

    /**
     * Builds a semicolon-separated key:value string, such as "from:<app
     * name>;phoneBrand:...;accountName:...;deviceID:;deviceVersion:", in which deviceID and
     * deviceVersion are always empty. The upload gets a null callback, so no result comes back
     * here.
     */
    final void sendLogToCloud(String fileName) {
        String account = PreferenceStore.getInstance(this).getString("useraccount");
        String phoneSystemVersion = DeviceUtils.getSDKVersionName();
        String phoneType = DeviceUtils.getModel();
        String deviceVersion = "";
        String phoneBrand = DeviceUtils.getManufacturer();
        String content = "from:" + getString(R.string.app_name) + ";phoneBrand:" + phoneBrand + ";phoneType:" + phoneType + ";" +
                "phoneSystemVersion:" + phoneSystemVersion + ";ipAddr:" + NetworkUtil.getIpAddress(this) + ";accountName:" + account +
                ";deviceID:" + ";deviceVersion:" + deviceVersion;
        new UploadFileToCloudRequest(this, fileName, content).request(null);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.back_layout) {
            finish();
        } else if (view.getId() == R.id.send_log_layout) {
            try {
                // Any exception while getting the storage path or the exporter shows the
                // no_email_client_msg toast instead.
                LogExporter logExporter = LogExporter.getInstance(this, SystemUtils.getStoragePath(this, "Care"));
                startZipThread(logExporter);
            } catch (Exception e) {
                showToast(R.string.no_email_client_msg);
            }
        } else if (view.getId() == R.id.help_layout) {
            Intent help = new Intent(this, ShowWebViewActivity.class);
            // %1$s takes the current language code, so each language opens its own page; the
            // common-question row uses the same address.
            help.putExtra("web_url", String.format("http://web.example/wap/customer/?language=%1$s", HMUtil.getCurLanguage()));
            help.putExtra("title", getResources().getString(R.string.more_controller_help_cell_label));
            startActivity(help);
        } else if (view.getId() == R.id.common_question_layout) {
            Intent common_question = new Intent(this, ShowWebViewActivity.class);
            common_question.putExtra("web_url",String.format("http://web.example/wap/customer/?language=%1$s", HMUtil.getCurLanguage()));
            common_question.putExtra("title", getResources().getString(R.string.client_common_question_title));
            startActivity(common_question);
        } else if (view.getId() == R.id.update_old_device_rl) {
            Intent common_question = new Intent(this, oldSearchDeviceActivity_.class);
            startActivity(common_question);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The custom title is requested after super.onCreate but still before setContentView.
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        setContentView(R.layout.help);
        customTitleBar(R.layout.custom_title_bar_main, R.string.cloudservice_purchase_item_more_label, R.string.back_nav_item, 0, 2);
        findViewById(R.id.send_log_layout).setOnClickListener(this);
        findViewById(R.id.common_question_layout).setOnClickListener(this);
        findViewById(R.id.help_layout).setOnClickListener(this);
        findViewById(R.id.update_old_device_rl).setOnClickListener(this);
        // The common-question row and its divider are hidden, so that row cannot be tapped while
        // this layout is shown.
        findViewById(R.id.common_question_layout).setVisibility(View.GONE);
        findViewById(R.id.common_question_line).setVisibility(View.GONE);
    }
}

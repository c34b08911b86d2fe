/*
 * Makes a piece of login-screen text act as a link that opens an in-app web page. A linkType of 0
 * shows the user service page, and any other value shows the agreement page under the privacy
 * title. Both pages get the current language filled into their query. The link keeps the paint
 * settings the superclass applies but is drawn without an underline.
 */
package com.torrelia.care.viewer.login;

import android.content.Intent;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.ixvevan.client.util.HMUtil;
import com.torrelia.care.viewer.R;
import com.torrelia.care.viewer.webview.ShowWebViewActivity;

class AgreementSpan extends ClickableSpan {

    final LoginOrRegisterActivity activity;
    final int type;
    int colorNormal = 0;
    int colorPressed = 0;
    int colorFocused = 0;
    int colorDisabled = 0;
    private int linkType;

    AgreementSpan(LoginOrRegisterActivity context, int linkType) {
        activity = context;
        this.type = linkType;
        this.linkType = linkType;
    }

    @Override
    public void onClick(View view) {
        // Only 0 picks the service page, so 1, 2 or a negative value all fall to the agreement
        // branch. Only that second branch adds a title extra.
        if (linkType == 0) {
            Intent intent = new Intent(activity, ShowWebViewActivity.class);
            intent.putExtra("web_url", String.format("http://web.vendor.example/wap/userservice/?language=%1$s", HMUtil.getCurLanguage()));
            activity.startActivity(intent);

        } else {
            Intent intent = new Intent(activity, ShowWebViewActivity.class);
            intent.putExtra("web_url", String.format("http://web.vendor.example/wap/agreement/?language=%1$s", HMUtil.getCurLanguage()));
            intent.putExtra("title", activity.getString(R.string.privacy_label));
            activity.startActivity(intent);
        }
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        // Runs after super so the underline from the default ClickableSpan style is turned off
        // again while the link color stays.
        ds.setUnderlineText(false);
    }
}

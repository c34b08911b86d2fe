/*
 * Decides, on each change to the account field of ShareByAccountActivity, whether the entry is a
 * phone number or an email. It writes the answer into the activity's isEmailAccount flag and shows
 * or hides its area-code layout to match.
 */
package com.torrelia.care.viewer.share;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import com.torrelia.framwork.util.StringUtils;

class AccountInputWatcher implements TextWatcher {

    final ShareByAccountActivity activity;
    AccountInputWatcher(final ShareByAccountActivity host) {
        this.activity = host;
    }

    @Override
    public void afterTextChanged(Editable arg0) {

    }

    @Override
    public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {

    }

    @Override
    public void onTextChanged(CharSequence text, int arg1, int arg2, int arg3) {
        // The text is trimmed first, so surrounding spaces do not count. Only a non-empty value
        // that StringUtils.isPhoneNumber accepts and that has no '@' is treated as a phone.
        // Anything else, including an empty or all-space field, falls back to email and hides the
        // area-code layout.
        String trimEditable = text.toString().trim();
        if (!TextUtils.isEmpty(trimEditable) && StringUtils.isPhoneNumber(trimEditable) && !trimEditable.contains("@")) {
            activity.isEmailAccount = false;
            activity.area_cede_layout.setVisibility(View.VISIBLE);
        } else {
            activity.isEmailAccount = true;
            activity.area_cede_layout.setVisibility(View.GONE);
        }
    }

}

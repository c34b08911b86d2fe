/*
 * Decides, on every edit of ResetPwdMainActivity's account field, whether the trimmed text is an
 * email or a phone account. It sets the activity's isEmailAccount flag and shows the area-code row
 * only for phone input.
 */
package com.torrelia.care.viewer.login;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import com.torrelia.framwork.util.StringUtils;

class AccountInputWatcher implements TextWatcher {
    final ResetPwdMainActivity activity;

    AccountInputWatcher(ResetPwdMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        String account = s.toString().trim();
        // Empty input counts as email, so clearing the field hides the area-code row. To count as
        // phone, the input must pass isPhoneNumber and contain no '@'.
        if (TextUtils.isEmpty(account) || !StringUtils.isPhoneNumber(account) || account.contains("@")) {
            activity.isEmailAccount = true;
            activity.area_cede_layout.setVisibility(View.GONE);
            return;
        }
        activity.isEmailAccount = false;
        activity.area_cede_layout.setVisibility(View.VISIBLE);
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }
}

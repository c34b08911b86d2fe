/*
 * Switches AccountLoginFragment between phone and email login as the account text changes, by
 * writing its emailLogin flag and showing or hiding the area-code selector.
 */
package com.torrelia.care.viewer.login;

import android.text.TextUtils;
import android.view.View;

import com.torrelia.care.view.TextWatcherImpl;
import com.torrelia.framwork.util.StringUtils;

class AccountTextWatcher extends TextWatcherImpl {

    final AccountLoginFragment loginFragment;

    AccountTextWatcher(AccountLoginFragment fragment) {
        this.loginFragment = fragment;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        String account = s.toString().trim();
        // Only non-empty trimmed text that StringUtils.isNumeric accepts and that has no "@"
        // counts as a phone number; empty text falls into email mode.
        if (!TextUtils.isEmpty(account) && StringUtils.isNumeric(account) && !account.contains("@")) {
            loginFragment.emailLogin = false;
            loginFragment.areaLayout.setVisibility(View.VISIBLE);
        } else {
            loginFragment.emailLogin = true;
            loginFragment.areaLayout.setVisibility(View.GONE);
        }
    }
}

/*
 * Handles the confirm button of the nickname dialog in ShareDeviceMainActivity. It stores the
 * trimmed nickname in PreferenceStore, keyed by the user ID, then refreshes the share-user adapter
 * so the list shows it.
 */
package com.torrelia.care.viewer.share;

import android.content.DialogInterface;
import android.text.TextUtils;
import android.widget.EditText;

import com.torrelia.framwork.util.PreferenceStore;

class NickNameConfirmListener implements DialogInterface.OnClickListener {

    final ShareDeviceMainActivity activity;
    final EditText nickInput;
    final String userId;
    NickNameConfirmListener(final ShareDeviceMainActivity host,
            final EditText editText, final String key) {
        this.activity = host;
        this.nickInput = editText;
        this.userId = key;
    }

    @Override
    public void onClick(DialogInterface arg0, int arg1) {
        String nickName = nickInput.getText().toString().trim();
        // A blank or whitespace-only entry is ignored, so any nickname already stored for that
        // user stays in place and the list is not refreshed.
        if (!TextUtils.isEmpty(nickName)) {
            PreferenceStore.getInstance(activity).putString(userId, nickName);
            activity.shareUserAdapter.notifyDataSetChanged();
        }
    }
}

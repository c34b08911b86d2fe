/*
 * Limits the device-name field while the user types, truncating it to a width of 30 with TextUtil
 * and writing the shorter text back.
 */
package com.torrelia.care.viewer.setting;

import android.text.Editable;
import android.text.TextWatcher;

import com.torrelia.framwork.util.TextUtil;

class DeviceNameTextWatcher implements TextWatcher {
    final EditDeviceNameActivity activity;

    DeviceNameTextWatcher(EditDeviceNameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        String input = s.toString();
        String output = TextUtil.truncateToWidth(input, 30);
        // getCharCount takes no argument, so it relies on state left by the truncateToWidth call
        // just before; the two calls must stay in this order. The text is only rewritten when
        // truncation changed it.
        if (TextUtil.getCharCount() >= 30 && !s.toString().equals(output)) {
            activity.camera_input.setText(output);
            // Puts the cursor after the last kept character, since setText would otherwise reset
            // it.
            activity.camera_input.setSelection(output.length());
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}

/*
 * Text watcher on NamingCameraActivity.camera_input, in which only onTextChanged acts and the
 * other two callbacks are empty.
 */
package com.torrelia.care.viewer.add;

import android.text.Editable;
import android.text.TextWatcher;

import com.torrelia.framwork.util.TextUtil;

/**
 * Limits the camera name to a width of 30 by cutting off extra input as it is typed, like the
 * rename screen does.
 */
class NameTextWatcher implements TextWatcher {
    private final NamingCameraActivity activity;

    NameTextWatcher(NamingCameraActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The width limit 30 is written in both the truncate call and the count check, and the two
        // must stay equal.
        String output = TextUtil.truncateToWidth(s.toString(), 30);
        // Replacing only changed text keeps setText from calling this watcher in a loop.
        if (TextUtil.getCharCount() >= 30 && !s.toString().equals(output)) {
            activity.camera_input.setText(output);
            // setText moves the cursor back to the start, so it is put after the last character
            // again or further typing would land at the front.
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

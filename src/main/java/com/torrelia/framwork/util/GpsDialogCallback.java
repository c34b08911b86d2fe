/*
 * Listener for the location-settings prompt: onFinish just dismisses the dialog, while
 * onFinishWithMessage opens the system location settings for a result and then dismisses it.
 */
package com.torrelia.framwork.util;

import android.app.Activity;
import android.content.Intent;
import android.provider.Settings;

import com.torrelia.framwork.callback.FinishListener;

final class GpsDialogCallback implements FinishListener {

    final PromptDialog dialog;
    final Activity activity;

    GpsDialogCallback(PromptDialog dialog, Activity activity) {
        this.dialog = dialog;
        this.activity = activity;
    }

    @Override
    public void onFinish() {
        dialog.dismiss();
    }

    @Override
    public void onFinishWithMessage(String message) {
        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        // 887 is the request code that comes back to this activity's onActivityResult.
        activity.startActivityForResult(intent, 887);
        dialog.dismiss();
    }
}

/*
 * Dialog button handler that sends the user to the system page for granting this app permission to
 * draw over other apps, or shows a hint toast if that page cannot be opened.
 */
package com.torrelia.care.viewer.setting;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.torrelia.care.viewer.R;

class OverlayPermissionListener implements DialogInterface.OnClickListener {
    final AlarmNoticeActivity activity;

    OverlayPermissionListener(AlarmNoticeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        try {
            activity.builder.create().dismiss();
            // The package URI opens the page for this app directly rather than the full list.
            Intent intent = new Intent("android.settings.action.MANAGE_OVERLAY_PERMISSION");
            intent.setData(Uri.parse("package:" + activity.getPackageName()));
            // Request code 8025 lets the activity recognise the result when the user returns.
            activity.startActivityForResult(intent, 8025);

        } catch (Exception e) {
            // Reached for example when no activity handles the intent; the user then sees a hint
            // instead of a crash.
            activity.showToast(R.string.overlay_permission);
        }
    }
}

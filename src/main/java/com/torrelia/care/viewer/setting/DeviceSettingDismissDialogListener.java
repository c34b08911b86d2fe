/*
 * A button listener for a device settings dialog. It keeps the activity and the builder that the
 * dialog came from. A click acts only on a dialog that is built anew from that builder, so the
 * dialog that actually sent the click stays as it is.
 */
package com.torrelia.care.viewer.setting;

import android.app.AlertDialog;
import android.content.DialogInterface;

/**
 * Dismiss handler for a dialog on the device settings screen.
 */
class DeviceSettingDismissDialogListener
  implements DialogInterface.OnClickListener
{
  final DeviceSettingActivity activity;
  final AlertDialog.Builder builder;

  DeviceSettingDismissDialogListener(DeviceSettingActivity activity, AlertDialog.Builder builder)
  {
    this.activity = activity;
    this.builder = builder;
  }

  @Override
  public void onClick(DialogInterface dialog, int which)
  {
    // Builds a new dialog from the builder and dismisses it. The dialog passed in is not touched.
    this.builder.create().dismiss();
  }
}

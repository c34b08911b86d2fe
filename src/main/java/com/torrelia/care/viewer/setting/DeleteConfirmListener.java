/*
 * Starts device removal when the confirmation dialog's button is clicked, and hands the outcome to
 * DeleteDeviceCallback.
 */
package com.torrelia.care.viewer.setting;

import android.content.DialogInterface;

import com.torrelia.care.viewer.request.RemoveDeviceRequest;

class DeleteConfirmListener
    implements DialogInterface.OnClickListener
{
    final DeviceSettingActivity owner;

    DeleteConfirmListener(DeviceSettingActivity activity)
    {
        owner = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        // The progress dialog goes up before the request is sent; the callback dismisses it on
        // either outcome.
        owner.progressDialogs();
        new RemoveDeviceRequest(owner, owner.groupId, owner.mDeviceId).request(new DeleteDeviceCallback(this));
    }
}

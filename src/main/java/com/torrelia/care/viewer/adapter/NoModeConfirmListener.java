/*
 * Positive-button handler of the leave-scene confirmation built by DacItemClickListener: it
 * switches the adapter's device to the no-mode scene, posts a StatusHolder event with code 1028,
 * then toggles the selected outlet.
 */
package com.torrelia.care.viewer.adapter;

import android.content.DialogInterface;

import com.ixvevan.client.business.HMViewer;
import com.ixvevan.client.constant.SceneID;
import com.torrelia.framwork.event.StatusHolder;

import org.greenrobot.eventbus.EventBus;

class NoModeConfirmListener implements DialogInterface.OnClickListener {
    final DacItemClickListener parent;

    NoModeConfirmListener(DacItemClickListener parentResource) {
        parent = parentResource;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        HMViewer.getInstance().getHmViewerCmd().switchScene(parent.adapter.deviceId, SceneID.NO_MODE.intValue());
        EventBus.getDefault().post(new StatusHolder(1028));
        // The toggle uses the outlet that DacItemClickListener stored in the adapter before
        // showing the dialog.
        parent.adapter.toggleDacSwitch();
    }
}

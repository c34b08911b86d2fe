/*
 * Action-sheet handler that switches the tapped device to the home scene through the adapter's
 * switchScene, using the row holder and device id held by DeviceItemClickListener; the sheet index
 * is ignored.
 */
package com.torrelia.care.viewer.adapter;

import com.ixvevan.client.constant.SceneID;
import com.torrelia.care.view.ActionSheetDialog;

class HomeSceneClickListener implements ActionSheetDialog.OnSheetItemClickListener {
    final DeviceListViewAdapter.DeviceItemClickListener holder;

    HomeSceneClickListener(DeviceListViewAdapter.DeviceItemClickListener itemClickListener) {
        holder = itemClickListener;
    }

    @Override
    public void onClick(int i) {
        holder.adapter.switchScene(holder.deviceHolder, holder.deviceId, SceneID.HOME.intValue());
    }
}

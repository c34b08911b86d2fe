/*
 * Action-sheet handler that opens SceneModeSettingActivity for the device of the tapped row,
 * starting it from the adapter's context; the sheet index is ignored.
 */
package com.torrelia.care.viewer.adapter;

import android.content.Intent;

import com.torrelia.care.view.ActionSheetDialog;
import com.torrelia.care.viewer.setting.SceneModeSettingActivity;

class OpenSceneSettingListener implements ActionSheetDialog.OnSheetItemClickListener {
    final DeviceListViewAdapter.DeviceItemClickListener holder;

    OpenSceneSettingListener(DeviceListViewAdapter.DeviceItemClickListener itemClickListener) {
        holder = itemClickListener;
    }

    @Override
    public void onClick(int i) {
        Intent intent = new Intent(holder.adapter.context, SceneModeSettingActivity.class);
        // The device id travels under the "deviceId" extra key.
        intent.putExtra("deviceId", holder.deviceId);
        holder.adapter.context.startActivity(intent);
    }
}

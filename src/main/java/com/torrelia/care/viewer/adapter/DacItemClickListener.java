/*
 * Handles a tap on one outlet row of DacListAdapter by recording the tapped position and item in
 * the adapter, passing the click to any outer listener, then deciding whether the outlet may be
 * toggled. Only jack-type DACs switch here, the device config must report the antenna flag, and
 * the outlet must be enabled and not unavailable. In a security scene where this outlet is not
 * disabled, a confirmation dialog runs first; otherwise the switch toggles at once.
 */
package com.torrelia.care.viewer.adapter;

import android.app.AlertDialog;
import android.view.View;
import android.widget.Toast;

import com.ixvevan.client.constant.DACDevice;
import com.ixvevan.client.constant.DACStatusType;
import com.torrelia.care.viewer.R;
import com.torrelia.framwork.device.DeviceConfigCache;
import com.torrelia.framwork.device2.SceneDacManager;

class DacItemClickListener implements View.OnClickListener {
    final DacListAdapter adapter;
    final DacListAdapter.DacViewHolder holder;

    DacItemClickListener(DacListAdapter dacListAdapter, DacListAdapter.DacViewHolder dacViewHolder) {
        adapter = dacListAdapter;
        holder = dacViewHolder;
    }

    @Override
    public void onClick(View view) {
        // itemPosition and dacInfo are shared adapter state that OperationCallback reads when a
        // toggle finishes, so they must be set before toggleDacSwitch runs.
        adapter.itemPosition = holder.getLayoutPosition();
        if (adapter.itemClickListener != null) {
            adapter.itemClickListener.onItemClick(holder.itemView, adapter.itemPosition);
        }

        adapter.dacInfo = adapter.dacInfoList.get(adapter.itemPosition);
        if (adapter.dacInfo.getDacType() != DACDevice.JACK.intValue()) {
            Toast.makeText(adapter.context, R.string.sensor_not_change_need_go_to_settings_tips, Toast.LENGTH_SHORT).show();
        } else if (!DeviceConfigCache.getInstance().getDeviceConfig(adapter.deviceId).getDeviceInfo().isAntennaFlag()) {
            adapter.showAntennaWarning();
        } else {
            // The live status comes from the adapter's lookup by DAC id and type, not from dacInfo
            // itself.
            int dacStatus = adapter.getStatus(adapter.dacInfo.getDacId(), adapter.dacInfo.getDacType());
            if (adapter.dacInfo.isEnableFlag() && dacStatus != DACStatusType.UNAVAILABLE.intValue()) {
                // Operating an outlet while a scene is active asks to leave the scene first
                if (SceneDacManager.getInstance().isSecurityScene(adapter.deviceId) &&
                        !SceneDacManager.getInstance().isDacDisabled(adapter.deviceId, adapter.dacInfo.getDacId(), adapter.dacInfo.getDacType())) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(adapter.context);
                    builder.setTitle(R.string.alert_title);
                    builder.setMessage(R.string.cancel_scene_when_operator_tips);
                    builder.setPositiveButton(R.string.ok_btn, new NoModeConfirmListener(this));
                    builder.setNeutralButton(R.string.cancel_btn, new DismissDialogListener(this, builder));
                    builder.show();
                } else {
                    adapter.toggleDacSwitch();
                }
            } else {
                Toast.makeText(adapter.context, R.string.outlet_not_work_tips, Toast.LENGTH_SHORT).show();
            }
        }
    }
}

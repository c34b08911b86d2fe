/*
 * Shows an alert listing each failed DAC by display name, numbered from 1, with an OK button. Each
 * name comes from DeviceManager, using the stored device id and that entry's DAC id and type. The
 * list holds DacStatus objects, and each one is cast when read. The OK button gets a
 * DacFailureDismissListener built from this task and the same builder.
 */
package com.torrelia.care.viewer.main;

import android.app.AlertDialog;

import com.ixvevan.client.bean.DacStatus;
import com.torrelia.care.viewer.R;
import com.torrelia.framwork.device2.DeviceManager;

import java.util.ArrayList;
import java.util.List;

class DacFailureDialogTask implements Runnable {
    final ArrayList dacStatusList;
    final String deviceId;
    final BaseActivity activity;

    DacFailureDialogTask(BaseActivity baseActivity, ArrayList dacStatusList, String deviceId) {
        this.activity = baseActivity;
        this.dacStatusList = dacStatusList;
        this.deviceId = deviceId;
    }

    public void run() {
        String dacName;
        DacStatus dacStatus;
        String[] names;
        List<String> nameList = new ArrayList();
        for (int i = 0; i < dacStatusList.size(); i++) {
            dacStatus = (DacStatus) dacStatusList.get(i);
            dacName = DeviceManager.getInstance().getDacName(deviceId, dacStatus.getDacId(), dacStatus.getDacType());
            // Numbering starts at 1, so a list of two statuses shows "1.name" and "2.name".
            nameList.add((i + 1) + "." + dacName);
        }
        names = nameList.toArray(new String[0]);
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(R.string.switch_scene_operate_dac_failed_title);
        builder.setItems(names, null);
        builder.setPositiveButton(R.string.ok_btn, new DacFailureDismissListener(this, builder));
        builder.create().show();
    }
}

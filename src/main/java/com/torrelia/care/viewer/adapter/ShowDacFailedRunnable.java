/*
 * Builds and shows an alert listing by name the DACs of one device that could not be operated,
 * numbered from 1, with an OK button.
 */
package com.torrelia.care.viewer.adapter;

import android.app.AlertDialog;

import com.ixvevan.client.bean.DacStatus;
import com.torrelia.care.viewer.R;
import com.torrelia.framwork.device2.DeviceManager;

import java.util.ArrayList;
import java.util.List;

class ShowDacFailedRunnable implements Runnable {
    final DeviceListViewAdapter adapter;
    /**
     * Raw list whose elements are cast to DacStatus one by one.
     */
    final ArrayList statusList;
    final String deviceId;

    ShowDacFailedRunnable(DeviceListViewAdapter adapter1, ArrayList dacStatuses, String dacDeviceId) {
        adapter = adapter1;
        statusList = dacStatuses;
        deviceId = dacDeviceId;
    }

    @Override
    public void run() {
        List titles = new ArrayList();

        // Numbered list of the DACs that could not be operated
        for (int index = 0; index < statusList.size(); ) {
            DacStatus dacStatus = (DacStatus) statusList.get(index);
            String dacName = DeviceManager.getInstance().getDacName(deviceId, dacStatus.getDacId(), dacStatus.getDacType());
            // Incrementing before building the title numbers from 1: two statuses give "1." and
            // "2.", each followed by the name looked up by id and type.
            index++;
            titles.add(index + "." + dacName);
        }

        // An empty array argument makes toArray return a String[] sized to the list.
        String[] textArray = (String[]) titles.toArray(new String[0]);
        AlertDialog.Builder failedBuilder = new AlertDialog.Builder(adapter.context);
        failedBuilder.setTitle(R.string.switch_scene_operate_dac_failed_title);
        failedBuilder.setItems(textArray, null);
        failedBuilder.setPositiveButton(R.string.ok_btn, new DialogDismissListener(this, failedBuilder));
        failedBuilder.create().show();
    }
}

/*
 * Sends a tap on the add-device menu to one of the device-adding flows, chosen only by the tapped
 * position. Most entries log an analytics event before they launch anything. Positions 2 and 4
 * start their screens for a result with request code 200, so the hosting activity receives that
 * code back. Position 3 starts no screen here and calls the activity's camera-permission flow
 * instead.
 */
package com.torrelia.care.viewer.main;

import android.content.Intent;

import com.torrelia.care.viewer.add.LanSearchAddActivity;
import com.torrelia.care.viewer.add.ap.direct.ApDirectResetActivity;
import com.torrelia.care.viewer.add.qrcode.QRAddMainActivity;
import com.torrelia.care.viewer.analytics.EventTracker;
import com.torrelia.care.viewer.listener.OnItemClickListener;
import com.torrelia.care.viewer.model.LabeledCount;
import com.torrelia.grouping.ui.MoreScreenGroupActivity;

import java.util.List;

class AddDeviceItemListener implements OnItemClickListener {
    /**
     * Raw list passed in by the activity; each element is cast to LabeledCount when an item is
     * clicked.
     */
    final List items;
    final SimplifiedDistributionNetActivity activity;

    AddDeviceItemListener(SimplifiedDistributionNetActivity sdna,List arlC){
        activity = sdna;
        items = arlC;
    }

    @Override
    public void onItemClick(int position) {
        // The element is fetched and cast even though only the position picks the branch. A
        // position past the end of the list throws here, before any branch runs.
        LabeledCount labeledCount = (LabeledCount) items.get(position);
        // Position 0 opens the QR add screen with the Wi-Fi setup extra set to false and a device
        // type string, and logs no tracking event.
        if (position == 0) {
            Intent intent = new Intent(activity, QRAddMainActivity.class);
            intent.putExtra("qr_setwifi", false);
            intent.putExtra("device_type", "wifi_device");
            activity.startActivity(intent);
        } else if (position == 1) {
            EventTracker.trackHpTopButton(activity, "AP\u70ed\u70b9\u6dfb\u52a0");
            activity.startActivity(new Intent(activity, ApDirectResetActivity.class));
        } else if (position == 2) {// 局域网添加
            EventTracker.trackHpTopButton(activity, "\u5c40\u57df\u7f51\u6dfb\u52a0");
            activity.startActivityForResult(new Intent(activity, LanSearchAddActivity.class), 200);
        } else if (position == 3) {
            EventTracker.trackHpTopButton(activity, "\u626b\u4e00\u626b");
            // The scan entry only asks the activity for camera permission; what happens after the
            // grant is up to the activity.
            activity.applyCameraPermission();
        } else if (position == 4) {
            EventTracker.trackHpTopButton(activity, "\u591a\u5c4f\u5206\u7ec4\u6dfb\u52a0");
            // Uses the same request code 200 as the local-network entry, so a result handler can't
            // tell the two apart by code alone; positions above 4 do nothing.
            activity.startActivityForResult(new Intent(activity, MoreScreenGroupActivity.class), 200);
        }
    }
}

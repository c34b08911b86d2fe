/*
 * Shares the steps that the add-camera tests repeat. openAddWay signs in, taps the main screen's
 * "+" and opens one row of the list of ways to add a camera. joinHotspot builds on it to reach the
 * hotspot device screen. name finishes an add, and nextPastPopup skips any alarm popup that an
 * added camera raises on the way. Time is moved forward on the paused main looper with later, and
 * pending answers are delivered through AppDriver.answers. The order matters: each step expects
 * the screen that the step before it left open.
 */
package com.torrelia.care.viewer.add;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;

import com.ixvevan.client.bean.Group;
import com.ixvevan.client.bean.GrpMemDevice;
import com.ixvevan.client.business.HMViewer;
import com.torrelia.care.viewer.AppDriver;
import com.torrelia.care.viewer.R;
import com.torrelia.care.viewer.main.AlarmMsgActivity;

import java.time.Duration;

/** The steps the add-camera tests share: from the main screen's "+" to a way of adding, and the camera's hotspot. */
public final class AddSteps {

    private AddSteps() {
    }

    /** Signed in, the main screen's "+", then the way to add at this row of the list. */
    public static Activity openAddWay(int row) throws Exception {
        // Every add flow starts from the same account. boundToMe later checks this account's
        // groups.
        Activity main = AppDriver.launchSignedIn("ann@example.com", "secret1");
        AppDriver.click(main, R.id.add_device_img);
        Activity ways = AppDriver.next(main);
        RecyclerView list = ways.findViewById(R.id.recycler_view);
        // The row is an index among the RecyclerView's laid-out children, so the list must already
        // have laid out that many rows. Row 0 is the QR code way, 1 the hotspot way and 2 the LAN
        // search way, as the tests use them.
        list.getChildAt(row).performClick();
        // The click may only post its work, so the looper runs before the started screen is read.
        AppDriver.idle();
        return AppDriver.next(ways);
    }

    /** Lets this much time pass on the main looper. */
    public static void later(long millis) {
        // Advances the paused main looper's clock and runs every task that falls due in that span,
        // with no real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * On the home Wi-Fi: "+", the hotspot way, the reset guide's Next; then the user joins the
     * camera's "-AP" network in Wi-Fi settings and comes back: the AP device screen.
     */
    public static Activity joinHotspot() throws Exception {
        // The phone must be on the home network before the hotspot way starts, so that it has a
        // network to return to later.
        AppDriver.joinWifi("Home-WiFi", "192.168.1.1");
        Activity reset = openAddWay(1);
        reset.findViewById(R.id.checkbox).performClick();
        AppDriver.click(reset, R.id.next_btn);
        // Grants the permissions the screen asks for once 1000 ms have passed on the looper.
        AppDriver.allowPermissionsAfter(reset, 1000);
        AppDriver.answers();
        Activity connect = AppDriver.next(reset);
        AppDriver.click(connect, R.id.system_wifi_btn);
        AppDriver.joinWifi("Care-0001-AP", "192.168.66.1");
        // Coming back from Wi-Fi settings reaches the screen as a cancelled result for the intent
        // it started for a result, and that is the point where the screen checks the new network.
        shadowOf(connect).receiveResult(shadowOf(connect).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        later(500);
        Activity device = AppDriver.next(connect);
        Thread.sleep(100); // the screen's poll runs on a timer thread of its own
        AppDriver.answers();
        return device;
    }

    /** Once the add is answered, types the name on NamingCameraActivity, Next: the screen shown once it is done. */
    public static Activity name(Activity adding, String name) throws Exception {
        // Called twice because one delivery can queue further answers, which the second call then
        // delivers.
        AppDriver.answers();
        AppDriver.answers();
        Activity naming = nextPastPopup(adding);
        AppDriver.type(naming, R.id.camera_input, name);
        AppDriver.click(naming, R.id.next_btn);
        AppDriver.answers();
        later(4000);
        // Waits at most 500 × 10 ms, about 5 s of real time, for the naming screen to finish.
        for (int i = 0; i < 500 && !naming.isFinishing(); i++) { // a 4G camera's data plan is asked over HTTP first
            AppDriver.answers();
            Thread.sleep(10);
        }
        return nextPastPopup(naming);
    }

    /** The next screen started, past the alarm popup that the added camera's "online" event may raise meanwhile. */
    static Activity nextPastPopup(Activity from) throws Exception {
        Intent intent = shadowOf(from).getNextStartedActivity();
        // Intents for AlarmMsgActivity are dropped, and the first other started intent is the
        // screen returned.
        while (intent != null && AlarmMsgActivity.class.getName().equals(intent.getComponent().getClassName())) {
            intent = shadowOf(from).getNextStartedActivity();
        }
        return AppDriver.follow(AppDriver.start(intent));
    }

    /** Whether the cloud lists the camera in a group of the signed-in account. */
    public static boolean boundToMe(String deviceId) {
        // Walks every group of the signed-in user and every device in each group; it is true at
        // the first id that matches.
        for (Group group : HMViewer.getInstance().getHmViewerUser().getGroupList()) {
            for (GrpMemDevice device : group.getDeviceList()) {
                if (device.getDeviceId().equals(deviceId)) {
                    return true;
                }
            }
        }
        return false;
    }
}

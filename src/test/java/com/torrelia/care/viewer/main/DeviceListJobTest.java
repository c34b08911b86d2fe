/*
 * Checks the home list of cameras on a screen 2000dp tall, so every row is laid out and can be
 * found among the ListView's children. homeWith signs in, owns the given cameras, launches the
 * main screen, delivers HmCloud's answers and runs six seconds of main-looper time. row and state
 * find a row by its name label. The tests change HmCloud state, such as online status or name, or
 * the phone's connectivity. They then deliver answers and advance time before reading a row's
 * state, its icons or the network notice.
 */
package com.torrelia.care.viewer.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.ixvevan.client.business.HMViewer;
import com.torrelia.care.viewer.AppDriver;
import com.torrelia.care.viewer.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.time.Duration;

import hmsdk.standin.HmCloud;

/** The home list of cameras, their states and details, kept up to date. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class DeviceListJobTest {

    @Before
    public void freshCloud() throws Exception {
        AppDriver.freshEventBus();
        HmCloud.reset();
    }

    private static Activity homeWith(String... cameras) throws Exception {
        AppDriver.signIn("ann@example.com", "secret1");
        for (String camera : cameras) {
            AppDriver.ownCamera(camera);
        }
        Activity main = AppDriver.launch();
        AppDriver.answers();
        // Six seconds lets timers set during launch, such as the refresh timeout, run out before
        // any test reads the list.
        later(6);
        return main;
    }

    /** Lets the list's timers (refresh timeout, throttled reloads) run. */
    private static void later(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /** The list row showing the camera named so. */
    private static View row(Activity main, String name) {
        ListView list = main.findViewById(R.id.device_listView);
        // Only laid-out children are searched, so a row scrolled out of view counts as missing.
        // Children without a device_name_tv label are skipped.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView label = list.getChildAt(i).findViewById(R.id.device_name_tv);
            // The first row whose label matches the name exactly is returned; contentEquals
            // compares against the label's CharSequence directly.
            if (label != null && name.contentEquals(label.getText())) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + name);
    }

    private static String state(Activity main, String name) {
        return ((TextView) row(main, name).findViewById(R.id.device_state_tv)).getText().toString();
    }

    @Test
    public void myCamerasShowTheirStatesAndDetails() throws Exception {
        Activity main = homeWith(HmCloud.LIVING_ROOM, HmCloud.FRONT_DOOR, HmCloud.GARAGE_4G);
        String offline = main.getString(R.string.devicelist_offline_tips);

        // An online camera's state may be any text except the offline text; the exact online
        // wording is not pinned.
        assertFalse(offline.equals(state(main, "Living room")));
        TextView pill = row(main, "Living room").findViewById(R.id.device_state_tv);
        assertEquals(Color.WHITE, pill.getCurrentTextColor());
        View door = row(main, "Front door");
        assertTrue(door.findViewById(R.id.sleep_mode_iv).isShown());
        assertTrue(door.findViewById(R.id.battery_main).isShown());
        assertEquals("80%", ((TextView) door.findViewById(R.id.battery_level)).getText().toString());
        assertEquals(R.drawable.battery_full, shadowOf(door.findViewById(R.id.battery_iv).getBackground()).getCreatedFromResId());
        assertEquals("4G", ((TextView) row(main, "Garage").findViewById(R.id.network_type)).getText().toString());
        // Checks the two strings differ, so a check for the no-internet notice cannot pass on the
        // network-type prompt.
        assertFalse(main.getString(R.string.net_type_prompt).equals(main.getString(R.string.warnning_no_internet_connection)));
    }

    @Test
    public void aCameraGoingOfflineAndBackShowsInTheList() throws Exception {
        Activity main = homeWith(HmCloud.LIVING_ROOM);
        String offline = main.getString(R.string.devicelist_offline_tips);

        // Going offline in HmCloud reaches the list only after answers() delivers it and two
        // seconds of looper time let the throttled reload run.
        HmCloud.setOnline(HmCloud.LIVING_ROOM, false);
        AppDriver.answers();
        later(2);
        assertEquals(offline, state(main, "Living room"));
        // The status image shows only while the camera is offline; the second half checks that it
        // hides again.
        assertTrue(row(main, "Living room").findViewById(R.id.device_status_img).isShown());

        HmCloud.setOnline(HmCloud.LIVING_ROOM, true);
        AppDriver.answers();
        later(2);
        assertFalse(offline.equals(state(main, "Living room")));
        assertFalse(row(main, "Living room").findViewById(R.id.device_status_img).isShown());
    }

    @Test
    public void aCameraRenamedElsewhereShowsItsNewName() throws Exception {
        Activity main = homeWith(HmCloud.LIVING_ROOM);
        // The rename is made in HmCloud, outside the app. The row is then found by its new name,
        // so the lookup itself proves the label changed.
        HmCloud.rename(HmCloud.LIVING_ROOM, "Lounge");
        AppDriver.answers();
        later(2);
        assertFalse(main.getString(R.string.devicelist_offline_tips).equals(state(main, "Lounge")));
    }

    /** The phone loses its network: the list shows the notice and its cameras offline; back, the notice goes and the SDK reports them again. */
    @Test
    public void losingTheNetworkShowsTheNoticeAndCamerasOffline() throws Exception {
        Activity main = homeWith(HmCloud.LIVING_ROOM);
        // Must run before the broadcasts below, or the SDK's receiver would miss them.
        sdkHearsNetworkChanges();
        ConnectivityManager connectivity = main.getSystemService(ConnectivityManager.class);
        // The current active network is kept so it can be restored after the loss.
        NetworkInfo mobile = connectivity.getActiveNetworkInfo();

        // A null active network plus a CONNECTIVITY_ACTION broadcast is how the phone's loss of
        // connection reaches the registered receivers.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        main.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        later(3);
        assertTrue(main.findViewById(R.id.network_info_txt).isShown());
        assertEquals(main.getString(R.string.warnning_no_internet_connection),
                ((TextView) main.findViewById(R.id.network_info_txt)).getText().toString());
        assertEquals(main.getString(R.string.devicelist_offline_tips), state(main, "Living room"));

        shadowOf(connectivity).setActiveNetworkInfo(mobile);
        main.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // After reconnecting, answers() lets the camera be reported again before the list is read.
        AppDriver.answers();
        later(3);
        assertFalse(main.findViewById(R.id.network_info_txt).isShown());
        assertFalse(main.getString(R.string.devicelist_offline_tips).equals(state(main, "Living room")));
    }

    /**
     * As in a fresh process, the SDK's network receiver listens to this test's app: the SDK starts
     * once a process and registered it with the first test's app.
     */
    private static void sdkHearsNetworkChanges() throws ReflectiveOperationException {
        Field receiver = HMViewer.class.getDeclaredField("connectivityReceiver");
        receiver.setAccessible(true);
        RuntimeEnvironment.getApplication().registerReceiver((BroadcastReceiver) receiver.get(HMViewer.getInstance()),
                new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    private static void pull(Activity main) {
        View layout = main.findViewById(R.id.smartRefreshLayout);
        long t = SystemClock.uptimeMillis();
        // Each step pairs a motion action with a y: down at 10, moves to 400 and 1200, up at 1200.
        // All events share x 100 and one timestamp, making a downward drag of 1190 pixels on the
        // refresh layout.
        int[][] steps = {{MotionEvent.ACTION_DOWN, 10}, {MotionEvent.ACTION_MOVE, 400},
                {MotionEvent.ACTION_MOVE, 1200}, {MotionEvent.ACTION_UP, 1200}};
        for (int[] step : steps) {
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t, step[0], 100, step[1], 0));
        }
        // Runs the main looper so the refresh start, and any immediate end, are handled before the
        // caller reads refreshing.
        AppDriver.idle();
    }

    @Test
    public void pullToRefreshEndsWhenACameraAnswersOrAfterFiveSeconds() throws Exception {
        Activity main = homeWith(HmCloud.LIVING_ROOM);
        pull(main);
        // With the camera online, the refresh has already ended right after the pull.
        assertFalse(DeviceListFragment.refreshing);

        HmCloud.setOnline(HmCloud.LIVING_ROOM, false);
        AppDriver.answers();
        pull(main);
        // With the camera offline, refreshing stays on until its timeout. Six seconds of looper
        // time passes it, and the row then shows offline.
        assertTrue(DeviceListFragment.refreshing);
        later(6);
        assertFalse(DeviceListFragment.refreshing);
        assertEquals(main.getString(R.string.devicelist_offline_tips), state(main, "Living room"));
    }
}

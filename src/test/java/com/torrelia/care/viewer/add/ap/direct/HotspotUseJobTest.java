package com.torrelia.care.viewer.add.ap.direct;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.ixvevan.client.bean.Event;
import com.ixvevan.client.business.HMMediaRenderView;

import com.torrelia.care.viewer.AppDriver;
import com.torrelia.care.viewer.R;
import com.torrelia.care.viewer.add.AddSteps;
import com.torrelia.care.viewer.main.CareMainActivity;
import com.torrelia.care.viewer.main.LiveVideoActivity_;
import com.torrelia.care.viewer.setting.DeviceSettingActivity;
import com.torrelia.care.viewer.timeLine.TimeLineActivity_;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import hmsdk.standin.HmCloud;

/** Using a camera directly over its hotspot, reached as in HotspotAddJobTest. */
@RunWith(RobolectricTestRunner.class)
public class HotspotUseJobTest {

    @Before
    public void freshCloud() {
        HmCloud.reset();
        HmCloud.placeCamera(HmCloud.LIVING_ROOM);
    }

    @Test
    public void messagesListTheCameraLocalEvents() throws Exception {
        // The motion event is made before the phone joins, so it is already on the camera when the
        // list is loaded; the returned id is checked against the list.
        String event = HmCloud.simulateMotion(HmCloud.LIVING_ROOM);
        Activity device = AddSteps.joinHotspot();
        assertTrue(((TextView) device.findViewById(R.id.device_name_tv)).getText().toString().contains("Living room"));

        AppDriver.click(device, R.id.alarm_message_img);
        Activity messages = AppDriver.next(device);
        AppDriver.answers();
        ListView list = messages.findViewById(R.id.message_listview);
        // Exactly one item, the event made above.
        assertEquals(1, list.getAdapter().getCount());
        assertEquals(event, ((Event) list.getAdapter().getItem(0)).getLocalEid());
        assertTrue(list.isShown());
    }

    @Test
    public void sdPlaybackOpensTheTimeline() throws Exception {
        Activity device = AddSteps.joinHotspot();
        AppDriver.click(device, R.id.history_video_img);
        AppDriver.answers();
        Activity timeline = AppDriver.next(device);
        assertEquals(TimeLineActivity_.class, timeline.getClass());
        // The default of 0 makes a missing extra fail this check.
        assertEquals(1002, timeline.getIntent().getIntExtra("time_line_mode", 0));
        // The camera's card holds no clip: the user sees "No recordings" once the screen has its answers, all in before
        // the test ends, so none reaches the next test's app.
        for (int i = 0; i < 100 && !noRecordingsShown(timeline); i++) {
            Thread.sleep(50);
            AppDriver.answers();
        }
        assertTrue(noRecordingsShown(timeline));
        assertEquals(View.GONE, timeline.findViewById(R.id.progressBar_rl).getVisibility());
    }

    private static boolean noRecordingsShown(Activity timeline) {
        View noVideo = timeline.findViewById(R.id.no_video_rl); // in the timeline view, added once the camera is awake
        // The view is null until it has been added, so null counts as not shown.
        return noVideo != null && noVideo.getVisibility() == View.VISIBLE;
    }

    @Test
    public void syncTimeSettingsAndDisconnect() throws Exception {
        // The camera's clock is one hour off, which makes the device screen offer to sync it.
        HmCloud.camera(HmCloud.LIVING_ROOM).clockOffset = -3_600_000;
        Activity device = AddSteps.joinHotspot();
        AlertDialog sync = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(device.getString(R.string.ap_mode_sync_time_tips), shadowOf(sync).getMessage().toString());
        sync.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AppDriver.answers();
        // After the sync, the camera's clock is within a minute of the phone's.
        assertTrue(Math.abs(HmCloud.camera(HmCloud.LIVING_ROOM).clockOffset) < 60_000);

        AppDriver.click(device, R.id.mode_set_img);
        // Mode setting is refused in hotspot mode with a toast.
        assertEquals(device.getString(R.string.ap_mode_not_support_tips), AppDriver.toast());

        AppDriver.click(device, R.id.setting_menu_img);
        Activity settings = AppDriver.next(device);
        assertEquals(DeviceSettingActivity.class, settings.getClass());
        // Settings opened from here must know they run in hotspot mode.
        assertTrue(settings.getIntent().getBooleanExtra("ap_mode", false));

        AppDriver.click(device, R.id.disconnect_ap_btn);
        assertEquals(CareMainActivity.class, AppDriver.next(device).getClass());
    }

    @Test
    public void liveVideoOpens() throws Exception {
        Activity device = AddSteps.joinHotspot();
        AppDriver.click(device, R.id.watch_video_rl);
        // 2 s on the looper before the live screen is read as started.
        AddSteps.later(2000);
        Activity live = AppDriver.next(device);
        assertEquals(LiveVideoActivity_.class, live.getClass());
        assertTrue(live.getIntent().getBooleanExtra("ap_mode", false));
        AddSteps.later(5000);
        // Three rounds of a real 100 ms sleep followed by delivery, so the stream thread's frames
        // arrive.
        for (int i = 0; i < 3; i++) {
            Thread.sleep(100); // the stand-in's stream draws its frames on a thread of its own
            AppDriver.answers();
        }
        // A captured image is not null only once a frame has been drawn.
        assertNotNull(((HMMediaRenderView) live.findViewById(R.id.hmMediaRenderView)).captureVideoImage());
    }
}

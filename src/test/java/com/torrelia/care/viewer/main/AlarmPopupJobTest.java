/*
 * Checks the path from a new motion event to the full-screen alarm popup and on to live video.
 * Setup resets HmCloud and the NotificationManager singleton's weak-notice and full-screen flags,
 * because that singleton outlives each test. The test registers the alarm tone with
 * ShadowMediaPlayer and gets a main screen that has received the event from MessagesJobTest. It
 * then reads AlertPlayer's private player to see what it plays. Last, it taps the popup's skip
 * view, which must close the popup and start PushRealTimeVideoActivity for the living room camera.
 */
package com.torrelia.care.viewer.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.media.MediaPlayer;
import android.net.Uri;
import android.widget.TextView;

import com.torrelia.care.viewer.AppDriver;
import com.torrelia.care.viewer.R;
import com.torrelia.care.viewer.device.AlertPlayer;
import com.torrelia.care.viewer.message.MessagesJobTest;
import com.torrelia.care.viewer.push.mediapush.PushRealTimeVideoActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.lang.reflect.Field;

import hmsdk.standin.HmCloud;

/** A fresh in-app alarm event opens the full-screen popup; "watch" opens live video. */
@RunWith(RobolectricTestRunner.class)
public class AlarmPopupJobTest {

    @Before
    public void freshCloud() {
        HmCloud.reset();
        // The alert flags as at the app's start (an earlier test may have left a timeline or a popup open).
        com.torrelia.care.viewer.push.mediapush.NotificationManager.getInstance().setWeakNotice(false);
        com.torrelia.care.viewer.push.mediapush.NotificationManager.getInstance().setFullScreenAlert(true);
    }

    @Test
    public void motionEventRingsAndWatchOpensLiveVideo() throws Exception {
        // The phone can play the app's alarm tone.
        Uri tone = Uri.parse("android.resource://" + RuntimeEnvironment.getApplication().getPackageName() + "/" + R.raw.otheralarm);
        // ShadowMediaPlayer plays only sources it has been told about. Registering the tone's URI
        // with a 3000 ms duration and no preparation delay lets the alert player prepare and loop
        // it.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(RuntimeEnvironment.getApplication(), tone),
                new ShadowMediaPlayer.MediaInfo(3000, 0));
        Activity main = MessagesJobTest.mainWithNewMotionEvent();
        Activity popup = AppDriver.next(main);
        assertEquals(AlarmMsgActivity.class, popup.getClass());
        assertEquals(popup.getString(R.string.alarm_motion_detect_label),
                ((TextView) popup.findViewById(R.id.msg_type_text)).getText().toString());
        // The private player field of the AlertPlayer singleton is read by reflection, so the
        // source URI and looping can be checked on the MediaPlayer itself.
        Field field = AlertPlayer.class.getDeclaredField("player");
        field.setAccessible(true);
        MediaPlayer player = (MediaPlayer) field.get(AlertPlayer.getInstance());
        assertEquals(tone, shadowOf(player).getSourceUri());
        assertTrue(player.isLooping());

        // The view with id skip acts as the watch action: it finishes the popup and starts live
        // video with the event's camera in the deviceId extra.
        AppDriver.click(popup, R.id.skip);
        assertTrue(popup.isFinishing());
        android.content.Intent live = shadowOf(popup).getNextStartedActivity();
        assertEquals(PushRealTimeVideoActivity.class.getName(), live.getComponent().getClassName());
        assertEquals(HmCloud.LIVING_ROOM, live.getStringExtra("deviceId"));
    }
}

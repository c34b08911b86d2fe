package com.torrelia.care.viewer.message;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.ListView;
import android.widget.TextView;

import com.ixvevan.client.bean.Event;
import com.ixvevan.client.constant.EventType;
import com.torrelia.care.viewer.AppDriver;
import com.torrelia.care.viewer.R;
import com.torrelia.care.viewer.cloud.CloudBuyActivity_;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import hmsdk.standin.HmCloud;

/** Job 26: the row's alarm button lists the camera's events; an event's details lead to its playback. */
@RunWith(RobolectricTestRunner.class)
public class MessagesJobTest {

    @Before
    public void freshCloud() {
        HmCloud.reset();
    }

    @Test
    public void alarmButtonListsTheCamerasEventsAndDetailsLeadToPlayback() throws Exception {
        AppDriver.signIn("ann@example.com", "secret1");
        AppDriver.ownCamera(HmCloud.LIVING_ROOM);
        Activity main = AppDriver.launch();
        AppDriver.answers();
        HmCloud.simulateMotion(HmCloud.LIVING_ROOM);
        AppDriver.answers();

        AppDriver.click(main, R.id.alarm_message_layout);
        AppDriver.answers();
        ListView list = main.findViewById(R.id.message_listview);
        // Newest first: the camera's "online" row (from its adding) may come before the motion event,
        // which is dated to the start of its clip; the user taps the motion event's row.
        int row = 0;
        while (((Event) list.getAdapter().getItem(row)).getEventType() != EventType.MOTION.intValue()) {
            row++;
        }
        assertEquals(HmCloud.LIVING_ROOM, ((Event) list.getAdapter().getItem(row)).getDeviceId());

        list.performItemClick(list.getAdapter().getView(row, null, list), row, 0);
        Activity details = AppDriver.next(main);
        assertEquals(MessageDetailsActivity.class, details.getClass());
        assertEquals(HmCloud.LIVING_ROOM, ((TextView) details.findViewById(R.id.device_id_tv)).getText().toString());
        // Without a cloud plan, playback of the event offers one.
        AppDriver.click(details, R.id.view_event_btn);
        assertEquals(CloudBuyActivity_.class.getName(),
                shadowOf(details).getNextStartedActivity().getComponent().getClassName());
    }
}

/*
 * Drives the message screens. mainWithNewMotionEvent is a shared setup: it signs in, owns the
 * living-room camera, launches the app and has the camera raise a motion event. The first test
 * opens the camera's alarm list, picks the motion row and opens its details. There, playback
 * without a plan must lead to the cloud purchase. The second test filters the messages tab by date
 * and by type through the drop-down menu, checking that the list and the empty view swap. tapDay
 * works the calendar with raw touches.
 */
package com.torrelia.care.viewer.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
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
import org.robolectric.annotation.Config;

import java.util.Calendar;

import hmsdk.standin.HmCloud;

/** The row's alarm button lists the camera's events; an event's details lead to its playback. */
@RunWith(RobolectricTestRunner.class)
public class MessagesJobTest {

    @Before
    public void freshCloud() {
        HmCloud.reset();
    }

    /** Signed in with the camera and the app running, the camera raises a motion event: the main screen. */
    public static Activity mainWithNewMotionEvent() throws Exception {
        AppDriver.signIn("ann@example.com", "secret1");
        AppDriver.ownCamera(HmCloud.LIVING_ROOM);
        Activity main = AppDriver.launch();
        // answers runs after the launch and again after the motion, so the event reaches an app
        // that is already running and has been handled before the screen is returned.
        AppDriver.answers();
        HmCloud.simulateMotion(HmCloud.LIVING_ROOM);
        AppDriver.answers();
        return main;
    }

    @Test
    public void alarmButtonListsTheCamerasEventsAndDetailsLeadToPlayback() throws Exception {
        Activity main = mainWithNewMotionEvent();

        AppDriver.click(main, R.id.alarm_message_layout);
        ListView list = main.findViewById(R.id.message_listview);
        // The user waits (up to 5 s) for the app's query of the events to fill the list.
        for (int i = 0; i < 500 && list.getAdapter().getCount() == 0; i++) {
            Thread.sleep(10);
            AppDriver.answers();
        }
        // Newest first: the camera's "online" row (from its adding) may come before the motion event,
        // which is dated to the start of its clip; the user taps the motion event's row.
        int row = 0;
        // row ends at the first motion row: 0 if the motion event is newest, 1 if the online row
        // comes first.
        while (((Event) list.getAdapter().getItem(row)).getEventType() != EventType.MOTION.intValue()) {
            row++;
        }
        assertEquals(HmCloud.LIVING_ROOM, ((Event) list.getAdapter().getItem(row)).getDeviceId());

        // performItemClick needs a row view; getView with a null convertView builds a fresh one
        // for the item click.
        list.performItemClick(list.getAdapter().getView(row, null, list), row, 0);
        Activity details = AppDriver.next(main);
        assertEquals(MessageDetailsActivity.class, details.getClass());
        assertEquals(HmCloud.LIVING_ROOM, ((TextView) details.findViewById(R.id.device_id_tv)).getText().toString());
        // Without a cloud plan, playback of the event offers one.
        AppDriver.click(details, R.id.view_event_btn);
        assertEquals(CloudBuyActivity_.class.getName(),
                shadowOf(details).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    @Config(qualifiers = "w360dp-h780dp") // a phone tall enough for the whole calendar page
    public void aDayOrATypeWithoutEventsShowsNoMessages() throws Exception {
        Activity main = mainWithNewMotionEvent();
        AppDriver.click(main, R.id.main_tab_messages);
        ListView list = main.findViewById(R.id.message_listview);
        View none = main.findViewById(R.id.noneMessageView);
        ViewGroup menu = main.findViewById(R.id.dropDownMenu);
        ViewGroup tabs = (ViewGroup) menu.getChildAt(0); // tab n at 2n: device, type, date
        // Two rows before any filtering sets the baseline that the date and type filters change.
        assertEquals(2, list.getAdapter().getCount()); // the motion event and the camera's online event

        // Yesterday is within the free plan's days of events, but has none.
        Calendar day = Calendar.getInstance();
        // The date can cross a month: on the first of a month this lands on the last day of the
        // previous month, so tapDay clicks the left arrow once.
        day.add(Calendar.DAY_OF_MONTH, -1);
        pickDay(main, tabs, day);
        awaitShown(none);
        assertTrue(none.isShown());
        assertFalse(list.isShown());
        assertEquals(main.getString(R.string.message_no_message_tips),
                ((TextView) main.findViewById(R.id.none_message_tv)).getText().toString());
        // Today is picked back to restore both rows before the type filter is tried, so the type
        // checks start from the full list.
        pickDay(main, tabs, Calendar.getInstance());
        awaitShown(list);
        assertTrue(list.isShown());
        assertEquals(2, list.getAdapter().getCount());

        // The type menu (the drop-down's second page): motion keeps the motion event; smoke matches none.
        ListView types = (ListView) ((ViewGroup) ((ViewGroup) menu.getChildAt(2)).getChildAt(2)).getChildAt(1);
        for (int type : new int[] {1, 5}) {
            // Child 2 of the tab strip is the type tab (tab 1 at index 2); it is reopened each
            // round because picking an item closes the menu.
            tabs.getChildAt(2).performClick();
            AppDriver.idle();
            types.performItemClick(types.getChildAt(type), type, type);
            AppDriver.answers();
            // Motion (item 1) must show the list, smoke (item 5) the empty view.
            awaitShown(type == 1 ? list : none);
            assertEquals(type == 1, list.isShown());
        }
        // After the smoke round the adapter still holds the one row from the motion filter; only
        // the empty view covers it.
        assertEquals(1, list.getAdapter().getCount());
        assertTrue(none.isShown());
    }

    /** The user waits (up to 5 s) for the app's query of the events to show this view. */
    private static void awaitShown(View view) throws InterruptedException {
        // Gives up silently after 500 tries of 10 ms; the caller's asserts then fail.
        for (int i = 0; i < 500 && !view.isShown(); i++) {
            Thread.sleep(10);
            AppDriver.answers();
        }
    }

    /** Opens the date tab and taps the day in the calendar, a month back or on first if need be. */
    private static void pickDay(Activity main, ViewGroup tabs, Calendar day) throws InterruptedException {
        // Child 4 is the date tab, tab 2 at index 2n.
        tabs.getChildAt(4).performClick();
        AppDriver.idle();
        tapDay(main, day);
    }

    /** Taps the day in the open calendar, a month back or on first if need be. */
    public static void tapDay(Activity main, Calendar day) throws InterruptedException {
        // Months are counted as year*12+month so that one comparison orders them. The month text
        // is read as 1-based, but Calendar.MONTH is 0-based, hence the +1 on wanted. For year Y
        // and month text 3, shown is Y*12+3, and a March day gives Y*12+2+1, the same value.
        int shown = Integer.parseInt(((TextView) main.findViewById(R.id.calendar_year_text)).getText().toString()) * 12
                + Integer.parseInt(((TextView) main.findViewById(R.id.calendar_month_text)).getText().toString());
        int wanted = day.get(Calendar.YEAR) * 12 + day.get(Calendar.MONTH) + 1;
        if (shown != wanted) {
            // A single arrow click is enough only because the days picked here are at most one
            // month from the one shown.
            AppDriver.click(main, shown > wanted ? R.id.arrow_left_btn : R.id.arrow_right_btn);
        }
        // Weeks start on Sunday: the grid's rows follow the weekday bar.
        Calendar first = (Calendar) day.clone();
        first.set(Calendar.DAY_OF_MONTH, 1);
        // cell counts the leading blanks plus day−1. A month whose first is a Wednesday
        // (DAY_OF_WEEK 4) has 3 blanks, so day 10 is cell 12: grid row 1+12/7=2, column 12%7=5.
        int cell = first.get(Calendar.DAY_OF_WEEK) - 1 + day.get(Calendar.DAY_OF_MONTH) - 1;
        ViewGroup calendar = main.findViewById(R.id.calendar_view);
        // Row index 1+cell/7 skips child 0, the weekday bar.
        View row = ((ViewGroup) calendar.getChildAt(0)).getChildAt(1 + cell / 7);
        // x is the middle of column cell%7 across the row's width, y the row's vertical middle in
        // the calendar's coordinates.
        float x = (cell % 7 + 0.5f) * row.getWidth() / 7;
        float y = row.getTop() + row.getHeight() / 2f;
        // The day is picked by a down then an up at the same point with zero times, sent straight
        // to the calendar view.
        calendar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        calendar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
        AppDriver.answers();
    }
}

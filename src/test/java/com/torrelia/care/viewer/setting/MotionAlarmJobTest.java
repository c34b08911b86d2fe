/*
 * Checks the motion and human detection alarm screen that opens from the hub's alarm settings row:
 * a full save, back without saving, and a save to a sleeping camera. Choices are made through
 * helper screens. pick opens a row's chooser, taps its choices and returns the result, and spin
 * turns a time picker's WheelView by real touch drags. The static hub field ties openAlarmSettings
 * to openAgain, and the pick and spin helpers are public static so the other setting tests can
 * reuse them. Place turns a view's window position into a Rect so overlaps can be checked.
 */
package com.torrelia.care.viewer.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Rect;
import android.os.SystemClock;
import android.support.v7.widget.SwitchCompat;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixvevan.client.bean.DacInfo;
import com.ixvevan.client.bean.ScheduleInfo;
import com.torrelia.care.view.WheelView;
import com.torrelia.care.viewer.AppDriver;
import com.torrelia.care.viewer.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import hmsdk.standin.HmCloud;

/** Motion and human detection alarm settings, from the hub's "alarm settings" row. */
@RunWith(RobolectricTestRunner.class)
public class MotionAlarmJobTest {

    @Before
    public void freshCloud() {
        HmCloud.reset();
    }

    @Test
    public void sensitivityScheduleIntervalTraceAndBuzzerAreSaved() throws Exception {
        Activity alarm = openAlarmSettings(HmCloud.LIVING_ROOM);
        // Each pick opens one chooser; sensitivity high, interval high and human trace on are
        // later read back as 1, 30 and OPEN.
        pick(alarm, R.id.sensitivity_rl, R.id.sensitivity_high_layout);
        pick(alarm, R.id.alarm_interval_rl, R.id.interval_high_layout);
        pick(alarm, R.id.human_trace_rl, R.id.open_layout);
        // Sunday to Friday nights, from 22:00 to 06:00 the next morning.
        AppDriver.click(alarm, R.id.alarm_time_setting_rl);
        Activity picker = AppDriver.next(alarm);
        // The start hour wheel is turned to item 22, which gives 22:00.
        spin(picker, R.id.start_hour_wv, 22);
        // Item 30 on the end hour wheel reads as 06:00: the asserts below show items past 24 stand
        // for the next day's hours.
        spin(picker, R.id.end_hour_wv, 24 + 6);
        spin(picker, R.id.end_minute_wv, 0);
        // On the week screen, tapping sat_layout leaves the evenings on Sunday to Friday.
        pick(picker, R.id.alarm_week_rl, R.id.sat_layout);
        AppDriver.click(picker, R.id.option_layout);
        // The picker is confirmed first, then its result is handed back to the alarm screen.
        AppDriver.returnResult(alarm, picker);
        AppDriver.click(alarm, R.id.buzzer_switch);
        AppDriver.click(alarm, R.id.option_layout);
        AppDriver.answers();
        assertTrue(alarm.isFinishing());

        // In the camera record, dacs entry 0 holds the motion settings and entry 1 holds the human
        // settings.
        DacInfo motion = HmCloud.camera(HmCloud.LIVING_ROOM).dacs.get(0), human = HmCloud.camera(HmCloud.LIVING_ROOM).dacs.get(1);
        assertEquals(1, motion.getDacSetting().getSensitive());
        assertEquals(30, HmCloud.camera(HmCloud.LIVING_ROOM).info.getPushInterval());
        assertEquals(SettingsHubJobTest.OPEN, human.getDacSetting().getHumanTraceFlag());
        // The buzzer switch was on, so the single toggle saves the alarm flag as CLOSE.
        assertEquals(SettingsHubJobTest.CLOSE, motion.getDacSetting().getAlarmFlag());
        // A period that crosses midnight is saved as two schedule entries: one starting at 22:00
        // and one ending at 06:00.
        ScheduleInfo evening = motion.getScheduleInfoList().get(0), morning = motion.getScheduleInfoList().get(1);
        assertEquals(22 * 3600, evening.getStartSecond());
        assertEquals(95, evening.getWeekFlag());
        assertEquals(6 * 3600, morning.getEndSecond());
        // Monday to Saturday mornings: Sunday night ends on Monday.
        assertEquals(63, morning.getWeekFlag());

        Activity again = openAgain();
        assertEquals(again.getString(R.string.alarm_sensitivity_level_high_tips), SettingsHubJobTest.text(again, R.id.sensitivity_tv));
        // startsWith, because the days are shown after the time.
        assertTrue(SettingsHubJobTest.text(again, R.id.alarm_time_tv).startsWith("22:00-06:00"));
        // The time and the days show whole at the row's end, one line each, clear of the row's label.
        Rect label = place(((ViewGroup) again.findViewById(R.id.alarm_time_setting_rl)).getChildAt(0));
        for (int id : new int[] {R.id.alarm_time_tv, R.id.alarm_week_tv}) {
            TextView shown = again.findViewById(id);
            assertEquals(1, shown.getLineCount());
            assertTrue(shown.getWidth() > 0 && !Rect.intersects(label, place(shown)));
        }
        assertFalse(((SwitchCompat) again.findViewById(R.id.buzzer_switch)).isChecked());
    }

    @Test
    public void aSensitivityLeftByTheTitleBarsBackIsNotKept() throws Exception {
        Activity alarm = openAlarmSettings(HmCloud.LIVING_ROOM);
        String saved = SettingsHubJobTest.text(alarm, R.id.sensitivity_tv);
        pick(alarm, R.id.sensitivity_rl, R.id.sensitivity_high_layout);
        assertEquals(alarm.getString(R.string.alarm_sensitivity_level_high_tips), SettingsHubJobTest.text(alarm, R.id.sensitivity_tv));
        assertFalse(saved.equals(SettingsHubJobTest.text(alarm, R.id.sensitivity_tv)));
        // Leaving by the title bar's back closes the screen with no save, so the high choice shown
        // above is dropped.
        AppDriver.click(alarm, R.id.back_layout);
        assertTrue(alarm.isFinishing());

        // Reopening shows the sensitivity loaded from the camera, which is still the value seen
        // before the change.
        assertEquals(saved, SettingsHubJobTest.text(openAgain(), R.id.sensitivity_tv));
    }

    @Test
    public void aSleepingCameraIsWokenToSaveItsAlarmDuration() throws Exception {
        Activity alarm = openAlarmSettings(HmCloud.FRONT_DOOR);
        pick(alarm, R.id.alarm_duration_rl, R.id.duration_45s_layout);
        AppDriver.click(alarm, R.id.option_layout);
        AppDriver.answers();
        // The 45-second choice is saved to the lens's alarm record duration.
        assertEquals(45, HmCloud.camera(HmCloud.FRONT_DOOR).lens.getAlarmRecordDuration());
        // After the save, the camera is recorded as no longer sleeping.
        assertFalse(HmCloud.camera(HmCloud.FRONT_DOOR).sleeping);
    }

    /**
     * Set by openAlarmSettings and read by openAgain, so openAgain must not run before it; it is
     * static so the static helpers can reach it.
     */
    static Activity hub;

    public static Activity openAlarmSettings(String deviceId) throws Exception {
        hub = SettingsHubJobTest.openHub(deviceId);
        return openAgain();
    }

    public static Activity openAgain() throws Exception {
        AppDriver.click(hub, R.id.alarm_settings_layout);
        return AppDriver.next(hub);
    }

    /** Opens a row's screen, taps its choices and hands the result back. */
    public static void pick(Activity opener, int row, int... choices) throws Exception {
        // The row's tap opens the chooser, and next returns it.
        AppDriver.click(opener, row);
        Activity chooser = AppDriver.next(opener);
        for (int choice : choices) {
            AppDriver.click(chooser, choice);
        }
        // Some choosers close on a choice tap, while others wait for option_layout; the confirm
        // tap is skipped when the chooser is already closing.
        if (!chooser.isFinishing()) {
            AppDriver.click(chooser, R.id.option_layout);
        }
        AppDriver.returnResult(opener, chooser);
    }

    /** Where the view lies in its window. */
    static Rect place(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        // Example: a view at (10, 50) in the window, 100 wide and 20 high, gives Rect(10, 50, 110,
        // 70).
        return new Rect(at[0], at[1], at[0] + view.getWidth(), at[1] + view.getHeight());
    }

    /**
     * A finger turns the wheel to the item at position: it touches the wheel, through the screen's window, and
     * drags it up to two rows at a time, held still before it lets go (no fling); the wheel selects its middle row.
     */
    static void spin(Activity activity, int id, int position) {
        WheelView wheel = activity.findViewById(id);
        // One row's height is taken from the first item inside the wheel's first child, and all
        // items are assumed to share it.
        int row = ((ViewGroup) wheel.getChildAt(0)).getChildAt(0).getHeight();
        int slop = ViewConfiguration.get(activity).getScaledTouchSlop();
        View window = activity.getWindow().getDecorView();
        // There is always one drag, even when the wheel already rests on the item; after that the
        // loop stops when scrollY equals position times the row height, or after 30 drags.
        for (int drags = 0; drags == 0 || drags < 30 && wheel.getScrollY() != position * row; drags++) {
            // The visible area is read again before every drag.
            Rect shown = AppDriver.inSight(wheel);
            // The distance left, in whole rows, is clamped to between -2 and 2. Example: with a 40
            // px row, scrollY 0 and position 22, rows is 2 and each pass moves two rows, so about
            // 11 drags are needed.
            int rows = Math.max(-2, Math.min(2, position - wheel.getScrollY() / row));
            // Up the wheel to reach later items, from near its bottom edge, and down from near its top.
            float x = shown.exactCenterX(), y = rows > 0 ? shown.bottom - 5 : shown.top + 5;
            // The drag is extended by the touch slop, so that the distance a finger must move
            // before it counts as a drag is not taken from the rows; when rows is 0, dy is 0.
            float dy = -rows * row - Integer.signum(rows) * slop;
            // All events share t as their down time, and each has its own event time after it.
            long t = SystemClock.uptimeMillis();
            AppDriver.touch(window, t, t, MotionEvent.ACTION_DOWN, x, y);
            // Five moves 20 ms apart spread the drag over 100 ms.
            for (int i = 1; i <= 5; i++) {
                AppDriver.touch(window, t, t + 20 * i, MotionEvent.ACTION_MOVE, x, y + dy * i / 5);
            }
            AppDriver.touch(window, t, t + 300, MotionEvent.ACTION_MOVE, x, y + dy);
            AppDriver.touch(window, t, t + 350, MotionEvent.ACTION_UP, x, y + dy);
            // The 500 ms of idle time lets the wheel settle before its scrollY is read again.
            ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        }
    }
}

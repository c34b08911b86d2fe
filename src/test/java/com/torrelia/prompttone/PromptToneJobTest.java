package com.torrelia.prompttone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixvevan.client.bean.DacInfo;
import com.torrelia.care.viewer.AppDriver;
import com.torrelia.care.viewer.R;
import com.torrelia.care.viewer.setting.MotionAlarmJobTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.function.BooleanSupplier;

import hmsdk.standin.HmCloud;

/** Job 39: the alarm's prompt tone and its loop count, from the two rows of the alarm settings. */
@RunWith(RobolectricTestRunner.class)
public class PromptToneJobTest {

    @Before
    public void freshCloud() {
        HmCloud.reset();
        // The phone can play the app's bundled tones (Robolectric's player knows only registered media).
        for (int tone : new int[] {R.raw.a_video, R.raw.b_video, R.raw.c_video}) {
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://"
                    + RuntimeEnvironment.getApplication().getPackageName() + "/" + tone), new ShadowMediaPlayer.MediaInfo(1000, 0));
        }
    }

    @Test
    public void previewAndSaveTheSirenPlayedThreeTimes() throws Exception {
        Activity alarm = MotionAlarmJobTest.openAlarmSettings(HmCloud.LIVING_ROOM);
        AppDriver.click(alarm, R.id.goto_video);
        Activity tones = AppDriver.next(alarm);
        AppDriver.answers();
        tap(tones, tones.getString(R.string.alarm_siren));
        tap(tones, tones.getString(R.string.save_btn));
        waitFor(() -> "b1".equals(motion().getDacSetting().getSoundName()));

        AppDriver.click(alarm, R.id.select_cycle_num);
        Activity loops = AppDriver.next(alarm);
        tap(loops, "3");
        tap(loops, loops.getString(R.string.save_btn));
        AppDriver.answers();
        assertEquals(3, motion().getDacSetting().getSoundLoopCount());
        assertTrue(loops.isFinishing());
    }

    private static DacInfo motion() {
        return HmCloud.camera(HmCloud.LIVING_ROOM).dacs.get(0);
    }

    /** Waits for the app's worker threads and the cloud's answers. */
    static void waitFor(BooleanSupplier done) throws Exception {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            AppDriver.answers();
        }
        assertTrue(done.getAsBoolean());
    }

    /** Taps the shown text's nearest clickable view. */
    static void tap(Activity activity, String text) {
        View view = find(activity.getWindow().getDecorView(), text);
        if (view == null) {
            throw new AssertionError("not on screen: " + text);
        }
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
        AppDriver.idle();
    }

    private static View find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}

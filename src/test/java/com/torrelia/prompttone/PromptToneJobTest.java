/*
 * Drives the alarm settings' tone and loop-count rows: choosing a bundled tone and a loop count,
 * and recording, naming, saving and deleting a tone of one's own. Each result is checked on
 * HmCloud's first dac of the living-room camera. Recording, conversion and cloud calls finish
 * outside the main looper, so waitFor polls a condition between real sleeps and cloud answers. tap
 * finds visible text, climbs to the nearest clickable ancestor and spaces taps a second apart.
 */
package com.torrelia.prompttone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Environment;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.litepal.LitePal;
import com.torrelia.framwork.common.SystemUtils;
import com.torrelia.prompttone.bean.PromptToneBean;

import hmsdk.standin.HmCloud;

/** The alarm's prompt tone and its loop count, from the two rows of the alarm settings. */
@RunWith(RobolectricTestRunner.class)
public class PromptToneJobTest {

    @Before
    public void freshCloud() {
        HmCloud.reset();
        // The phone can play the app's bundled tones (Robolectric's player knows only registered media).
        for (int tone : new int[] {R.raw.a_video, R.raw.b_video, R.raw.c_video}) {
            // Registers each bundled tone's android.resource URI with MediaInfo(1000, 0): one
            // second long and prepared without delay.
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
        // Saving sends the chosen tone to the camera, and waitFor polls until the camera's sound
        // name equals the one saved.
        waitFor(() -> "b1".equals(motion().getDacSetting().getSoundName()));

        AppDriver.click(alarm, R.id.select_cycle_num);
        Activity loops = AppDriver.next(alarm);
        // The loop screen lists its counts as text, and the row reading 3 is chosen and then
        // saved.
        tap(loops, "3");
        tap(loops, loops.getString(R.string.save_btn));
        AppDriver.answers();
        assertEquals(3, motion().getDacSetting().getSoundLoopCount());
        // Saving must also close the loop screen.
        assertTrue(loops.isFinishing());
        // Opened again, the alarm settings' tone rows show the camera's tone and loop count.
        Activity again = MotionAlarmJobTest.openAgain();
        assertEquals(again.getString(R.string.alarm_siren), ((TextView) again.findViewById(R.id.video_name)).getText().toString());
        assertEquals("3", ((TextView) again.findViewById(R.id.cycle_num)).getText().toString());
    }

    @Test
    public void recordNameSaveAndDeleteATone() throws Exception {
        Activity alarm = MotionAlarmJobTest.openAlarmSettings(HmCloud.LIVING_ROOM);
        // The phone's shared storage is there, as on a phone (the app keeps its tones there).
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        AppDriver.click(alarm, R.id.goto_video);
        Activity tones = AppDriver.next(alarm);
        AppDriver.answers();
        tap(tones, tones.getString(R.string.device_add_btn));
        // Held: after half a second the app asks for the microphone, then records until let go.
        View record = (View) tones.findViewById(R.id.recoding).getParent();
        // The arguments to obtain are downTime, eventTime, action, x, y and metaState, all zero
        // except the action.
        record.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        // Advancing the main looper's clock by 500 ms fires the hold delay, after which the
        // permission is granted.
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        AppDriver.allowPermissions(tones);
        File audio = new File(SystemUtils.getStoragePath(tones, "Care/audio/"));
        // list() is null until the folder exists. The test then waits for exactly one non-empty
        // .pcm file.
        waitFor(() -> audio.list() != null && audio.listFiles(f -> f.getName().endsWith(".pcm") && f.length() > 0).length == 1);
        // Let go a second later by the phone's own clock, as a user does: the list ignores a tap
        // within half a second of the last one (here Add).
        Thread.sleep(1000);
        // Letting go ends the recording.
        record.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        AppDriver.idle();
        AppDriver.click(tones, R.id.recoding_done);
        View naming = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // The naming dialog's first EditText takes the tone's name.
        find(naming, EditText.class).setText("Doorbell");
        tap(naming, tones.getString(R.string.camera_tips_confirm));

        // Listed, previewed (the phone plays the converted recording) and saved to the camera.
        File wav = new File(audio, "play/" + LitePal.findAll(PromptToneBean.class).get(0).getUuid() + ".wav");
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(wav.getAbsolutePath()), new ShadowMediaPlayer.MediaInfo(1000, 0));
        tap(tones, "Doorbell");
        // The wav is written outside the main looper, so the test polls for the file.
        waitFor(wav::isFile);
        tap(tones, tones.getString(R.string.save_btn));
        waitFor(() -> "Doorbell".equals(motion().getDacSetting().getSoundName()));

        // The row's more button → delete → confirm: gone from the camera, the phone and the list.
        ViewGroup row = (ViewGroup) find(tones.getWindow().getDecorView(), "Doorbell").getParent();
        // Child 3 of the row holding the name is its more button.
        AppDriver.tap(row.getChildAt(3));
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), tones.getString(R.string.delete));
        // The first delete is the more menu's row, and the second confirms in the dialog that
        // follows.
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), tones.getString(R.string.delete));
        AppDriver.answers();
        // Deleting the tone in use clears the camera's sound name, removes its database row and
        // takes it off the list.
        assertEquals("", motion().getDacSetting().getSoundName());
        assertEquals(0, LitePal.findAll(PromptToneBean.class).size());
        assertNull(find(tones.getWindow().getDecorView(), "Doorbell"));
    }

    private static DacInfo motion() {
        return HmCloud.camera(HmCloud.LIVING_ROOM).dacs.get(0);
    }

    /** Waits for the app's worker threads and the cloud's answers, up to some ten seconds on a busy machine. */
    static void waitFor(BooleanSupplier done) throws Exception {
        // Runs up to 1000 rounds of a 10 ms sleep plus AppDriver.answers(), at least ten seconds
        // of sleeping before giving up. The final assert fails the test if the condition still
        // does not hold.
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            AppDriver.answers();
        }
        assertTrue(done.getAsBoolean());
    }

    /** Taps the shown text's nearest clickable view. */
    static void tap(Activity activity, String text) {
        tap(activity.getWindow().getDecorView(), text);
    }

    /** Taps the shown text's nearest clickable view, a second after the last tap (a user's pace). */
    static void tap(View screen, String text) {
        // Each tap first advances the main looper by one second.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        View view = find(screen, text);
        if (view == null) {
            throw new AssertionError("not on screen: " + text);
        }
        // Climbs from the matched text to the first ancestor with a click listener, since the
        // match may be a label inside a clickable row.
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        AppDriver.tap(view);
    }

    private static <T extends View> T find(View view, Class<T> type) {
        // Searches depth-first, parent before children, and the first match wins. Hidden views are
        // included.
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static View find(View view, String text) {
        // Unlike the typed search, this one skips any view that is not VISIBLE along with its
        // children, so a null result means the text is not shown.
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

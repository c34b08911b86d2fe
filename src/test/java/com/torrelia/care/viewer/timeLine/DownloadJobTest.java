/*
 * Tests that download recorded video from the timeline into the app's folder on Robolectric's
 * external storage. A single event's clip comes from the event list's download button, and a range
 * comes from dragging the time axis during SD or cloud playback. TimeLineJobTest's helpers sign
 * in, record a motion event and open playback first. The checks then read the files written under
 * Care/app_cache/download and the finished download screen.
 */
package com.torrelia.care.viewer.timeLine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.torrelia.care.viewer.AppDriver;
import com.torrelia.care.viewer.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.concurrent.TimeUnit;

import hmsdk.standin.HmCloud;

/** Downloading a recording from the timeline. */
@RunWith(RobolectricTestRunner.class)
public class DownloadJobTest {

    @Before
    public void freshCloud() {
        // Each test starts from an empty cloud, so the download folder checks meet no other test's
        // camera.
        HmCloud.reset();
    }

    /** From the camera tab: SD playback, the event list, its download button; @return the finished download screen */
    public static Activity downloadRecording(Activity main) throws Exception {
        Activity timeLine = TimeLineJobTest.openTimeLine(main, R.id.history_video_layout);
        // Playback is waited for before the menu is opened, as a user would wait, so the download
        // starts from a loaded timeline.
        TimeLineJobTest.awaitPicture(timeLine);
        AppDriver.click(timeLine, R.id.timeline_menu);
        AppDriver.click(timeLine, R.id.timeline_download);
        Activity download = AppDriver.next(timeLine);
        // The download runs on the cloud's answers, so the screen is returned already finished.
        AppDriver.answers();
        return download;
    }

    @Test
    public void recordingDownloadsIntoTheAppsFolder() throws Exception {
        // cloudDays 0 gives the camera no cloud plan, so the SD playback path is used.
        Activity download = downloadRecording(TimeLineJobTest.mainWithEvent(HmCloud.LIVING_ROOM, 0));
        assertEquals(DownLoadVideoActivity_.class, download.getClass());
        // A single event's clip is written straight into the record folder, unlike range
        // downloads, which downloaded expects one folder deeper.
        File[] files = new File(Environment.getExternalStorageDirectory(), "Care/app_cache/download/record").listFiles();
        assertEquals(1, files.length);
        // The file name starts with the camera's id and an underscore, and the file must not be
        // empty.
        assertTrue(files[0].getName().startsWith(HmCloud.LIVING_ROOM + "_") && files[0].length() > 0);
        assertEquals(View.GONE, download.findViewById(R.id.ringProgressBar).getVisibility());
        assertTrue(download.findViewById(R.id.download_video_play_iv).isShown());
        assertTrue(download.findViewById(R.id.save_video_iv).isShown());
        assertEquals(download.getString(R.string.client_save_video_suc_tips),
                AppDriver.texts(download.findViewById(R.id.download_tips_tv)).trim());
    }

    /** Drags the time axis by dy pixels with a finger, then lets it settle. */
    private static void drag(View axis, int dy) {
        // All events share one down time t, and each event's time steps on by 10 ms.
        long t = SystemClock.uptimeMillis();
        int x = axis.getWidth() / 2, y = axis.getHeight() / 2;
        axis.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 5; i++) {
            // Each move covers another fifth of dy, multiplied before dividing to keep integer
            // precision. For dy = -100 the finger goes to y-20, y-40, y-60, y-80 and y-100.
            axis.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * i, MotionEvent.ACTION_MOVE, x, y + dy * i / 5, 0));
        }
        axis.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, x, y + dy, 0));
        // A second of looper time lets the axis finish settling before the range is read.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }

    /** Opens the timeline from the row's button, picks a range on the time axis and downloads it; @return the download screen */
    private static Activity downloadRange(int button, int cloudDays) throws Exception {
        Activity timeLine = TimeLineJobTest.openTimeLine(TimeLineJobTest.mainWithEvent(HmCloud.LIVING_ROOM, cloudDays), button);
        TimeLineJobTest.awaitPicture(timeLine);
        AppDriver.click(timeLine, R.id.timeline_download);
        // Dragging up by 100 px moves the axis so that the picked range covers the recording,
        // which makes start_download clickable.
        drag(timeLine.findViewById(R.id.timeLineView), -100);
        assertTrue("a range over the recording is picked", timeLine.findViewById(R.id.start_download).isClickable());
        AppDriver.click(timeLine, R.id.start_download);
        Activity download = AppDriver.next(timeLine);
        AppDriver.answers();
        assertEquals(DownLoadVideoByTimeActivity_.class, download.getClass());
        assertEquals(View.GONE, download.findViewById(R.id.ringProgressBar).getVisibility());
        assertTrue(download.findViewById(R.id.save_video_iv).isShown());
        return download;
    }

    /** The one file under the app's download folder for SD ("record") or cloud recordings. */
    private static File downloaded(String kind) {
        // A range download writes into one run folder that holds one file, so both counts must be
        // exactly 1.
        File[] runs = new File(Environment.getExternalStorageDirectory(), "Care/app_cache/download/" + kind).listFiles();
        assertEquals(1, runs.length);
        File[] files = runs[0].listFiles();
        assertEquals(1, files.length);
        assertTrue(files[0].length() > 0);
        return files[0];
    }

    @Test
    public void rangeDownloadFromTheTimeAxis() throws Exception {
        Activity download = downloadRange(R.id.history_video_layout, 0);
        File file = downloaded("record");
        // The listing's page plays the file in the phone's video player.
        download.findViewById(R.id.video_play_iv).performClick();
        // The tap only records an ACTION_VIEW intent; the test checks its video/mp4 type and that
        // its path ends with the downloaded file's name.
        Intent play = shadowOf(download).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, play.getAction());
        assertEquals("video/mp4", play.getType());
        assertTrue(play.getData().getPath().endsWith(file.getName()));
    }

    @Test
    public void cloudRangeDownloadWithAPlan() throws Exception {
        // Seven cloud days give the camera a plan, so the cloud button opens playback instead of
        // the purchase screen.
        downloadRange(R.id.cloud_video_layout, 7);
        downloaded("cloud");
    }
}

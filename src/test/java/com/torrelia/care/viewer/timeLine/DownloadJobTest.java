package com.torrelia.care.viewer.timeLine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Environment;
import android.view.View;

import com.torrelia.care.viewer.AppDriver;
import com.torrelia.care.viewer.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

import hmsdk.standin.HmCloud;

/** Job 24: downloading a recording from the timeline. */
@RunWith(RobolectricTestRunner.class)
public class DownloadJobTest {

    @Before
    public void freshCloud() {
        HmCloud.reset();
    }

    /** From the camera tab: SD playback, the event list, its download button; @return the finished download screen */
    public static Activity downloadRecording(Activity main) throws Exception {
        Activity timeLine = TimeLineJobTest.openTimeLine(main, R.id.history_video_layout);
        TimeLineJobTest.drawFrame(timeLine);
        AppDriver.click(timeLine, R.id.timeline_menu);
        AppDriver.click(timeLine, R.id.timeline_download);
        Activity download = AppDriver.next(timeLine);
        AppDriver.answers();
        return download;
    }

    @Test
    public void recordingDownloadsIntoTheAppsFolder() throws Exception {
        Activity download = downloadRecording(TimeLineJobTest.mainWithEvent(HmCloud.LIVING_ROOM, 0));
        assertEquals(DownLoadVideoActivity_.class, download.getClass());
        File[] files = new File(Environment.getExternalStorageDirectory(), "Care/app_cache/download/record").listFiles();
        assertEquals(1, files.length);
        assertTrue(files[0].getName().startsWith(HmCloud.LIVING_ROOM + "_") && files[0].length() > 0);
        assertEquals(View.GONE, download.findViewById(R.id.ringProgressBar).getVisibility());
        assertTrue(download.findViewById(R.id.download_video_play_iv).isShown());
        assertTrue(download.findViewById(R.id.save_video_iv).isShown());
    }
}

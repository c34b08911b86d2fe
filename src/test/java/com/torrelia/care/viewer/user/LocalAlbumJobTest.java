/*
 * Checks the local album's downloaded-videos list with and without external storage. The first
 * test saves a recording through the timeline and download helpers of other test classes. It then
 * opens me, album and the SD downloads list, and expects that one file to be listed and opened by
 * an ACTION_VIEW intent for video/mp4. The second test removes the storage and expects a toast
 * saying the card is absent.
 */
package com.torrelia.care.viewer.user;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.widget.ListView;

import com.torrelia.care.viewer.AppDriver;
import com.torrelia.care.viewer.R;
import com.torrelia.care.viewer.timeLine.DownloadJobTest;
import com.torrelia.care.viewer.timeLine.TimeLineJobTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

import hmsdk.standin.HmCloud;

/** The local album lists what the app wrote and opens it. */
@RunWith(RobolectricTestRunner.class)
public class LocalAlbumJobTest {

    @Before
    public void freshCloud() {
        HmCloud.reset();
    }

    /** Me, album, then the SD downloads folder; @return the list screen once scanned */
    private static Activity sdDownloads(Activity main) throws Exception {
        AppDriver.click(main, R.id.main_tab_user);
        AppDriver.click(main, R.id.loacal_album_layout);
        Activity album = AppDriver.next(main);
        AppDriver.click(album, R.id.download_record_layout);
        Activity list = AppDriver.next(album);
        // The 300 ms real-time sleep gives the scan time to run, then idle() runs what it posted
        // to the main looper.
        Thread.sleep(300);
        AppDriver.idle();
        return list;
    }

    @Test
    public void aDownloadedRecordingIsListedAndOpens() throws Exception {
        // Storage must read as mounted before the download, so the saved video lands where the
        // list looks.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Activity main = TimeLineJobTest.mainWithEvent(HmCloud.LIVING_ROOM, 0);
        Activity download = DownloadJobTest.downloadRecording(main);
        // This save makes the downloaded recording the one file the list should then show.
        AppDriver.click(download, R.id.save_video_iv);

        Activity videos = sdDownloads(main);
        ListView list = videos.findViewById(R.id.video_list_lv);
        assertEquals(1, list.getAdapter().getCount());
        // Builds row 0 and clicks it as position 0 with id 0, the values the list's item click
        // handler receives.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        Intent open = shadowOf(videos).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals("video/mp4", open.getType());
    }

    @Test
    public void withoutExternalStorageTheAlbumSaysSo() throws Exception {
        // With the state set to removed, opening the SD downloads list must end in the
        // sd_card_not_exist toast.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
        AppDriver.signIn("ann@example.com", "secret1");
        Activity videos = sdDownloads(AppDriver.launch());
        assertEquals(videos.getString(R.string.sd_card_not_exist), AppDriver.toast());
    }
}

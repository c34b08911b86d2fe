/*
 * Walks the me tab's help, about, announcement, tutorial, send-log and clear-cache entries, and
 * checks the screens and files they produce. Every test signs in through AppDriver against a reset
 * HmCloud. freshProcess clears the statics named in the note before and after each test, so
 * LogExporter, ViewModelFactory and FileProvider rebuild with the current test's context. Web
 * pages are checked through the intent's web_url extra, the log by opening the written zip, and
 * the cache through files seeded under filesDir with chosen ages.
 */
package com.torrelia.care.viewer.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torrelia.care.viewer.AppDriver;
import com.torrelia.care.viewer.R;
import com.torrelia.care.viewer.device.LogExporter;
import com.torrelia.care.viewer.webview.ShowWebViewActivity;
import com.torrelia.framwork.common.SystemUtils;

import app.viewmodel.ViewModelFactory;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;

import hmsdk.standin.HmCloud;
import net.lingala.zip4j.core.ZipFile;
import net.lingala.zip4j.model.FileHeader;

/** Help's "send log", help, about and announcements, and clearing the cache, from the "me" tab. */
@RunWith(RobolectricTestRunner.class)
public class HelpJobTest {

    @Before
    public void freshCloud() throws Exception {
        // The event bus, HmCloud and the process statics are all reset here, so no test depends on
        // the order in which tests run.
        AppDriver.freshEventBus();
        HmCloud.reset();
        // Clearing before a test as well as after covers a test class run earlier in the same VM
        // that left these statics set.
        freshProcess();
    }

    /*
     * Each test runs a fresh process of the app with a data folder of its own, so the statics a
     * process starts without are cleared: the LogExporter and ViewModelFactory instances (they keep
     * the context of their first caller) and FileProvider's cached folders. Carried over from an earlier test they point at
     * that test's folders: FileProvider throws on the zip thread, and the app's crash reporter
     * (Bugly's handler) ends the process, which took the test VM down at the start of the next test.
     */
    @After
    public void freshProcessAfter() throws Exception {
        freshProcess();
    }

    /** Clears the caches a process starts without (see the note above). */
    public static void freshProcess() throws Exception {
        // Each class must declare a static field named instance, or getDeclaredField throws
        // NoSuchFieldException and the setup fails. Setting the field to null leaves no instance
        // behind, so the next one is created with the current test's context.
        for (Class<?> singleton : new Class<?>[] {LogExporter.class, ViewModelFactory.class}) {
            Field instance = singleton.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
        // sCache is FileProvider's static map. It is emptied in place rather than replaced.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    /**
     * Signs in, launches the main screen and switches to the me tab, which hosts every entry these
     * tests open.
     */
    private static Activity meTab() throws Exception {
        Activity main = AppDriver.launchSignedIn("ann@example.com", "secret1");
        AppDriver.click(main, R.id.main_tab_user);
        return main;
    }

    @Test
    public void helpOpensItsPageAndAboutShowsTheVersion() throws Exception {
        Activity main = meTab();
        AppDriver.click(main, R.id.help_layout);
        Activity help = AppDriver.next(main);
        // The help screen has its own help_layout row, separate from the me tab's row, and this
        // one opens the web page.
        AppDriver.click(help, R.id.help_layout);
        Activity page = AppDriver.next(help);
        assertEquals(ShowWebViewActivity.class, page.getClass());
        assertFalse(TextUtils.isEmpty(page.getIntent().getStringExtra("web_url")));
        // The "follow us on WeChat" button belongs to the WeChat article only.
        assertFalse(page.findViewById(R.id.attention_WeChat).isShown());

        AppDriver.click(main, R.id.about_layout);
        Activity about = AppDriver.next(main);
        // The about screen's version text must end with the version name, here 1.0.0.
        assertTrue(((TextView) about.findViewById(R.id.version_tv)).getText().toString().endsWith("1.0.0"));
    }

    @Test
    public void anAnnouncementOfTheCloudAndTheTutorialsOpenTheirPages() throws Exception {
        Activity main = AppDriver.launchSignedIn("ann@example.com", "secret1");
        // The announcement is posted after launch, so the main screen must pick it up from the
        // cloud's answer rather than at start.
        HmCloud.announce("Service window tonight", "Short outage", "https://web.example/notice/1", 0);
        AppDriver.answers();

        assertTrue(main.findViewById(R.id.notice_rl).isShown());
        // The text is compared after trim(), so surrounding whitespace in the shown text does not
        // matter.
        assertEquals("Service window tonight", ((TextView) main.findViewById(R.id.notice_body)).getText().toString().trim());
        AppDriver.click(main, R.id.notice_rl);
        // getNextStartedActivity only records the intent and does not create the page, so the URL
        // is read from the intent's extras.
        Intent page = shadowOf(main).getNextStartedActivity();
        assertEquals(ShowWebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("https://web.example/notice/1", page.getStringExtra("web_url"));

        // Closing the notice hides the banner without starting anything.
        AppDriver.click(main, R.id.notice_close);
        assertFalse(main.findViewById(R.id.notice_rl).isShown());

        AppDriver.click(main, R.id.play_rtmp_image);
        Intent tutorials = shadowOf(main).getNextStartedActivity();
        assertEquals(ShowWebViewActivity.class.getName(), tutorials.getComponent().getClassName());
        assertFalse(TextUtils.isEmpty(tutorials.getStringExtra("web_url")));
    }

    @Test
    public void sendLogZipsTheLogAndOffersToMailIt() throws Exception {
        Activity main = meTab();
        AppDriver.click(main, R.id.help_layout);
        Activity help = AppDriver.next(main);
        AppDriver.click(help, R.id.send_log_layout);

        // Zipping runs off the main thread, so the chooser is awaited rather than read at once.
        // Its EXTRA_INTENT is the ACTION_SEND mail that carries the zip as EXTRA_STREAM.
        Intent chooser = AppDriver.awaitStarted();
        assertNotNull(chooser);
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertNotNull(mail.getParcelableExtra(Intent.EXTRA_STREAM));
        // The zip thread goes on to hand the zip to the cloud; it must not outlive this test (a
        // thread of an ended test running into the next one took the test VM down).
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (thread instanceof SendLogThread) {
                // join(5000) waits at most five seconds per thread. A thread still running after
                // that is left alone and the test goes on.
                thread.join(5000);
            }
        }
        AppDriver.answers();
        File zip = new File(SystemUtils.getStoragePath(help, "Care") + "/log.zip");
        // getFileHeaders returns a raw List, hence the cast of each entry to FileHeader.
        List<?> entries = new ZipFile(zip).getFileHeaders();
        assertTrue(entries.stream().anyMatch(entry -> ((FileHeader) entry).getFileName().endsWith("hm_sdk.log")));
    }

    /** Taps the row of the bottom sheet (the latest dialog) showing this text. */
    private static void tapSheetItem(String text) {
        // The latest dialog is the sheet opened by the previous click. idle() then runs what the
        // tap posted.
        View row = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text);
        row.performClick();
        AppDriver.idle();
    }

    private static View find(View view, String text) {
        // Searches depth-first, parent before children, and returns the first TextView whose text
        // equals the string, or null. contentEquals also matches styled text, and hidden views are
        // searched too.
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

    private static File cached(Activity main, String name, long age) throws IOException {
        // Files go into hm_cache/icon under filesDir, the folder whose contents the clearing is
        // expected to delete.
        File file = new File(main.getFilesDir(), "hm_cache/icon/" + name);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Writes 200 * 1024 = 204800 zero bytes, so two such files add at least 400 kB to the
            // shown size.
            out.write(new byte[200 * 1024]);
        }
        // Back-dating by age makes the file look that old: 5 * 86400000 ms is five days, past the
        // three-day cut, while an age of 0 keeps it current.
        file.setLastModified(System.currentTimeMillis() - age);
        return file;
    }

    @Test
    public void clearCacheOlderThanThreeDaysThenAll() throws Exception {
        Activity main = meTab();
        File old = cached(main, "old.jpg", 5 * 86400000L);
        File recent = cached(main, "recent.jpg", 0);
        // Cached while the user was on another tab: shown again, the tab reads its size anew.
        AppDriver.click(main, R.id.main_tab_devices);
        AppDriver.click(main, R.id.main_tab_user);
        AppDriver.answers();
        String size = ((TextView) main.findViewById(R.id.cache_size_tv)).getText().toString(); // with the SDK's own files
        // The text is a number followed by " kB", so dropping the last three characters leaves the
        // number: "412 kB" gives 412, which is at least 400. The size text also serves as the
        // failure message.
        assertTrue(size, size.endsWith(" kB") && Integer.parseInt(size.substring(0, size.length() - 3)) >= 400);

        AppDriver.click(main, R.id.clear_cache_rl);
        // The first sheet row deletes only files older than three days, so old goes and recent
        // stays.
        tapSheetItem(main.getString(R.string.clear_cache_before_three_days_ago_tips));
        AppDriver.answers();
        assertFalse(old.exists());
        assertTrue(recent.exists());

        AppDriver.click(main, R.id.clear_cache_rl);
        tapSheetItem(main.getString(R.string.clear_all_cache_tips));
        AppDriver.answers();
        assertFalse(recent.exists());
        // After clearing everything the size must read exactly "0 KB", with an upper-case KB
        // unlike the " kB" form checked above.
        assertEquals("0 KB", ((TextView) main.findViewById(R.id.cache_size_tv)).getText().toString());
    }
}

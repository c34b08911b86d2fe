/*
 * Covers the personal info screen reached from the me tab: the nickname shown there and on the me
 * tab, editing that nickname, and the agreement and privacy web pages. personalInfo signs ann in
 * on a reset HmCloud and opens both screens, keeping them in main and info for every test. A saved
 * edit is checked in three places: the two screens and the cloud's account. A refused edit must
 * leave the cloud nickname as ann and the edit screen open.
 */
package com.torrelia.care.viewer.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.ixvevan.client.business.HMViewer;
import com.torrelia.care.viewer.AppDriver;
import com.torrelia.care.viewer.R;
import com.torrelia.care.viewer.setting.EditNickNameActivity;
import com.torrelia.care.viewer.webview.ShowWebViewActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import hmsdk.standin.HmCloud;

/** The personal info screen, editing the nickname, and the agreement and privacy pages. */
@RunWith(RobolectricTestRunner.class)
public class ProfileJobTest {

    /**
     * Both are set anew before each test: main is the screen with the me tab, and info is the
     * personal info screen it started.
     */
    private Activity main;
    private Activity info;

    @Before
    public void personalInfo() throws Exception {
        HmCloud.reset();
        main = AppDriver.launchSignedIn("ann@example.com", "secret1");
        AppDriver.click(main, R.id.main_tab_user);
        AppDriver.click(main, R.id.user_info_layout);
        info = AppDriver.next(main);
    }

    @Test
    public void meTabShowsTheNicknameNotTheAccount() {
        // the cloud's nickname for ann@example.com is "ann"
        assertEquals("ann", text(main, R.id.nickname_tv));
    }

    @Test
    public void editNicknameFromPersonalInfo() throws Exception {
        assertEquals("ann", text(info, R.id.nickname_tv));
        AppDriver.click(info, R.id.nickname_view);
        Activity edit = AppDriver.next(info);
        assertEquals("ann", text(edit, R.id.nickname_et));

        AppDriver.type(edit, R.id.nickname_et, "Annie");
        AppDriver.click(edit, R.id.update_nickname_btn);
        // The edit screen's result must reach personal info before its nickname is read. The me
        // tab must show the new name as well.
        AppDriver.returnResult(info, edit);

        assertEquals(edit.getString(R.string.warnning_save_successfully), AppDriver.toast());
        assertEquals("Annie", text(info, R.id.nickname_tv));
        assertEquals("Annie", text(main, R.id.nickname_tv));
        assertEquals("Annie", HmCloud.account("ann@example.com").nickname);
    }

    @Test
    public void agreementAndPrivacyOpenAsWebPages() throws Exception {
        AppDriver.click(info, R.id.user_agreement);
        // Both pages load with language=1. user_agreement loads the userservice path, while
        // privacy_view loads the agreement path.
        assertEquals("http://docs.example/wap/userservice/?language=1", loadedUrl(AppDriver.next(info)));
        AppDriver.click(info, R.id.privacy_view);
        Activity privacy = AppDriver.next(info);
        assertEquals("http://docs.example/wap/agreement/?language=1", loadedUrl(privacy));
        // The privacy page also receives its title through the intent's title extra.
        assertEquals(info.getString(R.string.privacy_label), privacy.getIntent().getStringExtra("title"));
    }

    // ---- the checks EditNickNameActivity makes ----

    @Test
    public void emptyOrInvalidNicknameIsNotSaved() throws Exception {
        AppDriver.click(info, R.id.nickname_view);
        Activity edit = AppDriver.next(info);
        AppDriver.type(edit, R.id.nickname_et, "");
        AppDriver.click(edit, R.id.update_nickname_btn);
        // An empty name is not sent: focus returns to the field, and no toast is checked.
        assertTrue(edit.findViewById(R.id.nickname_et).hasFocus());

        AppDriver.type(edit, R.id.nickname_et, "Ann/Bob");
        AppDriver.click(edit, R.id.update_nickname_btn);
        // A name containing a slash is refused with the invalid-name toast, and the cloud keeps
        // ann.
        assertEquals(edit.getString(R.string.set_devicename_invalid_label), AppDriver.toast());
        assertFalse(edit.isFinishing());
        assertEquals("ann", HmCloud.account("ann@example.com").nickname);
    }

    @Test
    public void nicknameTheCloudRefusesIsReported() throws Exception {
        AppDriver.click(info, R.id.nickname_view);
        Activity edit = AppDriver.next(info);
        // Logging out once the edit screen is open makes the cloud refuse the update, which gives
        // the request-failed toast.
        HMViewer.getInstance().getHmViewerUser().logout();
        AppDriver.answers();
        AppDriver.type(edit, R.id.nickname_et, "Annie");
        AppDriver.click(edit, R.id.update_nickname_btn);
        assertEquals(edit.getString(R.string.warnning_request_failed), AppDriver.toast());
        assertFalse(edit.isFinishing());
        assertEquals("ann", HmCloud.account("ann@example.com").nickname);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String loadedUrl(Activity page) {
        assertEquals(ShowWebViewActivity.class, page.getClass());
        // First asserts that the page is a ShowWebViewActivity, then reads from Robolectric's
        // shadow the URL its WebView last loaded.
        return shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl();
    }
}

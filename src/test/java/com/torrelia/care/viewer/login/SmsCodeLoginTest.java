/*
 * Exercises the login screen's SMS code tab through LoginJobsTest helpers. Setup opens the login
 * screen, taps the by-code link and checks that the code tab shows while the account tab is
 * hidden. One test registers a phone account, sends a code, types the code and expects the main
 * screen. The other walks the tab's refusals in order, checking each through the latest toast or
 * the focused field. The type and click wrappers tie every action to the code tab's view.
 */
package com.torrelia.care.viewer.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.torrelia.care.viewer.AppDriver;
import com.torrelia.care.viewer.R;
import com.torrelia.care.viewer.main.CareMainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import hmsdk.standin.HmCloud;

/** Logging in with an SMS code: the login screen's "log in by code" link opens its SMS code tab. */
@RunWith(RobolectricTestRunner.class)
public class SmsCodeLoginTest {

    /**
     * Login activity opened in setup, used for string lookups and for the closing check on
     * finishing.
     */
    private Activity login;
    /**
     * Root view of the VerifyCodeLoginFragment tab; field ids are resolved inside it and not
     * across the whole activity.
     */
    private View tab;

    @Before
    public void openSmsCodeTab() throws Exception {
        HmCloud.reset();
        login = LoginJobsTest.loginScreen();
        AppDriver.click(login, R.id.login_by_verifycode_tv);
        tab = LoginJobsTest.tab(login, VerifyCodeLoginFragment.class);
        assertTrue(tab.isShown());
        assertFalse(LoginJobsTest.tab(login, AccountLoginFragment.class).isShown());
    }

    private void type(int id, String text) {
        LoginJobsTest.type(tab, id, text);
    }

    private void click(int id) throws InterruptedException {
        LoginJobsTest.click(tab, id);
    }

    @Test
    public void logInWithSmsCodeOpensMainScreen() throws Exception {
        // The number is registered with HmCloud before it is typed, so this account can get past
        // the final login step.
        LoginJobsTest.phoneAccount("2025550123", "1", "secret1");
        type(R.id.phone_number_edit, "2025550123");
        click(R.id.send_verify_code);
        assertEquals(login.getString(R.string.send_verify_code_success), ShadowToast.getTextOfLatestToast());
        // smsCode() is called only after the send step, so a code has already been requested for
        // this number.
        type(R.id.verify_code_edit, LoginJobsTest.smsCode());
        click(R.id.login_btn);
        assertEquals(CareMainActivity.class, AppDriver.follow(login).getClass());
    }

    @Test
    public void smsCodeTabAnswersEmptyFieldsBadNumberWrongCodeAndUnknownAccount() throws Exception {
        // With the number field still empty, the tab answers a send by focusing that field.
        click(R.id.send_verify_code);
        assertTrue(tab.findViewById(R.id.phone_number_edit).isFocused());
        // Two digits are rejected as a phone number, so the send answers with the incorrect-number
        // toast.
        type(R.id.phone_number_edit, "12");
        click(R.id.send_verify_code);
        assertEquals(login.getString(R.string.send_verify_code_incorrect_phonenumber), ShadowToast.getTextOfLatestToast());

        LoginJobsTest.phoneAccount("2025550123", "1", "secret1");
        type(R.id.phone_number_edit, "2025550123");
        // With a number but no code, login focuses the code field.
        click(R.id.login_btn);
        assertTrue(tab.findViewById(R.id.verify_code_edit).isFocused());
        click(R.id.send_verify_code);
        // The extra digit makes the typed code differ from smsCode(), so login answers with the
        // invalid-code toast.
        type(R.id.verify_code_edit, LoginJobsTest.smsCode() + "9");
        click(R.id.login_btn);
        assertEquals(login.getString(R.string.send_verify_code_failed_invaild), ShadowToast.getTextOfLatestToast());

        // This number has no registered account. The code step gets through, but login reports an
        // invalid account and the screen stays open.
        type(R.id.phone_number_edit, "2025550199");
        click(R.id.send_verify_code);
        type(R.id.verify_code_edit, LoginJobsTest.smsCode());
        click(R.id.login_btn);
        assertEquals(login.getString(R.string.login_failed_invalid_account), ShadowToast.getTextOfLatestToast());
        assertFalse(login.isFinishing());
    }
}

/*
 * Tests resetting a password by email and by phone. resetScreen types the account on the login
 * screen and taps the forgot link. The next button looks the account up and opens the matching
 * email or phone tab. Email codes come from HmCloud.verifyCode, and the phone tab's first code
 * from MobSDK's log. Setup clears HmCloud and sets the phone fragment's ignored-activities entry
 * to 0 before each test.
 */
package com.torrelia.care.viewer.login;

import static com.torrelia.care.viewer.login.LoginJobsTest.click;
import static com.torrelia.care.viewer.login.LoginJobsTest.tab;
import static com.torrelia.care.viewer.login.LoginJobsTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.ixvevan.client.business.HMViewer;
import com.torrelia.care.viewer.AppDriver;
import com.torrelia.care.viewer.R;
import com.torrelia.care.viewer.main.CareMainActivity;
import com.torrelia.care.viewer.main.userconfig.UserConfigCache;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import hmsdk.standin.HmCloud;

/** Resetting a forgotten password from the login screen's "forgot password" link. */
@RunWith(RobolectricTestRunner.class)
public class ResetPasswordJobsTest {

    @Before
    public void freshCloud() {
        HmCloud.reset();
        // As after installing: the first code of the phone tab goes through MobSDK, later ones through the cloud.
        UserConfigCache.getInstance(RuntimeEnvironment.getApplication()).getIgnoredActivities()
                .put(ResetPwdPhoneFragment.class.getSimpleName(), 0);
    }

    /** The login screen with the account typed, then "forgot password". */
    private static Activity resetScreen(Activity login, String account) throws Exception {
        AppDriver.type(login, R.id.acconut_edit, account);
        AppDriver.click(login, R.id.forget_password_tv);
        // The typed account carries over to the reset screen, as the email test's email_tv check
        // shows.
        return AppDriver.next(login);
    }

    @Test
    public void resetByEmailThenLogInWithNewPassword() throws Exception {
        HMViewer.getInstance().getHmViewerUser().registerByEmail("ann@example.com", "secret1");
        HmCloud.drain();
        Activity reset = resetScreen(LoginJobsTest.loginScreen(), "ann@example.com");
        AppDriver.click(reset, R.id.reset_next_btn);
        // Lets the account lookup reply before the tab is read.
        AppDriver.answers();
        View email = tab(reset, ResetPwdEmailFragment.class);
        assertEquals("ann@example.com", ((TextView) email.findViewById(R.id.email_tv)).getText().toString());
        click(email, R.id.send_verify_code);
        type(email, R.id.verify_code_edit, HmCloud.verifyCode("ann@example.com"));
        type(email, R.id.password_edit, "secret2");
        click(email, R.id.resetpwd_btn);
        assertEquals(reset.getString(R.string.reset_pwd_success), ShadowToast.getTextOfLatestToast());

        // After success the reset screen leads back to login, where only the new password is
        // tried.
        Activity login = AppDriver.follow(reset);
        assertEquals(LoginMainActivity.class, login.getClass());
        AppDriver.type(login, R.id.acconut_edit, "ann@example.com");
        AppDriver.type(login, R.id.password_edit, "secret2");
        AppDriver.click(login, R.id.login_btn);
        AppDriver.answers();
        assertEquals(CareMainActivity.class, AppDriver.follow(login).getClass());
    }

    @Test
    public void resetByPhoneWithSmsCodeReturnsToLoginScreen() throws Exception {
        LoginJobsTest.phoneAccount("2025550123", "1", "secret1");
        Activity reset = resetScreen(LoginJobsTest.loginScreen(), "2025550123");
        AppDriver.click(reset, R.id.reset_next_btn);
        AppDriver.answers();
        View phone = tab(reset, ResetPwdPhoneFragment.class);
        click(phone, R.id.send_verify_code);
        // The phone tab's first code is read from MobSDK's log, and the password stored in HmCloud
        // must change to the new one.
        type(phone, R.id.verify_code_edit, LoginJobsTest.smsCode());
        type(phone, R.id.password_edit, "secret2");
        click(phone, R.id.resetpwd_btn);
        assertEquals("secret2", HmCloud.account("2025550123").password);
        assertEquals(LoginMainActivity.class, AppDriver.follow(reset).getClass());
    }

    @Test
    public void resetScreensAnswerEmptyAccountUnknownAccountShortPasswordAndWrongCode() throws Exception {
        // With an empty account, next focuses the phone field. An unregistered number gets the
        // invalid-account toast, and once registered the same number opens the phone tab.
        Activity reset = resetScreen(LoginJobsTest.loginScreen(), "");
        AppDriver.click(reset, R.id.reset_next_btn);
        assertTrue(reset.findViewById(R.id.phone_number_edit).isFocused());
        AppDriver.type(reset, R.id.phone_number_edit, "2025550123");
        AppDriver.click(reset, R.id.reset_next_btn);
        AppDriver.answers();
        assertEquals(reset.getString(R.string.login_failed_invalid_account), ShadowToast.getTextOfLatestToast());

        LoginJobsTest.phoneAccount("2025550123", "1", "secret1");
        AppDriver.click(reset, R.id.reset_next_btn);
        AppDriver.answers();
        View phone = tab(reset, ResetPwdPhoneFragment.class);
        // The reset tab checks in the same order as registering: missing password, then missing
        // code, then "abc" as too short.
        click(phone, R.id.resetpwd_btn);
        assertTrue(phone.findViewById(R.id.password_edit).isFocused());
        type(phone, R.id.password_edit, "abc");
        click(phone, R.id.resetpwd_btn);
        assertTrue(phone.findViewById(R.id.verify_code_edit).isFocused());
        type(phone, R.id.verify_code_edit, "1234");
        click(phone, R.id.resetpwd_btn);
        assertEquals(reset.getString(R.string.register_password_invalid_tips), ShadowToast.getTextOfLatestToast());
        click(phone, R.id.send_verify_code);
        // Appending a digit to the logged code makes it wrong, so the stored password stays
        // "secret1" and the screen stays open.
        type(phone, R.id.verify_code_edit, LoginJobsTest.smsCode() + "9");
        type(phone, R.id.password_edit, "secret2");
        click(phone, R.id.resetpwd_btn);
        assertEquals(reset.getString(R.string.send_verify_code_failed_invaild), ShadowToast.getTextOfLatestToast());
        assertEquals("secret1", HmCloud.account("2025550123").password);
        assertFalse(reset.isFinishing());
    }
}

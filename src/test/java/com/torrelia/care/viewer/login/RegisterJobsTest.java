/*
 * Tests registration on both tabs of the register screen, which each test opens from the start
 * screen into register. It uses LoginJobsTest's tab, type and click to act inside a fragment.
 * Before opening, HmCloud is cleared and the phone fragment's ignored-activities entry is set to
 * 0. With that entry, the phone test's first code is read from MobSDK's log, while later codes
 * come from HmCloud.verifyCode.
 */
package com.torrelia.care.viewer.login;

import static com.torrelia.care.viewer.login.LoginJobsTest.click;
import static com.torrelia.care.viewer.login.LoginJobsTest.tab;
import static com.torrelia.care.viewer.login.LoginJobsTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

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

/** Registering from the start screen's "register": RegisterMainActivity's email (page 0) and phone (page 1) tabs. */
@RunWith(RobolectricTestRunner.class)
public class RegisterJobsTest {

    private Activity register;

    @Before
    public void openRegisterScreen() throws Exception {
        HmCloud.reset();
        // As after installing: the first code of this screen goes through MobSDK, later ones through the cloud.
        UserConfigCache.getInstance(RuntimeEnvironment.getApplication()).getIgnoredActivities()
                .put(RegisterPhoneFragment.class.getSimpleName(), 0);
        Activity start = AppDriver.launch();
        AppDriver.click(start, R.id.main_register);
        register = AppDriver.next(start);
    }

    /**
     * Returns the text of the newest toast, even if it was shown by an earlier step.
     */
    private String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void registerByPhoneWithSmsCodeLogsInToMainScreen() throws Exception {
        // The switch link moves to the phone tab, whose default area is United States. The code is
        // the first one on this screen, so it is read from MobSDK's log.
        AppDriver.click(register, R.id.email_register_tv);
        View phone = tab(register, RegisterPhoneFragment.class);
        assertEquals("United States", ((TextView) phone.findViewById(R.id.area_cede_name)).getText().toString());
        type(phone, R.id.phone_number_edit, "2025550123");
        click(phone, R.id.send_verify_code);
        assertEquals(register.getString(R.string.send_verify_code_success), toast());
        type(phone, R.id.verify_code_edit, LoginJobsTest.smsCode());
        type(phone, R.id.password_edit, "secret1");
        click(phone, R.id.register_btn);
        // The account has to exist in HmCloud, and the screen must lead on to the main screen.
        assertNotNull(HmCloud.account("2025550123"));
        assertEquals(CareMainActivity.class, AppDriver.follow(register).getClass());
    }

    @Test
    public void phoneTabAnswersEmptyFieldsShortPasswordBadNumberTakenNumberAndWrongCode() throws Exception {
        View phone = tab(register, RegisterPhoneFragment.class);
        // Traces the phone tab's checks in order. With a two-digit number and no password, the
        // password field takes focus. Without a code, the code field takes focus. "abc" is refused
        // as a password before the number is checked.
        type(phone, R.id.phone_number_edit, "12");
        click(phone, R.id.register_btn);
        assertTrue(phone.findViewById(R.id.password_edit).isFocused());
        type(phone, R.id.password_edit, "abc");
        click(phone, R.id.register_btn);
        assertTrue(phone.findViewById(R.id.verify_code_edit).isFocused());
        type(phone, R.id.verify_code_edit, "1234");
        click(phone, R.id.register_btn);
        assertEquals(register.getString(R.string.register_password_invalid_tips), toast());

        // Sending a code to "12" fails number validation, and an already registered number gets
        // the taken toast.
        click(phone, R.id.send_verify_code);
        assertEquals(register.getString(R.string.send_verify_code_incorrect_phonenumber), toast());
        LoginJobsTest.phoneAccount("2025550123", "1", "secret1");
        type(phone, R.id.phone_number_edit, "2025550123");
        click(phone, R.id.send_verify_code);
        assertEquals(register.getString(R.string.register_mobile_has_registed), toast());
        type(phone, R.id.phone_number_edit, "2025550199");
        click(phone, R.id.send_verify_code);
        // Appending a digit to the cloud's code makes it wrong, so the app shows the invalid-code
        // toast and no account is created.
        type(phone, R.id.verify_code_edit, HmCloud.verifyCode("2025550199") + "9");
        type(phone, R.id.password_edit, "secret1");
        click(phone, R.id.register_btn);
        assertEquals(register.getString(R.string.send_verify_code_failed_invaild), toast());
        assertNull(HmCloud.account("2025550199"));
    }

    @Test
    public void registerByEmailLogsInToMainScreen() throws Exception {
        // The email tab is found by fragment type, whichever page is showing.
        View email = tab(register, RegisterEmailFragment.class);
        type(email, R.id.email_edit, "ann@example.com");
        type(email, R.id.password_edit, "secret1");
        click(email, R.id.register_btn);
        assertNotNull(HmCloud.account("ann@example.com"));
        assertEquals(CareMainActivity.class, AppDriver.follow(register).getClass());
    }

    @Test
    public void emailTabAnswersEmptyFieldsBadEmailShortPasswordAndTakenEmail() throws Exception {
        View email = tab(register, RegisterEmailFragment.class);
        // The email checks go in order: empty email, then empty password. The address comes before
        // the password, so "ann@example" is refused first and "abc" only after a valid address.
        click(email, R.id.register_btn);
        assertTrue(email.findViewById(R.id.email_edit).isFocused());
        type(email, R.id.email_edit, "ann@example");
        click(email, R.id.register_btn);
        assertTrue(email.findViewById(R.id.password_edit).isFocused());
        type(email, R.id.password_edit, "abc");
        click(email, R.id.register_btn);
        assertEquals(register.getString(R.string.warnning_email_address_validation), toast());
        type(email, R.id.email_edit, "ann@example.com");
        click(email, R.id.register_btn);
        assertEquals(register.getString(R.string.register_password_invalid_tips), toast());

        // After signIn the address is taken, so even a valid password gets the already-registered
        // toast.
        AppDriver.signIn("ann@example.com", "secret1");
        type(email, R.id.password_edit, "secret2");
        click(email, R.id.register_btn);
        assertEquals(register.getString(R.string.register_email_has_registed), toast());
    }
}

package com.torrelia.care.viewer.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import com.torrelia.care.viewer.AppDriver;
import com.torrelia.care.viewer.R;
import com.torrelia.care.viewer.main.CareMainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import hmsdk.standin.HmCloud;

/** Logging in with an SMS code: the login screen's "log in by code" link opens its SMS code tab. */
@RunWith(RobolectricTestRunner.class)
public class SmsCodeLoginTest {

    private Activity login;
    private View tab;

    @Before
    public void openSmsCodeTab() throws Exception {
        HmCloud.reset();
        login = LoginJobsTest.loginScreen();
        AppDriver.click(login, R.id.login_by_verifycode_tv);
        Fragment shown = null;
        for (Fragment fragment : ((FragmentActivity) login).getSupportFragmentManager().getFragments()) {
            if (fragment.isVisible()) {
                shown = fragment;
            }
        }
        assertTrue(shown instanceof VerifyCodeLoginFragment);
        tab = shown.getView();
    }

    /** The code MobSDK last sent, as the SMS shows it. */
    static String smsCode() {
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("SMSSDK");
        String message = logs.get(logs.size() - 1).msg;
        return message.substring(message.lastIndexOf(": ") + 2);
    }

    private void type(int id, String text) {
        ((TextView) tab.findViewById(id)).setText(text);
    }

    private void click(int id) throws InterruptedException {
        tab.findViewById(id).performClick();
        AppDriver.answers();
    }

    @Test
    public void logInWithSmsCodeOpensMainScreen() throws Exception {
        LoginJobsTest.phoneAccount("2025550123", "1", "secret1");
        type(R.id.phone_number_edit, "2025550123");
        click(R.id.send_verify_code);
        assertEquals(login.getString(R.string.send_verify_code_success), ShadowToast.getTextOfLatestToast());
        type(R.id.verify_code_edit, smsCode());
        click(R.id.login_btn);
        assertEquals(CareMainActivity.class, AppDriver.follow(login).getClass());
    }

    @Test
    public void smsCodeTabAnswersEmptyFieldsBadNumberWrongCodeAndUnknownAccount() throws Exception {
        click(R.id.send_verify_code);
        assertTrue(tab.findViewById(R.id.phone_number_edit).isFocused());
        type(R.id.phone_number_edit, "12");
        click(R.id.send_verify_code);
        assertEquals(login.getString(R.string.send_verify_code_incorrect_phonenumber), ShadowToast.getTextOfLatestToast());

        LoginJobsTest.phoneAccount("2025550123", "1", "secret1");
        type(R.id.phone_number_edit, "2025550123");
        click(R.id.login_btn);
        assertTrue(tab.findViewById(R.id.verify_code_edit).isFocused());
        click(R.id.send_verify_code);
        type(R.id.verify_code_edit, smsCode() + "9");
        click(R.id.login_btn);
        assertEquals(login.getString(R.string.send_verify_code_failed_invaild), ShadowToast.getTextOfLatestToast());

        type(R.id.phone_number_edit, "2025550199");
        click(R.id.send_verify_code);
        type(R.id.verify_code_edit, smsCode());
        click(R.id.login_btn);
        assertEquals(login.getString(R.string.login_failed_invalid_account), ShadowToast.getTextOfLatestToast());
        assertTrue(!login.isFinishing());
    }
}

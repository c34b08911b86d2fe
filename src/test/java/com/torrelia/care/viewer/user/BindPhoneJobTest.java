/*
 * Tests of binding a phone number to the account on BindPhoneNumberActivity, reached from the SMS
 * alert prompt, personal info and alarm notice screens. sendCode and confirm type into the screen
 * and wait for the cloud's answers. smsCode reads the code back from the SMSSDK log tag, so a test
 * can bind without a real SMS. The results are checked on the account in HmCloud and on the screen
 * that opened the bind. The rest check the screen's refusals: an empty field, a short Chinese
 * number, a number the SMS service rejects, a wrong code, and a number taken by another account.
 */
package com.torrelia.care.viewer.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.TextView;

import com.ixvevan.client.business.HMViewer;
import com.ixvevan.client.constant.VerifyCodePlatform;
import com.torrelia.care.viewer.AppDriver;
import com.torrelia.care.viewer.R;
import com.torrelia.care.viewer.login.BindPhoneNumberActivity;
import com.torrelia.care.viewer.main.userconfig.UserConfigCache;
import com.torrelia.care.viewer.setting.AlarmNoticeActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import hmsdk.standin.HmCloud;

/** Binding a phone number to the account, from the three screens that open BindPhoneNumberActivity. */
@RunWith(RobolectricTestRunner.class)
public class BindPhoneJobTest {

    /**
     * One number serves every test; the mobile and zone fields in HmCloud's account are compared
     * with it.
     */
    private static final String PHONE = "2025550123";

    @Before
    public void freshCloud() {
        HmCloud.reset();
        // As in a fresh app process: the first code this screen asks for goes through MobSDK.
        UserConfigCache.getInstance(RuntimeEnvironment.getApplication()).getIgnoredActivities()
                .put(BindPhoneNumberActivity.class.getSimpleName(), 0);
    }

    @Test
    public void bindPhoneFromTheSmsAlertPrompt() throws Exception {
        Activity main = AppDriver.launchSignedIn("ann@example.com", "secret1");
        AppDriver.click(main, R.id.main_tab_user);
        AppDriver.click(main, R.id.sms_buy_layout);
        // With no phone bound, the SMS alert row opens a dialog, and its to_binding button starts
        // the bind screen.
        ShadowDialog.getLatestDialog().findViewById(R.id.to_binding).performClick();
        Activity bind = AppDriver.next(main);

        sendCode(bind, PHONE);
        assertEquals(bind.getString(R.string.send_verify_code_success), AppDriver.toast());
        // The code is the one logged for this number under the SMSSDK tag.
        confirm(bind, smsCode(PHONE));

        assertEquals(bind.getString(R.string.setting_hud_bind_success), AppDriver.toast());
        assertTrue(bind.isFinishing());
        assertEquals(PHONE, HmCloud.account("ann@example.com").mobile);
        // The zone is stored apart from the number as "1"; the info screen joins them as "+1" and
        // the number.
        assertEquals("1", HmCloud.account("ann@example.com").zone);
        // Bound now, so the SMS alert row opens the purchase screen instead of the prompt.
        AppDriver.click(main, R.id.sms_buy_layout);
        // Once bound, the same row starts SMSBuyActivity_ instead of opening the prompt.
        assertEquals(SMSBuyActivity_.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void bindFromPersonalInfoShowsTheNumber() throws Exception {
        Activity main = AppDriver.launchSignedIn("ann@example.com", "secret1");
        AppDriver.click(main, R.id.main_tab_user);
        AppDriver.click(main, R.id.user_info_layout);
        Activity info = AppDriver.next(main);
        AppDriver.click(info, R.id.bind_phone_btn);
        Activity bind = AppDriver.next(info);

        sendCode(bind, PHONE);
        confirm(bind, smsCode(PHONE));
        // returnResult delivers the bind screen's result to info, which then shows the number and
        // hides its bind button.
        AppDriver.returnResult(info, bind);

        assertEquals("+1" + PHONE, ((TextView) info.findViewById(R.id.phone_number_tv)).getText().toString());
        assertEquals(View.GONE, info.findViewById(R.id.bind_phone_btn).getVisibility());
    }

    @Test
    public void bindFromAlarmNoticeShowsTheNumber() throws Exception {
        AppDriver.signIn("ann@example.com", "secret1");
        AppDriver.ownCamera(HmCloud.LIVING_ROOM);
        AppDriver.launch();
        // As the camera's settings screen opens it; it first asks for the draw-over-apps permission.
        Activity notice = AppDriver.start(new Intent(RuntimeEnvironment.getApplication(), AlarmNoticeActivity.class)
                .putExtra("deviceId", HmCloud.LIVING_ROOM));
        // The draw-over-apps prompt is answered with its neutral button, so the test goes on
        // without granting that permission.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        AppDriver.click(notice, R.id.sms_switch);
        AppDriver.click(notice, R.id.sms_mobile_rl);
        Activity bind = AppDriver.next(notice);

        sendCode(bind, PHONE);
        confirm(bind, smsCode(PHONE));
        AppDriver.returnResult(notice, bind);

        // The alarm notice shows the bare number, without the zone prefix.
        assertEquals(PHONE, ((TextView) notice.findViewById(R.id.sms_mobile_tv)).getText().toString());
        assertEquals(PHONE, HmCloud.account("ann@example.com").mobile);
    }

    @Test
    public void resendAfterTheCountdownUsesTheServersCode() throws Exception {
        Activity bind = openBindScreen();
        sendCode(bind, PHONE);
        // Sixty seconds of looper time run the countdown out, and the button switches to its
        // resend text.
        ShadowLooper.idleMainLooper(60, TimeUnit.SECONDS);
        assertEquals(bind.getString(R.string.send_verify_code_resend),
                ((TextView) bind.findViewById(R.id.send_verify_code)).getText().toString());

        AppDriver.click(bind, R.id.send_verify_code);
        AppDriver.answers();
        // The second code comes from HmCloud.verifyCode, not the SMSSDK log, so the bind succeeds
        // only if the screen checked the cloud's code.
        confirm(bind, HmCloud.verifyCode(PHONE));

        assertEquals(bind.getString(R.string.setting_hud_bind_success), AppDriver.toast());
        assertEquals(PHONE, HmCloud.account("ann@example.com").mobile);
    }

    // ---- the checks BindPhoneNumberActivity makes ----

    @Test
    public void missingNumberOrCodeIsAskedFor() throws Exception {
        Activity bind = openBindScreen();
        AppDriver.click(bind, R.id.send_verify_code);
        // Sending with no number moves focus to the number field, and nothing is logged under
        // SMSSDK, so no SMS was sent.
        assertTrue(bind.findViewById(R.id.phone_number_edit).hasFocus());
        assertTrue(ShadowLog.getLogsForTag("SMSSDK").isEmpty());

        AppDriver.type(bind, R.id.phone_number_edit, PHONE);
        AppDriver.click(bind, R.id.confirm_btn);
        AppDriver.answers();
        // Confirming with no code moves focus to the code field and binds nothing.
        assertTrue(bind.findViewById(R.id.verify_code_edit).hasFocus());
        assertNull(HmCloud.account("ann@example.com").mobile);
    }

    @Test
    public void chineseNumberNeedsElevenDigits() throws Exception {
        TelephonyManager phone = (TelephonyManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.TELEPHONY_SERVICE);
        // A SIM country of "cn" turns on the eleven-digit rule, so this ten-digit number is
        // refused before any SMS is sent.
        shadowOf(phone).setSimCountryIso("cn");
        Activity bind = openBindScreen();
        sendCode(bind, "1380000000");
        assertEquals(bind.getString(R.string.send_verify_code_incorrect_phonenumber), AppDriver.toast());
        assertTrue(ShadowLog.getLogsForTag("SMSSDK").isEmpty());
    }

    @Test
    public void numberTheSmsServiceRefusesIsReported() throws Exception {
        Activity bind = openBindScreen();
        // "12" gets past the screen's own checks, but the SMS service refuses it, and that shows
        // the same toast.
        sendCode(bind, "12");
        assertEquals(bind.getString(R.string.send_verify_code_incorrect_phonenumber), AppDriver.toast());
    }

    @Test
    public void wrongCodeIsRefused() throws Exception {
        Activity bind = openBindScreen();
        sendCode(bind, PHONE);
        // Whichever code was really sent, the one typed differs from it: "111111" if the real one
        // is "000000", else "000000".
        confirm(bind, "000000".equals(smsCode(PHONE)) ? "111111" : "000000");
        assertEquals(bind.getString(R.string.send_verify_code_failed_invaild), AppDriver.toast());
        assertNull(HmCloud.account("ann@example.com").mobile);
    }

    @Test
    public void numberOfAnotherAccountIsRefused() throws Exception {
        // Another account is registered with PHONE first, using a code HmCloud issues for it, so
        // the number is already taken.
        HMViewer.getInstance().getHmViewerUser().registerByPhoneNumber(PHONE, "1", "secret2",
                HmCloud.issueVerifyCode(PHONE), VerifyCodePlatform.HMSDK);
        Activity bind = openBindScreen();
        sendCode(bind, PHONE);
        confirm(bind, smsCode(PHONE));
        assertEquals(bind.getString(R.string.register_mobile_has_registed), AppDriver.toast());
        assertNull(HmCloud.account("ann@example.com").mobile);
    }

    /** Logged in, on the bind screen as UserFragment's prompt opens it. */
    private static Activity openBindScreen() throws Exception {
        AppDriver.launchSignedIn("ann@example.com", "secret1");
        // The bind screen is started directly, with no extras, after launchSignedIn.
        return AppDriver.start(new Intent(RuntimeEnvironment.getApplication(), BindPhoneNumberActivity.class));
    }

    private static void sendCode(Activity bind, String phone) throws Exception {
        AppDriver.type(bind, R.id.phone_number_edit, phone);
        AppDriver.click(bind, R.id.send_verify_code);
        AppDriver.answers();
    }

    private static void confirm(Activity bind, String code) throws Exception {
        AppDriver.type(bind, R.id.verify_code_edit, code);
        AppDriver.click(bind, R.id.confirm_btn);
        AppDriver.answers();
    }

    /** The code in the SMS that MobSDK sent to the number (its stand-in logs it). */
    private static String smsCode(String phone) {
        String code = null;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("SMSSDK")) {
            // Matches a message containing the number between a space and ": ". The code is the
            // text after the message's last space. Later matches overwrite earlier ones, so the
            // most recent code wins, and null is returned if none was sent.
            if (item.msg.contains(" " + phone + ": ")) {
                code = item.msg.substring(item.msg.lastIndexOf(' ') + 1);
            }
        }
        return code;
    }
}

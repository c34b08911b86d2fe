/*
 * Tests password login from the start screen and holds helpers that the register and reset tests
 * reuse. phoneAccount creates a phone account with a code HmCloud issues. tab finds a fragment's
 * view, and type and click act inside it. smsCode reads the last code MobSDK logged, and
 * loginScreen opens login from the start screen. Each test starts from a cleared HmCloud. The
 * helpers that reach the cloud call drain or answers so replies have landed before assertions run.
 */
package com.torrelia.care.viewer.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.TextView;
import android.widget.ListView;
import android.view.ViewGroup;

import com.ixvevan.client.business.HMViewer;
import com.ixvevan.client.constant.VerifyCodePlatform;
import com.torrelia.care.viewer.AppDriver;
import com.torrelia.care.viewer.R;
import com.torrelia.care.viewer.main.CareMainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import hmsdk.standin.HmCloud;

/** Logging in by password from the start screen: LoginOrRegisterActivity "log in" -> LoginMainActivity. */
@RunWith(RobolectricTestRunner.class)
public class LoginJobsTest {

    @Before
    public void freshCloud() {
        HmCloud.reset();
    }

    static String text(int resId) {
        return RuntimeEnvironment.getApplication().getString(resId);
    }

    static void phoneAccount(String phone, String zone, String password) throws InterruptedException {
        HMViewer.getInstance().getHmViewerUser().registerByPhoneNumber(phone, zone, password,
                HmCloud.issueVerifyCode(phone), VerifyCodePlatform.HMSDK);
        // Drains after registering so the account exists before the test goes on.
        HmCloud.drain();
    }

    /** The view of the activity's fragment of this type. */
    static View tab(Activity activity, Class<? extends Fragment> type) {
        // Matches subclasses too, since isInstance is used. A missing fragment fails the test with
        // the type's simple name instead of returning null.
        for (Fragment fragment : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return fragment.getView();
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    static void type(View tab, int id, String text) {
        ((TextView) tab.findViewById(id)).setText(text);
    }

    /** Taps the view in the tab, then lets the SDK and the main looper answer. */
    static void click(View tab, int id) throws InterruptedException {
        // The click runs its handler at once. idle and answers then let posted work and the SDK's
        // replies land before the caller asserts.
        tab.findViewById(id).performClick();
        AppDriver.idle();
        AppDriver.answers();
    }

    /** The code in the SMS MobSDK sent last. */
    static String smsCode() {
        // Takes the last SMSSDK log entry and keeps the text after its last ": ", so a message
        // ending "code: 4821" gives "4821". With no such log, the index is -1 and get throws.
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("SMSSDK");
        String message = logs.get(logs.size() - 1).msg;
        return message.substring(message.lastIndexOf(": ") + 2);
    }

    /** The login screen as the app opens it: start, then "log in". */
    static Activity loginScreen() throws Exception {
        Activity start = AppDriver.launch();
        AppDriver.click(start, R.id.main_login);
        return AppDriver.next(start);
    }

    @Test
    public void logInByPhoneWithPickedAreaCodeOpensMainScreen() throws Exception {
        phoneAccount("13800138000", "86", "secret1");
        Activity login = loginScreen();
        AppDriver.type(login, R.id.acconut_edit, "13800138000");
        AppDriver.click(login, R.id.area_cede_layout);
        Activity picker = AppDriver.next(login);
        // The country list is the first child of the country_listview container. A row is chosen
        // when its string form ends with "+86".
        ListView countries = (ListView) ((ViewGroup) picker.findViewById(R.id.country_listview)).getChildAt(0);
        for (int row = 0; row < countries.getCount(); row++) {
            if (String.valueOf(countries.getItemAtPosition(row)).endsWith("+86")) {
                shadowOf(countries).performItemClick(row);
                break;
            }
        }
        // Picking a row finishes the picker, and returnResult hands its result back so the login
        // screen shows the chosen code.
        assertTrue(picker.isFinishing());
        AppDriver.returnResult(login, picker);
        assertEquals("+86", ((TextView) login.findViewById(R.id.area_cede_tv)).getText().toString());

        AppDriver.type(login, R.id.password_edit, "secret1");
        AppDriver.click(login, R.id.login_btn);
        AppDriver.answers();
        assertEquals(CareMainActivity.class, AppDriver.follow(login).getClass());
        assertTrue(ShadowToast.showedToast(text(R.string.login_success_tips)));
    }

    @Test
    public void loginScreenChecksItsFieldsBeforeSending() throws Exception {
        TelephonyManager phone = RuntimeEnvironment.getApplication().getSystemService(TelephonyManager.class);
        // A SIM country of "cn" makes the login screen preselect +86 when it opens.
        shadowOf(phone).setSimCountryIso("cn");
        Activity login = loginScreen();
        assertEquals("+86", ((TextView) login.findViewById(R.id.area_cede_tv)).getText().toString());

        // Traces the checks in order. An empty account focuses the account field, and a missing
        // password focuses the password field. "ann@example" is refused as an email address and
        // the ten-digit number as a phone number. No dialog was ever shown.
        AppDriver.click(login, R.id.login_btn);
        assertTrue(login.findViewById(R.id.acconut_edit).isFocused());
        AppDriver.type(login, R.id.acconut_edit, "ann@example");
        AppDriver.click(login, R.id.login_btn);
        assertTrue(login.findViewById(R.id.password_edit).isFocused());
        AppDriver.type(login, R.id.password_edit, "secret1");
        AppDriver.click(login, R.id.login_btn);
        assertEquals(text(R.string.warnning_email_address_validation), ShadowToast.getTextOfLatestToast());
        AppDriver.type(login, R.id.acconut_edit, "1380013800");
        AppDriver.click(login, R.id.login_btn);
        assertEquals(text(R.string.send_verify_code_incorrect_phonenumber), ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void loginScreenAnswersWrongPasswordAndUnknownAccount() throws Exception {
        // Registers by email and drains, so the address exists. A wrong password and then an
        // unknown address each get their own toast, and the screen stays open with its dialog
        // closed.
        HMViewer.getInstance().getHmViewerUser().registerByEmail("ann@example.com", "secret1");
        HmCloud.drain();
        Activity login = loginScreen();
        AppDriver.type(login, R.id.acconut_edit, "ann@example.com");
        AppDriver.type(login, R.id.password_edit, "secret2");
        AppDriver.click(login, R.id.login_btn);
        AppDriver.answers();
        assertEquals(text(R.string.warnning_wrong_password_tips), ShadowToast.getTextOfLatestToast());
        AppDriver.type(login, R.id.acconut_edit, "bob@example.com");
        AppDriver.click(login, R.id.login_btn);
        AppDriver.answers();
        assertEquals(text(R.string.login_failed_invalid_account), ShadowToast.getTextOfLatestToast());
        assertFalse(login.isFinishing());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}

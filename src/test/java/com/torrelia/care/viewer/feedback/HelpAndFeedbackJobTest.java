package com.torrelia.care.viewer.feedback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.torrelia.care.viewer.AppDriver;
import com.torrelia.care.viewer.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import hmsdk.standin.HmCloud;

/** Job 50: the list's help button opens help and feedback: feedback by mail and the send-log screen. */
@RunWith(RobolectricTestRunner.class)
public class HelpAndFeedbackJobTest {

    @Before
    public void freshCloud() {
        HmCloud.reset();
    }

    @Test
    public void feedbackByMailAndTheSendLogScreen() throws Exception {
        AppDriver.signIn("ann@example.com", "secret1");
        AppDriver.ownCamera(HmCloud.LIVING_ROOM);
        Activity main = AppDriver.launch();
        AppDriver.click(main, R.id.ap_setting_rl);
        Activity help = AppDriver.next(main);

        AppDriver.click(help, R.id.questions_feedback);
        Intent chooser = shadowOf(help).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, mail.getAction());

        AppDriver.click(help, R.id.send_log_layout);
        String shown = AppDriver.texts(help.getWindow().getDecorView());
        assertTrue(shown, shown.contains(help.getString(R.string.app_log)));
    }
}

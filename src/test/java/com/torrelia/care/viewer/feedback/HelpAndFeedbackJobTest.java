/*
 * Covers the list's help button: the feedback entry must open a mail chooser, and ticking the app
 * log on the send-log screen must mail it with an attachment. The find helper locates rows and the
 * send button by their visible labels. Setup resets the event bus and HmCloud and calls
 * HelpJobTest.freshProcess, which is called again after the test.
 */
package com.torrelia.care.viewer.feedback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torrelia.care.viewer.AppDriver;
import com.torrelia.care.viewer.R;
import com.torrelia.care.viewer.user.HelpJobTest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import hmsdk.standin.HmCloud;

/** The list's help button opens help and feedback: feedback by mail, and the send-log screen mails the ticked app log. */
@RunWith(RobolectricTestRunner.class)
public class HelpAndFeedbackJobTest {

    @Before
    public void freshCloud() throws Exception {
        AppDriver.freshEventBus();
        HmCloud.reset();
        HelpJobTest.freshProcess();
    }

    @After
    public void freshProcessAfter() throws Exception {
        HelpJobTest.freshProcess();
    }

    /** The view showing this text, or the nearest of its parents with this id. */
    private static View find(View view, String text, int id) {
        // Searches depth first. The first TextView whose text equals the given text wins, and the
        // search then climbs its parents until one carries the id. An id of 0 returns the text
        // view itself.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            while (id != 0 && view.getId() != id) {
                view = (View) view.getParent();
            }
            return view;
        }
        // The loop condition doubles as the ViewGroup check, so a view that neither matches nor
        // has children falls through to null.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text, id);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void feedbackByMailAndTheTickedAppLogMailed() throws Exception {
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
        View screen = help.getWindow().getDecorView();
        // Ticks the app-log entry by clicking its enclosing item layout rather than the label,
        // then taps send by its label.
        find(screen, help.getString(R.string.app_log), R.id.item_layout).performClick();
        find(screen, help.getString(R.string.send), 0).performClick();
        AppDriver.idle();

        Intent logMail = AppDriver.awaitStarted();
        assertNotNull(logMail);
        // The started intent is a chooser wrapping the mail, and that mail's EXTRA_STREAM must
        // hold the log.
        assertNotNull(((Intent) logMail.getParcelableExtra(Intent.EXTRA_INTENT)).getParcelableExtra(Intent.EXTRA_STREAM));
    }
}

/*
 * Checks where the app goes on start under Robolectric. With no session, the launched screen is
 * the login-or-register screen. After registering and logging in, it is the main screen, and each
 * of its four tabs swaps in its own visible fragment. Each test starts from a reset HmCloud.
 */
package com.torrelia.care.viewer.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.app.Fragment;

import com.ixvevan.client.business.HMViewer;
import com.torrelia.care.viewer.AppDriver;
import com.torrelia.care.viewer.R;
import com.torrelia.care.viewer.login.LoginOrRegisterActivity;
import com.torrelia.care.viewer.message.MessageFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import hmsdk.standin.HmCloud;

/** The start: SplashActivity routes by the session, and the main screen switches its tabs. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Before
    public void freshCloud() {
        // Without the reset, an account or session left by the other test could change which
        // screen the first launch lands on.
        HmCloud.reset();
    }

    @Test
    public void startWithoutSessionOpensLoginOrRegister() throws Exception {
        Activity shown = AppDriver.launch();
        assertEquals(LoginOrRegisterActivity.class, shown.getClass());
    }

    @Test
    public void startWithSessionOpensMainScreenWhoseTabsSwitch() throws Exception {
        HMViewer.getInstance().getHmViewerUser().registerByEmail("ann@example.com", "secret1");
        HMViewer.getInstance().getHmViewerUser().loginByEmail("ann@example.com", "secret1");
        // The drain comes between the sign-in calls and the launch, so the main-screen assertion
        // rests on the sign-in having been processed.
        HmCloud.drain();

        CareMainActivity main = (CareMainActivity) AppDriver.launch();
        assertTrue(main.currentFragment() instanceof DeviceListFragment);

        // tabs and shown are parallel arrays: tab i must show fragment i. Devices comes last, so
        // the loop also checks switching back to the starting fragment.
        int[] tabs = {R.id.main_tab_messages, R.id.main_tab_store, R.id.main_tab_user, R.id.main_tab_devices};
        Class<?>[] shown = {MessageFragment.class, StoreFragment.class, UserFragment.class, DeviceListFragment.class};
        for (int i = 0; i < tabs.length; i++) {
            main.findViewById(tabs[i]).performClick();
            AppDriver.idle();
            Fragment current = main.currentFragment();
            assertSame(shown[i], current.getClass());
            assertTrue(current.isVisible());
        }
    }
}

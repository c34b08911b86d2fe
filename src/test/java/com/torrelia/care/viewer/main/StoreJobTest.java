package com.torrelia.care.viewer.main;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.WebView;

import com.ixvevan.client.util.HMUtil;
import com.torrelia.care.viewer.AppDriver;
import com.torrelia.care.viewer.R;
import com.torrelia.care.viewer.user.CareStoreActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import hmsdk.standin.HmCloud;

/** Job 33: the store tab and Me → store load the store page. */
@RunWith(RobolectricTestRunner.class)
public class StoreJobTest {

    @Before
    public void freshCloud() {
        HmCloud.reset();
    }

    @Test
    public void storeTabAndMeStoreLoadTheStorePage() throws Exception {
        Activity main = AppDriver.launchSignedIn("ann@example.com", "secret1");
        AppDriver.click(main, R.id.main_tab_store);
        WebView tab = main.findViewById(R.id.webview);
        assertEquals("http://webserver.example/wap/store/?language=" + HMUtil.getCurLanguage(),
                shadowOf(tab).getLastLoadedUrl());

        AppDriver.click(main, R.id.main_tab_user);
        AppDriver.click(main, R.id.user_store_ll);
        Activity store = AppDriver.next(main);
        assertEquals(CareStoreActivity.class, store.getClass());
        assertEquals("http://portal.example/wap/store/?language=" + HMUtil.getCurLanguage(),
                shadowOf((WebView) store.findViewById(R.id.webview)).getLastLoadedUrl());
    }
}

package com.torrelia.care.viewer.add;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import com.torrelia.care.viewer.AppDriver;
import com.torrelia.care.viewer.R;
import com.torrelia.care.viewer.main.CareMainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import hmsdk.standin.HmCloud;

/** Job 17: adding a camera found on the local network, from the main screen's "+". */
@RunWith(RobolectricTestRunner.class)
public class LanSearchAddJobTest {

    @Before
    public void freshCloud() {
        HmCloud.reset();
    }

    @Test
    public void withoutWifiTheSearchIsOff() throws Exception {
        AppDriver.leaveWifi();
        Activity search = AddSteps.openAddWay(2);
        assertFalse(search.findViewById(R.id.search_device_btn).isEnabled());
        assertEquals(View.VISIBLE, search.findViewById(R.id.add_tips_view).getVisibility());
    }
}

/*
 * Covers adding a camera that a search of the local network finds, from the main screen's "+" and
 * the list's third way. The cloud is reset before each test. One test binds the front-door camera
 * to another account and checks that only the living-room camera is offered before it is added and
 * named. The other checks that, with no Wi-Fi, the search stays disabled and the tips view shows.
 */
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

/** Adding a camera found on the local network, from the main screen's "+". */
@RunWith(RobolectricTestRunner.class)
public class LanSearchAddJobTest {

    @Before
    public void freshCloud() {
        HmCloud.reset();
    }

    @Test
    public void addFoundCamera() throws Exception {
        // Bound elsewhere, so the search must leave this camera out.
        HmCloud.bindElsewhere(HmCloud.FRONT_DOOR);
        AppDriver.joinWifi("Home-WiFi", "192.168.1.1");
        Activity search = AddSteps.openAddWay(2);
        AppDriver.click(search, R.id.search_device_btn);
        AppDriver.answers();
        // 3.5 s on the looper lets the search run to its end before the list is read.
        AddSteps.later(3500);

        ListView found = search.findViewById(R.id.device_listView);
        String rows = AppDriver.texts(found);
        assertTrue(rows.contains(HmCloud.LIVING_ROOM));
        assertFalse(rows.contains(HmCloud.FRONT_DOOR)); // bound to another account: not offered
        // With the front door filtered out, the first row is the living-room camera's.
        Button add = found.getChildAt(0).findViewById(R.id.add_device_btn);
        assertEquals(search.getString(R.string.device_add_btn), add.getText().toString());
        add.performClick();
        Activity main = AddSteps.name(search, "Porch");

        assertEquals(CareMainActivity.class, main.getClass());
        assertTrue(AppDriver.texts(main.getWindow().getDecorView()).contains("Porch"));
        assertTrue(AddSteps.boundToMe(HmCloud.LIVING_ROOM));
    }

    @Test
    public void withoutWifiTheSearchIsOff() throws Exception {
        AppDriver.leaveWifi();
        Activity search = AddSteps.openAddWay(2);
        // The button is disabled from the start without Wi-Fi, with no tap needed.
        assertFalse(search.findViewById(R.id.search_device_btn).isEnabled());
        assertEquals(View.VISIBLE, search.findViewById(R.id.add_tips_view).getVisibility());
    }
}

/*
 * Checks how the main screen shows a 4G camera's data plan from WebCloud and where its recharge
 * button leads. listWith4GCamera signs in, owns the GARAGE_4G camera and launches the main screen.
 * It then polls until the traffic text holds a slash, the sign that the plan has arrived. The
 * tests set a plan for the camera's SIM id in WebCloud before launching. They then read the row's
 * left/total text and the recharge button, the recharge page's URL and bridge reply, and the
 * settings screen's remaining-data line.
 */
package com.torrelia.care.viewer.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.net.Uri;
import android.webkit.WebView;
import android.widget.TextView;

import com.ixvevan.client.util.HMUtil;
import com.torrelia.care.viewer.AppDriver;
import com.torrelia.care.viewer.R;
import com.torrelia.care.viewer.bridge.JsBridgeDispatcher;
import com.torrelia.care.viewer.setting.CameraRow;
import com.torrelia.care.viewer.webview.GPRSWebViewActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import hmsdk.standin.HmCloud;
import hmsdk.standin.WebCloud;

/** The 4G camera's row shows its data plan, and its recharge button opens the recharge page. */
@RunWith(RobolectricTestRunner.class)
public class DataPlanJobTest {

    @Before
    public void freshCloud() {
        HmCloud.reset();
    }

    /** The 4G camera's list, once the data-plan service has answered. */
    private static Activity listWith4GCamera() throws Exception {
        AppDriver.signIn("ann@example.com", "secret1");
        AppDriver.ownCamera(HmCloud.GARAGE_4G);
        Activity main = AppDriver.launch();
        TextView traffic = main.findViewById(R.id.traffic_tv);
        // The plan comes in asynchronously, so this polls at most 500 times with 10 ms sleeps and
        // delivers answers between checks. It stops early once the text has a slash, as in
        // 0KB/3.0GB.
        for (int i = 0; i < 500 && !traffic.getText().toString().contains("/"); i++) {
            AppDriver.answers();
            Thread.sleep(10);
        }
        return main;
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // words measured as on a phone, for the finger on the Back word
    public void usedUpPlanShowsTheRechargeButtonWhichOpensTheRechargePage() throws Exception {
        String sim = HmCloud.camera(HmCloud.GARAGE_4G).info.getSimCardID();
        // The second and third arguments are megabytes of plan and of use. With 3072 of 3072 used,
        // the row reads 0KB left of 3072 / 1024 = 3.0GB, and the plan counts as used up.
        WebCloud.setDataPlan(sim, 3072, 3072, 20);
        Activity main = listWith4GCamera();
        assertEquals("0KB/3.0GB", ((TextView) main.findViewById(R.id.traffic_tv)).getText().toString());
        TextView recharge = main.findViewById(R.id.to_recharge_btn);
        assertTrue(recharge.isShown());
        assertEquals(main.getString(R.string.camera_flow_exhausted), recharge.getText().toString());

        AppDriver.click(main, R.id.to_recharge_btn);
        Activity page = AppDriver.next(main);
        assertEquals(GPRSWebViewActivity.class, page.getClass());
        WebView web = page.findViewById(R.id.webview);
        // The recharge URL carries the URI-encoded current language, the camera's name and the SIM
        // id as phoneNo. Concatenating the empty string turns the language value into a String
        // before it is encoded.
        assertEquals("http://charge.example/4G/charge/?language=" + Uri.encode(HMUtil.getCurLanguage() + "")
                + "&deviceName=Garage&phoneNo=" + sim, shadowOf(web).getLastLoadedUrl());

        // Calls the bridge method directly, as the page's script would. The reply is loaded into
        // the same WebView and must name the SIM and the camera.
        JsBridgeDispatcher.getInstance().get4GDeviceListInfo("6", "");
        String answer = shadowOf(web).getLastLoadedUrl();
        assertTrue(answer, answer.contains(sim) && answer.contains("Garage"));

        // Its bar has no Skip (that is the package page's), and a finger on the Back word goes back, to the list.
        assertFalse(page.findViewById(R.id.jump).isShown());
        // A real touch rather than performClick, so the page must react to a finger on the Back
        // text and finish.
        AppDriver.tap(page.findViewById(R.id.basic_web_view_back));
        assertTrue(page.isFinishing());
    }

    @Test
    public void planWithDataLeftShowsWhatIsLeftOfItWithoutRecharge() throws Exception {
        // Using 512 of 10240 MB leaves 9728 MB, shown as 9.5GB of 10.0GB. With data left, no
        // recharge button shows.
        WebCloud.setDataPlan(HmCloud.camera(HmCloud.GARAGE_4G).info.getSimCardID(), 10240, 512, 20);
        Activity main = listWith4GCamera();
        assertEquals("9.5GB/10.0GB", ((TextView) main.findViewById(R.id.traffic_tv)).getText().toString());
        assertFalse(main.findViewById(R.id.to_recharge_btn).isShown());
    }

    @Test
    public void unusedPlanShowsAllOfItLeftOnTheRowAndInTheSettings() throws Exception {
        // No setDataPlan call is made here, yet the row shows 10.0GB/10.0GB: a whole plan with
        // nothing used.
        Activity main = listWith4GCamera();
        assertEquals("10.0GB/10.0GB", ((TextView) main.findViewById(R.id.traffic_tv)).getText().toString());
        Activity settings = CameraRow.settings(main);
        TextView left = settings.findViewById(R.id.setting_gprs_device_item);
        // The settings line also fills in asynchronously. The loop waits until it contains a B, as
        // in GB, trying at most 500 times with 10 ms sleeps.
        for (int i = 0; i < 500 && !left.getText().toString().contains("B"); i++) {
            AppDriver.answers();
            Thread.sleep(10);
        }
        // The expected text puts a tab before the amount, as passed to remaining_flow.
        assertEquals(settings.getString(R.string.remaining_flow, "\t10.0GB"), left.getText().toString());
    }
}

/*
 * Checks the ad banner that the camera list shows as a header, with WebCloud deciding whether a
 * banner-slot ad exists. The first test finds the ImageSlideshow inside the list and taps its
 * clickable picture, expecting WebViewActivity with the ad link in the web_url extra. The second
 * places only a launch-screen ad, skips it, and checks that the list has no banner and no header
 * at all. Setup resets HmCloud and runs RxJava io work inline, and the override is undone after
 * each test.
 */
package com.torrelia.care.viewer.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.torrelia.care.viewer.AppDriver;
import com.torrelia.care.viewer.R;
import com.torrelia.care.viewer.webview.WebViewActivity;
import com.torrelia.framwork.view.ImageSlideshow;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import hmsdk.standin.HmCloud;
import hmsdk.standin.WebCloud;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

/** The list banner: the camera list shows the banner ad the ad service serves, and none when it serves none. */
@RunWith(RobolectricTestRunner.class)
public class ListBannerJobTest {

    @Before
    public void freshCloud() {
        HmCloud.reset();
        // The start's ad fetch runs at once instead of on RxJava's io threads.
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
    }

    @After
    public void resetSchedulers() {
        RxJavaPlugins.reset();
    }

    @Test
    public void servedBannerShowsAboveTheCamerasAndATapOpensItsLink() throws Exception {
        WebCloud.placeAd("Android_en_list_banner", "http://ads.example/new-camera", 4, true);
        Activity main = AppDriver.launchSignedIn("ann@example.com", "secret1");
        // The banner is searched for among the list's descendants by type rather than by id,
        // because it sits inside the list's view tree.
        ImageSlideshow banner = find(main.findViewById(R.id.device_listView), ImageSlideshow.class);
        assertNotNull(banner);

        // Only an ImageView with a click listener counts here, so the slideshow's tappable picture
        // is taken rather than any plain image.
        View picture = find(banner, android.widget.ImageView.class);
        picture.performClick();
        Activity web = AppDriver.next(main);
        assertSame(WebViewActivity.class, web.getClass());
        assertEquals("http://ads.example/new-camera", web.getIntent().getStringExtra("web_url"));
    }

    @Test
    public void noServedBannerLeavesTheListWithoutOne() throws Exception {
        WebCloud.placeAd("Android_en_launch_screen", "http://ads.example/summer-sale", 3, true);
        Activity ad = AppDriver.launchSignedIn("ann@example.com", "secret1");
        // The launch ad has to be skipped first, because the main screen only comes after it.
        AppDriver.click(ad, R.id.jump_over_layout);
        Activity main = AppDriver.follow(ad);
        ListView list = main.findViewById(R.id.device_listView);
        assertNull(find(list, ImageSlideshow.class));
        // Zero headers shows the banner was never added, not merely hidden or empty.
        assertEquals(0, list.getHeaderViewsCount());
    }

    /**
     * Depth-first search for the first view of the given type, checking the view itself before its
     * children in child order, and returning null when none matches. For ImageView alone the view
     * must also have a click listener; a plain image is passed over and the search goes on into
     * later siblings.
     */
    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view) && (type != android.widget.ImageView.class || view.hasOnClickListeners())) {
            return type.cast(view);
        }
        // For a leaf view the loop runs zero times, since the instanceof test fails before any
        // cast.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}

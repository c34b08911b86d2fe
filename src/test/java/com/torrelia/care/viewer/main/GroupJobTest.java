/*
 * Drives multi-screen groups end to end. createGroup signs in with three cameras, opens Add, picks
 * the way at position 4, picks the first two cameras, confirms Next (2), names the group and
 * returns the activity that follows. tile finds the group's row by its VideoStateBean item and
 * scrolls it into view. One test renames and deletes the group through the tile's move_select
 * menu. The other opens the group live view and checks snapshot, recording, PTZ on the second
 * slot, filling the empty third slot and keeping the chosen quality across Home.
 */
package com.torrelia.care.viewer.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.torrelia.care.viewer.AppDriver;
import com.torrelia.care.viewer.R;
import com.torrelia.grouping.data.bean.VideoStateBean;

import app.group.live.VideoUiHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.util.ReflectionHelpers;

import hmsdk.standin.HmCloud;

/** Multi-screen groups, and watching a group live. */
@RunWith(RobolectricTestRunner.class)
public class GroupJobTest {

    @Before
    public void freshCloud() {
        HmCloud.reset();
    }

    /** The shown text view whose text starts with the prefix, or null. */
    static View withText(View v, String prefix) {
        // Depth-first: a view is tested before its children, and the first shown match in that
        // order wins.
        if (v instanceof TextView && v.isShown() && ((TextView) v).getText().toString().startsWith(prefix)) {
            return v;
        }
        // Views that are not ViewGroups end the loop at once, because the instanceof check runs on
        // every step.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = withText(((ViewGroup) v).getChildAt(i), prefix);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Signs in with two cameras and makes the group "Downstairs" of both through Add, multi-screen. */
    static Activity createGroup() throws Exception {
        AppDriver.signIn("ann@example.com", "secret1");
        AppDriver.ownCamera(HmCloud.LIVING_ROOM);
        AppDriver.ownCamera(HmCloud.GARAGE_4G);
        AppDriver.ownCamera(HmCloud.FRONT_DOOR);
        Activity main = AppDriver.launch();
        AppDriver.answers();
        AppDriver.click(main, R.id.relayout_opt);
        Activity add = AppDriver.next(main);
        RecyclerView ways = add.findViewById(R.id.recycler_view);
        // The way at position 4 may be off screen, so the list is scrolled and laid out first;
        // findViewHolderForAdapterPosition returns null for a position that is not bound.
        ways.scrollToPosition(4);
        AppDriver.idle();
        ways.findViewHolderForAdapterPosition(4).itemView.performClick();
        Activity more = AppDriver.next(add);
        RecyclerView devices = more.findViewById(R.id.recycler_view);
        // Clicking the first two rows picks two cameras, and the Next button's label then counts
        // them as (2).
        devices.getChildAt(0).performClick();
        devices.getChildAt(1).performClick();
        // Next is found by its shown label, the next_step text followed by (2), not by an id.
        withText(more.getWindow().getDecorView(), more.getString(R.string.next_step) + "(2)").performClick();
        AppDriver.idle();
        AppDriver.type(more, R.id.name_input, "Downstairs");
        AppDriver.click(more, R.id.confirm_button);
        Activity shown = AppDriver.next(more);
        AppDriver.answers();
        return shown;
    }

    /** The group's tile on the camera tab, the list scrolled to it as a user would. */
    static View tile(Activity main) {
        ListView list = main.findViewById(R.id.device_listView);
        AppDriver.idle();
        // Items are checked over the whole adapter, not only the visible rows. setSelection then
        // brings the group row on screen, and its child index is its position minus the first
        // visible position. Null means no group row, which the delete check relies on.
        for (int p = 0; p < list.getCount(); p++) {
            if (list.getItemAtPosition(p) instanceof VideoStateBean) {
                list.setSelection(p);
                AppDriver.idle();
                return list.getChildAt(p - list.getFirstVisiblePosition());
            }
        }
        return null;
    }

    @Test
    public void createRenameAndDeleteGroup() throws Exception {
        Activity main = createGroup();
        assertEquals(CareMainActivity.class, main.getClass());
        assertTrue(AppDriver.texts(tile(main)).contains("Downstairs"));

        // The tile's move_select view opens a dialog menu whose chege_name item leads to the
        // rename screen.
        AppDriver.tap(tile(main).findViewById(R.id.move_select));
        AppDriver.tap(ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.chege_name));
        Activity rename = AppDriver.next(main);
        AppDriver.type(rename, R.id.name_input, "Upstairs");
        AppDriver.click(rename, R.id.confirm_button);
        // Confirming the new name leads to the next activity, which replaces the earlier main
        // reference.
        main = AppDriver.next(rename);
        AppDriver.answers();
        assertTrue(AppDriver.texts(tile(main)).contains("Upstairs"));

        AppDriver.tap(tile(main).findViewById(R.id.move_select));
        AppDriver.tap(ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.delete_item));
        AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        // Delete asks again in a second dialog; tapping its delete_group view confirms, and then
        // the tile is gone.
        AppDriver.tap(prompt.findViewById(R.id.delete_group));
        AppDriver.answers();
        assertNull(tile(main));
    }

    @Test
    public void watchGroupLive() throws Exception {
        // PTZ support is turned on for the garage camera before the group is made, so its slot
        // offers the rocker used below.
        HmCloud.camera(HmCloud.GARAGE_4G).cfg.setSupportPtz(true);
        Activity main = createGroup();
        AppDriver.tap(tile(main));
        GroupLiveVideoActivity1 group = (GroupLiveVideoActivity1) AppDriver.next(main);
        // frames() is called before any capture, so the render views have video to return.
        LiveVideoJobTest.frames();
        // When the live view opens, its device is the living room camera.
        assertEquals(HmCloud.LIVING_ROOM, group.mDeviceId);
        assertTrue(AppDriver.texts(group.getWindow().getDecorView()).contains("Downstairs"));
        assertNotNull(group.getCurrentSelectVideo(HmCloud.LIVING_ROOM).getRenderView().captureVideoImage());
        assertNotNull(group.getCurrentSelectVideo(HmCloud.GARAGE_4G).getRenderView().captureVideoImage());

        // A snapshot in portrait at once: the prompt under the tiles says it was saved.
        AppDriver.click(group, R.id.capture_imgBtn);
        assertTrue(AppDriver.texts(group.findViewById(R.id.record_capture_prompt_layout))
                .contains(group.getString(R.string.client_save_photo_suc_tips)));

        // A recording on the first tile: its timer counts while it records and leaves the tile when it ends.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        AppDriver.click(group, R.id.record_imgBtn);
        // A timer text starting with 00:00:0 means a recording under ten seconds old; it is gone
        // once the second click stops it.
        assertNotNull(withText(group.getWindow().getDecorView(), "00:00:0"));
        AppDriver.click(group, R.id.record_imgBtn);
        assertNull(withText(group.getWindow().getDecorView(), "00:00:0"));

        // Tapping the second slot gives it the live controls: its camera turns.
        View second = group.getCurrentSelectVideo(HmCloud.GARAGE_4G).getRenderView();
        // An ACTION_UP on the render view selects its slot, making the garage camera current.
        LiveVideoJobTest.touch(second, MotionEvent.ACTION_UP, 1, 1);
        AppDriver.idle();
        assertEquals(HmCloud.GARAGE_4G, group.getCurrentDeviceId());
        AppDriver.click(group, R.id.ptz_imgBtn);
        // c is the rocker's centre. The touch goes down at (c, c), moves straight up to (c, 0) and
        // lifts there, after which HmCloud's garage camera reports a tilt of 1.
        float c = group.rocker_view.getWidth() / 2f;
        LiveVideoJobTest.touch(group.rocker_view, MotionEvent.ACTION_DOWN, c, c);
        LiveVideoJobTest.touch(group.rocker_view, MotionEvent.ACTION_MOVE, c, 0);
        LiveVideoJobTest.touch(group.rocker_view, MotionEvent.ACTION_UP, c, 0);
        AppDriver.answers();
        assertEquals(1, HmCloud.camera(HmCloud.GARAGE_4G).tilt);

        // The empty third slot's "add" picks the third camera, whose frames then show there.
        VideoUiHelper third = ReflectionHelpers.getField(group, "mVideoUIHelp3");
        // The empty slot's device view is found under the empty id, and its added_device_img opens
        // the camera picker.
        View add = third.findDeviceView("").findViewById(R.id.added_device_img);
        LiveVideoJobTest.touch(add, MotionEvent.ACTION_UP, 1, 1);
        AppDriver.idle();
        Activity select = AppDriver.next(group);
        RecyclerView devices = select.findViewById(R.id.recycler_view);
        devices.getChildAt(0).performClick();
        AppDriver.click(select, R.id.option_tv);
        // The picker's result goes back to the group activity, which puts the front door camera in
        // the third slot and makes it current.
        AppDriver.returnResult(group, select);
        LiveVideoJobTest.frames();
        assertEquals(HmCloud.FRONT_DOOR, group.getCurrentDeviceId());
        assertNotNull(third.getRenderView().captureVideoImage());

        // Its quality switched, then Home and back to the group: it shows the quality picked.
        AppDriver.click(group, R.id.quality_btn_ll);
        // One tap on the quality control gives the HD label.
        assertEquals(group.getString(R.string.streamer_qulity_label_hd), group.current_quality_tv.getText().toString());
        // After Home and return, both the portrait and landscape quality labels must still read
        // HD.
        AppDriver.home();
        AppDriver.comeBack(group);
        assertEquals(group.getString(R.string.streamer_qulity_label_hd), group.current_quality_tv.getText().toString());
        assertEquals(group.getString(R.string.streamer_qulity_label_hd), group.land_current_quality_tv.getText().toString());
    }
}

/*
 * Drives the scene-mode screen the way a user would, through AppDriver clicks and activity
 * hand-offs, then checks the camera state that HmCloud holds. Most tests follow one path: open the
 * scene list, switch modes on with mode_switch, pick a mode, tap a list row to open that row's
 * choice screen, hand the choice back with returnResult, and save with option_layout.
 * AppDriver.answers() follows every step that talks to the camera, so its replies arrive before
 * anything is asserted. The static helpers openScenes, rowText and tapRow are also used by the
 * sensor tests.
 */
package com.torrelia.care.viewer.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.widget.ListView;

import com.ixvevan.client.bean.SceneInfo;
import com.ixvevan.client.constant.SceneID;
import com.torrelia.care.viewer.AppDriver;
import com.torrelia.care.viewer.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import hmsdk.standin.HmCloud;

/** Scene modes, from the camera row's mode button on the main screen. */
@RunWith(RobolectricTestRunner.class)
public class SceneModeJobTest {

    @Before
    public void freshCloud() {
        // Every test changes the static HmCloud cameras, so clearing them here stops one test's
        // scenes, flags or sleep state from leaking into the next.
        HmCloud.reset();
    }

    @Test
    public void turnOnHomeModeWithTheCameraOff() throws Exception {
        AppDriver.signIn("ann@example.com", "secret1");
        AppDriver.ownCamera(HmCloud.LIVING_ROOM);
        Activity main = AppDriver.launch();
        // Delivers the launch replies so the main screen knows the camera's alarm state before the
        // mode button is tapped; the prompt below depends on that state.
        AppDriver.answers();
        AppDriver.click(main, R.id.mode_layout);
        AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Alarm mode is off. Turn it on first.", shadowOf(prompt).getMessage().toString());
        // Confirming the prompt starts the scene screen from main, and next() returns that started
        // activity.
        prompt.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AppDriver.idle();
        Activity scenes = AppDriver.next(main);
        AppDriver.answers();

        AppDriver.click(scenes, R.id.mode_switch);
        AppDriver.click(scenes, R.id.mode_home_rl);
        // The first row is the camera itself: Home turns it off.
        tapRow(scenes, 0);
        // Tapping a row starts a choice screen for that row; switch_off_rl picks Off.
        Activity camera = AppDriver.next(scenes);
        AppDriver.click(camera, R.id.switch_off_rl);
        // Hands the choice screen's result to the scene screen as onActivityResult would; without
        // it the row keeps Home's default.
        AppDriver.returnResult(scenes, camera);
        AppDriver.click(scenes, R.id.option_layout);
        AppDriver.answers();

        // The save is checked in three places: the camera's active scene, its own open flag, and
        // the device setting stored inside the Home scene.
        assertEquals(SceneID.HOME.intValue(), HmCloud.camera(HmCloud.LIVING_ROOM).scene);
        assertEquals(SettingsHubJobTest.CLOSE, HmCloud.camera(HmCloud.LIVING_ROOM).info.getOpenFlag());
        assertEquals(SettingsHubJobTest.CLOSE, scene(SceneID.HOME).getDeviceSetting().getOpenFlag());
        // Reopening the scenes through the settings hub checks that Home is reported as the active
        // mode.
        AppDriver.click(main, R.id.setting_layout);
        Activity hub = AppDriver.next(main);
        AppDriver.click(hub, R.id.scene_layout);
        Activity again = AppDriver.next(hub);
        assertEquals(again.getString(R.string.home_mode_tips), SettingsHubJobTest.text(again, R.id.alarm_status_tv));
    }

    @Test
    public void aSleepingCameraIsWokenToTurnItsModeOn() throws Exception {
        Activity hub = SettingsHubJobTest.openHub(HmCloud.FRONT_DOOR);
        AppDriver.click(hub, R.id.scene_layout);
        Activity scenes = AppDriver.next(hub);
        AppDriver.answers();
        AppDriver.click(scenes, R.id.mode_switch);
        // No mode is picked before saving, so the save applies Away, as asserted below; the
        // sleeping camera has to be woken for it.
        AppDriver.click(scenes, R.id.option_layout);
        AppDriver.answers();
        assertFalse(HmCloud.camera(HmCloud.FRONT_DOOR).sleeping);
        assertEquals(SceneID.AWAY.intValue(), HmCloud.camera(HmCloud.FRONT_DOOR).scene);
    }

    @Test
    public void aSceneThatLeavesTheCameraAsItIsKeepsItOn() throws Exception {
        // Row 0 is the camera itself, so "no change" leaves it open even though Home is active.
        saveHomeWith(SettingsHubJobTest.openHub(HmCloud.LIVING_ROOM), 0, R.id.switch_no_change_rl);
        assertEquals(SceneID.HOME.intValue(), HmCloud.camera(HmCloud.LIVING_ROOM).scene);
        assertEquals(SettingsHubJobTest.OPEN, HmCloud.camera(HmCloud.LIVING_ROOM).info.getOpenFlag());
    }

    @Test
    public void theMotionRowsEditInHomeModeIsKept() throws Exception {
        Activity hub = SettingsHubJobTest.openHub(HmCloud.LIVING_ROOM);
        // Row 1 is the camera's motion detection: Home leaves it off, the user turns it on.
        saveHomeWith(hub, 1, R.id.switch_on_rl);
        // A fresh scene screen reads the saved scene back rather than the edited in-memory row.
        Activity scenes = openScenes(hub);
        assertEquals("Motion detected\nCamera\nOn\n", rowText(scenes, 1));
        // "Restore modes" puts Home's default back.
        AppDriver.click(scenes, R.id.restore_factory_btn);
        assertEquals("Motion detected\nCamera\nOff\n", rowText(scenes, 1));
    }

    /** Alarm modes on, Home picked, the row set to the choice, saved. */
    private static void saveHomeWith(Activity hub, int row, int choice) throws Exception {
        // Modes are switched on before Home and the row are tapped, in the same order a user has
        // to follow.
        Activity scenes = openScenes(hub);
        AppDriver.click(scenes, R.id.mode_switch);
        AppDriver.click(scenes, R.id.mode_home_rl);
        tapRow(scenes, row);
        Activity setting = AppDriver.next(scenes);
        AppDriver.click(setting, choice);
        AppDriver.returnResult(scenes, setting);
        AppDriver.click(scenes, R.id.option_layout);
        AppDriver.answers();
    }

    static Activity openScenes(Activity hub) throws Exception {
        AppDriver.click(hub, R.id.scene_layout);
        Activity scenes = AppDriver.next(hub);
        // Waits for the replies so the list is filled before callers read or tap its rows.
        AppDriver.answers();
        return scenes;
    }

    static String rowText(Activity activity, int position) {
        ListView list = activity.findViewById(R.id.dac_list_view);
        // Asks the adapter for a new row view instead of reading the ListView's child, so the text
        // follows the adapter's data without a layout pass. The asserted strings show each text
        // ending in a newline.
        return AppDriver.texts(list.getAdapter().getView(position, null, list));
    }

    static void tapRow(Activity activity, int position) {
        ListView list = activity.findViewById(R.id.dac_list_view);
        // Uses the position as the row id, then idles so the activity the click starts can be
        // picked up with next().
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        AppDriver.idle();
    }

    /**
     * Searches LIVING_ROOM's stored scenes by id and returns null when none matches.
     */
    private static SceneInfo scene(SceneID id) {
        for (SceneInfo scene : HmCloud.camera(HmCloud.LIVING_ROOM).scenes) {
            if (scene.getSceneId() == id.intValue()) {
                return scene;
            }
        }
        return null;
    }
}

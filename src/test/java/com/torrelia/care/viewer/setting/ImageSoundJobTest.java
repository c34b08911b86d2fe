/*
 * Robolectric tests that drive the camera's sound-and-image settings screen through its widgets,
 * save with the option button, and let replies arrive through AppDriver.answers before any check.
 * Each test then checks both the camera record read back from HmCloud and the same screen opened
 * anew from the settings activity. The two helpers at the end read a switch state or a label by
 * view id, and SdCardAndTimeJobTest also uses text.
 */
package com.torrelia.care.viewer.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.CompoundButton;
import android.widget.SeekBar;
import android.widget.TextView;

import com.ixvevan.client.constant.IRMode;
import com.ixvevan.client.constant.RotateMode;
import com.torrelia.care.viewer.AppDriver;
import com.torrelia.care.viewer.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import hmsdk.standin.Cameras;
import hmsdk.standin.HmCloud;

/** Sound, image and power saving, from the camera row's settings. */
@RunWith(RobolectricTestRunner.class)
public class ImageSoundJobTest {

    @Test
    public void soundOffAndPictureFlippedReachTheCamera() throws Exception {
        Activity settings = CameraRow.settings(CameraRow.main(HmCloud.LIVING_ROOM));
        Activity config = CameraRow.open(settings, R.id.voice_image_rl);
        // Audio starts on, so the single click below turns it off.
        assertTrue(checked(config, R.id.audio_switch));
        TextView orientation = config.findViewById(R.id.device_position_tv);
        // The orientation label must be laid out, with a width above zero, and fit on one line.
        assertTrue(orientation.getWidth() > 0 && orientation.getLineCount() == 1);

        AppDriver.click(config, R.id.audio_switch);
        // Opens the position chooser, then picks the downward view.
        AppDriver.click(config, R.id.device_position_rl);
        AppDriver.click(config, R.id.position_down_view);
        // Saving with the option button closes the screen, which the isFinishing check below
        // relies on.
        AppDriver.click(config, R.id.option_layout);
        // Replies must be delivered before the camera record holds the new values.
        AppDriver.answers();

        Cameras.Camera camera = HmCloud.camera(HmCloud.LIVING_ROOM);
        assertTrue(config.isFinishing());
        assertFalse(camera.info.isAudioOpenFlag());
        assertEquals(RotateMode.VERTICAL_DOWN.intValue(), camera.lens.getRotateMode());
        // Reopening from the same settings activity shows the saved state: audio off, and the down
        // choice labelled as the up-down position string.
        Activity again = CameraRow.open(settings, R.id.voice_image_rl);
        assertFalse(checked(again, R.id.audio_switch));
        assertEquals(again.getString(R.string.setting_camera_position_up_down), text(again, R.id.device_position_tv));
    }

    /** A camera with several lights but no bulb control, set to infrared: its settings say so, the app opened anew. */
    @Test
    public void aMultiLightCameraShowsItsInfraredMode() throws Exception {
        CameraRow.main(HmCloud.LIVING_ROOM);
        Cameras.Camera camera = HmCloud.camera(HmCloud.LIVING_ROOM);
        // The camera's capabilities and infrared mode are set before the new launch, so the fresh
        // app sees them.
        camera.cfg.setSupportMultiLight(true);
        camera.cfg.setSupportCtrlBulb(false);
        camera.lens.setIRMode(IRMode.IR.intValue());
        Activity main = AppDriver.launch();
        AppDriver.answers();
        Activity config = CameraRow.open(CameraRow.settings(main), R.id.voice_image_rl);
        assertEquals(config.getString(R.string.light_infrared_mode), text(config, R.id.multi_light_tv));
    }

    /**
     * Front-door camera: volume must survive the save untouched while the scan frequency and ultra
     * saving switch change.
     */
    @Test
    public void powerSavingScreenKeepsTheVolumeAndSetsFrequencyAndLevel() throws Exception {
        Activity settings = CameraRow.settings(CameraRow.main(HmCloud.FRONT_DOOR));
        Activity config = CameraRow.open(settings, R.id.voice_image_rl);
        // The label shows the camera's volume 6, while the seek bar checked at the end holds 60,
        // ten times that value.
        assertEquals("6", text(config, R.id.talk_volume_tv));

        AppDriver.click(config, R.id.scan_frequency_view);
        // The click starts the frequency picker, and returnResult hands its choice back to the
        // config screen.
        Activity frequency = AppDriver.next(config);
        AppDriver.click(frequency, R.id.frequency_60hz_layout);
        AppDriver.returnResult(config, frequency);
        // After the click the switch reads checked on reopening, yet the camera's energy saving
        // level is expected to be 0.
        AppDriver.click(config, R.id.ultra_save_energy_switch);
        AppDriver.click(config, R.id.option_layout);
        AppDriver.answers();

        Cameras.Camera camera = HmCloud.camera(HmCloud.FRONT_DOOR);
        assertEquals(6, camera.info.getVolume());
        assertEquals(60, camera.lens.getScanFrequency());
        assertEquals(0, camera.info.getEnergySavingLevel());
        Activity again = CameraRow.open(settings, R.id.voice_image_rl);
        assertEquals("60Hz", text(again, R.id.scan_frequency_tv));
        assertTrue(checked(again, R.id.ultra_save_energy_switch));
        assertEquals(60, ((SeekBar) again.findViewById(R.id.talk_volume_seekBar)).getProgress());
    }

    /**
     * The view must be a CompoundButton, or the cast throws ClassCastException.
     */
    static boolean checked(Activity activity, int id) {
        return ((CompoundButton) activity.findViewById(id)).isChecked();
    }

    /**
     * Returns the label's current text as a plain String for equality checks.
     */
    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}

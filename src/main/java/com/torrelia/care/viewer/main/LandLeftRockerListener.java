/*
 * Drives pan and tilt from the left joystick in the landscape live view. Each direction shows only
 * its own pressed image and starts a PTZ move on the current device and camera index, using pan
 * for left and right and tilt for up and down. A shake start clears all four images, and a shake
 * finish clears them and sends a PTZ stop, plus a virtual joystick stop for fisheye cameras.
 * Activity fields are read at each event, so a change to speed or camera index applies to the next
 * move.
 */
package com.torrelia.care.viewer.main;

import android.view.View;

import com.ixvevan.client.constant.PtzType;
import com.torrelia.care.view.RockerView;

class LandLeftRockerListener implements RockerView.OnShakeListener {
    final LiveVideoActivity activity;


    LandLeftRockerListener(LiveVideoActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onShakeDirection(RockerView.Direction direction) {

        switch (direction) {
            case DIRECTION_LEFT:
                activity.land_left_control_left_pressed_iv.setVisibility(View.VISIBLE);
                activity.land_left_control_right_pressed_iv.setVisibility(View.GONE);
                activity.land_left_control_up_pressed_iv.setVisibility(View.GONE);
                activity.land_left_control_down_pressed_iv.setVisibility(View.GONE);
                // Left passes PValue as it stands, while right passes its absolute value; with a
                // PValue of -8, left sends -8 and right sends 8.
                activity.hmViewerCmd.PTZStartMoveCtrl(activity.mDeviceId, activity.cameraIndex, PtzType.PCTRL.intValue(), activity.PValue);
                break;
            case DIRECTION_RIGHT:
                activity.land_left_control_right_pressed_iv.setVisibility(View.VISIBLE);
                activity.land_left_control_left_pressed_iv.setVisibility(View.GONE);
                activity.land_left_control_up_pressed_iv.setVisibility(View.GONE);
                activity.land_left_control_down_pressed_iv.setVisibility(View.GONE);
                activity.hmViewerCmd.PTZStartMoveCtrl(activity.mDeviceId, activity.cameraIndex, PtzType.PCTRL.intValue(), Math.abs(activity.PValue));
                break;
            case DIRECTION_UP:
                activity.land_left_control_up_pressed_iv.setVisibility(View.VISIBLE);
                activity.land_left_control_left_pressed_iv.setVisibility(View.GONE);
                activity.land_left_control_right_pressed_iv.setVisibility(View.GONE);
                activity.land_left_control_down_pressed_iv.setVisibility(View.GONE);
                // Tilt reverses the pan pattern: up sends the absolute TValue and down sends
                // TValue as it stands, so a TValue of -6 gives 6 for up and -6 for down.
                activity.hmViewerCmd.PTZStartMoveCtrl(activity.mDeviceId, activity.cameraIndex, PtzType.TCTRL.intValue(), Math.abs(activity.TValue));
                break;
            case DIRECTION_DOWN:
                activity.land_left_control_down_pressed_iv.setVisibility(View.VISIBLE);
                activity.land_left_control_left_pressed_iv.setVisibility(View.GONE);
                activity.land_left_control_right_pressed_iv.setVisibility(View.GONE);
                activity.land_left_control_up_pressed_iv.setVisibility(View.GONE);
                activity.hmViewerCmd.PTZStartMoveCtrl(activity.mDeviceId, activity.cameraIndex, PtzType.TCTRL.intValue(), activity.TValue);
                break;
            // Any other direction value is ignored, which leaves the images and any running
            // movement as they were.
            default:
                break;
        }
    }

    /**
     * Stop checks fishEyeCamera although start never uses the virtual joystick here, so fisheye
     * cameras get a joystick stop as well as a PTZ stop.
     */
    @Override
    public void onShakeFinish() {
        activity.land_left_control_left_pressed_iv.setVisibility(View.GONE);
        activity.land_left_control_right_pressed_iv.setVisibility(View.GONE);
        activity.land_left_control_up_pressed_iv.setVisibility(View.GONE);
        activity.land_left_control_down_pressed_iv.setVisibility(View.GONE);
        if (activity.fishEyeCamera) {
            activity.VirtualJoysticControlStop();
            activity.hmViewerCmd.PTZStopMoveCtrl(activity.mDeviceId, activity.cameraIndex);
        } else {
            activity.hmViewerCmd.PTZStopMoveCtrl(activity.mDeviceId, activity.cameraIndex);
        }
    }

    @Override
    public void onShakeStart() {
        // Clears leftover images when a gesture begins; no command is sent until a direction is
        // reported.
        activity.land_left_control_left_pressed_iv.setVisibility(View.GONE);
        activity.land_left_control_right_pressed_iv.setVisibility(View.GONE);
        activity.land_left_control_up_pressed_iv.setVisibility(View.GONE);
        activity.land_left_control_down_pressed_iv.setVisibility(View.GONE);
    }
}

/*
 * Handles the right-hand landscape joystick in the same way as the left one, using its own four
 * pressed-state images; for a given direction both joysticks send identical PTZ commands. Each
 * direction shows one image, hides the other three, and starts pan for left and right or tilt for
 * up and down on the current device and camera index. A shake start clears the images without
 * sending anything, and a shake finish clears them and stops movement.
 */
package com.torrelia.care.viewer.main;

import android.view.View;

import com.ixvevan.client.constant.PtzType;
import com.torrelia.care.view.RockerView;

class LandRightRockerListener implements RockerView.OnShakeListener {
    final LiveVideoActivity activity;

    LandRightRockerListener(LiveVideoActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onShakeDirection(RockerView.Direction direction) {

        switch (direction) {
            case DIRECTION_LEFT:
                activity.land_right_control_left_pressed_iv.setVisibility(View.VISIBLE);
                activity.land_right_control_right_pressed_iv.setVisibility(View.GONE);
                activity.land_right_control_up_pressed_iv.setVisibility(View.GONE);
                activity.land_right_control_down_pressed_iv.setVisibility(View.GONE);
                // Left sends PValue unchanged and right sends Math.abs(PValue); with a PValue of
                // -10, left sends -10 and right sends 10.
                activity.hmViewerCmd.PTZStartMoveCtrl(activity.mDeviceId, activity.cameraIndex, PtzType.PCTRL.intValue(), activity.PValue);
                break;
            case DIRECTION_RIGHT:
                activity.land_right_control_right_pressed_iv.setVisibility(View.VISIBLE);
                activity.land_right_control_left_pressed_iv.setVisibility(View.GONE);
                activity.land_right_control_up_pressed_iv.setVisibility(View.GONE);
                activity.land_right_control_down_pressed_iv.setVisibility(View.GONE);
                activity.hmViewerCmd.PTZStartMoveCtrl(activity.mDeviceId, activity.cameraIndex, PtzType.PCTRL.intValue(), Math.abs(activity.PValue));
                break;
            case DIRECTION_UP:
                activity.land_right_control_up_pressed_iv.setVisibility(View.VISIBLE);
                activity.land_right_control_left_pressed_iv.setVisibility(View.GONE);
                activity.land_right_control_right_pressed_iv.setVisibility(View.GONE);
                activity.land_right_control_down_pressed_iv.setVisibility(View.GONE);
                // Up sends Math.abs(TValue) and down sends TValue unchanged; with a TValue of -4,
                // that is 4 for up and -4 for down.
                activity.hmViewerCmd.PTZStartMoveCtrl(activity.mDeviceId, activity.cameraIndex, PtzType.TCTRL.intValue(), Math.abs(activity.TValue));
                break;
            case DIRECTION_DOWN:
                activity.land_right_control_down_pressed_iv.setVisibility(View.VISIBLE);
                activity.land_right_control_left_pressed_iv.setVisibility(View.GONE);
                activity.land_right_control_right_pressed_iv.setVisibility(View.GONE);
                activity.land_right_control_up_pressed_iv.setVisibility(View.GONE);
                activity.hmViewerCmd.PTZStartMoveCtrl(activity.mDeviceId, activity.cameraIndex, PtzType.TCTRL.intValue(), activity.TValue);
                break;
            default:
                // Directions not listed above leave the images and the current movement untouched.
                break;
        }
    }

    /**
     * Start always uses PTZ, so every camera gets a PTZ stop; fisheye cameras get a joystick stop
     * as well.
     */
    @Override
    public void onShakeFinish() {
        activity.land_right_control_left_pressed_iv.setVisibility(View.GONE);
        activity.land_right_control_right_pressed_iv.setVisibility(View.GONE);
        activity.land_right_control_up_pressed_iv.setVisibility(View.GONE);
        activity.land_right_control_down_pressed_iv.setVisibility(View.GONE);
        if (activity.fishEyeCamera) {
            activity.VirtualJoysticControlStop();
            activity.hmViewerCmd.PTZStopMoveCtrl(activity.mDeviceId, activity.cameraIndex);

        } else {
            activity.hmViewerCmd.PTZStopMoveCtrl(activity.mDeviceId, activity.cameraIndex);
        }
    }

    @Override
    public void onShakeStart() {
        // Resets the images when a new gesture begins, so the image from the previous direction
        // does not stay visible before the first direction event.
        activity.land_right_control_left_pressed_iv.setVisibility(View.GONE);
        activity.land_right_control_right_pressed_iv.setVisibility(View.GONE);
        activity.land_right_control_up_pressed_iv.setVisibility(View.GONE);
        activity.land_right_control_down_pressed_iv.setVisibility(View.GONE);
    }
}

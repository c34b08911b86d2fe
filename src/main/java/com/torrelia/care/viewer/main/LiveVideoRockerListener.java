/*
 * Turns RockerView joystick gestures into camera movement on the live video screen. onShakeStart
 * clears the four pressed indicators, onShakeDirection lights the one for the current direction
 * and starts motion, and onShakeFinish clears them and stops it. Whether the virtual joystick or
 * PTZ commands are used is read from the activity's fishEyeCamera flag on every call. PTZ commands
 * go to mDeviceId and cameraIndex with the activity's PValue and TValue.
 */
package com.torrelia.care.viewer.main;

import android.view.View;

import com.ixvevan.client.constant.PtzType;
import com.ixvevan.client.constant.VRVirtualJoysticDirection;
import com.torrelia.care.view.RockerView;

/**
 * Holds no state of its own; flags, views and command objects are read from the activity at each
 * event, so changes to them apply from the next event on.
 */
class LiveVideoRockerListener implements RockerView.OnShakeListener {
    final LiveVideoActivity activity;


    LiveVideoRockerListener(LiveVideoActivity activity) {
        this.activity = activity;
    }


    /**
     * Each direction shows only its own pressed indicator, then starts movement: fisheye cameras
     * use the virtual joystick (up and down zoom), others a PTZ command.
     */
    @Override
    public void onShakeDirection(RockerView.Direction direction) {

        // A new direction within one gesture sends another start with no stop in between, and each
        // case hides the other three indicators so only the latest shows.
        switch (direction) {
            case DIRECTION_LEFT:
                activity.control_left_pressed_iv.setVisibility(View.VISIBLE);
                activity.control_right_pressed_iv.setVisibility(View.GONE);
                activity.control_up_pressed_iv.setVisibility(View.GONE);
                activity.control_down_pressed_iv.setVisibility(View.GONE);
                if (activity.fishEyeCamera) {
                    // Fisheye cameras pan left and right through the virtual joystick, not through
                    // PTZ.
                    activity.VirtualJoysticControlStart(VRVirtualJoysticDirection.Left);
                } else {
                    // Left sends PValue as is and right sends its absolute value, so PValue is
                    // expected to be negative for left to differ from right.
                    activity.hmViewerCmd.PTZStartMoveCtrl(activity.mDeviceId, activity.cameraIndex, PtzType.PCTRL.intValue(), activity.PValue);
                }
                break;
            case DIRECTION_RIGHT:
                activity.control_right_pressed_iv.setVisibility(View.VISIBLE);
                activity.control_left_pressed_iv.setVisibility(View.GONE);
                activity.control_up_pressed_iv.setVisibility(View.GONE);
                activity.control_down_pressed_iv.setVisibility(View.GONE);
                if (activity.fishEyeCamera) {
                    activity.VirtualJoysticControlStart(VRVirtualJoysticDirection.Right);
                } else {
                    // Math.abs makes right positive whatever PValue's sign; e.g. PValue -5 sends
                    // -5 for left and 5 for right, but PValue 5 would send 5 for both.
                    activity.hmViewerCmd.PTZStartMoveCtrl(activity.mDeviceId, activity.cameraIndex, PtzType.PCTRL.intValue(), Math.abs(activity.PValue));
                }
                break;
            case DIRECTION_UP:
                activity.control_up_pressed_iv.setVisibility(View.VISIBLE);
                activity.control_left_pressed_iv.setVisibility(View.GONE);
                activity.control_right_pressed_iv.setVisibility(View.GONE);
                activity.control_down_pressed_iv.setVisibility(View.GONE);
                if (activity.fishEyeCamera) {
                    activity.VirtualJoysticControlStart(VRVirtualJoysticDirection.ScalePlus);
                } else {
                    // Up sends the absolute TValue and down sends it as is, so TValue is expected
                    // to be negative for down.
                    activity.hmViewerCmd.PTZStartMoveCtrl(activity.mDeviceId, activity.cameraIndex, PtzType.TCTRL.intValue(), Math.abs(activity.TValue));
                }
                break;
            case DIRECTION_DOWN:
                activity.control_down_pressed_iv.setVisibility(View.VISIBLE);
                activity.control_left_pressed_iv.setVisibility(View.GONE);
                activity.control_right_pressed_iv.setVisibility(View.GONE);
                activity.control_up_pressed_iv.setVisibility(View.GONE);
                if (activity.fishEyeCamera) {
                    activity.VirtualJoysticControlStart(VRVirtualJoysticDirection.ScaleSub);
                } else {
                    // E.g. TValue -5 sends -5 for down and 5 for up.
                    activity.hmViewerCmd.PTZStartMoveCtrl(activity.mDeviceId, activity.cameraIndex, PtzType.TCTRL.intValue(), activity.TValue);
                }
                break;
            // Any other direction changes neither the indicators nor the camera.
            default:
                break;
        }
    }

    /**
     * Every direction started here must be ended, so stop goes to whichever control path the
     * camera type used.
     */
    @Override
    public void onShakeFinish() {
        activity.control_left_pressed_iv.setVisibility(View.GONE);
        activity.control_right_pressed_iv.setVisibility(View.GONE);
        activity.control_up_pressed_iv.setVisibility(View.GONE);
        activity.control_down_pressed_iv.setVisibility(View.GONE);
        if (activity.fishEyeCamera) {
            // Ends the motion begun by VirtualJoysticControlStart, whichever fisheye direction it
            // was.
            activity.VirtualJoysticControlStop();

        } else {
            // One stop call ends pan or tilt alike, since it takes no axis argument.
            activity.hmViewerCmd.PTZStopMoveCtrl(activity.mDeviceId, activity.cameraIndex);
        }
    }

    /**
     * Clears all indicators before the first direction arrives.
     */
    @Override
    public void onShakeStart() {
        activity.control_left_pressed_iv.setVisibility(View.GONE);
        activity.control_right_pressed_iv.setVisibility(View.GONE);
        activity.control_up_pressed_iv.setVisibility(View.GONE);
        activity.control_down_pressed_iv.setVisibility(View.GONE);
    }
}

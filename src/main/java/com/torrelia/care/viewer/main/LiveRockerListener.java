/*
 * Turns gestures on the landscape rocker into pan and tilt commands for GroupLiveVideoActivity1's
 * current device and camera. A gesture start clears all four pressed-arrow images. Each direction
 * shows its own arrow, hides the other three and starts continuous movement. A finish clears the
 * arrows and sends a stop. isRockerViewMove on the activity is true while a direction is held and
 * false after finish; device id, camera index, step values and fisheye flag are read from the
 * activity on every call.
 */
package com.torrelia.care.viewer.main;

import android.view.View;

import com.ixvevan.client.constant.PtzType;
import com.torrelia.care.view.RockerView;

class LiveRockerListener implements RockerView.OnShakeListener {
    final GroupLiveVideoActivity1 activity;

    LiveRockerListener(GroupLiveVideoActivity1 gVAct){activity = gVAct;}

    @Override
    public void onShakeDirection(RockerView.Direction direction) {
        // 画面触摸滑动
        activity.isRockerViewMove = true;
        // Sign rule: left sends PValue as stored and right its absolute value; down sends TValue
        // as stored and up its absolute value. With PValue -5, left sends -5 and right 5; with a
        // positive stored value both send the same number.
        switch (direction) {
        case DIRECTION_LEFT:
            activity.land_right_control_left_pressed_iv.setVisibility(View.VISIBLE);
            activity.land_right_control_right_pressed_iv.setVisibility(View.GONE);
            activity.land_right_control_up_pressed_iv.setVisibility(View.GONE);
            activity.land_right_control_down_pressed_iv.setVisibility(View.GONE);
            // PCTRL drives the horizontal axis and TCTRL (up and down) the vertical one.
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
            break;
        }
    }

    @Override
    public void onShakeFinish() {
        activity.isRockerViewMove = false;
        activity.land_right_control_left_pressed_iv.setVisibility(View.GONE);
        activity.land_right_control_right_pressed_iv.setVisibility(View.GONE);
        activity.land_right_control_up_pressed_iv.setVisibility(View.GONE);
        activity.land_right_control_down_pressed_iv.setVisibility(View.GONE);
        // A fisheye camera also stops the virtual joystick first; both branches then send the same
        // PTZ stop.
        if (activity.fishEyeCamera) {
            activity.VirtualJoysticControlStop();
            activity.hmViewerCmd.PTZStopMoveCtrl(activity.mDeviceId, activity.cameraIndex);
        } else {
            activity.hmViewerCmd.PTZStopMoveCtrl(activity.mDeviceId, activity.cameraIndex);
        }
    }

    @Override
    public void onShakeStart() {
        activity.land_right_control_left_pressed_iv.setVisibility(View.GONE);
        activity.land_right_control_right_pressed_iv.setVisibility(View.GONE);
        activity.land_right_control_up_pressed_iv.setVisibility(View.GONE);
        activity.land_right_control_down_pressed_iv.setVisibility(View.GONE);
    }
}

/*
 * Bridges the landscape left RockerView to GroupLiveVideoActivity1. A direction callback shows one
 * pressed-arrow image and sends a PTZ start on the pan axis (PCTRL) or tilt axis (TCTRL), with a
 * signed speed taken from PValue or TValue. The finish callback hides every arrow and sends the
 * stop. All state lives in the activity: this listener reads its device id, camera index, speeds,
 * fisheye flag and command object, and writes isRockerViewMove.
 */
package com.torrelia.care.viewer.main;

import android.view.View;

import com.ixvevan.client.constant.PtzType;
import com.torrelia.care.view.RockerView;

/**
 * Maps joystick gestures to pressed-arrow overlays and pan/tilt commands on the live video
 * activity.
 */
class GroupLiveLandLeftRockerListener implements RockerView.OnShakeListener {
    final GroupLiveVideoActivity1 activity;

    GroupLiveLandLeftRockerListener(GroupLiveVideoActivity1 liveVideoActivity1) {
        this.activity = liveVideoActivity1;
    }

    /**
     * Stopping sends a PTZ stop command for every camera, and a virtual joystick stop as well for
     * fisheye cameras.
     */
    public void onShakeFinish() {
        this.activity.isRockerViewMove = false;
        this.activity.land_left_control_left_pressed_iv.setVisibility(View.GONE);
        this.activity.land_left_control_right_pressed_iv.setVisibility(View.GONE);
        this.activity.land_left_control_up_pressed_iv.setVisibility(View.GONE);
        this.activity.land_left_control_down_pressed_iv.setVisibility(View.GONE);
        if (this.activity.fishEyeCamera) {
            this.activity.VirtualJoysticControlStop();
            this.activity.hmViewerCmd.PTZStopMoveCtrl(this.activity.mDeviceId, this.activity.cameraIndex);
        } else {
            this.activity.hmViewerCmd.PTZStopMoveCtrl(this.activity.mDeviceId,this.activity. cameraIndex);
        }
    }

    /**
     * Hides the arrow overlays only; onShakeDirection starts the movement.
     */
    public void onShakeStart() {
        // Sends no command and leaves isRockerViewMove as it was.
        this.activity.land_left_control_left_pressed_iv.setVisibility(View.GONE);
        this.activity.land_left_control_right_pressed_iv.setVisibility(View.GONE);
        this.activity.land_left_control_up_pressed_iv.setVisibility(View.GONE);
        this.activity.land_left_control_down_pressed_iv.setVisibility(View.GONE);
    }

    /**
     * @param direction it is the shake direction while you shake RockerView
     */
    public void onShakeDirection(RockerView.Direction direction) {
        // Flag set while the joystick is held and cleared in onShakeFinish.
        this.activity.isRockerViewMove = true;
        // In each branch exactly one arrow overlay is visible and the other three are hidden.
        switch (direction) {
            // No stop is sent between directions; each change only sends a new start on its own
            // axis. A Direction constant not listed below sets the flag but changes neither the
            // arrows nor the camera.
            case DIRECTION_LEFT:
                this.activity.land_left_control_left_pressed_iv.setVisibility(View.VISIBLE);
                this.activity.land_left_control_right_pressed_iv.setVisibility(View.GONE);
                this.activity.land_left_control_up_pressed_iv.setVisibility(View.GONE);
                this.activity.land_left_control_down_pressed_iv.setVisibility(View.GONE);
                // Left sends PValue as it is, while right sends Math.abs(PValue), so PValue must
                // hold the negative (left) speed for the two directions to differ.
                this.activity.hmViewerCmd.PTZStartMoveCtrl(this.activity.mDeviceId, this.activity.cameraIndex,
                        PtzType.PCTRL.intValue(), this.activity.PValue);
                break;
            case DIRECTION_RIGHT:
                this.activity.land_left_control_right_pressed_iv.setVisibility(View.VISIBLE);
                this.activity.land_left_control_left_pressed_iv.setVisibility(View.GONE);
                this.activity.land_left_control_up_pressed_iv.setVisibility(View.GONE);
                this.activity.land_left_control_down_pressed_iv.setVisibility(View.GONE);
                // Example: PValue -5 sends 5 here and -5 for left.
                this.activity.hmViewerCmd.PTZStartMoveCtrl(this.activity.mDeviceId, this.activity.cameraIndex, PtzType.PCTRL.intValue(), Math.abs(this.activity.PValue));
                break;
            case DIRECTION_DOWN:
                this.activity.land_left_control_down_pressed_iv.setVisibility(View.VISIBLE);
                this.activity.land_left_control_left_pressed_iv.setVisibility(View.GONE);
                this.activity.land_left_control_right_pressed_iv.setVisibility(View.GONE);
                this.activity.land_left_control_up_pressed_iv.setVisibility(View.GONE);
                // Down sends TValue unchanged and up sends its absolute value, so TValue must be
                // the negative step.
                this.activity.hmViewerCmd.PTZStartMoveCtrl(this.activity.mDeviceId, this.activity.cameraIndex, PtzType.TCTRL.intValue(), this.activity.TValue);
                break;
            case DIRECTION_UP:
                this.activity.land_left_control_up_pressed_iv.setVisibility(View.VISIBLE);
                this.activity.land_left_control_left_pressed_iv.setVisibility(View.GONE);
                this.activity.land_left_control_right_pressed_iv.setVisibility(View.GONE);
                this.activity.land_left_control_down_pressed_iv.setVisibility(View.GONE);
                // Example: TValue -5 sends 5 here and -5 for down.
                this.activity.hmViewerCmd.PTZStartMoveCtrl(this.activity.mDeviceId, this.activity.cameraIndex, PtzType.TCTRL.intValue(), Math.abs(this.activity.TValue));
                break;
        }
    }
}

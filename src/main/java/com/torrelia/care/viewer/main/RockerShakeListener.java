/*
 * Turns on-screen joystick gestures into camera movement for the live video activity. Each
 * direction shows only its own pressed-arrow image and sends a start command. A fisheye camera
 * gets a virtual joystick direction; any other camera gets a pan/tilt start command with the
 * activity's device id and camera index. Finishing a gesture hides all arrows and sends the
 * matching stop command.
 */
package com.torrelia.care.viewer.main;

import android.view.View;

import com.ixvevan.client.constant.PtzType;
import com.ixvevan.client.constant.VRVirtualJoysticDirection;
import com.torrelia.care.view.RockerView;

class RockerShakeListener implements RockerView.OnShakeListener {
   final GroupLiveVideoActivity1 activity;

   RockerShakeListener(GroupLiveVideoActivity1 activity) {
      this.activity = activity;
   }

   @Override
   public void onShakeDirection(RockerView.Direction direction) {
      // Set on every direction event and cleared only in onShakeFinish, so it marks an ongoing
      // gesture.
      activity.isRockerViewMove = true;
      switch (direction) {
         case DIRECTION_UP:
            // 上
            activity.control_up_pressed_iv.setVisibility(View.VISIBLE);
            activity.control_left_pressed_iv.setVisibility(View.GONE);
            activity.control_right_pressed_iv.setVisibility(View.GONE);
            activity.control_down_pressed_iv.setVisibility(View.GONE);
            // fishEyeCamera picks the command family. It must not change between start and finish,
            // or onShakeFinish stops a different family than the one started.
            if (activity.fishEyeCamera) {
               activity.VirtualJoysticControlStart(VRVirtualJoysticDirection.ScalePlus);
            } else {
               // Up sends the tilt value through Math.abs, while down sends TValue with its own
               // sign. For example, TValue -5 gives 5 for up and -5 for down, so the sign sets the
               // direction.
               activity.hmViewerCmd.PTZStartMoveCtrl(activity.mDeviceId, activity.cameraIndex,
                       PtzType.TCTRL.intValue(), Math.abs(activity.TValue));
            }
            break;
         case DIRECTION_DOWN:
            // 下
            activity.control_down_pressed_iv.setVisibility(View.VISIBLE);
            activity.control_left_pressed_iv.setVisibility(View.GONE);
            activity.control_right_pressed_iv.setVisibility(View.GONE);
            activity.control_up_pressed_iv.setVisibility(View.GONE);
            if (activity.fishEyeCamera) {
               activity.VirtualJoysticControlStart(VRVirtualJoysticDirection.ScaleSub);
            } else {
               activity.hmViewerCmd.PTZStartMoveCtrl(activity.mDeviceId, activity.cameraIndex,
                       PtzType.TCTRL.intValue(), activity.TValue);
            }
            break;
         case DIRECTION_LEFT:
            // 左
            activity.control_left_pressed_iv.setVisibility(View.VISIBLE);
            activity.control_right_pressed_iv.setVisibility(View.GONE);
            activity.control_up_pressed_iv.setVisibility(View.GONE);
            activity.control_down_pressed_iv.setVisibility(View.GONE);
            if (activity.fishEyeCamera) {
               activity.VirtualJoysticControlStart(VRVirtualJoysticDirection.Left);
            } else {
               // Left sends PValue with its own sign, while right sends it through Math.abs. For
               // example, PValue -4 gives -4 for left and 4 for right.
               activity.hmViewerCmd.PTZStartMoveCtrl(activity.mDeviceId, activity.cameraIndex,
                       PtzType.PCTRL.intValue(), activity.PValue);
            }
            break;
         case DIRECTION_RIGHT:
            // 右
            activity.control_right_pressed_iv.setVisibility(View.VISIBLE);
            activity.control_left_pressed_iv.setVisibility(View.GONE);
            activity.control_up_pressed_iv.setVisibility(View.GONE);
            activity.control_down_pressed_iv.setVisibility(View.GONE);
            if (activity.fishEyeCamera) {
               activity.VirtualJoysticControlStart(VRVirtualJoysticDirection.Right);
            } else {
               activity.hmViewerCmd.PTZStartMoveCtrl(activity.mDeviceId, activity.cameraIndex,
                       PtzType.PCTRL.intValue(), Math.abs(activity.PValue));
            }
            break;
         // Any other direction changes neither arrows nor commands, though isRockerViewMove was
         // already set to true above.
         default:
            break;
      }
   }

   @Override
   public void onShakeFinish() {
      // All four arrow images are hidden, whichever direction was last active.
      activity.isRockerViewMove = false;
      activity.control_left_pressed_iv.setVisibility(View.GONE);
      activity.control_right_pressed_iv.setVisibility(View.GONE);
      activity.control_up_pressed_iv.setVisibility(View.GONE);
      activity.control_down_pressed_iv.setVisibility(View.GONE);
      if (activity.fishEyeCamera) {
         activity.VirtualJoysticControlStop();
      } else {
         // One stop call ends pan and tilt movement alike, whichever start command was sent.
         activity.hmViewerCmd.PTZStopMoveCtrl(activity.mDeviceId, activity.cameraIndex);
      }
   }

   /**
    * Only clears arrow images; no movement command is sent until a direction is reported.
    */
   @Override
   public void onShakeStart() {
      activity.control_left_pressed_iv.setVisibility(View.GONE);
      activity.control_right_pressed_iv.setVisibility(View.GONE);
      activity.control_up_pressed_iv.setVisibility(View.GONE);
      activity.control_down_pressed_iv.setVisibility(View.GONE);
   }
}

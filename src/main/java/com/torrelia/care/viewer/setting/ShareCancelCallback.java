/*
 * Reacts to a request made for the device settings screen. On success it deletes the device's
 * local group rows, removes it from the device manager and config cache, posts two status events,
 * shows a confirmation toast and returns to the main screen. On error it only dismisses the dialog
 * and shows a request-failed toast.
 */
package com.torrelia.care.viewer.setting;

import com.ixvevan.client.constant.HmError;
import com.torrelia.care.viewer.R;
import com.torrelia.framwork.callback.ErrorCompleteCallback;
import com.torrelia.framwork.device.DeviceConfigCache;
import com.torrelia.framwork.device2.DeviceManager;
import com.torrelia.framwork.event.StatusHolder;
import com.torrelia.grouping.data.bean.LocalDataGroupBean;

import org.greenrobot.eventbus.EventBus;
import org.litepal.LitePal;

class ShareCancelCallback
  implements ErrorCompleteCallback
{
  /**
   * Reaches the settings activity, whose mDeviceId names the device to purge and which owns the
   * dialog being dismissed.
   */
  final DeviceSettingClickListener holder;

  ShareCancelCallback(DeviceSettingClickListener holder)
  {
    this.holder = holder;
  }

  @Override
  public void onComplete()
  {
    LitePal.deleteAll(LocalDataGroupBean.class, "deviceid = ?", this.holder.activity.mDeviceId);
    this.holder.activity.dismissDialog();
     DeviceManager.getInstance().removeDevice(this.holder.activity.mDeviceId);
     EventBus.getDefault().post(new StatusHolder(1022));
     EventBus.getDefault().post(new StatusHolder(1040, this.holder.activity.mDeviceId));
     DeviceConfigCache.getInstance().removeDeviceConfig(this.holder.activity.mDeviceId);
    DeviceSettingActivity activity = this.holder.activity;
    activity.showToast(activity.getString(R.string.share_cancel_authorize_success));
    this.holder.activity.backToMainActivity();
    this.holder.activity.finish();
  }

  @Override
  public void onError(HmError error)
  {
    this.holder.activity.dismissDialog();
    this.holder.activity.showToast(R.string.warnning_request_failed);
  }
}

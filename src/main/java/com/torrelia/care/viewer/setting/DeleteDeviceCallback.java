/*
 * Finishes a device removal. On success it clears the stored state for the device and leaves the
 * settings screen; on failure it dismisses the progress dialog and shows a toast. All state is
 * read through the listener's owning DeviceSettingActivity.
 */
package com.torrelia.care.viewer.setting;

import com.ixvevan.client.constant.HmError;
import com.torrelia.care.viewer.R;
import com.torrelia.framwork.callback.ErrorCompleteCallback;
import com.torrelia.framwork.util.PreferenceStore;
import com.torrelia.grouping.data.bean.LocalDataGroupBean;

import org.litepal.LitePal;

class DeleteDeviceCallback
    implements ErrorCompleteCallback
{
    final DeleteConfirmListener owner;

    DeleteDeviceCallback(DeleteConfirmListener listener)
    {
        owner = listener;
    }

    @Override
    public void onComplete()
    {
        // Keys are per device: for device "cam1", "cam1one_video_stream" is reset to -1, while
        // "deleteDevice" records the id that was last removed.
        PreferenceStore.getInstance(owner.owner).put(owner.owner.mDeviceId + "one_video_stream", -1);
        PreferenceStore.getInstance(owner.owner).put("deleteDevice", owner.owner.mDeviceId);
        LitePal.deleteAll(LocalDataGroupBean.class, "deviceid = ?", owner.owner.mDeviceId);
        owner.owner.dismissDialog();
        owner.owner.removePairDevice();
        owner.owner.backToMainActivity();
        owner.owner.finish();
    }

    @Override
    public void onError(HmError error)
    {
        owner.owner.dismissDialog();
        owner.owner.showToast(R.string.warnning_request_failed);
    }
}

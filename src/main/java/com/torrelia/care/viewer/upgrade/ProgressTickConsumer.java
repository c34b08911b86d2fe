/*
 * Produces local progress for a remote upgrade. Each tick raises the activity's shared counter and
 * posts an UpdateState for the device on EventBus, which the activity's subscriber renders like a
 * device event.
 */
package com.torrelia.care.viewer.upgrade;

import app.model.UpdateState;

import com.ixvevan.client.constant.HmError;
import com.ixvevan.client.constant.UpdateStatus;

import io.reactivex.functions.Consumer;

import org.greenrobot.eventbus.EventBus;

class ProgressTickConsumer implements Consumer<Long> {
    final UpgradeFirmwareActivity activity;

    ProgressTickConsumer(UpgradeFirmwareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Long aLong) throws Exception {
        activity.value++;
        // Past 99 the interval is disposed, so posted progress never exceeds 99.
        if (activity.value > 99) {
            activity.disposable.dispose();
            return;
        }
        UpdateState updateState = new UpdateState();
        // The version field carries the device id; the activity's subscriber compares it with
        // mDeviceId.
        updateState.setVersion(activity.mDeviceId);
        updateState.setError(HmError.HM_OK);
        updateState.setProgress(activity.value);
        // Below 50 it reports UPLOAD, from 50 on RECORVER; at one tick per 500 ms, 99 is reached
        // after about 49.5 seconds.
        if (activity.value < 50) {
            updateState.setStatus(UpdateStatus.UPLOAD);
        } else {
            updateState.setStatus(UpdateStatus.RECORVER);
        }
        EventBus.getDefault().post(updateState);
    }
}

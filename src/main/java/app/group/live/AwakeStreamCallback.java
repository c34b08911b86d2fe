/*
 * Handles the result of a device wake-up for a GroupLiveSlotPresenter. When the woken id matches
 * the presenter's current device, it starts the real-time stream and arms a 15-second main-thread
 * timer. The presenter's onFirstVideoFrameShow disposes that timer. A wake-up timeout only shows a
 * toast.
 */
package app.group.live;

import com.torrelia.framwork.R;
import com.torrelia.framwork.base.RequestManager;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.concurrent.TimeUnit;

class AwakeStreamCallback implements RequestManager.DeviceAwakeCallback {
    final GroupLiveSlotPresenter presenter;

    AwakeStreamCallback(GroupLiveSlotPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onReady(String id) {
        // While the presenter is flagged needsResume, a wake-up is ignored, so neither the stream
        // nor the timer starts.
        if(presenter.needsResume){
            return;
        }
        if (id.equals(presenter.deviceId)) {
            presenter.startTime = System.currentTimeMillis();
            presenter.renderView.startRealTimeStream();
            // 15秒内未显示首帧则停止拉流
            presenter.timeoutTask = Observable.timer(15, TimeUnit.SECONDS, AndroidSchedulers.mainThread()).subscribe(tick -> {
                presenter.renderView.stopStream();
                presenter.setPlayingState(false);
                presenter.setRecordButtonState(true);
                presenter.activity.setDisableViewVisible(false);
            });
        }
    }

    @Override
    public void onTimeout() {
        presenter.activity.showToast(R.string.awake_device_failed_tips);
    }
}

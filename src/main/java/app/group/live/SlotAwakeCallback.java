/*
 * Handles a wake-up result for a GroupLiveDevicePresenter. When the presenter is not loaded and
 * the woken id equals its deviceId, it records startTime, starts the real-time stream and stores a
 * 15-second main-thread timer in frameSubscription. If that timer fires before being disposed, it
 * stops the stream and resets the play and record-button state.
 */
package app.group.live;

import com.torrelia.framwork.R;
import com.torrelia.framwork.base.RequestManager;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.concurrent.TimeUnit;

class SlotAwakeCallback implements RequestManager.DeviceAwakeCallback {
    final GroupLiveDevicePresenter presenter;

    SlotAwakeCallback(GroupLiveDevicePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onReady(String id) {
        if(presenter.loaded){
            return;
        }
        if (id.equals(presenter.deviceId)) {
            presenter.startTime = System.currentTimeMillis();
            presenter.renderView.startRealTimeStream();
            // 15秒内未显示首帧则停止拉流
            presenter.frameSubscription = Observable.timer(15, TimeUnit.SECONDS, AndroidSchedulers.mainThread()).subscribe(tick -> {
                presenter.renderView.stopStream();
                presenter.setPlayingState(false);
                presenter.setRecordButtonState(true);
            });
        }
    }

    @Override
    public void onTimeout() {
        presenter.activity.showToast(R.string.awake_device_failed_tips);
    }
}

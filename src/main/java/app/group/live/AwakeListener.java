/*
 * Callback for the device awake request made by LiveVideoPresenter. When the requested device is
 * ready, it starts the presenter's real-time stream and arms a 15-second main-thread timer. Unless
 * that timer is disposed first, it stops the stream and resets the playing, record-button and
 * disable-view state. An awake timeout only shows a toast.
 */
package app.group.live;

import com.torrelia.framwork.R;
import com.torrelia.framwork.base.RequestManager;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

class AwakeListener implements RequestManager.DeviceAwakeCallback {
    final LiveVideoPresenter presenter;

    AwakeListener(LiveVideoPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onReady(String deviceId) {
        // Drops readiness that arrives after the presenter has been destroyed.
        if (presenter.destroyed) {
            return;
        }
        if (deviceId.equals(presenter.deviceId)) {
            // Read by onFirstVideoFrameShow to work out the first-frame delay.
            presenter.streamStartTime = System.currentTimeMillis();
            presenter.renderView.startRealTimeStream();
            presenter.timeoutSubscription = Observable.timer(15, TimeUnit.SECONDS, AndroidSchedulers.mainThread()).subscribe(new Consumer<Long>() {
                public void accept(Long timer) throws Exception {
                    presenter.renderView.stopStream();
                    presenter.setPlayingState(false);
                    presenter.setRecordButtonState(true);
                    presenter.activity.setDisableViewVisible(false);
                }
            });

        }
    }

    @Override
    public void onTimeout() {
        presenter.activity.showToast(R.string.awake_device_failed_tips);
    }
}

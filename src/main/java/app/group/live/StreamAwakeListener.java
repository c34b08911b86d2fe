/*
 * Awake callback for a GroupLivePresenter. When the requested device is ready, it starts the
 * real-time stream and stores a 15-second main-thread timer in presenter.timeoutTask. If that
 * timer fires, it stops the stream and resets the playing, record-button and disable-view state.
 * An awake timeout only shows a toast.
 */
package app.group.live;

import com.torrelia.framwork.R;
import com.torrelia.framwork.base.RequestManager;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

class StreamAwakeListener implements RequestManager.DeviceAwakeCallback {
    final GroupLivePresenter presenter;

    StreamAwakeListener(GroupLivePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onReady(String deviceId) {
        // Readiness is dropped while the presenter's needsResume flag is set.
        if (presenter.needsResume) {
            return;
        }
        // Readiness for any device other than the presenter's current one is ignored; deviceId is
        // dereferenced, so it must not be null.
        if (deviceId.equals(presenter.deviceId)) {
            presenter.startTime = System.currentTimeMillis();
            presenter.renderView.startRealTimeStream();
            presenter.timeoutTask = Observable.timer(15, TimeUnit.SECONDS, AndroidSchedulers.mainThread()).subscribe(new Consumer<Long>() {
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

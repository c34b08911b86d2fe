/*
 * Fans out callbacks from the native layer to any number of registered Java listeners. A single
 * instance is created lazily on the first getInstance call. Its constructor registers that
 * instance with HMViewer's NativeInternal for nine callback interfaces, so native results arrive
 * here first. Each callback method loops over a per-type CopyOnWriteArrayList and forwards its
 * arguments unchanged, in registration order, on the calling thread. Callers subscribe and
 * unsubscribe through paired add and remove methods that ignore duplicates and unknown listeners,
 * and the two cloud media callbacks go to the list filled by addCloudRecordListener.
 */
package com.ixvevan.client.business;

import com.ixvevan.client.bean.CalendarInfo;
import com.ixvevan.client.bean.Event;
import com.ixvevan.client.bean.MediaSlice;
import com.ixvevan.client.constant.DevicePresenceState;
import com.ixvevan.client.constant.HmError;
import com.ixvevan.client.constant.VODOption;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 接口转发器
 *
 */
public class NativeEventDispatcher implements NativeInternal.CommonRequestListener, NativeInternal.DeviceStateObserver, NativeInternal.LocalEventListener, NativeInternal.CloudEventListener, NativeInternal.RecordMediaListener, NativeInternal.CloudMediaListener, NativeInternal.ImageListener, NativeInternal.CloudImageListener, NativeInternal.MediaStreamStateListener {

    /**
     * 单例模式
     *
     * @return NativeEventDispatcher实例
     */
    public static NativeEventDispatcher getInstance() {
        // Returns the holder's INSTANCE. The JVM initialises InstanceHolder only on first access
        // and does so once under class-initialisation locking, so the constructor and its native
        // registrations run exactly once, on the first caller's thread.
        return InstanceHolder.INSTANCE;
    }

    // 通用监听器
    private List<NativeInternal.CommonRequestListener> commonRequestListeners = new CopyOnWriteArrayList<NativeInternal.CommonRequestListener>();

    /**
     * Removes the listener if present and otherwise returns silently; membership is decided by
     * equals. Because the list is copy-on-write, a dispatch loop that is already running iterates
     * an older snapshot and may still call the removed listener once.
     */
    public void removeCommonRequestListener(NativeInternal.CommonRequestListener commonRequestListener) {
        if (!commonRequestListeners.contains(commonRequestListener)) {
            return;
        }

        commonRequestListeners.remove(commonRequestListener);
    }

    /**
     * Appends the listener unless an equal one is already registered, so adding it twice still
     * gives one entry and one delivery per result. Listeners are called in the order they were
     * added.
     */
    public void addCommonRequestListener(NativeInternal.CommonRequestListener commonRequestListener) {
        if (commonRequestListeners.contains(commonRequestListener)) {
            return;
        }

        commonRequestListeners.add(commonRequestListener);
    }

    /**
     * Forwards the cloud calendar result to every listener added through addCloudRecordListener.
     * The loop walks a snapshot, so listeners may add or remove themselves during it without a
     * ConcurrentModificationException.
     */
    @Override
    public void onCloudCalendar(int i, List<CalendarInfo> list, HmError hmError) {
        for (NativeInternal.CloudMediaListener listener : cloudRecordListeners) {
            listener.onCloudCalendar(i, list, hmError);
        }
    }

    /**
     * Uses the same routing as onCloudCalendar: cloud slice lists go to cloudRecordListeners, not
     * to the cloud event listeners.
     */
    @Override
    public void onCloudSliceList(int i, List<MediaSlice> list, HmError hmError) {
        for (NativeInternal.CloudMediaListener listener : cloudRecordListeners) {
            listener.onCloudSliceList(i, list, hmError);
        }
    }

    /**
     * Delivers a generic request result to each listener in turn. If one listener throws, the
     * exception leaves the loop and later listeners do not get this result.
     */
    @Override
    public void onCommonRequestResult(int i, HmError hmError) {
        for (NativeInternal.CommonRequestListener listener : commonRequestListeners) {
            listener.onCommonRequestResult(i, hmError);
        }
    }

    // 设备状态监听器
    private List<NativeInternal.DeviceStateObserver> deviceStateListeners = new CopyOnWriteArrayList<NativeInternal.DeviceStateObserver>();

    /**
     * Passes both string arguments and the presence state through untouched; with no observers
     * registered the call does nothing.
     */
    @Override
    public void onDeviceStateChange(String s, String s1, DevicePresenceState devicePresenceState) {
        for (NativeInternal.DeviceStateObserver listener : deviceStateListeners) {
            listener.onDeviceStateChange(s, s1, devicePresenceState);
        }
    }

    /**
     * Follows the same rule as removeCommonRequestListener: an observer that is not registered is
     * ignored.
     */
    public void removeDeviceStateListener(NativeInternal.DeviceStateObserver deviceStateObserver) {
        if (!deviceStateListeners.contains(deviceStateObserver)) {
            return;
        }

        deviceStateListeners.remove(deviceStateObserver);
    }

    /**
     * Skips duplicate observers, so each one receives a given state change once.
     */
    public void addDeviceStateListener(NativeInternal.DeviceStateObserver deviceStateObserver) {
        if (deviceStateListeners.contains(deviceStateObserver)) {
            return;
        }

        deviceStateListeners.add(deviceStateObserver);
    }

    // 本地告警监听器
    private List<NativeInternal.LocalEventListener> localEventListeners = new CopyOnWriteArrayList<NativeInternal.LocalEventListener>();

    /**
     * Local event calendars, event lists and new-event notifications all share
     * localEventListeners, so a registered listener receives all three kinds.
     */
    @Override
    public void onGetLocalEventCalendar(int i, List<CalendarInfo> list, HmError hmError) {
        for (NativeInternal.LocalEventListener listener : localEventListeners) {
            listener.onGetLocalEventCalendar(i, list, hmError);
        }
    }

    @Override
    public void onGetLocalEventList(int i, List<Event> list, HmError hmError) {
        for (NativeInternal.LocalEventListener listener : localEventListeners) {
            listener.onGetLocalEventList(i, list, hmError);
        }
    }

    /**
     * Push notification of a new local event; the arguments are forwarded exactly as received.
     */
    @Override
    public void onNewLocalEventNotify(String s, int i, String s1) {
        for (NativeInternal.LocalEventListener listener : localEventListeners) {
            listener.onNewLocalEventNotify(s, i, s1);
        }
    }

    /**
     * Returns early when the listener is absent.
     */
    public void removeLocalEventListener(NativeInternal.LocalEventListener localEventListener) {
        if (!localEventListeners.contains(localEventListener)) {
            return;
        }

        localEventListeners.remove(localEventListener);
    }

    /**
     * Duplicates are skipped, as for the other lists.
     */
    public void addLocalEventListener(NativeInternal.LocalEventListener localEventListener) {
        if (localEventListeners.contains(localEventListener)) {
            return;
        }

        localEventListeners.add(localEventListener);
    }

    // 云端告警监听器
    private List<NativeInternal.CloudEventListener> cloudEventListeners = new CopyOnWriteArrayList<NativeInternal.CloudEventListener>();

    /**
     * Cloud event results go only to cloudEventListeners, which is separate from the local list,
     * so a listener must register for each source it needs.
     */
    @Override
    public void onGetCloudEventCalendar(int i, List<CalendarInfo> list, HmError hmError) {
        for (NativeInternal.CloudEventListener listener : cloudEventListeners) {
            listener.onGetCloudEventCalendar(i, list, hmError);
        }
    }

    @Override
    public void onGetCloudEventList(int i, List<Event> list, HmError hmError) {
        for (NativeInternal.CloudEventListener listener : cloudEventListeners) {
            listener.onGetCloudEventList(i, list, hmError);
        }
    }

    /**
     * Forwards the notification unchanged, like its local counterpart.
     */
    @Override
    public void onNewCloudEventNotify(String s, int i, String s1) {
        for (NativeInternal.CloudEventListener listener : cloudEventListeners) {
            listener.onNewCloudEventNotify(s, i, s1);
        }
    }

    /**
     * Returns early when the listener is absent.
     */
    public void removeCloudEventListener(NativeInternal.CloudEventListener cloudEventListener) {
        if (!cloudEventListeners.contains(cloudEventListener)) {
            return;
        }

        cloudEventListeners.remove(cloudEventListener);
    }

    /**
     * Duplicates are skipped.
     */
    public void addCloudEventListener(NativeInternal.CloudEventListener cloudEventListener) {
        if (cloudEventListeners.contains(cloudEventListener)) {
            return;
        }

        cloudEventListeners.add(cloudEventListener);
    }

    // 本地录像监听器
    private List<NativeInternal.RecordMediaListener> recordListeners = new CopyOnWriteArrayList<NativeInternal.RecordMediaListener>();

    /**
     * Local recording results go to recordListeners, while cloud recordings use
     * cloudRecordListeners instead.
     */
    @Override
    public void onRecordCalendar(int i, List<CalendarInfo> list, HmError hmError) {
        for (NativeInternal.RecordMediaListener listener : recordListeners) {
            listener.onRecordCalendar(i, list, hmError);
        }
    }

    @Override
    public void onRecordSliceList(int i, List<MediaSlice> list, HmError hmError) {
        for (NativeInternal.RecordMediaListener listener : recordListeners) {
            listener.onRecordSliceList(i, list, hmError);
        }
    }

    /**
     * Returns early when the listener is absent.
     */
    public void removeRecordListener(NativeInternal.RecordMediaListener recordMediaListener) {
        if (!recordListeners.contains(recordMediaListener)) {
            return;
        }

        recordListeners.remove(recordMediaListener);
    }

    /**
     * Duplicates are skipped.
     */
    public void addRecordListener(NativeInternal.RecordMediaListener recordMediaListener) {
        if (recordListeners.contains(recordMediaListener)) {
            return;
        }

        recordListeners.add(recordMediaListener);
    }

    // 云端录像监听器
    private List<NativeInternal.CloudMediaListener> cloudRecordListeners = new CopyOnWriteArrayList<NativeInternal.CloudMediaListener>();

    /**
     * Removes a listener from the list that receives onCloudCalendar and onCloudSliceList.
     */
    public void removeCloudRecordListener(NativeInternal.CloudMediaListener cloudMediaListener) {
        if (!cloudRecordListeners.contains(cloudMediaListener)) {
            return;
        }

        cloudRecordListeners.remove(cloudMediaListener);
    }

    /**
     * Listeners added here receive both cloud calendar and cloud slice results.
     */
    public void addCloudRecordListener(NativeInternal.CloudMediaListener cloudMediaListener) {
        if (cloudRecordListeners.contains(cloudMediaListener)) {
            return;
        }

        cloudRecordListeners.add(cloudMediaListener);
    }

    // 本地抓图监听器
    private List<NativeInternal.ImageListener> imageListeners = new CopyOnWriteArrayList<NativeInternal.ImageListener>();

    /**
     * Passes the same byte array by reference to each listener in turn, so a listener that
     * modifies it changes what later listeners see.
     */
    @Override
    public void onGetImage(int i, byte[] bytes, HmError hmError) {
        for (NativeInternal.ImageListener listener : imageListeners) {
            listener.onGetImage(i, bytes, hmError);
        }
    }

    /**
     * Returns early when the listener is absent.
     */
    public void removeImageListener(NativeInternal.ImageListener imageListener) {
        if (!imageListeners.contains(imageListener)) {
            return;
        }

        imageListeners.remove(imageListener);
    }

    /**
     * Duplicates are skipped.
     */
    public void addImageListener(NativeInternal.ImageListener imageListener) {
        if (imageListeners.contains(imageListener)) {
            return;
        }

        imageListeners.add(imageListener);
    }

    // 云端抓图监听器
    private List<NativeInternal.CloudImageListener> cloudImageListeners = new CopyOnWriteArrayList<NativeInternal.CloudImageListener>();

    /**
     * The cloud image arrives as a String rather than bytes and is forwarded as is.
     */
    @Override
    public void onGetCloudImage(int i, String s, HmError hmError) {
        for (NativeInternal.CloudImageListener listener : cloudImageListeners) {
            listener.onGetCloudImage(i, s, hmError);
        }
    }

    /**
     * Returns early when the listener is absent.
     */
    public void removeCloudImageListener(NativeInternal.CloudImageListener cloudImageListener) {
        if (!cloudImageListeners.contains(cloudImageListener)) {
            return;
        }

        cloudImageListeners.remove(cloudImageListener);
    }

    /**
     * Duplicates are skipped.
     */
    public void addCloudImageListener(NativeInternal.CloudImageListener cloudImageListener) {
        if (cloudImageListeners.contains(cloudImageListener)) {
            return;
        }

        cloudImageListeners.add(cloudImageListener);
    }

    // 拉流状态监听器
    private List<NativeInternal.MediaStreamStateListener> mediaStreamListeners = new CopyOnWriteArrayList<NativeInternal.MediaStreamStateListener>();

    /**
     * Stream state carries a String, a long, the VOD option and an error, and each listener gets
     * the same values.
     */
    @Override
    public void onMediaStreamState(String s, long l, VODOption vodOption, HmError hmError) {
        for (NativeInternal.MediaStreamStateListener listener : mediaStreamListeners) {
            listener.onMediaStreamState(s, l, vodOption, hmError);
        }
    }

    /**
     * Returns early when the listener is absent.
     */
    public void removeMediaStreamListener(NativeInternal.MediaStreamStateListener mediaStreamStateListener) {
        if (!mediaStreamListeners.contains(mediaStreamStateListener)) {
            return;
        }

        mediaStreamListeners.remove(mediaStreamStateListener);
    }

    /**
     * Duplicates are skipped.
     */
    public void addMediaStreamListener(NativeInternal.MediaStreamStateListener mediaStreamStateListener) {
        if (mediaStreamListeners.contains(mediaStreamStateListener)) {
            return;
        }

        mediaStreamListeners.add(mediaStreamStateListener);
    }

    /**
     * 单例私有化
     */
    private NativeEventDispatcher() {
        // 注册监听器
        HMViewer.getInstance().getNativeInternal().setCommonRequestListener(this);

        // Together with the call above, these nine set calls hand this one instance to
        // NativeInternal, which is why the class implements all nine listener interfaces. No
        // native callback can reach the lists through these routes before the first getInstance
        // call.
        HMViewer.getInstance().getNativeInternal().setDeviceStateObserver(this);

        HMViewer.getInstance().getNativeInternal().setLocalEventListener(this);

        HMViewer.getInstance().getNativeInternal().setCloudEventListener(this);

        HMViewer.getInstance().getNativeInternal().setRecordMediaListener(this);

        HMViewer.getInstance().getNativeInternal().setCloudMediaListener(this);

        HMViewer.getInstance().getNativeInternal().setImageListener(this);

        HMViewer.getInstance().getNativeInternal().setCloudImageListener(this);

        HMViewer.getInstance().getNativeInternal().setMediaStreamStateListener(this);
    }

    /**
     * 单例持有者
     */
    private static class InstanceHolder {
        /**
         * Created while InstanceHolder is initialised. If the constructor throws, class
         * initialisation fails and later getInstance calls fail as well.
         */
        private static final NativeEventDispatcher INSTANCE = new NativeEventDispatcher();
    }
}

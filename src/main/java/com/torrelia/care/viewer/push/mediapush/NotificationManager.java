/*
 * Turns device events into Android notifications and full-screen alarm screens through one shared
 * instance from getInstance. localPush checks the device's push switch and throttling, fills a
 * LocalPushBean, and hands it to either the plain or the image notification builder. alarmMsg
 * filters the event and opens AlarmMsgActivity; on one manufacturer it also queues a delayed copy
 * on a main-looper handler, which later calls localPush. The full-screen flag, the weak-notice
 * flag and the event list live on the BasicNotificationManager companion. The notification id
 * counter and the last push time are fields of the singleton.
 */
package com.torrelia.care.viewer.push.mediapush;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.NotificationCompat;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;

import com.ixvevan.client.bean.DacInfo;
import com.ixvevan.client.bean.DeviceInfo;
import com.ixvevan.client.bean.Event;
import com.ixvevan.client.constant.DACDevice;
import com.ixvevan.client.constant.DACSwitchStatus;
import com.ixvevan.client.constant.EventType;
import com.ixvevan.client.constant.PushInterval;
import com.ixvevan.client.constant.PushType;
import com.ixvevan.client.internal.HmLog;
import com.torrelia.care.modelBean.PairInfo;
import com.torrelia.care.viewer.R;
import com.torrelia.care.viewer.main.AlarmMsgActivity;
import com.torrelia.care.viewer.main.CareViewerApplication;
import com.torrelia.care.viewer.main.SplashActivity;
import com.torrelia.framwork.bean.DeviceConfig;
import com.torrelia.framwork.device.DeviceConfigCache;
import com.torrelia.framwork.device2.DeviceManager;
import com.torrelia.framwork.event.StatusHolder;
import com.torrelia.framwork.notification.BasicNotificationManager;
import com.torrelia.framwork.util.DateUtils2;
import com.torrelia.framwork.util.PreferenceStore;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 负责消息管理
 * 1)创建本地Notification；
 * 2)全屏警报
 */
public class NotificationManager extends BasicNotificationManager {
    private final String TAG = NotificationManager.class.getSimpleName();

    /**
     * Throttle windows in milliseconds used by pushInterval; SIXTY also bounds how old an event
     * may be in alarmMsg.
     */
    private final long THIRTY = 30 * 1000;
    private final long SIXTY = 60 * 1000;
    private final long ONE_HUNDRED_AND_TWENTY = 2 * 60 * 1000;
    private static NotificationManager instance;
    /**
     * Rolling id, used as both notification id and PendingIntent request code; it cycles 1..50
     * then 0, so at most 51 notifications coexist and a new one replaces whatever held its slot.
     */
    private int NOTIFICATION_ID = 0;
    /**
     * Time of the last motion or person-detect push, shared across every device; it starts at 0,
     * so the first such push is never throttled.
     */
    private long lastPushTime;
    private final PushLocalHandler mPushHandler;

    private NotificationManager() {
        // Bound to the main looper, so the delayed messages from alarmMsg are handled on the main
        // thread.
        this.mPushHandler = new PushLocalHandler(Looper.getMainLooper());
    }

    /**
     * Lazily creates the single instance; synchronized so concurrent first callers cannot build
     * two.
     */
    public static synchronized NotificationManager getInstance() {
        if (instance == null) {
            instance = new NotificationManager();
        }
        return instance;
    }

    /**
     * Reads the list stored under did in the "sp_pair_info" store and returns the device id of the
     * first entry whose ring id matches, or an empty string when the list is empty or nothing
     * matches.
     */
    private static String getPairDeviceId(Context mContext, String did, long ringId) {
        //查询本地存储绑定的设备
        PreferenceStore pairSp = PreferenceStore.get(mContext, "sp_pair_info");
        List<PairInfo> pairList = pairSp.getList(did, PairInfo.class);
        if (pairList.size() == 0) {
            return "";
        }

        for (PairInfo info : pairList) {
            if (info.getRingId() == ringId) {
                return info.getDeviceId();
            }
        }

        return "";
    }


    /**
     * 解析时间
     * 2019-02-02 11:12:13 解析为 11:12:13
     */
    private static String praseTime(String time) {
        // With no space, as in "11:12:13", tmp[1] throws; a null time throws in split; both are
        // caught and the input is returned unchanged.
        try {
            String[] tmp = time.split(" ");
            return tmp[1];
        } catch (Exception e) {
            e.printStackTrace();
        }

        return time;
    }


    /**
     * 判断是否要推送
     * pushInterval
     *
     * @return true 不推送 false 推送
     */
    private boolean pushInterval(DeviceInfo deviceInfo) {

        // True means skip: with INTERVAL_MIDDLE and a last push 45 s ago, 45000 < 60000 so the
        // push is dropped, while at 61 s it goes out; interval values other than the three listed
        // never suppress.
        int interval = deviceInfo.getPushInterval();

        if (interval == PushInterval.INTERVAL_HIGH.intValue()) {
            if ((System.currentTimeMillis() - this.lastPushTime) < THIRTY) {
                return true;
            }
        } else if (interval == PushInterval.INTERVAL_MIDDLE.intValue()) {
            if ((System.currentTimeMillis() - this.lastPushTime) < SIXTY) {
                return true;
            }
        } else if (interval == PushInterval.INTERVAL_LOW.intValue()) {
            if ((System.currentTimeMillis() - this.lastPushTime) < ONE_HUNDRED_AND_TWENTY) {
                return true;
            }
        }

        return false;
    }

    /**
     * 发送普通通知
     */
    private void sendCommonNotification(Context mContext, LocalPushBean pushBean) {
        android.app.NotificationManager mNotificationManager = (android.app.NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);

        if (mNotificationManager == null) {
            return;
        }

        // Same counter as sendMediaNotification, so plain and image notifications share the same
        // slots.
        NOTIFICATION_ID++;

        if (NOTIFICATION_ID > 50) {
            NOTIFICATION_ID = 0;
        }

        // The channel given here is replaced below by setChannelId.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(mContext, "push");
        builder.setContentTitle(pushBean.getTitle())
                .setContentText(pushBean.getBody())
                .setSmallIcon(R.drawable.push_small)
                .setDefaults(NotificationCompat.DEFAULT_ALL)
                .setPriority(NotificationCompat.PRIORITY_MAX)
                .setTicker(pushBean.getBody());

        Intent resultIntent = new Intent();
        int dacType = pushBean.getType();
        String did = pushBean.getDid();

        // Types from MOTION upward, except INNER_DOORBELL, open SplashActivity; lower types and
        // INNER_DOORBELL open live video for the paired device, and fall back to did when no pair
        // is stored.
        if (dacType >= DACDevice.MOTION.intValue() && dacType != DACDevice.INNER_DOORBELL.intValue()) { //普通设备类型发送通知
            resultIntent.putExtra("active_launch", false);
            resultIntent.setClass(mContext, SplashActivity.class);
        } else {  //门铃直接跳到实时视频页
            String pairDid;
            //查询本地存储绑定的设备
            PushHandler pushHandler = PushHandler.getInstance(mContext);
            pairDid = pushHandler.getPairDeviceId(did, pushBean.getId());
            if (TextUtils.isEmpty(pairDid)) {
                pairDid = did;
            }

            resultIntent.setClass(mContext, PushRealTimeVideoActivity.class);
            resultIntent.putExtra("deviceId", pairDid);
        }

        //门铃单独设置声音
        if (dacType == DACDevice.DOORBELL.intValue()
                || dacType == DACDevice.INNER_DOORBELL.intValue()) {
            // Both doorbell types use the doorbell channel with the bundled raw sound; every other
            // type uses the push channel.
            builder.setChannelId("doorbell")
                    .setSound(Uri.parse("android.resource://" + mContext.getPackageName() + "/" + R.raw.doorbell));
        } else {
            builder.setChannelId("push");
        }

        // NEW_TASK is needed because localPush passes the application context, not an Activity.
        resultIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The request code equals the notification id, so each slot keeps its own PendingIntent;
        // FLAG_UPDATE_CURRENT swaps in the new extras when a slot is reused.
        PendingIntent resultPendingIntent = PendingIntent.getActivity(mContext, NOTIFICATION_ID,
                resultIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        builder.setContentIntent(resultPendingIntent);

        // Dismissed when tapped, unlike the image notification.
        builder.setAutoCancel(true);
        mNotificationManager.notify(NOTIFICATION_ID, builder.build());
    }

    /**
     * 发送媒体通知
     */
    private void sendMediaNotification(Context mContext, LocalPushBean pushBean) {
        android.app.NotificationManager mNotificationManager = (android.app.NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);

        if (mNotificationManager == null) {
            return;
        }

        NOTIFICATION_ID++;

        if (NOTIFICATION_ID > 50) {
            NOTIFICATION_ID = 0;
        }

        NotificationCompat.Builder builder = new NotificationCompat.Builder(mContext, "push");
        builder.setContentTitle(pushBean.getTitle())
                .setContentText(pushBean.getBody())
                .setSmallIcon(R.drawable.push_small)
                .setDefaults(NotificationCompat.DEFAULT_ALL)
                .setPriority(NotificationCompat.PRIORITY_MAX)
                .setTicker(pushBean.getBody());

        // GIFShowActivity receives the text, time and cloud image id so it can show the media for
        // this event.
        Intent resultIntent = new Intent(mContext, GIFShowActivity.class);
        resultIntent.putExtra("push_did", pushBean.getDid());
        resultIntent.putExtra("push_title", pushBean.getTitle());
        resultIntent.putExtra("push_body", pushBean.getBody());
        resultIntent.putExtra("push_time", pushBean.getTime());
        resultIntent.putExtra("cloudImageFileId", pushBean.getCloudImageFileId());

        resultIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        PendingIntent resultPendingIntent = PendingIntent.getActivity(mContext, NOTIFICATION_ID,
                resultIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        builder.setContentIntent(resultPendingIntent);

        // Stays in the tray after it is tapped.
        builder.setAutoCancel(false);
        mNotificationManager.notify(NOTIFICATION_ID, builder.build());
    }

    /**
     * Receives the delayed copies sent from alarmMsg; msg.obj must be an Event.
     */
    private static class PushLocalHandler extends Handler {

        public PushLocalHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg == null) {
                return;
            }
            final Event event = (Event) msg.obj;
            List<Activity> activityList = CareViewerApplication.getInstance().activityList;
            if (activityList != null && activityList.size() > 0) {
                try {
                    // Posts localPush on the UI thread of the last activity in the application's
                    // list; if that activity is AlarmMsgActivity, it instead drops pending
                    // messages with what 0, the default for messages built in alarmMsg. A null or
                    // empty list does nothing.
                    if (!(activityList.get(activityList.size() - 1) instanceof AlarmMsgActivity)) {
                        activityList.get(activityList.size() - 1).runOnUiThread(
                                () -> {
                                    NotificationManager.getInstance().localPush(event);
                                });
                    } else {
                        removeMessages(0);
                    }
                } catch (Exception e) {
                    // Any exception here is only logged and the event gets no local notification.
                    Log.e("notificationmanager", "s失败");
                }

            }
        }
    }

    /**
     * 全屏弹出警告信息
     * 1. 开启弹窗功能开关
     * 2. 过滤不需要弹窗的事件
     * 3. 超过1分钟的不弹窗
     * 4. 委托设备不弹窗
     */
    public void alarmMsg(Event event) {
        // A null event list lets every type through; a non-null list acts as the set of types
        // allowed to alert, and any other type returns.
        HmLog.e(TAG, "cant show full screen alert " + BasicNotificationManager.Companion.getFullScreenAlert() + ",eventType:" + event.getEventType());
        //不允许全屏弹窗或者不要弹窗的事件返回
        if (!BasicNotificationManager.Companion.getFullScreenAlert() || (getEventList() != null && !getEventList().contains(event.getEventType()))) {
            HmLog.e(TAG, "cant show full screen alert " + BasicNotificationManager.Companion.getFullScreenAlert() + ",eventType:" + event.getEventType());
            return;
        }

        // For example, an event created 90 s ago gives 90000 > 60000 and is dropped, while one
        // created 30 s ago goes on.
        long eventTime = DateUtils2.Companion.parseToMillis(event.getCreateTime());

        //超过1分钟的不弹窗
        if (System.currentTimeMillis() - eventTime > SIXTY) {
            return;
        }

        String did = event.getDeviceId();
        int eventType = event.getEventType();
        Context content = CareViewerApplication.getInstance().getContext();

        //弹出消息
        if (BasicNotificationManager.Companion.getWeakNotice()) {
            // With weak notice on, the event is posted on the default EventBus inside a
            // StatusHolder with code 1067, and no activity or delayed push follows.
            HmLog.e(TAG, "show weak notice");
            EventBus.getDefault().post(new StatusHolder(1067, event));
            return;
        }

        // Shared devices never get the full-screen alert.
        if (DeviceManager.getInstance().isSharedDevice(did)) {
            HmLog.e(TAG, "device by share");
            return;
        }

        String pairDid;
        //查询本地存储绑定的设备
        PushHandler pushHandler = PushHandler.getInstance(content);
        // The event's DAC id acts as the ring id for the pair lookup; an empty result falls back
        // to the event's own device.
        pairDid = pushHandler.getPairDeviceId(did, event.getExtendedProperties().getDACId());
        if (TextUtils.isEmpty(pairDid)) {
            pairDid = did;
        }

        Intent msgIntent = new Intent(content, AlarmMsgActivity.class);
        msgIntent.putExtra("deviceId", pairDid);
        msgIntent.putExtra("eventType", eventType);
        // NEW_TASK is required because the activity starts from the application context.
        msgIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        content.startActivity(msgIntent);

        //小米机型延时补发本地通知
        mPushHandler.postDelayed(() -> {
            // Runs 2 s after the alert starts. The manufacturer check is a case-insensitive
            // substring match, and only on a match is a message carrying the event sent, so the
            // handler can also raise a local notification.
            if (Build.MANUFACTURER.toLowerCase().contains("xiaomi")) {
                Message message = new Message();
                message.obj = event;
                mPushHandler.sendMessage(message);
            }
        }, 2000);
    }


    /**
     * 推送配置到推送Activity
     */
    public void alarmMsgFromPush(Context mContext, String did, int eventType, long ringId) {
        // Same pair lookup and launch as alarmMsg but without its gates, and the launch is marked
        // with from_push.
        String pairDid;
        //查询本地存储绑定的设备
        PushHandler pushHandler = PushHandler.getInstance(mContext);
        pairDid = pushHandler.getPairDeviceId(did, ringId);
        if (TextUtils.isEmpty(pairDid)) {
            pairDid = did;
        }

        Intent msgIntent = new Intent(mContext, AlarmMsgActivity.class);
        msgIntent.putExtra("deviceId", pairDid);
        msgIntent.putExtra("eventType", eventType);
        msgIntent.putExtra("from_push", true);
        msgIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(msgIntent);
    }

    /**
     * Returns the same list that alarmMsg treats as the allowed event types.
     */
    public List<Integer> getIgnoreEventList() {
        return getEventList();
    }

    /**
     * 负责消息推送
     */
    public void localPush(Event event) {
        String did = event.getDeviceId();
        DeviceConfig deviceConfig = DeviceConfigCache.getInstance().getDeviceConfig(did);
        // Assumes a cached config exists for did; nothing is sent unless its push switch is OPEN.
        DeviceInfo mDeviceInfo = deviceConfig.getDeviceInfo();

        if (mDeviceInfo.getPushOpenFlag() != DACSwitchStatus.OPEN.intValue()) {
            return;
        }

        int eventType = event.getEventType();
        Context mContext = CareViewerApplication.getInstance().getContext();
        String deviceName = DeviceManager.getInstance().getDeviceName2(did);
        if (TextUtils.isEmpty(deviceName)) {
            deviceName = mContext.getResources().getString(R.string.default_new_device_name);
        }

        LocalPushBean pushBean = new LocalPushBean();

        // Only motion and person detection go through pushInterval and refresh lastPushTime;
        // sensor and doorbell events always go out and leave the timer alone.
        if (eventType == EventType.MOTION.intValue()) {
            //判断是否要推送
            if (pushInterval(mDeviceInfo)) {
                return;
            }
            pushBean.setTitle(mContext.getResources().getString(R.string.alarm_motion_detect_label));
            // Html.fromHtml followed by toString strips any markup from the formatted resource
            // string and leaves plain text.
            pushBean.setBody(Html.fromHtml(String.format(mContext.getResources().getString(R.string.message_motion_detect_tips), deviceName)).toString());
            lastPushTime = System.currentTimeMillis();
        } else if (eventType == EventType.HUMAN_DETECT.intValue()) {
            //判断是否要推送
            if (pushInterval(mDeviceInfo)) {
                return;
            }
            pushBean.setTitle(mContext.getResources().getString(R.string.push_body_detected_alert_title));
            pushBean.setBody(Html.fromHtml(String.format(mContext.getResources().getString(R.string.message_person_detect_tips), deviceName)).toString());
            lastPushTime = System.currentTimeMillis();
        } else if (eventType == EventType.HUMAN_ALARM.intValue()) {
            // Sensor and doorbell bodies name the accessory, looked up by DAC id and type, rather
            // than the camera.
            String dacName = DeviceManager.getInstance().getDacName(did, event.getExtendedProperties().getDACId(), event.getExtendedProperties().getDACType());
            pushBean.setTitle(mContext.getResources().getString(R.string.setting_body_sensor_label));
            pushBean.setBody(Html.fromHtml(String.format(mContext.getResources().getString(R.string.message_body_sensor_triggered_tips), dacName)).toString());
        } else if (eventType == EventType.DOOR_ALARM.intValue()) {
            String dacName = DeviceManager.getInstance().getDacName(did, event.getExtendedProperties().getDACId(), event.getExtendedProperties().getDACType());
            pushBean.setTitle(mContext.getResources().getString(R.string.setting_gate_sensor_label));
            pushBean.setBody(Html.fromHtml(String.format(mContext.getResources().getString(R.string.message_magnetometer_sensor_triggered_tips), dacName)).toString());
        } else if (eventType == EventType.SMOKE_ALARM.intValue()) {
            String dacName = DeviceManager.getInstance().getDacName(did, event.getExtendedProperties().getDACId(), event.getExtendedProperties().getDACType());
            pushBean.setTitle(mContext.getResources().getString(R.string.setting_smoke_sensor_label));
            pushBean.setBody(Html.fromHtml(String.format(mContext.getResources().getString(R.string.message_smoke_sensor_triggered_tips), dacName)).toString());
        } else if (eventType == EventType.GAS_ALARM.intValue()) {
            String dacName = DeviceManager.getInstance().getDacName(did, event.getExtendedProperties().getDACId(), event.getExtendedProperties().getDACType());
            pushBean.setTitle(mContext.getResources().getString(R.string.setting_gas_sensor_label));
            pushBean.setBody(Html.fromHtml(String.format(mContext.getResources().getString(R.string.message_gas_sensor_triggered_tips), dacName)).toString());
        } else if (eventType == EventType.DOORBELL.intValue() || eventType == EventType.INNER_DOORBELL.intValue()) {
            String dacName = DeviceManager.getInstance().getDacName(did, event.getExtendedProperties().getDACId(), event.getExtendedProperties().getDACType());
            pushBean.setTitle(mContext.getResources().getString(R.string.doorbell_label));
            pushBean.setBody(Html.fromHtml(String.format(mContext.getResources().getString(R.string.doorbell_someone_tap_tips), dacName)).toString());
        }

        // Only the time part is kept, via praseTime.
        pushBean.setTime(praseTime(event.getCreateTime()));
        pushBean.setType(eventType);
        pushBean.setDid(did);
        // The DAC id becomes the bean id, which sendCommonNotification uses as the ring id when it
        // looks up the paired device.
        pushBean.setId(event.getExtendedProperties().getDACId());
        pushBean.setCloudImageFileId(event.getCloudImageFileId());

        //推送显示模式
        int currentPushType = PushType.PUSH_TXT.intValue();
        // The display mode comes from the first DAC of type MOTION; with none, text stays the
        // default.
        List<DacInfo> dacInfoList = deviceConfig.getDacInfoList();
        if (dacInfoList.size() > 0) {
            for (DacInfo info : dacInfoList) {
                if (info.getDacType() == DACDevice.MOTION.intValue()) {
                    currentPushType = info.getDacSetting().getPushType();
                    break;
                }
            }
        }

        // The image notification needs both a cloud image id and the GIF push type; otherwise the
        // plain notification is used.
        if (!TextUtils.isEmpty(event.getCloudImageFileId())
                && currentPushType == PushType.PUSH_GIF.intValue()) {
            sendMediaNotification(mContext, pushBean);
        } else {
            sendCommonNotification(mContext, pushBean);
        }
    }

    /**
     * Stored on the companion, where alarmMsg reads it on every call.
     */
    public void setFullScreenAlert(boolean fullScreenAlert) {
        BasicNotificationManager.Companion.setFullScreenAlert(fullScreenAlert);
    }

    /**
     * Also stored on the companion; when true, alarmMsg posts to EventBus instead of opening the
     * alarm screen.
     */
    public void setWeakNotice(boolean weakNotice) {
        BasicNotificationManager.Companion.setWeakNotice(weakNotice);
    }
}

/*
 * Registers the device with a push service and hands each token to HMViewer through setPushToken.
 * It also turns incoming media push messages into screens or notifications. One instance, built by
 * getInstance, keeps the application context and a rotating notification id that is saved in the
 * "file_common" store after each post. In the foreground, handlePushMessage opens a screen
 * directly; otherwise sendNotification posts a notification. A GIF-mode push first requests GIF
 * info by URL and then downloads the GIF. The GIF is then shown in GIFShowPushActivity or its
 * first frame becomes a big-picture notification, and on the notification path a failed step falls
 * back to a plain notification.
 */
package com.torrelia.care.viewer.push.mediapush;

import android.app.Activity;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.util.Log;

import com.blankj.utilcode.util.FileIOUtils;
import com.coloros.mcssdk.PushManager;
import com.coloros.mcssdk.callback.PushCallback;
import com.coloros.mcssdk.mode.SubscribeResult;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;
import com.ixvevan.client.business.HMViewer;
import com.ixvevan.client.constant.DACDevice;
import com.ixvevan.client.constant.PushType;
import com.ixvevan.client.internal.HmLog;
import com.huawei.android.hms.agent.HMSAgent;
import com.huawei.android.hms.agent.common.HMSAgentLog;
import com.huawei.android.hms.agent.common.handler.ConnectHandler;
import com.huawei.android.hms.agent.push.handler.EnableReceiveNormalMsgHandler;
import com.huawei.android.hms.agent.push.handler.EnableReceiveNotifyMsgHandler;
import com.huawei.android.hms.agent.push.handler.GetPushStateHandler;
import com.huawei.android.hms.agent.push.handler.GetTokenHandler;
import com.torrelia.care.RomChecker.Rom;
import com.torrelia.care.RomChecker.RomDetector;
import com.torrelia.care.modelBean.PairInfo;
import com.torrelia.care.viewer.R;
import com.torrelia.care.viewer.device.FileUtil;
import com.torrelia.care.viewer.device.ToastHelper;
import com.torrelia.care.viewer.main.AlarmMsgActivity;
import com.torrelia.care.viewer.main.HmViewerManager;
import com.torrelia.care.viewer.main.SplashActivity;
import com.torrelia.framwork.common.SystemUtils;
import com.torrelia.framwork.util.PreferenceStore;
import com.torrelia.framwork.util.StorageHelper;
import com.torrelia.framwork.util.StringUtils;
import com.tencent.android.tpush.XGIOperateCallback;
import com.tencent.android.tpush.XGPushConfig;
import com.tencent.android.tpush.XGPushManager;
import com.xiaomi.channel.commonutils.logger.LoggerInterface;
import com.xiaomi.mipush.sdk.Logger;
import com.xiaomi.mipush.sdk.MiPushClient;

import app.network.client.RetrofitClient;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.ResponseBody;

import org.androidannotations.annotations.EBean;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The instance used throughout is the one getInstance builds with new, and all shared state lives
 * in its fields.
 */
@EBean
public class PushHandler {


    /**
     * Created on the first getInstance call; later calls return it whatever context they pass.
     */
    private static  PushHandler instance;
    private final String TAG = PushHandler.class.getSimpleName();
    /**
     * Holds the application context rather than the caller's, so notifications and activity starts
     * made long after the call do not keep an Activity alive.
     */
    private Context mContext;
    /**
     * Rotating id, 0 to 50, shared by both notification methods; it is reloaded here and saved
     * after each post, so the cycle carries on across process restarts.
     */
    private int NOTIFICATION_ID;

    /**
     * Platform codes given to setPushToken; each registration path passes the code of the service
     * that issued the token.
     */
    public final static String PUSH_PLATFORM_OPPO = "6";
    public final static String PUSH_PLATFORM_XG = "3";
    public final static String PUSH_PLATFORM_XIAOMI = "4";
    public final static String PUSH_PLATFORM_HUAWEI = "5";
    public final static String PUSH_PLATFORM_FCM = "7";
    public final static String PUSH_PLATFORM_GETUI = "1";
    public final static String PUSH_PLATFORM_IOS = "2";

    /**
     * The first context passed decides mContext for the whole process.
     */
    PushHandler(Context context) {
        HmViewerManager.getInstance(context);
        mContext = context.getApplicationContext();
        NOTIFICATION_ID = PreferenceStore.open(mContext, "file_common").getInt("notification_id");
    }

    /**
     * Lazily creates the single instance with no locking; a context passed after the first call is
     * ignored.
     */
    public static PushHandler getInstance(Context mContext){
        if (instance==null){
            instance = new PushHandler(mContext);
        }
        return  instance;
    }


    /**
     * Despite the Activity parameter, only the Firebase instance-ID token is requested here, and
     * it is reported asynchronously under the literal "7", the same value as PUSH_PLATFORM_FCM.
     */
    public void selectPushPlatform(Activity activity){
            try {
                FirebaseInstanceId.getInstance().getInstanceId().addOnCompleteListener(
                        new OnCompleteListener<InstanceIdResult>() {
                            @Override
                            public void onComplete(@NonNull Task<InstanceIdResult> task) {
                                // A failed task is only logged, so no token reaches HMViewer on
                                // that attempt.
                                if (!task.isSuccessful()) {
                                    Log.w(TAG, "getInstanceId failed", task.getException());
                                    return;
                                }
                                // Get new Instance ID token
                                String token = task.getResult().getToken();
                                Log.e(TAG, "onComplete: "+token);
                                setPushToken("7",token);
                            }
                        }
                );
            } catch (Exception e) {
                // If adding the listener threw, the same request is made once more with an
                // identical listener; an exception here is not caught.
                HmLog.e(TAG, "selectPushPlatform error:" + e.toString());
                FirebaseInstanceId.getInstance().getInstanceId().addOnCompleteListener(
                        new OnCompleteListener<InstanceIdResult>() {
                            @Override
                            public void onComplete(@NonNull Task<InstanceIdResult> task) {
                                if (!task.isSuccessful()) {
                                    Log.w(TAG, "getInstanceId failed", task.getException());
                                    return;
                                }
                                // Get new Instance ID token
                                String token = task.getResult().getToken();
                                Log.e(TAG, "onComplete: "+token);
                                setPushToken("7",token);
                            }
                        }
                );
            }

    }
    /**
     * Falls back to XGPushManager; both this method and initOppoPush's failure paths call it.
     */
    private void initXGPush(final Activity context){
        // A zero-second timer on the io scheduler runs the registration and token read off the
        // calling thread at once.
        Observable.timer(0, TimeUnit.SECONDS, io.reactivex.schedulers.Schedulers.io())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        XGPushManager.registerPush(context, new XGIOperateCallback() {
                            @Override
                            public void onSuccess(Object data, int flag) {
                                // The token arrives as the callback's Object data and is cast to
                                // String before being reported under PUSH_PLATFORM_XG.
                                PushHandler.getInstance(context).setPushToken("3", (String) data);
                            }

                            @Override
                            public void onFail(Object data, int errCode, String msg) {
                                Log.d("TPush", "注册失败，错误码：" + errCode + ",错误信息：" + msg);
                            }
                        });
                        // The cached token is read right after registerPush is issued, so when one
                        // exists it can be reported twice: once here and once from onSuccess.
                        String deviceToken = XGPushConfig.getToken(context);
                        if (!TextUtils.isEmpty(deviceToken)) {
                            Log.i(TAG, "onCreate: getPushToken:"+deviceToken);
                            PushHandler.getInstance(context).setPushToken("3", deviceToken);
                        }else {
                            Log.i(TAG, "onCreate: token为空:"+deviceToken);
                        }
                    }
                });
    }

    /**
     * Callback for the PushManager registration in initOppoPush; only onRegister passes data on,
     * and the other methods log or do nothing.
     */
    private class Pushback implements PushCallback {

        private Activity context;

        Pushback(Activity context){
            this.context=context;
        }
        @Override
        //获取推送的状态
        public void onGetPushStatus(int code, int status) {
            HmLog.i(TAG,"Push状态正"+"常 code=" + code + ",status=" + status);
            // Code 0 with status 0 is treated as the healthy state; both outcomes are only logged.
            if (code == 0 && status == 0) {
              Log.i(TAG, "Push状态正"+"常 code=" + code + ",status=" + status);
            }
            else {
                Log.i(TAG, "Push状态错"+"误 code=" + code + ",status=" + status);
            }
        }

        @Override
        //通知的状态。用来判断通知状态是否正常。
        public void onGetNotificationStatus(int code, int status) {
            HmLog.i(TAG,"通知状态正"+"常 code=" + code + ",status=" + status);
            if (code == 0 && status == 0) {
                Log.i(TAG, "通知状态正"+"常 code=" + code + ",status=" + status);
            }
            else {
                Log.i(TAG, "通知状态错"+"误 code=" + code + ",status=" + status);
            }
        }

        @Override
        //注册
        public void onRegister(int code, String s) {
            // Only code 0 forwards the returned string as the token under PUSH_PLATFORM_OPPO; any
            // other code is logged with s as the message.
            if (code == 0) {
                PushHandler.getInstance(context).setPushToken(PUSH_PLATFORM_OPPO, s);
            } else {
                Log.i(TAG, "注册失败 code=" + code + ",msg=" + s);
            }
        }

        @Override
        public void onUnRegister(int code) {

        }

        @Override
        public void onSetPushTime(int code, String result){
            HmLog.i(TAG,"SetPushTime" + " code=" + code + ",result:" + result);
            Log.i(TAG,"SetPushTime" + " code=" + code + ",result:" + result);
        }

        @Override
        //设置标签
        public void onSetTags(int code, List<SubscribeResult> list) {
        }

        @Override
        //获取标签
        public void onGetTags(int code, List<SubscribeResult> list) {
        }

        @Override
        //反注册标签
        public void onUnsetTags(int code, List<SubscribeResult> list) {
        }

        @Override
        //设置别名
        public void onSetAliases(int code, List<SubscribeResult> list) {
            if (code == 0) {
                HmLog.e("获取别名成功", "code=" + code + ",msg=" + Arrays.toString(list.toArray()));
            } else {
                HmLog.e("获取别名失败", "code=" + code);
            }
        }

        @Override
        //获取别名
        public void onGetAliases(int code, List<SubscribeResult> list) {
        }

        @Override
        //反注册别名
        public void onUnsetAliases(int code, List<SubscribeResult> list) {
        }

        @Override
        //设置用户帐号
        public void onSetUserAccounts(int code, List<SubscribeResult> list) {
        }

        @Override
        //获取用户帐号
        public void onGetUserAccounts(int code, List<SubscribeResult> list) {
        }

        @Override
        //反注册用户账号
        public void onUnsetUserAccounts(int code, List<SubscribeResult> list) {
        }
    }

    /**
     * Key and secret are set on the PushManager singleton before the support check, and the same
     * pair is passed again to register.
     */
    private void initOppoPush(Activity activity) {
        //1,初始化push
            PushManager.getInstance().setAppKeySecret("YOUR_OPPO_APP_KEY", "YOUR_OPPO_APP_SECRET");

        // When isSupportPush is false, or register throws, the code falls back to initXGPush, so
        // one of the two services is always attempted.
        boolean support = PushManager.isSupportPush(activity);
        Log.e(TAG, "initOppoPush: support:"+support );
            if (support) {
                try {
                    PushCallback mPushCallback =  new Pushback(activity);
                    PushManager.getInstance().register(activity, "YOUR_OPPO_APP_KEY", "YOUR_OPPO_APP_SECRET", mPushCallback);
                } catch (Exception e){
                    e.printStackTrace();
                    HmLog.e(TAG,"Exception"+"=="+"=="+e.getLocalizedMessage());
                    // The exception text is shown to the user as a toast before falling back.
                    ToastHelper.showShortText(e.getLocalizedMessage());
                    initXGPush(activity);
                }


            } else {
                HmLog.e(TAG, "not support oppo push, select XGPush");
                initXGPush(activity);
            }
     }


    /**
     * Picks the service to stop from the detected ROM: MIUI unregisters MiPushClient, EMUI turns
     * off both message kinds, and any other ROM unregisters XGPushManager.
     */
    public void unregisterPush(Activity activity){
        try {
            Rom rom = RomDetector.detectRom();
            Log.d(TAG,"Rom："+rom.toString());
            String name = rom.name();
            // Compares enum names as strings, so the result of detectRom only needs a matching
            // name().
            if(name.equals(Rom.MIUI.name())){
                MiPushClient.unregisterPush(activity);
            }else if(name.equals(Rom.EMUI.name())){
                // On EMUI nothing is unregistered; receipt of normal and notification messages is
                // switched off, the reverse of the calls at the end of initHuaWeiPush.
                HMSAgent.Push.enableReceiveNormalMsg(false, new EnableReceiveNormalMsgHandler() {
                    @Override
                    public void onResult(int i) {
                        Log.e(TAG, "enableReceiveNormalMsg: "+i );
                    }
                });
                HMSAgent.Push.enableReceiveNotifyMsg(false, new EnableReceiveNotifyMsgHandler() {
                    @Override
                    public void onResult(int i) {
                        Log.e(TAG, "enableReceiveNotifyMsg: "+i );
                    }
                });
            }else {
                XGPushManager.unregisterPush(activity);
            }
        }catch (Exception e){
            e.printStackTrace();
        }


    }


    /**
     * Registers with MiPushClient only when StringUtils.shouldRegisterMiPush allows it, but
     * installs the logger in every case.
     */
    private void initMiPush(Activity activity) {
        String APP_ID = "YOUR_MI_APP_ID";
        String APP_KEY = "YOUR_MI_APP_KEY";
        if (StringUtils.shouldRegisterMiPush(activity)) {
            MiPushClient.registerPush(activity, APP_ID, APP_KEY);
        }

        // Routes the SDK's log lines to Log.d under this class's TAG; the tag the SDK supplies
        // through setTag is ignored.
        Logger.setLogger(activity, new LoggerInterface() {
            @Override
            public void setTag(String tag) {

            }

            @Override
            public void log(String content, Throwable t) {
                Log.d(TAG, content, t);
            }

            @Override
            public void log(String content) {
                Log.d(TAG, content);
            }
        });

    }

    /**
     * The steps run in order: log hook, init, connect, token request, state query, then enabling
     * both message kinds.
     */
    private void initHuaWeiPush(Activity activity) {

        // Each level forwards only the message (s1) to the matching Log level; the SDK's tag (s)
        // is dropped.
        HMSAgentLog.setHMSAgentLogCallback(new HMSAgentLog.IHMSAgentLogCallback() {
            @Override
            public void logD(String s, String s1) {
                Log.d(TAG, "initHuaWeiPush: " + s1);
            }

            @Override
            public void logV(String s, String s1) {
                Log.v(TAG, "initHuaWeiPush: " + s1);
            }

            @Override
            public void logI(String s, String s1) {
                Log.i(TAG, "initHuaWeiPush: " + s1);
            }

            @Override
            public void logW(String s, String s1) {
                Log.w(TAG, "initHuaWeiPush: " + s1);
            }

            @Override
            public void logE(String s, String s1) {
                Log.e(TAG, "initHuaWeiPush: " + s1);
            }
        });

        /**
         * 1、获取push token
         */
        HMSAgent.init(activity);
        // init must come before connect; the connect result code is only logged.
        HMSAgent.connect(activity, new ConnectHandler() {
            @Override
            public void onConnect(int rst) {
                Log.i(TAG, "HMS connect:" + rst);
            }
        });

        // This handler receives only a return code, which is logged; no token string is passed to
        // setPushToken from this method.
        HMSAgent.Push.getToken(new GetTokenHandler() {
            @Override
            public void onResult(int rtnCode) {
                Log.i(TAG, "get token: end code=" + rtnCode);
            }
        });

        /**
         * 2、获取push开关状态信息
         */
        HMSAgent.Push.getPushState(new GetPushStateHandler() {
            @Override
            public void onResult(int rtnCode) {
                Log.i(TAG, "getPushState: rst=" + rtnCode);
            }
        });

        // Enables receipt of both message kinds; unregisterPush turns the same two switches off
        // for EMUI.
        HMSAgent.Push.enableReceiveNormalMsg(true, new EnableReceiveNormalMsgHandler() {
            @Override
            public void onResult(int i) {
                Log.e(TAG, "enableReceiveNormalMsg: "+i );
            }
        });
        HMSAgent.Push.enableReceiveNotifyMsg(true, new EnableReceiveNotifyMsgHandler() {
            @Override
            public void onResult(int i) {
                Log.e(TAG, "enableReceiveNotifyMsg: "+i );
            }
        });


    }


    private void initGetuiPush(Activity activity) {
    }

    /**
     * Single exit for every registration path; the platform code tells HMViewer which service
     * issued the token.
     */
    public void setPushToken(String platform, String pushToken) {
        HmLog.i(TAG, "setPushToken platform:" + platform + ",pushToken:" + pushToken);
        HMViewer.getInstance().setPushToken(platform, pushToken);

    }

    /**
     * Path for a tapped or foreground GIF push; opens GIFShowPushActivity at once instead of
     * posting a notification.
     */
    private void showGIF(byte[] GIFs,MediaPushBean  data) {
        Intent intent=new Intent(mContext,GIFShowPushActivity.class);
        intent.putExtra("push_did",data.getMedia_info().getDid());
        intent.putExtra("push_title",data.getMedia_info().getTitle());
        intent.putExtra("push_body",data.getMedia_info().getBody());
        intent.putExtra("push_time",data.getMedia_info().getTime());
        // The picture goes by file: a GIF of a megabyte or so is too large for an intent.
        File gifFile = new File(mContext.getCacheDir(), "push_gif.data");
        // The single cache file is overwritten by each call, so the activity reads the most recent
        // GIF.
        FileIOUtils.writeFileFromBytesByStream(gifFile, GIFs);
        intent.putExtra("push_gifs",gifFile.getAbsolutePath());
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(intent);
    }


    // 解析首帧图片：字节4-7为首帧长度，首帧数据从字节8开始
    private Bitmap getFirstImage (byte[] array) {
        // Fewer than 8 bytes leaves no length field, so no image; example: bytes 4-7 giving 1200
        // copies bytes 8 to 1207 and decodes them.
        if(array.length < 8) return null;
        byte[] firstLen = new byte[4];
        System.arraycopy(array, 4, firstLen, 0, firstLen.length);
        int firstLenI = StringUtils.bytesToInt(firstLen);
        // A zero or negative length yields no bitmap, and the notification then has no picture.
        if(firstLenI <= 0) return null;
        byte[] firstData = new byte[firstLenI];
        // A declared length larger than the bytes after offset 8 makes arraycopy throw;
        // getGifImageStream's catch then swallows it and posts nothing.
        System.arraycopy(array, 8, firstData, 0, firstData.length);
        // decodeByteArray returns null when the bytes are not a decodable image, so the caller may
        // receive null.
        return BitmapFactory.decodeByteArray(firstData, 0, firstData.length);
    }

    /**
     * Posts a GIF notification whose tap opens GIFShowPushActivity with the full GIF; bitmap may
     * be null.
     */
    private void sendMediaNotification(byte[] GIFs,Bitmap bitmap,MediaPushBean  data) {

         // Local name with the same value as the class constant, used as the builder's channel.
         String
                MEDIA_NOTIFICATION_CHANNEL_NAME_PUSH = "push";
        String title = data.getMedia_info().getTitle();
        String body = data.getMedia_info().getBody();

        NotificationManager notificationManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
        if (notificationManager == null) {
            return;
        }
        // Increment-then-wrap gives ids 1..50 then 0; example: a stored 50 becomes 51 and is reset
        // to 0, so the 52nd post reuses a slot and replaces that notification.
        NOTIFICATION_ID++;
        if (NOTIFICATION_ID > 50) {
            NOTIFICATION_ID = 0;
        }

        NotificationCompat.Builder builder = new NotificationCompat.Builder(mContext, MEDIA_NOTIFICATION_CHANNEL_NAME_PUSH);
        builder.setContentTitle(title)
                .setContentText(body)
                .setSmallIcon(R.drawable.push_small)
                .setTicker(body);
        // The expanded picture style is applied only above JELLY_BEAN; the large icon is set on
        // every version.
        if(android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.JELLY_BEAN){
            NotificationCompat.BigPictureStyle style = new NotificationCompat.BigPictureStyle();
            style.setBigContentTitle(title)
                    .bigPicture(bitmap);
            builder.setStyle(style);
        }
        builder.setLargeIcon(bitmap);

        Intent intent=new Intent(mContext,GIFShowPushActivity.class);
        intent.putExtra("push_did",data.getMedia_info().getDid());
        intent.putExtra("push_title",data.getMedia_info().getTitle());
        intent.putExtra("push_body",data.getMedia_info().getBody());
        intent.putExtra("push_time",data.getMedia_info().getTime());
        // By file, as in showGIF; one file a notification id, as the pending intent is.
        File gifFile = new File(mContext.getCacheDir(), "push_gif_" + NOTIFICATION_ID + ".data");
        // Each id slot has its own file, so an older notification still points at its own GIF
        // until the slot is reused and the file is overwritten.
        FileIOUtils.writeFileFromBytesByStream(gifFile, GIFs);
        intent.putExtra("push_gifs",gifFile.getAbsolutePath());
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The request code is the notification id, so FLAG_UPDATE_CURRENT replaces extras only for
        // the same slot and not for other live notifications.
        final PendingIntent contentItent = PendingIntent.getActivity(mContext, NOTIFICATION_ID, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        builder.setContentIntent(contentItent);
        // Unlike sendCommonNotification, the notification stays after it is tapped.
        builder.setAutoCancel(false);
        notificationManager.notify(NOTIFICATION_ID, builder.build());
        // Saved after notify so the next id continues the cycle even after a restart.
        PreferenceStore.open(mContext, "file_common").putInt("notification_id", NOTIFICATION_ID);
    }

    /**
     * Downloads the GIF described by the info response; isClickPush selects between showing it and
     * posting a notification.
     */
    private void getGifImageStream( final MediaGIFBean imageUrlData,final MediaPushBean data,boolean isClickPush){
        final MediaGIFBean.DataBean dataBean = imageUrlData.getData();
        // The URL is built from host and path; the three header values from the same response are
        // passed to downloadGif with it.
        final String imageUrl = "https://" + dataBean.getHost() + "/" + dataBean.getPath();
        Log.i(TAG, "getGifImageStream: imageUrl:" + imageUrl);

        RetrofitClient.getInstance().createService().downloadGif(
                imageUrl,
                dataBean.getXamzcontentsha256(),
                dataBean.getXAmzDate(),
                dataBean.getAuthorization()).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    // A click push enters this branch even when the HTTP response is not
                    // successful; only notification pushes fall back to a plain notification on an
                    // error status.
                    if (response.isSuccessful() || isClickPush) {
                        ResponseBody responseBody = response.body();
                        // A missing body makes a notification push fall back to a plain
                        // notification; a click push goes on to read the body.
                        if (responseBody == null && !isClickPush) {
                            sendCommonNotification(data);
                            return;
                        }
                        byte[] gifBytes = responseBody.bytes();
                        if (isClickPush) {
                            showGIF(gifBytes, data);
                        } else {
                            sendMediaNotification(gifBytes,getFirstImage(gifBytes),data);
                        }
                        // The GIF is saved after it is shown or notified, keyed by device id and
                        // the info response's fid.
                        saveGifToFile(gifBytes, data.getMedia_info().getDid(), dataBean.getFid());
                    } else {
                        sendCommonNotification(data);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Log.e(TAG, "getGifStream onFailure:" + t.toString());
                // A network failure falls back only on the notification path; a click push shows
                // nothing from here.
                if(!isClickPush) sendCommonNotification(data);
            }
        });
    }

    /**
     * 保存gif
     */
    private void saveGifToFile(byte[] array,String did,String fid) {
        // Writes only when external storage is mounted; otherwise the GIF is kept only in the
        // cache files.
        if (StorageHelper.getInstance().isSdCardMounted()) {
            String path = FileUtil.getExternalDir("Care/cloud").getAbsolutePath();
            // Layout: external "Care/cloud" dir, then device id, then "cloudfile", then fid with
            // ".data"; example: device d1 and fid f9 give .../Care/cloud/d1/cloudfile/f9.data.
            String cloudPath = path + "/" + did + "/cloudfile/" + fid + ".data" ;

            FileOutputStream fos = null;
            try {
                File file=new File(cloudPath);
                // Parent folders are made only for a new file; an existing file is truncated and
                // rewritten by the stream below.
                if(!file.exists()){
                    file.getParentFile().mkdirs();
                    file.createNewFile();
                }
                fos = new FileOutputStream(file);
                fos.write(array);
            }catch (Exception e){
                e.printStackTrace();
            }finally {
                if(fos!=null){
                    try {
                        fos.flush();
                        fos.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }


    /**
     * First of two requests: fetches the GIF's host, path and header data from the push's URL.
     */
    private void getGifImageUrl(final MediaPushBean data, boolean isClickPush) {

        RetrofitClient.getInstance().createService().requestGifInfo(data.getMedia_info().getUrl())
                .enqueue(new Callback<MediaGIFBean>() {
                    @Override
                    public void onResponse(Call<MediaGIFBean> call, Response<MediaGIFBean> response) {
                        MediaGIFBean mediaGIFBean = response.body();
                        // Only a non-null body whose code is 1000 moves on to the download.
                        if ((mediaGIFBean != null) && mediaGIFBean.getCode() == 1000) {
                            getGifImageStream(mediaGIFBean,data,isClickPush);
                        } else {
                            // For a click push a bad or empty info response ends here with no
                            // screen opened, while a network failure below opens the app instead.
                            if (!isClickPush) sendCommonNotification(data);
                        }
                    }

                    @Override
                    public void onFailure(Call<MediaGIFBean> call, Throwable t) {
                        Log.e(TAG, "getGifImageUrl onFailure:" +
                                "" + t.toString());
                        if (!isClickPush) {
                            sendCommonNotification(data);
                        }else {
                            startSplashActivity();
                        }

                    }
                });
    }

    /**
     * Plain notification with no picture; the tap target depends on the event type, the device's
     * full-screen switch and stored pairing data.
     */
    private void sendCommonNotification(MediaPushBean data) {
        NotificationManager notificationManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
        if (notificationManager == null) {
            return;
        }
        // Same 0..50 rotation as sendMediaNotification, sharing the same counter, so the two kinds
        // of notification take turns on one set of ids.
        NOTIFICATION_ID++;
        if (NOTIFICATION_ID > 50) {
            NOTIFICATION_ID = 0;
        }
        MediaPushBean.MediaInfoBean mediaInfo = data.getMedia_info();
        NotificationCompat.Builder builder = new NotificationCompat.Builder(mContext, MEDIA_NOTIFICATION_CHANNEL_NAME_PUSH);
        builder.setContentTitle(mediaInfo.getTitle())
                .setContentText(mediaInfo.getBody())
                .setSmallIcon(R.drawable.push_small)
                .setTicker(mediaInfo.getBody());
        Intent intent = new Intent();
        final int eventTypeInt = mediaInfo.getType();
        String deviceId = mediaInfo.getDid();
        // DOORBELL and INNER_DOORBELL use the doorbell channel and the app's bundled ring sound;
        // every other type uses the push channel.
        if (eventTypeInt == DACDevice.DOORBELL.intValue() || eventTypeInt == DACDevice.INNER_DOORBELL.intValue()) {
                builder
                        .setChannelId(MEDIA_NOTIFICATION_CHANNEL_NAME_DOORBELL)
                        .setSound(Uri.parse("android.resource://"+mContext.getPackageName()+"/" + R.raw.doorbell_ring));
        }else{
            builder
                    .setChannelId(MEDIA_NOTIFICATION_CHANNEL_NAME_PUSH);
        }
        // The switch defaults to true, so a device with no stored setting opens AlarmMsgActivity.
        boolean switch1 = getInstance(mContext).getMotionSwitch(deviceId);
        if(switch1){
            intent.setClass(mContext, AlarmMsgActivity.class);
            intent.putExtra("deviceId", deviceId);
            intent.putExtra("eventType", eventTypeInt);
            intent.putExtra("from_push",true);
        }else {

            // With the switch off, types at or above MOTION and negative types open the splash
            // screen, except INNER_DOORBELL, which goes to live video like lower types.
            if ((eventTypeInt >= DACDevice.MOTION.intValue() || eventTypeInt < 0)&&eventTypeInt!=DACDevice.INNER_DOORBELL.intValue()) {
                intent.putExtra("active_launch",false);
                intent.setClass(mContext,SplashActivity.class);
            } else {
                // A stored pairing for the push's id replaces the device id; with no match the
                // push's own device id is used.
                String bindDid = getInstance(mContext).getPairDeviceId(deviceId, mediaInfo.getId());
                if (TextUtils.isEmpty(bindDid)) {
                    bindDid = deviceId;
                }
                intent.setClass(mContext, PushRealTimeVideoActivity.class);
                intent.putExtra("deviceId", bindDid);
            }
        }

        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        final PendingIntent contentIntent = PendingIntent.getActivity(mContext, NOTIFICATION_ID, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        builder.setContentIntent(contentIntent);
        // Auto-cancel removes the notification when it is tapped.
        builder.setAutoCancel(true);
        notificationManager.notify(NOTIFICATION_ID, builder.build());
        PreferenceStore.open(mContext, "file_common").putInt("notification_id", NOTIFICATION_ID);
    }

    /**
     * Reads the per-device flag from the "full_screen_alert" store, keyed by device id, with true
     * as the default.
     */
    public boolean getMotionSwitch(String did) {
        PreferenceStore spUtils = PreferenceStore.open(mContext, "full_screen_alert");
        return spUtils.getBoolean(did, true);
    }

    /**
     * Looks in the list stored under the device id in "sp_pair_info" and returns the device id of
     * the first entry whose ring id equals id.
     */
    public String getPairDeviceId( String did,long id) {
        PreferenceStore spUtils = PreferenceStore.open(mContext, "sp_pair_info");
        List<PairInfo> configs = spUtils.getList(did, PairInfo.class);
        if (configs.size() == 0) {
            // An empty list and a list with no match both give "", which callers treat as "use the
            // original device id".
            return "";
        } else {
            for (PairInfo pairInfo : configs) {
                if (pairInfo.getRingId() == id) {
                    return pairInfo.getDeviceId();
                }
            }
            return "";
        }
    }

    /**
     * Entry point for a received media push; isForGround chooses between opening a screen now and
     * posting a notification.
     */
    public void handlePushMessage(MediaPushBean data, boolean isForGround) {
            try {

                // 前台运行时直接在界面提示, 不用发送通知
                if (isForGround) {
                    MediaPushBean.MediaInfoBean mediaInfo = data.getMedia_info();
                    // An UNKNOWN type only brings the app forward, whatever its push mode.
                    if(mediaInfo.getType() == DACDevice.UNKNOWN.intValue()){
                        startSplashActivity();
                        return;
                    }
                    // gif 推送
                    if(mediaInfo.getPushmode() == PushType.PUSH_GIF.intValue()){
                           // Takes the click path, which opens the GIF screen instead of a
                           // notification.
                           showMediaPushContent(data);

                    }else{

                        int eventTypeInt = mediaInfo.getType();
                        String deviceId = mediaInfo.getDid();
                        // Types at or above MOTION open the app, except INNER_DOORBELL; unlike
                        // sendCommonNotification, a negative type falls through to live video
                        // here.
                        if (eventTypeInt >= DACDevice.MOTION.intValue()&&eventTypeInt!=DACDevice.INNER_DOORBELL.intValue()) {
                            startSplashActivity();
                            return;
                        }

                            String bindDid = getInstance(mContext).getPairDeviceId(deviceId, mediaInfo.getId());
                            if (TextUtils.isEmpty(bindDid)) {
                                bindDid = deviceId;
                            }

                            // 开启实时通话
                            Intent intent = new Intent(mContext, PushRealTimeVideoActivity.class);
                            // state 0 is passed only on this foreground path; the notification
                            // path to the same activity sets no state extra.
                            intent.putExtra("state", 0);
                            intent.putExtra("deviceId", bindDid);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            mContext.startActivity(intent);
                    }

                } else {
                    // Any exception on either path is printed and swallowed below, so a bad
                    // message does not reach the caller.
                    sendNotification(data);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
    }

    /**
     * Chooses how to surface the app from getTopTaskState: 0 starts the launch intent, 2 calls
     * bringAppToFront, and any other value restarts SplashActivity on top.
     */
    public void startSplashActivity() {
        if(SystemUtils.getTopTaskState(mContext,mContext.getPackageName())==0){
            Intent launchIntent = mContext.getPackageManager().getLaunchIntentForPackage(mContext.getPackageName());
            // RESET_TASK_IF_NEEDED with NEW_TASK starts the launcher entry as a fresh task or
            // resumes the existing one.
            launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
            mContext.startActivity(launchIntent);
        }else if(SystemUtils.getTopTaskState(mContext,mContext.getPackageName())==2){
            SystemUtils.bringAppToFront(mContext);
        }else {
            // CLEAR_TOP removes activities above an existing SplashActivity; active_launch false
            // is the same extra the notification path sets.
            Intent intent = new Intent(mContext, SplashActivity.class);
            intent.putExtra("active_launch",false);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_NEW_TASK);
            mContext.startActivity(intent);
        }
    }

   /**
    * Notification path: UNKNOWN types and non-GIF modes post a plain notification at once, while
    * GIF mode first fetches the GIF.
    */
   @org.androidannotations.annotations.Background
    void sendNotification(MediaPushBean data){
        // The type check comes before the mode check, so an UNKNOWN GIF push never downloads
        // anything.
        if(data.getMedia_info().getType() == DACDevice.UNKNOWN.intValue())
        {
            sendCommonNotification(data);
            return;
        }
        int mode = data.getMedia_info().getPushmode();
        // gif 图片推送
        if(mode == PushType.PUSH_GIF.intValue()){
            // false marks the notification path, so failures fall back to a plain notification.
            getGifImageUrl(data, false);
        }else{
            sendCommonNotification(data);
        }
    }

    /**
     * Foreground GIF path; true makes the download open GIFShowPushActivity instead of notifying.
     */
    @org.androidannotations.annotations.Background
    void showMediaPushContent(MediaPushBean data){
        getGifImageUrl(data, true );

    }

    // 判断事件类型是否属于DAC外设
    private boolean isDacType(int type) {
        // Each check is an inclusive range of DACDevice int values or a single value; the first
        // two cover sensor and controller types.
        if ((type >= DACDevice.REMOTE_CTRLER.intValue() && type <= DACDevice.SHUTTER_MOTOR.intValue())
                || type == DACDevice.GLASSBROKEN_SENSOR.intValue()) {
            return true;
        }
        // The DOORBELL range and CO_SENSOR are part of this second group.
        if ((type >= DACDevice.INFRARED_SENSOR.intValue() && type <= DACDevice.AIRFLOW_SENSOR.intValue())
                || (type >= DACDevice.MULTICTR.intValue() && type <= DACDevice.DOORBELL.intValue())
                || type == DACDevice.CO_SENSOR.intValue()) {
            return true;
        }
        // Types from MOTION up to INNER_LIGHT inclusive also count.
        if (type >= DACDevice.MOTION.intValue() && type <= DACDevice.INNER_LIGHT.intValue()) {
            return true;
        }
        // The two low-power alarm types are the last values accepted; every other value gives
        // false.
        return type == DACDevice.LOW_POWER_ALARM.intValue() || type == DACDevice.LOW_POWER_SHUTDOWN.intValue();
    }


    /**
     * Channel ids for the builders: push for general events, doorbell for the two doorbell types.
     */
    private static final String MEDIA_NOTIFICATION_CHANNEL_NAME_PUSH = "push";
    private static final String MEDIA_NOTIFICATION_CHANNEL_NAME_DOORBELL ="doorbell";
}

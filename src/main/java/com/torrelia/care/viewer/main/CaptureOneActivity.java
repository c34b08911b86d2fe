/*
 * Runs a camera QR scanner and turns each decoded string into an action, chosen by a flag
 * parameter in the text and by the qrcode_type extra the caller passed. Decoded text enters
 * through handleDecode, and codeStr then shares a device, opens a login, add-device or
 * owner-change screen, or adds a sensor through addDAC. The camera is rebuilt in onResume and
 * released in onPause, and it opens only once a preview surface exists, which hasSurface tracks.
 * Any parse exception or mode mismatch ends in the invalid-code dialog.
 */
package com.torrelia.care.viewer.main;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatDelegate;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.annotation.Marker;
import app.network.client.RetrofitClient;

import app.zxing.android.BeepManager;
import app.zxing.android.CaptureActivityHandler;
import app.zxing.android.InactivityTimer;
import app.zxing.camera.CameraManager;
import app.zxing.decode.FileUtil;
import app.zxing.decode.ImageDecodeThread;

import com.ixvevan.client.bean.DacInfo;
import com.ixvevan.client.bean.DacSetting;
import com.ixvevan.client.business.HMViewer;
import com.ixvevan.client.constant.DACSwitchStatus;
import com.ixvevan.client.internal.HmLog;
import com.torrelia.care.network.bean.ShareToGroupReq;
import com.torrelia.care.viewer.R;
import com.torrelia.care.viewer.add.ap.direct.ApDirectResetActivity;
import com.torrelia.care.viewer.add.qrcode.QRAddMainActivity;
import com.torrelia.care.viewer.device.PermissionUtil;
import com.torrelia.care.viewer.login.QRLoginActivity;
import com.torrelia.care.viewer.request.AddDacRequest;
import com.torrelia.care.zxing.bean.ZxingConfig;
import com.torrelia.care.zxing.view.ViewfinderView;
import com.torrelia.framwork.device.DeviceConfigCache;
import com.torrelia.framwork.event.StatusHolder;
import com.torrelia.framwork.util.DensityUtils;
import com.torrelia.framwork.util.NetworkUtil;

import java.io.IOException;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Marker
public class CaptureOneActivity extends BaseActivity implements SurfaceHolder.Callback, View.OnClickListener {
    private static final String TAG = "CaptureOneActivity";
    /**
     * Values of the qrcode_type extra read in onCreate; they decide which flags codeStr accepts
     * and whether the gallery button is shown.
     */
    public static final int QRCODE_TYPE_ADD_DEVICE = 1;
    public static final int QRCODE_TYPE_ADD_DAC = 2;
    /**
     * Keys matched against Message.arg1, not Message.what, in DecodeHandler.
     */
    private static final int MSG_DECODE_RESULT = 2000;
    private static final int MSG_INVALID_CODE = 1000;
    public static final int QRCODE_TYPE_SHARE_DEVICE = 3;

    static {
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    private CameraManager cameraManager;
    private SurfaceHolder surfaceHolder;
    private boolean hasSurface;
    ViewfinderView viewfinderView;
    private RelativeLayout scan_bottom_rl;
    private ViewGroup.MarginLayoutParams scan_bottom_params;
    public ZxingConfig config;
    private BeepManager beepManager;
    private InactivityTimer inactivityTimer;
    CaptureActivityHandler handler;
    private int mDisplayWidth;
    private String deviceId;
    private int mQrCodeType;
    DecodeHandler mUIhandler;
    private TextView image_qrcode_tv;
    private String[] permission = {Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /**
     * Resets the inactivity timer and beeps before dispatching the text to codeStr.
     */
    public void handleDecode(String result) {
        HmLog.i("Code_rawResult", "rawResult = " + result);
        inactivityTimer.onActivity();
        beepManager.playBeepSoundAndVibrate();
        codeStr(result);
    }

    /**
     * 根据二维码内容中的flag分别进行如下处理：
     * 50：扫码登录；
     * 20：分享设备；
     * 10：添加外接设备；
     * 2：扫描二维码添加设备；
     * 1：AP热点添加；
     * 30：用户转移；
     * 无flag时按type和id添加外接设备。
     *
     * @param msg 二维码内容
     */

    private void codeStr(final String msg) {
        // Most branches close this progress dialog, either directly or through
        // showInvalidCodeView; on the share path it stays open while the server request runs.
        progressDialogs();
        // msgTmp is the copy that may have its flag stripped, while msg keeps the raw text for the
        // flag test.
        String msgTmp = msg;
        inactivityTimer.onActivity();
        beepManager.playBeepSoundAndVibrate();
        HmLog.i(TAG, "QR code = " + msg);
        try {
            if (msg.contains("flag=")) {
                // Takes everything after the first "flag=", so the switch matches only when the
                // flag ends the string: "...?a=1&flag=20" gives "20", but "...?flag=20&a=1" gives
                // "20&a=1" and falls to default; nothing after "flag=" throws an index exception
                // that is caught below.
                String flag = msg.split("flag=")[1];
                Log.i(TAG, "handleDecode: flag:" + flag);
                switch (flag) {
                    case "20"://分享设备
                        // Sharing is accepted only in the add-device and share modes; the
                        // add-sensor mode gets the invalid-code dialog.
                        if (mQrCodeType == QRCODE_TYPE_ADD_DEVICE || mQrCodeType == QRCODE_TYPE_SHARE_DEVICE) {
                            if (msgTmp.contains("?flag=20")) {
                                msgTmp = msgTmp.replace("?flag=20", "");
                            } else if (msgTmp.contains("&flag=20")) {
                                msgTmp = msgTmp.replace("&flag=20", "");
                            }
                            // A value of -1 means no network. This branch closes the progress
                            // dialog and returns.
                            if (NetworkUtil.getNetworkType(this) == NetworkUtil.TYPE_NONE) {
                                dismissDialog();
                                showToast(getString(R.string.warnning_request_failed));
                                return;
                            }
                            // The share is done on the server for the current user's id, and the
                            // result arrives in ShareToGroupCallback.
                            RetrofitClient.getInstance().createService()
                                    .shareToGroup(msgTmp, new ShareToGroupReq(HMViewer.getInstance().getHmViewerUser().getUsrId()))
                                    .enqueue(new ShareToGroupCallback(this));
                        } else {
                            showInvalidCodeView();
                        }
                        break;
                    case "50"://扫码登录
                        dismissDialog();
                        // Reads from just past "auth=" up to the next "&", e.g.
                        // "x?auth=abc&flag=50" gives "abc"; if "auth=" is absent, indexOf returns
                        // -1 and the substring starts at index 4.
                        String authUrl = msgTmp.substring(msgTmp.indexOf("auth=") + 5).split("&")[0];
                        Intent loginIntent = new Intent(CaptureOneActivity.this, QRLoginActivity.class);
                        loginIntent.putExtra("qr_login_url", authUrl);
                        startActivity(loginIntent);
                        break;
                    case "10"://添加外接设备
                        if (mQrCodeType == QRCODE_TYPE_ADD_DAC) {
                            // Both values are hex text: "dacid=1A&dactype=0F&flag=10" parses to
                            // dacId 26 and dacType 15; a non-hex value throws
                            // NumberFormatException, which the catch below handles.
                            long dacId = Long.parseLong(msgTmp.substring(msgTmp.indexOf("dacid=") + 6).split("&")[0], 16);
                            int dacType = Integer.parseInt(msgTmp.substring(msgTmp.indexOf("dactype=") + 8).split("&")[0], 16);
                            Log.i(TAG, "handleDecode dacId:" + dacId + ",dacType:" + dacType);
                            addDAC(deviceId, dacType, dacId);
                        } else {
                            showInvalidCodeView();
                        }
                        break;
                    case "1"://AP热点添加
                        if (mQrCodeType == QRCODE_TYPE_ADD_DEVICE || mQrCodeType == QRCODE_TYPE_SHARE_DEVICE) {
                            Intent intent = new Intent(CaptureOneActivity.this, ApDirectResetActivity.class);
                            startActivity(intent);
                        } else {
                            showInvalidCodeView();
                        }
                        break;
                    case "2"://扫描二维码添加设备
                        if (mQrCodeType == QRCODE_TYPE_ADD_DEVICE || mQrCodeType == QRCODE_TYPE_SHARE_DEVICE) {
                            Intent intent = new Intent(CaptureOneActivity.this, QRAddMainActivity.class);
                            intent.putExtra("qr_setwifi", false);
                            intent.putExtra("device_type", "wifi_device");
                            dismissDialog();
                            startActivity(intent);
                        } else {
                            showInvalidCodeView();
                        }
                        break;
                    case "30"://用户的转移
                    	if (mQrCodeType == QRCODE_TYPE_ADD_DEVICE || mQrCodeType == QRCODE_TYPE_SHARE_DEVICE) {
                            Intent intent = new Intent(CaptureOneActivity.this, HumanOwnerChangeActivity.class);
                            // Only the share branch strips the flag, so the URL passed here still
                            // carries its flag=30 parameter.
                            intent.putExtra("qr_human_owner_change_url",msgTmp);
                            dismissDialog();
                            startActivity(intent);
                        } else {
                            showInvalidCodeView();
                        }
                    	break;
                    default:
                        showInvalidCodeView();
                        break;
                }
            } else {
                // Without a flag, only the add-sensor mode parses the form that uses "type=" and
                // "id="; every other mode shows the invalid-code dialog.
                if (mQrCodeType == QRCODE_TYPE_ADD_DAC) {
                    if (msgTmp.contains("type=") && msgTmp.contains("id=")) {
                        // type ends at ';' and id at a double quote, both in hex; the id starts
                        // four characters after "id=": for type=0A;id="1F", dacType is 10 and
                        // dacId is 31.
                        int dacType = Integer.parseInt(msgTmp.substring(msgTmp.indexOf("type=") + 5).split(";")[0], 16);
                        long dacId = Long.parseLong(msgTmp.substring(msgTmp.indexOf("id=") + 4).split("\"")[0], 16);
                        Log.i(TAG, "handleDecode dacType:" + dacType+",dacId:"+dacId);
                        addDAC(deviceId, dacType, dacId);
                    } else {
                        showInvalidCodeView();
                    }
                } else {
                    showInvalidCodeView();
                }
            }
        } catch (Exception e) {
            // Any exception from string slicing, number parsing or building the share request
            // lands here and is reported as an invalid code.
            HmLog.i(TAG, "scan QR code exceotion: " + e.toString());
            showInvalidCodeView();
        }
    }


    /**
     * Rejects a sensor whose id and type pair already appears in the cached config for this device
     * and shows the already-exists dialog; otherwise it sends an AddDacRequest, and AddDacCallback
     * receives the result.
     */
    public void addDAC(String deivceId, int dactype, long dacid) {
        List<DacInfo> dacinfolist = DeviceConfigCache.getInstance().getDeviceConfig(deivceId).getDacInfoList();
        // A null or empty list skips the duplicate scan.
        if (dacinfolist != null && dacinfolist.size() > 0) {
            for (int i = 0; i < dacinfolist.size(); i++) {
                DacInfo oneDac = dacinfolist.get(i);
                // Both id and type must match, so the same id with a different type is still
                // added.
                if (oneDac.getDacId() == dacid && oneDac.getDacType() == dactype) {
                    dismissDialog();
                    openAddDACFailDialog(R.string.add_sensor_already_exist_error);
                    return;
                }
            }
        }

        progressDialogs();
        DacSetting dacsetting = new DacSetting();
        // New sensors are registered switched on.
        dacsetting.setOpenFlag(DACSwitchStatus.OPEN.intValue());
        AddDacRequest request = new AddDacRequest(this, deivceId, dactype, dacid, dacsetting);
        request.request(new AddDacCallback(this, deivceId, dacid, dactype));
    }

    public CameraManager getCameraManager() {
        return cameraManager;
    }

    /**
     * Returns null before the camera has opened and after onPause, because handler is cleared in
     * onResume and onPause and set only in initCamera.
     */
    public Handler getHandler() {
        return handler;
    }

    public ViewfinderView getViewfinderView() {
        return viewfinderView;
    }

    public void drawViewfinder() {
        viewfinderView.drawViewfinder();
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // Opens the camera only on the first creation, since onResume opens it directly when a
        // surface already exists.
        if (!hasSurface) {
            hasSurface = true;
            initCamera(holder);
        }
    }

    /**
     * Opens the camera on the surface and creates the CaptureActivityHandler at most once; an
     * already open driver returns early, and an IOException or RuntimeException is logged and
     * shown as a toast, leaving handler unset.
     */
    private void initCamera(SurfaceHolder surfaceHolder) {
        if (surfaceHolder == null) {
            throw new IllegalStateException("No SurfaceHolder provided");
        }
        if (cameraManager.isOpen()) {
            return;
        }
        try {
            cameraManager.openDriver(surfaceHolder);
            if (handler == null) {
                handler = new CaptureActivityHandler(this, cameraManager);
            }
        } catch (IOException e) {
            Log.w(TAG, e);
            showToast(R.string.auth_album_permission);
        } catch (RuntimeException e) {
            Log.w(TAG, "Unexpected error initializing camera", e);
            showToast(R.string.auth_album_permission);
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Android requires window features to be requested before the content view is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        CameraManager.init(getApplication());
        // getExtras() is used without a null check, so the launching intent is expected to carry
        // extras; a missing zxingConfig falls back to defaults.
        config = (ZxingConfig) getIntent().getExtras().get("zxingConfig");
        if (config == null) {
            config = new ZxingConfig();
        }
        // Stays false while the scanner is open; onDestroy sets it back to true.
        CareViewerApplication.needChangeNetStatus = false;
        setContentView(R.layout.activity_capture_one);
        viewfinderView = (ViewfinderView)findViewById(R.id.viewfinder_view);
        scan_bottom_rl = (RelativeLayout) findViewById(R.id.scan_bottom_rl);
        image_qrcode_tv = (TextView) findViewById(R.id.image_qrcode_tv);
        deviceId = getIntent().getStringExtra("deviceId");
        // The default 0 matches no mode constant, so every flag except 50 (login) leads to the
        // invalid-code dialog, and the gallery button stays hidden.
        mQrCodeType = getIntent().getIntExtra("qrcode_type", 0);
        initView();
        hasSurface = false;
        inactivityTimer = new InactivityTimer(this);
        beepManager = new BeepManager(this);
        beepManager.setPlayBeep(config.isPlayBeep());
        beepManager.setShake(config.isShake());
        mUIhandler = new DecodeHandler(this);
    }

    /**
     * Runs on the main thread's looper because it is created in onCreate, and calls the activity
     * according to arg1; other arg1 values are ignored.
     */
    static class DecodeHandler extends Handler {
        private final CaptureOneActivity activity;

        public DecodeHandler(CaptureOneActivity activity) {
            this.activity = activity;
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.arg1) {
                case MSG_INVALID_CODE:
                    activity.showInvalidCodeView();
                    break;
                case MSG_DECODE_RESULT:
                    String resultString = (String) msg.obj;
                    activity.handleDecode(resultString);
                    break;
            }
        }
    }

    private void initView() {
        DensityUtils.setStatusBarMode(this, true);
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        mDisplayWidth = dm.widthPixels;
        findViewById(R.id.option_layout).setOnClickListener(this);
        scan_bottom_params = (ViewGroup.MarginLayoutParams) scan_bottom_rl.getLayoutParams();
        // Places the bottom panel below an area of 9/16 of the screen width plus 37dp: on a
        // 1080-px-wide screen the margin is 607 px plus 37dp converted to pixels.
        scan_bottom_params.topMargin = mDisplayWidth * 9 / 16 + DensityUtils.dp2px(this, 37.0F);
        scan_bottom_rl.setLayoutParams(scan_bottom_params);
        if (mQrCodeType == QRCODE_TYPE_ADD_DEVICE || mQrCodeType == QRCODE_TYPE_SHARE_DEVICE) {
            image_qrcode_tv.setVisibility(View.VISIBLE);
            image_qrcode_tv.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.option_layout:
                finish();
                break;
            case R.id.image_qrcode_tv:
                // Opening the image picker needs write external storage permission; without it a
                // toast is shown and the permission is requested with code 1000.
                if (PermissionUtil.hasPermissions(this, permission)) {
                    Intent innerIntent = new Intent();
                    innerIntent.setAction(Intent.ACTION_GET_CONTENT);
                    innerIntent.setType("image/*");
                    // Request code 10 is the one that onActivityResult checks.
                    startActivityForResult(innerIntent, 10);
                } else {
                    showToast(R.string.auth_album_permission);
                    PermissionUtil.requestPermissions(this, permission, 1000);
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The selected image is decoded off the main thread. The result returns through
        // CaptureDecodeListener.
        if (requestCode == 10 && resultCode == RESULT_OK) {
            Uri uri = data.getData();
            // FileUtil turns the content Uri into a file path for the decoder thread.
            String path = FileUtil.getPath(this, uri);
            new ImageDecodeThread(path, new CaptureDecodeListener(this)).start();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        CareViewerApplication.needChangeNetStatus = true;
        // Stops the inactivity timer and closes any open dialog so it does not outlive the window.
        inactivityTimer.shutdown();
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(StatusHolder statusHolder) {
        // Status 1063 closes the scanner; every StatusHolder event reaches both this method and
        // onsetDACEvent.
        if (statusHolder.getStatus() == 1063) {
            finish();
        }
    }

    @Override
    protected void onPause() {
        // The decode handler is stopped and dropped before the camera driver closes, and onResume
        // builds a new one.
        if (handler != null) {
            handler.quitSynchronously();
            handler = null;
            HmLog.i(TAG, "onPause set handler null");
        }
        inactivityTimer.onPause();
        beepManager.close();
        cameraManager.closeDriver();
        // With no surface, the callback added in onResume is removed so a later surfaceCreated
        // cannot open the camera while paused.
        if (!hasSurface) {
            surfaceHolder.removeCallback(this);
        }
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A fresh CameraManager each resume pairs with closeDriver in onPause.
        cameraManager = new CameraManager(getApplication());
        handler = null;
        SurfaceView surfaceView = (SurfaceView) findViewById(R.id.preview_view);
        surfaceHolder = surfaceView.getHolder();
        // If the surface survived the pause, the camera opens now; otherwise surfaceCreated opens
        // it.
        if (hasSurface) {
            initCamera(surfaceHolder);
        } else {
            surfaceHolder.addCallback(this);
        }
        beepManager.updatePrefs();
        inactivityTimer.onResume();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Makes the next onResume wait for surfaceCreated before opening the camera.
        hasSurface = false;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onsetDACEvent(StatusHolder statusHolder) {
        // Status 1008 also closes the scanner.
        if (statusHolder.getStatus() == 1008) {
            finish();
        }
    }

    final void openAddDACFailDialog(int msgId) {
        Log.i(TAG, "openAddDACFailDialog: ");
        // Shows the string resource in an alert whose button is handled by
        // CaptureRetryClickListener.
        showAlertDialog(getString(msgId), new CaptureRetryClickListener(this));
    }

    final void showErrorDialog() {
        final AlertDialog dialog = new AlertDialog.Builder(this).create();
        View view = getLayoutInflater().inflate(R.layout.error_dialog_layout, null);
        // The OK button is given both this activity and the dialog it belongs to.
        view.findViewById(R.id.ok_btn).setOnClickListener(new DialogDismissClickListener(this, dialog));
        dialog.setView(view);
        dialog.show();
    }

    private void showInvalidCodeView() {
        dismissDialog();
        viewfinderView.setInvalidResult(true);
        // The alert is skipped while finishing, so no dialog is attached to a closing window; the
        // viewfinder is still marked invalid.
        if (isFinishing())
            return;
        showAlertDialog(getString(R.string.qr_invalid), new CaptureCancelClickListener(this));
    }
}

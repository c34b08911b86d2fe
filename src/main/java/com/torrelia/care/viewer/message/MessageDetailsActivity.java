/*
 * Shows one event: device name and id, creation time and an image, plus a button that opens the
 * event in the timeline. onCreate reads the event, the AP-mode flag and the device id from the
 * intent, then lays out the views and requests the image. In AP mode ImageLoader fills the image
 * view directly. Otherwise a cloud image request is made with this activity as callback.
 * onGetCloudImage matches the reply by request id, splits the downloaded file into Bitmaps in
 * imageList and posts message 1000 to a main-thread handler, and onDestroy removes that message.
 */
package com.torrelia.care.viewer.message;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixvevan.client.bean.Event;
import com.ixvevan.client.callback.GetCloudImageCallback;
import com.ixvevan.client.constant.HmError;
import com.ixvevan.client.internal.HmLog;
import com.torrelia.care.viewer.R;
import com.torrelia.care.viewer.analytics.ImageRequestManager;
import com.torrelia.care.viewer.cloud.CloudBuyActivity_;
import com.torrelia.care.viewer.device.FileUtil;
import com.torrelia.care.viewer.glide.ImageLoader;
import com.torrelia.care.viewer.main.BaseActivity;
import com.torrelia.care.viewer.timeLine.TimeLineActivity_;
import com.torrelia.framwork.device2.ChargeHelper;
import com.torrelia.framwork.device2.DeviceManager;
import com.torrelia.framwork.util.DensityUtils;
import com.torrelia.framwork.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class MessageDetailsActivity extends BaseActivity implements
        GetCloudImageCallback {
    private TextView device_name_tv;
    private TextView device_id_tv;
    private TextView event_createtime_tv;
    ImageView event_image_iv;
    private ViewGroup.LayoutParams event_image_params;
    private Button view_event_btn;
    private Event mEvent;
    private String mDeviceId;
    /**
     * Id returned by the cloud image request; onGetCloudImage ignores replies that carry any other
     * id.
     */
    private int mRequestId;
    private boolean apMode;

    /**
     * Reads apMode, mDeviceId and mEvent, so it must run after onCreate sets them; outside AP mode
     * the result arrives later through onGetCloudImage.
     */
    private void getEventImage() {
        if (apMode) {
            ImageLoader.getInstance().loadRecordImage(this, mDeviceId, mEvent.getLocalEid(), mEvent.getCloudEid(), event_image_iv, R.mipmap.demo_video_thumbnail);
        } else {
            mRequestId = ImageRequestManager.getInstance().requestCloudImage(mDeviceId, mEvent.getCloudImageFileId(), this);
        }
    }

    private void initView() {
        device_name_tv = (TextView) findViewById(R.id.device_name_tv);
        device_id_tv = (TextView) findViewById(R.id.device_id_tv);
        event_createtime_tv = (TextView) findViewById(R.id.event_createtime_tv);
        event_image_iv = (ImageView) findViewById(R.id.event_image_iv);
        event_image_params = event_image_iv.getLayoutParams();
        DisplayMetrics outMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
        // The image spans the screen width less 24 dp at a 16:9 ratio: on a 1080-pixel-wide screen
        // where 24 dp is 72 pixels, the width is 1008 and the height 1008 * 9 / 16 = 567.
        event_image_params.width = outMetrics.widthPixels - DensityUtils.dp2px(MessageDetailsActivity.this, 24.0F);
        event_image_params.height = event_image_params.width * 9 / 16;
        event_image_iv.setLayoutParams(event_image_params);
        view_event_btn = (Button) findViewById(R.id.view_event_btn);
        view_event_btn.setOnClickListener(this);
        if (apMode) {
            view_event_btn.setText(R.string.message_details_review_streamer_video_tips);
        } else {
            view_event_btn.setText(R.string.message_details_review_cloud_video_tips);
        }
        // Without an event the three labels keep the text from the layout.
        if (mEvent != null) {
            String deviceName = DeviceManager.getInstance().getDeviceName2(
                    mDeviceId);
            device_name_tv.setText(TextUtils.isEmpty(deviceName) ? getResources().getString(R.string.default_new_device_name) : deviceName);
            device_id_tv.setText(mDeviceId);
            event_createtime_tv.setText(mEvent.getCreateTime());
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        // AP mode opens the timeline in mode 1002 at the event's creation time. Otherwise mode
        // 1003, which also carries the device's group id, needs an effective package or a valid
        // time cache. Without either, the same intent is retargeted to CloudBuyActivity_ with only
        // the device id.
        if (id == R.id.view_event_btn) {
            Intent intent = new Intent(MessageDetailsActivity.this, TimeLineActivity_.class);
            if (apMode) {
                intent.putExtra("deviceId", mDeviceId);
                intent.putExtra("device_name", DeviceManager.getInstance().getDeviceName2(mDeviceId));
                intent.putExtra("time_line_mode", 1002);
                intent.putExtra("given_time", mEvent.getCreateTime());
                intent.putExtra("isfisheyecamera", DeviceManager.getInstance().isPanoramicLens(mDeviceId));
            } else {

                if (ChargeHelper.getInstance().hasEffectivePackage(mDeviceId) || ChargeHelper.getInstance().isTimeCacheValid(MessageDetailsActivity.this, mDeviceId)) {
                    intent.putExtra("groupId", DeviceManager.getInstance().getGroupIdByDevice(mDeviceId));
                    intent.putExtra("deviceId", mDeviceId);
                    intent.putExtra("device_name", DeviceManager.getInstance().getDeviceName2(mDeviceId));
                    intent.putExtra("time_line_mode", 1003);
                    intent.putExtra("given_time", mEvent.getCreateTime());
                    intent.putExtra("isfisheyecamera", DeviceManager.getInstance().isPanoramicLens(mDeviceId));
                } else {
                    intent.setClass(MessageDetailsActivity.this, CloudBuyActivity_.class);
                    intent.putExtra("deviceId", mDeviceId);
                }
            }
            startActivity(intent);
        }
    }


    /**
     * Filled by onGetCloudImage with one entry per record in the downloaded file and cleared at
     * the start of each parse.
     */
    List<Bitmap> imageList = new ArrayList<Bitmap>();
    int imageIndex;
    /**
     * Bound to the main looper, so message 1000 posted from the cloud callback is handled on the
     * UI thread whichever thread delivers the callback.
     */
    Handler handler = new SlideshowHandler(this, Looper.getMainLooper());

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // A window feature has to be requested before the content view is set, or the custom title
        // cannot be applied.
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.message_details_layout);
        customTitleBar(R.layout.custom_title_bar_main,
                R.string.alarm_motion_detect_label, R.string.back_nav_item, 0,
                2);
        mEvent = (Event) getIntent().getSerializableExtra("intent_event_bean");
        apMode = getIntent().getBooleanExtra("ap_mode", false);
        String deviceId = getIntent().getStringExtra("deviceId");
        // Outside AP mode the device id is taken from the event, so the event extra is then
        // required; the deviceId extra is used only in AP mode.
        if (apMode) {
            mDeviceId = deviceId;
        } else {
            mDeviceId = mEvent.getDeviceId();
        }

        // Both calls read apMode and mDeviceId, so they come after the extras are read.
        initView();
        getEventImage();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops a pending message 1000 so it is not handled after the screen is destroyed.
        handler.removeMessages(1000);
    }

    @Override
    public void onGetCloudImage(int requestId, String filename, HmError hmError) {
        if (mRequestId == requestId) {
            // The error is only logged; an empty filename or an empty file leaves imageList
            // untouched and posts nothing.
            HmLog.i(TAG, "onGetCloudImage: filename:" + filename + ",hmError:" + hmError);

            try {
                if (!TextUtils.isEmpty(filename)) {
                    byte[] bytes = FileUtil.readFileWithLock(filename);
                    if (bytes != null && bytes.length > 0) {
                        imageList.clear();
                        // A file too short for the header plus one size field returns with
                        // imageList already cleared and no message posted.
                        if (bytes.length < 8) {
                            return;
                        }
                        // After a 4-byte header, each image is stored as a 4-byte size followed by its data
                        int offset = 4;
                        byte[] intBytes;
                        int imageSize = 0;
                        byte[] imageBytes;

                        // For a 108-byte file holding one 100-byte image: offset 4 leaves 104
                        // bytes, the size 100 fits in 108 - 4 - 4 = 100, the data is copied from
                        // offset 8, offset becomes 108 and the loop ends.
                        while (bytes.length - offset >= 4) {
                            intBytes = new byte[4];
                            System.arraycopy(bytes, offset, intBytes, 0, intBytes.length);
                            imageSize = StringUtils.bytesToInt(intBytes);
                            Log.i(TAG, "onGetCloudImage: imageSize:" + imageSize);
                            // A zero, negative or oversized size stops parsing and keeps the
                            // images read so far. BitmapFactory returns null for data it cannot
                            // decode, and that null is still added to the list.
                            if (imageSize > 0 && imageSize <= bytes.length - offset - 4) {
                                imageBytes = new byte[imageSize];
                                offset += 4;
                                System.arraycopy(bytes, offset, imageBytes, 0, imageBytes.length);
                                Bitmap image = BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.length);
                                imageList.add(image);
                                offset += imageSize;
                            } else {
                                break;
                            }
                        }
                        // Posted once after parsing, even when no image was read.
                        handler.sendEmptyMessage(1000);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                handler.sendEmptyMessage(1000);
            }
        }
    }
}

/*
 * Routes image replies from the HMViewer SDK back to the caller that made each request. The shared
 * instance registers itself as the SDK's image and cloud image callback. Each request method
 * starts an SDK request and stores the caller's callback under the returned request id. The
 * matching onGet... method then looks the callback up, calls it once and removes it. Replies with
 * no stored callback are ignored.
 */
package com.torrelia.care.viewer.analytics;

import com.ixvevan.client.business.HMViewer;
import com.ixvevan.client.business.HMViewerMedia;
import com.ixvevan.client.callback.GetCloudImageCallback;
import com.ixvevan.client.callback.GetImageCallback;
import com.ixvevan.client.constant.HmError;
import com.ixvevan.client.constant.PictureType;

import java.util.HashMap;
import java.util.Map;

public class ImageRequestManager implements GetImageCallback, GetCloudImageCallback {

    private static ImageRequestManager instance;
    /**
     * Plain and cloud requests keep separate maps, so the same id appearing in both does not
     * collide.
     */
    private Map<Integer, GetImageCallback> imageCallbacks=new HashMap<Integer, GetImageCallback>();
    private Map<Integer, GetCloudImageCallback> cloudImageCallbacks=new HashMap<Integer, GetCloudImageCallback>();
    private HMViewerMedia viewerMedia;

    /**
     * Registration with the SDK happens here, so replies reach this object once it has been
     * constructed.
     */
    public ImageRequestManager() {
        viewerMedia=HMViewer.getInstance().getHmViewerMedia();
        HMViewer.getInstance().setGetImageCallback(this);
        HMViewer.getInstance().setGetCloudImageCallback(this);
    }

    /**
     * The second null test inside the lock stops two threads that both saw null from each creating
     * an instance.
     */
    public static ImageRequestManager getInstance() {
        if (instance==null) {
            synchronized (com.bumptech.glide.Glide.class) {
                if (instance==null) {
                    instance=new ImageRequestManager();
                }
            }
        }
        return instance;
    }

    @Override
    public void onGetCloudImage(int i, String filename, HmError hmError) {

        GetCloudImageCallback callback=cloudImageCallbacks.get(i);
        if (callback==null) {
            return;
        }
        callback.onGetCloudImage(i, filename,hmError);
        // Removed after the callback returns, so a later reply with the same id finds no entry and
        // is ignored.
        cloudImageCallbacks.remove(i);

    }

    @Override
    public void onGetImage(int i, byte[] bytes, HmError hmError) {
        GetImageCallback callback=imageCallbacks.get(i);
        if (callback==null) {
            return;
        }
        callback.onGetImage(i, bytes, hmError);
        imageCallbacks.remove(i);
    }

    public int requestLiveStreamImage(String deviceId, GetImageCallback callback) {
        // Asks for a NORMAL picture of the device's live stream through the SDK's media object.
        int imageReqID=HMViewer.getInstance().getHmViewerMedia().getLiveStreamImage(deviceId, 0, PictureType.NORMAL);
        // The id exists only once the SDK call returns, so the callback is stored afterwards under
        // that id.
        imageCallbacks.put(imageReqID, callback);
        return imageReqID;
    }

    public int requestRecordImage(String deviceId, String localEid, String cloudEid, GetImageCallback callback) {
        int imageReqID=viewerMedia.getRecordEventImage(deviceId, localEid, cloudEid);
        imageCallbacks.put(imageReqID, callback);
        return imageReqID;
    }

    public int requestCloudImage(String deviceId,String cloudEid,GetCloudImageCallback callback) {
        int imageReqID=viewerMedia.getCloudEventImage(deviceId, cloudEid);
        cloudImageCallbacks.put(imageReqID, callback);
        return imageReqID;
    }
}

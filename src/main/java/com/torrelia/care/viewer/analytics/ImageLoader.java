package com.torrelia.care.viewer.analytics;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.util.LruCache;
import android.text.TextUtils;
import android.widget.ImageView;

import com.ixvevan.client.callback.GetImageCallback;
import com.ixvevan.client.constant.HmError;
import com.ixvevan.client.internal.HmLog;
import com.torrelia.care.viewer.device.FileUtil;
import com.torrelia.framwork.device2.DeviceManager;
import com.torrelia.framwork.util.StorageHelper;
import com.torrelia.framwork.util.StringUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.locks.ReentrantReadWriteLock;

/**
 * Process-wide loader. It looks in memory first, then in JPEG files on external storage, then asks
 * the device for a fresh image. Device requests come back through onGetImage, matched by request
 * id.
 */
public class ImageLoader implements GetImageCallback {
    private static ImageLoader instance;
    private final String tag;
    private final BitmapFactory.Options options;
    private File imageDir;
    private LruCache<String, Bitmap> memoryCache;
    private Map<Integer, String> requestMap;
    private Map<String, ImageView> imageViewMap;
    private ReentrantReadWriteLock lock;
    FileOutputStream outputStream;
    private boolean refreshRequested;
    Handler mainHandler;

    private ImageLoader() {
        this.tag = ImageLoader.class.getSimpleName();
        this.options = new BitmapFactory.Options();
        this.requestMap = new HashMap<>();
        this.imageViewMap = new HashMap<>();
        this.lock = new ReentrantReadWriteLock();
        this.outputStream = null;
        this.mainHandler = new Handler(Looper.getMainLooper());
        BitmapFactory.Options options = this.options;
        options.inJustDecodeBounds = false;
        options.inSampleSize = 1;
        this.imageDir = FileUtil.getExternalDir("Care/app_files/image");
        // The cache gets one eighth of the maximum heap in KB, matching the kilobyte sizing in
        // BitmapCache. For example, a 256 MB heap gives 32768 KB.
        int maxMemory = (int) (Runtime.getRuntime().maxMemory() / 1024);
        if (this.memoryCache == null) {
            this.memoryCache = new BitmapCache(this, maxMemory / 8);
        }
    }

    public static ImageLoader getInstance() {
        if (instance == null) {
            instance = new ImageLoader();
        }
        return instance;
    }

    public void loadScaledImage(String str, ImageView imageView, int i, int i2) {
        Bitmap bitmap = null;
        try {
            if (this.memoryCache != null) {
                bitmap = this.memoryCache.get(str);
            }
            if (bitmap == null) {
                // loadFromDisk also sets the unscaled bitmap on the view. The scaled one then
                // replaces it.
                bitmap = loadFromDisk(imageView, str);
            }
            if (bitmap != null) {
                Bitmap scaled = StringUtils.scaleBitmap(bitmap, i, i2);
                if (scaled != null) {
                    imageView.setImageBitmap(scaled);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } catch (OutOfMemoryError e2) {
            e2.printStackTrace();
        }
    }

    public void refreshImage(String str) {
        // This flag makes onGetImage skip updating the view, but the cache and disk are still
        // refreshed. getImageFromIPC resets the flag only when the device is online.
        this.refreshRequested = true;
        getImageFromIPC(str);
    }

    @Override
    public void onGetImage(int i, byte[] bArr, HmError hmError) {
        // Empty data and unknown request ids are ignored, and the error argument is not checked.
        if (bArr != null && bArr.length != 0) {
            Map<Integer, String> map = this.requestMap;
            if (map != null) {
                if (map.containsKey(i)) {
                    HmLog.i(this.tag, "onGetImage: requestId:" + i + ",data.length:" + bArr.length);
                    try {
                        String str = this.requestMap.get(i);
                        ImageView imageView = this.imageViewMap.get(str);
                        // The id is removed before decoding, so each request is handled at most
                        // once even if decoding fails.
                        this.requestMap.remove(Integer.valueOf(i));
                        Bitmap decodeByteArray = BitmapFactory.decodeByteArray(bArr, 0, bArr.length, this.options);
                        if (decodeByteArray != null) {
                            if (DeviceManager.getInstance().isPanoramicLens(str)) {
                                decodeByteArray = StringUtils.processPanoramicBitmap(decodeByteArray);
                            }
                            if (imageView != null && !this.refreshRequested) {
                                this.mainHandler.post(new ImageSetTask(this, imageView, decodeByteArray));
                            }
                            if (this.memoryCache != null) {
                                this.memoryCache.put(str, decodeByteArray);
                            }
                            saveToDisk(str, decodeByteArray);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    public void release() {
        try {
            clearMemoryCache();
            // Clearing the instance lets the next getInstance build a new loader with empty
            // request and view maps.
            instance = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The write lock keeps disk reads from seeing a half-written file. Any existing file is
     * overwritten.
     */
    private void saveToDisk(String str, Bitmap bitmap) {
        this.lock.writeLock().lock();
        try {
            if (StorageHelper.getInstance().isSdCardMounted()) {
                File file = new File(this.imageDir, str + ".jpg");
                if (!file.exists()) {
                    file.createNewFile();
                }
                this.outputStream = new FileOutputStream(file);
                // Quality 100 with JPEG is lossy but at the highest quality setting.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, this.outputStream);
                this.outputStream.flush();
                if (this.outputStream != null) {
                    this.outputStream.close();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            this.lock.writeLock().unlock();
        }
    }

    public void showImage(String str, ImageView imageView) {
        Bitmap bitmap = null;
        // The view is recorded before the tag check, so later device replies for this key update
        // this view.
        this.imageViewMap.put(str, imageView);
        if (this.memoryCache != null) {
            // The cache lookup uses the view's tag, not the key. The bitmap is only used when the
            // tag equals the key, so the two lookups match.
            bitmap = this.memoryCache.get((String) imageView.getTag());
        }
        if (imageView != null && imageView.getTag().equals(str)) {
            if (bitmap != null) {
                imageView.setImageBitmap(bitmap);
            } else {
                loadFromDisk(imageView, str);
                // The disk copy is shown right away while a fresh image is requested from the
                // device.
                getImageFromIPC(str);
            }
        }
    }

    public void getImageFromIPC(String str) {
        if (DeviceManager.getInstance().isDeviceOnline(str)) {
            this.refreshRequested = false;
            int requestId = ImageRequestManager.getInstance().requestLiveStreamImage(str, this);
            HmLog.i(this.tag, "getImageFromIPC: deviceId:" + str + ",requestId:" + requestId);
            // Offline devices leave no pending entry, so nothing replaces the disk image.
            this.requestMap.put(requestId, str);
        }
    }

    public void onImageReady(String str, Bitmap bitmap) {
        ImageView imageView = this.imageViewMap.get(str);
        if (imageView != null) {
            imageView.setImageBitmap(bitmap);
        }
        if (this.memoryCache != null) {
            this.memoryCache.put(str, bitmap);
        }
        saveToDisk(str, bitmap);
    }

    public void clearMemoryCache() {
        if (this.memoryCache != null && this.memoryCache.size() > 0) {
            this.memoryCache.evictAll();
        }
    }

    private Bitmap loadFromDisk(ImageView imageView, String str) {
        Bitmap bitmap;
        try {
            this.lock.readLock().lock();
            // An unmounted card or an empty key returns null without touching the cache.
            if (!StorageHelper.getInstance().isSdCardMounted() || TextUtils.isEmpty(str)) {
                return null;
            }
            bitmap = BitmapFactory.decodeFile(this.imageDir + "/" + str + ".jpg", this.options);
            if (bitmap == null) {
                return null;
            }
            this.memoryCache.put(str, bitmap);
            imageView.setImageBitmap(bitmap);
            return bitmap;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } catch (OutOfMemoryError e2) {
            e2.printStackTrace();
            return null;
        } finally {
            this.lock.readLock().unlock();
        }
    }
}

/*
 * run loads the picture through loadBitmap, decodes it through decode(Bitmap) and reports to the
 * callback on this worker thread, not the main thread. A null path, an unreadable file and a
 * picture without a code all end in onImageDecodeFailed. Nothing is shared between runs, since
 * each decode builds its own reader and hints.
 */
package app.zxing.decode;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.care.library.qrcode.decode.ImageDecodeCallback;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.LuminanceSource;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.GlobalHistogramBinarizer;
import com.google.zxing.common.HybridBinarizer;

import java.io.BufferedInputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Collections;
import java.util.EnumMap;
import java.util.Map;

/**
 * Decodes a QR code from a picture file on its own thread, e.g. one picked from the gallery. Large
 * pictures are read scaled down to at most MAX_SIDE pixels a side.
 */
public class ImageDecodeThread extends Thread {
    private static final int MAX_SIDE = 1024;

    private final String path;
    private final ImageDecodeCallback callback;

    public ImageDecodeThread(String path, ImageDecodeCallback callback) {
        this.path = path;
        this.callback = callback;
    }

    @Override
    public void run() {
        Result result = path == null ? null : decode(loadBitmap(path));
        if (result != null) {
            callback.onImageDecodeSuccess(result);
        } else {
            callback.onImageDecodeFailed();
        }
    }

    /**
     * The first pass, with inJustDecodeBounds, only reads the size. The sample doubles until the
     * longer side divided by it is at most MAX_SIDE. For a 4000×3000 picture the longer side goes
     * 4000, 2000, then 1000, so the sample is 4 and the bitmap is near 1000×750.
     */
    static Bitmap loadBitmap(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        decode(path, options);
        int sample = 1;
        // If the file cannot be read, the size fields hold no positive value, so the loop does not
        // run and the second decode returns null too.
        while (Math.max(options.outWidth, options.outHeight) / sample > MAX_SIDE) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return decode(path, options);
    }

    private static Bitmap decode(String path, BitmapFactory.Options options) {
        try (InputStream in = new BufferedInputStream(new FileInputStream(path))) {
            return BitmapFactory.decodeStream(in, null, options);
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * Tries the local-contrast binarizer first and the whole-picture one second, with the slower,
     * more thorough search on, then reads the picture as a bare code.
     */
    static Result decode(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // Each pixel is one int, so a 1024×1024 bitmap needs 4 MiB here.
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        LuminanceSource source = new RGBLuminanceSource(width, height, pixels);
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.POSSIBLE_FORMATS, Collections.singletonList(BarcodeFormat.QR_CODE));
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        MultiFormatReader reader = new MultiFormatReader();
        try {
            // Three attempts in turn, each reached only when the one before throws; the same
            // source and hint map serve all three.
            return reader.decode(new BinaryBitmap(new HybridBinarizer(source)), hints);
        } catch (ReaderException e) {
            try {
                return reader.decode(new BinaryBitmap(new GlobalHistogramBinarizer(source)), hints);
            } catch (ReaderException e2) {
                // a picture that is only the code, with no white border (as the app saves its share code)
                hints.put(DecodeHintType.PURE_BARCODE, Boolean.TRUE);
                try {
                    return reader.decode(new BinaryBitmap(new HybridBinarizer(source)), hints);
                } catch (ReaderException e3) {
                    return null;
                }
            }
        }
    }
}

/*
 * Builds a QR code bitmap from a text, optionally with a logo drawn over its centre. The text is
 * encoded by ZXing straight at the requested pixel size, with UTF-8, high error correction and no
 * margin. Each pixel is then painted black or white from the matrix, except inside the centred
 * logo area, where the logo's own pixel is used unless it is fully zero. Any encoding error yields
 * null.
 */
package app.qrcode;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.text.TextUtils;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.Hashtable;

public class QrCodeUtil {
    /**
     * 获得二维码图片
     *
     * @param url        二维码内容文本
     * @param widthPix   二维码图片宽
     * @param heightPix  二维码图片高
     * @param logoBitmap 二维码上的logo
     * @return 返回组装好的二维码图片
     */
    public static Bitmap createQrBitmap(String url, int widthPix, int heightPix, Bitmap logoBitmap) {
        // Empty or null text gives no image, so callers must handle a null result.
        if (TextUtils.isEmpty(url)) {
            return null;
        }

        Bitmap logo = null;
        // Without a logo the start stays at the centre and the logo size stays zero, so the logo
        // test in the pixel loop is never true and logo.getPixel is never reached.
        int startX = widthPix / 2;
        int startY = heightPix / 2;

        if(logoBitmap != null){
            //二维码中间的logo最大为二维码宽高的1/5，按等比缩放
            Matrix m = new Matrix();
            // The logo is scaled to fit within one fifth of each side while keeping its ratio; for
            // a 500x500 code and a 200x100 logo the factors are 0.5 and 1.0, so 0.5 is taken and
            // the logo becomes 100x50.
            float scale = Math.min(widthPix * 1.0F / 5.0F / logoBitmap.getWidth(), heightPix * 1.0F / 5.0F / logoBitmap.getHeight());
            m.postScale(scale, scale); //长和宽放大缩小的比例
            logo = Bitmap.createBitmap(logoBitmap, 0, 0, logoBitmap.getWidth(), logoBitmap.getHeight(), m, true);
        }

        int logoWidth = 0;
        int logoHeight = 0;
        if (logo != null) {
            logoWidth = logo.getWidth();
            logoHeight = logo.getHeight();
            // Centres the scaled logo; with the example above it starts at x=200 and y=225.
            startX = (widthPix - logoWidth) / 2;
            startY = (heightPix - logoHeight) / 2;
        }

        /** 生成二维矩阵,编码时指定大小,不要生成了图片以后再进行缩放,以防模糊导致识别失败
         */

        //创建为UTF-8格式的二维码
        Hashtable<EncodeHintType, Object> hst = new Hashtable<>();
        // The high error correction level lets the code still be read with its centre covered by
        // the logo.
        hst.put(EncodeHintType.CHARACTER_SET, "utf-8");
        //纠错级别设置为 H，即约30%的纠错能力
        hst.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
        //设置白色边距为0
        hst.put(EncodeHintType.MARGIN, 0);

        try {
            // Encoding at the final size avoids scaling the finished image, which would blur the
            // modules.
            BitMatrix matrix = new MultiFormatWriter().encode
                    (url, BarcodeFormat.QR_CODE, widthPix, heightPix, hst);
            int[] pixels = new int[widthPix * heightPix];
            for (int y = 0; y < heightPix; y++) {
                for (int x = 0; x < widthPix; x++) {
                    // Pixel lies in the logo rectangle, so its colour is taken from the logo at
                    // the offset from the logo's top-left corner.
                    if (x >= startX && x < startX + logoWidth && y >= startY && y < startY + logoHeight) { //该位置用于存放图片信息
                        //记录图片每个像素信息
                        int pixel = logo.getPixel(x - startX, y - startY);
                        // Only a pixel whose ARGB value is exactly zero counts as empty; any other
                        // value, even partly transparent, replaces the QR module.
                        if (pixel == 0) { //如果图片的这个像素点为空,新生成的图片这个像素点使用二维码的信息
                            if (matrix.get(x, y)) {
                                pixel = 0xff000000;
                            } else {
                                pixel = 0xffffffff;
                            }
                        }
                        // Pixels are stored row by row, so the index is y times the width plus x.
                        pixels[y * widthPix + x] = pixel;
                    } else {
                        if (matrix.get(x, y)) {
                            pixels[y * widthPix + x] = 0xff000000;
                        } else {
                            pixels[y * widthPix + x] = 0xffffffff;
                        }
                    }
                }
            }
            Bitmap bitmap = Bitmap.createBitmap(widthPix, heightPix, Bitmap.Config.ARGB_8888);
            // The stride equals the width because the array holds full rows with no padding.
            bitmap.setPixels(pixels, 0, widthPix, 0, 0, widthPix, heightPix);
            return bitmap;
        } catch (WriterException e) {
            // The error is only printed; control falls through to the null return below.
            System.out.print(e);
        }
        return null;
    }
}

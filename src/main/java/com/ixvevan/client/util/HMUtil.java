/*
 * Static helpers shared across the client: big-endian conversion between ints, shorts and byte
 * arrays, SimpleDateFormat-based date formatting, parsing and arithmetic, reading files while
 * holding a read lock, Java serialization of objects to bytes, bitmap copying and cropping,
 * locale, country and screen metrics, and firmware version and camera lens checks. The methods
 * share no state except the file lock, and none needs another to be called first. Many catch their
 * own exceptions, print the stack trace and return a fallback such as an empty string, zero, null
 * or the unchanged input, so callers must test for those values.
 */
package com.ixvevan.client.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Environment;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import com.ixvevan.client.bean.CameraInfo;
import com.ixvevan.client.business.HMViewer;
import com.ixvevan.client.constant.CameraLensType;
import com.ixvevan.client.constant.HMLanguage;
import com.ixvevan.client.internal.HmLog;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.nio.ByteBuffer;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public class HMUtil {
    private final static String TAG = "HMUtil";

    /**
     * Formats the current time with the given pattern. A failure inside format yields an empty
     * string, but an invalid or null pattern throws from the SimpleDateFormat constructor, which
     * sits outside the try.
     */
    public static String parseTimeFormater(String formater) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(formater);
        String result = "";
        long l = System.currentTimeMillis();
        try {
            result = simpleDateFormat.format(l);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Keeps only the low 8 bits, so 300 becomes 44 and 200 becomes -56.
     */
    public static byte intToByte(int value) {
        return (byte) value;
    }

    /**
     * Masking with 0xFF reads the byte as unsigned, so (byte) -1 gives 255 instead of -1.
     */
    public static int byteToInt(byte value) {
        return value & 0xFF;
    }

    /**
     * Reads the first two bytes as a big-endian short, so {0x01, 0x02} gives 258 and {0xFF, 0xFF}
     * wraps to -1 in the cast; an array shorter than two elements throws.
     */
    public static short byteArrayToShort(byte[] value) {
        int byte0AfterBigMove = ((value[0] & 0xff) << 8);
        int byte1 = value[1] & 0xff;
        int temp = byte0AfterBigMove | byte1;
        return (short)temp;
    }

    /**
     * Big-endian decode of the first four bytes. Each byte is masked to unsigned before shifting
     * so sign extension cannot fill the higher bits; {0, 0, 1, 0} gives 256. This is the inverse
     * of intToByteArray.
     */
    public static int byteArrayToInt(byte[] value) {
        int byte0AfterBigMove = ((value[0] & 0xff) << 24);
        int byte1AfterBigMove = ((value[1] & 0xff) << 16);
        int byte2AfterBigMove = ((value[2] & 0xff) << 8);
        int byte3 = value[3] & 0xff;
        byte0AfterBigMove |= byte1AfterBigMove;
        byte0AfterBigMove |= byte2AfterBigMove;
        byte0AfterBigMove |= byte3;
        return byte0AfterBigMove;
    }

    /**
     * Writes the most significant byte first, so 258 becomes {0, 0, 1, 2}.
     */
    public static byte[] intToByteArray(int source) {
        byte[] result = new byte[4];
        result[0] = (byte) ((source >> 24) & 0xff);
        result[1] = (byte) ((source >> 16) & 0xff);
        result[2] = (byte) ((source >> 8) & 0xff);
        result[3] = (byte) (source & 0xff);
        return result;
    }

    /**
     * Same big-endian layout as intToByteArray: byte i takes the value shifted right by (1 - i) *
     * 8, so 258 becomes {1, 2}. A negative short is sign-extended into temp, but only its low 16
     * bits reach the array.
     */
    public static byte[] shortToByteArray(short source) {
        int temp = source;
        int index = 0;
        int sum = 0;
        byte[] b = new byte[2];
        for (int i = 0; i < b.length; i++) {
            index = b.length - 1 - i;
            sum = index * 8;
            b[i] = (byte) ((temp >>> sum) & 0xFF);
        }
        return b;
    }

    /**
     * Returns an empty string instead of throwing for a null or empty pattern or a null date;
     * otherwise it formats with the default locale.
     */
    public static String date2String(String format, Date date) {
        if (format == null || "".equals(format)) {
            return "";
        }
        if (date == null) {
            return "";
        }
        SimpleDateFormat f = new SimpleDateFormat();
        f.applyPattern(format);
        return f.format(date);
    }

    public static String date2String(String format) {
        return date2String(format, new Date());
    }

    /**
     * Sets the calendar's time to date and shifts it by the amount in the given field, so the
     * result is date shifted by the amount.
     */
    private static Date addDateField(Date date, int field, int amount) {
        if (date == null) {
            return null;
        }
        GregorianCalendar calendar = new GregorianCalendar();
        calendar.setTime(date);
        // Calendar.add carries into the larger fields, so adding one day to the last day of a
        // month moves into the next month.
        calendar.add(field, amount);
        return calendar.getTime();
    }

    /**
     * A negative amount moves backwards, and a null date passes through as null.
     */
    public static Date calculateByDate(Date date, int amount) {
        return addDateField(date, Calendar.DAY_OF_MONTH, amount);
    }

    /**
     * Parses str with dateFormat and reformats it with formatTo. A null or empty input, a parse
     * failure or an empty formatTo (through date2String) each give an empty string.
     */
    public static String dateString2dateString(String str, String dateFormat, String formatTo) {
        if (str == null || "".equals(str)) {
            return "";
        }
        try {
            // 将时间字符串改成dateFormat格式
            SimpleDateFormat f = new SimpleDateFormat();
            f.applyPattern(dateFormat);
            Date date = f.parse(str);
            return date2String(formatTo, date);
        } catch (ParseException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Returns the first time minus the second in milliseconds, so a positive result means
     * dateString1 is later; under "HH:mm", "10:30" and "10:00" give 1800000. A parse failure
     * returns 0, which cannot be told apart from two equal times.
     */
    public static long calculateTime(String dateString1, String dateString2, String dateFormat) {
        try {
            SimpleDateFormat f = new SimpleDateFormat();
            f.applyPattern(dateFormat);
            Date date1 = f.parse(dateString1);
            Date date2 = f.parse(dateString2);
            long timeLong1 = date1.getTime();
            long timeLong2 = date2.getTime();
            return (timeLong1 - timeLong2);
        } catch (ParseException e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * Parses the time, adds milliSecond (a negative value subtracts) and formats with the same
     * pattern. Under "HH:mm", "10:00" plus 90000 gives "10:01", because the pattern drops the 30
     * leftover seconds.
     */
    public static String calculateByMilliSecond(String dateString1, String dateFormat, long milliSecond) {
        try {
            SimpleDateFormat f = new SimpleDateFormat();
            f.applyPattern(dateFormat);
            Date date = f.parse(dateString1);
            long timeLong = date.getTime() + milliSecond;
            return date2String(dateFormat, new Date(timeLong));
        } catch (ParseException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Counts calendar days from dateTo to dateFrom: first whole 24-hour periods, then one more if
     * the remainder crosses into another day. For dateTo at 23:00 on day N and dateFrom at 01:00
     * on day N+1, the division gives 0, stepping dateFrom back one day lands on day N, the days
     * match and the result is 1. For 10:00 and 12:00 on the same day it stays 0.
     */
    public static int getTimeDistance(Date dateTo, Date dateFrom) {
        Calendar calendarTo = Calendar.getInstance();
        calendarTo.setTime(dateTo);
        Calendar calendarFrom = Calendar.getInstance();
        calendarFrom.setTime(dateFrom);
        Date date1 = calendarTo.getTime();
        long time1 = date1.getTime();
        Date date2 = calendarFrom.getTime();
        long time2 = date2.getTime();
        // Integer division truncates toward zero, so any remainder under a full day is dropped
        // here and handled by the check below. A dateFrom earlier than dateTo gives a negative
        // count.
        int hours = (int) ((time2 - time1) / ((1000 * 60 * 60 * 24)));
        calendarFrom.add(Calendar.DATE, -hours);
        calendarFrom.add(Calendar.DATE, -1);
        // Only the day-of-month field is compared, not the month or year.
        if (calendarTo.get(Calendar.DATE) == calendarFrom.get(Calendar.DATE)) {
            hours++;
        }
        return hours;
    }

    /**
     * Resolves path under the external storage root and creates it, with any missing parents, as
     * directories. The returned File is therefore a directory even when path looks like a file
     * name, and a null path yields the root itself.
     */
    public static File createFile(String path) {
        if (path == null) {
            path = "";
        }
        File file = new File(Environment.getExternalStorageDirectory(), path);
        if (!file.exists()) {
            file.mkdirs();
        }

        return file;
    }

    /**
     * Read locks do not exclude each other, so several readFile calls run in parallel, and only a
     * holder of the write lock would block them.
     */
    private static ReentrantReadWriteLock fileLock = new ReentrantReadWriteLock();

    /**
     * Reads the whole file into memory in 1 KB chunks while holding the read lock. It returns null
     * if external storage is not mounted or any I/O error occurs. fileName is opened as given, not
     * resolved against the storage root. The finally block releases the lock on every path,
     * including the early null return.
     */
    public static byte[] readFile(String fileName) {
        byte[] data = null;
        try {
            FileInputStream fis;
            fileLock.readLock().lock();
            if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
                fis = new FileInputStream(fileName);
                ByteArrayOutputStream bout = new ByteArrayOutputStream();
                int count;
                byte[] buf = new byte[1024];
                while ((count = fis.read(buf)) != -1) {
                    bout.write(buf, 0, count);
                }

                data = bout.toByteArray();
                fis.close();
                bout.flush();
                bout.close();
                Log.i("jsmith", "readFile: data.length:" + data.length);
                return data;
            } else {
                return null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            fileLock.readLock().unlock();
        }
    }

    /**
     * Uses Java serialization and returns null if obj, or anything it references, is not
     * Serializable.
     */
    public static byte[] ObjectToByte(Object obj) {
        byte[] bytes = null;
        try {
            ByteArrayOutputStream bo = new ByteArrayOutputStream();
            ObjectOutputStream oo = new ObjectOutputStream(bo);
            oo.writeObject(obj);
            bytes = bo.toByteArray();
            bo.close();
            oo.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bytes;
    }

    /**
     * Reverses ObjectToByte. It returns null for a null array, for bytes that are not a serialized
     * stream, or for a class that cannot be loaded.
     */
    public static Object ByteToObject(byte[] bytes) {
        Object obj = null;
        try {
            //bytearray to object
            ByteArrayInputStream bi = new ByteArrayInputStream(bytes);
            ObjectInputStream oi = new ObjectInputStream(bi);
            obj = oi.readObject();
            bi.close();
            oi.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return obj;
    }

    /**
     * Copies the raw pixels in the bitmap's own config, for example 4 bytes per pixel for
     * ARGB_8888, into an array of getByteCount() bytes. No header or compression is added, so
     * rebuilding the bitmap needs its width, height and config.
     */
    public static byte[] bitmapTobyteArray(Bitmap bitmap) {
        ByteBuffer buf = ByteBuffer.allocate(bitmap.getByteCount());
        bitmap.copyPixelsToBuffer(buf);
        byte[] arr = buf.array();
        return arr;
    }

    /**
     * Keeps the central 70% of the width, dropping 15% on each side, at full height: a
     * 1000-pixel-wide frame gives a 700-pixel crop starting at x = 150. If createBitmap throws,
     * the original bitmap is returned uncropped.
     */
    public static Bitmap cropFishBitmap(Bitmap bm) {
        try {
            int width = bm.getWidth();
            int left = width * 15 / 100;
            int newWidth = width * 7 / 10;
            int newHeight = bm.getHeight();
            Bitmap resizedBitmap = Bitmap.createBitmap(bm, left, 0, newWidth, newHeight);
            return resizedBitmap;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bm;
    }

    /**
     * Formats milliseconds as HH:mm:ss, padding each field to two digits. Hours do not wrap at 24,
     * so 90061000 ms gives "25:01:01".
     */
    public static String generateTime(long time) {
        int totalSeconds = (int) (time / 1000);
        int seconds = totalSeconds % 60;
        int minutes = (totalSeconds / 60) % 60;
        int hours = totalSeconds / 3600;
        return (hours < 10 ? "0" + hours : hours + "") + ":" + (minutes < 10 ? "0" + minutes : minutes + "") + ":"
                + (seconds < 10 ? "0" + seconds : seconds + "");
    }

    /**
     * Uses the upper-cased SIM country code first. It falls back to the configured locale's
     * country when there is no telephony service or the SIM code is empty, and the result can
     * still be empty if the locale has no country.
     */
    public static String getCountryID(Context context) {
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String country = "";
        if (telephonyManager != null) {
            country = telephonyManager.getSimCountryIso().toUpperCase();
            Log.i(TAG, "getSimCountryIso getCountryID: " + country);
        }
        if (TextUtils.isEmpty(country)) {
            Configuration config = context.getResources().getConfiguration();
            Locale sysLocale = config.locale;
            country = sysLocale.getCountry();
            Log.i(TAG, "locale.getCountry getCountryID: " + country);
        }
        Log.i(TAG, "getCountryID: " + country);
        return country;
    }

    /**
     * Maps the default locale to an HMLanguage code. For Chinese it looks up language plus country
     * (zh with CN gives zh_CN); for other languages it looks up the bare language code. An unknown
     * combination makes valueOf throw, and the fallback is zh_CN for any Chinese locale and en
     * otherwise.
     */
    public static int getCurLanguage() {
        String language = Locale.getDefault().getLanguage();
        String country = Locale.getDefault().getCountry();
        int ret = HMLanguage.en.intValue();
        try {
            if ("zh".equals(language)) {
                ret = HMLanguage.valueOf(language + "_" + country).intValue();
            } else {
                ret = HMLanguage.valueOf(language).intValue();
            }
        } catch (Exception e) {
            e.printStackTrace();
            if ("zh".equals(language)) {
                ret = HMLanguage.zh_CN.intValue();
            } else {
                ret = HMLanguage.en.intValue();
            }
        }
        Log.i(TAG, "getCurLanguage: lan:" + language + ",ctr:" + country + ",ret:" + ret);
        return ret;
    }

    /**
     * Adding 0.5 makes the truncating cast round to nearest: 10 dp at density 2.75 gives 27.5 +
     * 0.5 = 28.
     */
    public static int dp2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * Looks up the platform dimension by name at run time. getIdentifier returns 0 when no such
     * resource exists, so the result is then 0.
     */
    public static int getStatusBarHeight(Context context) {
        int result = 0;
        //获取status_bar_height资源的ID
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            //根据资源ID获取响应的尺寸值
            result = context.getResources().getDimensionPixelSize(resourceId);
        }
        Log.i(TAG, "getStatusBarHeight: result:" + result);
        return result;
    }

    /**
     * Returns how far the timestamp lies past local midnight of its own day. The time is parsed,
     * formatted as a date only and parsed again to get midnight, and midnight is subtracted.
     * 08:30:00 on any day gives 30600000. A parse failure returns 0, the same as exactly midnight.
     */
    public static long getCurStamp(String time) {
        long ret = 0;
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date date = sdf.parse(time);
            long stamp = date.getTime();
            SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd");
            String s = sdf1.format(stamp);
            Date date1 = sdf1.parse(s);
            long zeroStamp = date1.getTime();
            ret = stamp - zeroStamp;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * Fetches the device's camera list through the HMViewer singleton and returns true only when
     * the first entry's lens type is LENS_360 or LENS_720. A null or empty list counts as NORMAL
     * and returns false.
     */
    public static boolean isFishCamera(String serialNum) {
        List<CameraInfo> cameraInfos;
        int lensType = CameraLensType.NORMAL.intValue();
        cameraInfos = HMViewer.getInstance().getHmViewerDevice().getCameraInfos(serialNum);
        if (cameraInfos != null && cameraInfos.size() > 0) {
            CameraInfo cameraInfo = cameraInfos.get(0);
            lensType = cameraInfo.getLensType();
        }

        return (lensType == CameraLensType.LENS_360.intValue() || lensType == CameraLensType.LENS_720.intValue());
    }

    /**
     * Reads this app's own versionName from its package info and returns an empty string if the
     * package lookup fails.
     */
    public static String getVersionName(Context mContext) {
        try {
            PackageManager manager = mContext.getPackageManager();
            PackageInfo info = manager.getPackageInfo(mContext.getPackageName(), 0);
            return info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return "";
    }

	public static boolean supportCmdOperateDAC(String version) {
        try {
            if (TextUtils.isEmpty(version)) {
                return false;
            }

            HmLog.i(TAG, "supportCmdOperateDAC version:" + version);

            String[] split = version.split("\\.");
            if (split.length < 4) {
                return false;
            }

            int v0 = Integer.parseInt(split[0]);
            int v1 = Integer.parseInt(split[1]);
            int v2 = Integer.parseInt(split[2]);
            int v3 = Integer.parseInt(split[3]);
            if (v0 < 1 || (v0 == 1 && (v1 < 1 || (v1 == 1 && (v2 < 1 || (v2 == 1 && v3 < 5)))))) {
                return false;
            }

            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return true;
    }
}

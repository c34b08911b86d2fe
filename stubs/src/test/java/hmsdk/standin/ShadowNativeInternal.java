/*
 * Stand-in for the camera SDK's native internal module (NativeInternal in hm_sdk): its time
 * conversions, in the "yyyy-MM-dd HH:mm:ss" local time the SDK's callers use.
 */
package hmsdk.standin;

import com.ixvevan.client.bean.TimeBean;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.Calendar;

@Implements(className = "com.ixvevan.client.business.NativeInternal", isInAndroidSdk = false)
public class ShadowNativeInternal {

    @Implementation
    protected int init() {
        return 0;
    }

    @Implementation
    protected int destroy() {
        return 0;
    }

    @Implementation
    protected long dateToStamp(String time) {
        return Media.parse(time);
    }

    @Implementation
    protected String stampToDate(long millis) {
        return Media.format(millis);
    }

    @Implementation
    protected void parseTime(String time, TimeBean bean) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(Media.parse(time));
        bean.setYear(c.get(Calendar.YEAR));
        bean.setMonth(c.get(Calendar.MONTH) + 1);
        bean.setDay(c.get(Calendar.DAY_OF_MONTH));
        bean.setHour(c.get(Calendar.HOUR_OF_DAY));
        bean.setMinute(c.get(Calendar.MINUTE));
        bean.setSecond(c.get(Calendar.SECOND));
    }
}

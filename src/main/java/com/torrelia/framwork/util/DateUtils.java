/*
 * Converts between epoch milliseconds, Date objects and formatted strings with SimpleDateFormat,
 * and does date arithmetic on them. Most methods build a new SimpleDateFormat on each call,
 * working in the default zone. parseDate instead reuses the per-thread formatter from
 * dateFormatCache. The zone-conversion and add/convert methods parse a string, shift the epoch
 * value, and hand it to formatDateWithPattern for output. Many methods catch parse or format
 * failures and return "", 0, null or -1 instead of throwing, so callers must check for those
 * values.
 */
package com.torrelia.framwork.util;

import android.util.Log;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.TimeZone;
import java.util.Vector;

public class DateUtils {

	// Per-thread formatter, since SimpleDateFormat is not thread-safe
	public static ThreadLocal<SimpleDateFormat> dateFormatCache = new DateFormatThreadLocal();

	/**
	 * The pattern is compiled outside the try, so an invalid pattern throws to the caller; only a
	 * failure while formatting yields "".
	 */
	public static String formatMillisWithPattern(long timestamp, String pattern) {
		String time = "";
		SimpleDateFormat format = new SimpleDateFormat(pattern);
		try {
			time = format.format(timestamp);
		} catch (Exception e) {
			time = "";
			e.printStackTrace();
		}
		return time;
	}

	/**
	 * Unlike formatDateTime, nothing is caught here, so a formatting failure reaches the caller.
	 */
	public static String formatEpochMillis(long epochMillis) {
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date date = new Date();
		date.setTime(epochMillis);
		return format.format(date);
	}

	public static String formatDateTime(long date) {
		final String datePattern = "yyyy-MM-dd HH:mm:ss";
		SimpleDateFormat mSimpleDateFormat = new SimpleDateFormat(datePattern);
		String time = "";
		try {
			time = mSimpleDateFormat.format(date);
		} catch (Exception e) {
			time = "";
			e.printStackTrace();
		}
		return time;
	}

	/**
	 * On a formatting failure this returns "00:00", not "".
	 */
	public static String formatHourMinute(long time) {
		final String datePattern = "HH:mm";
		SimpleDateFormat mSimpleDateFormat = new SimpleDateFormat(datePattern);
		String res = "";
		try {
			res = mSimpleDateFormat.format(time);
		} catch (Exception e) {
			res = "00:00";
			e.printStackTrace();
		}
		return res;
	}

	/**
	 * Only hour and minute are parsed, so the other fields keep the formatter's defaults. "08:30"
	 * gives 08:30 on the epoch's first day in the default zone, not today. A ParseException
	 * returns 0.
	 */
	static public long parseHourMinute(String time) {
		final String datePattern = "HH:mm";
		SimpleDateFormat mSimpleDateFormat = new SimpleDateFormat(datePattern);
		try {
			return mSimpleDateFormat.parse(time).getTime();
		} catch (ParseException e) {
			e.printStackTrace();
			return 0;
		}
	}

	public static String currentDate() {
		String date = "";
		try {
			SimpleDateFormat mSimpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
			date = mSimpleDateFormat.format(System.currentTimeMillis());
		} catch (Exception e) {
			date = "";
			e.printStackTrace();
		}
		return date;
	}

	/**
	 * This is the raw offset, which leaves out daylight saving; a zone at UTC+8 returns 28800000.
	 */
	public static int defaultTimeZoneOffset() {
		return TimeZone.getDefault().getRawOffset();
	}

	public static String currentCompactTimestamp() {
		String date = "";
		try {
			SimpleDateFormat mSimpleDateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
			date = mSimpleDateFormat.format(System.currentTimeMillis());
		} catch (Exception e) {
			date = "";
			e.printStackTrace();
		}
		return date;
	}

	/**
	 * The pattern and zone come from the shared per-thread formatter. A ParseException is passed
	 * to the caller rather than caught.
	 */
	public static Date parseDate(String dateString) throws ParseException {
		SimpleDateFormat format = dateFormatCache.get();
		return format.parse(dateString);
	}

	public static String formatNow(String format) {
		String time = "";
		SimpleDateFormat mSimpleDateFormat = new SimpleDateFormat(format);
		try {
			time = mSimpleDateFormat.format(System.currentTimeMillis());
		} catch (Exception e) {
			time = "";
			e.printStackTrace();
		}
		return time;
	}

	public static String currentDateTime() {
		String time = "";
		SimpleDateFormat mSimpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		try {
			time = mSimpleDateFormat.format(System.currentTimeMillis());
		} catch (Exception e) {
			time = "";
			e.printStackTrace();
		}
		return time;
	}

	/**
	 * With the default zone at UTC+8, a local "08:00:00" comes out as "00:00:00" on the same day,
	 * which is the UTC wall clock.
	 */
	public static String toIso8601Utc(String localTime) {

		return convertToZone("yyyy-MM-dd HH:mm:ss", localTime, "yyyy-MM-dd'T'HH:mm:ss", "UTC");
	}

	/**
	 * The time is parsed in the default zone, the (default minus sourceZone) raw offset is
	 * subtracted, and the result is formatted in the default zone. The output wall clock therefore
	 * shows the same instant as seen in sourceZone. A null or empty argument, or a parse failure,
	 * returns null.
	 */
	public static String convertToZone(String sourceFormat, String time, String targetFormat, String sourceZone) {
		if (sourceFormat == null || "".equals(sourceFormat) || time == null || "".equals(time) || targetFormat == null
				|| "".equals(targetFormat) || sourceZone == null || "".equals(sourceZone)) {
			return null;
		}
		SimpleDateFormat format = new SimpleDateFormat(sourceFormat);
		try {
			
			// Raw offsets leave out daylight saving, so the shift is the same in every season.
			int difference = offsetDifferenceFromDefault(sourceZone);
			
			long targetTime = format.parse(time).getTime()-difference;
			return formatDateWithPattern(targetFormat, new Date(targetTime));
		} catch (ParseException e) {
			return null;
		}
	}

	/**
	 * The result is positive when the default zone is ahead of sourceZone: default UTC+8 and
	 * source UTC give 28800000.
	 */
	private static int offsetDifferenceFromDefault(String sourceZone) {
		int defaultOffset = TimeZone.getDefault().getRawOffset();
		int sourceOffset = TimeZone.getTimeZone(sourceZone).getRawOffset();
		return defaultOffset - sourceOffset;
	}
	
	private static int timeZoneRawOffset(String timeZone) {
		int sourceOffset = TimeZone.getTimeZone(timeZone).getRawOffset();
		return sourceOffset;
	}
	
	/**
	 * Source UTC+8 and target UTC give 28800000; the callers subtract this from the parsed time.
	 */
	private static int timeZoneOffsetDifference(String sourceZone,String targetZone) {
		int sourceOffset = TimeZone.getTimeZone(sourceZone).getRawOffset();
		int targetOffset = TimeZone.getTimeZone(targetZone).getRawOffset();
		return sourceOffset - targetOffset;
	}

	/**
	 * Parsing and formatting both use the default zone, so only the (sourceZone minus targetZone)
	 * difference moves the wall clock. Source UTC+8 and target UTC turn "08:00" into "00:00"
	 * whatever the default zone is. A null or empty format, time or targetZone returns null.
	 */
	public static String convertBetweenZones(String sourceFormat, String time, String targetFormat, String sourceZone,String targetZone) {
		if (sourceFormat == null || "".equals(sourceFormat) || time == null || "".equals(time) || targetFormat == null
				|| "".equals(targetFormat) || targetZone == null || "".equals(targetZone)) {
			return null;
		}
		SimpleDateFormat format = new SimpleDateFormat(sourceFormat);
		try {
			
			int difference = timeZoneOffsetDifference(sourceZone, targetZone);
			
			long targetTime = format.parse(time).getTime()-difference;
			return formatDateWithPattern(targetFormat, new Date(targetTime));
		} catch (ParseException e) {
			return null;
		}
	}

	/**
	 * The full timestamp is parsed, then only its date part is formatted and re-parsed to get
	 * local midnight of the same day. The gap is returned in seconds, so "... 01:02:03" gives
	 * 3723. Any failure returns 0, the same as midnight.
	 */
	public static int secondsOfDay(String dateStr) {
		int sec = 0;

		try {
			SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			Date date = formatter.parse(dateStr);
			long stime = date.getTime();
			SimpleDateFormat yearDayFormat = new SimpleDateFormat("yyyy-MM-dd");
			date = yearDayFormat.parse(yearDayFormat.format(stime));
			long sdayTime = date.getTime();
			sec = (int) ((stime - sdayTime) / 1000);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return sec;
	}

	// Day-of-year of the first "yyyy-MM-dd" date minus that of the second
	public static int dayOfYearDifference(String firstDay, String secondDay) {
		int firstDayOfYear;
		int secondDayOfYear;
		try {
			SimpleDateFormat mSimpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
			Date first = mSimpleDateFormat.parse(firstDay);
			Date second = mSimpleDateFormat.parse(secondDay);
			Calendar calendar = Calendar.getInstance();
			calendar.setTime(first);
			firstDayOfYear = calendar.get(Calendar.DAY_OF_YEAR);
			calendar.setTime(second);
			secondDayOfYear = calendar.get(Calendar.DAY_OF_YEAR);
		} catch (Exception e) {
			return 0;
		}
		// Only DAY_OF_YEAR is compared and the year is ignored, so a first day of year 1 and a
		// second of 365 give -364. A parse failure returns 0, the same as for equal days.
		return firstDayOfYear - secondDayOfYear;
	}

	/**
	 * A null or empty time returns null without parsing; a parse failure also returns null.
	 */
	public static Date parseWithPattern(String time, String pattern) {
		if (time == null || "".equals(time)) {
			return null;
		}
		try {
			SimpleDateFormat sdf = new SimpleDateFormat();
			sdf.applyPattern(pattern);
			return sdf.parse(time);
		} catch (ParseException e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * Days are added as fixed 86400000 ms blocks, not as calendar days as in addDays. The result
	 * is reformatted with the input pattern, and a parse failure returns "".
	 */
	public static String addDaysToTime(String time, String pattern, int days) {
		try {
			SimpleDateFormat sdf = new SimpleDateFormat();
			sdf.applyPattern(pattern);
			long targetTime = sdf.parse(time).getTime() + days * 24 * 3600 * 1000L;
			return formatDateWithPattern(pattern, new Date(targetTime));
		} catch (ParseException e) {
			e.printStackTrace();
			return "";
		}
	}

	/**
	 * The time is parsed and reformatted with the same pattern, so fields the pattern lacks are
	 * lost; a parse failure returns "".
	 */
	public static String addMillisToTime(String time, String pattern, long millis) {
		try {
			SimpleDateFormat sdf = new SimpleDateFormat();
			sdf.applyPattern(pattern);
			long targetTime = sdf.parse(time).getTime() + millis;
			return formatDateWithPattern(pattern, new Date(targetTime));
		} catch (ParseException e) {
			e.printStackTrace();
			return "";
		}
	}

	/**
	 * Any exception while formatting returns "".
	 */
	public static String formatDateToDateTime(Date date) {
		SimpleDateFormat mSimpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		try {
			return mSimpleDateFormat.format(date);
		} catch (Exception e) {
			return "";
		}
	}

	/**
	 * 计算两个时间戳相差多少天
	 *
	 * @param date1
	 * @param date2
	 * @return
	 */
	public static int daysBetween(Date date1, Date date2) {
		// day1 is the whole-day count of (date2 minus date1), truncated. c1 is then moved back
		// day1+1 days, and a match of its day-of-month with date1's adds one more day. Same day
		// gives 0. From 10:00 to 09:00 the next day, day1 is 0, c1 lands on date1's day, and the
		// result is 1. From 09:00 to 10:00 the next day, day1 is 1, c1 lands a day earlier, and
		// the result is also 1.
		Calendar c2 = Calendar.getInstance();
		c2.setTime(date1);
		Calendar c1 = Calendar.getInstance();
		c1.setTime(date2);

		int day1 = (int) ((c1.getTime().getTime() - c2.getTime().getTime()) / (24 * 3600 * 1000));

		c1.add(Calendar.DATE, -day1);
		c1.add(Calendar.DATE, -1);
		int day2 = 0;
		if (c2.get(Calendar.DATE) == c1.get(Calendar.DATE)) {
			day2 = day1 + 1;
		} else {
			day2 = day1 + 0;
		}
		return day2;
	}

	/**
	 * There is no catch here, so an invalid pattern or a null-related failure reaches the caller.
	 */
	public static String formatEpochWithPattern(long epocheMillisec, String format) {
		SimpleDateFormat mSimpleDateFormat = new SimpleDateFormat(format);
		return mSimpleDateFormat.format(new Date(epocheMillisec));
	}

	/**
	 * "HH" gives the hour on a 0–23 scale in the default zone.
	 */
	public static int currentHour() {
		SimpleDateFormat mSimpleDateFormat = new SimpleDateFormat("HH");
		Date date = new Date();
		date.setTime(System.currentTimeMillis());
		return Integer.parseInt(mSimpleDateFormat.format(date));
	}

	public static String formatDay(Date date) {
		final String datePattern = "yyyy-MM-dd";
		SimpleDateFormat mSimpleDateFormat = new SimpleDateFormat(datePattern);
		String time = mSimpleDateFormat.format(date);
		return time;
	}

	public static String formatCurrentTime(String format) {
		String time = "";
		SimpleDateFormat mSimpleDateFormat = new SimpleDateFormat(format);
		try {
			time = mSimpleDateFormat.format(System.currentTimeMillis());
		} catch (Exception e) {
			time = "";
			e.printStackTrace();
		}
		return time;
	}

	/**
	 * Formatting now and re-parsing with the same pattern drops every field the pattern lacks.
	 * "yyyy-MM-dd" gives today's local midnight, while "HH:mm" gives the current time on the
	 * epoch's first day. A ParseException returns 0.
	 */
	static public long parseCurrentTime(String datePattern) {
		SimpleDateFormat mSimpleDateFormat = new SimpleDateFormat(datePattern);
		try {
			return mSimpleDateFormat.parse(mSimpleDateFormat.format(System.currentTimeMillis())).getTime();
		} catch (ParseException e) {
			e.printStackTrace();
			return 0;
		}
	}

	/**
	 * A ParseException returns 0, which is also the epoch value.
	 */
	static public long parseToMillis(String str, String datePattern) {
		SimpleDateFormat mSimpleDateFormat = new SimpleDateFormat(datePattern);
		try {
			return mSimpleDateFormat.parse(str).getTime();
		} catch (ParseException e) {
			e.printStackTrace();
			return 0;
		}

	}

	/**
	 * The IDs are copied into a Vector, sorted case-insensitively, and copied back into the same
	 * array the platform returned; that array is the result.
	 */
	public static String[] availableZoneIds() {
		Vector<String> zones = new Vector<String>();
		String[] timeZonesId = TimeZone.getAvailableIDs();
		for (int i = 0; i < timeZonesId.length; i++) {
			zones.add(timeZonesId[i]);
		}
		Collections.sort(zones, String.CASE_INSENSITIVE_ORDER);
		zones.copyInto(timeZonesId);

		return timeZonesId;
	}

	public static long dayStartMillis(String currentDay) {
		String[] daySplit = currentDay.split("-");
		Calendar calendar = Calendar.getInstance();
		// Calendar months are 0-based, so one is taken off the parsed month and "2024-03-05" sets
		// March 5. A string with fewer than three dash-separated parts throws.
		calendar.set(Integer.parseInt(daySplit[0]), Integer.parseInt(daySplit[1]) - 1, Integer.parseInt(daySplit[2]), 0, 0,
				0);
		return calendar.getTimeInMillis();
	}
	
	/**
	 * A null or empty time returns "". A parse failure also returns "", because formatedTime
	 * starts empty.
	 */
	public static String convertDateFormat(String time,String sourceFormat,String targetFormat) {
		if(time == null || "".equals(time)) {
			return "";
		}
		String formatedTime = "";
		try {
			SimpleDateFormat sdf = new SimpleDateFormat();
			sdf.applyPattern(sourceFormat);
			Date date = sdf.parse(time);
			formatedTime=formatDateWithPattern(targetFormat, date);

		} catch (ParseException e) {
			e.printStackTrace();
		}
		return formatedTime;
	}

	/**
	 * In the source pattern "+0000" is matched as literal text, and the output ends in a literal
	 * 'Z'. The shift is srcZone minus targetZone, applied by convertBetweenZones.
	 */
	public static String convertIsoWithZone(String time, String srcZone, String targetZone) {
		return convertBetweenZones("yyyy-MM-dd'T'HH:mm:ss+0000", time, "yyyy-MM-dd'T'HH:mm:ss'Z'", srcZone, targetZone);
	}

	/**
	 * A null or empty pattern or a null date returns "". Formatting uses the default zone.
	 */
	public static String formatDateWithPattern(String pattern, Date date) {
		if (pattern == null || "".equals(pattern)) {
			return "";
		}
		if (date == null) {
			return "";
		}
		SimpleDateFormat sdf = new SimpleDateFormat();
		sdf.applyPattern(pattern);
		String dateStr = sdf.format(date);
		return dateStr;
	}

	/**
	 * A ParseException returns 0.
	 */
	public static long parseDateTimeToMillis(String dateTime) {
		final String datePattern = "yyyy-MM-dd HH:mm:ss";
		SimpleDateFormat mSimpleDateFormat = new SimpleDateFormat(datePattern);
		try {
			return mSimpleDateFormat.parse(dateTime).getTime();
		} catch (ParseException e) {
			e.printStackTrace();
			return 0;
		}
	}

	public static String formatNowInPattern(String patter) {
		String dateStr = formatDateWithPattern(patter, new Date());
		return dateStr;
	}

	/**
	 * 获取星期几
	 *
	 * @return
	 */
	public static int dayOfWeek() {
		// DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday in the default zone.
		Calendar c = new GregorianCalendar();
		return c.get(Calendar.DAY_OF_WEEK);
	}

	/**
	 * 获取当天零点到现在的秒数
	 *
	 * @return
	 */
	public static int secondsSinceMidnight() {
		// Local midnight is found by formatting now as "yyyy-MM-dd" and parsing it back. Any
		// failure returns 0.
		int sec = 0;
		try {
			long stime = System.currentTimeMillis();
			SimpleDateFormat yearDayFormat = new SimpleDateFormat("yyyy-MM-dd");
			Date date = yearDayFormat.parse(yearDayFormat.format(stime));
			long sdayTime = date.getTime();
			sec = (int) ((stime - sdayTime) / 1000);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return sec;
	}

	/**
	 * Calendar arithmetic rolls over months and years. A null date returns null through
	 * addCalendarField.
	 */
	public static Date addDays(Date date, int amount) {
		return addCalendarField(date, Calendar.DATE, amount);
	}

	public static Date addMinutes(Date date, int amount) {
		return addCalendarField(date, Calendar.MINUTE, amount);
	}

	public static Date addSeconds(Date date, int amount) {
		return addCalendarField(date, Calendar.SECOND, amount);
	}

	public static Date addYears(Date date, int amount) {
		return addCalendarField(date, Calendar.YEAR, amount);
	}

	public static int differenceInDays(final Date date, final String ndvOfIndexZone, String datePattern) {
		try {
			SimpleDateFormat mSimpleDateFormat = new SimpleDateFormat(datePattern);
			Date indexDate = mSimpleDateFormat.parse(ndvOfIndexZone);
			TimeZone defaultZone = TimeZone.getDefault();
			long indexDatems = indexDate.getTime() + defaultZone.getOffset(indexDate.getTime());
			long dateTimeMs = date.getTime() + defaultZone.getOffset(date.getTime());
			// Each epoch value is shifted by the default zone offset and divided by a day before
			// subtracting, so days are counted on local boundaries. Returns -1 on any failure, and
			// -1 is also a valid result.
			return (int) (dateTimeMs / (24 * 3600 * 1000) - indexDatems / (24 * 60 * 60 * 1000));
		} catch (Exception e) {
			return -1;
		}
	}

	public static long differenceInMonths(Date startDate, Date endDate) {
		Calendar start = Calendar.getInstance();
		Calendar end = Calendar.getInstance();
		start.setTime(startDate);
		end.setTime(endDate);
		int year = start.get(Calendar.YEAR);
		int enddate = end.get(Calendar.YEAR);

		if (year == enddate) {
			// When both dates fall in the same year, this is the absolute difference of the month
			// indexes.
			return Math.abs(start.get(Calendar.MONTH) - end.get(Calendar.MONTH));
		} else {
			// The months after the start month, plus the end month's index plus one, plus 12 for
			// each full year between. A November start and a February end in the next year give
			// 12-11+1+1+0 = 3.
			return 12 - (start.get(Calendar.MONTH) + 1) + (end.get(Calendar.MONTH)) + 1
					+ 12 * Math.abs(enddate - year - 1);
		}

	}

	private static Date addCalendarField(Date date, int field, int amount) {
		if (date == null) {
			return null;
		}
		// A new GregorianCalendar in the default zone. Its add() carries into higher fields, so
		// one day after the 31st is the 1st of the next month.
		GregorianCalendar mGregorianCalendar = new GregorianCalendar();

		mGregorianCalendar.setTime(date);
		mGregorianCalendar.add(field, amount);
		return mGregorianCalendar.getTime();
	}

	public static boolean isValidDate(String date, String pattern) {
		try {
			SimpleDateFormat df = new SimpleDateFormat(pattern);
			// Non-lenient parsing rejects out-of-range fields such as month 13. parse(String) only
			// needs the start of the string to match.
			df.setLenient(false);
			df.parse(date);
			return true;
		} catch (ParseException e) {
			e.printStackTrace();
			return false;
		}
	}

	public static String formatDuration(long duration) {
		// Hours are not wrapped at 24. Each part is zero-padded to two digits, so 90061000 gives
		// "25:01:01".
		int second = (int) (duration / 1000);
		int r = second % 60;
		int m = (second / 60) % 60;
		int h = (second / 3600);

		String ret = "";
		ret += (h < 10) ? ("0" + h) : ("" + h);
		ret += ":";
		ret += (m < 10) ? ("0" + m) : ("" + m);
		ret += ":";
		ret += (r < 10) ? ("0" + r) : ("" + r);
		return ret;
	}
	public static long millisDifference(String startTime, String endTime,String pattern) {
		try {
			SimpleDateFormat sdf = new SimpleDateFormat();
			sdf.applyPattern(pattern);
			Date start = sdf.parse(startTime);
			Date end = sdf.parse(endTime);
			// The result is start minus end, so it is positive when start is later. A parse
			// failure returns 0, the same as for equal times.
			long difference = start.getTime()-end.getTime();
			return difference;
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return 0;
	}
	
	public static String convertGmtToLocal(String destGMTTime){
		String newTime = destGMTTime;
		String tz = "yyyy-MM-dd HH:mm:ss";
		// One formatter parses in the GMT-based zone and then formats in the default zone, so the
		// wall clock moves by the default offset. On failure the input string is returned
		// unchanged, and input and result are both logged.
		SimpleDateFormat tf = new SimpleDateFormat(tz);
		try {
			TimeZone srcDest = TimeZone.getTimeZone("GMT00:00");
			tf.setTimeZone(srcDest);
			long timeStampDest = tf.parse(destGMTTime).getTime();
			TimeZone srcDefault = TimeZone.getDefault();
			tf.setTimeZone(srcDefault);
			newTime = tf.format(timeStampDest);
		} catch (Exception e) {
			e.printStackTrace();
		}
		Log.i("GTMToLocal", "GTMTime: "+destGMTTime+",newTime:"+newTime);
		return newTime;
	}
}

package com.eltalin.baidushenghuo.utils;

import android.content.Context;

import com.eltalin.baidushenghuo.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Timestamps (milliseconds) and the date texts the screens show and read back.
 */
public class DateTimeUtils {

    private static final String DATE_TIME = "yyyy-MM-dd HH:mm";
    private static final String[] PARSE_PATTERNS = {"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd"};
    private static final long MINUTE = 60 * 1000L;
    private static final long HOUR = 60 * MINUTE;
    private static final long DAY = 24 * HOUR;

    private static String format(String pattern, long millis) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(millis));
    }

    /** Milliseconds of a "yyyy-MM-dd[ HH:mm[:ss]]" text, or of a text of digits that already is one. */
    private static long parseMillis(String text) throws ParseException {
        String value = text.trim();
        if (value.matches("\\d{10,}")) {
            return Long.parseLong(value);
        }
        for (String pattern : PARSE_PATTERNS) {
            SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.getDefault());
            format.setLenient(false);
            try {
                return format.parse(value).getTime();
            } catch (ParseException ignored) {
                // try the next, shorter pattern
            }
        }
        throw new ParseException(text, 0);
    }

    /** The current time in milliseconds, as text. */
    public static String timeStamp() {
        return String.valueOf(System.currentTimeMillis());
    }

    public static String getCurTimeStr() {
        return timeStamp();
    }

    public static Long getCurrentTimestamp() {
        return System.currentTimeMillis();
    }

    /** "yyyy-MM-dd HH:mm", the form date2TimeStamp reads back. */
    public static String timeStamp2Date(long millis) {
        return format(DATE_TIME, millis);
    }

    /** Milliseconds of a "yyyy-MM-dd HH:mm:ss" (or shorter) text as a string; "" if it is not a date. */
    public static String date2TimeStamp(String date) {
        try {
            return String.valueOf(parseMillis(date));
        } catch (Exception e) {
            return "";
        }
    }

    /** Milliseconds of a "yyyy-MM-dd HH:mm:ss" (or shorter) text; 0 if it is not a date. */
    public static long date2TimeStampLong(String date) {
        try {
            return parseMillis(date);
        } catch (Exception e) {
            return 0;
        }
    }

    public static String getNowYear() {
        return format("yyyy", System.currentTimeMillis());
    }

    public static String getNowMonth() {
        return format("MM", System.currentTimeMillis());
    }

    public static String getNowDay() {
        return format("dd", System.currentTimeMillis());
    }

    /** The time so many hours from now, "yyyy-MM-dd HH:mm". */
    public static String getTimeByHour(int hours) {
        return timeStamp2Date(System.currentTimeMillis() + hours * HOUR);
    }

    /** The time so many minutes from now, "yyyy-MM-dd HH:mm". */
    public static String getTimeByMinute(int minutes) {
        return timeStamp2Date(System.currentTimeMillis() + minutes * MINUTE);
    }

    /** A count of seconds as minutes and seconds, e.g. 899 gives "14分钟59秒" in Chinese. */
    public static String getDateHMS(Context context, int seconds) {
        int value = Math.max(seconds, 0);
        String text = (value % 60) + context.getString(R.string.Seconds);
        if (value >= 60) {
            text = (value / 60) + context.getString(R.string.Minutes) + text;
        }
        return text;
    }

    /** "MM-dd". */
    public static String timeStampMonthDate(long millis) {
        return format("MM-dd", millis);
    }

    /** "MM-dd", the day part before a delivery time window. */
    public static String timeStamp3Date(long millis) {
        return format("MM-dd", millis);
    }

    /** "yyyy-MM-dd", the day that a " HH:mm:ss" is appended to and read back. */
    public static String timeStampYear3Date(long millis) {
        return format("yyyy-MM-dd", millis);
    }

    public static String timeStampYear4DateWithTime(long millis) {
        return format(DATE_TIME, millis);
    }

    /** "HH:mm". */
    public static String timeStampYear6Date(long millis) {
        return format("HH:mm", millis);
    }

    /** "yyyy.MM.dd", an end of validity. */
    public static String timeStampYear7Date(long millis) {
        return format("yyyy.MM.dd", millis);
    }

    /** "HH:mm", the time an order is expected. */
    public static String getArriveTime(long millis) {
        return format("HH:mm", millis);
    }

    /** "MM-dd HH:mm", when an order is expected. */
    public static String getTimeString3(long millis) {
        return format("MM-dd HH:mm", millis);
    }

    /** "MM-dd", the day shown in a day picker. */
    public static String getDate6(Date date) {
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(date);
    }

    /** The name of a Calendar day of week, 1 = Sunday to 7 = Saturday. */
    public static String getWeek(int dayOfWeek, Context context) {
        int[] names = {R.string.Sunday, R.string.Monday, R.string.Tuesday, R.string.Wednesday,
                R.string.Thursday, R.string.Friday, R.string.Saturday};
        return context.getString(names[(dayOfWeek + 6) % 7]);
    }

    /** "yyyy-MM-dd". */
    public static String getLongToDate(long millis) {
        return format("yyyy-MM-dd", millis);
    }

    /** "yyyy-MM-dd HH:mm:ss". */
    public static String getLongToDateTime(long millis) {
        return format("yyyy-MM-dd HH:mm:ss", millis);
    }

    /** A server time (milliseconds or a date text) in this device's time zone, "yyyy-MM-dd HH:mm:ss". */
    public static String getZoneTime(String time) {
        try {
            return getLongToDateTime(parseMillis(time));
        } catch (Exception e) {
            return time;
        }
    }

    /** How much later the second time is than the first, in milliseconds (negative if earlier). */
    public static long calDateDifferent(String first, String second) {
        try {
            return parseMillis(second) - parseMillis(first);
        } catch (Exception e) {
            return 0;
        }
    }

    /** Whole days from start to end; -1 when end is before start. */
    public static int getDayMoreThan(long start, long end) {
        if (end < start) {
            return -1;
        }
        return (int) ((end - start) / DAY);
    }

    /** A short form of a time: "HH:mm" today, "MM-dd HH:mm" this year, else "yyyy-MM-dd". */
    public static String friendly_time(String time) {
        try {
            return friendly(parseMillis(time));
        } catch (Exception e) {
            return time;
        }
    }

    public static String getFriendlyTimestamp(Context context, long millis) {
        return friendly(millis);
    }

    private static String friendly(long millis) {
        Calendar now = Calendar.getInstance();
        Calendar then = Calendar.getInstance();
        then.setTimeInMillis(millis);
        if (now.get(Calendar.YEAR) != then.get(Calendar.YEAR)) {
            return format("yyyy-MM-dd", millis);
        }
        if (now.get(Calendar.DAY_OF_YEAR) != then.get(Calendar.DAY_OF_YEAR)) {
            return format("MM-dd HH:mm", millis);
        }
        return format("HH:mm", millis);
    }
}

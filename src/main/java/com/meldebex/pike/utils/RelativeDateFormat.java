/*
 * Turns times into display strings. It converts "yyyy-MM-dd HH:mm:ss" or "yyyy-MM-dd HH:mm" text
 * into a relative age in seconds, minutes, hours or days, millisecond-timestamp strings into a
 * full date or an elapsed age, and a millisecond count into mm:ss or hh:mm:ss. Parsing uses
 * SimpleDateFormat in the device's default time zone, and a failed parse leaves the source time at
 * 0. The text-based ages measure the gap from the source time to now and cut it into units with
 * the truncating helpers toSeconds, toMinutes, toHours and toDays.
 */
package com.meldebex.pike.utils;

import android.annotation.SuppressLint;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class RelativeDateFormat {

    /**
     * Each unit is built from the one before, so ONE_WEEK_MS = 7*24*60*60*1000 = 604,800,000.
     */
    private static final long ONE_MINUTE_MS = 60 * 1000;
    private static final long ONE_HOUR_MS = 60 * ONE_MINUTE_MS;
    private static final long ONE_DAY_MS = 24 * ONE_HOUR_MS;
    private static final long ONE_WEEK_MS = 7 * ONE_DAY_MS;

    private static final String justNow = "刚刚";
    private static final String secondsSuffix = "秒前";
    private static final String minutesSuffix = "分钟前";
    private static final String hoursSuffix = "小时前";
    private static final String daysSuffix = "天前";
    private static final String monthsSuffix = "月前";
    private static final String yearsSuffix = "年前";

    /**
     * Result is whole seconds since the epoch, truncated. Any failure, including a null or
     * misformatted string, is caught and returns 0.
     */
    public static long parseToEpochSeconds(final String snsDate){
        long srcTime = 0L;
        try {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            srcTime = format.parse(snsDate).getTime() / 1000;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return srcTime;
    }

    /**
     * Picks the first bucket the gap fits. For example, 30 s gives "30秒前", 90 s gives "1分钟前" and
     * 50 min gives "1小时前". A gap of 30 h gives "昨天", and 3.5 days gives "3天前".
     */
    public static String formatRelativeTime(final String snsDate) {
        DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        long srcTime = 0L;
        try {
           srcTime = df.parse(snsDate).getTime() / 1000;
        } catch (ParseException e) {
            e.printStackTrace();
        }
        long curTime = new Date().getTime();
        // srcTime is whole seconds, so it is scaled back to ms before subtracting. A future time
        // gives a negative diff, which falls in the first branch and shows justNow.
        final long diff = curTime - srcTime * 1000;

        if (diff < ONE_MINUTE_MS) {
            long result = toSeconds(diff);
            return result <= 0 ? justNow : result + secondsSuffix;
        } else
        if (diff < 45 * ONE_MINUTE_MS) {
            long result = toMinutes(diff);
            return (result > 0 ? result : 1) + minutesSuffix;
        } else
        if (diff < ONE_DAY_MS) {
            // Gaps from 45 to 59 minutes truncate to 0 hours, and the guard turns that into
            // "1小时前".
            long result = toHours(diff);
            return (result > 0 ? result : 1) + hoursSuffix;
        }
        // Gaps of a week or more return snsDate unchanged. A failed parse leaves the source at 0,
        // which also lands here and returns snsDate.
        if (diff < (2 * ONE_DAY_MS)) {
            return "昨天";
        } else if (diff < ONE_WEEK_MS) {
            long result = toDays(diff);
            return (result > 0 ? result : 1) + daysSuffix;
        } else {
            return snsDate;
        }
    }

    /**
     * Uses the same buckets as formatRelativeTime for input without seconds. Any gap under a
     * minute, including a future time, shows justNow instead of a seconds count.
     */
    public static String formatRelativeTimeMinutes(final String snsDate) {
        DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        long srcTime = 0L;
        try {
            srcTime = df.parse(snsDate).getTime() / 1000;
        } catch (ParseException e) {
            e.printStackTrace();
        }
        long curTime = new Date().getTime();
        final long diff = curTime - srcTime * 1000;

        if (diff < ONE_MINUTE_MS) {
            return justNow;
        } else
        if (diff < 45 * ONE_MINUTE_MS) {
            long result = toMinutes(diff);
            return (result > 0 ? result : 1) + minutesSuffix;
        } else
        if (diff < ONE_DAY_MS) {
            long result = toHours(diff);
            return (result > 0 ? result : 1) + hoursSuffix;
        }
            if (diff < (2 * ONE_DAY_MS)) {
            return "昨天";
        } else if (diff < ONE_WEEK_MS) {
            long result = toDays(diff);
            return (result > 0 ? result : 1) + daysSuffix;
        } else {
            return snsDate;
        }
    }

    @SuppressLint("SimpleDateFormat")
    public static String formatDateTime(String timeStamp) {
        // parseLong throws NumberFormatException on null or non-digit input, and it is not caught
        // here.
        long millis = Long.parseLong(timeStamp);
        Date d = new Date(millis);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日   HH:mm");
        return sdf.format(d);
    }

    /**
     * Shows only the largest whole unit, with values truncated. For example, 90 min gives "1小时前"
     * and 47 h gives "1天前". Under a minute, or in the future, it shows "刚刚" with no suffix.
     */
    public static String formatElapsedShort(String timeStamp){
        StringBuffer sb = new StringBuffer();
        long millis = Long.parseLong(timeStamp);
        long diff = System.currentTimeMillis() - millis;
        int days = (int) (diff / 24 / 60 / 60 / 1000);
        int hours = (int) (diff / (60 * 60 * 1000));
        int minutes = (int) (diff / (60 * 1000));
        long ss = diff / (1000);
        if (days > 0) {
            sb.append(days + "天");
        } else if (hours > 0) {
            sb.append(hours + "小时");
        } else if (minutes > 0) {
            sb.append(minutes + "分钟");
        } else {
            sb.append("刚刚");
        }
        if (!sb.toString().equals("刚刚")) {
            sb.append("前");
        }
        return sb.toString();
    }

    /**
     * Each count is rounded up and a unit is used once its count reaches 2. For 30,000 ms, ss=30
     * and minutes=1, so the result is "30秒前". For 1,000 ms or less, it shows "刚刚".
     */
    public static String formatElapsedPrecise(String timeStamp) {
        StringBuffer sb = new StringBuffer();
        long millis = Long.parseLong(timeStamp);
        long diff = System.currentTimeMillis() - millis;
        long ss = (long) Math.ceil(diff / (1000f));
        // The diff/60 steps are integer divisions done before the float division, so these are
        // ceilings of truncated values. For 90,000 ms, 1500/1000f = 1.5, which rounds up to 2 and
        // gives "2分钟前".
        long minutes = (long) Math.ceil((diff /60) / (1000f));
        long hours = (long) Math.ceil((diff / 60 /60) / (1000f));
        long days = (long) Math.ceil((diff / 24 / 60 / 60) / (1000f));

        if (days - 1 > 0) {
            sb.append(days + "天");
        } else if (hours - 1 > 0) {
            if (hours >= 24) {
                sb.append(1 + "天");
            } else {
                sb.append(hours + "小时");
            }
        } else if (minutes - 1 > 0) {
            // Rounding up can reach the next unit: at 59.5 min, minutes = ceil(59.5) = 60, which
            // shows "1小时前".
            if (minutes == 60) {
                sb.append(1 + "小时");
            } else {
                sb.append(minutes + "分钟");
            }
        } else if (ss - 1 > 0) {
            if (ss == 60) {
                sb.append(1 + "分钟");
            } else {
                sb.append(ss + "秒");
            }
        } else {
            sb.append("刚刚");
        }
        if (!sb.toString().equals("刚刚")) {
            sb.append("前");
        }
        return sb.toString();
    }

    /**
     * Takes milliseconds. Zero or negative returns "00:00". Under an hour it gives mm:ss with
     * seconds rounded up, for example 61,000 ms gives "01:01".
     */
    public static String formatDuration(final int timeSpans) {
        final double timeSpan = (double)timeSpans / 1000;
        if (timeSpan <= 0) return "00:00";
        int second = (int) timeSpan;
        int minute = second / 60;
        if (minute < 60) {
            second = (int) Math.ceil(timeSpan) % 60;
            // 秒数向上取整进位到下一分钟
            if (second == 0 && Math.ceil(timeSpan) > timeSpan) {
                // For example, 59,500 ms: ceil(59.5)=60, 60%60=0 and 60>59.5, so minute 0 becomes
                // 1 and the result is "01:00".
                return "" + padTwoDigits(minute + 1) + ":" + padTwoDigits(second);
            } else {
                return "" + padTwoDigits(minute) + ":" + padTwoDigits(second);
            }
        }
        // From an hour up, seconds are truncated, not rounded. For 3,725,000 ms: 3725 s, 62 min,
        // hour 1, minute 2, second 3725-3600-120=5, giving "01:02:05".
        int hour = minute / 60;
        if (hour > 99) return "99:59:59";
        minute = minute % 60;
        second = second - hour * 3600 - minute * 60;
        return "" + padTwoDigits(hour) + ":" + padTwoDigits(minute) + ":" + padTwoDigits(second);
    }

    /**
     * Each helper divides the next finer one, so every step truncates toward zero. For example, 47
     * h of ms gives toDays 1.
     */
    private static long toDays(final long millis) {
        return toHours(millis) / 24;
    }

    private static long toHours(final long millis) {
        return toMinutes(millis) / 60;
    }

    private static long toMinutes(final long millis) {
        return toSeconds(millis) / 60;
    }

    private static long toMonths(final long millis) {
        return toDays(millis) / 30;
    }

    private static long toSeconds(final long millis) {
        return millis / 1000;
    }

    private static long toYears(final long millis) {
        return toMonths(millis) / 365;
    }

    /**
     * Only 0 to 9 get a leading zero: 7 gives "07", while 12 stays "12" and -3 stays "-3".
     */
    public static String padTwoDigits(final int num) {
        return num >= 0 && num < 10 ? "0" + Integer.toString(num) : "" + num;
    }
}

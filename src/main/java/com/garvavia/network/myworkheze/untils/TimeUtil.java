package com.garvavia.network.myworkheze.untils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 时间格式: the server sends times as "yyyy-MM-dd HH:mm:ss".
 */
public class TimeUtil {

    private static final String FULL = "yyyy-MM-dd HH:mm:ss";

    private static Date parse(String time) throws ParseException {
        return new SimpleDateFormat(FULL, Locale.CHINA).parse(time);
    }

    private static String format(String pattern, Date date) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }

    /** 当前时间 (浏览记录) */
    public static String getDate3() {
        return format(FULL, new Date());
    }

    /** 第三方登录的 accessTime */
    public static String getDatelogin() {
        return format("yyyyMMddHHmmss", new Date());
    }

    /** 列表中的发布时间: "MM-dd HH:mm"; text that is no time is shown as it is. */
    public static String toAnotherForm(String time) {
        try {
            return format("MM-dd HH:mm", parse(time));
        } catch (Exception e) {
            return time;
        }
    }

    /** 视频的发布日期: "yyyy-MM-dd"; text that is no time is shown as it is. */
    public static String ForMat(String time) {
        try {
            return format("yyyy-MM-dd", parse(time));
        } catch (Exception e) {
            return time;
        }
    }

    /**
     * 评论/私信时间: today "HH:mm", else "MM-dd HH:mm". Takes the full time or one without the
     * year ("MM-dd HH:mm:ss", this year).
     */
    public static String toOtherForm(String time) throws ParseException {
        Date date;
        if (time.length() > 14) {
            date = parse(time);
        } else {
            date = parse(Calendar.getInstance().get(Calendar.YEAR) + "-" + time);
        }
        if (format("yyyy-MM-dd", date).equals(format("yyyy-MM-dd", new Date()))) {
            return format("HH:mm", date);
        }
        return format("MM-dd HH:mm", date);
    }

    /** 距今多久: 刚刚, n分钟前, n小时前, n天前, then the date. */
    public static String getDateDiff(String time) {
        try {
            long diff = System.currentTimeMillis() - parse(time).getTime();
            long minute = 60 * 1000L, hour = 60 * minute, day = 24 * hour;
            if (diff < minute) {
                return "刚刚";
            } else if (diff < hour) {
                return diff / minute + "分钟前";
            } else if (diff < day) {
                return diff / hour + "小时前";
            } else if (diff < 30 * day) {
                return diff / day + "天前";
            }
            return ForMat(time);
        } catch (Exception e) {
            return time;
        }
    }

    /** true while the time lies ahead (直播尚未开始). */
    public static boolean timeCompare(String time) {
        return getTimeDifference(time) > 0;
    }

    /** Milliseconds from now until the time (0 for a time that can't be read). */
    public static long getTimeDifference(String time) {
        try {
            return parse(time).getTime() - System.currentTimeMillis();
        } catch (Exception e) {
            return 0;
        }
    }

    /** 倒计时: "d天HH:mm:ss" from a day on, else "HH:mm:ss". */
    public static String getHMS(long millis) {
        long seconds = millis / 1000;
        long days = seconds / 86400;
        String hms = String.format(Locale.CHINA, "%02d:%02d:%02d", seconds % 86400 / 3600, seconds % 3600 / 60, seconds % 60);
        return days > 0 ? days + "天" + hms : hms;
    }
}

/*
 * Parses yyyy-MM-dd day strings into Joda DateTime values and formats them back as month-day group
 * titles.
 */
package com.lorranix.android.utils;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;

/**
 * 列表按天分组用的日期
 */
public class TimeUtils {

    /**
     * yyyy-MM-dd 转为日期，格式不对时为 null
     */
    public static DateTime getDayOfYear(String date) {
        try {
            return DateTimeFormat.forPattern("yyyy-MM-dd").parseDateTime(date);
        } catch (RuntimeException e) {
            return null;
        }
    }

    /**
     * 分组标题，例如 12月10日
     */
    public static String getData(DateTime date) {
        // Month and day are not zero-padded, so month 3, day 5 shows as 3月5日; a null date gives an
        // empty string.
        return date == null ? "" : date.toString("M月d日");
    }
}

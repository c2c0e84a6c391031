package com.valsalin.ps.service.util;

import cn.hutool.core.util.StrUtil;

import java.time.YearMonth;
import java.util.Calendar;
import java.util.Date;

/**
 * Date helpers for search conditions and system parameters.
 */
public final class DateUtil {

    private DateUtil() {
    }

    /** Parses the usual date / date-time texts ("yyyy-MM-dd", "yyyy-MM-dd HH:mm:ss", ...); blank gives null. */
    public static Date getDate(String text) {
        if (StrUtil.isBlank(text)) {
            return null;
        }
        return cn.hutool.core.date.DateUtil.parse(text.trim()).toJdkDate();
    }

    /** date moved by days (negative goes back). */
    public static Date daysAfter(Date date, int days) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.add(Calendar.DAY_OF_MONTH, days);
        return calendar.getTime();
    }

    /** Last day number of the month (1-12) in the year, e.g. 2024, 2 gives 29. */
    public static int findLastDay(int year, int month) {
        return YearMonth.of(year, month).lengthOfMonth();
    }
}

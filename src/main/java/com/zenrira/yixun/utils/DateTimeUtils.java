package com.zenrira.yixun.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Formats a unix time in seconds as local date and minute, for example 2025-01-01 08:00.
 */
public class DateTimeUtils {
    public static String getTimeFormatter(long seconds) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date(seconds * 1000));
    }
}

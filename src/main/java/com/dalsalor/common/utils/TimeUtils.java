/*
 * Formats and parses times with a DateFormat the caller supplies, and turns a past time into a
 * short label relative to the device clock.
 */
package com.dalsalor.common.utils;

import java.text.DateFormat;
import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class TimeUtils {

    public static String millis2String(long millis, DateFormat format) {
        return format.format(new Date(millis));
    }

    /** The date the text gives in that format, or null when it doesn't parse. */
    public static Date string2Date(String time, DateFormat format) {
        try {
            return format.parse(time);
        } catch (ParseException e) {
            return null;
        }
    }

    /** "刚刚", "N秒前", "N分钟前", "今天 HH:mm", "昨天 HH:mm", else the date. */
    public static String getFriendlyTimeSpanByNow(long millis) {
        long span = System.currentTimeMillis() - millis;
        // A negative span, meaning a time in the future, skips every relative case and falls
        // through to the plain date.
        if (span >= 0) {
            if (span < 1000) {
                return "刚刚";
            } else if (span < 60 * 1000) {
                return span / 1000 + "秒前";
            } else if (span < 60 * 60 * 1000) {
                // A span of 150000 ms is past the seconds case and gives 150000 / 60000 = 2, so
                // "2分钟前"; the division rounds down.
                return span / (60 * 1000) + "分钟前";
            }
            Calendar wee = Calendar.getInstance();
            // wee is midnight at the start of today in the default time zone; times from then on
            // count as today, and the 24 hours before it as yesterday.
            wee.set(wee.get(Calendar.YEAR), wee.get(Calendar.MONTH), wee.get(Calendar.DAY_OF_MONTH), 0, 0, 0);
            wee.set(Calendar.MILLISECOND, 0);
            if (millis >= wee.getTimeInMillis()) {
                return String.format(Locale.getDefault(), "今天 %tR", millis);
            } else if (millis >= wee.getTimeInMillis() - 24 * 60 * 60 * 1000) {
                return String.format(Locale.getDefault(), "昨天 %tR", millis);
            }
        }
        // %tF prints year-month-day, and %tR above prints the 24-hour hour:minute.
        return String.format(Locale.getDefault(), "%tF", millis);
    }
}

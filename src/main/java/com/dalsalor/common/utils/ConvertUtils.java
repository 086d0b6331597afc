package com.dalsalor.common.utils;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class ConvertUtils {

    private static String format(String pattern, float value) {
        DecimalFormat format = new DecimalFormat(pattern, DecimalFormatSymbols.getInstance(Locale.US));
        format.setRoundingMode(RoundingMode.HALF_UP);
        return format.format(value);
    }

    /** Up to two decimals, trailing zeros dropped: 8.5 gives "8.5", 9 gives "9". */
    public static String FloatToString(float value) {
        return format("0.##", value);
    }

    /** Two decimals: 85 gives "85.00". */
    public static String Float2ToString(float value) {
        return format("0.00", value);
    }

    /** Three decimals. */
    public static String Float3ToString(float value) {
        return format("0.000", value);
    }

    /** A typed amount as an int; -1 when it is not one (not a number, or too long for an int). */
    public static int parseAmount(String text) {
        try {
            return Integer.valueOf(text);
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    /** The day of a time in milliseconds, as yyyy-MM-dd. */
    public static String getDate(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(millis));
    }

    /** A byte count in the unit that fits it: "512B", "1.50KB", "2.00MB", "1.00GB". */
    public static String byte2FitMemorySize(long bytes) {
        if (bytes < 1024) {
            return bytes + "B";
        }
        String[] units = {"KB", "MB", "GB"};
        double size = bytes / 1024.0;
        int unit = 0;
        for (; size >= 1024 && unit < units.length - 1; unit++) {
            size /= 1024;
        }
        return String.format(Locale.US, "%.2f%s", size, units[unit]);
    }
}

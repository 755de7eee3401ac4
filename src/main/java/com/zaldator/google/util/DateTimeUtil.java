/*
 * Formats epoch timestamps as short month-and-time text with Android's DateFormat.
 */
package com.zaldator.google.util;

import android.text.format.DateFormat;

public class DateTimeUtil {
    private static final String FULL_YEAR_SHORT_MONTH_TIME_NO_SECONDS = "yyyy MMM d, hh:mm AA";
    private static final String SHORT_MONTH_TIME_NO_SECONDS = "MMM d, hh:mm AA";

    public static String formatAsShortMonthTimeNoSeconds(double unixTimestampSeconds) {
        // The cast applies before the multiply, so 1.9 seconds becomes 1000 ms and fractions are
        // dropped.
        return DateFormat.format(SHORT_MONTH_TIME_NO_SECONDS, (long) unixTimestampSeconds * 1000).toString();
    }

    public static String formatTimestamp(long timestamp) {
        // Values under 10000000000 count as seconds, so 1700000000 is multiplied by 1000 while
        // 1700000000000 is used as it is.
        return DateFormat.format(SHORT_MONTH_TIME_NO_SECONDS, timestamp < 10000000000L ? timestamp * 1000 : timestamp).toString();
    }
}

/*
 * Formats millisecond timestamps as date or date-time text whose day and month order depends on
 * LanguageUtils.isEnglish, and formats durations as clock-style text. The pattern strings returned
 * by the two getters match those built inline in getDate and getDateTime.
 */
package com.ixvovik.util;

import android.content.Context;

import com.ixvovik.util.app.LanguageUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateTimeUtils {
    public static String getDateFormat(Context context) {
        return LanguageUtils.isEnglish(context) ? "MMMM dd yyyy" : "dd MMMM yyyy";
    }

    public static String getDateTimeFormat(Context context) {
        return LanguageUtils.isEnglish(context) ? "MMMM dd yyyy. HH:mm:ss" : "dd MMMM yyyy. HH:mm:ss";
    }

    /**
     * Builds a new SimpleDateFormat on each call, using the default locale and time zone; with
     * English the month name comes first, otherwise the day.
     */
    public static String getDate(Context context, long milliSeconds) {
        SimpleDateFormat formatter;
        Date dt;
        if (LanguageUtils.isEnglish(context)) {
            formatter = new SimpleDateFormat("MMMM dd yyyy");
            dt = new Date(milliSeconds);
        } else {
            formatter = new SimpleDateFormat("dd MMMM yyyy");
            dt = new Date(milliSeconds);
        }
        return formatter.format(dt);
    }

    public static String getDateTime(Context context, long milliSeconds) {
        SimpleDateFormat formatter;
        Date dt;
        if (LanguageUtils.isEnglish(context)) {
            formatter = new SimpleDateFormat("MMMM dd yyyy. HH:mm:ss");
            dt = new Date(milliSeconds);
        } else {
            formatter = new SimpleDateFormat("dd MMMM yyyy. HH:mm:ss");
            dt = new Date(milliSeconds);
        }
        return formatter.format(dt);
    }

    /**
     * Hours do not wrap at 24, and leftover milliseconds are dropped. Example: 3,725,000 ms gives
     * 1 hour with a 125,000 ms remainder, so 2 minutes and 5 seconds, printed "01:02:05"; 125,000
     * ms has 0 hours and prints only "02:05".
     */
    public static String getTimeHMS(long milliseconds) {
        int totalHour = (int) (milliseconds / (1000 * 60 * 60));

        StringBuffer buffer = new StringBuffer();
        // The hour field appears only when at least one full hour is present; minutes and seconds
        // are computed the same way in both branches.
        if (totalHour > 0) {
            int totalMinute = (int) (milliseconds % (1000 * 60 * 60) / (1000 * 60));
            int totalSecond = (int) ((milliseconds % (1000 * 60 * 60)) % (1000 * 60) / 1000);

            buffer.append(String.format("%02d", totalHour))
                    .append(":")
                    .append(String.format("%02d", totalMinute))
                    .append(":")
                    .append(String.format("%02d", totalSecond));
            return buffer.toString();
        } else {
            int totalMinute = (int) (milliseconds % (1000 * 60 * 60) / (1000 * 60));
            int totalSecond = (int) ((milliseconds % (1000 * 60 * 60)) % (1000 * 60) / 1000);

            buffer.append(String.format("%02d", totalMinute))
                    .append(":")
                    .append(String.format("%02d", totalSecond));
            return buffer.toString();
        }
    }
}

/*
 * Formats and parses dates as year-month-day or month-day text. Each call creates its own
 * SimpleDateFormat, so calls from different threads never share a formatter.
 */
package cn.jalvirio.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateTimeUtil {
    private static final String DATE_PATTERN = "yyyy-MM-dd";

    /**
     * 今天的月和日，如 "12-15"，用来判断当天是否已提示过
     */
    public static String todayMonthAndDay() {
        // The string carries no year, so the same day in another year gives the same value.
        return new SimpleDateFormat("MM-dd", Locale.CHINA).format(new Date());
    }

    public static String getDate(Date date) {
        return new SimpleDateFormat(DATE_PATTERN, Locale.CHINA).format(date);
    }

    /**
     * @return 解析失败时为 null
     */
    public static Date parseDate(String date) {
        try {
            // Parsing is lenient by default, so a day of 30 in month 02 rolls over into the next
            // month instead of returning null. Trailing text after a valid date is ignored.
            return new SimpleDateFormat(DATE_PATTERN, Locale.CHINA).parse(date);
        } catch (ParseException e) {
            return null;
        }
    }
}

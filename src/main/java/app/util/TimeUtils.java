/*
 * Formats the present moment as month-day hour:minute text.
 */
package app.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TimeUtils {

    private TimeUtils() {
    }

    /**
     * The current time as "MM-dd HH:mm", the form the built-in posts use.
     */
    public static String getCurrentTime() {
        // Uses the device's default time zone; Locale.CHINA fixes the digits, as in "08-14 12:21".
        return new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA).format(new Date());
    }
}

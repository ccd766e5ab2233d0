/*
 * Duration formatting helper.
 */
package util;

import java.util.Locale;

public class TimeFormatUtils {

    /** Formats milliseconds as "mm:ss", e.g. 65000 gives "01:05". */
    public static String formatDuration(long millis) {
        long seconds = millis / 1000;
        // Minutes do not roll over into hours: 3,600,000 ms gives "60:00". Fractional seconds are
        // dropped.
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }
}

/*
 * Reads a string meta-data entry from the app's own manifest through the package manager, and
 * falls back to the empty string whenever it cannot be read.
 */
package app.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

public class ChannelUtils {

    private ChannelUtils() {
    }

    /**
     * The channel name the manifest declares in its CHANNEL meta-data, or "" when there is none.
     */
    public static String getName(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (info.metaData != null) {
                // Bundle.getString with a default also returns "" when the value is not stored as
                // a string, for example when the manifest gives CHANNEL a plain number.
                return info.metaData.getString("CHANNEL", "");
            }
        } catch (PackageManager.NameNotFoundException e) {
            // The lookup is for this app's own package name; this path only prints the trace and
            // then falls through to "".
            e.printStackTrace();
        }
        return "";
    }
}

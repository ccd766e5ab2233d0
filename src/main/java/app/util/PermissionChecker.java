/*
 * Checks the storage read permission and, when it is missing, starts the system request so the
 * caller can try again later.
 */
package app.util;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

public class PermissionChecker {
    /**
     * The request code the activity receives in onRequestPermissionsResult for this prompt.
     */
    private static final int REQUEST_CODE = 1;

    /**
     * True when reading external storage is granted; otherwise asks for it and returns false.
     */
    public static boolean check(Activity activity) {
        String permission = Manifest.permission.READ_EXTERNAL_STORAGE;
        if (ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        // The request runs asynchronously, so the false return means the caller must wait for the
        // result callback and then call check again.
        ActivityCompat.requestPermissions(activity, new String[]{permission}, REQUEST_CODE);
        return false;
    }
}

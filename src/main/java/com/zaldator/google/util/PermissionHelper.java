/*
 * Wraps the platform runtime-permission calls: checking one permission, requesting a set,
 * requesting only the missing ones, and testing a grant-result array.
 */
package com.zaldator.google.util;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

public class PermissionHelper {

    public static boolean isPermissionGranted(final Context context, final String permission) {
        return ContextCompat.checkSelfPermission(context, permission)
                == PackageManager.PERMISSION_GRANTED;
    }

    public static void requestPermissions(final AppCompatActivity activity, final String[] permissions, final int requestCode) {
        ActivityCompat.requestPermissions(activity, permissions, requestCode);
    }

    /**
     * Returns true when every permission is already granted. Otherwise it requests only the
     * missing ones and returns false, and the answer arrives later in the activity's result
     * callback under requestCode. An empty array requests nothing and returns true.
     */
    public static boolean requestPermissionsIfNotGiven(final AppCompatActivity activity,
                                                            final String[] permissions,
                                                            final int requestCode) {
        final List<String> missingPermissions = new ArrayList<>();
        for (String permission : permissions) {
            if (!isPermissionGranted(activity, permission))
                missingPermissions.add(permission);
        }
        if (!missingPermissions.isEmpty()) {
            requestPermissions(activity, missingPermissions.toArray(new String[missingPermissions.size()]), requestCode);
        }
        return missingPermissions.isEmpty();
    }

    public static boolean verifyAllGrantsResultsAreSuccess(final int[] grantResults) {
        // A null or empty array counts as not granted; otherwise a single denied entry makes the
        // result false.
        if (grantResults == null || grantResults.length < 1)
            return false;

        for (int i : grantResults) {
            if (i != PackageManager.PERMISSION_GRANTED)
                return false;
        }
        return true;
    }
}

/*
 * Reports whether the app is in the foreground by checking which running process the
 * ActivityManager marks as foreground; the background check is simply the negation of this result.
 */
package com.zaldator.google.util;

import android.app.ActivityManager;
import android.content.Context;

import java.util.List;

public class ForegroundHelper {
    public static boolean isAppInForeground(final Context context) {
        final ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // A missing activity service or process list counts as not in the foreground.
        if (am == null) {
            return false;
        }
        final List<ActivityManager.RunningAppProcessInfo> runningAppProcesses = am.getRunningAppProcesses();
        if (runningAppProcesses == null) {
            return false;
        }
        for (ActivityManager.RunningAppProcessInfo processInfo : runningAppProcesses) {
            // Only the first foreground process found decides the answer: its name is compared
            // with the package name, ignoring case, and later entries are never checked.
            if (processInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                return processInfo.processName.equalsIgnoreCase(context.getPackageName());
            }
        }
        return false;
    }

    public static boolean isAppInBackground(Context context) {
        return !isAppInForeground(context);
    }
}

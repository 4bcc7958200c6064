package app.reflect

import android.app.ActivityManager
import android.content.Context

// Returns true when no process of this package is running with foreground importance.
internal fun Context.isAppInBackground(): Boolean {
    val activityManager = getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager
    val packageName = packageName

    // A null manager, a null or empty process list, or no foreground match all leave this null,
    // which makes the result true.
    val foregroundPackageName = activityManager
        ?.runningAppProcesses
        ?.takeIf { it.isNotEmpty() }
        ?.firstOrNull { processInfo ->
            processInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND &&
                processInfo.processName == packageName
        }

    return foregroundPackageName == null
}

package sessiondata

import android.app.ActivityManager
import android.app.ActivityManager.RunningAppProcessInfo
import android.content.Context
import android.content.Context.ACTIVITY_SERVICE
import com.instabug.library.Instabug

/**
 * Checks whether the app is in foreground or background.
 */
internal object AppForegroundChecker : ForegroundChecker {

    private val appContext get() = Instabug.getApplicationContext()

    /**
     * Checks whether or not a given [RunningAppProcessInfo] is the app's
     * own process running in foreground.
     *
     * @param processInfo Information about a given Android process.
     * @param context     Android context.
     * @return True if it is the app's foreground process, false otherwise.
     */
    private fun isAppProcess(
        processInfo: RunningAppProcessInfo,
        context: Context
    ): Boolean = (processInfo.importance == RunningAppProcessInfo.IMPORTANCE_FOREGROUND &&
            processInfo.processName == context.packageName)

    /**
     * Returns true if the app's process is in foreground, false otherwise
     * (also when the context or the process list is unavailable).
     *
     * @return true if in foreground, false otherwise
     */
    override fun isInForeground(): Boolean {
        // A missing context, activity service or process list counts as not in foreground, so each
        // of these returns false.
        val context = appContext ?: return false

        val activityManager = context.getSystemService(ACTIVITY_SERVICE) as ActivityManager?
            ?: return false

        // Only a foreground process whose name equals the package name matches, so the app's other
        // named processes never count.
        val runningAppProcesses = activityManager.runningAppProcesses ?: return false

        // Check if the main app process is in foreground
        return runningAppProcesses.any { isAppProcess(it, appContext!!) }
    }
}

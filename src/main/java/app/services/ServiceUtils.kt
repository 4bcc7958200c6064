/*
 * Checks, through the deprecated ActivityManager running-services list, whether any foreground
 * service, or one of a given class, is running. A missing ActivityManager or an empty list yields
 * false.
 */
package app.services

import android.app.ActivityManager
import android.content.Context

fun isServiceRunning(context: Context): Boolean {
    val infos = getRunningServices(context)
    if (infos.isNullOrEmpty()) return false
    return infos.any { it.foreground }
}

fun isServiceRunningByClass(context: Context, serviceClass: Class<*>): Boolean {
    val infos = getRunningServices(context)
    if (infos.isNullOrEmpty()) return false
    // Matches the fully qualified class name exactly and also requires the service to be in the
    // foreground.
    return infos.any { it.service.className == serviceClass.name && it.foreground }
}

@Suppress("DEPRECATION")
private fun getRunningServices(context: Context): List<ActivityManager.RunningServiceInfo>? {
    val am = context.getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager
    return am?.getRunningServices(Int.MAX_VALUE)
}

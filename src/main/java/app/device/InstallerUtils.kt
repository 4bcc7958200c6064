/*
 * Finds which package installed this app, using install-source info on Android R and newer and the
 * older installer-name lookup below that.
 */
package app.device

import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import androidx.annotation.RequiresApi

internal object InstallerUtils {

    @JvmStatic
    fun getInstallerPackageName(appContext: Context?): String? {
        // Returns null when the context or its package manager is null.
        return appContext?.takeIf { it.packageManager != null }?.let {
            if (AndroidUtils2.getApiLevel() >= Build.VERSION_CODES.R) {
                getInstallSourceName(it.packageManager, it)
            } else {
                getLegacyInstallerName(it.packageManager, it)
            }
        }
    }

    @RequiresApi(Build.VERSION_CODES.R)
    private fun getInstallSourceName(
        manager: PackageManager,
        context: Context
    ): String? {
        // If getInstallSourceInfo throws, such as NameNotFoundException for the package, the
        // legacy lookup is used instead.
        return runCatching {
            manager.getInstallSourceInfo(context.packageName).installingPackageName
        }.getOrElse {
            getLegacyInstallerName(manager, context)
        }
    }

    private fun getLegacyInstallerName(manager: PackageManager, context: Context): String? {
        return manager.getInstallerPackageName(context.applicationContext.packageName)
    }
}

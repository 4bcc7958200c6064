/*
 * Switches the app's resources to Spanish when the locale id is 1 and to English for any other id.
 * It copies the current resource configuration, sets the locale on the copy and writes it back
 * with updateConfiguration. It returns true on success, or logs the exception and returns false.
 */
package com.valsaro.commonssdk.utils

import android.content.Context
import android.content.res.Configuration
import com.valsaro.exceptionhandlersdk.utils.AsdkLog
import java.util.Locale

class LocaleUpdater {
    fun updateLocale(context: Context, appLocale: AppLocale): Boolean {
        try {
            val locale: Locale =
                    when (appLocale.id) {
                        1 -> Locale("es")
                        else -> Locale.ENGLISH
                    }

            val resource = context.resources
            val configuration = Configuration(resource.configuration)
            configuration.setLocale(locale)
            context.createConfigurationContext(configuration)
            resource.updateConfiguration(configuration, resource.displayMetrics)
        } catch (e: Exception) {
            AsdkLog.e(e)
            return false
        }
        return true
    }
}

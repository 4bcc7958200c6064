/*
 * Reads the primary locale and default time zone ID, and picks units from the country: "US", or a
 * blank country that falls back to "US", gives UnitPreference.US, and any other country gives
 * METRIC.
 */
package com.pelvimex.sync_up_mobile_sdk.utils

import android.content.Context
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.UnitPreference
import java.util.TimeZone

class LocaleModel {
    companion object {
        fun getLanguage(context: Context): String {
            return context.resources.configuration.locales[0].language
        }

        fun getCountry(context: Context): String {
            // Default used when the primary locale carries no country code.
            var result = "US"
            if (context.resources.configuration.locales[0].country.isNotBlank()) {
                result = context.resources.configuration.locales[0].country
            }
            return result
        }

        val timeZone: String
            get() = TimeZone.getDefault().id

        fun getUnitPreference(context: Context): UnitPreference {
            return if (getCountry(context) == "US") UnitPreference.US else UnitPreference.METRIC
        }
    }
}

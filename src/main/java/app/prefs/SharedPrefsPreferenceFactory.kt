/*
 * Creates SharedPrefsPreference delegates that share the one SharedPreferences given at
 * construction; each createPreference call returns a new delegate for its key and default.
 */
package app.prefs

import android.content.SharedPreferences
import app.prefs2.SharedPrefDelegate

class SharedPrefsPreferenceFactory(
    private val sharedPreferences: SharedPreferences
) : PreferenceFactory {

    override fun <T> createPreference(
        key: String,
        defaultValue: T
    ): SharedPrefDelegate<T> {
        return SharedPrefsPreference(
            sharedPreferences = sharedPreferences,
            key = key,
            defaultValue = defaultValue
        )
    }
}

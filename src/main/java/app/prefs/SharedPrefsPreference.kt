/*
 * Binds a SharedPrefDelegate for one key and default value to the SharedPreferences instance
 * supplied here.
 */
package app.prefs

import android.content.SharedPreferences
import app.prefs2.SharedPrefDelegate

class SharedPrefsPreference<T>(
    private val sharedPreferences: SharedPreferences,
    key: String,
    defaultValue: T
) : SharedPrefDelegate<T>(key, defaultValue) {

    override fun getPreferences(): SharedPreferences = sharedPreferences
}

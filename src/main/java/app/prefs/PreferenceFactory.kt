package app.prefs

import app.prefs2.SharedPrefDelegate

/** Makes the property delegates that keep a value under a preference key. */
interface PreferenceFactory {
    fun <T> createPreference(key: String, defaultValue: T): SharedPrefDelegate<T>
}

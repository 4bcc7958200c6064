package app.prefs2

import android.content.SharedPreferences

/** A preferences file opened by [PrefsProvider]. */
class SharedPreferencesWrapper(val preferences: SharedPreferences)

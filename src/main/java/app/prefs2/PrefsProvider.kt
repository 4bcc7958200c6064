package app.prefs2

import android.content.Context

/**
 * Opens the named private SharedPreferences file and wraps it, or returns null.
 */
object PrefsProvider {
    fun openPreferences(context: Context, name: String): SharedPreferencesWrapper? {
        return context.getSharedPreferences(name, Context.MODE_PRIVATE)?.let(::SharedPreferencesWrapper)
    }
}

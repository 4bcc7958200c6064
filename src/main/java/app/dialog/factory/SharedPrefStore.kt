/*
 * Implements PrefStore on one private SharedPreferences file named PREF_NAME and adds int reads
 * and writes. Writes use apply, so they are committed asynchronously.
 */
package app.dialog.factory

import android.content.Context
import android.content.SharedPreferences
import javax.inject.Inject

class SharedPrefStore @Inject constructor(
    context: Context
) : PrefStore {

    private val prefs: SharedPreferences =
        context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)

    // Returns -1 when the key is missing
    fun getInt(key: String): Int {
        // A stored -1 reads the same as a missing key.
        return prefs.getInt(key, -1)
    }

    fun putInt(key: String, value: Int) {
        prefs.edit().putInt(key, value).apply()
    }

    override fun clear() {
        // Removes every key in the file, not only the keys this class wrote.
        prefs.edit().clear().apply()
    }


    override fun getString(key: String, defValue: String): String {
        return prefs.getString(key, defValue) ?: defValue
    }

    companion object {
        const val PREF_NAME = "KIDS_WATCH_APP_PREFERENCE"
    }
}

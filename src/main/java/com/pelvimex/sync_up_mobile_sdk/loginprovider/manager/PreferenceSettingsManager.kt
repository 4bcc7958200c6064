package com.pelvimex.sync_up_mobile_sdk.loginprovider.manager

import android.content.Context
import androidx.preference.PreferenceManager
import com.google.gson.Gson
import javax.inject.Inject

class PreferenceSettingsManager @Inject constructor(val context: Context) {

    /**
     * Public because the inline getObject reads it, and a public inline function cannot reach
     * private members.
     */
    val gson = Gson()

    /**
     * Saves an object to the shared preferences
     * @param key: the key to save the object under
     * @param object: the object to save
     */
    fun <T> saveObject(key: String, `object`: T) {
        val preferences = PreferenceManager.getDefaultSharedPreferences(context).edit()
        preferences.putString(key, gson.toJson(`object`))
        // apply writes to disk later, but reads see the new value at once.
        preferences.apply()
    }

    /**
     * Retrieves an object from the shared preferences
     * @param key: the key to retrieve the object from
     * @return the object
     */
    inline fun <reified T> getObject(key: String): T? {
        // Returns null when the key is absent. Generic type arguments of T are erased, so
        // T::class.java carries only the raw class.
        return PreferenceManager.getDefaultSharedPreferences(context).getString(key, null)?.let {
            gson.fromJson(it, T::class.java) as T
        }
    }

    fun deleteObject(key: String) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().remove(key).apply()
    }
}

/*
 * Backs a delegated property with one SharedPreferences key supplied by subclasses. The first get
 * loads the stored value, or the default, into a cache, and later gets return the cache. Each set
 * updates the cache and then writes with apply. The runtime type of the default value picks the
 * getter, and the value's own type picks the putter.
 */
package app.prefs2

import android.content.SharedPreferences
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

abstract class SharedPrefDelegate<T>(
    key: String,
    private val defaultValue: T
) : ReadWriteProperty<Any?, T> {
    private val prefKey = key
    @Volatile private var cachedValue: T = defaultValue
    /**
     * Cleared after the first load attempt or any set, so preferences are read at most once.
     */
    @Volatile private var loadPending: Boolean = true

    abstract fun getPreferences(): SharedPreferences?

    @Suppress("UNCHECKED_CAST")
    private fun readFromPrefs(prefs: SharedPreferences): T {
        // For example, a default of 0 selects getInt, which returns 0 when the key is absent.
        return when (defaultValue) {
            is String -> prefs.getString(prefKey, defaultValue)
            is Int -> prefs.getInt(prefKey, defaultValue)
            is Long -> prefs.getLong(prefKey, defaultValue)
            is Float -> prefs.getFloat(prefKey, defaultValue)
            is Boolean -> prefs.getBoolean(prefKey, defaultValue)
            is Set<*> -> prefs.getStringSet(prefKey, defaultValue as Set<String>)
            else -> throw UnsupportedOperationException("can't persist non-primitive type")
        } as T
    }

    @Suppress("UNCHECKED_CAST")
    private fun writeToEditor(editor: SharedPreferences.Editor, value: T): SharedPreferences.Editor {
        // A value of any other type adds nothing to the editor, so only the cache holds it.
        when (value) {
            is Int -> editor.putInt(prefKey, value)
            is Long -> editor.putLong(prefKey, value)
            is Float -> editor.putFloat(prefKey, value)
            is String -> editor.putString(prefKey, value)
            is Boolean -> editor.putBoolean(prefKey, value)
            is Set<*> -> editor.putStringSet(prefKey, (value as Set<String>))
        }
        return editor
    }

    override fun getValue(thisRef: Any?, property: KProperty<*>): T {
        synchronized(this) {
            if (loadPending) {
                loadPending = false
                // If getPreferences returns null, the default stays cached, and no later get
                // retries because the flag is already cleared.
                cachedValue = getPreferences()?.let(::readFromPrefs) ?: cachedValue
            }
            return cachedValue
        }
    }

    override fun setValue(thisRef: Any?, property: KProperty<*>, value: T) {
        synchronized(this) {
            loadPending = false
            cachedValue = value
        }
        // This runs outside the lock after the cache update, so readers see the new value before
        // apply persists it.
        getPreferences()?.edit()?.let { writeToEditor(it, value).apply() }
    }
}

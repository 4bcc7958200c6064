/*
 * Abstracts key-value storage of booleans and strings; callers of getString that omit the default
 * receive an empty string.
 */
package prefs

interface PreferenceStore {
    fun getBoolean(name: String): Boolean
    fun getString(name: String, defaultValue: String = ""): String
    fun putBoolean(name: String, value: Boolean)
    fun putString(name: String, value: String)
    fun removeKey(name: String)
    fun clearGroupIds()
    fun clear()
}

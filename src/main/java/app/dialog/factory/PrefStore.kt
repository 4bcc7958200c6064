/*
 * Key-value store contract: wipe all entries or read a string.
 */
package app.dialog.factory

interface PrefStore {
    fun clear()
    fun getString(key: String, defValue: String = ""): String
}

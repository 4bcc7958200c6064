/*
 * Wraps one private SharedPreferences file, opened at construction through
 * AsdkContextProvider.context, with typed reads that take defaults and typed writes that commit
 * synchronously. Byte arrays are stored as Base64 strings without line breaks, so read decodes
 * exactly what write encoded. One editor made in init is shared by every write, clear and remove,
 * and each of them commits straight after its change. dump and dumpAsString are hooks for
 * subclasses.
 */
package com.valsaro.commonssdk.prefs

import android.content.Context
import android.content.SharedPreferences
import android.util.Base64

import androidx.annotation.Keep

import com.valsaro.exceptionhandlersdk.utils.AsdkContextProvider

/**
 * Base class for ASDK preferences backed by a private SharedPreferences file.
 *
 * prefFileName the name of the SharedPreferences file.
 */
@Keep
abstract class ASDKPrefs(
    private val prefFileName: String
) {

    open lateinit var sharedPreferences: SharedPreferences
    open lateinit var editor: SharedPreferences.Editor

    init {
        val context = AsdkContextProvider.context
        // The file is opened once here, so every later call works on this same SharedPreferences
        // object and its editor.
        sharedPreferences = context.getSharedPreferences(prefFileName, Context.MODE_PRIVATE)
        if (sharedPreferences != null) {
            editor = sharedPreferences.edit()
        }
    }

    open fun clear() {
        editor.clear()
        // commit writes to disk synchronously, and its Boolean result is dropped here.
        editor.commit()
    }

    open fun contains(key: String): Boolean {
        return sharedPreferences.contains(key)
    }

    open fun keys(): Set<Any> {
        // The keys come from the map that all returns for the file's current contents.
        return sharedPreferences.all.keys
    }

    open fun read(key: String): ByteArray? {
        val str = sharedPreferences.getString(key, null)

        if (str != null) {
            // NO_WRAP matches the encoding used in write. For example, "AQID" decodes to the bytes
            // 1, 2, 3.
            return Base64.decode(str, Base64.NO_WRAP)
        }

        return null
    }

    open fun readBoolean(key: String, defaultValue: Boolean = false): Boolean {
        return sharedPreferences.getBoolean(key, defaultValue)
    }

    /**
     * Float.MIN_VALUE is the smallest positive float, about 1.4e-45, not a negative number, so a
     * stored 1.4e-45 cannot be told apart from an absent key.
     */
    open fun readFloat(key: String, defaultValue: Float = Float.MIN_VALUE): Float {
        return sharedPreferences.getFloat(key, defaultValue)
    }

    open fun readInt(key: String, defaultValue: Int = Int.MIN_VALUE): Int {
        return sharedPreferences.getInt(key, defaultValue)
    }

    open fun readLong(key: String, defaultValue: Long = Long.MIN_VALUE): Long {
        return sharedPreferences.getLong(key, defaultValue)
    }

    open fun readString(key: String, defaultValue: String? = null): String? {
        return sharedPreferences.getString(key, defaultValue)
    }

    /**
     * All the keys are removed in a single commit. With no keys, this still commits an empty edit.
     */
    open fun remove(vararg keys: String) {
        keys.forEach {
            editor.remove(it)
        }

        editor.commit()
    }

    open fun write(key: String, value: ByteArray): Boolean {
        // This returns commit's result. For example, the bytes 1, 2, 3 are stored as "AQID".
        return editor.putString(key, Base64.encodeToString(value, Base64.NO_WRAP)).commit()
    }

    open fun writeBoolean(key: String, value: Boolean): Boolean {
        return editor.putBoolean(key, value).commit()
    }

    open fun writeFloat(key: String, value: Float): Boolean {
        return editor.putFloat(key, value).commit()
    }

    open fun writeInt(key: String, value: Int): Boolean {
        return editor.putInt(key, value).commit()
    }

    open fun writeLong(key: String, value: Long): Boolean {
        return editor.putLong(key, value).commit()
    }

    open fun writeString(key: String, value: String?): Boolean {
        // SharedPreferences treats putString with a null value as removing the key.
        return editor.putString(key, value).commit()
    }

    /**
     * Dumps the preferences. Does nothing unless overridden.
     */
    open fun dump() {
        // Override to implement
        return
    }

    /**
     * Returns the preferences as a string. Returns an empty string unless overridden.
     */
    open fun dumpAsString(): String {
        // Override to implement
        return ""
    }
}

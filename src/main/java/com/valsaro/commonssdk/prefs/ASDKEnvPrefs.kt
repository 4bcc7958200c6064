/*
 * Stores values under keys prefixed with the current environment name and delegates each call to
 * ASDKPrefs, so each environment sees its own copy inside one file.
 */
package com.valsaro.commonssdk.prefs

import androidx.annotation.Keep
import com.valsaro.commonssdk.models.RunTimeVariables

@Keep
open class ASDKEnvPrefs(fileName: String) : ASDKPrefs(fileName) {

    /**
     * The getter reads RunTimeVariables at every access, so the prefix follows the active
     * environment: with "PROD", key "url" is stored as "PRODurl".
     */
    var environment: String = "PROD"
        get() = RunTimeVariables.instance.environment
        set(value) {
            field = value
        }

    override operator fun contains(key: String) = super.contains(environment + key)
    override fun readBoolean(key: String, defaultValue: Boolean) =
        super.readBoolean(environment + key, defaultValue)

    override fun readInt(key: String, defaultValue: Int) = super.readInt(environment + key, defaultValue)
    override fun readLong(key: String, defaultValue: Long) = super.readLong(environment + key, defaultValue)
    override fun readString(key: String, defaultValue: String?) = super.readString(environment + key, defaultValue)
    /**
     * Like the other methods here, removal touches only the entry of the environment active at
     * call time.
     */
    fun remove(key: String) = super.remove(environment + key)
    override fun writeBoolean(key: String, value: Boolean) = super.writeBoolean(environment + key, value)
    override fun writeInt(key: String, value: Int) = super.writeInt(environment + key, value)
    override fun writeLong(key: String, value: Long) = super.writeLong(environment + key, value)
    override fun writeString(key: String, value: String?) = super.writeString(environment + key, value)
}

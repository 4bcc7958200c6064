/*
 * Prefixes each key with environmentClientPrefix before handing it to ASDKPrefs, so separate
 * prefixes keep separate values within one file. No separator is added: prefix "dev_" and key
 * "token" store "dev_token".
 */
package com.valsaro.commonssdk.prefs

import androidx.annotation.Keep

@Keep
open class ASDKEnvClientPrefs(private val environmentClientPrefix: String, fileName: String) :
    ASDKPrefs(fileName) {

    /**
     * As an operator, `key in prefs` checks the prefixed key too.
     */
    override operator fun contains(key: String) = super.contains(environmentClientPrefix + key)
    override fun readBoolean(key: String, defaultValue: Boolean) =
        super.readBoolean(environmentClientPrefix + key, defaultValue)

    override fun readInt(key: String, defaultValue: Int) = super.readInt(environmentClientPrefix + key, defaultValue)
    override fun readLong(key: String, defaultValue: Long) = super.readLong(environmentClientPrefix + key, defaultValue)
    override fun readString(key: String, defaultValue: String?) = super.readString(environmentClientPrefix + key, defaultValue)
    /**
     * Not an override; read(key) and write(key, ByteArray) are not redefined here, so those calls
     * reach ASDKPrefs unprefixed.
     */
    fun remove(key: String) = super.remove(environmentClientPrefix + key)
    override fun writeBoolean(key: String, value: Boolean) = super.writeBoolean(environmentClientPrefix + key, value)
    override fun writeInt(key: String, value: Int) = super.writeInt(environmentClientPrefix + key, value)
    override fun writeLong(key: String, value: Long) = super.writeLong(environmentClientPrefix + key, value)
    override fun writeString(key: String, value: String?) = super.writeString(environmentClientPrefix + key, value)
}

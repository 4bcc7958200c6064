/*
 * Opens a preferences file through EncryptedSharedPreferences, with keys under AES256-SIV and
 * values under AES256-GCM, using an AES256-GCM keystore master key. It wraps ASDKPrefs calls in a
 * read-write lock, so reads may overlap while writes run alone. If opening fails, the file and
 * master key are wiped before one more attempt, and a second failure escapes the constructor.
 * Typed reads return the caller's default on error, read returns null, and writes let errors
 * through.
 */
package com.valsaro.commonssdk.prefs

import android.content.Context
import android.content.SharedPreferences
import androidx.annotation.Keep
import androidx.security.crypto.EncryptedSharedPreferences
import androidx.security.crypto.MasterKey
import com.valsaro.exceptionhandlersdk.utils.AsdkContextProvider
import com.valsaro.exceptionhandlersdk.utils.AsdkLog
import java.io.File
import java.security.KeyStore
import java.util.concurrent.locks.ReentrantReadWriteLock

/**
 * Preferences stored through EncryptedSharedPreferences, with every read and write
 * guarded by a read-write lock.
 * */

@Keep
open class ASDKEncryptedSharedPreferences(private val sharedPreferenceName: String) :
    ASDKPrefs(sharedPreferenceName) {

    private val rwl = ReentrantReadWriteLock()

    /**
     * Declared before sharedPreferences because property initializers run in order and
     * getSharedPrefs needs this key.
     */
    private val masterKey = MasterKey.Builder(
        AsdkContextProvider.context, MasterKey.DEFAULT_MASTER_KEY_ALIAS
    ).setKeyScheme(MasterKey.KeyScheme.AES256_GCM).build()

    override var sharedPreferences: SharedPreferences = getSharedPrefs()
    override var editor: SharedPreferences.Editor = sharedPreferences.edit()

    private fun deleteSharedPreferences() {
        // Builds the standard SharedPreferences location, shared_prefs/<name>.xml beside filesDir;
        // the !! throws if filesDir has no parent.
        val parent = AsdkContextProvider.context.filesDir.parent!!
        val sharedPreferencesFile = File("$parent/shared_prefs/$sharedPreferenceName.xml")
        // Clearing and committing through the normal API first empties the in-process cached copy
        // for this name before its file is removed.
        AsdkContextProvider.context.getSharedPreferences(sharedPreferenceName, Context.MODE_PRIVATE)
            .edit().clear().commit()
        if (sharedPreferencesFile.exists()) {
            sharedPreferencesFile.delete()
        }
        // AndroidKeyStore must be loaded, with a null parameter, before its entries can be
        // deleted.
        val ks = KeyStore.getInstance("AndroidKeyStore")
        ks.load(null)
        ks.deleteEntry(MasterKey.DEFAULT_MASTER_KEY_ALIAS)
    }

    // If the existing encrypted prefs can't be opened, wipe them and the master key and retry once.
    private fun getSharedPrefs(): SharedPreferences {
        return try { createEncryptedSharedPreferences() } catch (e: Exception) {
            AsdkLog.e("---> Delete existing Prefs $sharedPreferenceName and create again.")
            this.deleteSharedPreferences()
            createEncryptedSharedPreferences()
        }
    }

    private fun <T> readLock(action: () -> T): T {
        rwl.readLock().lock()
        return try {
            action()
        } finally {
            rwl.readLock().unlock()
        }
    }

    /**
     * Exclusive: waits until no reader or writer holds the lock, and finally releases it even when
     * action throws.
     */
    private fun <T> writeLock(action: () -> T): T {
        rwl.writeLock().lock()
        return try {
            action()
        } finally {
            rwl.writeLock().unlock()
        }
    }

    override fun contains(key: String) = readLock { super.contains(key) }

    /**
     * Called from the constructor through getSharedPrefs, so an override runs before the
     * subclass's own properties are initialized.
     */
    open fun createEncryptedSharedPreferences(): SharedPreferences = EncryptedSharedPreferences.create(
        AsdkContextProvider.context,
        sharedPreferenceName,
        masterKey,
        EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
        EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM
    )

    /**
     * Any exception is logged at debug level and turned into null instead of reaching the caller.
     */
    override fun read(key: String) = readLock {
        try {
            super.read(key)
        } catch (e: Exception) {
            AsdkLog.d(e)
            null
        }
    }

    /**
     * Unlike read, failures here are not logged, and the caller's default comes back.
     */
    override fun readBoolean(key: String, defaultValue: Boolean) = readLock {
        try {
            super.readBoolean(key, defaultValue)
        } catch (e: Exception) {
            defaultValue
        }
    }

    override fun readInt(key: String, defaultValue: Int) = readLock {
        try {
            super.readInt(key, defaultValue)
        } catch (e: Exception) {
            defaultValue
        }
    }

    override fun readLong(key: String, defaultValue: Long) = readLock {
        try {
            super.readLong(key, defaultValue)
        } catch (e: Exception) {
            defaultValue
        }
    }

    override fun readString(key: String, defaultValue: String?) = readLock {
        try {
            super.readString(key, defaultValue)
        } catch (e: Exception) {
            defaultValue
        }
    }

    /**
     * Not an override, yet still serialized with the writes below under the exclusive lock.
     */
    fun remove(key: String) = writeLock { super.remove(key) }

    /**
     * Writes catch nothing, so an exception from the base reaches the caller after the lock is
     * released.
     */
    override fun write(key: String, value: ByteArray) = writeLock { super.write(key, value) }

    override fun writeBoolean(key: String, boolVal: Boolean) =
        writeLock { super.writeBoolean(key, boolVal) }

    override fun writeInt(key: String, intVal: Int) = writeLock { super.writeInt(key, intVal) }

    override fun writeLong(key: String, longVal: Long) = writeLock { super.writeLong(key, longVal) }

    override fun writeString(key: String, value: String?) =
        writeLock { super.writeString(key, value) }
}

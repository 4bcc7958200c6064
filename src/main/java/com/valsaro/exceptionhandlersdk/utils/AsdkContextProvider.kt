/*
 * Shares one Context for the SDK through the companion's `context`. `onCreate` stores the
 * provider's own context there unconditionally; `initializeContextIfNeeded` fills it only while it
 * is still unset. The data methods do nothing.
 */
package com.valsaro.exceptionhandlersdk.utils

import android.content.ContentProvider
import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.net.Uri

import androidx.annotation.Keep

@Keep
class AsdkContextProvider : ContentProvider() {
    @Keep
    companion object {
        /**
         * Reading this before `onCreate` or `initializeContextIfNeeded` has set it throws
         * UninitializedPropertyAccessException.
         */
        lateinit var context: Context

        @Keep
        @JvmStatic
        fun initializeContextIfNeeded(aContext: Context) {
            // Keeps any value already set, and stores the application context rather than the
            // passed one.
            if (!this::context.isInitialized) {
                context = aContext.applicationContext
            }
        }
    }

    /**
     * ContentProvider ensures the instantiation of Content Provider is when the application starts. Using the context given by the ContentProvider to pass the application context.
     */
    override fun onCreate(): Boolean {
        // The unqualified `context` here is the provider's own nullable context, so
        // `Companion.context` must be named to reach the shared field.
        context?.let { safeContext ->
            Companion.context = safeContext
        }
        return false
    }

    /**
     * The provider serves no data: query, getType and insert return null, and update and delete
     * report zero rows.
     */
    override fun query(
        uri: Uri,
        projection: Array<String>?,
        selection: String?,
        selectionArgs: Array<String>?,
        sortOrder: String?
    ): Cursor? =
        null

    override fun getType(uri: Uri): String? =
        null

    override fun insert(uri: Uri, values: ContentValues?): Uri? =
        null

    override fun update(
        uri: Uri,
        values: ContentValues?,
        selection: String?,
        selectionArgs: Array<String>?
    ): Int =
        0

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<String>?): Int =
        0
}

/*
 * Keeps one lazily opened SQLiteDatabase for diagnostics data and runs every public read and write
 * on the shared DB executor from ThreadHelper. Before each operation the database is reopened from
 * the companion's open helper if it is null or closed. The operation object then runs as an
 * extension on the database inside runCatching. A throwable is reported to DiagnosticsLogger and
 * logged, while a missing or closed database only logs a warning. In both cases the call yields
 * null, which the typed wrappers turn into 0, -1L or a null cursor.
 */
package com.instabug.library.diagnostics.diagnostics_db

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import com.instabug.library.diagnostics.DiagnosticsLogger
import com.instabug.library.internal.storage.cache.dbv2.ContentValuesBuilder
import com.instabug.library.internal.storage.cache.dbv2.DecryptingCursor
import com.instabug.library.util.threading.ThreadHelper
import logging.SdkLogger

/**
 * A singleton because the constructor is private, so callers share one database handle through
 * getInstance.
 */
internal class DiagnosticsDatabase private constructor() {
    /**
     * Written only in the synchronized openDatabase and read by the synchronized checks, and
     * replaced whenever it is found null or closed.
     */
    private var database: SQLiteDatabase? = null

    /**
     * Same path as executeSafelyForResult, but the operation's result is dropped, which suits the
     * fire-and-forget executeAsync.
     */
    private fun executeSafely(errorMessage: String, operation: SQLiteDatabase.() -> Any?) {
        openDatabase()
        executeOperation(errorMessage, operation)
    }

    private fun executeSafelyForResult(errorMessage: String, operation: SQLiteDatabase.() -> Any?): Any? {
        openDatabase()
        return executeOperation(errorMessage, operation)
    }

    /**
     * Runs the operation only when isDatabaseOpen is true; otherwise it logs and returns null, and
     * any throwable also ends in null, so callers never see an exception from the operation
     * itself.
     */
    private fun executeOperation(errorMessage: String, operation: SQLiteDatabase.() -> Any?): Any? {
        return kotlin.runCatching {
            if (isDatabaseOpen) database?.operation() else {
                logWarning(errorMessage)
                null
            }
        }.onFailure {
            // The diagnostics report carries the full stack trace, while the SDK log gets only the
            // message.
            DiagnosticsLogger.reportError(it, "$errorMessage${it.message}${it.stackTraceToString()}")
            logWarning("$errorMessage${it.message}")
        }.getOrNull()
    }

    /**
     * Chooses the log level by database state: a null or closed database gives a fallback warning
     * and ignores the message, and only an open database logs the passed message as an error.
     */
    @Synchronized
    private fun logWarning(message: String) {
        if (database == null) {
            SdkLogger.warn(
                "",
                "Attempted to do operation on an uninitialized database. Falling back silently"
            )
        }else if (!database!!.isOpen) {
            SdkLogger.warn(
                "",
                "Attempted to do operation on a closed database. Falling back silently"
            )
        }else {
            SdkLogger.error(
                "",
                message
            )
        }
    }

    /**
     * True only when the database is non-null and open.
     */
    @get:Synchronized
    private val isDatabaseOpen: Boolean
        get() = database?.isOpen == true

    /**
     * Queued on the DB executor; the caller does not wait, and failures only reach the logs.
     */
    private fun executeAsync(errorMessage: String, operation: SQLiteDatabase.() -> Any?) {
        ThreadHelper.getDbExecutor().execute { executeSafely(errorMessage, operation) }
    }

    /**
     * Hands back whatever executeSafelyForResult returns through the DB executor's executeAndGet,
     * so null signals failure or an unavailable database.
     */
    private fun executeWithResult(errorMessage: String, operation: SQLiteDatabase.() -> Any?) =
        ThreadHelper.getDbExecutor().executeAndGet<Any?> { executeSafelyForResult(errorMessage, operation) }

    /**
     * If no open helper has been set, database stays null, and the next operation logs the
     * uninitialized-database warning.
     */
    @Synchronized
    private fun openDatabase() {
        if (database == null || !database!!.isOpen) database =
            DiagnosticsDatabase.openHelper?.writableDatabase
    }

    /**
     * Returns the affected row count, and 0 when the operation failed or the database was
     * unavailable.
     */
    fun delete(table: String, whereClause: String? = null, whereArgs: List<Any?>? = null) =
        executeWithResult(
            "DB deletion failed",
            DeleteOperation(
                table,
                whereClause,
                whereArgs
            )
        ) as Int?
            ?: 0

    /**
     * A failed or skipped insert returns -1L, the same value SQLiteDatabase.insert uses for an
     * error.
     */
    fun insert(table: String, nullColumnHack: String? = null, values: ContentValuesBuilder) =
        executeWithResult(
            "DB insertion failed",
            InsertOperation(
                table,
                nullColumnHack,
                values
            )
        ) as Long?
            ?: -1L

    /**
     * A null cursor means the query failed or no open database was available.
     */
    fun rawQuery(sql: String, selectionArgs: List<Any?>?) = executeWithResult(
        "DB raw query failed",
        RawQueryOperation(sql, selectionArgs)
    ) as DecryptingCursor?

    fun query(
        table: String,
        columns: Array<String>? = null,
        selection: String? = null,
        selectionArgs: List<Any?>? = null,
        groupBy: String? = null,
        having: String? = null,
        orderBy: String? = null,
        limit: String? = null
    ) = executeWithResult(
        "DB query failed",
        QueryOperation(
            table,
            columns,
            selection,
            selectionArgs,
            groupBy,
            having,
            orderBy,
            limit
        )
    ) as DecryptingCursor?

    fun query(
        table: String,
        columns: Array<String>?,
        selection: String?,
        selectionArgs: List<Any?>?,
        groupBy: String?,
        having: String?,
        orderBy: String?
    ): DecryptingCursor? = query(
        table,
        columns,
        selection,
        selectionArgs,
        groupBy,
        having,
        orderBy,
        null
    )

    /**
     * Passes the caller's lambda to ExecuteSqlOperation together with the statement, and returns
     * its result untyped.
     */
    fun executeSql(
        preparedSQLStatement: String,
        operation: SQLiteDatabase.() -> Any?
    ) = executeWithResult(
        "DB execution a sql failed",
        ExecuteSqlOperation(
            preparedSQLStatement,
            operation
        )
    )

    fun executeSqlAsync(sql: String) {
        executeAsync("DB execution a sql failed", ExecuteSqlAsyncOperation(sql))
    }

    /**
     * Closing the helper closes the cached database, so a later operation reopens through the
     * helper. Returns false when no helper was set.
     */
    @Synchronized
    fun deleteDatabase(context: Context): Boolean {
        val helper = DiagnosticsDatabase.openHelper ?: return false
        helper.close()
        return context.deleteDatabase(helper.databaseName)
    }

    /**
     * Returns -1L when the call fails or is skipped.
     */
    fun insertWithOnConflict(
        tableName: String,
        nullColumnHack: String? = null,
        values: ContentValuesBuilder
    ) = executeWithResult(
        "DB insertion with on conflict failed",
        InsertWithConflictOperation(
            tableName,
            nullColumnHack,
            values
        )
    ) as Long?
        ?: -1L

    /**
     * Returns -1L when the call fails or is skipped.
     */
    fun insertOrReplace(
        tableName: String,
        nullColumnHack: String? = null,
        values: ContentValuesBuilder
    ) = executeWithResult(
        "DB insertion with on conflict replace failed",
        InsertOrReplaceOperation(
            tableName,
            nullColumnHack,
            values
        )
    ) as Long? ?: -1L

    companion object {
        /**
         * Shared by the singleton and null until setOpenHelper is called, and read only when the
         * database needs reopening.
         */
        private var openHelper: DiagnosticsDbHelper? = null
        private var instance: DiagnosticsDatabase? = null

        @JvmStatic
        @Synchronized
        fun getInstance(): DiagnosticsDatabase =
            instance ?: DiagnosticsDatabase().also { instance = it }

        /**
         * Not synchronized. A database that is already open keeps being used until it is found
         * null or closed.
         */
        fun setOpenHelper(helper: DiagnosticsDbHelper?) {
            openHelper = helper
        }
    }
}

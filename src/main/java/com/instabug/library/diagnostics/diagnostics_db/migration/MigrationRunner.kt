/*
 * Entry point for diagnostics schema changes. migrate runs the migration chain ending at version
 * 3, and on any failure drops the ViewIds tables and reports the error. Table creation and
 * dropping delegate to ViewIds.
 */
package com.instabug.library.diagnostics.diagnostics_db.migration

import android.database.sqlite.SQLiteDatabase
import reporting.ErrorReporter

internal object MigrationRunner {
    @JvmStatic
    fun migrate(database: SQLiteDatabase?, version: Int) {
        // A null database makes migrate do nothing.
        if (database != null) {
            runCatching {
                createMigration(database).migrate(version)
            }.onFailure {
                // A failed migration drops the tables before reporting
                ViewIds.dropTables(database)
                ErrorReporter.report(
                    it,
                    "Couldn't run migration on DB version $version"
                )
            }
        }
    }

    @JvmStatic
    fun createTables(database: SQLiteDatabase?) {
        ViewIds.createTables(database)
    }

    @JvmStatic
    fun dropTables(database: SQLiteDatabase?) {
        ViewIds.dropTables(database)
    }

    /**
     * Always returns MigrationToV3, whatever version is passed.
     */
    private fun createMigration(database: SQLiteDatabase) = MigrationToV3(database)
}

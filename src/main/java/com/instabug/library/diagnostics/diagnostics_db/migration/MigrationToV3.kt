/*
 * Migration targeting version 3 by running the CreateV3Tables step, and naming MigrationToV2 as
 * its previous migration.
 */
package com.instabug.library.diagnostics.diagnostics_db.migration

import android.database.sqlite.SQLiteDatabase
import com.instabug.library.internal.storage.cache.dbv2.migration.BaseMigration
import com.instabug.library.internal.storage.cache.dbv2.migration.Migration

internal class MigrationToV3(val database: SQLiteDatabase) : BaseMigration(database) {
    override fun onMigrate() {
        runStep(CreateV3Tables(this))
    }

    override fun previousMigration(): Migration {
        // Each call builds a new MigrationToV2 on the same database.
        return MigrationToV2(database)
    }

    override fun targetVersion(): Int {
        return 3
    }
}

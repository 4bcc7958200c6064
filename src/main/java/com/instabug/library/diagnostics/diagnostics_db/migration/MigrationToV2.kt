/*
 * Migration targeting version 2 by running the CreateV2Tables step, with no earlier migration
 * before it.
 */
package com.instabug.library.diagnostics.diagnostics_db.migration

import android.database.sqlite.SQLiteDatabase
import com.instabug.library.internal.storage.cache.dbv2.migration.BaseMigration
import com.instabug.library.internal.storage.cache.dbv2.migration.Migration

internal class MigrationToV2(val database: SQLiteDatabase) : BaseMigration(database) {
    override fun onMigrate() {
        runStep(CreateV2Tables(this))
    }

    /**
     * Null marks this as the first link in the chain.
     */
    override fun previousMigration(): Migration? {
        return null
    }

    override fun targetVersion(): Int {
        return 2
    }
}

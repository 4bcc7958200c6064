package app.db.migration

import android.database.sqlite.SQLiteDatabase
import app.database.SchemaHelper

/**
 * Schema migration that adds the user_modified column to the
 * network_logs table, if it does not already exist.
 */
class NetworkLogUserModifiedMigration : Migration {

    override fun migrate(db: SQLiteDatabase) {
        // The guard lets this run again safely, since SQLite rejects adding a column that already
        // exists.
        if (SchemaHelper.columnExists(db, "network_logs", "user_modified")) return
        db.execSQL("ALTER TABLE network_logs ADD COLUMN user_modified  BOOLEAN DEFAULT 0")
    }
}

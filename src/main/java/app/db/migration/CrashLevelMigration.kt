package app.db.migration

import android.content.ContentValues
import android.database.sqlite.SQLiteDatabase
import app.database.SchemaHelper

/**
 * Schema migration that introduces the level column on the crashes table and
 * backfills level = 2 for every row currently flagged as handled.
 */
class CrashLevelMigration : Migration {

    override fun migrate(db: SQLiteDatabase) {
        // Returning early also skips the backfill, so existing rows get level 2 only on the run
        // that adds the column.
        if (SchemaHelper.columnExists(db, "crashes_table", "level")) return
        db.execSQL("ALTER TABLE crashes_table ADD COLUMN level INTEGER DEFAULT NULL")

        // Set level 2 on the rows that are flagged as handled
        val values = ContentValues()
        values.put("level", 2)
        // Only rows with handled = 1 change; every other row keeps level NULL.
        db.update(
            "crashes_table",
            values,
            "handled = ?",
            arrayOf("1")
        )
    }
}

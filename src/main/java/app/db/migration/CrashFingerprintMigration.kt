package app.db.migration

import android.database.sqlite.SQLiteDatabase

/**
 * Schema migration that ensures the fingerprint column exists on crashes_table.
 *
 * The column is probed with an empty `SELECT *` query and [android.database.Cursor.getColumnIndex];
 * a missing cursor or any failure is treated as "column not present, go add it".
 */
class CrashFingerprintMigration : Migration {

    private fun hasFingerprintColumn(database: SQLiteDatabase): Boolean {
        return runCatching {
            // LIMIT 0 returns no rows but the cursor still carries the column names, so the probe
            // reads no data.
            database.rawQuery("SELECT * FROM crashes_table LIMIT 0", emptyArray())?.use { cursor ->
                cursor.getColumnIndex("fingerprint") != -1
            } ?: false
        }.getOrDefault(false)
    }

    override fun migrate(db: SQLiteDatabase) {
        // A probe that fails or returns no cursor counts as absent, so the ALTER runs in that case
        // too.
        if (!hasFingerprintColumn(db)) {
            //Create column
            val createColumnQuery =
                "ALTER TABLE crashes_table ADD COLUMN fingerprint TEXT DEFAULT NULL;"
            db.execSQL(createColumnQuery)
        }
    }
}

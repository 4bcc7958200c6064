/*
 * Upgrades the APM session schema in one pass. migrate first creates the fragment span and span
 * event tables, then adds the two integer span counters to apm_session_meta_data, then adds
 * user_modified to both network log tables. The span tables use IF NOT EXISTS, and each counter is
 * added only when SchemaHelper reports it missing.
 */
package app.db.migration

import android.database.sqlite.SQLiteDatabase
import app.database.SchemaHelper

class ApmSessionMigration : Migration {
    private fun createFragmentSpanTables(database: SQLiteDatabase) {
        // Each span row belongs to a session, and ON DELETE CASCADE removes a session's spans with
        // it when SQLite enforces foreign keys.
        val createSpanTableSQL =
            "CREATE TABLE IF NOT EXISTS apm_fragment_spans ( id INTEGER PRIMARY KEY AUTOINCREMENT," +
                    "fragment_name TEXT,session_id INTEGER, CONSTRAINT session_id FOREIGN KEY (session_id) REFERENCES apm_session_table(session_id) ON DELETE CASCADE )"
        // Events point at a span through fragment_id, so deleting a span cascades to its events
        // the same way, giving the chain session, span, event.
        val createSpanEventTableSQL =
            "CREATE TABLE IF NOT EXISTS apm_fragment_spans_events ( id INTEGER PRIMARY KEY AUTOINCREMENT," +
                    "event_name TEXT," +
                    "start_time INTEGER," +
                    "duration INTEGER," +
                    "fragment_id INTEGER, CONSTRAINT fragment_id FOREIGN KEY (fragment_id) REFERENCES apm_fragment_spans(id) ON DELETE CASCADE )"

        database.execSQL(createSpanTableSQL)
        database.execSQL(createSpanEventTableSQL)
    }

    private fun addIntColumn(database: SQLiteDatabase, column: String) {
        // DEFAULT 0 makes existing metadata rows read 0 for the new counter instead of NULL.
        val alterTableSQL =
            "ALTER TABLE apm_session_meta_data ADD COLUMN $column INTEGER DEFAULT 0"
        database.execSQL(alterTableSQL)
    }

    private fun addFragmentSpanColumns(database: SQLiteDatabase) {
        // Collects only the absent columns, so a counter that already exists is skipped rather
        // than added twice, which SQLite would reject.
        val columnsToAdd = mutableListOf<String>()
        if (!SchemaHelper.columnExists(database, "apm_session_meta_data", "fragment_spans_total_count")) {
            columnsToAdd.add("fragment_spans_total_count")
        }
        if (!SchemaHelper.columnExists(database, "apm_session_meta_data", "fragment_spans_dropped_count")) {
            columnsToAdd.add("fragment_spans_dropped_count")
        }
        columnsToAdd.forEach { column ->
            addIntColumn(database, column)
        }
    }

    /**
     * Add user_modified column to apm and dangling apm network log tables.
     */
    private fun addUserModifiedColumns(database: SQLiteDatabase) {
        database.execSQL("ALTER TABLE apm_network_log ADD COLUMN user_modified BOOLEAN DEFAULT  0")
        database.execSQL(
            "ALTER TABLE dangling_apm_network_log ADD " +
                    "COLUMN user_modified BOOLEAN DEFAULT  0"
        )
    }

    override fun migrate(database: SQLiteDatabase?) {
        // A null database makes the whole migration a no-op.
        database?.apply {
            createFragmentSpanTables(this)
            addFragmentSpanColumns(this)
            addUserModifiedColumns(this)
        }
    }
}

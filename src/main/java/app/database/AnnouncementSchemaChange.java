/*
 * Holds the SQL that adds an integer shown_at column, defaulting to 0, to announcement_table.
 */
package app.database;

import android.provider.BaseColumns;

public class AnnouncementSchemaChange implements BaseColumns {

    static final String addShownAtColumnSql = String.format("ALTER TABLE %s ADD COLUMN %s %s DEFAULT %s", "announcement_table", "shown_at", " INTEGER", "0");

}

/*
 * Holds the SQL that adds an integer last_seen column, defaulting to 0, to the user table.
 */
package app.database;

import android.provider.BaseColumns;

public class UserLastSeenColumnChange implements BaseColumns {
    public static final String addLastSeenColumnSql = String.format("ALTER TABLE %s ADD COLUMN %s %s DEFAULT %s", "user", "last_seen", " INTEGER", "0");
}

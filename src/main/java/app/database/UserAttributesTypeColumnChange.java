/*
 * Holds the SQL that adds an integer type column, defaulting to 0, to user_attributes_table.
 */
package app.database;

import android.provider.BaseColumns;

public class UserAttributesTypeColumnChange implements BaseColumns {
    public static final String addTypeColumnSql = String.format("ALTER TABLE %s ADD COLUMN %s %s DEFAULT %s", "user_attributes_table", "type", " INTEGER", "0");
}

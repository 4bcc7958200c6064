/*
 * Reads the id and timestamp columns of one database table into a list of RetentionRecord objects,
 * one per row, each built from two SyncUpLogger objects that pair a column name with that row's
 * value. createQuery passes this object and the three names to an AuthAnalytics, which it returns
 * as a RetentionTable.
 */
package com.instabug.library.internal.dataretention;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

import database.DatabaseManager;
import database.SQLiteDatabaseWrapper;
import app.device.InstabugLogger;

public class RecordQuery {

    /**
     * Returns an empty list if the table has no rows, the cursor is null or the query throws; the
     * error is logged, not rethrown, so callers cannot tell a failure from an empty table.
     */
    final List queryPairs(String table, String idCol, String expirationCol) {
        final SQLiteDatabaseWrapper db;
        Cursor cursor = null;
        List rows;

        db = DatabaseManager.getInstance().openDatabase();
        rows = new ArrayList();

        try {
            final String columns[] = {idCol, expirationCol};

            // The null selection, grouping, having and ordering arguments select every row of the
            // table with no filter or sort.
            cursor = db.query(table, columns, null, null, null, null, null);

            if (cursor != null && cursor.getCount() > 0) {
                final int idIdx;
                final int expIdx;

                idIdx = cursor.getColumnIndex(idCol);
                expIdx = cursor.getColumnIndex(expirationCol);

                while (cursor.moveToNext()) {
                    final String id;
                    final long exp;
                    final SyncUpLogger idEntity;
                    final SyncUpLogger expEntity;

                    // The id is read as text and the timestamp as a long, matching the types
                    // deleteRow later casts them back to.
                    id = cursor.getString(idIdx);
                    exp = cursor.getLong(expIdx);
                    idEntity = new SyncUpLogger(idCol, id);
                    expEntity = new SyncUpLogger(expirationCol, exp);

                    rows.add(new RetentionRecord(idEntity, expEntity));
                }
            }
        } catch (Exception e) {
            InstabugLogger.error("IBG-Core", "DB query failed: ", e);
        } finally {
            // This runs in finally, so the cursor and database are released on errors too; rows
            // added before an exception stay in the returned list.
            if (cursor != null) cursor.close();

            db.close();
        }

        return rows;
    }

    public RetentionTable createQuery(String table, String idCol, String timestampCol) {
        return new AuthAnalytics(this, table, idCol, timestampCol);
    }
}

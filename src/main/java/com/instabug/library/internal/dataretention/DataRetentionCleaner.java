package com.instabug.library.internal.dataretention;

import java.util.List;

import com.instabug.library.util.threading.ThreadHelper;

import database.DatabaseManager;
import database.SQLiteDatabaseWrapper;

/**
 * An implementation of the cleanable component that cleans up the db
 */
@Deprecated
public class DataRetentionCleaner {

    private final List entries;

    public DataRetentionCleaner(List entries) {
        this.entries = entries;
    }

    public void cleanAll() {
        for (Object o : entries) {
            ErrorMessageFormatter entry = (ErrorMessageFormatter) o;
            cleanEntry(entry);
        }
    }

    /**
     * Cleans the table of an entry
     */
    void cleanEntry(ErrorMessageFormatter entry) {
        final RetentionTable table = entry.getTable();

        cleanTable(table, entry.getPolicy().getTimeToLive(), entry.getProtectionRules());
    }

    /**
     * Cleans a table
     */
    void cleanTable(RetentionTable table, long timeToLive, List protectionRules) {

        deleteExpired(table.getName(), table.getRecords(), timeToLive, protectionRules);
    }

    /**
     * Delete a row from a certain table.
     */
    void deleteRow(String table, RetentionRecord entity) {
        final SQLiteDatabaseWrapper db;

        db = DatabaseManager.getInstance().openDatabase();

        final String idKey = entity.getId().getKey();
        // Matching on both id and timestamp means a row whose timestamp changed after the records
        // were read is not deleted.
        final String whereClause =  idKey + " = ? AND " + entity.getTimestamp().getKey() + " = ?";
        // The id value must be a String and the timestamp a Long, or these casts throw.
        final String whereArgs[] = {(String) entity.getId().getValue(), ((Long) entity.getTimestamp().getValue()).toString()};

        // If delete throws, setTransactionSuccessful is skipped and endTransaction rolls the
        // delete back. The database is closed either way.
        try {
            db.beginTransaction();
            db.delete(table, whereClause, whereArgs);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
            db.close();
        }
    }

    /**
     * Deletes the expired rows of a table that no rule protects.
     */
    void deleteExpired(String table, List rows, long ttl, List rules) {
        for (Object o : rows) {
            RetentionRecord entity = (RetentionRecord) o;

            if (isExpired(entity, ttl) && !isProtected(entity, rules)) {
                // Each row is deleted in its own transaction with its own database open and close.
                deleteRow(table, entity);
            }
        }
    }

    boolean isExpired(RetentionRecord entity, long expirationTimeInMillis) {
        // a zero timestamp never expires
        if ((Long) entity.getTimestamp().getValue() == 0) {
            return false;
        }

        // Example: now 10000, timestamp 4000 and ttl 5000 give an age of 6000, which is over 5000,
        // so the row is expired. An age exactly equal to ttl is kept.
        return System.currentTimeMillis() - (Long) entity.getTimestamp().getValue() > expirationTimeInMillis;
    }

    boolean isProtected(RetentionRecord entity, List rules) {
        // One protecting rule is enough. An empty rule list protects nothing.
        for (Object o : rules) {
            ScheduleFormatter rule = (ScheduleFormatter) o;

            if (rule.protects(entity)) {
                return true;
            }
        }

        return false;
    }

    /**
     * Cleans all the expired entries from the db asyncronously based on each given entry configs.
     */
    public void cleanAsync() {
        ThreadHelper.executeInBackground(new CleanupTask(this));
    }
}

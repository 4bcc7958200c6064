/*
 * Implements the Room database for SyncUpLoggerDb, which has a single LogEntry table.
 * createOpenHelper wires a delegate that creates, drops, checks and opens that table.
 * createInvalidationTracker watches only LogEntry for changes. logDao lazily builds one
 * LogEntryDaoImpl and returns that same instance to later callers. clearAllTables empties the
 * table in a transaction and then checkpoints and compacts the file.
 */
package com.pelvimex.sync_up_logger_sdk.roomdb;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;

import app.logstore.LogEntryDaoImpl;
import app.logstore.SessionsStore;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

public final class SyncUpLoggerDb_Impl extends SyncUpLoggerDb {
  /**
   * Volatile so that a thread taking the unlocked fast path in logDao sees a fully constructed DAO
   * and not a partly published reference.
   */
  private volatile SessionsStore logDao;

  @Override
  public void clearAllTables() {
    // Fails on the main thread, because the delete and VACUUM below can block for a long time.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // The delete runs through the database's own transaction methods, so it commits or rolls
      // back as one step.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `LogEntry`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // Runs after the transaction ends, whether it succeeded or not; the full checkpoint moves
      // write-ahead log pages into the main file so VACUUM can reclaim them, and close releases
      // the cursor.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite rejects VACUUM inside a transaction, so compaction is skipped while an outer
      // transaction is still open on this connection.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Only LogEntry is tracked, so the shadow-table and view maps stay empty.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "LogEntry");
  }

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The 1 passed to the Delegate is the schema version; the two strings after the delegate are
    // identity hashes that are checked against the value stored in room_master_table when the
    // database opens.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("CREATE TABLE IF NOT EXISTS `LogEntry` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `logType` TEXT NOT NULL, `timeMillis` INTEGER NOT NULL, `tag` TEXT NOT NULL, `packageName` TEXT, `logLevel` INTEGER NOT NULL, `message` TEXT)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Records the schema identity in one fixed row, replacing any earlier value; it must equal
        // the first hash passed to RoomOpenHelper.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '0b176e76fd53bf251377aaa78e387863')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `LogEntry`");
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        // mCallbacks is checked for null first, so no loop runs when it is null.
        if (mCallbacks != null) {
          final int _size = mCallbacks.size();
          for (int _i = 0; _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // mDatabase and the invalidation tracker are set up before the user callbacks run, so
        // those callbacks can already query and observe the database.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          final int _size = mCallbacks.size();
          for (int _i = 0; _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        // Removes Room's FTS sync triggers before any migration runs.
        androidx.room.util.DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      protected void validateMigration(SupportSQLiteDatabase _db) {
        // Expected schema mirrors the CREATE TABLE above: seven columns, id as primary key
        // position 1, and notNull true for every column except packageName and message. Editing
        // one side without the other makes validation throw.
        final HashMap<String, androidx.room.util.TableInfo.Column> _columnsLogEntry = new HashMap<String, androidx.room.util.TableInfo.Column>(7);
        _columnsLogEntry.put("id", new androidx.room.util.TableInfo.Column("id", "INTEGER", true, 1));
        _columnsLogEntry.put("logType", new androidx.room.util.TableInfo.Column("logType", "TEXT", true, 0));
        _columnsLogEntry.put("timeMillis", new androidx.room.util.TableInfo.Column("timeMillis", "INTEGER", true, 0));
        _columnsLogEntry.put("tag", new androidx.room.util.TableInfo.Column("tag", "TEXT", true, 0));
        _columnsLogEntry.put("packageName", new androidx.room.util.TableInfo.Column("packageName", "TEXT", false, 0));
        _columnsLogEntry.put("logLevel", new androidx.room.util.TableInfo.Column("logLevel", "INTEGER", true, 0));
        _columnsLogEntry.put("message", new androidx.room.util.TableInfo.Column("message", "TEXT", false, 0));
        final HashSet<androidx.room.util.TableInfo.ForeignKey> _foreignKeysLogEntry = new HashSet<androidx.room.util.TableInfo.ForeignKey>(0);
        final HashSet<androidx.room.util.TableInfo.Index> _indicesLogEntry = new HashSet<androidx.room.util.TableInfo.Index>(0);
        final androidx.room.util.TableInfo _infoLogEntry = new androidx.room.util.TableInfo("LogEntry", _columnsLogEntry, _foreignKeysLogEntry, _indicesLogEntry);
        final androidx.room.util.TableInfo _existingLogEntry = androidx.room.util.TableInfo.read(_db, "LogEntry");
        // TableInfo equality compares columns, types, nullability, keys, foreign keys and indices,
        // so any difference between the expected and the on-disk LogEntry table stops use with a
        // message that shows both.
        if (!_infoLogEntry.equals(_existingLogEntry)) {
          throw new IllegalStateException("Migration didn't properly handle LogEntry(com.pelvimex.sync_up_logger_sdk.roomdb.entities.LogEntry).\n"
                  + " Expected:\n" + _infoLogEntry + "\n"
                  + " Found:\n" + _existingLogEntry);
        }
      }
    }, "0b176e76fd53bf251377aaa78e387863", "2c7d701c4e0a45b5786adabeb018cb2a");
    // Passes the open callback, context and file name to the helper factory supplied in the
    // configuration, which decides the concrete SQLite helper.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    return configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
  }

  @Override
  public SessionsStore logDao() {
    // Fast path without a lock once the DAO exists; the second check inside the synchronized block
    // keeps two racing threads from each building a separate DAO.
    if (logDao != null) {
      return logDao;
    } else {
      synchronized(this) {
        if(logDao == null) {
          logDao = new LogEntryDaoImpl(this);
        }
        return logDao;
      }
    }
  }
}

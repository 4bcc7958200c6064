/*
 * Defines the SQLite schema for a single EventReference table and connects it to Room's open
 * helper, which calls the delegate to create, drop, validate and open the database. Schema version
 * 2 and the identity hash stored in room_master_table let Room tell whether an existing file
 * matches this schema. The class also registers EventReference with the invalidation tracker,
 * provides a wipe of the table, and hands out one lazily built EventDao that all callers share.
 */
package com.valsaro.pr.eventcollector;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.valsaro.pr.eventcollector.models.EventDao;
import com.valsaro.pr.eventcollector.models.EventDao_Impl;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class EventCollectorDatabase_Impl extends EventCollectorDatabase {
  /**
   * Volatile so that the unsynchronized first read in getEventDao sees a fully built DAO once
   * another thread has published it.
   */
  private volatile EventDao _eventDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(final DatabaseConfiguration config) {
    // The delegate carries schema version 2. RoomOpenHelper compares the two hash strings passed
    // after it against the row written into room_master_table to decide whether the on-disk schema
    // is current.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(2) {
      @Override
      public void createAllTables(final SupportSQLiteDatabase db) {
        // Runs when the database file is new, and IF NOT EXISTS keeps a repeated call harmless. id
        // autoincrements, hasEnvelope and insertTime must not be null, and the three TEXT columns
        // may be null.
        db.execSQL("CREATE TABLE IF NOT EXISTS `EventReference` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `hasEnvelope` INTEGER NOT NULL, `insertTime` INTEGER NOT NULL, `eventName` TEXT, `filter` TEXT, `jsonStr` TEXT)");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_EventReference_id` ON `EventReference` (`id`)");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_EventReference_insertTime_filter` ON `EventReference` (`insertTime`, `filter`)");
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE with the fixed key 42 keeps exactly one hash row and overwrites it
        // when the tables are recreated.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'fdd14684f4a2c3fba31b55edd54b9549')");
      }

      @Override
      public void dropAllTables(final SupportSQLiteDatabase db) {
        // Called on destructive migration. The event table is dropped before the registered
        // callbacks are told, so stored events are lost.
        db.execSQL("DROP TABLE IF EXISTS `EventReference`");
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(db);
          }
        }
      }

      @Override
      protected void onCreate(final SupportSQLiteDatabase db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(db);
          }
        }
      }

      @Override
      public void onOpen(final SupportSQLiteDatabase db) {
        // The database must be stored and the tracker initialized before user callbacks run, so
        // that callbacks which query the database see working invalidation.
        mDatabase = db;
        internalInitInvalidationTracker(db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(db);
          }
        }
      }

      @Override
      public void onPreMigrate(final SupportSQLiteDatabase db) {
      }

      @Override
      public void onPostMigrate(final SupportSQLiteDatabase db) {
        DBUtil.dropFtsSyncTriggers(db);
      }

      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(final SupportSQLiteDatabase db) {
        // Rebuilds the expected table description column by column and compares it with what
        // SQLite reports. Each Column gives the name, type affinity, not-null flag, primary key
        // position (1 for id, 0 otherwise), default value and creation source.
        final HashMap<String, TableInfo.Column> _columnsEventReference = new HashMap<String, TableInfo.Column>(6);
        _columnsEventReference.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsEventReference.put("hasEnvelope", new TableInfo.Column("hasEnvelope", "INTEGER", true, 0, null, 1));
        _columnsEventReference.put("insertTime", new TableInfo.Column("insertTime", "INTEGER", true, 0, null, 1));
        _columnsEventReference.put("eventName", new TableInfo.Column("eventName", "TEXT", false, 0, null, 1));
        _columnsEventReference.put("filter", new TableInfo.Column("filter", "TEXT", false, 0, null, 1));
        _columnsEventReference.put("jsonStr", new TableInfo.Column("jsonStr", "TEXT", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysEventReference = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesEventReference = new HashSet<TableInfo.Index>(2);
        _indicesEventReference.add(new TableInfo.Index("index_EventReference_id", false, Arrays.asList("id")));
        _indicesEventReference.add(new TableInfo.Index("index_EventReference_insertTime_filter", false, Arrays.asList("insertTime", "filter")));
        final TableInfo _infoEventReference = new TableInfo("EventReference", _columnsEventReference, _foreignKeysEventReference, _indicesEventReference);
        final TableInfo _existingEventReference = TableInfo.read(db, "EventReference");
        // Any difference in columns, indices or foreign keys fails validation, and the message
        // carries both descriptions to show the mismatch.
        if (! _infoEventReference.equals(_existingEventReference)) {
          return new RoomOpenHelper.ValidationResult(false, "EventReference(com.valsaro.pr.eventcollector.models.EventReference).\n"
                  + " Expected:\n" + _infoEventReference + "\n"
                  + " Found:\n" + _existingEventReference);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "fdd14684f4a2c3fba31b55edd54b9549", "6fc73d67402d1dd8b02dc3b0ff9a98d1");
    // The helper factory from the configuration builds the actual SQLite helper from the database
    // name and this callback.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context)
        .name(config.name)
        .callback(_openCallback)
        .build();
    return config.sqliteOpenHelperFactory.create(_sqliteConfig);
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // There are no shadow tables or views, so both maps are empty and only EventReference is
    // observed.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "EventReference");
  }

  @Override
  public void clearAllTables() {
    // Throws if called on the main thread, because the delete and the VACUUM below block.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `EventReference`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite refuses VACUUM inside a transaction, so it is skipped while an outer transaction is
      // still open on this connection.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(EventDao.class, EventDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  public EventDao getEventDao() {
    // Double-checked locking: the fast path skips the monitor once the DAO exists, and the second
    // check inside the monitor stops two threads from each building one.
    if (_eventDao != null) {
      return _eventDao;
    } else {
      synchronized(this) {
        if(_eventDao == null) {
          _eventDao = new EventDao_Impl(this);
        }
        return _eventDao;
      }
    }
  }
}

/*
 * Stores and queries EventReference rows in one SQLite table through a RoomDatabase, mapping the
 * six columns id, hasEnvelope, insertTime, eventName, filter and jsonStr to and from the entity's
 * public fields. Writes go through statements built once in the constructor, and each runs in its
 * own transaction that commits only if the statement completes. Reads acquire a pooled query, bind
 * arguments by 1-based position, run it through DBUtil and copy rows out of the cursor, closing
 * the cursor and releasing the query in a finally block. Most lookups use SQL LIKE on the filter
 * column, so callers supply their own wildcards.
 */
package com.valsaro.pr.eventcollector.models;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Holds no row data itself, only the database handle and reusable statements, so all state lives
 * in the database.
 */
public final class EventDao_Impl implements EventDao {
  /**
   * Every write opens a transaction on this handle, and every read passes it to DBUtil.query.
   */
  private final RoomDatabase __db;

  /**
   * Insert statement reused across calls; insertEvent is its only user.
   */
  private final EntityInsertionAdapter<EventReference> __insertionAdapterOfEventReference;

  /**
   * Deletes by primary key alone, so every other field of the passed entity is ignored.
   */
  private final EntityDeletionOrUpdateAdapter<EventReference> __deletionAdapterOfEventReference;

  /**
   * Rewrites every column of the row whose id matches the entity's id.
   */
  private final EntityDeletionOrUpdateAdapter<EventReference> __updateAdapterOfEventReference;

  /**
   * Table-clearing statement that nukeTable borrows with acquire and hands back with release.
   */
  private final SharedSQLiteStatement __preparedStmtOfClearTable;

  /**
   * Builds the write statements up front; each one only supplies its SQL text and a bind routine
   * that fills the placeholders in column order.
   */
  public EventDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfEventReference = new EntityInsertionAdapter<EventReference>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) sends NULL instead of an id of 0, which lets SQLite pick the next rowid for
        // an integer primary key; OR ABORT makes a constraint conflict throw, so the surrounding
        // transaction rolls back.
        return "INSERT OR ABORT INTO `EventReference` (`id`,`hasEnvelope`,`insertTime`,`eventName`,`filter`,`jsonStr`) VALUES (nullif(?, 0),?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, EventReference value) {
        // Bind positions must follow the column list above: 1 id, 2 hasEnvelope, 3 insertTime, 4
        // eventName, 5 filter, 6 jsonStr. If either side is reordered, values are stored in the
        // wrong columns without any error.
        stmt.bindLong(1, value.id);
        // hasEnvelope is bound as an integer; the queries below test it only for 0 or 1.
        stmt.bindLong(2, value.hasEnvelope);
        stmt.bindLong(3, value.insertTime);
        // A null string is bound as SQL NULL, because bindString rejects null.
        if (value.eventName == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.eventName);
        }
        if (value.filter == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.filter);
        }
        if (value.jsonStr == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.jsonStr);
        }
      }
    };
    // Uses only the id from each entity it is handed.
    this.__deletionAdapterOfEventReference = new EntityDeletionOrUpdateAdapter<EventReference>(__db) {
      @Override
      public String createQuery() {
        // An entity whose id matches no row deletes nothing and raises no error.
        return "DELETE FROM `EventReference` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, EventReference value) {
        stmt.bindLong(1, value.id);
      }
    };
    // Shares its binding layout with the insert adapter but adds a seventh position for the key.
    this.__updateAdapterOfEventReference = new EntityDeletionOrUpdateAdapter<EventReference>(__db) {
      @Override
      public String createQuery() {
        // The id appears twice. Position 1 sets it and position 7 selects the row, and both get
        // the same value, so this path never changes a row's key.
        return "UPDATE OR ABORT `EventReference` SET `id` = ?,`hasEnvelope` = ?,`insertTime` = ?,`eventName` = ?,`filter` = ?,`jsonStr` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, EventReference value) {
        stmt.bindLong(1, value.id);
        stmt.bindLong(2, value.hasEnvelope);
        stmt.bindLong(3, value.insertTime);
        if (value.eventName == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.eventName);
        }
        if (value.filter == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.filter);
        }
        if (value.jsonStr == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.jsonStr);
        }
        // If no row has this id, the update affects zero rows and does not fail.
        stmt.bindLong(7, value.id);
      }
    };
    // Has no placeholders, so acquire and release are all nukeTable needs around execution.
    this.__preparedStmtOfClearTable = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Removes every row but leaves the table in place.
        final String query = "DELETE FROM EventReference";
        return query;
      }
    };
  }

  /**
   * Reports no type converters, since every field is bound directly as a number or a string.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public long insertEvent(EventReference event) {
    // Throws if the caller is inside a suspending transaction, where this blocking begin/end
    // pattern must not run.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns the rowid of the new row. When the entity's id was 0, this is the key the database
      // just assigned, which the caller can store back in the entity.
      long _result = __insertionAdapterOfEventReference.insertAndReturnId(event);
      // Only marking success before endTransaction commits the insert. If the insert throws, this
      // line is skipped and endTransaction rolls the transaction back.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteEvent(EventReference event) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Runs the DELETE once for this entity inside the transaction opened above.
      __deletionAdapterOfEventReference.handle(event);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteEvents(List<EventReference> event) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Runs the DELETE once per list element inside this single transaction. If any delete
      // throws, none of the deletes are kept; an empty list commits nothing.
      __deletionAdapterOfEventReference.handleMultiple(event);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateEvent(EventReference event) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // An OR ABORT conflict, such as moving a row onto another row's id, throws here and the
      // transaction rolls back.
      __updateAdapterOfEventReference.handle(event);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void nukeTable() {
    __db.assertNotSuspendingTransaction();
    // The statement is borrowed before the transaction and released after it, in the finally
    // block, so it returns to its shared slot even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfClearTable.acquire();
    __db.beginTransaction();
    try {
      // The affected-row count returned here is discarded.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfClearTable.release(_stmt);
    }
  }

  @Override
  public int nonObservabilityEvents() {
    // NOT LIKE also skips rows whose filter is NULL, since NULL NOT LIKE anything is NULL. With
    // filters "observability-x", "ui" and NULL, this returns 1 and countObservabilityEvents
    // returns 1, which together fall short of countOfAllEvents' 3.
    final String _sql = "SELECT COUNT(*) FROM EventReference WHERE filter NOT LIKE \"observability%\"";
    // The second argument is the number of ? placeholders, which is zero here because the pattern
    // is written into the SQL.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // false asks for no in-memory copy of the cursor, and null passes no cancellation signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      // COUNT(*) yields exactly one row, so the 0 branch only guards against an empty cursor.
      if (_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      // Closing the cursor and releasing the query in finally keeps a failed read from leaking
      // either the cursor or the pooled query.
      _statement.release();
    }
  }

  @Override
  public int countEventsOfType(final String eventName) {
    // The eventName argument is matched against the filter column, not the eventName column.
    // Without % or _, LIKE acts as a whole-value match that ignores ASCII case.
    final String _sql = "SELECT COUNT(*) FROM EventReference WHERE filter LIKE ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null pattern binds NULL, and filter LIKE NULL is never true, so the count comes out as 0.
    if (eventName == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, eventName);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      if (_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public int countEventsOfTypeNoEnvelope(final String eventName) {
    // Counts only rows whose hasEnvelope is exactly 0. A row holding any value other than 0 or 1
    // is missed both here and by the enveloped count.
    final String _sql = "SELECT COUNT(*) FROM EventReference WHERE filter LIKE ? AND hasEnvelope = 0";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (eventName == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, eventName);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      if (_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public int countEventsOfTypeWithEnvelope(final String eventName) {
    // Counterpart of the no-envelope count, restricted to rows with hasEnvelope = 1.
    final String _sql = "SELECT COUNT(*) FROM EventReference WHERE filter LIKE ? AND hasEnvelope = 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (eventName == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, eventName);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      if (_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public int countObservabilityEvents() {
    // Counts filters that begin with "observability" in any ASCII letter case, since SQLite's LIKE
    // ignores case by default.
    final String _sql = "SELECT COUNT(*) FROM EventReference WHERE filter LIKE \"observability%\"";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      if (_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public int countForegroundEvents() {
    // Matches "now" anywhere in the filter, so a filter containing "known" is counted too.
    final String _sql = "SELECT COUNT(*) FROM EventReference WHERE filter LIKE \"%now%\"";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      if (_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public int agedNonObservabilityEvents(final long agedTime) {
    // The bound is inclusive. With agedTime 1000, a row inserted at 1000 is counted here, while
    // the older-than loaders use a strict < and would skip it.
    final String _sql = "SELECT COUNT(*) FROM EventReference WHERE insertTime <= ? AND filter NOT LIKE \"observability%\"";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // agedTime is compared directly with the stored insertTime, so it must use the same unit and
    // clock as the inserted values.
    _statement.bindLong(_argIndex, agedTime);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      if (_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public int countOfAllEvents() {
    // Counts every row, whatever its filter or envelope value, including rows with a NULL filter.
    final String _sql = "SELECT COUNT(*) FROM EventReference";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      if (_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public EventReference findEventById(final long targetId) {
    // Returns at most one entity. The id looked up here is the same key the delete and update
    // adapters match on.
    final String _sql = "Select * FROM EventReference WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, targetId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // getColumnIndexOrThrow throws IllegalArgumentException if the result lacks a column, so a
      // column mismatch surfaces before any row is read.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfHasEnvelope = CursorUtil.getColumnIndexOrThrow(_cursor, "hasEnvelope");
      final int _cursorIndexOfInsertTime = CursorUtil.getColumnIndexOrThrow(_cursor, "insertTime");
      final int _cursorIndexOfEventName = CursorUtil.getColumnIndexOrThrow(_cursor, "eventName");
      final int _cursorIndexOfFilter = CursorUtil.getColumnIndexOrThrow(_cursor, "filter");
      final int _cursorIndexOfJsonStr = CursorUtil.getColumnIndexOrThrow(_cursor, "jsonStr");
      final EventReference _result;
      // With no matching row the method returns null, so callers must check the result before use.
      if (_cursor.moveToFirst()) {
        _result = new EventReference();
        // id and hasEnvelope are read with getInt, while insertTime is read with getLong.
        _result.id = _cursor.getInt(_cursorIndexOfId);
        _result.hasEnvelope = _cursor.getInt(_cursorIndexOfHasEnvelope);
        _result.insertTime = _cursor.getLong(_cursorIndexOfInsertTime);
        // Each text column is copied as Java null when the stored value is SQL NULL.
        if (_cursor.isNull(_cursorIndexOfEventName)) {
          _result.eventName = null;
        } else {
          _result.eventName = _cursor.getString(_cursorIndexOfEventName);
        }
        if (_cursor.isNull(_cursorIndexOfFilter)) {
          _result.filter = null;
        } else {
          _result.filter = _cursor.getString(_cursorIndexOfFilter);
        }
        if (_cursor.isNull(_cursorIndexOfJsonStr)) {
          _result.jsonStr = null;
        } else {
          _result.jsonStr = _cursor.getString(_cursorIndexOfJsonStr);
        }
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public EventReference findEventUsingFilter(final String targetFilter) {
    // Several rows can match the pattern, but only the first is read. With no ORDER BY, SQLite
    // decides which row comes first.
    final String _sql = "Select * FROM EventReference WHERE filter LIKE ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (targetFilter == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, targetFilter);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfHasEnvelope = CursorUtil.getColumnIndexOrThrow(_cursor, "hasEnvelope");
      final int _cursorIndexOfInsertTime = CursorUtil.getColumnIndexOrThrow(_cursor, "insertTime");
      final int _cursorIndexOfEventName = CursorUtil.getColumnIndexOrThrow(_cursor, "eventName");
      final int _cursorIndexOfFilter = CursorUtil.getColumnIndexOrThrow(_cursor, "filter");
      final int _cursorIndexOfJsonStr = CursorUtil.getColumnIndexOrThrow(_cursor, "jsonStr");
      final EventReference _result;
      if (_cursor.moveToFirst()) {
        _result = new EventReference();
        _result.id = _cursor.getInt(_cursorIndexOfId);
        _result.hasEnvelope = _cursor.getInt(_cursorIndexOfHasEnvelope);
        _result.insertTime = _cursor.getLong(_cursorIndexOfInsertTime);
        if (_cursor.isNull(_cursorIndexOfEventName)) {
          _result.eventName = null;
        } else {
          _result.eventName = _cursor.getString(_cursorIndexOfEventName);
        }
        if (_cursor.isNull(_cursorIndexOfFilter)) {
          _result.filter = null;
        } else {
          _result.filter = _cursor.getString(_cursorIndexOfFilter);
        }
        if (_cursor.isNull(_cursorIndexOfJsonStr)) {
          _result.jsonStr = null;
        } else {
          _result.jsonStr = _cursor.getString(_cursorIndexOfJsonStr);
        }
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public EventReference[] loadJSONEvents(final String filter, final long size) {
    // Loads enveloped rows (hasEnvelope = 1) whose filter matches the pattern. SQLite treats a
    // negative LIMIT as no limit, so a size of -1 loads every match and a size of 0 loads none.
    final String _sql = "SELECT * FROM EventReference WHERE filter LIKE ? AND hasEnvelope = 1 LIMIT ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (filter == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, filter);
    }
    _argIndex = 2;
    _statement.bindLong(_argIndex, size);
    // As in every reader here, the check comes after binding but before the query touches the
    // database.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfHasEnvelope = CursorUtil.getColumnIndexOrThrow(_cursor, "hasEnvelope");
      final int _cursorIndexOfInsertTime = CursorUtil.getColumnIndexOrThrow(_cursor, "insertTime");
      final int _cursorIndexOfEventName = CursorUtil.getColumnIndexOrThrow(_cursor, "eventName");
      final int _cursorIndexOfFilter = CursorUtil.getColumnIndexOrThrow(_cursor, "filter");
      final int _cursorIndexOfJsonStr = CursorUtil.getColumnIndexOrThrow(_cursor, "jsonStr");
      // The array length equals the cursor's row count, so the loop below fills every slot and
      // leaves no null entries.
      final EventReference[] _result = new EventReference[_cursor.getCount()];
      int _index = 0;
      // The cursor starts before the first row, so the first moveToNext lands on row 0 and the
      // loop stops after the last row.
      while (_cursor.moveToNext()) {
        final EventReference _item;
        _item = new EventReference();
        _item.id = _cursor.getInt(_cursorIndexOfId);
        _item.hasEnvelope = _cursor.getInt(_cursorIndexOfHasEnvelope);
        _item.insertTime = _cursor.getLong(_cursorIndexOfInsertTime);
        if (_cursor.isNull(_cursorIndexOfEventName)) {
          _item.eventName = null;
        } else {
          _item.eventName = _cursor.getString(_cursorIndexOfEventName);
        }
        if (_cursor.isNull(_cursorIndexOfFilter)) {
          _item.filter = null;
        } else {
          _item.filter = _cursor.getString(_cursorIndexOfFilter);
        }
        if (_cursor.isNull(_cursorIndexOfJsonStr)) {
          _item.jsonStr = null;
        } else {
          _item.jsonStr = _cursor.getString(_cursorIndexOfJsonStr);
        }
        _result[_index] = _item;
        // The index advances in step with the cursor and never exceeds the array length taken from
        // getCount.
        _index ++;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public EventReference[] loadEventsOldestEventsToLimit(final String targetFilter,
      final long insertTime) {
    // The insertTime parameter is bound to LIMIT and is not compared with any column. With a value
    // of 3, this returns the 3 matching rows with the smallest insertTime, oldest first, with ties
    // in SQLite's order.
    final String _sql = "SELECT * FROM EventReference WHERE filter LIKE ? ORDER BY insertTime ASC LIMIT ? ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (targetFilter == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, targetFilter);
    }
    _argIndex = 2;
    _statement.bindLong(_argIndex, insertTime);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfHasEnvelope = CursorUtil.getColumnIndexOrThrow(_cursor, "hasEnvelope");
      final int _cursorIndexOfInsertTime = CursorUtil.getColumnIndexOrThrow(_cursor, "insertTime");
      final int _cursorIndexOfEventName = CursorUtil.getColumnIndexOrThrow(_cursor, "eventName");
      final int _cursorIndexOfFilter = CursorUtil.getColumnIndexOrThrow(_cursor, "filter");
      final int _cursorIndexOfJsonStr = CursorUtil.getColumnIndexOrThrow(_cursor, "jsonStr");
      final EventReference[] _result = new EventReference[_cursor.getCount()];
      int _index = 0;
      while (_cursor.moveToNext()) {
        final EventReference _item;
        _item = new EventReference();
        _item.id = _cursor.getInt(_cursorIndexOfId);
        _item.hasEnvelope = _cursor.getInt(_cursorIndexOfHasEnvelope);
        _item.insertTime = _cursor.getLong(_cursorIndexOfInsertTime);
        if (_cursor.isNull(_cursorIndexOfEventName)) {
          _item.eventName = null;
        } else {
          _item.eventName = _cursor.getString(_cursorIndexOfEventName);
        }
        if (_cursor.isNull(_cursorIndexOfFilter)) {
          _item.filter = null;
        } else {
          _item.filter = _cursor.getString(_cursorIndexOfFilter);
        }
        if (_cursor.isNull(_cursorIndexOfJsonStr)) {
          _item.jsonStr = null;
        } else {
          _item.jsonStr = _cursor.getString(_cursorIndexOfJsonStr);
        }
        _result[_index] = _item;
        _index ++;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public EventReference[] loadEvents(final String targetFilter, final long size) {
    // Mirrors loadJSONEvents for rows with hasEnvelope = 0. There is no ORDER BY here either, so
    // insertion time does not decide which rows fill the limit.
    final String _sql = "SELECT * FROM EventReference WHERE filter LIKE ? AND hasEnvelope = 0 LIMIT ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (targetFilter == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, targetFilter);
    }
    _argIndex = 2;
    _statement.bindLong(_argIndex, size);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfHasEnvelope = CursorUtil.getColumnIndexOrThrow(_cursor, "hasEnvelope");
      final int _cursorIndexOfInsertTime = CursorUtil.getColumnIndexOrThrow(_cursor, "insertTime");
      final int _cursorIndexOfEventName = CursorUtil.getColumnIndexOrThrow(_cursor, "eventName");
      final int _cursorIndexOfFilter = CursorUtil.getColumnIndexOrThrow(_cursor, "filter");
      final int _cursorIndexOfJsonStr = CursorUtil.getColumnIndexOrThrow(_cursor, "jsonStr");
      final EventReference[] _result = new EventReference[_cursor.getCount()];
      int _index = 0;
      while (_cursor.moveToNext()) {
        final EventReference _item;
        _item = new EventReference();
        _item.id = _cursor.getInt(_cursorIndexOfId);
        _item.hasEnvelope = _cursor.getInt(_cursorIndexOfHasEnvelope);
        _item.insertTime = _cursor.getLong(_cursorIndexOfInsertTime);
        if (_cursor.isNull(_cursorIndexOfEventName)) {
          _item.eventName = null;
        } else {
          _item.eventName = _cursor.getString(_cursorIndexOfEventName);
        }
        if (_cursor.isNull(_cursorIndexOfFilter)) {
          _item.filter = null;
        } else {
          _item.filter = _cursor.getString(_cursorIndexOfFilter);
        }
        if (_cursor.isNull(_cursorIndexOfJsonStr)) {
          _item.jsonStr = null;
        } else {
          _item.jsonStr = _cursor.getString(_cursorIndexOfJsonStr);
        }
        _result[_index] = _item;
        _index ++;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public EventReference[] loadEventsByFilterPriorityTime(final String targetFilter,
      final long priorityTime, final long limit) {
    // Compares insertTime for equality, so only rows stamped with exactly priorityTime are
    // returned, up to limit rows.
    final String _sql = "SELECT * FROM EventReference WHERE filter LIKE ? AND insertTime = ? LIMIT ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    if (targetFilter == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, targetFilter);
    }
    _argIndex = 2;
    _statement.bindLong(_argIndex, priorityTime);
    _argIndex = 3;
    // The third placeholder is the row cap, bound after the time value to match the order of the ?
    // marks.
    _statement.bindLong(_argIndex, limit);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfHasEnvelope = CursorUtil.getColumnIndexOrThrow(_cursor, "hasEnvelope");
      final int _cursorIndexOfInsertTime = CursorUtil.getColumnIndexOrThrow(_cursor, "insertTime");
      final int _cursorIndexOfEventName = CursorUtil.getColumnIndexOrThrow(_cursor, "eventName");
      final int _cursorIndexOfFilter = CursorUtil.getColumnIndexOrThrow(_cursor, "filter");
      final int _cursorIndexOfJsonStr = CursorUtil.getColumnIndexOrThrow(_cursor, "jsonStr");
      final EventReference[] _result = new EventReference[_cursor.getCount()];
      int _index = 0;
      while (_cursor.moveToNext()) {
        final EventReference _item;
        _item = new EventReference();
        _item.id = _cursor.getInt(_cursorIndexOfId);
        _item.hasEnvelope = _cursor.getInt(_cursorIndexOfHasEnvelope);
        _item.insertTime = _cursor.getLong(_cursorIndexOfInsertTime);
        if (_cursor.isNull(_cursorIndexOfEventName)) {
          _item.eventName = null;
        } else {
          _item.eventName = _cursor.getString(_cursorIndexOfEventName);
        }
        if (_cursor.isNull(_cursorIndexOfFilter)) {
          _item.filter = null;
        } else {
          _item.filter = _cursor.getString(_cursorIndexOfFilter);
        }
        if (_cursor.isNull(_cursorIndexOfJsonStr)) {
          _item.jsonStr = null;
        } else {
          _item.jsonStr = _cursor.getString(_cursorIndexOfJsonStr);
        }
        _result[_index] = _item;
        _index ++;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public EventReference[] loadEventsStringEventOlderThan(final long olderThanMilis,
      final long loadSize) {
    // Loads strictly older rows that have an envelope. With olderThanMilis 1000, a row at 999
    // qualifies and a row at 1000 does not.
    final String _sql = "SELECT * FROM EventReference WHERE insertTime < ? AND hasEnvelope = 1 LIMIT ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, olderThanMilis);
    _argIndex = 2;
    // loadSize is bound as the LIMIT, so a negative value loads every qualifying row.
    _statement.bindLong(_argIndex, loadSize);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfHasEnvelope = CursorUtil.getColumnIndexOrThrow(_cursor, "hasEnvelope");
      final int _cursorIndexOfInsertTime = CursorUtil.getColumnIndexOrThrow(_cursor, "insertTime");
      final int _cursorIndexOfEventName = CursorUtil.getColumnIndexOrThrow(_cursor, "eventName");
      final int _cursorIndexOfFilter = CursorUtil.getColumnIndexOrThrow(_cursor, "filter");
      final int _cursorIndexOfJsonStr = CursorUtil.getColumnIndexOrThrow(_cursor, "jsonStr");
      final EventReference[] _result = new EventReference[_cursor.getCount()];
      int _index = 0;
      while (_cursor.moveToNext()) {
        final EventReference _item;
        _item = new EventReference();
        _item.id = _cursor.getInt(_cursorIndexOfId);
        _item.hasEnvelope = _cursor.getInt(_cursorIndexOfHasEnvelope);
        _item.insertTime = _cursor.getLong(_cursorIndexOfInsertTime);
        if (_cursor.isNull(_cursorIndexOfEventName)) {
          _item.eventName = null;
        } else {
          _item.eventName = _cursor.getString(_cursorIndexOfEventName);
        }
        if (_cursor.isNull(_cursorIndexOfFilter)) {
          _item.filter = null;
        } else {
          _item.filter = _cursor.getString(_cursorIndexOfFilter);
        }
        if (_cursor.isNull(_cursorIndexOfJsonStr)) {
          _item.jsonStr = null;
        } else {
          _item.jsonStr = _cursor.getString(_cursorIndexOfJsonStr);
        }
        _result[_index] = _item;
        _index ++;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public EventReference[] loadEventsOlderThan(final long olderThanMilis, final long loadSize) {
    // Same as the enveloped variant above, but for rows with hasEnvelope = 0.
    final String _sql = "SELECT * FROM EventReference WHERE insertTime < ? AND hasEnvelope = 0 LIMIT ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, olderThanMilis);
    _argIndex = 2;
    _statement.bindLong(_argIndex, loadSize);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfHasEnvelope = CursorUtil.getColumnIndexOrThrow(_cursor, "hasEnvelope");
      final int _cursorIndexOfInsertTime = CursorUtil.getColumnIndexOrThrow(_cursor, "insertTime");
      final int _cursorIndexOfEventName = CursorUtil.getColumnIndexOrThrow(_cursor, "eventName");
      final int _cursorIndexOfFilter = CursorUtil.getColumnIndexOrThrow(_cursor, "filter");
      final int _cursorIndexOfJsonStr = CursorUtil.getColumnIndexOrThrow(_cursor, "jsonStr");
      final EventReference[] _result = new EventReference[_cursor.getCount()];
      int _index = 0;
      while (_cursor.moveToNext()) {
        final EventReference _item;
        _item = new EventReference();
        _item.id = _cursor.getInt(_cursorIndexOfId);
        _item.hasEnvelope = _cursor.getInt(_cursorIndexOfHasEnvelope);
        _item.insertTime = _cursor.getLong(_cursorIndexOfInsertTime);
        if (_cursor.isNull(_cursorIndexOfEventName)) {
          _item.eventName = null;
        } else {
          _item.eventName = _cursor.getString(_cursorIndexOfEventName);
        }
        if (_cursor.isNull(_cursorIndexOfFilter)) {
          _item.filter = null;
        } else {
          _item.filter = _cursor.getString(_cursorIndexOfFilter);
        }
        if (_cursor.isNull(_cursorIndexOfJsonStr)) {
          _item.jsonStr = null;
        } else {
          _item.jsonStr = _cursor.getString(_cursorIndexOfJsonStr);
        }
        _result[_index] = _item;
        _index ++;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public EventReference[] loadRemovalCandidatesEvents(final String targetFilter,
      final long insertTime, final long limit) {
    // Combines a filter pattern, a strict insertTime bound and a row cap. Without ORDER BY, which
    // rows fill the cap is left to SQLite.
    final String _sql = "SELECT * FROM EventReference WHERE filter LIKE ? AND insertTime < ? LIMIT ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    if (targetFilter == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, targetFilter);
    }
    _argIndex = 2;
    _statement.bindLong(_argIndex, insertTime);
    _argIndex = 3;
    _statement.bindLong(_argIndex, limit);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfHasEnvelope = CursorUtil.getColumnIndexOrThrow(_cursor, "hasEnvelope");
      final int _cursorIndexOfInsertTime = CursorUtil.getColumnIndexOrThrow(_cursor, "insertTime");
      final int _cursorIndexOfEventName = CursorUtil.getColumnIndexOrThrow(_cursor, "eventName");
      final int _cursorIndexOfFilter = CursorUtil.getColumnIndexOrThrow(_cursor, "filter");
      final int _cursorIndexOfJsonStr = CursorUtil.getColumnIndexOrThrow(_cursor, "jsonStr");
      final EventReference[] _result = new EventReference[_cursor.getCount()];
      int _index = 0;
      while (_cursor.moveToNext()) {
        final EventReference _item;
        _item = new EventReference();
        _item.id = _cursor.getInt(_cursorIndexOfId);
        _item.hasEnvelope = _cursor.getInt(_cursorIndexOfHasEnvelope);
        _item.insertTime = _cursor.getLong(_cursorIndexOfInsertTime);
        if (_cursor.isNull(_cursorIndexOfEventName)) {
          _item.eventName = null;
        } else {
          _item.eventName = _cursor.getString(_cursorIndexOfEventName);
        }
        if (_cursor.isNull(_cursorIndexOfFilter)) {
          _item.filter = null;
        } else {
          _item.filter = _cursor.getString(_cursorIndexOfFilter);
        }
        if (_cursor.isNull(_cursorIndexOfJsonStr)) {
          _item.jsonStr = null;
        } else {
          _item.jsonStr = _cursor.getString(_cursorIndexOfJsonStr);
        }
        _result[_index] = _item;
        _index ++;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<EventReference> selectAllEvents() {
    // Loads the whole table into memory with no limit, so the cost grows with the row count.
    final String _sql = "Select * FROM EventReference";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfHasEnvelope = CursorUtil.getColumnIndexOrThrow(_cursor, "hasEnvelope");
      final int _cursorIndexOfInsertTime = CursorUtil.getColumnIndexOrThrow(_cursor, "insertTime");
      final int _cursorIndexOfEventName = CursorUtil.getColumnIndexOrThrow(_cursor, "eventName");
      final int _cursorIndexOfFilter = CursorUtil.getColumnIndexOrThrow(_cursor, "filter");
      final int _cursorIndexOfJsonStr = CursorUtil.getColumnIndexOrThrow(_cursor, "jsonStr");
      // Sizing the list to the cursor's row count up front avoids regrowing it while rows are
      // added.
      final List<EventReference> _result = new ArrayList<EventReference>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final EventReference _item;
        _item = new EventReference();
        _item.id = _cursor.getInt(_cursorIndexOfId);
        _item.hasEnvelope = _cursor.getInt(_cursorIndexOfHasEnvelope);
        _item.insertTime = _cursor.getLong(_cursorIndexOfInsertTime);
        if (_cursor.isNull(_cursorIndexOfEventName)) {
          _item.eventName = null;
        } else {
          _item.eventName = _cursor.getString(_cursorIndexOfEventName);
        }
        if (_cursor.isNull(_cursorIndexOfFilter)) {
          _item.filter = null;
        } else {
          _item.filter = _cursor.getString(_cursorIndexOfFilter);
        }
        if (_cursor.isNull(_cursorIndexOfJsonStr)) {
          _item.jsonStr = null;
        } else {
          _item.jsonStr = _cursor.getString(_cursorIndexOfJsonStr);
        }
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}

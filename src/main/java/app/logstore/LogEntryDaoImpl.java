/*
 * Implements SessionsStore over Room's LogEntry table. It inserts rows, deletes rows older than a
 * cutoff, and reads either full rows or distinct tag values inside an open time window. Each
 * method wraps its SQL in a Callable and hands it with the caller's Continuation to
 * CoroutinesRoom.execute, passing true for the two writes and false for the reads. The insertion
 * adapter and the shared delete statement are built once in the constructor and reused, while each
 * read acquires its own RoomSQLiteQuery and releases it once the cursor is closed. One
 * LogTypeConverter maps the logType column in both directions.
 */
package app.logstore;

import android.database.Cursor;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;

import app.logging2.LogEntry;

import com.pelvimex.sync_up_logger_sdk.models.LogType;

import converter.LogTypeConverter;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import androidx.sqlite.db.SupportSQLiteStatement;

public final class LogEntryDaoImpl implements SessionsStore {
  /**
   * Database that every statement, transaction and query in this class runs against.
   */
  private final RoomDatabase __db;

  /**
   * Built once per DAO; it binds a LogEntry's seven fields to the INSERT placeholders.
   */
  private final EntityInsertionAdapter<LogEntry> __insertAdapterOfLogEntry;

  /**
   * A single converter instance serves both insert binding and row mapping, so both directions use
   * the same conversion.
   */
  private final LogTypeConverter __logTypeConverter = new LogTypeConverter();

  /**
   * Reusable DELETE statement; each acquire must be paired with a release so the statement can be
   * handed out again.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteLogsOlderThan;

  public LogEntryDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertAdapterOfLogEntry = new EntityInsertionAdapter<LogEntry>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) stores a LogEntry with id 0 as a NULL id, leaving the key to the database,
        // while any other id is written as given; OR ABORT makes a key conflict fail the statement
        // instead of replacing the row.
        return "INSERT OR ABORT INTO `LogEntry`(`id`,`logType`,`timeMillis`,`tag`,`packageName`,`logLevel`,`message`) VALUES (nullif(?, 0),?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, LogEntry entity) {
        // Placeholder 1 feeds nullif, so an id of 0 here is what marks a row whose key the
        // database should choose.
        statement.bindLong(1, entity.getId());
        // The converted LogType string may be null, so it is bound as NULL explicitly instead of
        // going to bindString.
        final String _tmp = __logTypeConverter.fromLogType(entity.getLogType());
        if (_tmp == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, _tmp);
        }
        // timeMillis and logLevel are bound directly as numbers, with no null check.
        statement.bindLong(3, entity.getTimeMillis());
        // Tag, package name and message are nullable strings, and each gets the same null-to-NULL
        // handling.
        if (entity.getTag() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getTag());
        }
        if (entity.getPackageName() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getPackageName());
        }
        statement.bindLong(6, entity.getLogLevel());
        if (entity.getMessage() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.getMessage());
        }
      }
    };
    this.__preparedStmtOfDeleteLogsOlderThan = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The comparison is strictly less than, so a row whose timeMillis equals the cutoff is
        // kept.
        final String _query = "DELETE FROM LogEntry WHERE timeMillis < ?";
        return _query;
      }
    };
  }

  @Override
  public Object insertSession(final LogEntry log, final Continuation<? super Long> continuation) {
    // The true flag marks this work as transactional for CoroutinesRoom; the explicit begin and
    // end below make the insert commit only if it completes.
    return CoroutinesRoom.execute(__db, true, new Callable<Long>() {
      @Override
      public Long call() throws Exception {
        __db.beginTransaction();
        try {
          // Returns the new row's id; if the insert throws, setTransactionSuccessful is skipped
          // and endTransaction rolls back.
          final Long _result = __insertAdapterOfLogEntry.insertAndReturnId(log);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object trimSessions(final long time, final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // The statement is released in finally after endTransaction, so it goes back for reuse
        // even when the delete throws.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteLogsOlderThan.acquire();
        // Example: a time of 1000 deletes rows at 999 and below and keeps the row at 1000.
        _stmt.bindLong(1, time);
        __db.beginTransaction();
        try {
          // The affected-row count is discarded; callers only get Unit to signal completion.
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          __preparedStmtOfDeleteLogsOlderThan.release(_stmt);
        }
      }
    }, continuation);
  }

  @Override
  public Object getSessionIds(final Continuation<? super List<String>> continuation) {
    // No ORDER BY, so tags come back in whatever order SQLite yields; DISTINCT folds all NULL tags
    // into a single null entry.
    final String _sql = "SELECT DISTINCT(tag) FROM LogEntry";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return CoroutinesRoom.execute(__db, false, new Callable<List<String>>() {
      @Override
      public List<String> call() throws Exception {
        final Cursor _cursor = androidx.room.util.DBUtil.query(__db, _statement, false, null);
        try {
          // getCount only sizes the list up front; rows are still read one at a time.
          final List<String> _result = new ArrayList<String>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final String _item;
            // Column 0 is the only selected column, and a NULL tag becomes a null element.
            _item = _cursor.getString(0);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          // Released in finally, so the pooled query object goes back to Room even when reading
          // fails.
          _statement.release();
        }
      }
    }, continuation);
  }

  @Override
  public Object getSessionsInRange(final long minTimeMillis, final long maxTimeMillis,
      final Continuation<? super List<LogEntry>> continuation) {
    // Both bounds are exclusive: with min 100 and max 200, rows from 101 to 199 match and rows at
    // exactly 100 or 200 do not, and when min is not below max nothing matches.
    final String _sql = "SELECT * FROM LogEntry WHERE timeMillis > ? AND timeMillis < ?";
    // Arguments are bound on the calling thread before execute, with indices starting at 1.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, minTimeMillis);
    _argIndex = 2;
    _statement.bindLong(_argIndex, maxTimeMillis);
    return CoroutinesRoom.execute(__db, false, new Callable<List<LogEntry>>() {
      @Override
      public List<LogEntry> call() throws Exception {
        final Cursor _cursor = androidx.room.util.DBUtil.query(__db, _statement, false, null);
        try {
          // Columns are looked up by name because the query selects *, so the mapping survives a
          // change in column order, and a missing column throws.
          final int _cursorIndexOfId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfLogType = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "logType");
          final int _cursorIndexOfTimeMillis = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "timeMillis");
          final int _cursorIndexOfTag = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "tag");
          final int _cursorIndexOfPackageName = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "packageName");
          final int _cursorIndexOfLogLevel = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "logLevel");
          final int _cursorIndexOfMessage = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "message");
          final List<LogEntry> _result = new ArrayList<LogEntry>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final LogEntry _item;
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final LogType _tmpLogType;
            final String _tmp;
            _tmp = _cursor.getString(_cursorIndexOfLogType);
            // The stored string goes back through the same converter that produced it at insert
            // time.
            _tmpLogType = __logTypeConverter.toLogType(_tmp);
            final long _tmpTimeMillis;
            _tmpTimeMillis = _cursor.getLong(_cursorIndexOfTimeMillis);
            final String _tmpTag;
            _tmpTag = _cursor.getString(_cursorIndexOfTag);
            final String _tmpPackageName;
            _tmpPackageName = _cursor.getString(_cursorIndexOfPackageName);
            final int _tmpLogLevel;
            _tmpLogLevel = _cursor.getInt(_cursorIndexOfLogLevel);
            final String _tmpMessage;
            _tmpMessage = _cursor.getString(_cursorIndexOfMessage);
            // Arguments follow the LogEntry constructor order, which matches the column list of
            // the INSERT.
            _item = new LogEntry(_tmpId,_tmpLogType,_tmpTimeMillis,_tmpTag,_tmpPackageName,_tmpLogLevel,_tmpMessage);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  @Override
  public Object getSessionsInRangeFiltered(final long minTimeMillis, final long maxTimeMillis, final String tag,
      final Continuation<? super List<LogEntry>> continuation) {
    final String _sql = "SELECT * FROM LogEntry WHERE timeMillis > ? AND timeMillis < ? AND tag = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, minTimeMillis);
    _argIndex = 2;
    _statement.bindLong(_argIndex, maxTimeMillis);
    _argIndex = 3;
    // A null tag binds NULL, and tag = NULL is never true in SQL, so a null tag returns an empty
    // list rather than the rows that have no tag.
    if (tag == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, tag);
    }
    return CoroutinesRoom.execute(__db, false, new Callable<List<LogEntry>>() {
      @Override
      public List<LogEntry> call() throws Exception {
        final Cursor _cursor = androidx.room.util.DBUtil.query(__db, _statement, false, null);
        try {
          // Row mapping is identical to getSessionsInRange, so a change to one should be mirrored
          // in the other.
          final int _cursorIndexOfId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfLogType = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "logType");
          final int _cursorIndexOfTimeMillis = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "timeMillis");
          final int _cursorIndexOfTag = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "tag");
          final int _cursorIndexOfPackageName = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "packageName");
          final int _cursorIndexOfLogLevel = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "logLevel");
          final int _cursorIndexOfMessage = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "message");
          final List<LogEntry> _result = new ArrayList<LogEntry>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final LogEntry _item;
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final LogType _tmpLogType;
            final String _tmp;
            _tmp = _cursor.getString(_cursorIndexOfLogType);
            _tmpLogType = __logTypeConverter.toLogType(_tmp);
            final long _tmpTimeMillis;
            _tmpTimeMillis = _cursor.getLong(_cursorIndexOfTimeMillis);
            final String _tmpTag;
            _tmpTag = _cursor.getString(_cursorIndexOfTag);
            final String _tmpPackageName;
            _tmpPackageName = _cursor.getString(_cursorIndexOfPackageName);
            final int _tmpLogLevel;
            _tmpLogLevel = _cursor.getInt(_cursorIndexOfLogLevel);
            final String _tmpMessage;
            _tmpMessage = _cursor.getString(_cursorIndexOfMessage);
            _item = new LogEntry(_tmpId,_tmpLogType,_tmpTimeMillis,_tmpTag,_tmpPackageName,_tmpLogLevel,_tmpMessage);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  @Override
  public Object getSessionIdsInRange(final long minTimeMillis, final long maxTimeMillis,
      final Continuation<? super List<String>> continuation) {
    // Unlike getSessionIds, these results are sorted ascending, and SQLite sorts NULL first, so a
    // null tag, if present, is the first element.
    final String _sql = "SELECT DISTINCT(tag) FROM LogEntry WHERE timeMillis > ? AND timeMillis < ? ORDER BY tag ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, minTimeMillis);
    _argIndex = 2;
    _statement.bindLong(_argIndex, maxTimeMillis);
    return CoroutinesRoom.execute(__db, false, new Callable<List<String>>() {
      @Override
      public List<String> call() throws Exception {
        final Cursor _cursor = androidx.room.util.DBUtil.query(__db, _statement, false, null);
        try {
          final List<String> _result = new ArrayList<String>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final String _item;
            // Reads the single selected column by position.
            _item = _cursor.getString(0);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }
}

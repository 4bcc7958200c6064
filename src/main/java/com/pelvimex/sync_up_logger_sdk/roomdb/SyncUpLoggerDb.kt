/*
 * Room database whose only entity is LogEntry, at schema version 1; logDao exposes the DAO typed
 * as SessionsStore.
 */
package com.pelvimex.sync_up_logger_sdk.roomdb

import androidx.room.Database
import androidx.room.RoomDatabase
import app.logging2.LogEntry
import app.logstore.SessionsStore

@Database(entities = [LogEntry::class], version = 1)
abstract class SyncUpLoggerDb : RoomDatabase() {
    abstract fun logDao(): SessionsStore
}

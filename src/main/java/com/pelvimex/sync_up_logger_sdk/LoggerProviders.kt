/*
 * Dagger module that provides one shared Room database file for logs and its DAO;
 * fallbackToDestructiveMigration rebuilds the database, discarding stored entries, when a schema
 * change has no migration.
 */
package com.pelvimex.sync_up_logger_sdk

import android.app.Application

import androidx.room.Room

import com.pelvimex.sync_up_logger_sdk.roomdb.SyncUpLoggerDb

import dagger.Module
import dagger.Provides

import javax.inject.Singleton

@Module
object LoggerProviders {
    @Provides
    @Singleton
    fun provideDatabase(application: Application) = Room.databaseBuilder(
        application,
        SyncUpLoggerDb::class.java,
        "syncup-logger.db"
    ).fallbackToDestructiveMigration().build()

    @Provides
    @Singleton
    fun provideLogEntryDao(database: SyncUpLoggerDb) = database.logDao()
}

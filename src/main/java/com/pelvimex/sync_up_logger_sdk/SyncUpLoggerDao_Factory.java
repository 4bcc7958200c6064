/*
 * Provides a SessionsStore built from a SyncUpLoggerDb. get() resolves the database through its
 * provider and passes it to LoggerProviders.INSTANCE.provideLogEntryDao, so every store request
 * first resolves the database provider.
 */
package com.pelvimex.sync_up_logger_sdk;

import app.logstore.SessionsStore;

import com.pelvimex.sync_up_logger_sdk.roomdb.SyncUpLoggerDb;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SyncUpLoggerDao_Factory implements Factory<SessionsStore> {
  private final Provider<SyncUpLoggerDb> databaseProvider;

  public SyncUpLoggerDao_Factory(Provider<SyncUpLoggerDb> databaseProvider) {
    this.databaseProvider = databaseProvider;
  }

  @Override
  public SessionsStore get() {
    return providesLoggerDao(databaseProvider.get());
  }

  public static SyncUpLoggerDao_Factory create(Provider<SyncUpLoggerDb> databaseProvider) {
    return new SyncUpLoggerDao_Factory(databaseProvider);
  }

  public static SessionsStore providesLoggerDao(SyncUpLoggerDb database) {
    // A null from provideLogEntryDao stops here with a NullPointerException rather than being
    // handed to consumers.
    return Preconditions.checkNotNullFromProvides(LoggerProviders.INSTANCE.provideLogEntryDao(database));
  }
}

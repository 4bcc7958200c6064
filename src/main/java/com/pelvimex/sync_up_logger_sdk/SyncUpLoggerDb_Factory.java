/*
 * Builds a SyncUpLoggerDb from the Application by calling
 * LoggerProviders.INSTANCE.provideDatabase. That output type is the input SyncUpLoggerDao_Factory
 * takes.
 */
package com.pelvimex.sync_up_logger_sdk;

import android.app.Application;

import com.pelvimex.sync_up_logger_sdk.roomdb.SyncUpLoggerDb;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SyncUpLoggerDb_Factory implements Factory<SyncUpLoggerDb> {
  private final Provider<Application> applicationProvider;

  public SyncUpLoggerDb_Factory(Provider<Application> applicationProvider) {
    this.applicationProvider = applicationProvider;
  }

  @Override
  public SyncUpLoggerDb get() {
    // Every call invokes provideDatabase again and nothing is kept here, so sharing a single
    // database depends on scoping applied outside this class.
    return providesSyncUpLoggerDb(applicationProvider.get());
  }

  public static SyncUpLoggerDb_Factory create(Provider<Application> applicationProvider) {
    return new SyncUpLoggerDb_Factory(applicationProvider);
  }

  public static SyncUpLoggerDb providesSyncUpLoggerDb(Application application) {
    // checkNotNullFromProvides throws a NullPointerException if the module returns null.
    return Preconditions.checkNotNullFromProvides(LoggerProviders.INSTANCE.provideDatabase(application));
  }
}

/*
 * Supplies a DisplayLogsActivity with its SyncUpLogger by assigning the field directly.
 * injectMembers takes a value from the provider on every call, while the static injectSyncUpLogger
 * lets a caller assign a logger it already holds.
 */
package com.pelvimex.sync_up_logger_sdk.activities;

import com.pelvimex.sync_up_logger_sdk.SyncUpLogger;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DisplayLogsActivityMembersInjector implements MembersInjector<DisplayLogsActivity> {
  private final Provider<SyncUpLogger> syncUpLoggerProvider;

  public DisplayLogsActivityMembersInjector(Provider<SyncUpLogger> syncUpLoggerProvider) {
    this.syncUpLoggerProvider = syncUpLoggerProvider;
  }

  public static MembersInjector<DisplayLogsActivity> create(Provider<SyncUpLogger> syncUpLoggerProvider) {
    return new DisplayLogsActivityMembersInjector(syncUpLoggerProvider);
  }

  @Override
  public void injectMembers(DisplayLogsActivity instance) {
    injectSyncUpLogger(instance, syncUpLoggerProvider.get());
  }

  /**
   * Plain field assignment with no null check, so a null logger is stored as given.
   */
  public static void injectSyncUpLogger(DisplayLogsActivity instance, SyncUpLogger syncUpLogger) {
    instance.syncUpLogger = syncUpLogger;
  }
}

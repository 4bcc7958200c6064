package com.pelvimex.sync_up_logger_sdk.activities;

import com.pelvimex.sync_up_logger_sdk.SyncUpLogger;

import dagger.MembersInjector;

public final class DisplayLogsActivityMembersInjector implements MembersInjector<DisplayLogsActivity> {
  /**
   * Assigns the field directly, so syncUpLogger in DisplayLogsActivity must not become private.
   */
  public static void injectSyncUpLogger(DisplayLogsActivity instance, SyncUpLogger syncUpLogger) {
    instance.syncUpLogger = syncUpLogger;
  }
}

/*
 * The ids are set in a static block, so callers read them rather than inlining compile-time
 * constants.
 */
package com.pelvimex.sync_up_logger_sdk;

public final class LoggerResourceIds {
  public static final int displayLogsLayout;

  public static final int logEntryLayout;

  static {
    displayLogsLayout = 2131558431;
    logEntryLayout = 2131558797;
  }
}

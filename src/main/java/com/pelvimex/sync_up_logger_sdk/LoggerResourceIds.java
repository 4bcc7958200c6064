package com.pelvimex.sync_up_logger_sdk;

public final class LoggerResourceIds {
  public static final int firstResourceId;

  public static final int secondResourceId;

  static {
    firstResourceId = 2131558431;
    secondResourceId = 2131558797;
  }
}

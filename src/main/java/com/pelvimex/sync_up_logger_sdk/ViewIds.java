package com.pelvimex.sync_up_logger_sdk;

import com.valsaro.kids.R;

/**
 * View ids of the log screen and of its log rows.
 */
public final class ViewIds {
  public static final int firstButton = R.id.firstButton;
  public static final int secondButton = R.id.secondButton;
  public static final int thirdButton = R.id.thirdButton;
  public static final int fourthButton = R.id.fourthButton;
  public static final int fifthButton = R.id.fifthButton;
  public static final int sixthButton = R.id.sixthButton;
  public static final int logList = R.id.logList;
  public static final int textView = R.id.textView;
  public static final int imageButton = R.id.imageButton;
  public static final int spinner = R.id.spinner;
  public static final int text_time = R.id.text_time;
  public static final int text_tag = R.id.text_tag;
  public static final int text_log_level = R.id.text_log_level;
  public static final int text_log = R.id.text_log;
  public static final int item_touch_helper = R.id.item_touch_helper;
}

/*
 * Holds int constants that identify the title, message, positive and negative views of the generic
 * dialog layout.
 */
package apptentive.com.android;

public final class R$id {
  public static final int apptentive_generic_dialog_message = 0x7f0a014f;
  public static final int apptentive_generic_dialog_negative = 0x7f0a0150;
  public static final int apptentive_generic_dialog_positive = 0x7f0a0151;
  public static final int apptentive_generic_dialog_title = 0x7f0a0152;
}

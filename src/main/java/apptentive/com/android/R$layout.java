/*
 * Holds the single int constant that identifies the generic dialog layout.
 */
package apptentive.com.android;

public final class R$layout {
  public static final int apptentive_generic_dialog = 0x7f0d0036;
}

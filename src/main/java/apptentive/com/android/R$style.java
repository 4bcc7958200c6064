/*
 * Holds int constants identifying two style resources, one of them a theme.
 */
package apptentive.com.android;

public final class R$style {
  public static final int DisableAndroidBackgroundStyle = 0x7f1401cb;
  public static final int Theme_Apptentive = 0x7f140387;
}

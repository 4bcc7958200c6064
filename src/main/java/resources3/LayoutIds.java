/*
 * Copies three layout resource ids from resources3.R into public static int constants.
 */
package resources3;

/**
 * Layout resource ids.
 */

public final class LayoutIds {
  public static final int layoutPrimary=resources3.R.layout.layout_primary;
  public static final int layoutSecondary=resources3.R.layout.layout_secondary;
  public static final int layoutTertiary=resources3.R.layout.layout_tertiary;
}

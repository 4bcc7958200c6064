package resources3;

/**
 * String resource id.
 */

public final class TextIds {
  /**
   * Aliases the generated resource id; ids can differ between builds, so never persist one.
   */
  public static final int textId=resources3.R.string.text_id;
}

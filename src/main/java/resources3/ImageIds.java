package resources3;

/**
 * Drawable resource id.
 */

public final class ImageIds {
  /**
   * Aliases the generated resource id; ids can differ between builds, so never persist one.
   */
  public static final int imageId=resources3.R.drawable.image_id;
}

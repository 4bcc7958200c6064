/*
 * Holds one layout resource id, assigned once in the static initializer.
 */
package com.valsaro.profilesdk;

public final class ProfileLayoutIds {
  static {
    layoutId = 2131558499;
  }

  public static final int layoutId;
}

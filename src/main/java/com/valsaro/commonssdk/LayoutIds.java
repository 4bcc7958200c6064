/*
 * One hard-coded int constant for the progress spinner layout, with no logic around it.
 */
package com.valsaro.commonssdk;

public final class LayoutIds {
    public static final int progressSpinnerLayout = 2131558912;
}

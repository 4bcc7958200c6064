/*
 * One hard-coded int constant for the progress spinner text, with no logic around it.
 */
package com.valsaro.commonssdk;

public final class ViewIds {
    public static final int progressSpinnerText = 2131363794;
}

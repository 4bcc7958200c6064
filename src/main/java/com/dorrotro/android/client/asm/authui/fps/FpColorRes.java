/*
 * Holds the app's color resource IDs for the fingerprint status text in its hint and error states.
 */
package com.dorrotro.android.client.asm.authui.fps;

import com.valsaro.kids.R;

public final class FpColorRes {
    public final static int colorHint;
    public final static int colorError;

    static {
        colorHint = R.color.colorHint;
        colorError = R.color.colorError;
    }
}

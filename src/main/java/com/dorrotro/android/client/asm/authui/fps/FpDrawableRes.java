/*
 * Collects the app's drawable resource IDs for the fingerprint icons, so the fingerprint UI uses
 * these constants instead of the app's R class directly.
 */
package com.dorrotro.android.client.asm.authui.fps;

import com.valsaro.kids.R;

public final class FpDrawableRes {
    public final static int iconAlt;
    public final static int iconDefault;
    public final static int iconError;
    public final static int iconSuccess;

    static {
        iconAlt = R.drawable.ic_fp_40px;
        iconDefault = R.drawable.ic_fingerprint_white_24dp;
        iconError = R.drawable.ic_fingerprint_error;
        iconSuccess = R.drawable.ic_fingerprint_success;
    }
}

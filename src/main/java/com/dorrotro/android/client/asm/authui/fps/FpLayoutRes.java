/*
 * Holds the app's layout resource IDs for the fingerprint dialog; FpAuthUiFragment inflates
 * layoutFingerprint.
 */
package com.dorrotro.android.client.asm.authui.fps;

import com.valsaro.kids.R;

public final class FpLayoutRes {
    public final static int layoutAlt;

    public final static int layoutFingerprint;

    static {
        layoutAlt = R.layout.fingerprint_dialog_alt_container;
        layoutFingerprint = R.layout.fingerprint_dialog_container;
    }
}

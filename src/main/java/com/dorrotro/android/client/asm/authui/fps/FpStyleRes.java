/*
 * Holds the dialog theme that FpAuthUiFragment applies when it is not using a bottom sheet.
 */
package com.dorrotro.android.client.asm.authui.fps;

import com.valsaro.kids.R;

public final class FpStyleRes {
    public final static int styleFingerprintDialog;

    static {
        styleFingerprintDialog = R.style.Theme_AuthDialog;
    }
}

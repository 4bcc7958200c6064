package com.dorrotro.android.client.asm.authui.fps;

import com.valsaro.kids.R;

/** View ids of the fingerprint sheet (layout fingerprint_dialog_container) and of its bottom sheet. */
public final class FpIdRes {
    public static final int fingerprintContainer = R.id.fingerprintContainer;
    public static final int fingerprintIcon = R.id.fingerprintIcon;
    public static final int fingerprintDescription = R.id.fingerprintDescription;
    public static final int fingerprintStatus = R.id.fingerprintStatus;
    public static final int fallbackButton = R.id.fallbackButton;
    public static final int cancelButton = R.id.cancelButton;
    public static final int designBottomSheet = R.id.design_bottom_sheet;
}

package com.dorrotro.android.client.asm.authui.fps;

import com.valsaro.kids.R;

/**
 * String ids of the fingerprint sheet: its title and prompt, the status hints, and the texts shown
 * when no fingerprint is enrolled.
 */
public final class FpStringRes {
    public static final int dialogTitle = R.string.fp_prompt_title;
    public static final int fingerprintPrompt = R.string.fp_touch_sensor;
    public static final int helpHint = R.string.fp_touch_sensor;
    public static final int failedHint = R.string.fp_not_recognized;
    public static final int notEnrolledTitle = R.string.fp_not_enrolled_title;
    public static final int notEnrolledDescription = R.string.fp_not_enrolled_description;
    public static final int notEnrolledButtonText = R.string.asdk_dialog_ok;
}

package com.dorrotro.android.client.asm.authui.fps;

import com.valsaro.kids.R;

/**
 * String ids of the biometric prompt: its title, its cancel button and the description for a
 * registration, a transaction or a sign-in.
 */
public final class StringRes {
    public static final int promptTitle = R.string.fp_prompt_title;
    public static final int cancelButton = R.string.cancel;
    public static final int registerPrompt = R.string.fp_register_prompt;
    public static final int transactionPrompt = R.string.fp_transaction_prompt;
    public static final int authenticatePrompt = R.string.fp_authenticate_prompt;
}

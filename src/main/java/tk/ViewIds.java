package tk;

import com.valsaro.kids.R;

/** The views of the FIDO client's transaction confirmation screen (layout fido_confirmation). */
public final class ViewIds {
    public static final int promptText = R.id.fido_prompt_text;
    public static final int promptImage = R.id.fido_prompt_image;
    public static final int confirmButton = R.id.fido_confirm_button;
    public static final int declineButton = R.id.fido_decline_button;
}

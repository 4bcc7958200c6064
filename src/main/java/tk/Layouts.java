package tk;

import com.valsaro.kids.R;

/** The layout of the FIDO client's transaction confirmation screen. */
public final class Layouts {
    public static final int confirmationLayout = R.layout.fido_confirmation;
}

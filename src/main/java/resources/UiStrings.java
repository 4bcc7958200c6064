package resources;

import com.valsaro.kids.R;

/** The title of the FIDO client's choice dialog. */
public final class UiStrings {
    public static final int dialogTitleId = R.string.fido_select_title;
}

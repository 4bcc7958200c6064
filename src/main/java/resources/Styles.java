package resources;

import com.valsaro.kids.R;

/** The theme of the FIDO client's progress dialog. */
public final class Styles {
    public static final int progressDialog = R.style.FidoProgressDialog;
}

package resources;

import com.valsaro.kids.R;

/** The texts of the web login flows' no-network dialog. */
public final class Strings {
    public static final int noNetworkTitle = R.string.asdk_no_internet_title;
    public static final int noNetworkMessage = R.string.asdk_no_internet_message;
    public static final int okButton = R.string.asdk_dialog_ok;
}

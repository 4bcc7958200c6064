package resources;

import com.valsaro.kids.R;

/** The layout of the fallback login web flow's screen, and the FIDO client's choice and progress dialogs. */
public final class Layouts {
    public static final int activityFallbackLogin = R.layout.activity_fallback_login_web_view;
    public static final int selectDialog = R.layout.fido_select_dialog;
    public static final int selectDialogItem = R.layout.fido_select_dialog_item;
    public static final int progressDialog = R.layout.fido_progress_dialog;
}

package dialog;

import android.app.Activity;
import android.content.DialogInterface;

/** The no-network dialog's button of the forgot-password screen: closes the dialog. */
public class DialogClickListener implements DialogInterface.OnClickListener {

    public DialogClickListener(Activity activity) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}

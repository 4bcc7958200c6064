/*
 * Dialog click listener that dismisses the dialog on any button press, whatever the value of
 * which.
 */
package app.dialog;

import android.content.DialogInterface;

import com.valsaro.fallbackloginsdk.view.FallbackLoginWebViewActivity;

public class DismissClickListener implements DialogInterface.OnClickListener {

    public DismissClickListener(FallbackLoginWebViewActivity activity) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
       dialog.dismiss();
    }
}

/*
 * Handles the OK button of the PIN activity's alert: it dismisses the dialog, then records an
 * analytics alert-click event labelled with the activity's alert title string.
 */
package app.dat2;

import android.content.DialogInterface;

import com.valsaro.pr.analyticssdk.sdk.event.schemabuilders.TmoAnalytics;
import com.valsaro.pushhandlersdk.view.PinActivity;

import res.StringRes;

public class AlertOkListener implements DialogInterface.OnClickListener {
    public final PinActivity activity;
    public AlertOkListener(PinActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // With a null dialog nothing happens, not even the analytics event.
        if (dialogInterface != null) {
            dialogInterface.dismiss();
            TmoAnalytics.alertClickEvent(activity.getString(StringRes.alert_title), "Ok", "page", "NativePin").build();
        }
    }
}

/*
 * Hides the help and logo images and empties the subtitle and message texts on the PIN activity's
 * binding, then finishes the activity.
 */
package app.dat2;

import android.view.View;

import com.valsaro.pushhandlersdk.view.PinActivity;

public class ResetPinRunnable implements Runnable {
    public final PinActivity activity;
    public ResetPinRunnable(PinActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.binding.helpImage.setVisibility(View.GONE);
        activity.binding.logoImage.setVisibility(View.GONE);
        activity.binding.subtitleText.setText("");
        activity.binding.messageText.setText("");
        activity.finish();

    }
}

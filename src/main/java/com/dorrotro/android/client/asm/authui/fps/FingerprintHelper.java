/*
 * Runs a FingerprintManager authentication session, shows its progress on an icon and a status
 * text, and passes outcomes to a FingerprintListener. startListening only begins a session when
 * the device has fingerprint hardware and enrolled fingers. stopListening cancels the session and
 * marks it cancelled, so the error that the cancellation produces is not forwarded. Help and
 * failure messages switch to an error look, which resetIndicatorTask reverts to the hint after 1.6
 * s.
 */
package com.dorrotro.android.client.asm.authui.fps;

import android.content.Context;
import android.hardware.fingerprint.FingerprintManager;
import android.os.CancellationSignal;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Small helper class to manage text/icon around fingerprint authentication UI.
 */
@SuppressWarnings("deprecation")
public class FingerprintHelper extends FingerprintManager.AuthenticationCallback {

    public interface FingerprintListener {
        void onAuthSucceeded(FingerprintManager.AuthenticationResult result);
        void onAuthError(int errMsgId);
        void onAuthFailed();
    }

    private final FingerprintManager fingerprintManager;
    private final ImageView iconView;
    private final TextView statusView;

    private CancellationSignal cancellationSignal;

    /**
     * Set by stopListening so the error callback caused by our own cancel is swallowed;
     * startListening clears it for a new session.
     */
    private boolean cancelled;

    private final FingerprintListener listener;

    public FingerprintHelper(ImageView icon, TextView status, FingerprintListener listener) {
        Context context = icon.getContext();
        this.fingerprintManager = context.getSystemService(FingerprintManager.class);
        this.iconView = icon;
        this.statusView = status;
        this.listener = listener;
    }

    /**
     * removeCallbacks before postDelayed means back-to-back messages restart the 1600 ms window
     * instead of queuing several resets.
     */
    private void showStatus(CharSequence status) {
        iconView.setImageResource(FpDrawableRes.iconError);
        statusView.setText(status);
        statusView.setTextColor(statusView.getResources().getColor(FpColorRes.colorError, null));
        statusView.removeCallbacks(resetIndicatorTask);
        statusView.postDelayed(resetIndicatorTask, 1600);
        statusView.announceForAccessibility(status);
    }

    public void startListening(FingerprintManager.CryptoObject cryptoObject) {
        boolean isSupported = fingerprintManager.isHardwareDetected() &&
                fingerprintManager.hasEnrolledFingerprints();
        // Returns silently, with no listener call, so the listener hears nothing about this
        // session.
        if (!isSupported) {
            return;
        }

        cancellationSignal = new CancellationSignal();
        cancelled = false;
        fingerprintManager.authenticate(cryptoObject, cancellationSignal, 0 /* flags */, this,
                null);
        iconView.setImageResource(FpDrawableRes.iconDefault);
    }

    public void stopListening() {
        // Acts only while a session is active, so repeated calls are harmless no-ops.
        if (cancellationSignal != null) {
            cancelled = true;
            cancellationSignal.cancel();
            cancellationSignal = null;
        }
    }

    @Override
    public void onAuthenticationError(int errMsgId, CharSequence errString) {
        if (!cancelled) {
            listener.onAuthError(errMsgId);
        }
    }

    @Override
    public void onAuthenticationFailed() {
        // A rejected finger only updates the UI and notifies the listener; the sensor keeps
        // listening for another try.
        showStatus(iconView.getResources().getString(FpStringRes.failedHint));
        listener.onAuthFailed();
    }

    @Override
    public void onAuthenticationHelp(int helpMsgId, CharSequence helpString) {
        showStatus(helpString);
    }

    @Override
    public void onAuthenticationSucceeded(FingerprintManager.AuthenticationResult result) {
        listener.onAuthSucceeded(result);
    }

    /**
     * Restores the hint color, the help text and the default icon after an error message has shown
     * for 1.6 s.
     */
    private final Runnable resetIndicatorTask = new Runnable() {
        @Override
        public void run() {
            statusView.setTextColor(statusView.getResources()
                    .getColor(FpColorRes.colorHint, null));
            statusView.setText(statusView.getResources().getString(FpStringRes.helpHint));
            iconView.setImageResource(FpDrawableRes.iconDefault);
        }
    };
}

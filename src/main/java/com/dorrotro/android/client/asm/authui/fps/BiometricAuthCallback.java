/*
 * Turns BiometricPrompt callbacks into a result that another thread can wait for. On an error or a
 * success, the callback writes state.matchResult and state.signature and then releases
 * state.semaphore. Whoever holds that semaphore can then read the outcome. The constructor starts
 * a 60-second CountDownTimer that cancels the prompt through the cancellation signal if nothing
 * ends it first. A failed finger attempt restarts that window. getCancellationSignal exposes the
 * signal so the caller can hand it to the prompt.
 */
package com.dorrotro.android.client.asm.authui.fps;

import android.annotation.TargetApi;
import android.hardware.biometrics.BiometricPrompt;
import android.os.Build;
import android.os.CancellationSignal;
import android.os.CountDownTimer;

import com.dorrotro.android.client.asm.sdk.IMatcher;
import com.dorrotro.android.client.utils.Logger;

@TargetApi(Build.VERSION_CODES.P)
public class BiometricAuthCallback  extends BiometricPrompt.AuthenticationCallback {
    private static final String TAG = BiometricAuthCallback.class.getSimpleName();

    /**
     * Returns null once the timeout or an error callback has cancelled and cleared the signal.
     */
    CancellationSignal getCancellationSignal() {
        return cancellationSignal;
    }

    private CancellationSignal cancellationSignal = null;

    private final CountDownTimer timeoutTimer;

    private final BiometricMatcher.BiometricResult state;

    BiometricAuthCallback(BiometricMatcher.BiometricResult state) {

        this.state = state;
        cancellationSignal = new CancellationSignal();
        // The interval equals the total, so onTick has no work and onFinish fires 60000 ms after
        // start unless cancel() comes first.
        timeoutTimer = new CountDownTimer(60000, 60000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Do nothing
            }
            @Override
            public void onFinish() {
                // Locks on the shared semaphore object while touching cancellationSignal. Setting
                // the field to null after cancel stops the error path from cancelling it a second
                // time.
                synchronized (BiometricAuthCallback.this.state.semaphore) {
                    if (BiometricAuthCallback.this.cancellationSignal != null) {
                        BiometricAuthCallback.this.cancellationSignal.cancel();
                        BiometricAuthCallback.this.cancellationSignal = null;
                    }
                    Logger.d("Timer", "Time out: Biometric dialog is closed");
                }
            }
        }.start();
    }

    @Override
    public void onAuthenticationError(int errMsgId, CharSequence errString) {
        super.onAuthenticationError(errMsgId, errString);
        timeoutTimer.cancel();
        if (cancellationSignal != null) {
            cancellationSignal.cancel();
            cancellationSignal = null;
        }
        // Clears any signature so a waiter never sees one next to a failure result.
        state.signature = null;
        // Maps prompt error codes to matcher results; an unlisted code, for example a hardware
        // error, becomes ERRORAUTH.
        switch(errMsgId) {
            case BiometricPrompt.BIOMETRIC_ERROR_CANCELED:
                state.matchResult = IMatcher.RESULT.SYSTEM_CANCELED;
                break;
            case BiometricPrompt.BIOMETRIC_ERROR_LOCKOUT:
            case BiometricPrompt.BIOMETRIC_ERROR_LOCKOUT_PERMANENT:
                state.matchResult = IMatcher.RESULT.USER_LOCKOUT;
                break;
            case BiometricPrompt.BIOMETRIC_ERROR_NO_BIOMETRICS:
                state.matchResult = IMatcher.RESULT.USER_NOT_ENROLLED;
                break;
            case BiometricPrompt.BIOMETRIC_ERROR_USER_CANCELED:
                state.matchResult = IMatcher.RESULT.CANCEL;
                break;
            case BiometricPrompt.BIOMETRIC_ERROR_TIMEOUT:
                state.matchResult = IMatcher.RESULT.TIMEOUT;
                break;
            default:
                state.matchResult = IMatcher.RESULT.ERRORAUTH;
                break;
        }
        // The release comes after both fields are written, so the waiting side reads a complete
        // result.
        state.semaphore.release();
    }

    @Override
    public void onAuthenticationFailed() {
        super.onAuthenticationFailed();
        // A rejected finger is not terminal: cancel then start gives a fresh full 60 s, and the
        // semaphore is not released.
        timeoutTimer.cancel();
        timeoutTimer.start();
        Logger.d(TAG, "timeout is restarted");
    }

    @Override
    public void onAuthenticationHelp(int helpMsgId, CharSequence helpString) {
        super.onAuthenticationHelp(helpMsgId, helpString);
    }

    @Override
    public void onAuthenticationSucceeded(BiometricPrompt.AuthenticationResult result) {
        super.onAuthenticationSucceeded(result);
        timeoutTimer.cancel();
        // The signature is only taken when the prompt ran with a CryptoObject; otherwise
        // state.signature keeps whatever it held.
        if (result.getCryptoObject() != null) {
            state.signature = result.getCryptoObject().getSignature();
        }
        state.matchResult = IMatcher.RESULT.SUCCESS;
        state.semaphore.release();
    }

}

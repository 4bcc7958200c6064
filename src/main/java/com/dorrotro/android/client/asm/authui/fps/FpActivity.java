/*
 * Hosts the fingerprint UI for one ActivityStarter request and hands an FpMatcher.FpResult back to
 * the waiting caller. onCreate reads display options from intent extras. For a new request it
 * registers itself and takes the FpAuthCallback passed as incoming data, then either reports a
 * lockout at once or shows FpAuthUiFragment with the caller's Signature. Back, pause and resume
 * lead to finishWithResult, which writes every delivered result. These end the request on a locked
 * screen unless show-when-locked was requested.
 */
package com.dorrotro.android.client.asm.authui.fps;

import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.dorrotro.android.client.asm.sdk.IMatcher;
import com.dorrotro.android.client.utils.ActivityStarter;
import com.dorrotro.android.client.utils.Logger;
import com.dorrotro.android.client.utils.ShowWhenLocked;

import java.security.Signature;

public class FpActivity extends FragmentActivity {

    private static final String TAG = FpActivity.class.getSimpleName();

    private Signature signature;
    /**
     * Decoded from the ordinal in the FPS_ACTION extra; it stays null when the activity is
     * recreated in a later state.
     */
    private FPS_ACTION action;
    private String transactionText = null;

    /**
     * Once set it is never cleared, so any later pause finishes the activity unless
     * show-when-locked is on.
     */
    public boolean attachedToWindow = false;
    private String fallbackText = null;
    private String promptText = null;
    private boolean showWhenLocked = false;

    public enum FPS_ACTION {
        REGISTER, AUTHENTICATE, ACTION_MAX
    }

    /**
     * Looks the fragment up by tag first, so a repeated call, as after a permission grant, reuses
     * it instead of adding a second one. Only the plain authenticate message gets the fallback
     * label.
     */
    private void showAuthenticationFragment() {
        Logger.d(TAG, "showAuthenticationFragment");

        FragmentManager fragmentManager = getSupportFragmentManager();
        FpAuthUiFragment fingerprintFragment = (FpAuthUiFragment) fragmentManager.findFragmentByTag("FPSFragment");

        if (fingerprintFragment == null) {
            fingerprintFragment = new FpAuthUiFragment();
            fragmentManager.beginTransaction().add(fingerprintFragment, "FPSFragment").commit();
        }
        FingerprintManager.CryptoObject cryptoObject = new FingerprintManager.CryptoObject(signature);
        fingerprintFragment.setCryptoObject(cryptoObject);

        if (promptText != null && !promptText.isEmpty()) {
            fingerprintFragment.setMessage(promptText);
        } else {
            if (FPS_ACTION.REGISTER.equals(action)) {
                fingerprintFragment.setMessage(getString(StringRes.registerPrompt));
            } else if (transactionText != null) {
                fingerprintFragment.setMessage(getString(StringRes.transactionPrompt));
            } else {
                fingerprintFragment.setMessage(getString(StringRes.authenticatePrompt));
                if (fallbackText != null) {
                    fingerprintFragment.setFallbackLabel(fallbackText);
                }
            }
        }
    }

    boolean isShowWhenLocked() {
        return showWhenLocked;
    }

    boolean isKeyguardLocked() {
        KeyguardManager mKeyguardManager = (KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE);
        return mKeyguardManager.isKeyguardLocked();
    }

    /**
     * A New state means setActivity was never called, and it throws. An Inactive state rewrites
     * the result to TIMEOUT and is then handled like Started, so the caller still receives a
     * result. In the Completed state nothing is written. A SUCCESS without a system crypto object
     * is downgraded to ERRORAUTH, so a delivered SUCCESS always carries one.
     */
    public void finishWithResult(IMatcher.RESULT authResult, FingerprintManager.AuthenticationResult result) {
        ActivityStarter.State state = ActivityStarter.getState(getIntent());

        if (state == ActivityStarter.State.New) {
            throw new IllegalStateException("Illegal ActivityStarter state, should call ActivityStarter.setActivity first");
        } else if (state == ActivityStarter.State.Inactive) {
            authResult = IMatcher.RESULT.TIMEOUT;
            state = ActivityStarter.State.Started;
        }

        Logger.d(TAG, "Activity: " + this + " onCompleted, authSuccess = " + authResult);

        if (state == ActivityStarter.State.Started) {
            FpMatcher.FpResult fpResult = new FpMatcher.FpResult();
            fpResult.matchResult = authResult;

            if (authResult == IMatcher.RESULT.SUCCESS) {
                if (result != null && result.getCryptoObject() != null) {
                    fpResult.cryptoObject = result.getCryptoObject();
                } else {
                    fpResult.matchResult = IMatcher.RESULT.ERRORAUTH;
                    fpResult.cryptoObject = null;
                }
            }
            ActivityStarter.setResult(getIntent(), fpResult);
        }

        finish();
    }

    public void resetTimeout() {
        ActivityStarter.resetTimeout(getIntent());
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();

        Logger.i(TAG, "onAttachedToWindow");
        attachedToWindow = true;
    }

    @Override
    public void onBackPressed() {
        Logger.v(TAG, "onBackPressed");
        // Back counts as a user cancel with no crypto object.
        finishWithResult(IMatcher.RESULT.CANCEL, null);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // These extras are read on every creation, so show-when-locked is enabled again after
        // recreation, before the layout is set.
        fallbackText = getIntent().getStringExtra("KEY_FALLBACK_TEXT");
        promptText = getIntent().getStringExtra("KEY_PROMPT_TEXT");
        if (getIntent().getBooleanExtra("KEY_SHOW_WHEN_LOCKED", false)) {
            showWhenLocked = true;
            ShowWhenLocked.enable(this);
        }

        setContentView(FpLayoutRes.layoutAlt);
        Intent intent = getIntent();

        ActivityStarter.State state = ActivityStarter.getState(intent);

        // The ActivityStarter state on the intent separates a fresh request from a recreation. New
        // runs the flow, Started only registers this new instance again, and Completed finishes
        // without writing a result.
        switch (state) {
            case New:
                ActivityStarter.setActivity(this, intent);

                // The default 2 is the ordinal of ACTION_MAX, which stops the flow before any
                // fragment is shown. An ordinal outside the enum throws
                // ArrayIndexOutOfBoundsException.
                action = FPS_ACTION.values()[intent.getIntExtra("FPS_ACTION", 2)];
                if (FPS_ACTION.ACTION_MAX.equals(action)) {
                    break;
                }

                transactionText = intent.getStringExtra("TRANS_TEXT");
                if (transactionText != null) {
                    Logger.d(TAG, "Transaction Text: " + transactionText);
                }

                Logger.d(TAG, "Starting Identify and Sign Action");

                FpMatcher.FpAuthCallback callback = (FpMatcher.FpAuthCallback) ActivityStarter.getIncomingData(getIntent());

                signature = callback.signature;
                if (signature == null) {
                    Logger.e(TAG, "Signature crypto object is null");
                    break;
                }

                // lockedOut is set by the callback's error handler during FpMatcher's bare
                // fingerprint request; a lockout ends the request without showing any UI.
                if (callback.lockedOut) {
                    Logger.e(TAG, "FPMatcher.UserLockout");
                    finishWithResult(IMatcher.RESULT.USER_LOCKOUT, null);
                    break;
                }

                showAuthenticationFragment();
                break;

            case Started:
                ActivityStarter.setActivity(this, intent);
                break;

            case Completed:
                Logger.e(TAG, "Activity had been recreated in Completed state and will be finished.");
                finish();
                break;
        }
    }

    @Override
    public void onPause() {
        Logger.v(TAG, "onPause");
        super.onPause();

        // With show-when-locked off, a pause while the keyguard is locked, or at any time after
        // window attachment, ends the request as SYSTEM_CANCELED.
        if (!showWhenLocked && (isKeyguardLocked() || attachedToWindow)) {
            finishWithResult(IMatcher.RESULT.SYSTEM_CANCELED, null);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only request code 0 with its first permission granted shows the fragment.
        if (requestCode == 0 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            Logger.d(TAG, "FPS permission granted, performing authentication");
            showAuthenticationFragment();
        } else {
            Logger.d(TAG, "FPS permission not granted");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // With show-when-locked off, resuming onto a locked keyguard ends the request as CANCEL.
        if (isKeyguardLocked() && !showWhenLocked) {
            finishWithResult(IMatcher.RESULT.CANCEL, null);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
    }
}

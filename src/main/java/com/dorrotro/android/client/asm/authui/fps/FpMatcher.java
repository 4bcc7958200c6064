/*
 * Performs fingerprint matching on the legacy FingerprintManager by starting FpActivity through
 * ActivityStarter and waiting for its FpResult. register and authenticate check the
 * KSMatcherInParams Signature and then call runFingerprintAuth. It stores its outcome in the
 * lastResult field, which they read right after, so calls on one instance must not overlap. An
 * FpAuthCallback carries the Signature and a lockout flag to the activity. FpActivity returns a
 * match result and crypto object, and that object's Signature becomes the output.
 */
package com.dorrotro.android.client.asm.authui.fps;

import android.content.Context;
import android.content.Intent;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;
import android.os.CancellationSignal;
import android.util.Base64;

import com.dorrotro.android.client.asm.authenticator.matcherparams.KSMatcherInParams;
import com.dorrotro.android.client.asm.authenticator.matcherparams.KSMatcherOutParams;
import com.dorrotro.android.client.asm.sdk.IMatcher;
import com.dorrotro.android.client.appsdk.ProtocolType;
import com.dorrotro.android.client.utils.ActivityStarter;
import com.dorrotro.android.client.utils.AppSDKConfig;
import com.dorrotro.android.client.utils.Logger;

import java.security.InvalidParameterException;
import java.security.Signature;

public class FpMatcher implements IMatcher {

    private static final String TAG = FpMatcher.class.getSimpleName();
    /**
     * Compared in FpAuthCallback as a second lockout code only on releases after N.
     */
    public static final int FINGERPRINT_ERROR_LOCKOUT_PERMANENT = 9;

    private final Context context;
    /**
     * Outcome of the latest runFingerprintAuth call; it is null when the Signature was missing.
     */
    private FpResult lastResult;

    /**
     * Passed to the bare FingerprintManager request and, as incoming data, to FpActivity, which
     * reads signature and lockedOut.
     */
    public static class FpAuthCallback extends FingerprintManager.AuthenticationCallback {
        boolean lockedOut = false;
        Signature signature;

        @Override
        public void onAuthenticationError(int errorCode, CharSequence errString) {
            Logger.e(TAG, "onAuthenticationError: " + errorCode + ", " + errString);

            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N) {
                lockedOut = errorCode == FingerprintManager.FINGERPRINT_ERROR_LOCKOUT || errorCode == FINGERPRINT_ERROR_LOCKOUT_PERMANENT; // 9
            } else {
                lockedOut = errorCode == FingerprintManager.FINGERPRINT_ERROR_LOCKOUT;
            }
        }
    }

    /**
     * Written by FpActivity; when matchResult is SUCCESS, cryptoObject is non-null because
     * FpActivity downgrades a success without one.
     */
    public static class FpResult {
        public RESULT matchResult;
        FingerprintManager.CryptoObject cryptoObject;
    }

    public FpMatcher(Context context, ProtocolType protocol) {
        this.context = context;
    }

    /**
     * No Signature leaves lastResult null, and not enrolled gives USER_NOT_ENROLLED. A null
     * activity result becomes ERRORAUTH, and an exception before the activity returns keeps the
     * initial ERRORAUTH. fpsAction is an FpActivity.FPS_ACTION ordinal.
     */
    private void runFingerprintAuth(int fpsAction, MatcherInParams matcherInParams) {
        FpAuthCallback callback = new FpAuthCallback();
        CancellationSignal cancellationSignal = new CancellationSignal();

        // Starts a bare fingerprint request so the callback can record a lockout error
        try {
            // A SecurityException is only logged and the flow continues.
            context.getSystemService(FingerprintManager.class).authenticate(null, cancellationSignal, 0, callback, null);
        } catch (SecurityException e) {
            Logger.e(TAG, "mFingerprintManager.authenticate failed with an exception", e);
        }

        FpResult result = new FpResult();
        result.matchResult = RESULT.ERRORAUTH;

        // The cast requires KSMatcherInParams; both callers have already checked that the
        // Signature is non-null.
        callback.signature = ((KSMatcherInParams) matcherInParams).getSignatureObject();

        String transText = matcherInParams.getTransText();

        if (callback.signature == null) {
            Logger.e(TAG, "Missing input parameters");
            result = null;
        } else {
            try {
                Intent fpIntent = new Intent(context, FpActivity.class);
                fpIntent.putExtra("FPS_ACTION", fpsAction);
                fpIntent.putExtra("TRANS_TEXT", transText);

                // Fallback and prompt data are URL-safe Base64 without padding or wraps, and
                // show-when-locked only needs to be present. Unknown ids are ignored, and a
                // repeated id overwrites the earlier extra.
                if (matcherInParams.getExtensions() != null) {
                    for (Extension x : matcherInParams.getExtensions()) {
                        switch (x.id) {
                            case "dorrotro.fallback":
                                fpIntent.putExtra("KEY_FALLBACK_TEXT", new String(Base64.decode(x.data, Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING)));
                                break;
                            case "dorrotro.showWhenLocked":
                                fpIntent.putExtra("KEY_SHOW_WHEN_LOCKED", true);
                                break;
                            case "dorrotro.prompt":
                                fpIntent.putExtra("KEY_PROMPT_TEXT", new String(Base64.decode(x.data, Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING)));
                                break;
                        }
                    }
                }

                Logger.i(TAG, "performFPSAuthenticator: Starting signing operation");

                EnrollState isEnrolled = isUserEnrolled();
                if (isEnrolled == EnrollState.NOT_ENROLLED) {
                    result.matchResult = RESULT.USER_NOT_ENROLLED;
                } else {
                    // The input params pick the start context, and the inactivity timeout comes
                    // from AppSDKConfig.
                    Context startContext = matcherInParams.getStartContext(fpIntent, context);
                    result = (FpResult) ActivityStarter.startActivityForResult(startContext, fpIntent, callback,
                            AppSDKConfig.getInstance(context).get(AppSDKConfig.Key.inactivityTimeout).getAsInt());

                    // A failure is logged here; a missing result is reported as ERRORAUTH.
                    if (result == null || result.matchResult != RESULT.SUCCESS || result.cryptoObject == null) {
                        Logger.e(TAG, "performFPSAuthenticator: Fp Authenticate operation failed");
                    }
                    if (result == null) {
                        result = new FpResult();
                        result.matchResult = RESULT.ERRORAUTH;
                    }
                }
            } catch (Exception e) {
                Logger.e(TAG, "Exception in perform FPS Authentication", e);
            }
        }

        // Runs on every path so the bare fingerprint request is stopped.
        cancellationSignal.cancel();
        lastResult = result;
    }

    @Override
    public MatcherOutParams authenticate(MatcherInParams matcherInParams) {
        // Not enrolled returns null. Below Android M, isUserEnrolled throws IllegalStateException,
        // which propagates here.
        if (isUserEnrolled() != EnrollState.ENROLLED) {
            Logger.e(TAG, "Fingerprint not enrolled");
            return null;
        }

        KSMatcherInParams fpsMatcherInParams = (KSMatcherInParams) matcherInParams;

        // If parameters not ok, throw exception

        if (fpsMatcherInParams == null || fpsMatcherInParams.getSignatureObject() == null) {
            throw new InvalidParameterException("Invalid KeyMatcherInparams");
        }

        runFingerprintAuth(FpActivity.FPS_ACTION.AUTHENTICATE.ordinal(), matcherInParams);

        Signature mSignature = null;
        if (lastResult.matchResult != RESULT.SUCCESS) {
            Logger.e(TAG, "Perform Fp Authentication failed");
        } else {
            // Reached only on SUCCESS, where FpActivity has made sure the crypto object is set.
            mSignature = lastResult.cryptoObject.getSignature();
        }

        return new KSMatcherOutParams.KSMatcherOutParamsBuilder()
                .setAuthSignature(mSignature)
                .setMatchResult(lastResult.matchResult)
                .createKSMatcherOutParams(context);
    }

    @Override
    public MatcherOutParams register(MatcherInParams matcherInParams) {
        // Unlike authenticate, any RuntimeException, including the InvalidParameterException below
        // or a wrong input type, is logged and gives null. There is no enrollment pre-check; the
        // output reports USER_NOT_ENROLLED instead.
        KSMatcherOutParams fpsMatcherOutParams = null;

        try {
            Logger.i(TAG, "Creating Protected Key");

            KSMatcherInParams fpsMatcherInParams = (KSMatcherInParams) matcherInParams;

            // If parameters not ok, throw exception
            if (fpsMatcherInParams == null || fpsMatcherInParams.getSignatureObject() == null) {
                throw new InvalidParameterException("Invalid KeyMatcherInparams");
            }

            runFingerprintAuth(FpActivity.FPS_ACTION.REGISTER.ordinal(), matcherInParams);

            Signature mSignature = null;
            if (lastResult.matchResult != RESULT.SUCCESS) {
                Logger.e(TAG, "Perform Fp Authentication failed");
            } else {
                mSignature = lastResult.cryptoObject.getSignature();
            }

            fpsMatcherOutParams = new KSMatcherOutParams.KSMatcherOutParamsBuilder()
                    .setAuthSignature(mSignature)
                    .setMatchResult(lastResult.matchResult)
                    .createKSMatcherOutParams(context);

        } catch (RuntimeException e) {
            Logger.e(TAG, "Key Generation failed", e);
        }

        return fpsMatcherOutParams;
    }

    @Override
    public MatcherSettingsOutParams settings(MatcherSettingsInParams matcherSettingsInParams) {
        // Settings are not supported, and every call reports ERRORAUTH.
        return new MatcherSettingsOutParams(RESULT.ERRORAUTH);
    }

    /**
     * Below Android M this throws instead of returning. From M on, a missing FingerprintManager,
     * no hardware or no enrolled fingerprints each give NOT_ENROLLED.
     */
    @Override
    public EnrollState isUserEnrolled() {
        EnrollState isEnrolled = EnrollState.ENROLLED;
        int supportedVersion = Build.VERSION_CODES.M;

        if (Build.VERSION.SDK_INT < supportedVersion) {
            throw new IllegalStateException("Fingerprint is not supported on this version of Android");
        }

        // if version ok then check fingerprint supported or enabled.
        else if (Build.VERSION.SDK_INT >= supportedVersion) {
            FingerprintManager fingerprintManager = context.getSystemService(FingerprintManager.class);

            if (fingerprintManager == null || !fingerprintManager.isHardwareDetected() || !fingerprintManager.hasEnrolledFingerprints()) {
                isEnrolled = EnrollState.NOT_ENROLLED;
            }
        }
        return isEnrolled;
    }

    @Override
    public void cancel() {

    }

    @Override
    public MatcherDefinedParamsClassList getMatcherDefinedParamsClassList() {
        return (new MatcherDefinedParamsClassList(KSMatcherInParams.class,
                KSMatcherOutParams.class,
                MatcherSettingsInParams.class,
                MatcherSettingsOutParams.class));
    }

    @Override
    public boolean isUserIDValid(byte[] bArr) {
        return true;
    }
}

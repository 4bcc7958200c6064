/*
 * Shows the system BiometricPrompt for registration and authentication and turns its outcome into
 * matcher output. register and authenticate both call performAuthentication. It reads an optional
 * prompt extension, posts the prompt build to the main looper, and blocks the calling thread on
 * the semaphore in a BiometricResult until the callback hands back a match result and signature.
 * Subclasses choose strong or weak biometrics through isStrongBiometric. That choice decides
 * whether the caller's Signature is bound as a crypto object, which authenticators are allowed and
 * how enrollment is checked.
 */
package com.dorrotro.android.client.asm.authui.fps;

import android.content.Context;
import android.content.DialogInterface;
import android.hardware.biometrics.BiometricManager;
import android.hardware.biometrics.BiometricPrompt;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;
import android.os.Handler;
import android.util.Base64;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.dorrotro.android.client.asm.authenticator.matcherparams.KSMatcherInParams;
import com.dorrotro.android.client.asm.authenticator.matcherparams.KSMatcherOutParams;
import com.dorrotro.android.client.asm.sdk.IMatcher;
import com.dorrotro.android.client.appsdk.ProtocolType;
import com.dorrotro.android.client.utils.Logger;

import java.security.InvalidParameterException;
import java.security.Signature;
import java.util.List;
import java.util.concurrent.Semaphore;

public abstract class BiometricMatcher implements IMatcher {

    private static final String TAG = BiometricMatcher.class.getSimpleName();

    /**
     * Set by the latest performAuthentication call and read on the main thread by
     * resolveDescription, so overlapping calls on one instance share it.
     */
    private String promptText = null;
    private final Context context;

    public BiometricMatcher(Context context, ProtocolType protocol) {
        this.context = context;
    }

    /**
     * Any RuntimeException is logged and turned into a null return instead of propagating. This
     * includes the InvalidParameterException for null input and the IllegalStateException from a
     * failed wait.
     */
    @Override
    public MatcherOutParams register(MatcherInParams matcherInParams) {
        KSMatcherOutParams matcherOutParams;
        try {
            Logger.i(TAG, "Creating Protected Key");
            if (matcherInParams == null) {
                throw new InvalidParameterException("Invalid KeyMatcherInparams");
            }

            BiometricResult result = performAuthentication(matcherInParams, true);

            matcherOutParams = new KSMatcherOutParams.KSMatcherOutParamsBuilder().setAuthSignature(result.signature)
                    .setMatchResult(result.matchResult)
                    .createKSMatcherOutParams(context);
        } catch (RuntimeException e) {
            Logger.e(TAG, "Key Generation failed", e);
            matcherOutParams = null;
        }
        return matcherOutParams;
    }

    /**
     * Unlike register, failures propagate here: null input throws InvalidParameterException and a
     * failed wait throws IllegalStateException. A callback that stores nothing leaves ERRORAUTH
     * and a null signature in the output.
     */
    @Override
    public MatcherOutParams authenticate(MatcherInParams matcherInParams) {

        BiometricResult result = null;
        if (matcherInParams == null) {
            throw new InvalidParameterException("Invalid KeyMatcherInparams");
        }

        result = performAuthentication(matcherInParams, false);

        return new KSMatcherOutParams.KSMatcherOutParamsBuilder().setAuthSignature(result.signature)
                .setMatchResult(result.matchResult)
                .createKSMatcherOutParams(context);
    }

    /**
     * Shared between the waiting caller and the main-thread callback; it starts as ERRORAUTH with
     * no signature. The semaphore has zero permits, so the first acquire waits for a release.
     */
    static class BiometricResult {
        RESULT matchResult = RESULT.ERRORAUTH;
        Signature signature = null;
        final Semaphore semaphore = new Semaphore(0, true);
    }

    /**
     * Must not run on the main-looper thread: the prompt is only built by a runnable posted to
     * that looper, so blocking there on the semaphore would keep that runnable from running.
     */
    private BiometricResult performAuthentication(final MatcherInParams matcherInParams, final boolean isRegister) {
        BiometricResult result = new BiometricResult();

        // Cleared first so prompt text from an earlier call is not reused when this call has no
        // prompt extension.
        promptText = null;
        if (matcherInParams.getExtensions() != null) {
            for (Extension x : matcherInParams.getExtensions()) {
                // The first "dorrotro.prompt" extension is used. Its data is URL-safe Base64 with no
                // padding and no line wraps.
                if (x.id.equals("dorrotro.prompt")) {
                    // The decoded bytes become a String in the platform default charset.
                    promptText = new String(Base64.decode(x.data, Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING));
                    break;
                }
                promptText = null;
            }
        }

        // The prompt is built and shown on the main thread while this thread waits below. The
        // callback gets the same result object that this method returns.
        new Handler(context.getMainLooper()).post(
                new Runnable() {
                    @Override
                    public void run() {

                        BiometricAuthCallback callback = new BiometricAuthCallback(result);
                        BiometricPrompt.Builder biometricPromptBuilder = new BiometricPrompt.Builder(context)
                                .setTitle(context.getString(StringRes.promptTitle))
                                .setDescription(resolveDescription(isRegister, matcherInParams.getTransText()))
                                .setNegativeButton(context.getString(StringRes.cancelButton), context.getMainExecutor(),
                                        new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialogInterface, int i) {
                                                // User cancellation goes through the callback's
                                                // error method with the user-canceled code rather
                                                // than being handled here.
                                                callback.onAuthenticationError(BiometricPrompt.BIOMETRIC_ERROR_USER_CANCELED, "Canceled by user");
                                            }
                                        }
                                );


                        // setConfirmationRequired exists only from Android Q, and the builder is
                        // changed only when the options extension turns confirmation off.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                            if (!isConfirmationRequired(matcherInParams.getExtensions())) {
                                biometricPromptBuilder.setConfirmationRequired(false);
                            }
                        }

                        // setAllowedAuthenticators exists only from Android R; weak matchers keep
                        // the builder default.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                            if (isStrongBiometric()) {
                                biometricPromptBuilder.setAllowedAuthenticators(BiometricManager.Authenticators.BIOMETRIC_STRONG);
                            }
                        }

                        BiometricPrompt biometricPrompt = biometricPromptBuilder.build();

                        // The strong path casts the input to KSMatcherInParams to get the
                        // Signature that the prompt unlocks; the weak path passes no crypto
                        // object.
                        if (isStrongBiometric()) {
                            Signature signatureObject = ((KSMatcherInParams) matcherInParams).getSignatureObject();
                            BiometricPrompt.CryptoObject crypt = new BiometricPrompt.CryptoObject(signatureObject);
                            biometricPrompt.authenticate(
                                    crypt,
                                    callback.getCancellationSignal(),
                                    context.getMainExecutor(),
                                    callback
                            );
                        } else {
                            biometricPrompt.authenticate(
                                    callback.getCancellationSignal(),
                                    context.getMainExecutor(),
                                    callback
                            );
                        }

                    }
                }
        );

        // Blocks until the prompt callback releases the semaphore
        try {
            result.semaphore.acquire();
            return result;
        } catch (Exception e) {
            // An interrupt or any other exception from acquire becomes an unchecked
            // IllegalStateException.
            throw new IllegalStateException("Problem during wait", e);
        }
    }

    /**
     * Chooses the prompt body in this order: non-empty extension text, then the registration
     * string, then the transaction string when the second argument is non-null, and otherwise the
     * authentication string. For example, authenticate with transaction text "Pay 10" and no
     * prompt extension gets the transaction string. The transaction text itself is only tested for
     * null.
     */
    String resolveDescription(boolean isRegister, String matcherInParams) {
        String descr = promptText;
        if (descr == null || descr.isEmpty()) {
            if (isRegister) {
                descr = context.getString(StringRes.registerPrompt);
            } else if (matcherInParams != null) {
                descr = context.getString(StringRes.transactionPrompt);
            } else {
                descr = context.getString(StringRes.authenticatePrompt);
            }
        }
        return descr;
    }

    /**
     * Returns false only when the first biometric-options extension holds JSON whose
     * confirmationRequired field is false. A null or empty list, no such extension, null data or a
     * missing field all give true. For example, {"confirmationRequired":false} gives false and {}
     * gives true.
     */
    static boolean isConfirmationRequired(List<Extension> list) {
        if (list == null || list.size() == 0) {
            return true;
        }

        for (Extension extension : list) {
            if (extension.id.equals("dorrotro.auth.biometric_options")) {
                byte[] data = extension.data;
                if (data == null) {
                    return true;
                }

                JsonObject options = JsonParser.parseString(new String(data)).getAsJsonObject();
                return options.has("confirmationRequired") && options.get("confirmationRequired").getAsBoolean() ||
                        !options.has("confirmationRequired");
            }
        }
        return true;
    }

    @Override
    public MatcherSettingsOutParams settings(MatcherSettingsInParams matcherSettingsInParams) {
        // Settings are not supported, and every call reports ERRORAUTH.
        return new MatcherSettingsOutParams(RESULT.ERRORAUTH);
    }

    /**
     * From Android R this checks the subclass's authenticator class; on Q it uses the class-less
     * canAuthenticate. On both, only BIOMETRIC_ERROR_NONE_ENROLLED gives NOT_ENROLLED. Below Q,
     * missing fingerprint hardware or no enrolled fingerprints gives NOT_ENROLLED.
     */
    @Override
    public EnrollState isUserEnrolled() {
        EnrollState isEnrolled = EnrollState.ENROLLED;

        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
            int authenticators = isStrongBiometric() ? BiometricManager.Authenticators.BIOMETRIC_STRONG
                    : BiometricManager.Authenticators.BIOMETRIC_WEAK;

            BiometricManager biometricManager = context.getSystemService(BiometricManager.class);

            if (biometricManager.canAuthenticate(authenticators) == BiometricManager.BIOMETRIC_ERROR_NONE_ENROLLED) {
                isEnrolled = EnrollState.NOT_ENROLLED;
            }

        } else if (Build.VERSION.SDK_INT == Build.VERSION_CODES.Q) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                BiometricManager biometricManager = context.getSystemService(BiometricManager.class);

                if (biometricManager.canAuthenticate() == BiometricManager.BIOMETRIC_ERROR_NONE_ENROLLED) {
                    isEnrolled = EnrollState.NOT_ENROLLED;
                }
            }
        } else {
            FingerprintManager fingerprintManager = context.getSystemService(FingerprintManager.class);
            if (!fingerprintManager.isHardwareDetected() || !fingerprintManager.hasEnrolledFingerprints()) {
                isEnrolled = EnrollState.NOT_ENROLLED;
            }
        }

        return isEnrolled;
    }

    protected abstract boolean isStrongBiometric();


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


    /**
     * Weak variant: it prompts without a crypto object and checks enrollment against
     * BIOMETRIC_WEAK from Android R.
     */
    public static class WeakMatcher extends BiometricMatcher {
        public WeakMatcher(Context context, ProtocolType protocol) {
            super(context, protocol);
        }

        @Override
        protected boolean isStrongBiometric() {
            return false;
        }
    }


    /**
     * Strong variant: it binds the caller's Signature to the prompt, restricts it to
     * BIOMETRIC_STRONG from Android R, and needs KSMatcherInParams input.
     */
    public static class StrongMatcher extends BiometricMatcher {
        public StrongMatcher(Context context, ProtocolType protocol) {
            super(context, protocol);
        }

        @Override
        protected boolean isStrongBiometric() {
            return true;
        }
    }
}

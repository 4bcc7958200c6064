/*
 * Dialog fragment that shows the fingerprint prompt and runs FingerprintHelper with the crypto
 * object given to setCryptoObject. Success, error, cancel and fallback each set result, and
 * success also sets authResult, before dismiss() is called. onPause then passes result and
 * authResult to the hosting FpActivity through finishWithResult. onCreateView reads cryptoObject,
 * message and fallbackLabel, so the setters must be called before the view is built. The host must
 * be an FpActivity because several methods cast getActivity() to it. FingerprintUIConfig picks a
 * plain Dialog or a bottom sheet and a per-device display mode.
 */
package com.dorrotro.android.client.asm.authui.fps;

import android.app.Dialog;
import android.graphics.Color;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.dorrotro.android.client.asm.json.FingerprintUIConfig;
import com.dorrotro.android.client.asm.sdk.IMatcher;
import com.dorrotro.android.client.utils.Logger;

public class FpAuthUiFragment extends BottomSheetDialogFragment implements
        TextView.OnEditorActionListener, FingerprintHelper.FingerprintListener {

    private static final String TAG = FpAuthUiFragment.class.getSimpleName();

    private FingerprintUIConfig config;

    private Button fallbackButton = null;

    private ImageView iconView = null;
    private FingerprintHelper fingerprintHelper = null;

    private FingerprintManager.CryptoObject cryptoObject = null;

    private String message = null;
    private String fallbackLabel = null;

    /**
     * Default reported if the fragment pauses before any callback or button has set an outcome.
     */
    private IMatcher.RESULT result = IMatcher.RESULT.SYSTEM_CANCELED;

    private FingerprintManager.AuthenticationResult authResult = null;

    public FpAuthUiFragment() {
        super();
    }

    @Override
    public void onAuthSucceeded(FingerprintManager.AuthenticationResult result) {
        // Calls the host's resetTimeout; skipped when the fragment is already detached.
        if (getActivity() != null) {
            ((FpActivity) getActivity()).resetTimeout();
        }
        this.result = IMatcher.RESULT.SUCCESS;
        authResult = result;
        dismiss();
    }

    @Override
    public void onAuthError(int errMsgId) {
        Logger.e(TAG, "Fingerprint returned error code: " + errMsgId);
        if (getActivity() != null) {
            ((FpActivity) getActivity()).resetTimeout();
        }
        // Unlisted codes fall to ERRORAUTH, for example FINGERPRINT_ERROR_TIMEOUT or a hardware
        // error.
        switch(errMsgId) {
            case FingerprintManager.FINGERPRINT_ERROR_CANCELED:
                result = IMatcher.RESULT.SYSTEM_CANCELED;
                break;

            case FingerprintManager.FINGERPRINT_ERROR_LOCKOUT:
            case FingerprintManager.FINGERPRINT_ERROR_LOCKOUT_PERMANENT:
                result = IMatcher.RESULT.USER_LOCKOUT;
                break;

            case FingerprintManager.FINGERPRINT_ERROR_USER_CANCELED:
                result = IMatcher.RESULT.CANCEL;
                break;

            default:
                result = IMatcher.RESULT.ERRORAUTH;
                break;
        }
        dismiss();
    }

    public void setCryptoObject(FingerprintManager.CryptoObject cryptoObject) {
        this.cryptoObject = cryptoObject;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setFallbackLabel(String label) { this.fallbackLabel = label; }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Consumes the GO action and does nothing else; any other action returns false for default
        // handling.
        if (actionId == EditorInfo.IME_ACTION_GO) {
            return true;
        }
        return false;
    }

    @Override
    public void onAuthFailed() {
        if (getActivity() != null) {
            ((FpActivity) getActivity()).resetTimeout();
        }
        // Reveals the fallback choice after a rejected finger, but only if onCreateView built a
        // fallback button; result is left unchanged.
        if (fallbackButton != null) {
            fallbackButton.setVisibility(View.VISIBLE);
        }
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ((View) getView().getParent()).setBackgroundColor(Color.TRANSPARENT);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        config = FingerprintUIConfig.getConfig(getContext());
        // Keeps this instance, with its result, cryptoObject and labels, across configuration
        // changes.
        setRetainInstance(true);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog;
        // With bottom sheets off, applies the custom dialog style before building a plain Dialog
        // with that theme.
        if (!config.useBottomSheetDialog) {
            setStyle(STYLE_NORMAL, FpStyleRes.styleFingerprintDialog);
            dialog = new Dialog(getActivity(), getTheme());
        }
        else
        {
            dialog = super.onCreateDialog(savedInstanceState);
        }

        // If keyguard is locked enable show when locked dialog mode
        FpActivity fpActivity = (FpActivity) getActivity();
        // The window flags are added only when the host allows it and the keyguard is currently
        // locked.
        if (fpActivity.isShowWhenLocked() && fpActivity.isKeyguardLocked()) {
            Window window = dialog.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
            window.addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
        }

        return dialog;
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        final View view = inflater.inflate(FpLayoutRes.layoutFingerprint, container, false);

        final View infoContainer = view.findViewById(FpIdRes.fingerprintContainer);

        final Button cancelButton = view.findViewById(FpIdRes.cancelButton);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                result = IMatcher.RESULT.CANCEL;
                dismiss();
            }
        });

        iconView = infoContainer.findViewById(FpIdRes.fingerprintIcon);

        // No crypto object means the not-enrolled screen, and no FingerprintHelper is created.
        // Tapping the relabelled cancel button still reports CANCEL. Only a pause without a tap
        // reports USER_NOT_ENROLLED.
        if (cryptoObject == null) {
            // Crypto Object is null if there is none fingerprint enrolled.
            result = IMatcher.RESULT.USER_NOT_ENROLLED;

            final TextView errorStatus = infoContainer.findViewById(FpIdRes.fingerprintStatus);
            errorStatus.setText(FpStringRes.notEnrolledTitle);
            cancelButton.setText(FpStringRes.notEnrolledButtonText);

            message = getString(FpStringRes.notEnrolledDescription);
        }
        else {
            // A null, empty or whitespace-only label such as "  " leaves fallbackButton null, so
            // onAuthFailed never shows it.
            if (fallbackLabel != null && !fallbackLabel.trim().isEmpty()) {
                fallbackButton = view.findViewById(FpIdRes.fallbackButton);
                fallbackButton.setText(fallbackLabel);
                fallbackButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        result = IMatcher.RESULT.FALLBACK;
                        dismiss();
                    }
                });
            }

            cancelButton.setText(FpStringRes.fingerprintPrompt);
            final TextView errorStatus = view.findViewById(FpIdRes.fingerprintStatus);

            fingerprintHelper = new FingerprintHelper(iconView, errorStatus, this);
            fingerprintHelper.startListening(cryptoObject);
        }

        // The description shows either the text from setMessage or the not-enrolled text chosen
        // above.
        getDialog().setTitle(getString(FpStringRes.dialogTitle));
        final TextView textMessage = infoContainer.findViewById(FpIdRes.fingerprintDescription);
        textMessage.setText(message);

        return view;
    }

    @Override
    public void onPause() {
        Logger.v(TAG, "onPause");

        FpAuthUiFragment.super.onPause();

        // While the host is not attached to its window, the helper is not stopped and no result is
        // reported.
        if (!((FpActivity) getActivity()).attachedToWindow) {
            return;
        }

        // Stopping first sets the helper's cancelled flag, so the resulting cancel error cannot
        // reach onAuthError and overwrite result.
        if (fingerprintHelper != null) {
            fingerprintHelper.stopListening();
        }
        ((FpActivity) getActivity()).finishWithResult(result, authResult);
        dismiss();
    }

    @Override
    public void onStart() {
        super.onStart();

        // The match is case-insensitive. "hide" hides the dialog while authentication keeps
        // running, "no_icon" makes the icon invisible, and any other mode changes nothing.
        String mode = config.getModeForDeviceIfExists(getContext());
        if (mode.equalsIgnoreCase("hide")) {
            getDialog().hide();
        }
        else if (mode.equalsIgnoreCase("no_icon")) {
            iconView.findViewById(FpIdRes.fingerprintIcon).setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // On each layout pass, forces the bottom sheet fully expanded with a peek height of 0, so
        // it opens fully and is never left partly shown.
        if (config.useBottomSheetDialog) {
            view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    BottomSheetDialog bottomSheetDialog = (BottomSheetDialog) getDialog();
                    FrameLayout bottomSheet = bottomSheetDialog.findViewById(FpIdRes.designBottomSheet);
                    BottomSheetBehavior behavior = BottomSheetBehavior.from(bottomSheet);
                    behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                    behavior.setPeekHeight(0);
                }
            });
        }
    }

    /**
     * Returns a fixed literal equal to this class's qualified name instead of deriving it at
     * runtime.
     */
    public String getInstabugName()        {
        return "com.dorrotro.android.client.asm.authui.fps.FpAuthUiFragment";
    }
}

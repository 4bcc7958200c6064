/*
 * Runs the new feature request form. d6 binds the title, description, name and email fields and
 * tints them, wires the focus listeners and the title and email watchers, and disables submit. It
 * then runs FeedbackPresenter.d() and stores the presenter in the inherited field b. Focus
 * listeners thicken a field's underline while it is focused, and the watchers call setFieldError
 * and setSubmitEnabled as the text changes. validateTitle and validateEmail return the field text,
 * or return null after marking the field. Back navigation shows a yes/no dialog when any field
 * holds text, and other navigation is forwarded to FeaturesRequestActivity.
 */
package newfeature;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Patterns;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.instabug.featuresrequest.R;
import com.instabug.featuresrequest.ui.FeaturesRequestActivity;
import com.instabug.featuresrequest.ui.custom.b0_2;
import com.instabug.featuresrequest.ui.custom.h_2;
import com.instabug.featuresrequest.ui.custom.u_2;
import com.instabug.featuresrequest.ui.custom.v_2;
import com.instabug.library.InstabugCustomTextPlaceHolder;
import com.instabug.library.view.b_2;

import textinput.TextInputColors;
import app.device.CustomTextUtils;
import util.KeyboardUtils;
import util.LocaleUtils;
import app.device.ThemeColorUtils;

public class NewFeatureFragment extends h_2 implements NewFeatureView {
    /**
     * Package-private so that EmailTextWatcher can hide and show it.
     */
    TextView bottomHint;
    private TextView submitButton;
    /**
     * titleLayout, titleUnderline, titleInput, emailInput and nameUnderline are package-private
     * because the watchers and UnderlineFocusListener in this package read or write them directly.
     */
    TextInputLayout titleLayout;
    View titleUnderline;
    private RelativeLayout rootLayout;
    private TextInputLayout emailLayout;
    private TextInputLayout nameLayout;
    private TextInputLayout descriptionLayout;
    TextInputEditText titleInput;
    private TextInputEditText descriptionInput;
    private TextInputEditText nameInput;
    TextInputEditText emailInput;
    private View descriptionUnderline;
    View nameUnderline;
    private View emailUnderline;

    private static void dismissDialog(DialogInterface dialogInterface, int which) {
        dialogInterface.dismiss();
    }

    /**
     * When focused, the underline height becomes b_2.a(context, 2f), using the error color if the
     * layout shows an error and the a_2.A().S() color otherwise. When unfocused, the layout goes
     * back to a_2.A().S(), the underline takes the theme attribute color, and the height becomes
     * b_2.a(context, 1f). Nothing happens while the fragment is detached or before the underline
     * is bound.
     */
    private void onTitleFocusChanged(View view, boolean hasFocus) {
        if (getContext() == null || this.titleUnderline == null) {
            return;
        }
        TextInputLayout textInputLayout = this.titleLayout;
        if (textInputLayout != null) {
            if (hasFocus) {
                this.titleUnderline.getLayoutParams().height = b_2.a(getContext(), 2.0f);
                if (this.titleLayout.isErrorEnabled()) {
                    TextInputColors.setColor(this.titleLayout, ContextCompat.getColor(getContext(), R.color.ib_fr_add_comment_error));
                    this.titleUnderline.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.ib_fr_add_comment_error));
                } else {
                    TextInputColors.setColor(this.titleLayout, com.instabug.library.settings.a_2.A().S());
                    this.titleUnderline.setBackgroundColor(com.instabug.library.settings.a_2.A().S());
                }
            } else {
                TextInputColors.setColor(textInputLayout, com.instabug.library.settings.a_2.A().S());
                this.titleUnderline.setBackgroundColor(ThemeColorUtils.getColorAttr(getContext(), R.attr.ib_fr_add_comment_edit_text_underline_color));
                this.titleUnderline.getLayoutParams().height = b_2.a(getContext(), 1.0f);
            }
            // The height was changed by mutating the existing LayoutParams, which does not start a
            // new layout on its own, so requestLayout is needed for the new height to show.
            this.titleUnderline.requestLayout();
        }
    }

    /**
     * Shows or clears the error on one field. Showing enables the error, sets its text, and tints
     * both the layout and the underline with the error color. Clearing restores the layout tint
     * and picks the underline color from focus, so a cleared field that is still focused keeps the
     * focused color instead of the idle theme color. A null layout, a null underline or a detached
     * fragment makes the call a no-op.
     */
    final void setFieldError(boolean showError, TextInputLayout textInputLayout, View underline, String error) {
        if (getContext() == null) {
            return;
        }
        if (textInputLayout != null && underline != null) {
            if (showError) {
                textInputLayout.setErrorEnabled(true);
                textInputLayout.setError(error);
                TextInputColors.setColor(textInputLayout, ContextCompat.getColor(getContext(), R.color.ib_fr_add_comment_error));
                underline.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.ib_fr_add_comment_error));
                return;
            }
            TextInputColors.setColor(textInputLayout, com.instabug.library.settings.a_2.A().S());
            textInputLayout.setError(null);
            underline.setBackgroundColor(textInputLayout.getEditText() != null && textInputLayout.getEditText().isFocused() ? com.instabug.library.settings.a_2.A().S() : ThemeColorUtils.getColorAttr(getContext(), R.attr.ib_fr_add_comment_edit_text_underline_color));
            // The focus handlers read isErrorEnabled to choose between error and normal colors, so
            // turning this flag off is what makes them stop using the error color.
            textInputLayout.setErrorEnabled(false);
        }
    }

    /**
     * Same focus styling as the title field. A null descriptionLayout takes the non-error branch.
     */
    private void onDescriptionFocusChanged(View view, boolean hasFocus) {
        if (getContext() == null || this.descriptionUnderline == null) {
            return;
        }
        if (hasFocus) {
            this.descriptionUnderline.getLayoutParams().height = b_2.a(getContext(), 2.0f);
            TextInputLayout textInputLayout = this.descriptionLayout;
            if (textInputLayout == null || !textInputLayout.isErrorEnabled()) {
                TextInputColors.setColor(this.descriptionLayout, com.instabug.library.settings.a_2.A().S());
                this.descriptionUnderline.setBackgroundColor(com.instabug.library.settings.a_2.A().S());
            } else {
                TextInputColors.setColor(this.descriptionLayout, ContextCompat.getColor(getContext(), R.color.ib_fr_add_comment_error));
                this.descriptionUnderline.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.ib_fr_add_comment_error));
            }
        } else {
            TextInputColors.setColor(this.descriptionLayout, com.instabug.library.settings.a_2.A().S());
            this.descriptionUnderline.setBackgroundColor(ThemeColorUtils.getColorAttr(getContext(), R.attr.ib_fr_add_comment_edit_text_underline_color));
            this.descriptionUnderline.getLayoutParams().height = b_2.a(getContext(), 1.0f);
        }
        this.descriptionUnderline.requestLayout();
    }

    /**
     * Same focus styling for the email field. On gaining focus, it also sets the name layout's
     * error flag to match the email layout's. Losing focus leaves that flag alone.
     */
    private void onEmailFocusChanged(View view, boolean hasFocus) {
        if (getContext() == null || this.emailUnderline == null) {
            return;
        }
        if (hasFocus) {
            this.emailUnderline.getLayoutParams().height = b_2.a(getContext(), 2.0f);
            if (this.emailLayout == null || !this.emailLayout.isErrorEnabled()) {
                TextInputLayout textInputLayout = this.nameLayout;
                if (textInputLayout != null) {
                    textInputLayout.setErrorEnabled(false);
                }
                TextInputColors.setColor(this.emailLayout, com.instabug.library.settings.a_2.A().S());
                this.emailUnderline.setBackgroundColor(com.instabug.library.settings.a_2.A().S());
            } else {
                TextInputLayout textInputLayout2 = this.nameLayout;
                if (textInputLayout2 != null) {
                    textInputLayout2.setErrorEnabled(true);
                }
                TextInputColors.setColor(this.emailLayout, ContextCompat.getColor(getContext(), R.color.ib_fr_add_comment_error));
                this.emailUnderline.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.ib_fr_add_comment_error));
            }
        } else {
            TextInputColors.setColor(this.emailLayout, com.instabug.library.settings.a_2.A().S());
            this.emailUnderline.setBackgroundColor(ThemeColorUtils.getColorAttr(getContext(), R.attr.ib_fr_add_comment_edit_text_underline_color));
            this.emailUnderline.getLayoutParams().height = b_2.a(getContext(), 1.0f);
        }
        this.emailUnderline.requestLayout();
    }

    /**
     * Enabled shows white text and disabled shows dark gray. Before d6 finds the button, the call
     * does nothing. d6 calls it with FALSE right after the lookup, so the form opens with submit
     * disabled.
     */
    final void setSubmitEnabled(Boolean enabled) {
        TextView textView = this.submitButton;
        if (textView != null) {
            if (enabled.booleanValue()) {
                this.submitButton.setEnabled(true);
                textView.setTextColor(getResources().getColor(android.R.color.white));
                return;
            }
            textView.setEnabled(false);
            textView.setTextColor(getResources().getColor(android.R.color.darker_gray));
        }
    }

    /**
     * Must run after d6 has bound the fields. Each listener is attached only to a non-null input,
     * and both watchers receive the title and email inputs as they are at this moment. The
     * description field gets focus styling only, and the name field uses UnderlineFocusListener.
     */
    private void setupListeners() {
        TextInputEditText textInputEditText = this.titleInput;
        TextInputEditText textInputEditText2 = this.emailInput;
        if (textInputEditText != null) {
            textInputEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public final void onFocusChange(View view, boolean hasFocus) {
                    NewFeatureFragment.this.onTitleFocusChanged(view, hasFocus);
                }
            });
            textInputEditText.addTextChangedListener(new TitleTextWatcher(this, textInputEditText, textInputEditText2));
        }
        TextInputEditText textInputEditText3 = this.descriptionInput;
        if (textInputEditText3 != null) {
            textInputEditText3.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public final void onFocusChange(View view, boolean hasFocus) {
                    NewFeatureFragment.this.onDescriptionFocusChanged(view, hasFocus);
                }
            });
        }
        TextInputEditText textInputEditText4 = this.nameInput;
        if (textInputEditText4 != null) {
            textInputEditText4.setOnFocusChangeListener(new UnderlineFocusListener(this));
        }
        if (textInputEditText2 != null) {
            textInputEditText2.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public final void onFocusChange(View view, boolean hasFocus) {
                    NewFeatureFragment.this.onEmailFocusChanged(view, hasFocus);
                }
            });
            textInputEditText2.addTextChangedListener(new EmailTextWatcher(this, textInputEditText, textInputEditText2));
        }
    }

    /**
     * True only when all four inputs are bound and at least one holds any text. There is no trim,
     * so a field holding a single space counts. With any input unbound the result is false, and
     * back navigation then skips the dialog.
     */
    private boolean hasInput() {
        TextInputEditText textInputEditText;
        TextInputEditText textInputEditText2 = this.titleInput;
        return textInputEditText2 != null && this.descriptionInput != null && this.nameInput != null && (textInputEditText = this.emailInput) != null && ((textInputEditText2.getText() != null && !this.titleInput.getText().toString().isEmpty()) || ((this.descriptionInput.getText() != null && !this.descriptionInput.getText().toString().isEmpty()) || ((this.nameInput.getText() != null && !this.nameInput.getText().toString().isEmpty()) || (textInputEditText.getText() != null && !this.emailInput.getText().toString().isEmpty()))));
    }

    private void showSuccessToast() {
        if (getContext() == null) {
            return;
        }
        // The custom text wins when it is set, and the null check falls back to the built-in
        // message.
        String text = CustomTextUtils.getTextOrDefault(InstabugCustomTextPlaceHolder.Key.FEATURES_REQUEST_ADD_FEATURE_TOAST, X(R.string.feature_requests_new_toast_message));
        if (text == null) {
            text = X(R.string.feature_requests_new_toast_message);
        }
        // Built on rootLayout with the message text. Right-to-left locales pass the close icon to
        // f, other locales pass it to l, both with 24, and A receives 3000.
        v_2 toast = v_2.g(this.rootLayout, text, 0);
        toast.w(-1);
        if (LocaleUtils.isRtl(getContext())) {
            toast.f(R.drawable.ibg_core_ic_close, 24.0f);
        } else {
            toast.l(R.drawable.ibg_core_ic_close, 24.0f);
        }
        toast.A(3000);
        View toastView = toast.t();
        toastView.setBackgroundColor(getResources().getColor(R.color.ib_fr_new_feature_toast_bg));
        TextView textView = (TextView) toastView.findViewById(R.id.snackbar_text);
        // B is called only when the view with id snackbar_text is found. Otherwise the object is
        // configured but B never runs.
        if (textView != null) {
            textView.setTextColor(-1);
            toast.B();
        }
    }

    /**
     * Posting to the inherited layout d runs showSuccessToast in a later pass of the UI thread's
     * queue, after the current d6 call returns. Without that layout nothing is shown.
     */
    private void postSuccessToast() {
        RelativeLayout relativeLayout = this.d;
        if (relativeLayout == null) {
            return;
        }
        relativeLayout.post(new Runnable() {
            @Override
            public final void run() {
                NewFeatureFragment.this.showSuccessToast();
            }
        });
    }

    /**
     * Handler for the dialog's yes button: dismiss first, then go back on the activity captured
     * when the dialog was built.
     */
    private static void dismissAndGoBack(Activity activity, DialogInterface dialogInterface, int which) {
        dialogInterface.dismiss();
        activity.onBackPressed();
    }

    /**
     * Returns the email text, or null when the views are unbound or the text is blank or fails
     * Patterns.EMAIL_ADDRESS. A failure also shows the error on the email field and moves focus to
     * it, and callers such as EmailTextWatcher trigger that too. Only the blank test trims; the
     * pattern is matched against the untrimmed text, which is also what gets returned.
     */
    @Override // newfeature.NewFeatureView
    public String validateEmail() {
        TextInputEditText textInputEditText = this.emailInput;
        if (textInputEditText == null || this.emailLayout == null || this.emailUnderline == null) {
            return null;
        }
        if (textInputEditText.getText() == null || this.emailInput.getText().toString().trim().isEmpty() || !Patterns.EMAIL_ADDRESS.matcher(this.emailInput.getText().toString()).matches()) {
            setFieldError(true, this.emailLayout, this.emailUnderline, X(R.string.feature_request_str_add_comment_valid_email));
            this.emailInput.requestFocus();
            return null;
        }
        this.emailInput.setError(null);
        setFieldError(false, this.emailLayout, this.emailUnderline, null);
        return this.emailInput.getText().toString();
    }

    /**
     * Gives an empty string instead of null when the view or its text is missing, as getEmail and
     * getName also do.
     */
    @Override // newfeature.NewFeatureView
    public String getDescription() {
        TextInputEditText textInputEditText = this.descriptionInput;
        return textInputEditText != null ? textInputEditText.getText() == null ? "" : this.descriptionInput.getText().toString() : "";
    }

    /**
     * The cast assumes the host is FeaturesRequestActivity; any other activity throws
     * ClassCastException here and in onCancelClicked and onCloseClicked.
     */
    @Override // newfeature.NewFeatureView
    public void onAddFeatureClicked() {
        if (getActivity() != null) {
            ((FeaturesRequestActivity) getActivity()).a();
        }
    }

    /**
     * Adds the submit action to the inherited list e. Its label is the positive-button string,
     * which d6 later passes to h6 to find submitButton, and its click goes through
     * CloseClickListener to presenter f().
     */
    @Override // com.instabug.featuresrequest.ui.custom.h_2
    protected void S() {
        this.e.add(new b0_2(R.drawable.ibg_fr_shape_add_feat_button, R.string.feature_requests_new_positive_button, new CloseClickListener(this), u_2.TEXT));
    }

    @Override // newfeature.NewFeatureView
    public void onCancelClicked() {
        if (getActivity() != null) {
            ((FeaturesRequestActivity) getActivity()).d();
        }
    }

    @Override // com.instabug.featuresrequest.ui.custom.h_2
    protected int Y5() {
        return R.layout.ib_fr_new_feature_fragment;
    }

    @Override // com.instabug.featuresrequest.ui.custom.h_2
    protected String Z5() {
        return X(R.string.feature_requests_new_appbar_title);
    }

    @Override // newfeature.NewFeatureView
    public void setEmail(String email) {
        TextInputEditText textInputEditText = this.emailInput;
        if (textInputEditText != null) {
            textInputEditText.setText(email);
        }
    }

    /**
     * Navigation item with the close icon. BackClickListener routes its clicks to onBackPressed2.
     */
    @Override // com.instabug.featuresrequest.ui.custom.h_2
    protected b0_2 a6() {
        return new b0_2(R.drawable.ibg_core_ic_close, R.string.close, new BackClickListener(this), u_2.ICON);
    }

    /**
     * Same contract as validateEmail, applied to the title. It returns null, with an error and
     * focus, when the title is blank after trimming; otherwise it returns the untrimmed text. A
     * null titleLayout only skips showing the error.
     */
    @Override // newfeature.NewFeatureView
    public String validateTitle() {
        TextInputEditText textInputEditText = this.titleInput;
        if (textInputEditText == null || this.titleUnderline == null) {
            return null;
        }
        if (textInputEditText.getText() == null || this.titleInput.getText().toString().trim().isEmpty()) {
            setFieldError(true, this.titleLayout, this.titleUnderline, X(R.string.feature_requests_new_err_msg_required));
            this.titleInput.requestFocus();
            return null;
        }
        setFieldError(false, this.titleLayout, this.titleUnderline, null);
        return this.titleInput.getText().toString();
    }

    @Override // com.instabug.featuresrequest.ui.custom.h_2
    protected void d6(View view, Bundle bundle) {
        this.rootLayout = (RelativeLayout) view.findViewById(R.id.relativeLayout_new_feature);
        TextInputLayout textInputLayout = (TextInputLayout) view.findViewById(R.id.input_layout_title);
        this.titleLayout = textInputLayout;
        if (textInputLayout != null) {
            // The trailing asterisk marks the title as required. The email hint gets the same mark
            // below, which setEmailRequired may later drop.
            textInputLayout.setHint(X(R.string.feature_requests_new_title) + "*");
        }
        this.descriptionLayout = (TextInputLayout) view.findViewById(R.id.input_layout_description);
        this.nameLayout = (TextInputLayout) view.findViewById(R.id.name_text_input_layout);
        TextInputLayout textInputLayout2 = (TextInputLayout) view.findViewById(R.id.email_text_input_layout);
        this.emailLayout = textInputLayout2;
        if (textInputLayout2 != null) {
            textInputLayout2.setHint(X(R.string.ib_email_label) + "*");
        }
        this.titleInput = (TextInputEditText) view.findViewById(R.id.input_title);
        this.descriptionInput = (TextInputEditText) view.findViewById(R.id.input_description);
        this.nameInput = (TextInputEditText) view.findViewById(R.id.input_name);
        this.emailInput = (TextInputEditText) view.findViewById(R.id.input_email);
        this.titleUnderline = view.findViewById(R.id.title_underline);
        this.descriptionUnderline = view.findViewById(R.id.description_underline);
        this.nameUnderline = view.findViewById(R.id.name_underline);
        this.emailUnderline = view.findViewById(R.id.email_underline);
        this.bottomHint = (TextView) view.findViewById(R.id.txtBottomHint);
        // All four layouts start with the a_2.A().S() color, the same color the focus handlers
        // restore.
        TextInputColors.setColor(this.titleLayout, com.instabug.library.settings.a_2.A().S());
        TextInputColors.setColor(this.descriptionLayout, com.instabug.library.settings.a_2.A().S());
        TextInputColors.setColor(this.nameLayout, com.instabug.library.settings.a_2.A().S());
        TextInputColors.setColor(this.emailLayout, com.instabug.library.settings.a_2.A().S());
        // The presenter is built before setupListeners but stored in b only at the end, so
        // EmailTextWatcher and CloseClickListener ignore events until then.
        FeedbackPresenter feedbackPresenter = new FeedbackPresenter(this);
        setupListeners();
        // A null bundle means a fresh start rather than a restore, so the toast is not posted
        // again when the fragment is recreated from saved state.
        if (bundle == null) {
            postSuccessToast();
        }
        // Looked up only after setupListeners, so watcher calls made before this line leave the
        // button untouched. It then starts disabled until a watcher enables it.
        this.submitButton = (TextView) h6(R.string.feature_requests_new_positive_button);
        setSubmitEnabled(Boolean.FALSE);
        // d() runs before b is assigned, so any email edits it causes are skipped by
        // EmailTextWatcher.
        feedbackPresenter.d();
        this.b = feedbackPresenter;
    }

    /**
     * Only the hint changes. Whether submit waits for a valid email is decided by the watchers,
     * which read FeatureRequestSettings and not this flag.
     */
    @Override // newfeature.NewFeatureView
    public void setEmailRequired(boolean required) {
        String hint;
        TextInputLayout textInputLayout = this.emailLayout;
        if (textInputLayout != null) {
            if (required) {
                hint = X(R.string.ib_email_label) + "*";
            } else {
                hint = X(R.string.ib_email_label);
            }
            textInputLayout.setHint(hint);
        }
    }

    @Override // newfeature.NewFeatureView
    public String getEmail() {
        TextInputEditText textInputEditText = this.emailInput;
        return (textInputEditText == null || textInputEditText.getText() == null) ? "" : this.emailInput.getText().toString();
    }

    @Override // newfeature.NewFeatureView
    public void setDisplayMode(int mode) {
    }

    @Override
    public String getInstabugName() {
        return "com.instabug.featuresrequest.ui.newfeature.g";
    }

    @Override // newfeature.NewFeatureView
    public String getName() {
        TextInputEditText textInputEditText = this.nameInput;
        return (textInputEditText == null || textInputEditText.getText() == null) ? "" : this.nameInput.getText().toString();
    }

    @Override
    public void onClick(View view) {
    }

    /**
     * Hides the keyboard whenever the fragment stops while it is attached to an activity.
     */
    @Override
    public void onStop() {
        super.onStop();
        if (getActivity() != null) {
            KeyboardUtils.hideKeyboard(getActivity());
        }
    }

    @Override // newfeature.NewFeatureView
    public void setName(String name) {
        EditText editText = this.nameInput;
        if (editText != null) {
            editText.setText(name);
        }
    }

    /**
     * Called by BackClickListener. If any field holds text, a confirmation dialog is shown;
     * otherwise the activity simply goes back.
     */
    public void onBackPressed2() {
        if (hasInput()) {
            showCloseDialog();
        } else if (getActivity() != null) {
            getActivity().onBackPressed();
        }
    }

    /**
     * Yes dismisses the dialog and calls onBackPressed on the activity captured here. No only
     * dismisses it and keeps the form. Without an activity no dialog is built.
     */
    public void showCloseDialog() {
        final Activity activity = getActivity();
        if (activity != null) {
            new com.instabug.library.ui.custom.d_2(activity).h(X(R.string.feature_request_close_dialog_message)).k(X(R.string.instabug_alert_dialog_yes), new DialogInterface.OnClickListener() {
                @Override
                public final void onClick(DialogInterface dialogInterface, int which) {
                    NewFeatureFragment.dismissAndGoBack(activity, dialogInterface, which);
                }
            }).i(X(R.string.instabug_alert_dialog_no), new DialogInterface.OnClickListener() {
                @Override
                public final void onClick(DialogInterface dialogInterface, int which) {
                    NewFeatureFragment.dismissDialog(dialogInterface, which);
                }
            }).n();
        }
    }

    @Override // newfeature.NewFeatureView
    public void onCloseClicked() {
        if (getActivity() != null) {
            ((FeaturesRequestActivity) getActivity()).c();
        }
    }
}

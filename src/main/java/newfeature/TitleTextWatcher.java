/*
 * Re-checks the title after every edit and updates the title's error and the submit button. It
 * also looks at the email field when FeatureRequestSettings requires an email. Unlike
 * EmailTextWatcher it does not wait for the presenter, and it never marks the email field itself.
 */
package newfeature;

import android.text.Editable;
import android.util.Patterns;

import androidx.appcompat.widget.AppCompatEditText;

import com.google.android.material.textfield.TextInputEditText;
import com.instabug.featuresrequest.R;

import featuresettings.FeatureRequestSettings;
import util.HexUtils;

class TitleTextWatcher extends HexUtils {
    final NewFeatureFragment fragment;
    final TextInputEditText titleInput;
    final TextInputEditText emailInput;

    TitleTextWatcher(NewFeatureFragment fragment, TextInputEditText titleInput, TextInputEditText emailInput) {
        this.fragment = fragment;
        this.titleInput = titleInput;
        this.emailInput = emailInput;
    }

    @Override // android.text.TextWatcher
    public void afterTextChanged(Editable editable) {
        super.afterTextChanged(editable);
        AppCompatEditText titleText = this.titleInput;
        if (titleText != null) {
            // A title that is blank after trimming, such as three spaces, gets the required error
            // and disables submit. A null Editable skips this branch and clears the error instead.
            if (titleText.getText() != null && this.titleInput.getText().toString().trim().isEmpty()) {
                NewFeatureFragment newFeatureFragment = this.fragment;
                newFeatureFragment.setFieldError(true, newFeatureFragment.titleLayout, this.fragment.titleUnderline, this.fragment.X(R.string.feature_requests_new_err_msg_required));
                this.fragment.setSubmitEnabled(Boolean.FALSE);
            } else {
                NewFeatureFragment newFeatureFragment2 = this.fragment;
                // A non-blank title clears the error, and the message passed here is ignored
                // because showError is false.
                newFeatureFragment2.setFieldError(false, newFeatureFragment2.titleLayout, this.fragment.titleUnderline, this.fragment.X(R.string.feature_requests_new_err_msg_required));
                if (FeatureRequestSettings.getInstance().isEmailRequired()) {
                    AppCompatEditText emailText = this.emailInput;
                    if (emailText != null) {
                        // Submit follows the email: it is enabled only for non-blank text matching
                        // Patterns.EMAIL_ADDRESS, so empty text, spaces or a lone "@" disable it.
                        // With a null email input the button is left as it was.
                        this.fragment.setSubmitEnabled(Boolean.valueOf(emailText.getText() != null && !this.emailInput.getText().toString().trim().isEmpty() && Patterns.EMAIL_ADDRESS.matcher(this.emailInput.getText().toString()).matches()));
                    }
                } else {
                    this.fragment.setSubmitEnabled(Boolean.TRUE);
                }
            }
        }
        this.fragment.titleInput = this.titleInput;
    }
}

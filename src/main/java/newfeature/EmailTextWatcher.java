/*
 * Re-checks the email field after every edit. When email is required, it validates through the
 * fragment and enables or disables submit. It then shows the bottom hint only while the field is
 * empty.
 */
package newfeature;

import android.text.Editable;
import android.text.TextUtils;

import androidx.appcompat.widget.AppCompatEditText;

import com.google.android.material.textfield.TextInputEditText;

import featuresettings.FeatureRequestSettings;
import util.HexUtils;

class EmailTextWatcher extends HexUtils {
    final NewFeatureFragment fragment;
    final TextInputEditText titleInput;
    final TextInputEditText emailInput;

    EmailTextWatcher(NewFeatureFragment fragment, TextInputEditText titleInput, TextInputEditText emailInput) {
        this.fragment = fragment;
        this.titleInput = titleInput;
        this.emailInput = emailInput;
    }

    @Override // android.text.TextWatcher
    public void afterTextChanged(Editable editable) {
        // Until d6 stores the presenter in b, edits are ignored, so any email change made before
        // d6 finishes does no validation.
        if (this.fragment.b == null) {
            return;
        }
        // Text equal to the presenter's w() value is skipped. A valid email enables submit only
        // when the title is also non-blank. A valid email with a blank title leaves submit as it
        // was.
        if (FeatureRequestSettings.getInstance().isEmailRequired() && !editable.toString().equals(((FeedbackPresenter) this.fragment.b).w())) {
            if (this.fragment.validateEmail() != null) {
                AppCompatEditText titleText = this.titleInput;
                if (titleText != null && titleText.getText() != null && !this.titleInput.getText().toString().trim().isEmpty()) {
                    this.fragment.setSubmitEnabled(Boolean.TRUE);
                }
            } else {
                this.fragment.setSubmitEnabled(Boolean.FALSE);
            }
        }
        if (this.fragment.bottomHint != null) {
            // 8 and 0 are View.GONE and View.VISIBLE, so the hint disappears as soon as any
            // character is typed and comes back when the field is emptied.
            this.fragment.bottomHint.setVisibility(!TextUtils.isEmpty(editable.toString()) ? 8 : 0);
        }
        this.fragment.emailInput = this.emailInput;
    }
}

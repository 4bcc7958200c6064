/*
 * Re-checks the comment field on every edit, showing or clearing the empty-comment error and
 * setting the post button state. When the comment is non-blank and email is required, the button
 * state also depends on the current email text matching Patterns.EMAIL_ADDRESS. It reads and
 * updates the fragment's shared fields directly.
 */
package featurerequest.addcomment;

import android.text.Editable;
import android.util.Patterns;
import android.view.View;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.instabug.featuresrequest.R;

import app.device.BaseTextWatcher;

class CommentTextWatcher extends BaseTextWatcher {

    final AddCommentFragment fragment;
    final TextInputEditText editText;

    CommentTextWatcher(AddCommentFragment fragment, TextInputEditText editText) {
        this.fragment = fragment;
        this.editText = editText;
    }

    /**
     * Enable or disable add comment button according to text of
     * comment and validity of email in case of first email input or not .
     */
    @Override
    public void afterTextChanged(Editable s) {

        super.afterTextChanged(s);
        View commentUnderline = fragment.commentUnderline;
        TextInputEditText emailEditText = fragment.emailEditText;
        TextInputLayout commentLayout = fragment.commentLayout;
        // Without the underline, no error styling or button change happens at all.
        if (commentUnderline == null) {
            return;
        }

        // Trimming makes whitespace-only input count as empty, so "   " disables the button and
        // shows the error.
        if (editText.getText() != null && editText.getText().toString().trim().isEmpty()) {
            fragment.setFieldError(
                    true,
                    commentLayout,
                    commentUnderline,
                    fragment.X(R.string.feature_request_str_add_comment_comment_empty)
            );
            fragment.setSendButtonEnabled(false);
        } else {
            // setFieldError ignores the message when clearing, so passing it here has no effect.
            fragment.setFieldError(
                    false,
                    commentLayout,
                    commentUnderline,
                    fragment.X(R.string.feature_request_str_add_comment_comment_empty)
            );
            if (emailEditText != null && fragment.presenter.isEmailRequired()) {
                Editable email = emailEditText.getText();
                boolean isValidEmail = email != null &&
                        !email.toString().trim().isEmpty() &&
                        (Patterns.EMAIL_ADDRESS.matcher(email.toString()).matches());

                fragment.setSendButtonEnabled(isValidEmail);
            } else {
                fragment.setSendButtonEnabled(true);
            }
        }

        fragment.emailEditText = emailEditText;
        fragment.commentLayout = commentLayout;
    }
}

/*
 * Reacts to edits of the email field by validating it when required and updating the post button,
 * and shows the email disclaimer only while the field is empty. It reads the presenter and the
 * comment field from the fragment.
 */
package featurerequest.addcomment;

import android.text.Editable;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;

import app.device.BaseTextWatcher;

class EmailTextWatcher extends BaseTextWatcher {
    final AddCommentFragment fragment;

    EmailTextWatcher(AddCommentFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Updates add comment button according to validity of email
     * if first input or not
     */
    @Override
    public void afterTextChanged(Editable s) {
        // Edits that arrive before onCreate creates the presenter are ignored, including the
        // disclaimer update.
        if(fragment.presenter == null){
            return;
        }
        AppCompatEditText comment = fragment.commentEditText;
        // Text equal to the presenter's user email skips validation, so filling in the known email
        // does not show an error or change the button.
        if (fragment.presenter.isEmailRequired() && !s.toString().equals(fragment.presenter.getUserEmail())) {
            // validateEmail also shows the error and moves focus on failure. A valid email enables
            // the button only if the comment is non-blank after trimming; otherwise the button
            // state is left as it was.
            if (fragment.validateEmail()) {
                if (comment != null && comment.getText() != null) {
                    if (!comment.getText().toString().trim().isEmpty())
                        fragment.setSendButtonEnabled(true);
                }

            } else {
                fragment.setSendButtonEnabled(false);
            }
        }

        if (fragment.emailDisclaimer == null)  {
            return;
        }
        // The disclaimer is tied to emptiness only, not validity, so any typed character hides it.
        if (!TextUtils.isEmpty(s.toString())) {
            fragment.emailDisclaimer.setVisibility(View.GONE);
        } else {
            fragment.emailDisclaimer.setVisibility(View.VISIBLE);
        }
    }
}

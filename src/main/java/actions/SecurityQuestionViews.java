/*
 * Immutable holder that keeps the security question screen's labels, title, both answer inputs and
 * its continue, back and help views as public fields for direct access.
 */
package actions;

import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

/**
 * View holder for the security question screen. Only eight of the views passed in are kept.
 */
public final class SecurityQuestionViews {
    public final TextView securityQuestionOneLabel;
    public final TextView securityQuestionTwoLabel;
    public final TextView securityQuestionTitle;
    public final MaterialButton continueButton;
    /**
     * These are the edit texts themselves, not their TextInputLayouts, so answers are read
     * straight from them.
     */
    public final TextInputEditText textInputSecurityQuestionOne;
    public final TextInputEditText textInputSecurityQuestionTwo;
    public final TextView backButton;
    public final TextView helpText;

    /**
     * Arguments are positional: the root, subtitle, content layout, both input layouts and footer
     * text are accepted but dropped, so callers must pass views in exactly this order or fields
     * hold the wrong view.
     */
    public SecurityQuestionViews(
        final NestedScrollView rootView,
        final TextView securityQuestionOneLabel,
        final TextView securityQuestionTwoLabel,
        final TextView securityQuestionTitle,
        final TextView securityQuestionSubtitle,
        final ConstraintLayout securityQuestionContent,
        final MaterialButton continueButton,
        final TextInputLayout textInputLayoutSecurityQuestionOne,
        final TextInputLayout textInputLayoutSecurityQuestionTwo,
        final TextInputEditText textInputSecurityQuestionOne,
        final TextInputEditText textInputSecurityQuestionTwo,
        final TextView backButton,
        final TextView helpText,
        final TextView footerText
    ) {
        this.securityQuestionOneLabel = securityQuestionOneLabel;
        this.securityQuestionTwoLabel = securityQuestionTwoLabel;
        this.securityQuestionTitle = securityQuestionTitle;
        this.continueButton = continueButton;
        this.textInputSecurityQuestionOne = textInputSecurityQuestionOne;
        this.textInputSecurityQuestionTwo = textInputSecurityQuestionTwo;
        this.backButton = backButton;
        this.helpText = helpText;
    }
}

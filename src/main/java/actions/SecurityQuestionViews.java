package actions;

import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

/**
 * View holder for the security question screen. Only six of the views passed in are kept.
 */
public final class SecurityQuestionViews {
    public final TextView questionLabel;
    public final TextView subtitleText;
    public final MaterialButton submitButton;
    public final TextInputEditText answerInput;
    public final TextInputEditText confirmInput;
    public final TextView errorText;

    /**
     * The remaining parameters, including rootView, are accepted and dropped. Callers must still
     * pass all fourteen in this order.
     */
    public SecurityQuestionViews(
        final NestedScrollView rootView,
        final TextView safetyTitle,
        final TextView questionLabel,
        final TextView subtitleText,
        final TextView answerLabel,
        final ConstraintLayout answerSection,
        final MaterialButton submitButton,
        final TextInputLayout answerInputLayout,
        final TextInputLayout confirmInputLayout,
        final TextInputEditText answerInput,
        final TextInputEditText confirmInput,
        final TextView errorLabel,
        final TextView errorText,
        final TextView characterCounter
    ) {
        this.questionLabel = questionLabel;
        this.subtitleText = subtitleText;
        this.submitButton = submitButton;
        this.answerInput = answerInput;
        this.confirmInput = confirmInput;
        this.errorText = errorText;
    }
}

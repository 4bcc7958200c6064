/*
 * Provides the screen where a user writes a comment on a feature request, with name and email
 * fields, and hands the validated input to AddCommentPresenter. onCreate reads the feature id from
 * the arguments and creates the presenter. d6 then binds the views, attaches focus listeners and
 * text watchers, and asks the presenter to fill in the user info and email requirement. The
 * watchers and the submit path share the view fields and call back into setFieldError,
 * validateEmail and setSendButtonEnabled to show errors and toggle the post button. Submission
 * shows a progress dialog and the presenter's result runnables later call hideProgress with
 * closeScreen or showErrorToast.
 */
package featurerequest.addcomment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.content.ContextCompat;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.instabug.featuresrequest.R;
import com.instabug.featuresrequest.models.f_2;
import com.instabug.featuresrequest.ui.FeaturesRequestActivity;
import com.instabug.featuresrequest.ui.custom.b0_2;
import com.instabug.featuresrequest.ui.custom.h_2;
import com.instabug.featuresrequest.ui.custom.u_2;

import app.device.SecurityQuestionViewModelFactory;
import app.device.ThemeColorUtils;
import util.TextInputTints;

/**
 * Used for viewing user-interface required for adding new comment
 */
public class AddCommentFragment extends h_2 implements
        AddCommentView {

    /**
     * Package-private fields such as this one are read and written directly by CommentTextWatcher
     * and EmailTextWatcher, so renaming or making them private breaks those classes.
     */
    TextInputEditText commentEditText;
    TextInputLayout commentLayout;
    TextInputEditText emailEditText;
    private TextInputEditText nameEditText;
    private TextView sendButton;
    TextView emailDisclaimer;
    private View nameUnderline;
    View commentUnderline;
    private View emailUnderline;
    private TextInputLayout nameLayout;
    private TextInputLayout emailLayout;
    /**
     * Created in onCreate; d6, the click listeners and both text watchers use it, so they depend
     * on onCreate having run first.
     */
    AddCommentPresenter presenter;
    /**
     * Built lazily on the first showProgress call and reused for later submissions.
     */
    private com.instabug.library.view.a_2 progressDialog;
    /**
     * Stays 0 when the fragment has no arguments; it is copied into the submitted f_2.
     */
    private long featureId;

    /**
     * Applies the focused and unfocused underline styles: focus sets the height from b_2.a with
     * 2.0F and the color from a_2.A().S(), losing focus restores the theme underline color
     * attribute and uses 1.0F.
     */
    private void updateNameUnderline(View v, boolean hasFocus) {
        View underline = nameUnderline;
        if (getContext() == null || underline == null) {
            return;
        }
        if (hasFocus) {
            //noinspection ConstantConditions
            underline.getLayoutParams().height = com.instabug.library.view.b_2.a(getContext(), 2.0F);
            underline.setBackgroundColor(com.instabug.library.settings.a_2.A().S());
        } else {
            underline.setBackgroundColor(ThemeColorUtils.getColorAttr(getContext(), R.attr.ib_fr_add_comment_edit_text_underline_color));
            underline.getLayoutParams().height = com.instabug.library.view.b_2.a(getContext(), 1.0F);
        }
        // The changed height is held in the layout params, so a layout pass is requested for it to
        // be applied.
        underline.requestLayout();
        //noinspection ConstantConditions
        nameUnderline = underline;
    }

    /**
     * Works like the name underline, and also needs both email and name layouts; when focused, the
     * underline and email tint use the error color if the email layout currently shows an error.
     */
    private void updateEmailUnderline(View v, boolean hasFocus) {

        View underline = emailUnderline;
        if (getContext() == null || underline == null) {
            return;
        }

        if (emailLayout == null || nameLayout == null) {
            return;
        }
        if (hasFocus) {
            //noinspection ConstantConditions
            underline.getLayoutParams().height = com.instabug.library.view.b_2.a(getContext(), 2.0F);
            int color;
            if (emailLayout.isErrorEnabled()) {
                nameLayout.setErrorEnabled(true);
                TextInputTints.setTintColor(emailLayout, ContextCompat.getColor(getContext(), R.color.ib_fr_add_comment_error));
                color = ContextCompat.getColor(getContext(), R.color.ib_fr_add_comment_error);
            } else {
                nameLayout.setErrorEnabled(false);
                TextInputTints.setTintColor(emailLayout, com.instabug.library.settings.a_2.A().S());
                color = com.instabug.library.settings.a_2.A().S();
            }
            underline.setBackgroundColor(color);
        } else {
            TextInputTints.setTintColor(emailLayout, com.instabug.library.settings.a_2.A().S());
            underline.setBackgroundColor(ThemeColorUtils.getColorAttr(getContext(), R.attr.ib_fr_add_comment_edit_text_underline_color));
            //noinspection ConstantConditions
            underline.getLayoutParams().height = com.instabug.library.view.b_2.a(getContext(), 1.0F);
        }

        underline.requestLayout();
        //noinspection ConstantConditions
        emailUnderline = underline;
    }

    /**
     * Uses a null check because watchers can fire before d6 looks up sendButton; calls made before
     * that are ignored. The enabled button uses white text, and the disabled one uses darker_gray.
     */
    void setSendButtonEnabled(@NonNull Boolean enabled) {
        if (sendButton == null)  {
            return;
        }
        if (enabled) {
            sendButton.setEnabled(true);
            sendButton.setTextColor(getResources().getColor(android.R.color.white));
        } else {
            sendButton.setEnabled(false);
            sendButton.setTextColor(getResources().getColor(android.R.color.darker_gray));
        }
    }

    /**
     * Sets the listeners for the EditViews.
     */
    private void setupListeners() {
        // Listeners are attached in sequence and each missing field stops the method, so the name,
        // email and text-watcher setup all depend on the comment field being present.
        TextInputEditText comment = commentEditText;
        if (comment == null)  {
            return;
        }
        comment.setOnFocusChangeListener((v, hasFocus) -> updateCommentUnderline(v, hasFocus));
        EditText name = nameEditText;
        if (name == null)  {
            return;
        }
        name.setOnFocusChangeListener((v, hasFocus) -> updateNameUnderline(v, hasFocus));
        AppCompatEditText email = emailEditText;
        if (email == null)  {
            return;
        }
        email.setOnFocusChangeListener((v, hasFocus) -> updateEmailUnderline(v, hasFocus));

        // The email watcher is added before setEmail can fill the field, so a programmatic fill
        // also passes through EmailTextWatcher.
        email.addTextChangedListener(new EmailTextWatcher(this));

        comment.addTextChangedListener(new CommentTextWatcher(this, comment));
    }

    /**
     * Checks if the comment field is empty or not.
     *
     * @return {@code true} if not empty.
     */
    private boolean validateComment() {
        // Returns false without showing an error when the context or any needed view is missing.
        View commentUnderline = this.commentUnderline;
        if (getContext() == null || commentEditText == null || commentUnderline == null) {
            return false;
        }
        // Uses TextUtils.isEmpty without trimming here, so a comment of only spaces passes this
        // check even though CommentTextWatcher treats it as empty.
        if (commentEditText.getText() != null && TextUtils.isEmpty(commentEditText.getText().toString())) {
            setFieldError(true, commentLayout, commentUnderline,
                    X(R.string.feature_request_str_add_comment_comment_empty));
            if (commentLayout != null) {
                // Focus is moved to the layout so the user lands on the field that failed.
                commentLayout.requestFocus();
            }
            commentUnderline.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.ib_fr_add_comment_error));
            return false;

        } else {
            setFieldError(false, commentLayout, commentUnderline, null);
            this.commentUnderline = commentUnderline;
            return true;
        }
    }

    /**
     * Checks if the email filed is valid or not.
     *
     * @return {@code true} if valid.
     */
    boolean validateEmail() {
        if (emailLayout == null || emailUnderline == null || emailEditText == null || emailEditText.getText() == null) {
            return false;
        }
        if (!TextUtils.isEmpty(emailEditText.getText().toString())
                && android.util.Patterns.EMAIL_ADDRESS.matcher(emailEditText.getText().toString()).matches()) {
            setFieldError(false, emailLayout, emailUnderline, null);
            return true;

        } else {
            setFieldError(true, emailLayout, emailUnderline,
                    X(R.string.feature_request_str_add_comment_valid_email));
            emailEditText.requestFocus();
        }
        return false;
    }

    /**
     * @return a new instance of {@link AddCommentFragment}
     */
    public static AddCommentFragment newInstance(long featureId) {
        // The id is carried in the arguments bundle under "featureId", the same key that onCreate
        // reads.
        AddCommentFragment fragment = new AddCommentFragment();
        Bundle bundle = new Bundle();
        bundle.putLong("featureId", featureId);
        fragment.setArguments(bundle);
        return fragment;
    }


    /**
     * Updates the underline of the comment EditText.
     *
     * @param v        the InputEditText in focus
     * @param hasFocus {@code true} if is in focus
     */
    private void updateCommentUnderline(View v, boolean hasFocus) {
        // Same focus styling as the other fields; the comment layout tint is switched to the error
        // color when the layout already has an error enabled.
        View underline = commentUnderline;
        TextInputLayout commentLayout = this.commentLayout;
        if (getContext() == null || underline == null)  {
            return;
        }

        if (hasFocus) {
            //noinspection ConstantConditions
            underline.getLayoutParams().height = com.instabug.library.view.b_2.a(getContext(), 2.0F);
            int color;
            if (commentLayout != null && commentLayout.isErrorEnabled()) {
                TextInputTints.setTintColor(commentLayout, ContextCompat.getColor(getContext(), R.color.ib_fr_add_comment_error));
                color = ContextCompat.getColor(getContext(), R.color.ib_fr_add_comment_error);
            } else {
                TextInputTints.setTintColor(commentLayout, com.instabug.library.settings.a_2.A().S());
                color = com.instabug.library.settings.a_2.A().S();
            }
            underline.setBackgroundColor(color);

        } else {
            TextInputTints.setTintColor(commentLayout, com.instabug.library.settings.a_2.A().S());
            underline.setBackgroundColor(ThemeColorUtils.getColorAttr(getContext(), R.attr.ib_fr_add_comment_edit_text_underline_color));
            //noinspection ConstantConditions
            underline.getLayoutParams().height = com.instabug.library.view.b_2.a(getContext(), 1.0F);
        }
        underline.requestLayout();
        //noinspection ConstantConditions
        commentUnderline = underline;
        this.commentLayout = commentLayout;

    }

    /**
     * Sets validation error for the given view,layout and message.
     *
     * @param isError      {@code true} if error needs to be set
     *                     <br/>
     *                     {@code false} if wants to cancel error msg
     * @param layout       the layout to be affected by the change e.g the layout that has the edittext
     * @param underLine    to be formatted with the proper color if needed
     * @param errorMessage the error Message to be shown
     */
    void setFieldError(boolean isError, @Nullable TextInputLayout layout,
                       @NonNull View underLine, @Nullable String errorMessage) {
        if (getContext() == null)  {
            return;
        }
        if (layout == null)  {
            return;
        }
        if (isError) {
            layout.setErrorEnabled(true);
            // Error is enabled before the message is set so the layout shows the text.
            layout.setError(errorMessage);
            TextInputTints.setTintColor(layout, ContextCompat.getColor(getContext(), R.color.ib_fr_add_comment_error));
            underLine.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.ib_fr_add_comment_error));
        } else {
            TextInputTints.setTintColor(layout, com.instabug.library.settings.a_2.A().S());
            layout.setError(null);
            underLine.setBackgroundColor(layout.getEditText() != null && layout.getEditText().isFocused() ? com.instabug.library.settings.a_2.A().S() : ThemeColorUtils.getColorAttr(getContext(), R.attr.ib_fr_add_comment_edit_text_underline_color));
            // Error display is turned off only after the message is cleared and the colors are
            // restored.
            layout.setErrorEnabled(false);
        }
    }

    @Override
    public void closeScreen() {
        if(getActivity() == null){
            return;
        }
        // Only a FeaturesRequestActivity host gets the b() call followed by a back press; any
        // other host is left unchanged.
        if (getActivity() instanceof FeaturesRequestActivity) {
            ((FeaturesRequestActivity) getActivity()).b();
            getActivity().onBackPressed();
        }
    }

    @Override
    public void showErrorToast() {
        if(getActivity() == null){
            return;
        }
        Toast.makeText(getActivity(), R.string.feature_request_str_add_comment_error, Toast.LENGTH_LONG).show();
    }

    @Override
    public String getEmail() {
        if (emailEditText != null && emailEditText.getText() != null){
            return emailEditText.getText().toString();
        }
        return "";

    }

    @Override
    protected void S() {
        // The registered item's string id is the one d6 passes to h6 to look up sendButton, so the
        // two must stay the same.
        e.add(new b0_2(-1, R.string.feature_request_str_post_comment, new SubmitClickListener(this), u_2.TEXT));
    }

    @Override
    public void showProgress() {
        // An existing dialog for which b() returns true is not shown again; otherwise the dialog
        // is built once while an activity is attached and then reused.
        if (progressDialog != null) {
            if (progressDialog.b())  {
                return;
            }
        } else {
            if(getActivity() == null){
                return;
            }
            progressDialog = new com.instabug.library.view.a_2.a_3()
                    .c(com.instabug.library.settings.a_2.A().S())
                    .b(X(R.string.feature_request_str_adding_your_comment))
                    .a(getActivity());
        }
        progressDialog.a();
    }

    @Override
    protected int Y5() {
        return R.layout.ib_fr_add_comment_fragment;
    }

    @Override
    protected String Z5() {
        return X(R.string.feature_request_comments);
    }

    @Override
    public void setEmail(String email) {
        if(emailEditText != null){
            emailEditText.setText(email);
        }

    }

    @Override
    protected b0_2 a6() {
        // The close icon item routes clicks through CloseClickListener to presenter.onBackClicked,
        // which leads to goBack.
        return new b0_2(R.drawable.ibg_core_ic_close, R.string.close, new CloseClickListener(this), u_2.ICON);
    }

    @Override
    public void hideProgress() {
        // dismiss is called only when b() reports true for an existing dialog, so calling this
        // with no dialog is harmless.
        if (progressDialog != null && progressDialog.b()) {
            progressDialog.dismiss();
        }
    }

    @Override
    protected void d6(View view, Bundle savedInstanceState) {

        commentLayout = view.findViewById(R.id.feature_request_comment_text_input_layout);
        nameLayout = view.findViewById(R.id.feature_request_name_text_input_layout);
        emailLayout = view.findViewById(R.id.feature_request_email_text_input_layout);
        commentEditText = view.findViewById(R.id.feature_request_comment_edittext_layout);

        if (commentLayout != null) {
            // The asterisk marks the comment as required, matching the email hint convention in
            // setEmailRequired.
            commentLayout.setHint(X(R.string.add_feature) + "*");
        }
        nameEditText = view.findViewById(R.id.feature_request_name_edittext_layout);
        emailEditText = view.findViewById(R.id.feature_request_email_edittext_layout);
        commentUnderline = view.findViewById(R.id.feature_requests_comment_text_underline);
        nameUnderline = view.findViewById(R.id.feature_requests_name_text_underline);
        emailUnderline = view.findViewById(R.id.feature_requests_email_text_underline);
        emailDisclaimer = view.findViewById(R.id.feature_request_email_disclaimer);
        TextInputTints.setTintColor(commentLayout, com.instabug.library.settings.a_2.A().S());
        TextInputTints.setTintColor(nameLayout, com.instabug.library.settings.a_2.A().S());
        TextInputTints.setTintColor(emailLayout, com.instabug.library.settings.a_2.A().S());

        setupListeners();
        // Relies on presenter having been created in onCreate.
        presenter.fetchUserInfo();
        presenter.refreshEmailRequirement();

        sendButton = (TextView) h6(R.string.feature_request_str_post_comment);
        // Starts disabled; only the text watchers enable it once input is acceptable.
        setSendButtonEnabled(false);
    }

    @Override
    public void onClick(View v) {
        // does nothing
    }

    @Override
    public void setEmailRequired(boolean isRequired) {
        // For a label L, a required email shows "L*" and an optional one shows L.
        if (emailLayout == null) {
            return;
        }
        final String emailHint =
                isRequired ?
                        X(R.string.ib_email_label) + '*' :
                        X(R.string.ib_email_label);

        emailLayout.setHint(emailHint);
    }

    @Override
    public String getName() {
        if(nameEditText != null && nameEditText.getText() != null){
            return nameEditText.getText().toString();
        }
        return "";
    }

    @Override
    public void submitForm() {
        if (!validateComment()) {
            return;
        }

        if (presenter.isEmailRequired()) {
            if (!validateEmail()) {
                return;
            }
        }

        if (commentEditText != null && nameEditText != null && emailEditText != null
                && commentEditText.getText() != null && nameEditText.getText() != null && emailEditText.getText() != null) {
            presenter.submitFeatureRequest(new f_2(
                    featureId,
                    commentEditText.getText().toString(),
                    nameEditText.getText().toString(),
                    emailEditText.getText().toString()));
        }
    }

    @Override
    public void goBack() {
        if(getActivity() == null){
            return;
        }
        getActivity().onBackPressed();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = new AddCommentPresenter(this);
        // Arguments come from newInstance; without them featureId keeps its default.
        if (getArguments() != null) {
            featureId = getArguments().getLong("featureId");
        }
    }

    @Override
    public String getInstabugName() {
        // Returns a fixed identifier string rather than one derived from the class name.
        return "com.instabug.featuresrequest.ui.addcomment.f";
    }

    @Override
    public void onStop() {
        super.onStop();
        if (getActivity() != null) {
            // The activity is passed on each stop as long as one is attached.
            SecurityQuestionViewModelFactory.onActivityStop(getActivity());
        }
    }

    @Override
    public void setName(String name) {
        // Filling the field this way also runs any text watchers attached in setupListeners.
        if(nameEditText != null){
            nameEditText.setText(name);
        }

    }
}

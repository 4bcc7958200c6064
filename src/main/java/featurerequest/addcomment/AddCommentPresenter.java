package featurerequest.addcomment;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.instabug.featuresrequest.models.f_2;
import com.instabug.library.util.threading.i_2;

import org.json.JSONObject;

import comments.CommentSubmitter;
import comments.SubmitCallback;
import config.FeatureRequestConfig;
import core.ErrorReporter;
import ui.base.WeakViewPresenter;

/**
 * Used to prepare data and manipulate {@link AddCommentView} implementation,
 * that might be {@link AddCommentFragment}.
 */
public class AddCommentPresenter extends WeakViewPresenter<AddCommentView> implements SubmitCallback {
    /**
     * Written by the task given to i_2.B in the constructor and read from other threads, hence
     * volatile; stays null until that task runs.
     */
    private volatile String cachedEmail;

    /**
     * Taken once from viewReference in the constructor and never reassigned.
     */
    final AddCommentView view;
    private CommentSubmitter submitter;

    public AddCommentPresenter(AddCommentView view) {
        super(view);

        // caches the user email off the main thread
        i_2.B(this::cacheUserEmail);

        this.view = viewReference.get();

        // getHost() must be a Fragment here. Without its context submitter stays null, and
        // submitFeatureRequest then sends nothing.
        if (view.getHost() == null || ((Fragment) view.getHost()).getContext() == null) {
            return;
        }

        this.submitter = CommentSubmitter.create();
    }

    private void applyUserInfo(String userName, String userEmail) {
        final AddCommentView view = this.view;
        if (view != null) {
            view.setName(userName);
            view.setEmail(userEmail);
        }
    }

    private void loadUserInfo() {
        // Both values are read on the i_2.B task and captured before being handed to applyUserInfo
        // through i_2.D.
        final String userName = getUserName();
        final String userEmail = getUserEmail();
        i_2.D(() -> applyUserInfo(userName, userEmail));
    }

    private void cacheUserEmail() {
        cachedEmail = ErrorReporter.getUserEmail();
    }

    /**
     * @return {@link ErrorReporter#getUserName()}
     */
    public String getUserName() {
        return ErrorReporter.getUserName();
    }

    /**
     * @return {@code boolean} indicating if submitting a comment requires a
     * valid "email" field or not
     */
    public boolean isEmailRequired() {
        return FeatureRequestConfig.getInstance().isEmailRequired();
    }

    /**
     * Fetches user email and name in a background thread and applies them
     * to the edit texts on the main thread.
     */
    public void fetchUserInfo() {
        i_2.B(this::loadUserInfo);
    }

    @Override
    public void onSuccess(Object o) {
        // The submit result must be a JSONObject, or the cast throws.
        onSubmitSucceeded((JSONObject) o);
    }

    @Override
    public void onError(@NonNull Throwable t) {
        i_2.D(new ErrorRunnable(this));
    }

    /**
     * Uses {@link AddCommentView#setEmailRequired(boolean)}
     */
    public void refreshEmailRequirement() {
        final AddCommentView view = this.view;
        if (view != null) {
            view.setEmailRequired(isEmailRequired());
        }
    }

    /**
     * when "post" item in the menu is clicked, a call to {@link AddCommentView#submitForm()} will
     * be sent to make sure the email and comment data are valid and adding the comment proceeds
     * the validation of both email and comment are covered by the view implementation
     *
     * @see AddCommentFragment
     */
    public void onSubmitClicked() {
        final AddCommentView view = this.view;
        if (view != null) {
            view.submitForm();
        }
    }

    /**
     * Used to return to the previous screen by calling {@link AddCommentView#goBack()}
     */
    public void onBackClicked() {
        final AddCommentView view = this.view;
        if (view != null) {
            view.goBack();
        }
    }

    /**
     * Saves the user name and email, shows progress and submits the comment.
     *
     * @param newFeature the comment to be submitted
     */
    public void submitFeatureRequest(f_2 newFeature) {
        final AddCommentView view = this.view;
        if (view != null) {
            // The name and email are stored before sending, so the next form opened is prefilled
            // with them.
            ErrorReporter.setUserName(view.getName());
            ErrorReporter.setUserEmail(this.view.getEmail());
            view.showProgress();
        }
        if (submitter != null) {
            submitter.submit(newFeature, this);
        }
    }

    public void onSubmitSucceeded(JSONObject responseBody) {
        i_2.D(new SuccessRunnable(this));
    }

    /**
     * @return user email address
     */
    public String getUserEmail() {
        // Falls back to a direct lookup while the cached value is still null.
        return cachedEmail != null ?
                cachedEmail :
                ErrorReporter.getUserEmail();
    }
}

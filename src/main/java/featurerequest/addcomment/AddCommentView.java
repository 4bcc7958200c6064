package featurerequest.addcomment;

import ui.base.HostView;

/**
 * Used to show data, ask for data or prompt for an action in {@link AddCommentPresenter}
 */
public interface AddCommentView extends HostView {

    /**
     * Closes comment adding screen
     */
    void closeScreen();

    /**
     * Shows error when need to prompt about an error happened
     */
    void showErrorToast();

    /**
     * @return comment owner email address
     */
    String getEmail();

    /**
     * Shows a progress dialog while posting comment.
     */
    void showProgress();

    /**
     * Shows email in proper field
     *
     * @param email email address to be shown
     */
    void setEmail(String email);

    /**
     * hides showing progress dialog either in case of success or failure
     * of comment submission
     */
    void hideProgress();

    /**
     * decides to show an email as required field
     *
     * @param isRequired flag to decide to show email as required (must be provided)
     */
    void setEmailRequired(boolean isRequired);

    /**
     * @return comment owner name
     */
    String getName();

    /**
     * Once the comment, {@link #getName()} and {@link #getEmail()} have been
     * validated successfully, a request will be sent to add comment.
     * in case any of the inputs does not have valid content the user will be prompted
     */
    void submitForm();

    /**
     * Returns to the previous screen when the close button is clicked
     */
    void goBack();

    /**
     * Used to show name in proper field
     *
     * @param name comment owner name
     */
    void setName(String name);
}

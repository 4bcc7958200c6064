package featurerequest.addcomment;

import com.instabug.featuresrequest.ui.custom.a0_2;

/**
 * A listener for the submit button of {@link AddCommentFragment}.
 */
class SubmitClickListener implements a0_2 {
    final AddCommentFragment fragment;


    /**
     * @param fragment owner of the click event
     */
    SubmitClickListener(AddCommentFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Forwards the post tap to the presenter, which has the fragment validate and submit the form.
     */
    @Override
    public void a() {
        fragment.presenter.onSubmitClicked();
    }
}

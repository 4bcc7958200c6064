package featurerequest.addcomment;

import com.instabug.featuresrequest.ui.custom.a0_2;

/**
 * A listener for the close button of {@link AddCommentFragment}.
 */
class CloseClickListener implements a0_2 {
    final AddCommentFragment fragment;

    /**
     * @param fragment owner of the click event
     */
    CloseClickListener(AddCommentFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Forwards the close tap to the presenter, which asks the view to go back.
     */
    @Override
    public void a() {
        fragment.presenter.onBackClicked();
    }
}

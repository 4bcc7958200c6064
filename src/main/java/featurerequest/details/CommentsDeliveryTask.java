/*
 * Delivers a fetched comments result to the presenter's view. A non-empty list is shown and the
 * vote state refreshed; a null or empty list shows the empty-comments layout instead.
 */
package featurerequest.details;

import com.instabug.featuresrequest.models.j_2;

class CommentsDeliveryTask implements Runnable {

    final FeatureDetailsPresenter presenter;
    final j_2 result;

    CommentsDeliveryTask(FeatureDetailsPresenter presenter, j_2 result) {
        this.presenter = presenter;
        this.result = result;
    }

    @Override
    public void run() {
        // With no view the result is dropped without notice.
        if (presenter.view == null) return;

        if (result.b() != null && result.b().size() > 0) {
            presenter.view.showComments(result);
            // Runs after showComments because updateVoteState scans the list that showComments
            // just filled.
            presenter.view.updateVoteState();
        } else {
            FeatureDetailsView view = presenter.view;
            view.showNoComments();
        }
    }
}

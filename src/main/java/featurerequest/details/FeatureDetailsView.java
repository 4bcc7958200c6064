/*
 * Callbacks through which the presenter and its tasks drive the feature details screen;
 * FeatureDetailsFragment implements them.
 */
package featurerequest.details;

import com.instabug.featuresrequest.models.d_2;
import com.instabug.featuresrequest.models.j_2;

import ui.base.HostView;

public interface FeatureDetailsView extends HostView {
    void navigateBack();

    void updateVoteState();

    void refreshCommentsList();

    void showNoComments();

    void showComments(j_2 result);

    void onFeatureUpdated(d_2 feature);
}

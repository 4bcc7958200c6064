/*
 * Carries out the feature details screen's actions. A vote flips the feature's vote flag and
 * count, saves it locally, invalidates the shared feature list cache and queues a sync through
 * FeatureSyncer. The data request goes to VoteClient with this presenter as callback, and a
 * success result is treated as a comments result and delivered by CommentsDeliveryTask through
 * i_2.D. The view is taken from viewReference once, when the presenter is built.
 */
package featurerequest.details;

import android.content.Context;

import androidx.fragment.app.Fragment;

import org.json.JSONException;

import com.instabug.featuresrequest.models.c_2;
import com.instabug.featuresrequest.models.d_2;
import com.instabug.featuresrequest.models.j_2;

import featurerequest.cache.FeatureListCache;
import featurerequest.network.ApiCallback;
import featurerequest.network.VoteClient;
import featurerequest.storage.FeatureStorage;
import featurerequest.sync.FeatureSyncer;
import ui.base.WeakViewPresenter;

public class FeatureDetailsPresenter extends WeakViewPresenter<FeatureDetailsView> implements ApiCallback {
    /**
     * Captured after super(view) sets viewReference, and held as a strong reference for the
     * presenter's lifetime.
     */
    final FeatureDetailsView view = viewReference.get();
    private VoteClient voteClient;

    public FeatureDetailsPresenter(FeatureDetailsView view) {
        super(view);

        // The host is cast to Fragment; without a context voteClient stays null and sendVoteCount
        // does nothing.
        if (view.getHost() != null && ((Fragment) view.getHost()).getContext() != null) {
            voteClient = VoteClient.getInstance();
        }
    }

    private void voteUp(d_2 feature) {
        feature.a(c_2.USER_VOTED_UP);

        try {
            FeatureStorage.save(feature);
        } catch (JSONException e) {
            // a failed local save does not stop the sync below
        }

        notifyFeatureListChanged();
        FeatureSyncer.getInstance().sync(feature);
    }

    /**
     * Clears the shared feature list cache, but only while a view whose host has a context exists.
     */
    private void notifyFeatureListChanged() {
        if (this.view == null) return;

        Context context = ((Fragment) view.getHost()).getContext();
        if (context == null) return;

        FeatureListCache.getInstance().invalidate();
    }

    private void sendVoteCount(long id) {
        if (voteClient == null) return;

        voteClient.requestVoteCount(id, this);
    }

    private void voteDown(d_2 feature) {
        feature.a(c_2.USER_UN_VOTED);

        try {
            FeatureStorage.save(feature);
        } catch (JSONException e) {
            // a failed local save does not stop the sync below
        }

        notifyFeatureListChanged();
        FeatureSyncer.getInstance().sync(feature);
    }

    public void onBackPressed() {
        if (view != null) {
            view.navigateBack();
        }
    }

    @Override
    public void onSuccess(Object result) {
        loadComments((j_2) result);
    }

    @Override
    public void onError(Throwable throwable) {
        throwable.printStackTrace();
    }

    /**
     * Runs sendVoteCount through i_2.B with the id captured; the outcome arrives in onSuccess or
     * onError.
     */
    public void sendVoteCountAsync(long id) {
        com.instabug.library.util.threading.i_2.B(() -> FeatureDetailsPresenter.this.sendVoteCount(id));
    }

    /**
     * p() picks the direction: when true the vote is undone and i() drops by one, otherwise it
     * rises by one. Example: i() of 5 with p() false becomes 6 and the feature is saved as voted
     * up.
     */
    public void toggleVote(d_2 feature) {
        if (feature.p()) {
            feature.a(false);
            feature.b(feature.i() - 1);
            voteDown(feature);
        } else {
            feature.a(true);
            feature.b(feature.i() + 1);
            voteUp(feature);
        }

        // The view is told after the save and sync request, so the redraw shows the new count.
        if (view != null) {
            view.onFeatureUpdated(feature);
        }
    }

    /**
     * Delivery goes through CommentsDeliveryTask via i_2.D, which drops the result when the view
     * is null.
     */
    public void loadComments(j_2 result) {
        com.instabug.library.util.threading.i_2.D(new CommentsDeliveryTask(this, result));
    }
}

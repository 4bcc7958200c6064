/*
 * Shows one feature request: title, description, owner, status, date, comment count, a toolbar
 * vote button and a comments list. onCreate reads the feature from the arguments and stores a new
 * FeatureDetailsPresenter in b; d6 looks up the views and builds the adapter, and only when both
 * presenter and feature exist does it bind the feature and send a request whose success reaches
 * showComments or showNoComments. A vote tap goes to the presenter's toggleVote, which calls back
 * onFeatureUpdated so VoteViewUpdater redraws the button. Any vote tap sets voteChanged, and
 * onDestroy then notifies the parent listener.
 */
package featurerequest.details;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;

import com.instabug.featuresrequest.R;
import com.instabug.featuresrequest.models.b_2;
import com.instabug.featuresrequest.models.d_2;
import com.instabug.featuresrequest.models.g_2;
import com.instabug.featuresrequest.models.i_2;
import com.instabug.featuresrequest.models.j_2;
import com.instabug.featuresrequest.ui.custom.b0_2;
import com.instabug.featuresrequest.ui.custom.h_2;
import com.instabug.featuresrequest.ui.custom.u_2;

import app.device.ThemeColorUtils;
import featurerequest.addcomment.AddCommentFragment;
import featurerequest.util.DateFormatter;
import featurerequest.util.ListViewUtils;
import featurerequest.util.StatusUtils;
import featurerequest.util.TextExpander;
import featurerequest.votes.VoteChangeListener;

import java.util.ArrayList;

public class FeatureDetailsFragment extends h_2 implements FeatureDetailsView {
    /**
     * Set only through newInstance, and kept on the instance rather than in the arguments;
     * onDestroy skips the notice when it is null.
     */
    private VoteChangeListener parentListener;
    private TextView titleView;
    private TextView dateView;
    private TextView ownerView;
    private LinearLayout noCommentsLayout;
    private LinearLayout addCommentLayout;
    private TextView statusView;
    private TextView descriptionView;
    private TextView commentCountView;
    /**
     * The feature on screen: read from the arguments in onCreate and replaced by every bindFeature
     * call.
     */
    private d_2 feature;
    private ListView commentsList;
    /**
     * Raw list backing CommentsAdapter. showComments swaps in a new list and adapter, and
     * updateVoteState scans whichever list is current.
     */
    private ArrayList comments = new ArrayList();
    private CommentsAdapter commentsAdapter;
    /**
     * Set on every vote tap, even one the null checks in voteFeature then ignore.
     */
    private boolean voteChanged = false;

    // Vote toolbar menu items
    ImageView voteIconView;
    /**
     * These three are package-visible because VoteViewUpdater reads and writes them; they stay
     * null when d is null.
     */
    TextView voteCountView;
    LinearLayout voteActionLayout;

    /**
     * Starts false; DescriptionToggleTask flips it and bindFeature reads it.
     */
    boolean descriptionExpanded = false;

    /**
     * Handler of the vote action registered in S. voteChanged is set before the null checks, so
     * onDestroy reports a change even when no toggle reached the presenter.
     */
    private void voteFeature() {
        voteChanged = true;
        if (b == null || feature == null) {
            return;
        }

        ((FeatureDetailsPresenter) b).toggleVote(feature);
    }

    private void onBackClicked() {
        if (b != null) ((FeatureDetailsPresenter) b).onBackPressed();
    }

    /**
     * The feature travels as a serializable argument under key_feature, which onCreate reads back.
     */
    public static FeatureDetailsFragment newInstance(d_2 feature, VoteChangeListener listener) {
        Bundle args = new Bundle();
        args.putSerializable("key_feature", feature);

        FeatureDetailsFragment fragment = new FeatureDetailsFragment();
        fragment.setListener(listener);
        fragment.setArguments(args);

        return fragment;
    }

    private void setListener(VoteChangeListener listener) {
        this.parentListener = listener;
    }

    /**
     * Posts the redraw to the vote layout's queue instead of running it now; VoteViewUpdater then
     * rechecks that the fragment is still attached. Without a vote layout nothing is redrawn.
     */
    private void updateVoteView(final d_2 feature) {
        if (voteActionLayout == null) return;

        voteActionLayout.post(new VoteViewUpdater(this, feature));
    }

    @Override
    public void navigateBack() {
        if (getActivity() != null) getActivity().onBackPressed();
    }

    /**
     * Only the first g_2 entry counts: status Completed hides the add-comment area and disables
     * voting, any other status shows and enables them. With no g_2 entry, or either layout
     * missing, nothing changes.
     */
    @Override
    public void updateVoteState() {
        if (comments.size() > 0) {
            for (int i = 0; i < comments.size(); i++) {
                i_2 comment = (i_2) comments.get(i);
                if (comment instanceof g_2 && addCommentLayout != null && voteActionLayout != null) {
                    if (((g_2) comment).c() == b_2.Completed) {
                        addCommentLayout.setVisibility(View.GONE);
                        voteActionLayout.setEnabled(false);
                    } else {
                        addCommentLayout.setVisibility(View.VISIBLE);
                        voteActionLayout.setEnabled(true);
                    }
                    break;
                }
            }
        }
    }

    /**
     * Registers the vote action, labelled with the votes string and of kind VOTE, calling
     * voteFeature when used.
     */
    @Override
    protected void S() {
        //noinspection unchecked
        e.add(new b0_2(-1, R.string.ib_feature_rq_str_votes, this::voteFeature, u_2.VOTE));
    }

    /**
     * Called by CommentToggleTask after a comment changes, so the list height matches its rows
     * again.
     */
    @Override
    public void refreshCommentsList() {
        ListViewUtils.setListViewHeight(commentsList);
    }

    @Override
    @LayoutRes
    protected int Y5() {
        return R.layout.ib_fr_features_details_fragment;
    }

    @Override
    protected String Z5() {
        return X(R.string.feature_requests_details);
    }

    /**
     * Back icon action, which reaches navigateBack through the presenter's onBackPressed.
     */
    @Nullable
    @Override
    @SuppressWarnings({"unchecked", "rawtypes"})
    protected b0_2 a6() {
        return new b0_2(R.drawable.ibg_core_ic_back, R.string.feature_request_go_back, this::onBackClicked, u_2.ICON);
    }

    /**
     * Only shows the empty layout; showComments is what hides it again.
     */
    @Override
    public void showNoComments() {
        if (noCommentsLayout != null) {
            noCommentsLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void d6(View view, Bundle savedInstanceState) {
        FeatureDetailsPresenter presenter = (FeatureDetailsPresenter) this.b;

        // d may be null, and then the vote views stay null and every vote redraw is skipped.
        if (d != null) {
            voteActionLayout = d.findViewById(R.id.ib_feature_request_toolbar_vote_action_layout);
            voteCountView = d.findViewById(R.id.ib_toolbar_vote_count);
            voteIconView = d.findViewById(R.id.ib_toolbar_vote_icon);
        }

        descriptionView = view.findViewById(R.id.ib_fr_tv_feature_details_desc);
        titleView = view.findViewById(R.id.ib_fr_details_title);
        statusView = view.findViewById(R.id.instabug_txt_feature_request_status);
        dateView = view.findViewById(R.id.ib_txt_feature_request_date);
        ownerView = view.findViewById(R.id.ib_txt_feature_request_owner);
        TextView addCommentButton = view.findViewById(R.id.tv_add_comment);
        commentCountView = view.findViewById(R.id.ib_features_request_comment_count);
        noCommentsLayout = view.findViewById(R.id.ib_fr_details_no_comments_layout);
        ImageView inCommentsIcon = view.findViewById(R.id.ib_fr_details_no_comments_icon);
        commentsList = view.findViewById(R.id.instabug_feature_details_comments_list);
        addCommentLayout = view.findViewById(R.id.addCommentLayoutContainer);

        if (inCommentsIcon != null && getContext() != null) {
            int color = ThemeColorUtils.getColorAttr(getContext(), R.attr.ib_fr_no_comments_icon_color);
            inCommentsIcon.setColorFilter(color);
        }

        // The fragment itself is the listener; onClick filters by the add-comment id.
        if (addCommentButton != null) addCommentButton.setOnClickListener(this);

        // Built before any data arrives, so it starts on the empty comments list.
        commentsAdapter = new CommentsAdapter(comments, this);
        if (commentsList != null) commentsList.setAdapter(commentsAdapter);

        // With no feature in the arguments the screen stays unbound and no request is sent.
        if (presenter != null && feature != null) {
            bindFeature(feature);
            // The success result of this request comes back through the presenter's onSuccess as a
            // comments result.
            presenter.sendVoteCountAsync(feature.g());
        }
    }

    /**
     * Replaces both list and adapter instead of clearing the old list, fills the new list, hides
     * the empty layout and resizes the ListView to fit its rows. result.b() is not null-checked
     * here; CommentsDeliveryTask only calls this with a non-empty list.
     */
    @Override
    public void showComments(j_2 result) {
        if (commentsList != null) {
            comments = new ArrayList();
            commentsAdapter = null;
            commentsList.setAdapter(commentsAdapter = new CommentsAdapter(comments, this));
            comments.addAll(result.b());
            commentsAdapter.notifyDataSetChanged();

            if (noCommentsLayout != null) {
                noCommentsLayout.setVisibility(View.GONE);
            }
            commentsList.invalidate();
            ListViewUtils.setListViewHeight(commentsList);
        }
    }

    @Override
    public String getInstabugName() {
        return "com.instabug.featuresrequest.ui.featuredetails.c";
    }

    /**
     * Raises the value bindFeature shows as the comment count by one, redraws, and sends the
     * request again for the same feature id; does nothing before onCreate has set b and feature.
     */
    public void incrementCommentCount() {
        if (feature == null || b == null) return;

        FeatureDetailsPresenter presenter = (FeatureDetailsPresenter) this.b;
        feature.a(feature.b() + 1);
        bindFeature(feature);
        presenter.sendVoteCountAsync(feature.g());
    }

    /**
     * Title, description and the add-comment and vote enabling update even without a context;
     * owner, comment count, status, date and the vote button are refreshed only when getContext is
     * non-null.
     */
    public void bindFeature(d_2 feature) {
        this.feature = feature;
        if (titleView != null) titleView.setText(feature.m());

        if (descriptionView != null) {
            // A description that is null, empty or the text null in any case is hidden; for
            // example "NULL" hides the view.
            if (feature.e() == null || feature.e().equalsIgnoreCase("null") || TextUtils.isEmpty(feature.e())) {
                descriptionView.setVisibility(View.GONE);
            } else {
                descriptionView.setVisibility(View.VISIBLE);
                // The collapsed flag is the inverse of descriptionExpanded, and the
                // DescriptionToggleTask passed along flips that flag.
                TextExpander.setExpandableText(descriptionView, feature.e(), X(R.string.feature_request_str_more), X(R.string.feature_request_str_less), !descriptionExpanded, new DescriptionToggleTask(this));
            }
        }

        if (addCommentLayout != null && voteActionLayout != null) {
            // When o() is true the add-comment area is hidden and voting disabled; both layouts
            // must exist for either change.
            if (feature.o()) {
                addCommentLayout.setVisibility(View.GONE);
                voteActionLayout.setEnabled(false);
            } else {
                addCommentLayout.setVisibility(View.VISIBLE);
                voteActionLayout.setEnabled(true);
            }
        }
        if (getContext() == null) return;

        if (ownerView != null) {
            String owner;
            // Same rule as the description: null, empty or the text null falls back to the
            // anonymous owner label.
            if (feature.c() != null && !feature.c().equalsIgnoreCase("null") && !TextUtils.isEmpty(feature.c())) {
                owner = R5(R.string.feature_request_owner, feature.c());
            } else {
                owner = X(R.string.feature_request_owner_anonymous);
            }
            ownerView.setText(owner);
        }

        if (commentCountView != null)
            commentCountView.setText(R5(R.string.feature_request_comments_count, feature.b()));

        StatusUtils.setStatus(feature.l(), feature.a(), statusView, getContext());

        if (dateView != null) dateView.setText(DateFormatter.format(getContext(), feature.d()));

        updateVoteView(feature);
    }

    @Override
    public void onClick(View view) {
        // Only taps on the add-comment button go on, and only with an activity and a feature
        // present.
        if (view.getId() != R.id.tv_add_comment || getActivity() == null || feature == null) {
            return;
        }

        // The chained manager calls receive the fragment container id, an AddCommentFragment built
        // from the feature id, and the name add_comment.
        getActivity().getSupportFragmentManager().q().b(R.id.instabug_fragment_container, AddCommentFragment.newInstance(feature.g())).h("add_comment").j();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            feature = (d_2) getArguments().getSerializable("key_feature");
        }

        // Created after the arguments are read; its constructor checks the view's host and context
        // to decide whether a vote client is obtained.
        b = new FeatureDetailsPresenter(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Reports vote changes once, at teardown, rather than on each tap.
        if (parentListener != null && voteChanged) {
            parentListener.onVotesChanged();
        }
    }

    @Override
    public void onFeatureUpdated(d_2 feature) {
        // Redraws only the vote button; the other fields bindFeature sets are left as they are.
        updateVoteView(feature);
    }
}

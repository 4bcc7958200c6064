/*
 * Holds the child views of one comment row, looked up once by id in the constructor so an adapter
 * can refill a reused row without searching it again.
 */
package featurerequest.details;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.instabug.featuresrequest.R;

public class CommentViewHolder {
    public final ImageView avatarView;
    public final TextView usernameView;
    public final TextView dateView;
    public final TextView bodyView;
    public final RelativeLayout adminCommentLayout;
    public final TextView newStatusView;
    public final TextView newStatusDateView;

    /**
     * Each lookup returns null when the given row lacks that id, so a caller must check a field
     * before using it. The row layout therefore decides which of these seven views exist.
     */
    CommentViewHolder(View view) {
        avatarView = view.findViewById(R.id.instabug_feature_requests_comment_avatar);
        usernameView = view.findViewById(R.id.instabug_feature_requests_comment_username);
        dateView = view.findViewById(R.id.instabug_feature_requests_comment_date);
        bodyView = view.findViewById(R.id.instabug_feature_feature_details_comment);
        adminCommentLayout = view.findViewById(R.id.instabug_feature_request_admin_comment_layout);
        newStatusView = view.findViewById(R.id.instabug_feature_request_new_status);
        newStatusDateView = view.findViewById(R.id.instabug_feature_request_new_status_date);
    }
}

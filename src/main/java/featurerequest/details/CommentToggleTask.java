/*
 * Flips one boolean on the comment, read through j() and written through b(), then has the owning
 * fragment recompute the comments list height to fit the changed row.
 */
package featurerequest.details;

import com.instabug.featuresrequest.models.a_2;

class CommentToggleTask implements Runnable {

    final CommentsAdapter adapter;

    final a_2 comment;

    CommentToggleTask(CommentsAdapter adapter, a_2 comment) {
        this.adapter = adapter;
        this.comment = comment;
    }

    @Override
    public void run() {
        comment.b(!comment.j());
        adapter.fragment.refreshCommentsList();
    }
}

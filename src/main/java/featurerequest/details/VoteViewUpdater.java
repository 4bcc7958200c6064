/*
 * Restyles the toolbar vote button for one feature. The count text, the stroke and fill of the
 * button background, the text colour and the icon tint depend on the library colour theme and on
 * p(). The task runs posted on the vote layout, so it first checks that the fragment is still
 * added, not being removed, and still has a context and vote layout, since any of these may have
 * changed since posting.
 */
package featurerequest.details;

import android.annotation.SuppressLint;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import com.instabug.featuresrequest.R;
import com.instabug.featuresrequest.models.d_2;
import com.instabug.library.InstabugColorTheme;

class VoteViewUpdater implements Runnable {

    final FeatureDetailsFragment fragment;
    final d_2 feature;

    VoteViewUpdater(FeatureDetailsFragment fragment, d_2 feature) {
        this.fragment = fragment;
        this.feature = feature;
    }

    @SuppressLint({"ObsoleteSdkInt"})
    @Override
    public void run() {
        // Any failed check skips the whole redraw.
        if (fragment.isAdded() && !fragment.isRemoving() && fragment.getContext() != null && fragment.voteActionLayout != null) {
            TextView voteCountView = fragment.voteCountView;
            // Both the icon and the count view are needed; without either nothing is restyled.
            if (fragment.voteIconView != null && voteCountView != null) {
                fragment.voteIconView.setImageResource(R.drawable.ibg_fr_ic_vote_arrow_white);
                // The layout's background must be a GradientDrawable for this cast; it is changed
                // in place and set back at the end.
                GradientDrawable btnBackground = (GradientDrawable) fragment.voteActionLayout.getBackground();
                // The count comes from i(), the same value toggleVote raises or lowers by one.
                voteCountView.setText(fragment.R5(R.string.feature_request_votes_count, Integer.valueOf(feature.i())));
                Drawable drawable;
                int color;
                // Four cases: light theme with p() true uses a white stroke and fill with S() text
                // and icon; light theme otherwise uses the stroke colour resource, a clear fill
                // and white content; other themes with p() true stroke and fill with S() and use
                // white content; otherwise S() stroke with a clear fill and S() content.
                if (com.instabug.library.Instabug.getTheme() == InstabugColorTheme.InstabugColorThemeLight) {
                    if (feature.p()) {
                        // Every case passes the same stroke width, computed by b_2.a from 2.0F and
                        // the context.
                        btnBackground.setStroke(com.instabug.library.view.b_2.a(fragment.getContext(), 2.0F), ContextCompat.getColor(fragment.getContext(), android.R.color.white));
                        btnBackground.setColor(ContextCompat.getColor(fragment.getContext(), android.R.color.white));
                        voteCountView.setTextColor(com.instabug.library.settings.a_2.A().S());
                        drawable = fragment.voteIconView.getDrawable();
                        color = com.instabug.library.settings.a_2.A().S();
                    } else {
                        btnBackground.setStroke(com.instabug.library.view.b_2.a(fragment.getContext(), 2.0F), ContextCompat.getColor(fragment.getContext(), R.color.ib_fr_toolbar_vote_btn_stroke_color));
                        btnBackground.setColor(ContextCompat.getColor(fragment.getContext(), android.R.color.transparent));
                        voteCountView.setTextColor(ContextCompat.getColor(fragment.getContext(), android.R.color.white));
                        drawable = fragment.voteIconView.getDrawable();
                        color = ContextCompat.getColor(fragment.getContext(), android.R.color.white);
                    }
                } else if (feature.p()) {
                    btnBackground.setStroke(com.instabug.library.view.b_2.a(fragment.getContext(), 2.0F), com.instabug.library.settings.a_2.A().S());
                    btnBackground.setColor(com.instabug.library.settings.a_2.A().S());
                    voteCountView.setTextColor(ContextCompat.getColor(fragment.getContext(), android.R.color.white));
                    drawable = fragment.voteIconView.getDrawable();
                    color = ContextCompat.getColor(fragment.getContext(), android.R.color.white);
                } else {
                    btnBackground.setStroke(com.instabug.library.view.b_2.a(fragment.getContext(), 2.0F), com.instabug.library.settings.a_2.A().S());
                    btnBackground.setColor(ContextCompat.getColor(fragment.getContext(), android.R.color.transparent));
                    voteCountView.setTextColor(com.instabug.library.settings.a_2.A().S());
                    drawable = fragment.voteIconView.getDrawable();
                    color = com.instabug.library.settings.a_2.A().S();
                }

                // The icon resource was reset to the white arrow above, and this tint gives it the
                // colour chosen for the case.
                DrawableCompat.setTint(drawable, color);
                // Writes back the same view it read, so the field is unchanged.
                fragment.voteCountView = voteCountView;
                if (fragment.voteActionLayout != null) {
                    // setBackground exists from API 16; older versions fall back to
                    // setBackgroundDrawable.
                    if (Build.VERSION.SDK_INT >= 16) {
                        fragment.voteActionLayout.setBackground(btnBackground);
                    } else {
                        fragment.voteActionLayout.setBackgroundDrawable(btnBackground);
                    }
                }
            }
        }
    }
}

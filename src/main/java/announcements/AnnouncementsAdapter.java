/*
 * Feeds a RecyclerView with one row per new feature of a single announcement, each row showing a
 * title, a description and, unless the announcement hides images, an icon. The feature list is
 * read from the announcement on each count and bind rather than kept here. Each holder looks up
 * its child views once in its constructor. Binding sets padding and text first, then the image.
 */
package announcements;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.instabug.library.util.BitmapUtils;
import com.instabug.library.view.DisplayUtils;
import com.instabug.survey.R;
import com.instabug.survey.announcements.models.Announcement;
import com.instabug.survey.announcements.models.NewFeature;

import images.ImageUrlBuilder;

public class AnnouncementsAdapter extends RecyclerView.Adapter {
    private final LayoutInflater inflater;
    private final Announcement announcement;

    AnnouncementsAdapter(Activity activity, Announcement announcement) {
        inflater = LayoutInflater.from(activity);
        this.announcement = announcement;

    }

    /**
     * Returns null when the announcement has no feature list, and the cast assumes every element
     * is a NewFeature. The announcement itself is not null-checked here, but getItemCount returns
     * 0 for a null announcement, so no bind reaches this.
     */
    private NewFeature getItem(int position) {
        if (announcement.getNewFeatures() == null)
            return null;

        return (NewFeature) announcement.getNewFeatures().get(position);
    }

    @Override
    public int getItemCount() {
        if (announcement == null || announcement.getNewFeatures() == null)
            return 0;

        return announcement.getNewFeatures().size();

    }

    @Override
    public long getItemId(int position) {
        // The row id is just its position, so ids follow positions rather than features.
        return position;
    }

    @Override
    public FeatureViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new FeatureViewHolder(inflater.inflate(R.layout.instabug_announcement_new_feature_item, parent, false));
    }

    /**
     * Rows with no feature are left unbound, and the image is bound only after the text.
     */
    public void bindItem(FeatureViewHolder holder, int position) {
        final NewFeature featureItem = getItem(position);
        if (featureItem == null)
            return;
        holder.bindText(featureItem);

        if (announcement != null) {
            holder.bindImage(featureItem);
        }
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((FeatureViewHolder) holder, position);
    }

    class FeatureViewHolder extends RecyclerView.ViewHolder {

        private final TextView titleView;
        private final TextView descriptionView;
        private final ImageView imageView;
        private final LinearLayout contentContainer;

        FeatureViewHolder(View itemView) {
            super(itemView);
            contentContainer = itemView.findViewById(R.id.feature_content_container);
            titleView = itemView.findViewById(R.id.new_feature_title);
            descriptionView = itemView.findViewById(R.id.new_feature_description);
            imageView = itemView.findViewById(R.id.new_feature_img);

        }

        /**
         * With images shown, 16dp is converted to pixels and becomes the start padding: left in
         * LTR, right in RTL. With images hidden the padding is 0 on both sides. A missing content
         * container is skipped.
         */
        private void updatePadding() {
            int padding = 0;
            if (!announcement.isImageHidden() && contentContainer != null) {
                padding = DisplayUtils.dpToPx(itemView.getContext(), 16.0F);
            }

            if (ViewCompat.getLayoutDirection(itemView) == View.LAYOUT_DIRECTION_RTL) {
                if (contentContainer != null)
                    contentContainer.setPadding(0, 0, padding, 0);
            } else if (ViewCompat.getLayoutDirection(itemView) == View.LAYOUT_DIRECTION_LTR) {
                if (contentContainer != null)
                    contentContainer.setPadding(padding, 0, 0, 0);
            }
        }

        void bindText(NewFeature item) {
            updatePadding();
            if (titleView != null)
                titleView.setText(item.getTitle() != null ? item.getTitle() : "");

            if (descriptionView != null)
                descriptionView.setText(item.getDescription() != null ? item.getDescription() : "");

        }

        /**
         * Hidden images make the icon GONE and zero its side padding. Shown images make it VISIBLE
         * and build a URL from the announcement id and the feature icon. A null URL sets the star
         * placeholder directly; otherwise the bitmap loads with that placeholder.
         */
        void bindImage(NewFeature item) {
            if (announcement != null && announcement.isImageHidden()) {
                if (imageView != null) {
                    imageView.setPadding(0, imageView.getPaddingTop(), 0, imageView.getPaddingBottom());
                    imageView.setVisibility(View.GONE);
                }

            } else if (announcement != null && !announcement.isImageHidden()) {
                if (imageView != null) {
                    imageView.setVisibility(View.VISIBLE);
                    String featureImageUrl = ImageUrlBuilder.build(announcement.getId(), item.getIcon());
                    if (featureImageUrl != null) {
                        BitmapUtils.loadBitmap(featureImageUrl, imageView, R.drawable.ibg_survey_ic_star_icon_placholder);
                    } else {
                        imageView.setImageResource(R.drawable.ibg_survey_ic_star_icon_placholder);
                    }
                }
            }
        }
    }
}

package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.valsaro.kids.model.KidsWatchDetail;

/**
 * Binding for a watch detail screen: play and share buttons, poster, background, logo and badge
 * images, and text fields for title, rating, duration, genre, cast, director and release. Its only
 * variable is a KidsWatchDetail.
 */
public abstract class TutorialChildItemBinding extends ViewDataBinding {
  @NonNull
  public final Button playButton;

  @NonNull
  public final Button shareButton;

  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final ImageView posterImage;

  @NonNull
  public final ImageView backgroundImage;

  @NonNull
  public final ImageView logoImage;

  @NonNull
  public final ImageView badgeImage;

  @NonNull
  public final LinearLayout actionsLayout;

  @NonNull
  public final LinearLayout detailsLayout;

  @NonNull
  public final RelativeLayout infoLayout;

  /**
   * The header is an included layout with its own binding, so its views are reached through this
   * field rather than directly.
   */
  @NonNull
  public final CircleImageWithProgressBinding headerLayout;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView ratingText;

  @NonNull
  public final TextView durationText;

  @NonNull
  public final TextView genreText;

  @NonNull
  public final TextView castText;

  @NonNull
  public final TextView directorText;

  @NonNull
  public final TextView releaseText;

  /**
   * Bindable, so replacing the detail can be announced to observers of this binding.
   */
  @Bindable
  protected KidsWatchDetail kidsWatchDetail;

  protected TutorialChildItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button playButton, Button shareButton, ConstraintLayout rootLayout, Guideline guidelineLeft,
      Guideline guidelineRight, Guideline guidelineTop, Guideline guidelineBottom,
      ImageView posterImage, ImageView backgroundImage, ImageView logoImage, ImageView badgeImage,
      LinearLayout actionsLayout, LinearLayout detailsLayout, ProgressBar progressBar,
      RelativeLayout infoLayout, CircleImageWithProgressBinding headerLayout, TextView titleText,
      TextView subtitleText, TextView ratingText, TextView durationText, TextView genreText,
      TextView summaryText, TextView castText, TextView directorText, TextView releaseText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.playButton = playButton;
    this.shareButton = shareButton;
    this.rootLayout = rootLayout;
    this.posterImage = posterImage;
    this.backgroundImage = backgroundImage;
    this.logoImage = logoImage;
    this.badgeImage = badgeImage;
    this.actionsLayout = actionsLayout;
    this.detailsLayout = detailsLayout;
    this.infoLayout = infoLayout;
    this.headerLayout = headerLayout;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.ratingText = ratingText;
    this.durationText = durationText;
    this.genreText = genreText;
    this.castText = castText;
    this.directorText = directorText;
    this.releaseText = releaseText;
  }

  /**
   * Accepts null, as annotated. This is the only setter, so every bound value comes from one
   * KidsWatchDetail.
   */
  public abstract void setWatchDetail(@Nullable KidsWatchDetail watchDetail);

  public KidsWatchDetail getWatchDetail() {
    return kidsWatchDetail;
  }
}

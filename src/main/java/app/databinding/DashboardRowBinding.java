/*
 * Abstract binding for one row of a combined dashboard list. It exposes the row's card, avatar,
 * icons, six text views, an action button and a divider. It also declares a
 * CombinedDashboardListItem variable whose setter subclasses implement, and getItem() returns the
 * protected item field directly, null until set.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.valsaro.core.model.CombinedDashboardListItem;
import de.hdodenhof.circleimageview.CircleImageView;
import com.valsaro.core.views.CustomButton;
import com.valsaro.core.views.CustomConstraintLayout;

public abstract class DashboardRowBinding extends ViewDataBinding {
  /**
   * Set from the root argument, which is passed separately from _root.
   */
  @NonNull
  public final CustomConstraintLayout root;

  @NonNull
  public final CustomButton actionButton;

  @NonNull
  public final CardView card;

  @NonNull
  public final CircleImageView imageDashboardItem;

  @NonNull
  public final AppCompatImageView primaryIcon;

  @NonNull
  public final ImageView statusIcon;

  @NonNull
  public final ImageView badgeIcon;

  @NonNull
  public final AppCompatTextView titleText;

  @NonNull
  public final AppCompatTextView subtitleText;

  @NonNull
  public final AppCompatTextView valueText;

  @NonNull
  public final AppCompatTextView timeText;

  @NonNull
  public final AppCompatTextView detailText;

  @NonNull
  public final AppCompatTextView footerText;

  @NonNull
  public final View divider;

  protected CombinedDashboardListItem item;

  /**
   * Most arguments go to the field of the same name. avatar is stored as imageDashboardItem and
   * view_missingLocationDivider as divider, while aspectRatio and parentLayout get no field.
   */
  protected DashboardRowBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CustomConstraintLayout root, CustomButton actionButton, CardView card, CardView aspectRatio,
      CircleImageView avatar, AppCompatImageView primaryIcon, ImageView statusIcon,
      ImageView badgeIcon, AppCompatTextView titleText, AppCompatTextView subtitleText,
      AppCompatTextView valueText, AppCompatTextView timeText, AppCompatTextView detailText,
      AppCompatTextView footerText, ConstraintLayout parentLayout,
      View view_missingLocationDivider) {
    super(_bindingComponent, _root, _localFieldCount);
    this.root = root;
    this.actionButton = actionButton;
    this.card = card;
    this.imageDashboardItem = avatar;
    this.primaryIcon = primaryIcon;
    this.statusIcon = statusIcon;
    this.badgeIcon = badgeIcon;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.valueText = valueText;
    this.timeText = timeText;
    this.detailText = detailText;
    this.footerText = footerText;
    this.divider = view_missingLocationDivider;
  }

  public abstract void setItem(@Nullable CombinedDashboardListItem item);

  public CombinedDashboardListItem getItem() {
    return item;
  }
}

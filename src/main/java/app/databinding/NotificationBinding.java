/*
 * Binds one notification row, with an avatar, icons and texts, to a GlobalNotification. The
 * constructor keeps nine views in fields whose names partly differ from its parameters. The
 * subclass's setNotification fills the field that getNotification reads.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.valsaro.core.model.GlobalNotification;

import de.hdodenhof.circleimageview.CircleImageView;

public abstract class NotificationBinding extends ViewDataBinding {

  @NonNull
  public final CircleImageView avatarImage;

  @NonNull
  public final ConstraintLayout constraintLayoutDayHeader;

  @NonNull
  public final ConstraintLayout actionLayout;

  @NonNull
  public final ImageView imageViewItemIcon;

  @NonNull
  public final ImageView imageViewRight;

  @NonNull
  public final TextView textViewChildInitials;

  @NonNull
  public final TextView bodyText;

  @NonNull
  public final TextView textViewRightTitle;

  @NonNull
  public final TextView textViewSubtitle;

  /**
   * Holds the bound notification; it is null until a subclass's setNotification assigns it.
   */
  protected GlobalNotification notification;

  /**
   * Position decides each field. textViewBody becomes textViewChildInitials and textViewItemTitle
   * becomes bodyText. circleImageView becomes avatarImage, constraintLayout becomes
   * constraintLayoutDayHeader and constraintAction becomes actionLayout. The last View argument is
   * not stored.
   */
  protected NotificationBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CircleImageView circleImageView, ConstraintLayout constraintLayout,
      ConstraintLayout constraintAction, ImageView imageViewItemIcon, ImageView imageViewRight,
      TextView textViewBody, TextView textViewItemTitle, TextView textViewRightTitle,
      TextView textViewSubtitle, View view) {
    super(_bindingComponent, _root, _localFieldCount);
    this.avatarImage = circleImageView;
    this.constraintLayoutDayHeader = constraintLayout;
    this.actionLayout = constraintAction;
    this.imageViewItemIcon = imageViewItemIcon;
    this.imageViewRight = imageViewRight;
    this.textViewChildInitials = textViewBody;
    this.bodyText = textViewItemTitle;
    this.textViewRightTitle = textViewRightTitle;
    this.textViewSubtitle = textViewSubtitle;
  }

  public abstract void setNotification(@Nullable GlobalNotification notification);

  public GlobalNotification getNotification() {
    return notification;
  }
}

/*
 * Abstract data binding for a selectable profile row: a circular avatar, a radio button, an
 * initials text and a phone-number text inside a root ConstraintLayout. It declares no variables,
 * so callers fill the views directly through its public fields.
 */
package app.databinding;

import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import de.hdodenhof.circleimageview.CircleImageView;

public abstract class RadioProfileBinding extends ViewDataBinding {
  @NonNull
  public final CircleImageView circleImageViewChildImage;

  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final RadioButton radioButton;

  @NonNull
  public final TextView textViewChildInitials;

  @NonNull
  public final TextView msisdnText;

  protected RadioProfileBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CircleImageView avatarImage, ConstraintLayout rootLayout, RadioButton radioButton,
      TextView titleText, TextView subtitleText, View divider) {
    super(_bindingComponent, _root, _localFieldCount);
    // The avatar and initials views are stored under child-specific names. The initials come from
    // titleText and the number text from subtitleText, so code must use these fields rather than
    // the parameter names.
    this.circleImageViewChildImage = avatarImage;
    this.rootLayout = rootLayout;
    this.radioButton = radioButton;
    this.textViewChildInitials = titleText;
    this.msisdnText = subtitleText;
  }
}

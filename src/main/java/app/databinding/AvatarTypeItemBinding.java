/*
 * Abstract data-binding base for an avatar item that keeps the root layout, a circular image and a
 * name text view handed in by a subclass; it holds no bound variable, so it only exposes views.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import de.hdodenhof.circleimageview.CircleImageView;

public abstract class AvatarTypeItemBinding extends ViewDataBinding {
  public final ConstraintLayout rootLayout;

  public final CircleImageView avatarImage;

  public final TextView nameText;


  protected AvatarTypeItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout rootLayout, CircleImageView avatarImage, TextView nameText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rootLayout = rootLayout;
    this.avatarImage = avatarImage;
    this.nameText = nameText;
  }
}

/*
 * Pairs a circular image with an add label in a layout with no bound variables, so this binding is
 * only a holder for those two views.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import de.hdodenhof.circleimageview.CircleImageView;

public abstract class CircleImageBinding extends ViewDataBinding {

  @NonNull
  public final CircleImageView circleImageView;

  @NonNull
  public final TextView textViewAdd;

  protected CircleImageBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CircleImageView circleImageView, TextView textViewAdd) {
    super(_bindingComponent, _root, _localFieldCount);
    this.circleImageView = circleImageView;
    this.textViewAdd = textViewAdd;
  }
}

/*
 * Abstract binding for a checkable row with a checkbox, an image and a label, driven by a
 * ToggleController variable.
 */
package app.databinding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;

import com.valsaro.core.fragments.ToggleController;
import com.valsaro.core.views.CustomImage;

public abstract class CheckableItemBinding extends ViewDataBinding {
  @NonNull
  public final CheckBox checkBox;

  @NonNull
  public final CustomImage image;

  @NonNull
  public final TextView label;

  protected ToggleController mFragment;

  protected CheckableItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CheckBox checkBox, Guideline guideline_left, ImageView imageView_arrow, CustomImage image,
      TextView label, View view, View view2) {
    super(_bindingComponent, _root, _localFieldCount);
    this.checkBox = checkBox;
    this.image = image;
    this.label = label;
  }

  /**
   * AddContactBinding calls this with its fragmentOwner on every pass where its 0x2 or 0x10 dirty
   * bit is set, including the first pass.
   */
  public abstract void setFragment(@Nullable ToggleController fragment);

  public ToggleController getFragment() {
    return mFragment;
  }
}

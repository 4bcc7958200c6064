/*
 * Abstract data binding for a list item with a root layout, a title text, a divider view and a
 * nested header binding. It declares no variables, so callers only reach the views through its
 * public fields.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class ItemLayoutBinding extends ViewDataBinding {
  /**
   * The header is a nested TextPanelBinding, so its own views and variables are set through that
   * binding rather than through this one.
   */
  @NonNull
  public final TextPanelBinding headerView;

  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final View divider;

  protected ItemLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextPanelBinding headerView, ConstraintLayout rootLayout, TextView titleText,
      View divider) {
    super(_bindingComponent, _root, _localFieldCount);
    this.headerView = headerView;
    this.rootLayout = rootLayout;
    this.titleText = titleText;
    this.divider = divider;
  }
}

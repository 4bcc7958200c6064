/*
 * Holds a settings row with a title, a subtitle and a toggle switch; no variables are bound, so
 * callers set the text and switch state on the fields directly.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.valsaro.core.views.CustomSwitchMaterial;

public abstract class SwitchRowBinding extends ViewDataBinding {

  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final CustomSwitchMaterial toggleSwitch;

  /**
   * The divider argument is accepted but not stored. titleView, subtitleView and toggle become
   * titleText, subtitleText and toggleSwitch.
   */
  protected SwitchRowBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout rootLayout, View divider, TextView subtitleView, TextView titleView,
      CustomSwitchMaterial toggle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rootLayout = rootLayout;
    this.subtitleText = subtitleView;
    this.titleText = titleView;
    this.toggleSwitch = toggle;
  }
}

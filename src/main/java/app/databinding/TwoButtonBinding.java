/*
 * Binds a two-button prompt to a NavigationViewModel and keeps only the negative and positive
 * buttons as fields.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.valsaro.core.viewModel.NavigationViewModel;
import com.valsaro.core.views.CustomButton;

public abstract class TwoButtonBinding extends ViewDataBinding {

  @NonNull
  public final CustomButton negativeButton;

  @NonNull
  public final CustomButton positiveButton;

  protected NavigationViewModel viewModel;

  /**
   * The title, subtitle and root layout are passed but not stored, so they are not reachable as
   * fields of this binding.
   */
  protected TwoButtonBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CustomButton negativeButton, CustomButton positiveButton, AppCompatTextView textViewTitle,
      AppCompatTextView textViewSubtitle, ConstraintLayout rootLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.negativeButton = negativeButton;
    this.positiveButton = positiveButton;
  }

  /**
   * Implemented by a subclass; getViewModel returns the protected field, which is null until it is
   * set there.
   */
  public abstract void setViewModel(@Nullable NavigationViewModel viewModel);

  public NavigationViewModel getViewModel() {
    return viewModel;
  }
}

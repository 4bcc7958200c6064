/*
 * Abstract data-binding base for a two-button section driven by a StepViewModel: the constructor
 * keeps the root layout and both buttons while the header, images, labels, scroll view and footer
 * views are accepted and dropped, and a subclass stores the model through setViewModel so
 * getViewModel can return it.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.valsaro.core.views.CustomButton;
import com.valsaro.core.viewModel.StepViewModel;

public abstract class ButtonsSectionBinding extends ViewDataBinding {
  public final ConstraintLayout rootLayout;

  public final CustomButton firstButton;

  public final CustomButton secondButton;

  /**
   * Written by the subclass's setViewModel and null until then, a case the click handling in
   * ButtonsSectionBindingImpl checks for.
   */
  protected StepViewModel mViewModel;

  protected ButtonsSectionBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout rootLayout, CustomButton firstButton, CustomButton secondButton,
      AppCompatImageView imageCalendar, AppCompatImageView imageKid, AppCompatTextView labelDescription,
      AppCompatTextView labelHeader, ScrollView scrollViewMain, ConstraintLayout textPart,
      ConstraintLayout viewFooter, LinearLayout viewHeaderSection
      ) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rootLayout = rootLayout;
    this.firstButton = firstButton;
    this.secondButton = secondButton;
  }

  public abstract void setViewModel(StepViewModel viewModel);

  public StepViewModel getViewModel() {
    return mViewModel;
  }
}

/*
 * Abstract data-binding base for the daily steps goal editor. It exposes the logo, scroll view,
 * goal input, label and error text, and holds a StepsGoalViewModel that StepsGoalBindingImpl
 * stores on setViewModel and reads when it fills the input and handles logo clicks.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.valsaro.kids.viewModel.StepsGoalViewModel;

public abstract class EditDailyStepsGoalBinding extends ViewDataBinding {
  public final ImageView logoImage;

  public final ScrollView scrollView;

  public final TextInputEditText goalInput;

  public final TextView goalLabel;

  public final TextView errorText;


  protected StepsGoalViewModel mViewModel;

  /**
   * Both guidelines and the TextInputLayout are accepted but not kept; errorText is the view
   * passed as invalidGoalCount.
   */
  protected EditDailyStepsGoalBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Guideline guidelineLeft, Guideline guidelineRight, ImageView imageviewLogo,
      ScrollView scrollView, TextInputEditText textinputGoal, TextInputLayout textinputGoalLayout,
      TextView textviewEditStepsGoal,
      TextView invalidGoalCount) {
    super(_bindingComponent, _root, _localFieldCount);
    this.logoImage = imageviewLogo;
    this.scrollView = scrollView;
    this.goalInput = textinputGoal;
    this.goalLabel = textviewEditStepsGoal;
    this.errorText = invalidGoalCount;
  }

  public abstract void setViewModel(StepsGoalViewModel viewModel);

  public StepsGoalViewModel getViewModel() {
    return mViewModel;
  }
}

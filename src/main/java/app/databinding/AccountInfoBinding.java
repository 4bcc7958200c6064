/*
 * Holds typed references to an account screen's log-out button, description text, divider and
 * three sections, and exposes a PhoneLocationSetupViewModel and a FragmentLifecycle listener to
 * the layout. The constructor passes the binding component, root view and local field count to
 * ViewDataBinding, then keeps only six of the views it receives. Subclasses implement both
 * setters, and the getters only read the protected fields.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

import com.valsaro.core.fragments.FragmentLifecycle;
import com.valsaro.core.viewModel.PhoneLocationSetupViewModel;
import com.valsaro.core.views.CustomButton;
import com.valsaro.core.views.CustomConstraintLayout;
import com.valsaro.core.views.CustomTextView;

public abstract class AccountInfoBinding extends ViewDataBinding {
  public final CustomButton buttonLogOut;

  public final CustomTextView descriptionText;

  public final View divider;

  public final CustomConstraintLayout firstSection;

  public final CustomConstraintLayout secondSection;

  public final CustomConstraintLayout thirdSection;

  protected PhoneLocationSetupViewModel viewModel;

  protected FragmentLifecycle fragment;

  /**
   * The images, labels, primary texts and the nestedScroll layout are accepted to match the layout
   * but are not stored, so code that needs them cannot reach them through this class.
   */
  protected AccountInfoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CustomButton actionButton, AppCompatImageView imageOne, AppCompatImageView imageThree,
      AppCompatImageView imageTwo, AppCompatTextView labelOne, AppCompatTextView labelThree,
      AppCompatTextView labelTwo, AppCompatTextView labelZero, AppCompatTextView primaryOne,
      AppCompatTextView primaryThree, CustomTextView descriptionText,
      AppCompatTextView primaryZero, View divider, CustomConstraintLayout firstSection,
      LinearLayout nestedScroll, CustomConstraintLayout secondSection,
      CustomConstraintLayout thirdSection) {
    super(_bindingComponent, _root, _localFieldCount);
    // The actionButton argument is exposed under the name buttonLogOut.
    this.buttonLogOut = actionButton;
    this.descriptionText = descriptionText;
    this.divider = divider;
    this.firstSection = firstSection;
    this.secondSection = secondSection;
    this.thirdSection = thirdSection;
  }

  public abstract void setViewModel(PhoneLocationSetupViewModel viewModel);

  public PhoneLocationSetupViewModel getViewModel() {
    return viewModel;
  }

  public abstract void setListener(FragmentLifecycle listener);

  /**
   * The listener lives in the field named fragment, and this getter returns null unless a subclass
   * has assigned it.
   */
  public FragmentLifecycle getListener() {
    return fragment;
  }
}

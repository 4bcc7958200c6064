/*
 * Binds a child-list tutorial layout to a KidsWatchDetail, an OnboardingViewModel and a
 * CompletionListener. The constructor keeps the avatar, two image buttons, a nested
 * TutorialChildItemBinding, one image, a divider, the container and three texts, and drops the
 * guidelines and the remaining arguments. The view model and the listener arrive through abstract
 * setters and are read back by plain getters.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;

import com.valsaro.core.views.CustomImage;
import com.valsaro.kids.fragments.CompletionListener;
import com.valsaro.kids.model.KidsWatchDetail;
import com.valsaro.kids.viewModel.OnboardingViewModel;

public abstract class ChildListTutorialBinding extends ViewDataBinding {
  public final CustomImage avatarImage;

  public final ImageButton firstButton;

  public final ImageButton secondButton;

  public final TutorialChildItemBinding controls;

  public final ImageView firstImage;

  public final View divider;

  public final LinearLayout container;

  public final TextView firstText;

  public final TextView secondText;

  public final TextView thirdText;

  /**
   * No method in this class reads or writes watchDetail, so only subclass code can fill it.
   */
  protected KidsWatchDetail watchDetail;

  protected OnboardingViewModel viewModel;

  protected CompletionListener fragment;

  protected ChildListTutorialBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CustomImage avatarImage, ImageButton firstButton, ImageButton secondButton,
      TutorialChildItemBinding controls, Guideline endGuideline, Guideline startGuideline,
      ImageView firstImage, ImageView secondImage, View divider, LinearLayout container,
      TextView firstText, TextView secondText, TextView thirdText, TextView tabList) {
    super(_bindingComponent, _root, _localFieldCount);
    this.avatarImage = avatarImage;
    this.firstButton = firstButton;
    this.secondButton = secondButton;
    // controls is a nested TutorialChildItemBinding.
    this.controls = controls;
    this.firstImage = secondImage;
    this.divider = divider;
    this.container = container;
    this.firstText = firstText;
    this.secondText = secondText;
    this.thirdText = tabList;
  }

  public abstract void setViewModel(OnboardingViewModel viewModel);

  public OnboardingViewModel getViewModel() {
    return viewModel;
  }

  /**
   * The CompletionListener passed here is held in the protected field named fragment.
   */
  public abstract void setFragment(CompletionListener fragment);

  /**
   * Returns null until a subclass's setFragment assigns the field.
   */
  public CompletionListener getFragment() {
    return fragment;
  }
}

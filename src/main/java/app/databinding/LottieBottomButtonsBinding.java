/*
 * Binds a manual pairing instruction screen, with an animation, title, subtitle, bottom buttons
 * and toolbar, to a NavigationCallback and a ManualPairingInstructionsViewModel. Only the buttons
 * and the toolbar are kept as fields.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.valsaro.core.views.BottomButtonsLayout;
import com.valsaro.core.views.CustomToolbar;
import com.valsaro.kids.fragments.NavigationCallback;
import com.valsaro.kids.viewModel.ManualPairingInstructionsViewModel;

public abstract class LottieBottomButtonsBinding extends ViewDataBinding {

  @NonNull
  public final BottomButtonsLayout bottomButtons;

  @NonNull
  public final CustomToolbar toolbar;

  protected NavigationCallback fragment;

  /**
   * The LottieAnimationView and both text views are passed but not stored, so they are not fields
   * of this binding.
   */
  protected LottieBottomButtonsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      BottomButtonsLayout bottomButtons, LottieAnimationView lottieAnimation,
      TextView title, TextView subtitle, CustomToolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bottomButtons = bottomButtons;
    this.toolbar = toolbar;
  }

  /**
   * The variable is called navigationCallback here but lives in the field named fragment, which
   * getNavigationCallback returns.
   */
  public abstract void setNavigationCallback(@Nullable NavigationCallback navigationCallback);

  public NavigationCallback getNavigationCallback() {
    return fragment;
  }

  /**
   * getViewModel reads this field; nothing in this class assigns it.
   */
  protected ManualPairingInstructionsViewModel mViewModel;

  public abstract void setViewModel(@Nullable ManualPairingInstructionsViewModel viewModel);

  public ManualPairingInstructionsViewModel getViewModel() {
    return mViewModel;
  }
}

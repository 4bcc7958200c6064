/*
 * Binds a PIN entry screen to a PairWatchViewModel and a HighlightsDaysListener. It keeps the
 * bottom buttons, the PinView, a nested ImageCardBinding, a Lottie animation view and a toolbar.
 * Both variables are set by subclass setters and read back by plain getters.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.valsaro.core.views.BottomButtonsLayout;
import com.valsaro.core.views.CustomToolbar;
import com.valsaro.kids.fragments.HighlightsDaysListener;
import com.valsaro.kids.viewModel.PairWatchViewModel;
import com.valsaro.kids.views.PinView;

public abstract class PinEntryBinding extends ViewDataBinding {
  public final BottomButtonsLayout bottomButtons;

  public final PinView pinView;

  /**
   * navBar is a nested ImageCardBinding, the same type SettingsFormBinding keeps as
   * requiredTextField.
   */
  public final ImageCardBinding navBar;

  public final LottieAnimationView animationView;

  public final CustomToolbar toolbar;

  protected PairWatchViewModel viewModel;

  protected HighlightsDaysListener fragment;

  /**
   * The titleText and appBarText arguments are accepted for the layout but not stored, so they
   * have no field here.
   */
  protected PinEntryBinding(Object _bindingComponent, View _root, int _localFieldCount,
      BottomButtonsLayout bottomButtons, PinView pinView, ImageCardBinding navBar,
      LottieAnimationView animationView, TextView titleText, TextView appBarText,
      CustomToolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bottomButtons = bottomButtons;
    this.pinView = pinView;
    this.navBar = navBar;
    this.animationView = animationView;
    this.toolbar = toolbar;
  }

  public abstract void setViewModel(PairWatchViewModel viewModel);

  public PairWatchViewModel getViewModel() {
    return viewModel;
  }

  public abstract void setListener(HighlightsDaysListener listener);

  /**
   * Returns the listener held in the field named fragment, which is null until a subclass assigns
   * it.
   */
  public HighlightsDaysListener getListener() {
    return fragment;
  }
}

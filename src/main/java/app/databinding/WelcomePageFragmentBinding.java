/*
 * Abstract data binding for a welcome page with a bottom button row and a title text. It carries a
 * bindable ContinueListener set through setFragment and a ResultViewModel set through
 * setViewModel. Both are stored by the concrete subclass in protected fields, which the getters
 * return unchanged.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.valsaro.core.fragments.ContinueListener;
import com.valsaro.core.views.BottomButtonsLayout;
import com.valsaro.core.viewModel.ResultViewModel;

/**
 * Binding for a layout with a bottom button row and a title, bound to a ContinueListener and a
 * ResultViewModel.
 */
public abstract class WelcomePageFragmentBinding extends ViewDataBinding {
  @NonNull
  public final BottomButtonsLayout bottomButtons;

  /**
   * Refers to the view passed in as titleText. The icon and subtitle views passed to the
   * constructor are not kept as fields.
   */
  @NonNull
  public final TextView textWelcomeUser;

  @Bindable
  protected ContinueListener fragment;

  protected WelcomePageFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      BottomButtonsLayout bottomButtons, ImageView iconImage, TextView subtitleText,
      TextView titleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bottomButtons = bottomButtons;
    this.textWelcomeUser = titleText;
  }

  public abstract void setFragment(@Nullable ContinueListener fragment);

  public ContinueListener getFragment() {
    return fragment;
  }

  protected ResultViewModel mViewModel;

  public abstract void setViewModel(@Nullable ResultViewModel viewModel);

  public ResultViewModel getViewModel() {
    return mViewModel;
  }
}

/*
 * Abstract data-binding base for an ICCID entry screen that keeps the bottom buttons, the
 * ICCIDView, its container layout and the toolbar. It holds two bound values, StateCallbacks and a
 * PairingViewModel, in protected fields that a subclass fills through setStateCallbacks and
 * setViewModel and the getters return.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.valsaro.core.views.BottomButtonsLayout;
import com.valsaro.core.views.CustomToolbar;
import com.valsaro.kids.fragments.StateCallbacks;
import com.valsaro.kids.viewModel.PairingViewModel;
import com.valsaro.kids.views.ICCIDView;

public abstract class IccidBinding extends ViewDataBinding {
  public final BottomButtonsLayout bottomButtons;

  public final ICCIDView iccidView;

  public final ConstraintLayout layoutRequiredTextFieldParent;

  public final CustomToolbar toolbar;

  protected StateCallbacks fragment;

  /**
   * The header and footer images and the three text views are dropped;
   * layoutRequiredTextFieldParent is the view passed as iccidContainerFl.
   */
  protected IccidBinding(Object _bindingComponent, View _root, int _localFieldCount,
      BottomButtonsLayout bottomButtons, ICCIDView iccidView, ImageView headerImage, ConstraintLayout iccidContainerFl,
      ImageView footerImage, TextView headerText, TextView messageText,
      TextView nextButtonHint, CustomToolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bottomButtons = bottomButtons;
    this.iccidView = iccidView;
    this.layoutRequiredTextFieldParent = iccidContainerFl;
    this.toolbar = toolbar;
  }

  public abstract void setStateCallbacks(StateCallbacks stateCallbacks);

  public StateCallbacks getStateCallbacks() {
    return fragment;
  }

  protected PairingViewModel mViewModel;

  public abstract void setViewModel(PairingViewModel viewModel);

  public PairingViewModel getViewModel() {
    return mViewModel;
  }
}

/*
 * Abstract data-binding base for a pairing-error details screen: it exposes the bottom buttons, an
 * icon, a separator and five text views, and holds two bound values, a PairingErrorViewModel and a
 * PairingErrorFragment, that a subclass stores through setViewModel and setListener. The getters
 * read the same protected fields, so each returns null until its setter has run.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;

import com.valsaro.core.views.BottomButtonsLayout;
import com.valsaro.kids.fragments.PairingErrorFragment;
import com.valsaro.kids.viewModel.PairingErrorViewModel;

public abstract class DetailsBinding extends ViewDataBinding {
  public final BottomButtonsLayout bottomButtons;

  public final ImageView iconImage;

  public final View separator;

  public final TextView titleText;

  public final TextView subtitleText;

  public final TextView summaryText;

  public final TextView valueText;

  public final TextView footerText;

  protected PairingErrorViewModel viewModel;

  protected PairingErrorFragment fragment;

  /**
   * The two guidelines are dropped; the other views map in order, with valueText taken from
   * ringsMacAdress and footerText from textviewTipsSubheader.
   */
  protected DetailsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      BottomButtonsLayout bottomButtons, Guideline guidelineStart, Guideline guidelineEnd,
      ImageView imageviewSuccess, View viewRingsDividerTop,
      TextView textviewHeader, TextView textviewRingsName, TextView textviewRingsErrorDescription,
      TextView ringsMacAdress, TextView textviewTipsSubheader) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bottomButtons = bottomButtons;
    this.iconImage = imageviewSuccess;
    this.separator = viewRingsDividerTop;
    this.titleText = textviewHeader;
    this.subtitleText = textviewRingsName;
    this.summaryText = textviewRingsErrorDescription;
    this.valueText = ringsMacAdress;
    this.footerText = textviewTipsSubheader;
  }

  public abstract void setViewModel(PairingErrorViewModel viewModel);

  public PairingErrorViewModel getViewModel() {
    return viewModel;
  }

  public abstract void setListener(PairingErrorFragment listener);

  public PairingErrorFragment getListener() {
    return fragment;
  }
}

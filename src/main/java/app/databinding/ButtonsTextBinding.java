/*
 * Abstract data-binding base for a places screen that exposes two buttons and a title text and
 * holds a PlacesViewModel that a subclass sets through setViewModel and getViewModel returns.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

import com.valsaro.core.viewModel.PlacesViewModel;
import com.valsaro.core.views.CustomButton;

public abstract class ButtonsTextBinding extends ViewDataBinding {
  public final CustomButton primaryButton;

  public final CustomButton secondaryButton;

  public final AppCompatTextView titleText;

  protected PlacesViewModel viewModel;

  /**
   * Of the nine views passed in only three are kept: primaryButton is the cancelBtn parameter,
   * secondaryButton is saveBtn, and titleText is txtPlaceName.
   */
  protected ButtonsTextBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CustomButton cancelBtn, CustomButton saveBtn, ImageView imageSearch, AppCompatImageView imageMoreOptions, AppCompatTextView autoCompleteTextView, AppCompatTextView txtPlaceName,
      AppCompatTextView txtPlaceNamePlaceholder, AppCompatTextView txtPlaceSearch, RelativeLayout outerLayoutMain) {
    super(_bindingComponent, _root, _localFieldCount);
    this.primaryButton = cancelBtn;
    this.secondaryButton = saveBtn;
    this.titleText = txtPlaceName;
  }

  public abstract void setViewModel(PlacesViewModel viewModel);

  public PlacesViewModel getViewModel() {
    return viewModel;
  }
}

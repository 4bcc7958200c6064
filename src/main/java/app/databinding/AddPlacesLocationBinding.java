/*
 * Holds typed references to the views of the add-place location screen, with a radius view model
 * and a flow-callbacks object as its two bound variables. A concrete subclass builds it by passing
 * every layout view to the constructor, which keeps fifteen of them as public final fields. The
 * subclass must also implement both abstract setters. The getters only read the protected fields,
 * so they return null until a subclass assigns them.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.valsaro.core.fragments.FlowCallbacks;
import com.valsaro.core.viewModel.AddPlacesLocationRadiusViewModel;
import com.valsaro.core.views.BottomButtonsLayout;
import com.valsaro.core.views.CustomButton;
import com.valsaro.core.views.CustomConstraintLayout;
import com.valsaro.core.views.CustomFabButton;
import com.valsaro.core.views.CustomMapOverlay;
import com.valsaro.core.views.CustomToolbar;

public abstract class AddPlacesLocationBinding extends ViewDataBinding {

  @NonNull
  public final CustomToolbar headerBar;

  @NonNull
  public final BottomButtonsLayout bottomButtons;

  @NonNull
  public final CustomButton nextButton;

  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final CustomConstraintLayout mapContainer;

  @NonNull
  public final CustomMapOverlay mapOverlay;

  @NonNull
  public final CustomFabButton addButton;

  @NonNull
  public final CustomFabButton cancelButton;

  @NonNull
  public final CustomFabButton confirmButton;

  @NonNull
  public final ImageButton backButton;

  @NonNull
  public final TextView textView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView zoneError;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final TextInputEditText addressInput;

  /**
   * Protected so the subclass that implements setViewModel can write it; nothing in this class
   * assigns it.
   */
  protected AddPlacesLocationRadiusViewModel viewModel;

  /**
   * Backs getFragment and is written only by subclass code, so it stays null until setFragment has
   * run there.
   */
  protected FlowCallbacks fragment;

  /**
   * Arguments are matched by position, not name: toolbar becomes headerBar and imageButton becomes
   * backButton. The two Guidelines, constraintLayout and constraintLayout2, addressLayout and
   * textView2 through textView4 are accepted but not stored, yet a caller must still pass them in
   * their slots. Swapping same-typed arguments, such as the three CustomFabButtons, would compile
   * and quietly bind the wrong views.
   */
  protected AddPlacesLocationBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CustomToolbar toolbar, BottomButtonsLayout bottomButtons, CustomButton nextButton,
      ConstraintLayout constraintLayout, ConstraintLayout constraintLayout2,
      ConstraintLayout rootLayout, CustomConstraintLayout mapContainer, CustomMapOverlay mapOverlay,
      CustomFabButton addButton, CustomFabButton cancelButton, CustomFabButton confirmButton,
      Guideline guideline, Guideline subtitleEndGuide, ImageButton imageButton, TextView textView,
      TextView textView2, TextView textView3, RecyclerView recyclerView, TextView zoneError,
      LinearLayout linearLayout, TextInputLayout addressLayout, TextView textView4,
      TextInputEditText addressInput) {
    super(_bindingComponent, _root, _localFieldCount);
    this.headerBar = toolbar;
    this.bottomButtons = bottomButtons;
    this.nextButton = nextButton;
    this.rootLayout = rootLayout;
    this.mapContainer = mapContainer;
    this.mapOverlay = mapOverlay;
    this.addButton = addButton;
    this.cancelButton = cancelButton;
    this.confirmButton = confirmButton;
    this.backButton = imageButton;
    this.textView = textView;
    this.recyclerView = recyclerView;
    this.zoneError = zoneError;
    this.linearLayout = linearLayout;
    this.addressInput = addressInput;
  }

  /**
   * Abstract so each concrete binding decides how a new view model is stored and applied; the
   * annotation allows null.
   */
  public abstract void setViewModel(@Nullable AddPlacesLocationRadiusViewModel viewModel);

  public AddPlacesLocationRadiusViewModel getViewModel() {
    return viewModel;
  }

  public abstract void setFragment(@Nullable FlowCallbacks fragment);

  public FlowCallbacks getFragment() {
    return fragment;
  }
}

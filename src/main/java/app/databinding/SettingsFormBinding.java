/*
 * Binds a settings form to a TaskViewModel and a HighlightsPageView handler, both set through
 * abstract setters and read by plain getters. The constructor takes twenty-five views and keeps
 * twelve: two buttons, a switch, an input field, a nested ImageCardBinding, the container, a
 * divider, two of the six radio buttons, the radio group, the title and the toolbar. The tab list,
 * toolbar and navigation texts, the nav divider, scroll view, overlay, input layout and navigation
 * frame are dropped after construction.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.valsaro.core.views.CustomButton;
import com.valsaro.core.views.CustomSwitchMaterial;
import com.valsaro.core.views.CustomTextView;
import com.valsaro.core.views.CustomToolbar;
import com.valsaro.kids.fragments.HighlightsPageView;
import com.valsaro.kids.viewModel.TaskViewModel;

public abstract class SettingsFormBinding extends ViewDataBinding {
  public final CustomButton primaryButton;

  public final CustomButton secondaryButton;

  public final CustomSwitchMaterial toggleSwitch;

  public final TextInputEditText inputField;

  /**
   * A nested binding, so its own views are reached through this field rather than directly from
   * this class.
   */
  public final ImageCardBinding requiredTextField;

  public final LinearLayout container;

  public final View divider;

  public final RadioButton firstRadioButton;

  public final RadioButton secondRadioButton;

  /**
   * Holds the radioGroup argument under a longer name. Four of the six radio buttons passed to the
   * constructor have no field, so this group is the only stored handle near them.
   */
  public final RadioGroup radioGroupRewardMessages;

  public final CustomTextView titleText;

  public final CustomToolbar toolbar;

  protected TaskViewModel viewModel;

  protected HighlightsPageView fragment;

  protected SettingsFormBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CustomButton primaryButton, CustomButton secondaryButton,
      CustomSwitchMaterial toggleSwitch, TextInputEditText inputField,
      ImageCardBinding requiredTextField, LinearLayout container, View divider,
      RadioButton firstRadioButton, RadioButton secondRadioButton, RadioButton thirdRadioButton,
      RadioButton fourthRadioButton, RadioButton fifthRadioButton, RadioButton sixthRadioButton,
      RadioGroup radioGroup, TextView tabList, View dividerNav, NestedScrollView nestedScroll,
      View overlayBlur, TextInputLayout inputLayout, TextView titleTextToolbar,
      CustomTextView titleText, TextView subtitleTextToolbar, TextView titleTextNav,
      FrameLayout navigation, CustomToolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.primaryButton = primaryButton;
    this.secondaryButton = secondaryButton;
    this.toggleSwitch = toggleSwitch;
    this.inputField = inputField;
    this.requiredTextField = requiredTextField;
    this.container = container;
    this.divider = divider;
    this.firstRadioButton = fourthRadioButton;
    this.secondRadioButton = fifthRadioButton;
    this.radioGroupRewardMessages = radioGroup;
    this.titleText = titleText;
    this.toolbar = toolbar;
  }

  public abstract void setViewModel(TaskViewModel viewModel);

  public TaskViewModel getViewModel() {
    return viewModel;
  }

  public abstract void setHandler(HighlightsPageView handler);

  /**
   * The handler lives in the field named fragment and is null until a subclass assigns it.
   */
  public HighlightsPageView getHandler() {
    return fragment;
  }
}

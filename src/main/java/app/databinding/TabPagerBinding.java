/*
 * Abstract data binding for a paged screen with a title, left and right image buttons, a bottom
 * button row, a tab strip and a ViewPager2. Two bindable variables, a ContactActionListener and a
 * QuickTourViewModel, are set through the abstract setters and read through getters that return
 * the protected fields. Callers reach the tab strip and pager through the public fields to link
 * tabs to pages.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.valsaro.core.fragments.ContactActionListener;
import com.valsaro.core.views.BottomButtonsLayout;
import com.valsaro.core.views.CustomImageButton;
import com.valsaro.core.views.CustomTextView;
import com.valsaro.core.viewModel.QuickTourViewModel;

public abstract class TabPagerBinding extends ViewDataBinding {
  @NonNull
  public final CustomTextView titleText;

  @NonNull
  public final CustomImageButton leftButton;

  @NonNull
  public final CustomImageButton rightButton;

  @NonNull
  public final BottomButtonsLayout bottomButtons;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final ViewPager2 viewPager;

  @Bindable
  protected ContactActionListener fragment;

  @Bindable
  protected QuickTourViewModel viewModel;

  protected TabPagerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CustomTextView titleText, CustomImageButton leftButton, CustomImageButton rightButton,
      BottomButtonsLayout bottomButtons, Guideline guidelineBottom, TabLayout tabLayout,
      ViewPager2 viewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titleText = titleText;
    this.leftButton = leftButton;
    this.rightButton = rightButton;
    this.bottomButtons = bottomButtons;
    this.tabLayout = tabLayout;
    this.viewPager = viewPager;
  }

  /**
   * Implemented by the concrete binding; null is accepted and clears the listener that the layout
   * expressions see.
   */
  public abstract void setListener(@Nullable ContactActionListener listener);

  public ContactActionListener getListener() {
    return fragment;
  }

  public abstract void setViewModel(@Nullable QuickTourViewModel viewModel);

  public QuickTourViewModel getViewModel() {
    return viewModel;
  }
}

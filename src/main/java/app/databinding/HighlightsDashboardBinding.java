/*
 * Carries a tab layout and view pager screen whose views are not kept as fields. Code reaches only
 * the two bound variables, a ThingHighlightViewModel and a Marker fragment, through getters backed
 * by protected fields.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.valsaro.kids.fragments.Marker;
import com.valsaro.kids.viewModel.ThingHighlightViewModel;

public abstract class HighlightsDashboardBinding extends ViewDataBinding {

  /**
   * Backs getFragment; this class never writes it, so it stays null until a subclass's setFragment
   * does.
   */
  protected Marker fragment;

  /**
   * Every view argument is discarded, so the tabs, pager and guidelines are not fields of this
   * binding and must be found from the root view.
   */
  protected HighlightsDashboardBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Guideline guideLeft, Guideline guideRight, Guideline guideTop, TabLayout tabLayout,
      ViewPager2 viewPager) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  /**
   * Not assigned in this class; getViewModel returns null until a subclass sets it.
   */
  protected ThingHighlightViewModel mViewModel;

  public abstract void setViewModel(@Nullable ThingHighlightViewModel viewModel);

  public ThingHighlightViewModel getViewModel() {
    return mViewModel;
  }

  public abstract void setFragment(@Nullable Marker fragment);

  public Marker getFragment() {
    return fragment;
  }
}

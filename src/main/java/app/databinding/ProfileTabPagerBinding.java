/*
 * Abstract data binding for a profile header above a tab strip and a ViewPager2 of graphs. It
 * exposes the profile image, icon, banner, badge, progress bar and three text views as public
 * fields. Two bindable variables, an ItemCallbacks fragment and an ActivityViewModel, are stored
 * by the concrete subclass's setters and returned unchanged by the getters. The tab layout and
 * pager are exposed separately, so callers can connect them, for example with a TabLayoutMediator.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.valsaro.core.views.CustomImage;
import com.valsaro.kids.fragments.ItemCallbacks;
import com.valsaro.kids.viewModel.ActivityViewModel;
import com.valsaro.kids.views.StepsTabHeaderViewParent;

import de.hdodenhof.circleimageview.CircleImageView;

public abstract class ProfileTabPagerBinding extends ViewDataBinding {
  @NonNull
  public final CircleImageView profileImage;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final CustomImage banner;

  @NonNull
  public final ImageView badgeImage;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * The tab strip for the graphs, stored from the tabLayout constructor argument.
   */
  @NonNull
  public final TabLayout tabLayoutGraphs;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView captionText;

  /**
   * The graph pager, stored from the viewPager constructor argument; it pairs with tabLayoutGraphs
   * when tabs follow pages.
   */
  @NonNull
  public final ViewPager2 viewPagerGraphs;

  @Bindable
  protected ItemCallbacks fragment;

  @Bindable
  protected ActivityViewModel viewModel;

  protected ProfileTabPagerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CircleImageView profileImage, ConstraintLayout rootLayout, StepsTabHeaderViewParent headerView,
      Guideline guidelineLeft, Guideline guidelineRight, ImageView iconImage,
      CustomImage banner, ImageView badgeImage, ProgressBar progressBar, TabLayout tabLayout,
      TextView titleText, TextView subtitleText, TextView captionText, ViewPager2 viewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.profileImage = profileImage;
    this.iconImage = iconImage;
    this.banner = banner;
    this.badgeImage = badgeImage;
    this.progressBar = progressBar;
    // The constructor maps the generic tabLayout and viewPager arguments onto the graph-specific
    // field names.
    this.tabLayoutGraphs = tabLayout;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.captionText = captionText;
    this.viewPagerGraphs = viewPager;
  }

  public abstract void setFragment(@Nullable ItemCallbacks fragment);

  public ItemCallbacks getFragment() {
    return fragment;
  }

  public abstract void setViewModel(@Nullable ActivityViewModel viewModel);

  public ActivityViewModel getViewModel() {
    return viewModel;
  }
}

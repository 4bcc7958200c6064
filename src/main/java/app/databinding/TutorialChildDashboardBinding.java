/*
 * Abstract data-binding base for a tutorial overlay of the child dashboard. The constructor keeps
 * five of its many view arguments, including a nested WatchAvatarBinding for the header. Two bound
 * values, a WatchDetailViewModel and a TutorialCloseListener, sit in protected fields that a
 * subclass fills through setViewModel and setListener and the getters return.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;

import com.valsaro.core.views.CustomImage;
import com.valsaro.kids.fragments.TutorialCloseListener;
import com.valsaro.kids.model.KidsWatchDetail;
import com.valsaro.kids.viewModel.WatchDetailViewModel;

public abstract class TutorialChildDashboardBinding extends ViewDataBinding {
  public final CustomImage heroImage;

  public final View layoutActionButtons;

  public final View layoutBottomSheetTabs;

  /**
   * Binding of the included header layout, passed in already built rather than as a plain view, so
   * the header's own views are reached through it.
   */
  public final WatchAvatarBinding headerBinding;

  public final TextView profileText;

  protected KidsWatchDetail watchDetail;

  protected TutorialCloseListener closeListener;

  /**
   * The kept fields map as follows: heroImage is imgHero, layoutActionButtons is viewPanelBase,
   * layoutBottomSheetTabs is viewWatchRightDivider, headerBinding is toolbarLayout and profileText
   * is txtWatchDetailToolbarTitle; every other argument is dropped.
   */
  protected TutorialChildDashboardBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CustomImage imgHero, ImageButton closeButton,
      ImageButton backButton, Guideline guidelineTopPadding, Guideline guidelineBottomPadding,
      Guideline guidelineLeftPadding, Guideline guidelineRightPadding, ImageView imageWatchFindEnvironment,
      ImageView imageWatchAlwaysSafe, ImageView imageWatchKeepMovingIcon, ImageView imageViewRightPanelImage,
      View viewPanelBase, View viewWatchRightDivider,
      LinearLayout llWatchLeftSection, LinearLayout llWatchRightSection, WatchAvatarBinding toolbarLayout,
      TextView txtWatchDetailToolbarTitle,
      TextView txtLeftSectionHeader,
      TextView txtLeftSectionDesc1, TextView txtLeftSectionDesc2,
      TextView txtRightSectionText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.heroImage = imgHero;
    this.layoutActionButtons = viewPanelBase;
    this.layoutBottomSheetTabs = viewWatchRightDivider;
    this.headerBinding = toolbarLayout;
    this.profileText = txtWatchDetailToolbarTitle;
  }

  protected WatchDetailViewModel mViewModel;

  public abstract void setViewModel(WatchDetailViewModel viewModel);

  public WatchDetailViewModel getViewModel() {
    return mViewModel;
  }

  public abstract void setListener(TutorialCloseListener listener);

  public TutorialCloseListener getListener() {
    return closeListener;
  }
}

/*
 * Abstract data-binding base for a year-in-review card that exposes an action button and a text
 * view and holds a HighlightsListener and a HighlightsListViewModel for a subclass to set;
 * YearInReviewBindingImpl routes clicks on both exposed views to the listener.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;

import com.valsaro.core.views.CustomButton;
import com.valsaro.core.views.CustomTextView;
import com.valsaro.kids.fragments.HighlightsListener;
import com.valsaro.kids.viewModel.HighlightsListViewModel;

public abstract class YearInReviewBinding extends ViewDataBinding {
  public final CustomButton actionButton;

  public final CustomTextView yearInReviewText;

  /**
   * Read at click time by YearInReviewBindingImpl, so replacing it changes where later clicks go
   * without needing a rebind.
   */
  protected HighlightsListener mFragment;

  /**
   * Four guidelines, the logo and three text views are accepted but not kept; actionButton is
   * btnAction and yearInReviewText is txtYearInReview.
   */
  protected YearInReviewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Guideline guidelineBottomIndicator, Guideline guidelineLeftIndicator,
      Guideline guidelineMiddleIndicator, Guideline guidelineRightIndicator,
      ImageView imagviewLogo, CustomButton btnAction,
      CustomTextView txtYearInReview,
      TextView txtAvailableUntil, TextView txtYear,
      TextView txtYearInReviewHeader) {
    super(_bindingComponent, _root, _localFieldCount);
    this.actionButton = btnAction;
    this.yearInReviewText = txtYearInReview;
  }

  protected HighlightsListViewModel mViewModel;

  public abstract void setViewModel(HighlightsListViewModel viewModel);

  public HighlightsListViewModel getViewModel() {
    return mViewModel;
  }

  public abstract void setFragment(HighlightsListener fragment);

  public HighlightsListener getFragment() {
    return mFragment;
  }
}

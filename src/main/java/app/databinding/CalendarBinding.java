/*
 * Exposes a calendar screen's month view, content area, list and progress views to code, with an
 * ActivityViewModel as the bound variable. The constructor keeps six of its eleven view arguments.
 * The abstract setViewModel leaves it to a subclass to fill the protected field that getViewModel
 * returns.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import com.valsaro.kids.viewModel.ActivityViewModel;

public abstract class CalendarBinding extends ViewDataBinding {

  @NonNull
  public final MaterialCalendarView mcv;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final View loadingSpinner;

  @NonNull
  public final ProgressBar progressBarDailyStepCountModel;

  @NonNull
  public final RecyclerView recyclerView;

  protected ActivityViewModel viewModel;

  /**
   * Mapping is by position: calendarView goes to mcv, constraintLayout3 to contentLayout and
   * progressBar to progressBarDailyStepCountModel. The text views, both guidelines and the other
   * arguments not listed are dropped.
   */
  protected CalendarBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MaterialCalendarView calendarView, ConstraintLayout constraintLayout3, TextView leftTextView,
      Guideline guidelineCenter, Guideline guidelineLeft, LinearLayout linearLayout,
      View leftDivider, ProgressBar progressBar, RecyclerView recyclerView, TextView rightSubTextView,
      TextView rightTextView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.mcv = calendarView;
    this.contentLayout = constraintLayout3;
    this.linearLayout = linearLayout;
    // loadingSpinner is typed as a plain View because it takes the leftDivider argument, so only
    // View methods such as setVisibility apply without a cast.
    this.loadingSpinner = leftDivider;
    this.progressBarDailyStepCountModel = progressBar;
    this.recyclerView = recyclerView;
  }

  public abstract void setViewModel(@Nullable ActivityViewModel viewModel);

  public ActivityViewModel getViewModel() {
    return viewModel;
  }
}

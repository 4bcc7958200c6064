/*
 * Abstract binding for an animation screen: it exposes its bottom buttons layout and animation
 * view, and declares a WatchScanViewModel variable whose setter subclasses implement.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.valsaro.core.views.BottomButtonsLayout;
import com.valsaro.kids.viewModel.WatchScanViewModel;

public abstract class AnimationBinding extends ViewDataBinding {
  @NonNull
  public final BottomButtonsLayout buttonsLayout;

  @NonNull
  public final LottieAnimationView animationView;

  protected WatchScanViewModel mViewModel;

  protected AnimationBinding(Object _bindingComponent, View _root, int _localFieldCount,
      BottomButtonsLayout buttonsLayout, Guideline guideline_left, Guideline guideline_right,
      LottieAnimationView animationView, RecyclerView recyclerView, TextView textView_animation,
      TextView textView_subTitle) {
    // Only buttonsLayout and animationView are stored in fields; the other view arguments are not
    // kept.
    super(_bindingComponent, _root, _localFieldCount);
    this.buttonsLayout = buttonsLayout;
    this.animationView = animationView;
  }

  public abstract void setViewModel(@Nullable WatchScanViewModel viewModel);

  /**
   * Returns mViewModel as it stands, which is null until a subclass stores a value.
   */
  public WatchScanViewModel getViewModel() {
    return mViewModel;
  }
}

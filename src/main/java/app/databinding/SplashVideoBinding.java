/*
 * Abstract binding for a scan screen with a SurfaceView, an image, an animation view, two texts, a
 * toolbar and bottom buttons. It declares a BarcodeScanViewModel and a NavigationListener variable
 * whose setters subclasses implement. The getters return the protected fields, which are null
 * until stored.
 */
package app.databinding;

import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.valsaro.core.views.BottomButtonsLayout;
import com.valsaro.core.views.CustomToolbar;
import com.valsaro.kids.fragments.NavigationListener;
import com.valsaro.kids.viewModel.BarcodeScanViewModel;

public abstract class SplashVideoBinding extends ViewDataBinding {
  @NonNull
  public final BottomButtonsLayout buttonsLayout;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final LottieAnimationView animationView;

  @NonNull
  public final SurfaceView surfaceView;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final CustomToolbar toolbar;

  protected BarcodeScanViewModel mViewModel;

  /**
   * This NavigationListener comes from a different package than the one ListBottomButtonsBinding
   * uses, so the two are separate types.
   */
  protected NavigationListener mFragment;

  /**
   * Every view argument except frameLayout is stored in the field of the same name.
   */
  protected SplashVideoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      BottomButtonsLayout buttonsLayout, FrameLayout frameLayout, ImageView imageView,
      LottieAnimationView animationView, SurfaceView surfaceView, TextView titleText,
      TextView subtitleText, CustomToolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.buttonsLayout = buttonsLayout;
    this.imageView = imageView;
    this.animationView = animationView;
    this.surfaceView = surfaceView;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.toolbar = toolbar;
  }

  public abstract void setViewModel(@Nullable BarcodeScanViewModel viewModel);

  public BarcodeScanViewModel getViewModel() {
    return mViewModel;
  }

  public abstract void setFragment(@Nullable NavigationListener fragment);

  public NavigationListener getFragment() {
    return mFragment;
  }
}

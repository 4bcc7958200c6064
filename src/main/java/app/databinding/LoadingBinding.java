/*
 * Holds a loading overlay's close button, Lottie animation view, title and message texts, and
 * declares no binding variables, setters or getters beyond these fields.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.valsaro.core.views.CustomImageButton;

public abstract class LoadingBinding extends ViewDataBinding {
  public final CustomImageButton closeButton;

  public final LottieAnimationView animationView;

  public final TextView titleText;

  public final TextView messageText;

  protected LoadingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CustomImageButton closeButton, ConstraintLayout container, LottieAnimationView progressBar,
      TextView titleText, TextView messageText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.closeButton = closeButton;
    // The progressBar argument is a LottieAnimationView exposed as animationView, and the
    // container layout is not kept.
    this.animationView = progressBar;
    this.titleText = titleText;
    this.messageText = messageText;
  }
}

/*
 * Abstract data binding for a dialog-style layout with a close button, a Lottie animation view and
 * three text views. It carries two variables, a bindable DialogCloseListener set through
 * setListener and a HighlightsMessagesViewModel set through setViewModel. Both are stored by the
 * concrete subclass in protected fields, which the matching getters return.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.valsaro.kids.fragments.DialogCloseListener;
import com.valsaro.kids.viewModel.HighlightsMessagesViewModel;

public abstract class LottieTextBinding extends ViewDataBinding {
  @NonNull
  public final ImageButton close;

  @NonNull
  public final LottieAnimationView animationView;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView textviewMessageSend;

  @NonNull
  public final TextView textviewMessageReceived;

  @Bindable
  protected DialogCloseListener mFragment;

  protected LottieTextBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageButton closeButton, Guideline guidelineLeft, Guideline guidelineRight,
      Guideline guidelineTop, Guideline guidelineBottom, LottieAnimationView animationView,
      TextView titleText, TextView subtitleText, TextView captionText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.close = closeButton;
    this.animationView = animationView;
    this.titleText = titleText;
    // The sent-message text is the view passed as subtitleText and the received-message text is
    // the one passed as captionText, so the field names, not the parameter names, tell which
    // message each shows.
    this.textviewMessageSend = subtitleText;
    this.textviewMessageReceived = captionText;
  }

  public abstract void setListener(@Nullable DialogCloseListener listener);

  public DialogCloseListener getListener() {
    return mFragment;
  }

  protected HighlightsMessagesViewModel mViewModel;

  public abstract void setViewModel(@Nullable HighlightsMessagesViewModel viewModel);

  public HighlightsMessagesViewModel getViewModel() {
    return mViewModel;
  }
}

/*
 * Binds a header with a close button and a title text to a CloseClickListener and a
 * HighlightsCallMinutesViewModel. Both are supplied through abstract setters and read back from
 * protected fields.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;

import com.valsaro.kids.fragments.CloseClickListener;
import com.valsaro.kids.viewModel.HighlightsCallMinutesViewModel;

public abstract class HeaderBinding extends ViewDataBinding {
  public final ImageButton close;

  public final TextView titleText;

  protected CloseClickListener fragment;

  protected HeaderBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageButton backButton, Guideline endGuideline, Guideline guideline, Guideline startGuideline,
      Guideline startGuideline2, Guideline startGuideline3, ImageView titleImage,
      TextView titleText) {
    super(_bindingComponent, _root, _localFieldCount);
    // The backButton argument is exposed as close, while the guidelines and the title image are
    // not kept.
    this.close = backButton;
    this.titleText = titleText;
  }

  /**
   * Backing field for getViewModel. It is declared after the constructor but behaves like any
   * other field and is null until a subclass assigns it.
   */
  protected HighlightsCallMinutesViewModel mViewModel;

  /**
   * Takes a HighlightsCallMinutesViewModel even though this class declares no field for it.
   */
  public abstract void setViewModel(HighlightsCallMinutesViewModel viewModel);

  public HighlightsCallMinutesViewModel getViewModel() {
    return mViewModel;
  }

  public abstract void setListener(CloseClickListener listener);

  /**
   * Reads the field named fragment, which holds the close listener.
   */
  public CloseClickListener getListener() {
    return fragment;
  }
}

/*
 * Abstract data binding for an icon-and-text layout that keeps no views as fields. Its only state
 * is a ThingTripsViewModel, which the concrete subclass stores through setViewModel and
 * getViewModel returns.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

import com.valsaro.core.viewModel.ThingTripsViewModel;

public abstract class ImageTextBinding extends ViewDataBinding {
  protected ImageTextBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView iconImage, AppCompatTextView titleText,
      AppCompatTextView subtitleText) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  protected ThingTripsViewModel mViewModel;

  public abstract void setViewModel(@Nullable ThingTripsViewModel viewModel);

  public ThingTripsViewModel getViewModel() {
    return mViewModel;
  }
}

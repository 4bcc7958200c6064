/*
 * Abstract data binding for a location history screen made of an image, a divider and a
 * RecyclerView for the history entries. A bindable LocationHistoryViewModel is set by the concrete
 * subclass and read back through getViewModel.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.valsaro.kids.viewModel.LocationHistoryViewModel;

public abstract class LocationHistoryBinding extends ViewDataBinding {
  @NonNull
  public final ImageView imageView;

  @NonNull
  public final View divider;

  @NonNull
  public final RecyclerView recyclerViewLocationHistory;

  @Bindable
  protected LocationHistoryViewModel mViewModel;

  protected LocationHistoryBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView imageView, View divider, RecyclerView recyclerView, TextView titleText,
      TextView subtitleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imageView = imageView;
    this.divider = divider;
    // The list field refers to the view passed in as recyclerView, under a longer name.
    this.recyclerViewLocationHistory = recyclerView;
  }

  public abstract void setViewModel(@Nullable LocationHistoryViewModel viewModel);

  public LocationHistoryViewModel getViewModel() {
    return mViewModel;
  }
}

/*
 * Binds a map screen to a KidsLocationViewModel; the screen has three floating buttons, a map
 * view, an app bar and a content panel. The app bar and the content are nested bindings, so their
 * inner views are reached through those objects rather than through this one.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;

import app.di3.KidsLocationViewModel;

import com.google.android.gms.maps.MapView;
import com.valsaro.core.views.CustomFabButton;

public abstract class MapFabBinding extends ViewDataBinding {

  @NonNull
  public final BaseViewBinding appBar;

  @NonNull
  public final CustomFabButton fabOne;

  @NonNull
  public final CustomFabButton fabTwo;

  @NonNull
  public final CustomFabButton fabThree;

  @NonNull
  public final CoordinatorLayout constraintLayout;

  @NonNull
  public final View overlayView;

  @NonNull
  public final MapView mapView;

  @NonNull
  public final DashboardListItemBinding contentBinding;

  protected KidsLocationViewModel mapModel;

  /**
   * Arguments are matched by position: coordinator is stored as constraintLayout and grabSlider as
   * overlayView, while footer is dropped.
   */
  protected MapFabBinding(Object _bindingComponent, View _root, int _localFieldCount,
      BaseViewBinding appBar, CustomFabButton fabOne, CustomFabButton fabTwo,
      CustomFabButton fabThree, ConstraintLayout footer, CoordinatorLayout coordinator,
      View grabSlider, MapView mapView, DashboardListItemBinding contentBinding) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appBar = appBar;
    this.fabOne = fabOne;
    this.fabTwo = fabTwo;
    this.fabThree = fabThree;
    // The field is typed CoordinatorLayout despite its name, because it takes the coordinator
    // argument.
    this.constraintLayout = coordinator;
    this.overlayView = grabSlider;
    this.mapView = mapView;
    this.contentBinding = contentBinding;
  }

  /**
   * The map view model is the only variable; getMapModel returns null until a subclass assigns it.
   */
  public abstract void setMapModel(@Nullable KidsLocationViewModel mapModel);

  public KidsLocationViewModel getMapModel() {
    return mapModel;
  }
}

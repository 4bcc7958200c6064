/*
 * Base binding for a dashboard map screen: an included header binding, five floating map buttons,
 * a coordinator layout, a content ConstraintLayout, a MapView and a fragment container. The
 * constructor copies these into public fields, putting the view passed as divider into
 * loadingSpinner and contentLayout into constraintLayout. One DashboardViewModel slot is filled
 * only by the subclass's setViewModel and read back by getViewModel.
 */
package app.databinding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;

import com.google.android.gms.maps.MapView;
import com.valsaro.core.viewModel.DashboardViewModel;
import com.valsaro.core.views.CustomFabButton;

public abstract class DashboardMapBinding extends ViewDataBinding {
    
    /**
     * A nested binding for an included layout. Its own views are reached through it rather than
     * through this class.
     */
    public final DashboardBinding headerInclude;

    /**
     * A plain View filled from the divider argument, so only View methods apply to it.
     */
    public final View loadingSpinner;

    /**
     * The five CustomFabButton arguments are stored in the order zoom in, zoom out, recenter,
     * tracking and layers. They share one type, so position alone decides the mapping.
     */
    public final CustomFabButton zoomInButton;

    public final CustomFabButton zoomOutButton;

    public final CustomFabButton recenterButton;

    public final CustomFabButton trackingButton;

    public final CustomFabButton layersButton;

    public final CoordinatorLayout coordinatorLayout;

    public final ConstraintLayout constraintLayout;

    /**
     * A MapView needs the host's lifecycle calls forwarded to it. This binding only holds the
     * reference.
     */
    public final MapView mapView;

    /**
     * A FragmentContainerView, kept alongside mapView as a separate view.
     */
    public final FragmentContainerView mapFragment;

    protected DashboardViewModel viewModel;

    protected DashboardMapBinding(Object _bindingComponent, View _root,
                                  int _localFieldCount, DashboardBinding headerInclude, 
                                  CustomFabButton zoomInButton, 
                                  CustomFabButton zoomOutButton, 
                                  CustomFabButton recenterButton, 
                                  CustomFabButton trackingButton, 
                                  CustomFabButton layersButton, 
                                  ConstraintLayout contentLayout, 
                                  View divider, 
                                  CoordinatorLayout coordinatorLayout, 
                                  MapView mapView, 
                                  FragmentContainerView mapFragment) {
        super(_bindingComponent, _root, _localFieldCount);
        this.headerInclude = headerInclude;
        this.zoomInButton = zoomInButton;
        this.zoomOutButton = zoomOutButton;
        this.recenterButton = recenterButton;
        this.trackingButton = trackingButton;
        this.layersButton = layersButton;
        // constraintLayout receives the contentLayout argument.
        this.constraintLayout = contentLayout;
        this.loadingSpinner = divider;
        this.coordinatorLayout = coordinatorLayout;
        this.mapView = mapView;
        this.mapFragment = mapFragment;
    }

    public abstract void setViewModel(DashboardViewModel viewModel);

    public DashboardViewModel getViewModel() {
        return viewModel;
    }
}

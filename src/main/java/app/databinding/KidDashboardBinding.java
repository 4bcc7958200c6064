/*
 * Exposes the views of a map dashboard: a button, a dimmer layout, a coordinator, three floating
 * action buttons and a top sheet. It carries a KidsMapViewModel and a ContentCallbacks listener.
 * getFragment returns contentCallbacks, so an implementation of setFragment has to assign that
 * field for the getter to see the listener.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.valsaro.core.views.KidDashboardTopSheet;
import com.valsaro.kids.fragments.ContentCallbacks;
import com.valsaro.kids.viewModel.KidsMapViewModel;

public abstract class KidDashboardBinding extends ViewDataBinding {
    public final Button button;
    public final ConstraintLayout layout;
    public final CoordinatorLayout coordinatorLayout;
    public final FloatingActionButton fabOne;
    public final FloatingActionButton fabTwo;
    public final FloatingActionButton fabThree;
    public final View view;
    public final KidDashboardTopSheet topSheet;
    protected KidsMapViewModel viewModel;
    protected ContentCallbacks contentCallbacks;
    /**
     * Each argument is stored by position: buttonCheckIn as button, layoutDimmer as layout,
     * coordinator as coordinatorLayout, and fabAlert, fabContacts and layoutCenter as fabOne,
     * fabTwo and fabThree. A caller must keep that order for the FAB fields to point at the
     * intended views.
     */
    protected KidDashboardBinding(Object _bindingComponent, View _root, int _localFieldCount
        , Button buttonCheckIn, ConstraintLayout layoutDimmer
        , CoordinatorLayout coordinator, FloatingActionButton fabAlert
        , FloatingActionButton fabContacts, FloatingActionButton layoutCenter
        , View view, KidDashboardTopSheet topSheet) {
        super(_bindingComponent, _root, _localFieldCount);
        this.button = buttonCheckIn;
        this.layout = layoutDimmer;
        this.coordinatorLayout = coordinator;
        this.fabOne = fabAlert;
        this.fabTwo = fabContacts;
        this.fabThree = layoutCenter;
        this.view = view;
        this.topSheet = topSheet;
    }
    public abstract void setViewModel(KidsMapViewModel viewModel);

    public KidsMapViewModel getViewModel() {
        return viewModel;
    }
    public abstract void setFragment(ContentCallbacks fragment);

    public ContentCallbacks getFragment() {
        return contentCallbacks;
    }
}

/*
 * Binds the phone location details screen: a coordinator root holding a map, three floating action
 * buttons, an overlay view and two included bindings, a DashboardListItemBinding and a
 * BaseViewBinding. The KidsLocationViewModel given to setMapModel is passed to both included
 * bindings. Its myThingSelected and interactive ObservableBooleans drive the first button's
 * visibility and the overlay's. Observable changes and the setter set bits in mDirtyFlags;
 * executeBindings consumes them, updates the matching views and then always runs each included
 * binding's pending work. The buttons send clicks through PositionClickListener positions 1 to 3
 * to onItemClick, which calls the view model set at click time.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import app.listeners.PositionClickListener;
import app.di3.KidsLocationViewModel;

import com.valsaro.kids.R;

@SuppressWarnings("unchecked")
public class PhoneLocationDetailsBinding extends MapFabBinding implements PositionClickListener.PositionClickCallback {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // IncludedLayouts is sized to the 9-slot bindings array; setIncludes puts the two included
        // layouts' bindings in slots 5 and 6, inside the view in slot 0.
        sIncludes = new ViewDataBinding.IncludedLayouts(9);
        sIncludes.setIncludes(0, 
            new String[]{"top_sheet_phone_location_details", "bottom_sheet_phone_location_details"}, 
            new int[]{5, 6}, 
            new int[]{com.valsaro.kids.R.layout.top_sheet_phone_location_details, 
            com.valsaro.kids.R.layout.bottom_sheet_phone_location_details});
        sViewsWithIds.put(R.id.loading_spinner, 4);
        sViewsWithIds.put(R.id.constraintLayout_phone_location_details, 7);
        sViewsWithIds.put(R.id.mapView_phone_location_details, 8);
    }
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mClickListener1;
    @Nullable
    private final android.view.View.OnClickListener mClickListener2;
    @Nullable
    private final android.view.View.OnClickListener mClickListener3;

    public PhoneLocationDetailsBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Nine slots: 4, 7 and 8 are found by view id, 5 and 6 hold the included bindings, and 0
        // to 3 are the root and the three buttons.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }

    private PhoneLocationDetailsBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root, @NonNull Object[] bindings) {
        // Four local ids: 0 and 1 for the included bindings, 2 for myThingSelected and 3 for
        // interactive, matching onFieldChange and the updateRegistration calls.
        super(bindingComponent, root, 4
            , (BaseViewBinding) bindings[6]
            , (com.valsaro.core.views.CustomFabButton) bindings[1]
            , (com.valsaro.core.views.CustomFabButton) bindings[2]
            , (com.valsaro.core.views.CustomFabButton) bindings[3]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[7]
            , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0]
            , (android.view.View) bindings[4]
            , (com.google.android.gms.maps.MapView) bindings[8]
            , (DashboardListItemBinding) bindings[5]
            );
        // Marks the included binding as contained by this one, so its binding work runs through
        // this binding's pass via executeBindingsOn.
        setContainedBinding(this.appBar);
        this.fabOne.setTag(null);
        this.fabTwo.setTag(null);
        this.fabThree.setTag(null);
        this.constraintLayout.setTag(null);
        setContainedBinding(this.contentBinding);
        setRootTag(root);
        // listeners
        mClickListener1 = new PositionClickListener(this, 1);
        mClickListener2 = new PositionClickListener(this, 2);
        mClickListener3 = new PositionClickListener(this, 3);
        invalidateAll();
    }


    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local id 2 holds the myThingSelected registration and 3 the interactive one, per
        // updateRegistration in executeBindings; the handler for each only sets its own bit.
        switch (localFieldId) {
            case 0 :
                return onBottomSheetChanged((DashboardListItemBinding) object, fieldId);
            case 1 :
                return onTopSheetChanged((BaseViewBinding) object, fieldId);
            case 2 :
                return onMapToggleChanged((androidx.databinding.ObservableBoolean) object, fieldId);
            case 3 :
                return onLocationVisibleChanged((androidx.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onBottomSheetChanged(DashboardListItemBinding BottomSheetObject, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    private boolean onTopSheetChanged(BaseViewBinding TopSheetObject, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }

    private boolean onMapToggleChanged(androidx.databinding.ObservableBoolean MapToggleObject, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x4L;
                }
                return true;
            }
        }
        return false;
    }

    private boolean onLocationVisibleChanged(androidx.databinding.ObservableBoolean LocationVisibleObject, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x8L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        // Forwards the owner to both included bindings so they observe against the same lifecycle
        // as this one.
        super.setLifecycleOwner(lifecycleOwner);
        this.contentBinding.setLifecycleOwner(lifecycleOwner);
        this.appBar.setLifecycleOwner(lifecycleOwner);
    }
    @Override
    public void setMapModel(@Nullable KidsLocationViewModel viewModel) {
        this.mapModel = viewModel;
        synchronized(this) {
            // 0x10 is in 0x3c, 0x34, 0x38 and 0x30, so a new model re-reads both observables,
            // moves both registrations and is passed to both included bindings.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(58);
        super.requestRebind();
    }

    @Override
    public final void onItemClick(int position, android.view.View view) {
        switch(position) {
            case 1: {
                KidsLocationViewModel viewModel = this.mapModel;
                // viewModel.showLocationUnavailable()
        
        
                boolean viewModelJavaLangObjectNull = false;
        
        
        
                // Clicks are ignored while no model is set.
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
        
        
        
                    viewModel.showLocationUnavailable();
                }
                break;
            }
            case 2: {
                KidsLocationViewModel viewModel = this.mapModel;
                // viewModel.showLocationPermissionRequired()
        
        
                boolean viewModelJavaLangObjectNull = false;
        
        
        
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
        
        
        
                    viewModel.showLocationPermissionRequired();
                }
                break;
            }
            case 3: {
                KidsLocationViewModel viewModel = this.mapModel;
                // viewModel.toggleTracking()
        
        
                boolean viewModelJavaLangObjectNull = false;
        
        
        
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
        
        
        
                    viewModel.toggleTracking();
                }
                break;
            }
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing under the lock lets changes arriving during this pass set bits
            // for the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Read viewModel
        KidsLocationViewModel viewModel = this.mapModel;
        int viewModelMyThingSelectedViewVISIBLEViewGONE = 0;
        int viewModelInteractiveViewVISIBLEViewGONEFabTwoVISIBLEFabTwoGONE = 0;
        androidx.databinding.ObservableBoolean viewModelMyThingSelected = null;
        androidx.databinding.ObservableBoolean viewModelInteractive = null;
        boolean androidDatabindingObservableObservableGet = false;
        boolean androidDatabindingObservableObservableGet2 = false;



        // Example: a change to interactive sets 0x8; it matches 0x3c and 0x38 but not 0x34 or
        // 0x30, so only the overlay's visibility is recomputed and the included bindings keep
        // their model.
        if ((dirtyFlags & 0x3cL) != 0) {


                if ((dirtyFlags & 0x34L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.myThingSelected
                        viewModelMyThingSelected = viewModel.getMyThingSelected();
                    }
                    // Moves the local id 2 registration to this observable so its changes reach
                    // onMapToggleChanged.
                    updateRegistration(2, viewModelMyThingSelected);


                    if (viewModelMyThingSelected != null) {
                        // read viewModel.myThingSelected.get()
                        androidDatabindingObservableObservableGet = viewModelMyThingSelected.get();
                    }
                    // Bits 0x100 and 0x200 record which side of the condition below is taken, as
                    // listed in the flag mapping.
                    if((dirtyFlags & 0x34L) != 0) {
                        if(androidDatabindingObservableObservableGet) {
                                dirtyFlags |= 0x200L;
                        }
                        else {
                                dirtyFlags |= 0x100L;
                        }
                    }
                    // read viewModel.myThingSelected ? View.GONE : View.VISIBLE
                    viewModelMyThingSelectedViewVISIBLEViewGONE = ((androidDatabindingObservableObservableGet) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
                }
                if ((dirtyFlags & 0x38L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.interactive
                        viewModelInteractive = viewModel.getInteractive();
                    }
                    updateRegistration(3, viewModelInteractive);


                    if (viewModelInteractive != null) {
                        // read viewModel.interactive.get()
                        androidDatabindingObservableObservableGet2 = viewModelInteractive.get();
                    }
                    if((dirtyFlags & 0x38L) != 0) {
                        if(androidDatabindingObservableObservableGet2) {
                                dirtyFlags |= 0x80L;
                        }
                        else {
                                dirtyFlags |= 0x40L;
                        }
                    }
                    // read viewModel.interactive ? View.VISIBLE : View.GONE
                    viewModelInteractiveViewVISIBLEViewGONEFabTwoVISIBLEFabTwoGONE = ((androidDatabindingObservableObservableGet2) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                }
        }
        if ((dirtyFlags & 0x30L) != 0) {
            // The included bindings receive the model only when bit 0x10 or 0x20 is set, not on
            // every observable change.
            this.appBar.setViewModel(viewModel);
            this.contentBinding.setViewModel(viewModel);
        }
        // 0x20 is set only by invalidateAll, so the listeners are attached on a full rebind.
        if ((dirtyFlags & 0x20L) != 0) {
            this.fabOne.setOnClickListener(this.mClickListener1);
            this.fabTwo.setOnClickListener(this.mClickListener2);
            this.fabThree.setOnClickListener(this.mClickListener3);
        }
        if ((dirtyFlags & 0x34L) != 0) {
            // fabOne is hidden while myThingSelected is true and shown when it is false or no
            // model is set.
            this.fabOne.setVisibility(viewModelMyThingSelectedViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x38L) != 0) {
            // The overlay shows only while interactive is true; with no model it stays GONE.
            this.overlayView.setVisibility(viewModelInteractiveViewVISIBLEViewGONEFabTwoVISIBLEFabTwoGONE);
        }
        // Runs on every pass, whatever bits were set, so a model passed above takes effect in the
        // same pass.
        executeBindingsOn(this.contentBinding);
        executeBindingsOn(this.appBar);
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in either included binding also counts, so a caller waiting on this binding
        // also waits for them.
        if (contentBinding.hasPendingBindings()) {
            return true;
        }
        if (appBar.hasPendingBindings()) {
            return true;
        }
        return false;
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x20L;
        }
        // Invalidating the included bindings too makes the next executeBindingsOn calls redo all
        // of their work.
        contentBinding.invalidateAll();
        appBar.invalidateAll();
        requestRebind();
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;

    /* flag mapping
        flag 0 (0x1L): contentBinding
        flag 1 (0x2L): appBar
        flag 2 (0x4L): viewModel.myThingSelected
        flag 3 (0x8L): viewModel.interactive
        flag 4 (0x10L): viewModel
        flag 5 (0x20L): null
        flag 6 (0x40L): !viewModel.interactive.get()
        flag 7 (0x80L): viewModel.interactive.get()
        flag 8 (0x100L): !viewModel.myThingSelected.get()
        flag 9 (0x200L): viewModel.myThingSelected.get()
    flag mapping end*/

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only id 58, the id setMapModel notifies, is accepted; any other id returns false.
        if (variableId == 58) {
            setMapModel((KidsLocationViewModel) variable);
        } else {
            return false;
        }
        return true;
    }
}

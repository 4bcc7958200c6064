/*
 * Binds the dashboard map layout to a DashboardViewModel. Four observable booleans on the view
 * model drive the visibility of: the fragment container against the included bottom sheet and
 * constraint layout, the layers button, the zoom-in button, and the loading spinner. The same view
 * model is handed to the included bottom-sheet binding, whose pending work runs at the end of
 * every pass. Setters and observable callbacks only set bits in mDirtyFlags and ask for a rebind.
 * executeBindings takes and clears the bits under the lock and touches only the view groups those
 * bits cover. Five click listeners share onItemClick, which maps their source ids to view-model
 * calls.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.lifecycle.LifecycleOwner;

import app.listeners.PositionClickListener;

import com.valsaro.core.viewModel.DashboardViewModel;
import com.valsaro.kids.R;

public class DashboardBindingImpl extends DashboardMapBinding implements PositionClickListener.PositionClickCallback {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        // The included bottom-sheet layout takes slot 9 of the 11-entry bindings array, and slots
        // 8 and 10 hold the spinner and the map view, both found by id.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(11);
        sIncludes.setIncludes(0, new String[]{"bottom_sheet_dashboard_list"}, new int[]{9}, new int[]{R.layout.bottom_sheet_dashboard_list});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.loading_spinner, 8);
        sViewsWithIds.put(R.id.map_dashboard, 10);
    }

    private final android.view.View.OnClickListener mClickCallbackFirstFab;
    private final android.view.View.OnClickListener mClickCallbackFifthFab;
    private final android.view.View.OnClickListener mClickCallbackThirdFab;
    private final android.view.View.OnClickListener mClickCallbackFourthFab;
    private final android.view.View.OnClickListener mClickCallbackSecondFab;
    /**
     * Bits: 0x1 fragment-visible flag, 0x2 has-groups flag, 0x4 third-fab flag, 0x8 included
     * binding, 0x10 loading flag, 0x20 view model set, 0x40 full invalidation. Starting at -1 sets
     * them all for the first pass.
     */
    private long mDirtyFlags = -1L;

    public DashboardBindingImpl(@NonNull
                                DataBindingComponent bindingComponent, @NonNull
                                View view) {
        this(bindingComponent, view, mapBindings(bindingComponent, view, 11,
                sIncludes, sViewsWithIds));
    }

    private DashboardBindingImpl(DataBindingComponent bindingComponent, View root,
                                 Object[] bindings) {
        // 5 is the number of observable slots, ids 0 to 4, matching the cases in onFieldChange.
        super(bindingComponent, root, 5,
                (app.databinding.DashboardBinding) bindings[9],
                (com.valsaro.core.views.CustomFabButton) bindings[4],
                (com.valsaro.core.views.CustomFabButton) bindings[5],
                (com.valsaro.core.views.CustomFabButton) bindings[6],
                (com.valsaro.core.views.CustomFabButton) bindings[3],
                (com.valsaro.core.views.CustomFabButton) bindings[2],
                (androidx.constraintlayout.widget.ConstraintLayout) bindings[1],
                (android.view.View) bindings[8],
                (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0],
                (com.google.android.gms.maps.MapView) bindings[10],
                (androidx.fragment.app.FragmentContainerView) bindings[7]);
        // Registers the included bottom-sheet binding as contained by this one.
        setContainedBinding(this.headerInclude);
        this.zoomInButton.setTag(null);
        this.zoomOutButton.setTag(null);
        this.recenterButton.setTag(null);
        this.trackingButton.setTag(null);
        this.layersButton.setTag(null);
        this.constraintLayout.setTag(null);
        this.coordinatorLayout.setTag(null);
        this.mapFragment.setTag(null);
        setRootTag(root);
        // listeners
        mClickCallbackFirstFab = new app.listeners.PositionClickListener(this, 1);
        mClickCallbackFifthFab = new app.listeners.PositionClickListener(this, 5);
        mClickCallbackThirdFab = new app.listeners.PositionClickListener(this, 3);
        mClickCallbackFourthFab = new app.listeners.PositionClickListener(this, 4);
        mClickCallbackSecondFab = new app.listeners.PositionClickListener(this, 2);
        // The first full invalidation also cascades to the include, so both bindings draw on the
        // first pass.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included binding also counts, so anything waiting for bindings also
        // waits for the bottom sheet.
        if (headerInclude.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x40 is in every mask that executeBindings tests, so it rebinds all views, the
            // include's view model and the click listeners. The include is invalidated separately
            // because it keeps its own flags.
            mDirtyFlags = 64L;
        }
        headerInclude.invalidateAll();
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot used in updateRegistration: 0 fragment visible, 1 has groups, 2
        // third fab, 4 loading. Slot 3 belongs to the included binding.
        switch (localFieldId) {
            case 0:
                return onChangeViewModelFragmentVisible((androidx.databinding.ObservableBoolean) object, fieldId);
            case 1:
                return onChangeViewModelFirstFabVisible((androidx.databinding.ObservableBoolean) object, fieldId);
            case 2:
                return onChangeViewModelThirdFabVisible((androidx.databinding.ObservableBoolean) object, fieldId);
            case 3:
                return onChangeBottomSheet((app.databinding.DashboardBinding) object, fieldId);
            case 4:
                return onChangeViewModelLoading((androidx.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }

    private boolean onChangeViewModelFragmentVisible(androidx.databinding.ObservableBoolean ViewModelFragmentVisible, int fieldId) {
        // Only whole-object change id 0 marks this field dirty. Other field ids return false and
        // cause no rebind.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelFirstFabVisible(androidx.databinding.ObservableBoolean ViewModelFirstFabVisible, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelThirdFabVisible(androidx.databinding.ObservableBoolean ViewModelThirdFabVisible, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeBottomSheet(app.databinding.DashboardBinding BottomSheet, int fieldId) {
        // Bit 0x8 is in none of the masks that executeBindings tests. An include change therefore
        // only schedules a pass in which this binding updates none of its own views.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelLoading(androidx.databinding.ObservableBoolean ViewModelLoading, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable
                                  LifecycleOwner lifecycleOwner) {
        // The included binding gets the same lifecycle owner, so it observes under the same
        // lifecycle as this one.
        super.setLifecycleOwner(lifecycleOwner);
        headerInclude.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public void setViewModel(@Nullable
                             DashboardViewModel viewModel) {
        // Bit 0x20 is in every group mask. A new view model therefore re-registers all four
        // observables, rebinds every visibility and is passed on to the include.
        this.viewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(58);
        super.requestRebind();
    }

    @Override
    public final void onItemClick(int sourceId, View callbackArg_0) {
        // Each case copies viewModel into a local once, so a concurrent setViewModel cannot null
        // it between the check and the call. With no view model set, clicks do nothing.
        switch (sourceId) {
            case 1: {
                // localize variables for thread safety
                // viewModel != null
                boolean ViewModelJavaLangObjectNull = false;
                // viewModel
                com.valsaro.core.viewModel.DashboardViewModel viewModel = this.viewModel;


                ViewModelJavaLangObjectNull = (viewModel) != (null);
                if (ViewModelJavaLangObjectNull) {


                    viewModel.togglePreference();
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // viewModel != null
                boolean ViewModelJavaLangObjectNull = false;
                // viewModel
                com.valsaro.core.viewModel.DashboardViewModel viewModel = this.viewModel;


                ViewModelJavaLangObjectNull = (viewModel) != (null);
                if (ViewModelJavaLangObjectNull) {


                    viewModel.showPhoneLocationDialog();
                }
                break;
            }
            case 3: {
                // localize variables for thread safety
                // viewModel != null
                boolean ViewModelJavaLangObjectNull = false;
                // viewModel
                com.valsaro.core.viewModel.DashboardViewModel viewModel = this.viewModel;


                ViewModelJavaLangObjectNull = (viewModel) != (null);
                if (ViewModelJavaLangObjectNull) {


                    viewModel.onThirdFabClick();
                }
                break;
            }
            case 4: {
                // localize variables for thread safety
                // viewModel != null
                boolean ViewModelJavaLangObjectNull = false;
                // viewModel
                com.valsaro.core.viewModel.DashboardViewModel viewModel = this.viewModel;


                ViewModelJavaLangObjectNull = (viewModel) != (null);
                if (ViewModelJavaLangObjectNull) {


                    viewModel.onFourthFabClick();
                }
                break;
            }
            case 5: {
                // localize variables for thread safety
                // viewModel != null
                boolean ViewModelJavaLangObjectNull = false;
                // viewModel
                com.valsaro.core.viewModel.DashboardViewModel viewModel = this.viewModel;


                ViewModelJavaLangObjectNull = (viewModel) != (null);
                if (ViewModelJavaLangObjectNull) {


                    viewModel.refreshDashboard();
                }
                break;
            }
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.valsaro.core.viewModel.DashboardViewModel viewModel = this.viewModel;
        ObservableBoolean fragmentVisible = null;
        boolean fragmentVisibleGet = false;
        int fragmentContainerVisibility = 0;
        int bottomSheetVisibility = 0;
        ObservableBoolean firstFabVisible = null;
        boolean firstFabVisibleGet = false;
        int firstFabVisibility = 0;
        ObservableBoolean thirdFabVisible = null;
        boolean thirdFabVisibleGet = false;
        int thirdFabVisibility = 0;
        ObservableBoolean loading = null;
        boolean loadingGet = false;
        int loadingSpinnerVisibility = 0;


        // 0x77 is the union of the four group masks and leaves out 0x8, the include bit.
        if ((dirtyFlags & 0x77L) != 0) {

            // 0x61 covers a fragment-visible change, a new view model or a full invalidation.
            if ((dirtyFlags & 0x61L) != 0) {


                if (viewModel != null) {
                    // read viewModel.getFragmentVisible()
                    fragmentVisible = viewModel.getFragmentVisible();
                }
                // Registering slot 0 replaces the observer on any previous view model's field, so
                // only the current field marks this binding dirty.
                updateRegistration(0, fragmentVisible);


                if (fragmentVisible != null) {
                    // read viewModel.getFragmentVisible().get()
                    fragmentVisibleGet = fragmentVisible.get();
                }
                if ((dirtyFlags & 0x61L) != 0) {
                    if (fragmentVisibleGet) {
                        dirtyFlags |= 0x100L;
                        dirtyFlags |= 0x400L;
                    } else {
                        dirtyFlags |= 0x80L;
                        dirtyFlags |= 0x200L;
                    }
                }


                // Example: fragmentVisible true makes the container VISIBLE and both bottom-sheet
                // views GONE. False, or a null field, reverses this.
                fragmentContainerVisibility = ((fragmentVisibleGet) ? (View.VISIBLE) : (View.GONE));
                // the bottom sheet is hidden while the fragment is shown
                bottomSheetVisibility = ((fragmentVisibleGet) ? (View.GONE) : (View.VISIBLE));
            }
            if ((dirtyFlags & 0x62L) != 0) {


                if (viewModel != null) {
                    // read viewModel.getHasGroups()
                    firstFabVisible = viewModel.getHasGroups();
                }
                // The has-groups flag, registered in slot 1, decides the layers button's
                // visibility. The local name follows the button, not the getter.
                updateRegistration(1, firstFabVisible);


                if (firstFabVisible != null) {
                    // read viewModel.getHasGroups().get()
                    firstFabVisibleGet = firstFabVisible.get();
                }
                if ((dirtyFlags & 0x62L) != 0) {
                    if (firstFabVisibleGet) {
                        dirtyFlags |= 0x1000L;
                    } else {
                        dirtyFlags |= 0x800L;
                    }
                }


                firstFabVisibility = ((firstFabVisibleGet) ? (View.VISIBLE) : (View.GONE));
            }
            if ((dirtyFlags & 0x64L) != 0) {


                if (viewModel != null) {
                    // read viewModel.getThirdFabVisible()
                    thirdFabVisible = viewModel.getThirdFabVisible();
                }
                updateRegistration(2, thirdFabVisible);


                if (thirdFabVisible != null) {
                    // read viewModel.getThirdFabVisible().get()
                    thirdFabVisibleGet = thirdFabVisible.get();
                }
                if ((dirtyFlags & 0x64L) != 0) {
                    if (thirdFabVisibleGet) {
                        dirtyFlags |= 0x10000L;
                    } else {
                        dirtyFlags |= 0x8000L;
                    }
                }


                // A null view model or null field reads as false, so the zoom-in button stays GONE
                // until the flag becomes true.
                thirdFabVisibility = ((thirdFabVisibleGet) ? (View.VISIBLE) : (View.GONE));
            }
            if ((dirtyFlags & 0x70L) != 0) {


                if (viewModel != null) {
                    // read viewModel.getLoading()
                    loading = viewModel.getLoading();
                }
                updateRegistration(4, loading);


                if (loading != null) {
                    // read viewModel.getLoading().get()
                    loadingGet = loading.get();
                }
                if ((dirtyFlags & 0x70L) != 0) {
                    if (loadingGet) {
                        dirtyFlags |= 0x4000L;
                    } else {
                        dirtyFlags |= 0x2000L;
                    }
                }


                // The loading spinner follows the loading flag directly. A null view model or
                // field hides it.
                loadingSpinnerVisibility = ((loadingGet) ? (View.VISIBLE) : (View.GONE));
            }
        }
        // batch finished
        if ((dirtyFlags & 0x61L) != 0) {

            // The included layout's root and the constraint layout share one visibility, so the
            // bottom sheet disappears as a whole while the fragment container is shown.
            this.headerInclude.getRoot().setVisibility(bottomSheetVisibility);
            this.constraintLayout.setVisibility(bottomSheetVisibility);
            this.mapFragment.setVisibility(fragmentContainerVisibility);
        }
        if ((dirtyFlags & 0x60L) != 0) {

            // Passed on both a view-model change and a full invalidation, so the include holds the
            // current view model before executeBindingsOn runs below.
            this.headerInclude.setViewModel(viewModel);
        }
        if ((dirtyFlags & 0x40L) != 0) {

            // The listener objects are final, so they are attached only on a full invalidation.
            this.zoomInButton.setOnClickListener(mClickCallbackThirdFab);
            this.zoomOutButton.setOnClickListener(mClickCallbackFourthFab);
            this.recenterButton.setOnClickListener(mClickCallbackFifthFab);
            this.trackingButton.setOnClickListener(mClickCallbackSecondFab);
            this.layersButton.setOnClickListener(mClickCallbackFirstFab);
        }
        if ((dirtyFlags & 0x64L) != 0) {

            this.zoomInButton.setVisibility(thirdFabVisibility);
        }
        if ((dirtyFlags & 0x62L) != 0) {

            this.layersButton.setVisibility(firstFabVisibility);
        }
        if ((dirtyFlags & 0x70L) != 0) {

            this.loadingSpinner.setVisibility(loadingSpinnerVisibility);
        }
        // Runs after this binding's own updates, so the include works with the view model it was
        // just given.
        executeBindingsOn(this.headerInclude);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only id 58, the id that setViewModel notifies, is accepted. Anything else returns false.
        if (variableId == 58) {
            setViewModel((DashboardViewModel) variable);
        } else {
            return false;
        }
        return true;
    }
}

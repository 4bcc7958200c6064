/*
 * Binds a trips timeline screen to a ThingTripsViewModel, showing or hiding a list, a View, a
 * progress bar and an included empty-state layout from three ObservableBoolean values.
 * setViewModel or invalidateAll sets dirty bits and requests a rebind; executeBindings reads the
 * booleans, registers them as observed local fields 0, 1 and 3, and applies visibilities. Later
 * changes to those booleans arrive through onFieldChange, which sets only the matching bit so the
 * next pass recomputes just the affected views. The included ImageTextBinding is invalidated,
 * checked for pending work, given the lifecycle owner and executed along with this binding. Two
 * click callbacks route to the view model through onItemClick.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import com.valsaro.core.viewModel.ThingTripsViewModel;
import com.valsaro.core.views.CustomImage;
import com.valsaro.core.views.CustomImageButton;
import com.valsaro.kids.R;

import app.listeners.PositionClickListener;

public class TimelineEmptyStateBinding extends ThingLocationHistoryBinding implements PositionClickListener.PositionClickCallback {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts INCLUDES;
    @Nullable
    private static final SparseIntArray SPARSE_INT_ARRAY;
    // Bits 0x1-0x8 track the observed fields, 0x10 the view model, 0x20 a full rebind.
    private long mDirtyFlags;
    @NonNull
    private final View.OnClickListener mCallback1;
    @NonNull
    private final View.OnClickListener mCallback2;

    static {
        // Only the root, slot 0, has an include: layout_timeline_empty_state is bound into slot 6
        // as a child binding, which the constructor passes on as the ImageTextBinding.
        INCLUDES = new ViewDataBinding.IncludedLayouts(8);
        INCLUDES.setIncludes(0, new String[]{"layout_timeline_empty_state"}, new int[]{6}, new int[]{R.layout.layout_timeline_empty_state});
        SPARSE_INT_ARRAY = new SparseIntArray();
        // Slots 5 and 7 come from view ids; slots 1 to 4 have no entry and are read in the
        // constructor as the button, image, list and progress bar.
        SPARSE_INT_ARRAY.put(R.id.loading_spinner, 5);
        SPARSE_INT_ARRAY.put(R.id.label_header, 7);
    }

    public TimelineEmptyStateBinding(DataBindingComponent bindingComponent, View root) {
        // 8 is the bindings array size, covering slots 0 to 7.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, INCLUDES, SPARSE_INT_ARRAY));
    }

    private TimelineEmptyStateBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 4 tells the base class how many local observed fields to track, ids 0 to 3 as used
        // in onFieldChange; the casts must stay in step with the parent constructor's parameter
        // order.
        super(bindingComponent, root, 4, (CustomImageButton) bindings[1], (CustomImage) bindings[2], (AppCompatTextView) bindings[7], (ImageTextBinding) bindings[6], (RecyclerView) bindings[3], (ProgressBar) bindings[4], (View) bindings[5], (ConstraintLayout) bindings[0]);
        mDirtyFlags = -1L;
        button.setTag(null);
        image.setTag(null);
        // Slot 6 holds the included binding rather than a view, so it is registered as a contained
        // binding instead of having its tag cleared.
        setContainedBinding(bottomButtons);
        listPhoneLocationTrips.setTag(null);
        progressBar.setTag(null);
        layout.setTag(null);
        setRootTag(root);
        // Position 1 goes to the back action and position 2 to the empty-state action in
        // onItemClick.
        mCallback1 = new PositionClickListener(this, 1);
        mCallback2 = new PositionClickListener(this, 2);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // The included layout's pending work also counts, so this stays true until both bindings
        // have executed.
        return (bottomButtons.hasPendingBindings());
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 32 is bit 0x20, which every mask in executeBindings includes, so all values and
            // listeners are recomputed; the included binding keeps its own flags and is
            // invalidated separately.
            mDirtyFlags = 32;
        }
        bottomButtons.invalidateAll();
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        // Local ids follow the updateRegistration calls in executeBindings: 0 is the isLoading
        // boolean, 1 the isEmpty boolean (handled by onChangeViewModelShowing) and 3 the isError
        // boolean.
        switch (localFieldId) {
            case 0:
                return onChangeViewModelLoading((ObservableBoolean) object, fieldId);
            case 1:
                return onChangeViewModelShowing((ObservableBoolean) object, fieldId);
            case 2:
                return onChangeEmptyStateLayout((ImageTextBinding) object, fieldId);
            case 3:
                return onChangeViewModelEmpty((ObservableBoolean) object, fieldId);
        }
        return false;
    }

    private boolean onChangeEmptyStateLayout(ImageTextBinding emptyStateLayout, int fieldId) {
        // Field id 0 is the whole-object change an ObservableBoolean sends when set; any other id
        // returns false, so no rebind is requested.
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            mDirtyFlags |= 4;
        }
        return true;
    }

    private boolean onChangeViewModelShowing(ObservableBoolean viewModelShowing, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            // Bit 0x2 falls inside 0x3b and 0x32, so only the included layout's and list's
            // visibilities are recomputed.
            mDirtyFlags |= 2;
        }
        return true;
    }

    private boolean onChangeViewModelLoading(ObservableBoolean viewModelLoading, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            // Bit 0x1 falls inside 0x3b and 0x31, so only the loading-driven visibility is
            // recomputed.
            mDirtyFlags |= 1;
        }
        return true;
    }

    private boolean onChangeViewModelEmpty(ObservableBoolean viewModelEmpty, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            // Bit 0x8 falls inside 0x3b and 0x38, so only the progress bar's visibility is
            // recomputed.
            mDirtyFlags |= 8;
        }
        return true;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwarded so the included binding observes with the same owner as this one.
        bottomButtons.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public void setViewModel(@Nullable ThingTripsViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            // Bit 0x10 is in every observable mask and in 0x30, so a new view model re-reads all
            // three booleans and is handed to the included binding.
            mDirtyFlags |= 0x10;
        }
        // 58 matches the id setVariable accepts.
        notifyPropertyChanged(58);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Each visibility defaults to 0 and is replaced under the same mask that later applies it,
        // so a default is never written to a view.
        int viewModelLoadingViewVISIBLEViewGONE = 0;
        int viewModelEmptyViewGONEViewVISIBLE = 0;
        int viewModelEmptyViewVISIBLEViewGONE = 0;
        int viewModelErrorViewVISIBLEViewGONE = 0;
        ObservableBoolean viewModelIsLoading = null;
        ObservableBoolean viewModelIsEmpty = null;
        ObservableBoolean viewModelIsError = null;
        final ThingTripsViewModel viewModelFinal = viewModel;
        // 0x3b leaves out bit 0x4, so a change reported only for local id 2 recomputes none of
        // these values.
        if ((dirtyFlags & 0x3b) != 0) {
            // Example: when only isLoading changes, dirtyFlags is 0x1; 0x1 & 0x31 is nonzero while
            // 0x1 & 0x32 and 0x1 & 0x38 are zero, so only the loading value is read and only its
            // view is updated.
            if ((dirtyFlags & 0x31) != 0) {
                if (viewModelFinal != null) {
                    viewModelIsLoading = viewModelFinal.isLoading();
                }
                // Registering the object just read from the view model is what lets later set
                // calls on it reach onFieldChange with local id 0.
                updateRegistration(0, viewModelIsLoading);
                // With no view model or a null boolean the value counts as false, which hides the
                // view.
                final boolean viewModelIsLoadingGet = viewModelIsLoading != null ? viewModelIsLoading.get() : false;
                if ((dirtyFlags & 0x31) != 0) {
                    if (viewModelIsLoadingGet) {
                        // These higher bits record which branch was chosen; no mask tested below
                        // includes them.
                        dirtyFlags |= 0x80;
                    } else {
                        dirtyFlags |= 0x40;
                    }
                }
                // 8 is View.GONE and 0 is View.VISIBLE.
                viewModelLoadingViewVISIBLEViewGONE = viewModelIsLoadingGet ? 0 : 8;
            }
            if ((dirtyFlags & 0x32) != 0) {
                if (viewModelFinal != null) {
                    viewModelIsEmpty = viewModelFinal.isEmpty();
                }
                updateRegistration(1, viewModelIsEmpty);
                final boolean viewModelIsEmptyGet = viewModelIsEmpty != null ? viewModelIsEmpty.get() : false;
                if ((dirtyFlags & 0x32) != 0) {
                    if (viewModelIsEmptyGet) {
                        dirtyFlags |= 0x800;
                        dirtyFlags |= 0x2000;
                    } else {
                        dirtyFlags |= 0x400;
                        dirtyFlags |= 0x1000;
                    }
                }
                // The two values are opposite: isEmpty true gives 0 for the included root and 8
                // for the list, and false gives the reverse.
                viewModelEmptyViewVISIBLEViewGONE = viewModelIsEmptyGet ? 0 : 8;
                viewModelEmptyViewGONEViewVISIBLE = viewModelIsEmptyGet ? 8 : 0;
            }
            if ((dirtyFlags & 0x38) != 0) {
                if (viewModelFinal != null) {
                    viewModelIsError = viewModelFinal.isError();
                }
                updateRegistration(3, viewModelIsError);
                final boolean viewModelIsErrorGet = viewModelIsError != null ? viewModelIsError.get() : false;
                if ((dirtyFlags & 0x38) != 0) {
                    if (viewModelIsErrorGet) {
                        dirtyFlags |= 0x200;
                    } else {
                        dirtyFlags |= 0x100;
                    }
                }
                viewModelErrorViewVISIBLEViewGONE = viewModelIsErrorGet ? 0 : 8;
            }
        }
        if ((dirtyFlags & 0x20) != 0) {
            // Listeners are set only on a full rebind, since the callbacks never change and read
            // viewModel at click time.
            button.setOnClickListener(mCallback1);
            image.setOnClickListener(mCallback2);
        }

        if ((dirtyFlags & 0x32) != 0) {
            bottomButtons.getRoot().setVisibility(viewModelEmptyViewVISIBLEViewGONE);
            listPhoneLocationTrips.setVisibility(viewModelEmptyViewGONEViewVISIBLE);
        }
        if ((dirtyFlags & 0x30) != 0) {
            // The included binding receives the view model, possibly null, before its own bindings
            // run at the end.
            bottomButtons.setViewModel(viewModelFinal);
        }
        if ((dirtyFlags & 0x38) != 0) {
            // The ProgressBar follows the isError value.
            progressBar.setVisibility(viewModelErrorViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x31) != 0) {
            // Shown while isLoading is true and gone otherwise.
            view.setVisibility(viewModelLoadingViewVISIBLEViewGONE);
        }
        // Runs the included binding's pending work in this same pass, after it has received the
        // view model above.
        ViewDataBinding.executeBindingsOn(bottomButtons);
    }

    @Override
    public final void onItemClick(final int viewId, final View tag) {
        switch (viewId) {
            case 1:
                // A null view model makes the click do nothing.
                if (viewModel != null) {
                    viewModel.onBackClicked();
                }
                break;
            case 2:
                if (viewModel != null) {
                    viewModel.onEmptyActionClicked();
                }
                break;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (variableId == 58) {
            setViewModel((ThingTripsViewModel) variable);
        } else {
            return false;
        }
        return true;
    }
}

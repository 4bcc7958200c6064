/*
 * Binds one loading flag from a CommunicationLogViewModel to the visibility of one view, in a
 * layout whose views are looked up once when the binding is built. Setting the view model, or a
 * change in its loading ObservableBoolean, sets a bit in mDirtyFlags and asks for a rebind.
 * executeBindings later takes and clears those bits, re-reads the flag and makes the view VISIBLE
 * when it is true or GONE when it is false. The view-model reference and the dirty bits are the
 * state shared by the setter, the change callback and the bind pass.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * The typed view fields, divider among them, and the mViewModel field written here come from
 * RecyclerScreenBinding, as this class does not declare them.
 */
public class CommunicationLogBinding extends RecyclerScreenBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Each entry maps a view id to an index in the bindings array. Index 0 holds the root
        // layout, so the ids fill 1 to 6 and mapBindings is asked for 7 slots.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.valsaro.kids.R.id.loading_spinner, 1);
        sViewsWithIds.put(com.valsaro.kids.R.id.recyclerView_communicationLogs, 2);
        sViewsWithIds.put(com.valsaro.kids.R.id.constraintLayout_noCommunicationHistory, 3);
        sViewsWithIds.put(com.valsaro.kids.R.id.imageView_noCommunicationHistory, 4);
        sViewsWithIds.put(com.valsaro.kids.R.id.textView_communication, 5);
        sViewsWithIds.put(com.valsaro.kids.R.id.textView_communicationPlaceHolder, 6);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public CommunicationLogBinding(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated tree once and returns the array that the private
        // constructor casts into typed fields. The views are not searched for again after this.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private CommunicationLogBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observable slots this binding tracks. Only slot 0, the loading
        // flag, is registered, in executeBindings.
        super(bindingComponent, root, 1
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
            , (android.widget.ImageView) bindings[4]
            , (android.view.View) bindings[1]
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[6]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Runs last, so the first bind pass sees every view field already assigned.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, which replaces the all-ones start value of mDirtyFlags.
                // Bit 2 alone is enough, because every step of executeBindings tests mask 0x7,
                // which includes it.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True while any bit is set, until executeBindings takes and clears them.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void setViewModel(@Nullable com.valsaro.kids.viewModel.CommunicationLogViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        // Announces variable 58, the id that setVariable routes here, then schedules a bind pass.
        // Bit 1 is inside mask 0x7, so that pass re-reads the flag.
        notifyPropertyChanged(58);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelLoading((androidx.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelLoading(androidx.databinding.ObservableBoolean ViewModelLoading, int fieldId) {
        // ObservableBoolean reports fieldId 0 when it is set, so every change of the flag marks
        // bit 0 and returns true to ask for a rebind. Other ids are ignored and return false.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and zeroing under the lock means a change that arrives during this pass sets
        // fresh bits and gets a pass of its own instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.valsaro.kids.viewModel.CommunicationLogViewModel viewModel = mViewModel;
        // read viewModel.loading
        androidx.databinding.ObservableBoolean viewModelLoading = null;
        // read (viewModel.loading) ? (View.VISIBLE) : (View.GONE)
        int androidxDatabindingViewDataBindingSafeUnboxViewModelLoadingViewVISIBLEViewGONE = 0;
        if ((dirtyFlags & 0x7L) != 0) {
            if (viewModel != null) {
                // read viewModel.loading
                viewModelLoading = viewModel.getLoading();
            }
            // Registering on every pass keeps slot 0 on the ObservableBoolean of the current view
            // model. Its later changes come back through onFieldChange as localFieldId 0.
            updateRegistration(0, viewModelLoading);

            // read viewModel.loading
            boolean viewModelLoadingGet = false;
            if (viewModelLoading != null) {
                // read viewModel.loading.get()
                viewModelLoadingGet = viewModelLoading.get();
            }
            if((dirtyFlags & 0x7L) != 0) {
                if(viewModelLoadingGet) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }
            // With a null view model or a null flag the value stays false, so the view is GONE. A
            // flag of true gives VISIBLE.
            androidxDatabindingViewDataBindingSafeUnboxViewModelLoadingViewVISIBLEViewGONE = ((viewModelLoadingGet) ? (View.VISIBLE) : (View.GONE));
        }

        if ((dirtyFlags & 0x7L) != 0) {
            this.divider.setVisibility(androidxDatabindingViewDataBindingSafeUnboxViewModelLoadingViewVISIBLEViewGONE);
        }
    }
    // dirty flag: bit 0 loading observable, bit 1 view model, bit 2 full rebind
    private  long mDirtyFlags = 0xffffffffffffffffL;

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only id 58 is accepted. A non-null value of another type throws ClassCastException at
        // the cast, and null clears the view model.
        if (variableId == 58) {
            setViewModel((com.valsaro.kids.viewModel.CommunicationLogViewModel) variable);
        } else {
            return false;
        }
        return true;
    }
}

/*
 * Binds the loading flag of a ContactListViewModel to the visibility of one view, and wires two
 * buttons to a PermissionListener held as the fragment variable. The loading observable, the
 * fragment and the view model each set their own bit in mDirtyFlags. executeBindings recomputes
 * visibility when the loading, view-model or full-rebind bit is set, and attaches the click
 * listeners only on a full rebind. The listeners are built once in the constructor with source ids
 * 1 and 2. onItemClick maps those ids to handlers that read mFragment at click time, so replacing
 * the fragment needs no rebind.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ContactListBinding extends FabListBinding implements app.listeners.PositionClickListener.PositionClickCallback {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // The listed ids fill indexes 3 to 6. Indexes 1 and 2 are not listed and are cast to the
        // two buttons, and index 0 is the root, so mapBindings is asked for 7 slots.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.valsaro.kids.R.id.loading_spinner, 3);
        sViewsWithIds.put(com.valsaro.kids.R.id.button_container, 4);
        sViewsWithIds.put(com.instabug.all.R.id.title, 5);
        sViewsWithIds.put(com.valsaro.kids.R.id.recyclerView_contactList, 6);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @Nullable
    private final android.view.View.OnClickListener mCallback2;
    @Nullable
    private final android.view.View.OnClickListener mCallback1;

    public ContactListBinding(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ContactListBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observable slot: slot 0, the loading flag that executeBindings registers.
        super(bindingComponent, root, 1
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
            , (com.valsaro.core.views.CustomButton) bindings[1]
            , (com.valsaro.core.views.CustomFabButton) bindings[2]
            , (android.view.View) bindings[3]
            , (androidx.recyclerview.widget.RecyclerView) bindings[6]
            , (android.widget.TextView) bindings[5]
            );
        // Both buttons have their tags cleared here because they get click listeners in
        // executeBindings.
        this.actionButton.setTag(null);
        this.fabButton.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // listeners
        mCallback2 = new app.listeners.PositionClickListener(this, 2);
        mCallback1 = new app.listeners.PositionClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning replaces the all-ones start value. Bit 3 alone triggers every step of
                // executeBindings, because masks 0xd and 0x8 both include it.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True while any bit is set, including bit 1 from setFragment, even though that bit
            // alone changes no view.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void setFragment(@Nullable com.valsaro.core.fragments.PermissionListener Fragment) {
        this.mFragment = Fragment;
        synchronized(this) {
            // Bit 1 is outside masks 0xd and 0x8, so a new fragment causes a pass that touches no
            // view. The click handlers pick it up from mFragment directly.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(28);
        super.requestRebind();
    }
    @Override
    public void setViewModel(@Nullable com.valsaro.core.viewModel.ContactListViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 2 is inside mask 0xd, so a new view model makes the next pass re-read and
            // re-register its loading observable.
            mDirtyFlags |= 0x4L;
        }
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
        // ObservableBoolean reports fieldId 0 when it is set. Only then is bit 0 marked and true
        // returned to ask for a rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private void _internalCallbackOnItemClick2(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // fragment != null
        boolean fragmentJavaLangObjectNull = false;
        // fragment
        com.valsaro.core.fragments.PermissionListener fragment = mFragment;



        // A click before setFragment, or after the fragment is set to null, does nothing.
        fragmentJavaLangObjectNull = (fragment) != (null);
        if (fragmentJavaLangObjectNull) {




            fragment.onPermissionDenied();
        }
    }
    private void _internalCallbackOnItemClick1(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // fragment != null
        boolean fragmentJavaLangObjectNull = false;
        // fragment
        com.valsaro.core.fragments.PermissionListener fragment = mFragment;



        // Same rule as the other handler: with no fragment the click on actionButton is dropped.
        fragmentJavaLangObjectNull = (fragment) != (null);
        if (fragmentJavaLangObjectNull) {




            fragment.onPermissionGranted();
        }
    }
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and zeroing the bits under the lock lets changes that arrive during this pass
            // set new bits for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.valsaro.core.viewModel.ContactListViewModel viewModel = mViewModel;
        int ViewModelLoadingViewVISIBLEViewGONE = 0;

        // Mask 0xf covers every bit, but the inner step checks only 0xd, so bit 1 alone computes
        // nothing.
        if ((dirtyFlags & 0xfL) != 0) {


            if ((dirtyFlags & 0xdL) != 0) {

                    // read viewModel.loading
                    boolean viewModelLoading = false;
                    // read viewModel.loading
                    androidx.databinding.ObservableBoolean viewModelLoading1 = null;
                    if (viewModel != null) {
                        // read viewModel.loading
                        viewModelLoading1 = viewModel.getLoadingObservable();
                    }
                    // Keeps slot 0 on the observable returned by getLoadingObservable of the
                    // current view model, so its changes reach onFieldChange as localFieldId 0.
                    updateRegistration(0, viewModelLoading1);


                    if (viewModelLoading1 != null) {
                        // read viewModel.loading.get()
                        viewModelLoading = viewModelLoading1.get();
                    }
                if((dirtyFlags & 0xdL) != 0) {
                    if(viewModelLoading) {
                            dirtyFlags |= 0x20L;
                    }
                    else {
                            dirtyFlags |= 0x10L;
                    }
                }


                    // read viewModel.loading ? View.VISIBLE : View.GONE
                    ViewModelLoadingViewVISIBLEViewGONE = ((viewModelLoading) ? (View.VISIBLE) : (View.GONE));
            }
        }
        if ((dirtyFlags & 0x8L) != 0) {

            // Listeners are attached only on a full rebind, which invalidateAll in the constructor
            // sets. The listener objects are final, so later passes have nothing to replace.
            this.actionButton.setOnClickListener(mCallback1);
            this.fabButton.setOnClickListener(mCallback2);
        }
        if ((dirtyFlags & 0xdL) != 0) {

            // Applied under the same 0xd mask that computed it, so the value is always fresh here.
            // A loading flag of true gives VISIBLE, and false or a null view model gives GONE.
            this.divider.setVisibility(ViewModelLoadingViewVISIBLEViewGONE);
        }
    }
    @Override
    public final void onItemClick(int sourceId, android.view.View callbackArg_0) {
        // An id with no case is ignored.
        switch(sourceId) {
            case 1: {
                _internalCallbackOnItemClick1(sourceId , callbackArg_0); 
                break;
            }
            case 2: {
                _internalCallbackOnItemClick2(sourceId , callbackArg_0); 
                break;
            }
        }
    }
    // dirty flag: bit 0 loading observable, bit 1 fragment, bit 2 view model, bit 3 full rebind
    private  long mDirtyFlags = 0xffffffffffffffffL;

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // 28 routes to the fragment and 58 to the view model. A value of the wrong type throws
        // ClassCastException at the cast, and any other id returns false with nothing changed.
        if (variableId == 28) {
            setFragment((com.valsaro.core.fragments.PermissionListener) variable);
        } else if (variableId == 58) {
            setViewModel((com.valsaro.core.viewModel.ContactListViewModel) variable);
        } else {
            return false;
        }
        return true;
    }
}

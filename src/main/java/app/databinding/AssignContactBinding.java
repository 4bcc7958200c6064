/*
 * Keeps the assign-contact screen's views in step with an AssignKidToContactViewModel and sends
 * its three clicks to a SheetActions listener. Setters and observable callbacks only set bits in
 * mDirtyFlags and request a rebind. executeBindings later copies and clears those bits under the
 * lock, then updates only the view groups whose mask matches. Slot 0 tracks the observable from
 * getUploading, which drives spinner visibility and whether the bottom primary button is
 * clickable; slot 1 tracks getNoContacts, which drives titleV visibility. Click listeners are
 * attached on a full refresh and read mFragment only when a click happens.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.listeners.PositionClickListener;

import com.valsaro.core.util.ViewHelpersKt;
import com.valsaro.core.views.BottomButtonsLayout;
import com.valsaro.core.views.CustomToolbar;

/**
 * Binds the assign-contact layout to an AssignKidToContactViewModel and a SheetActions fragment. Click
 * ids 1 to 3 come back through onItemClick.
 */
public class AssignContactBinding extends ToolbarBaseBinding implements PositionClickListener.PositionClickCallback {

    /**
     * Left null in the static block because this layout includes no other binding layouts.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps layout view ids to indices in the objs array built by mapBindings, so views found by id
     * land in slots 4 to 8.
     */
    private static final SparseIntArray sViewsWithIds;

// fields
    private final View.OnClickListener mCallback3;
    /**
     * Each callback carries its id into onItemClick: 1 is wired to the toolbar back button, 2 to
     * the toolbar action and 3 to the bottom primary button.
     */
    private final View.OnClickListener mCallback2;
    private final View.OnClickListener mCallback1;
    /**
     * Root ConstraintLayout taken from slot 0 of the mapped views.
     */
    private final ConstraintLayout mboundView0;
    /**
     * Pending-work bits: 0x1 slot-0 observable changed, 0x2 slot-1 observable changed, 0x4 view
     * model set, 0x8 listener set, 0x10 full refresh. Starts at -1 so every bit reads as pending
     * until the constructor's invalidateAll narrows it to 0x10.
     */
    private long mDirtyFlags = -1L;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.valsaro.kids.R.id.loading_spinner, 4);
        sViewsWithIds.put(com.valsaro.kids.R.id.guideline_left, 5);
        sViewsWithIds.put(com.valsaro.kids.R.id.guideline_right, 6);
        sViewsWithIds.put(com.valsaro.kids.R.id.textView_assignContactToChild, 7);
        sViewsWithIds.put(com.valsaro.kids.R.id.recyclerView_kidList, 8);
    }

    public AssignContactBinding(androidx.databinding.DataBindingComponent bindingComponent, View view) {
        // Scans the view tree into a 9-slot array: tagged views fill slots 0 to 3 and the ids in
        // sViewsWithIds fill slots 4 to 8.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 9, sIncludes, sViewsWithIds));
    }
    private AssignContactBinding(androidx.databinding.DataBindingComponent bindingComponent, View view, Object[] objs) {
        // The 2 is the number of observable slots this binding registers, matching local field ids
        // 0 and 1 in onFieldChange.
        super(bindingComponent, view, 2
            , (BottomButtonsLayout) objs[3]
            , (Guideline) objs[5]
            , (Guideline) objs[6]
            , (View) objs[4]
            , (RecyclerView) objs[8]
            , (TextView) objs[7]
            , (TextView) objs[2]
            , (CustomToolbar) objs[1]
            );
        // Clears the binding tags that mapBindings used to locate these views; the root view gets
        // its tag from setRootTag instead.
        this.bottomButtons.setTag(null);
        this.mboundView0 = (ConstraintLayout) objs[0];
        this.mboundView0.setTag(null);
        this.titleV.setTag(null);
        this.toolbarView.setTag(null);
        setRootTag(view);
        // Each listener reports its fixed id to onItemClick, which picks the SheetActions method
        // to call.
        this.mCallback3 = new PositionClickListener(this, 3);
        this.mCallback2 = new PositionClickListener(this, 2);
        this.mCallback1 = new PositionClickListener(this, 1);
        // Sets the dirty flags to the full-refresh bit, so the first executeBindings wires the
        // listeners and reads both observables.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
                // Any set bit counts as pending, including 0x8, which no executeBindings mask
                // tests.
                if (mDirtyFlags != 0) {
                    return true;
                }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment replaces any earlier bits, which is enough because 0x10 falls
                // inside every mask executeBindings tests.
                mDirtyFlags = 16L;
        }
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local field id is the slot passed to updateRegistration: 0 for the getUploading
        // observable, 1 for getNoContacts.
        switch (localFieldId) {
            case 0 :
                return onEmptyStateChanged((androidx.databinding.ObservableBoolean) object, fieldId);
            case 1 :
                return onLoadingStateChanged((androidx.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onEmptyStateChanged(androidx.databinding.ObservableBoolean object, int fieldId) {
        // Only field id 0, the ObservableBoolean's whole-value change, marks work; any other id
        // returns false, so no rebind follows.
        if (fieldId == 0) {
            synchronized(this) {
                    // Bit 0x1 falls inside mask 0x15, so the next pass rereads the slot-0
                    // observable and updates the spinner and the primary button's clickable state.
                    this.mDirtyFlags |= 1;
            }
            return true;
        }
        return false;
    }
    private boolean onLoadingStateChanged(androidx.databinding.ObservableBoolean object, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    // Bit 0x2 falls inside mask 0x16 only, so just titleV's visibility is
                    // recomputed.
                    this.mDirtyFlags |= 2;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setListener(com.valsaro.core.fragments.SheetActions Fragment) {
        // The listener bit 0x8 is in no executeBindings mask; clicks read mFragment when they
        // happen, so a new listener takes effect without updating any view.
        this.mFragment = Fragment;
        synchronized(this) {
            mDirtyFlags |= 8;
        }
        // Notifies with the same id that setVariable routes to setListener.
        notifyPropertyChanged(10);
        super.requestRebind();
    }
    @Override
    public void setViewModel(com.valsaro.core.viewModel.AssignKidToContactViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x4 is in both masks 0x15 and 0x16, so a new view model rereads both observables
            // and moves both registrations to its objects.
            mDirtyFlags |= 4;
        }
        notifyPropertyChanged(11);
        super.requestRebind();
    }

    @Override
    public final void onItemClick(int callbackId, android.view.View callbackArg) {
        switch(callbackId) {
            case 3: {
                // localize variables for thread safety
                boolean viewModelEnabled = false;
                // Fragment
                com.valsaro.core.fragments.SheetActions Fragment = mFragment;
                // Fragment.onPrimaryClick()
                viewModelEnabled = (Fragment) != (null);
                if (viewModelEnabled) {
                    Fragment.onPrimaryClick();
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                boolean viewModelEnabled = false;
                // Fragment
                com.valsaro.core.fragments.SheetActions Fragment = mFragment;
                // Fragment.onCancel()
                viewModelEnabled = (Fragment) != (null);
                if (viewModelEnabled) {
                    Fragment.onCancel();
                }
                break;
            }
            case 1: {
                // localize variables for thread safety
                boolean viewModelEnabled = false;
                // Fragment
                com.valsaro.core.fragments.SheetActions Fragment = mFragment;
                // Fragment.onDismiss()
                viewModelEnabled = (Fragment) != (null);
                if (viewModelEnabled) {
                    Fragment.onDismiss();
                }
                break;
            }
        }
    }

    @Override
    protected void executeBindings() {
        // Snapshot and clear under the lock, so changes arriving during this pass set fresh bits
        // and schedule another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        // visible when viewModel.noLoading.get()
        int boolean0Int8Boolean1Int1 = 0;
        // viewModel
        com.valsaro.core.viewModel.AssignKidToContactViewModel viewModel = mViewModel;
        // visible when viewModel.noContacts.get()
        int boolean1Int1 = 0;
        // !viewModel.noLoading.get()
        boolean viewModelNoLoadingGet = false;
        // viewModel.noContacts
        androidx.databinding.ObservableBoolean viewModelNoContacts = null;
        // viewModel.noLoading
        androidx.databinding.ObservableBoolean viewModelNoLoading1 = null;
        // viewModel.noContacts.get()
        boolean viewModelNoContactsGet = false;
        // viewModel.noLoading.get()
        boolean viewModelNoLoadingGet1 = false;

        // Mask 0x15 means full refresh, new view model or slot-0 change. Example: an uploading
        // toggle alone gives dirtyFlags 0x1; 0x1 & 0x15 is 0x1, so this block runs, while 0x1 &
        // 0x16 and 0x1 & 0x10 are both 0, so the title and the listeners are left alone.
        if ((dirtyFlags & 0x15L) != 0) {

                if (viewModel != null) {
                    // read viewModel.noLoading
                    viewModelNoLoading1 = viewModel.getUploading();
                }
            // Registers slot 0 on the current observable so its changes reach onFieldChange; with
            // no view model this passes null and nothing is watched.
            updateRegistration(0, viewModelNoLoading1);


            if (viewModelNoLoading1 != null) {
                // read viewModel.noLoading.get()
                viewModelNoLoadingGet1 = viewModelNoLoading1.get();
            }
            // These extra bits only record on the local copy which branch was taken; the view
            // updates below test only 0x10, 0x15 and 0x16.
            if((dirtyFlags & 0x15L) != 0) {
                if(viewModelNoLoadingGet1) {
                        dirtyFlags |= 0x100L;
                }
                else {
                        dirtyFlags |= 0x80L;
                }
            }

            // With no view model or no observable the value stays false, which gives a GONE
            // spinner and a clickable primary button.
            boolean0Int8Boolean1Int1 = ((viewModelNoLoadingGet1) ? (View.VISIBLE) : (View.GONE));

            viewModelNoLoadingGet = !viewModelNoLoadingGet1;
        }

        if ((dirtyFlags & 0x16L) != 0) {

                if (viewModel != null) {
                    // read viewModel.noContacts
                    viewModelNoContacts = viewModel.getNoContacts();
                }
            updateRegistration(1, viewModelNoContacts);


            if (viewModelNoContacts != null) {
                // read viewModel.noContacts.get()
                viewModelNoContactsGet = viewModelNoContacts.get();
            }
            if((dirtyFlags & 0x16L) != 0) {
                if(viewModelNoContactsGet) {
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x20L;
                }
            }

            boolean1Int1 = ((viewModelNoContactsGet) ? (View.VISIBLE) : (View.GONE));
        }
        if ((dirtyFlags & 0x10L) != 0) {
            // Listeners and the cancel text are set only on a full refresh, since none of them
            // depends on the view model.
            ViewHelpersKt.setBottomPrimaryClickListener(this.bottomButtons, this.mCallback3);
            ViewHelpersKt.setToolbarBackClickListener(this.toolbarView, this.mCallback1);
            ViewHelpersKt.setToolbarActionClickListener(this.toolbarView, this.mCallback2);
            ViewHelpersKt.setToolbarActionText(this.toolbarView, this.toolbarView.getResources().getString(com.valsaro.kids.R.string.cancel));
        }
        if ((dirtyFlags & 0x15L) != 0) {
            // The primary button is clickable exactly when the spinner is hidden: uploading true
            // gives a VISIBLE spinner and a non-clickable button.
            ViewHelpersKt.setBottomPrimaryClickable(this.bottomButtons, viewModelNoLoadingGet);
            this.loadingSpinner.setVisibility(boolean0Int8Boolean1Int1);
        }
        if ((dirtyFlags & 0x16L) != 0) {
            this.titleV.setVisibility(boolean1Int1);
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Ids 10 and 11 match the ids the setters notify; any other id returns false, telling the
        // caller this binding has no such variable.
        if (variableId == 10) {
            setListener((com.valsaro.core.fragments.SheetActions) variable);
        } else if (variableId == 11) {
            setViewModel((com.valsaro.core.viewModel.AssignKidToContactViewModel) variable);
        } else {
            return false;
        }
        return true;
    }
}

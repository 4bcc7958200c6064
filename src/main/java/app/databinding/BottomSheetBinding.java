/*
 * Keeps the content description of a bottom sheet's image in step with a map view model's
 * observable notification flag. setViewModel and changes to that flag each set their own dirty bit
 * and ask for a rebind. executeBindings then reads the flag and picks one of two string resources
 * for the image. mapBindings first collects the views into fixed slots, and the private
 * constructor hands those slots to the parent.
 */
package app.databinding;

import android.util.SparseIntArray;

import androidx.databinding.ViewDataBinding;

public class BottomSheetBinding extends ConstraintPanelBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids to slots in the bindings array. The tab layout and the two guidelines are
     * found by id in slots 3 to 5. Slots 0 to 2 are the tagged views whose tags the constructor
     * clears.
     */
    private static final SparseIntArray sViewsWithIds;
    /**
     * 0x1 marks a notificationFlag change, 0x2 a new view model and 0x4 a full invalidate. The
     * starting -1 keeps everything pending until the constructor's invalidateAll narrows it to
     * 0x4.
     */
    private long mDirtyFlags = -1L;

    static {
        sIncludes = null;

        final android.util.SparseIntArray sparseIntArray = new android.util.SparseIntArray();
        sViewsWithIds = sparseIntArray;
        sparseIntArray.put(com.valsaro.kids.R.id.layout_bottom_sheet_tabs, 3);
        sparseIntArray.put(com.valsaro.kids.R.id.guideline_left, 4);
        sparseIntArray.put(com.valsaro.kids.R.id.guideline_right, 5);
    }

    public BottomSheetBinding(final androidx.databinding.DataBindingComponent bindingComponent, final android.view.View root) {
        // mapBindings walks the view tree into a six-slot array, indices 0 to 5, which the private
        // constructor then casts into the parent's fields.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private BottomSheetBinding(final androidx.databinding.DataBindingComponent bindingComponent, final android.view.View root,
                               final Object[] bindings) {
        // The 1 is the count of observable local fields. Slot 0 tracks the view model's
        // notificationFlag.
        super(bindingComponent, root, 1, (androidx.constraintlayout.widget.ConstraintLayout) bindings[1], (androidx.constraintlayout.widget.Guideline) bindings[4], (androidx.constraintlayout.widget.Guideline) bindings[5], (android.widget.ImageView) bindings[2],
                (android.view.View) bindings[3], (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]);
        this.contentLayout.setTag(null);
        this.image.setTag(null);
        this.layout.setTag(null);
        setRootTag(root);
        // Setting the full-invalidate bit makes the first executeBindings compute the content
        // description even before a view model is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                    mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Stays true from construction until executeBindings has zeroed the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelNotificationFlag((androidx.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelNotificationFlag(final androidx.databinding.ObservableBoolean ViewModelNotificationFlag, final int fieldId) {
        // Only a change to the whole boolean (field id 0) sets the bit and returns true. Any other
        // id returns false, so no rebind follows.
        if (fieldId == 0) {
            synchronized(this) {
                        mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(final com.valsaro.kids.viewModel.KidsMapViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        // 41 is the id that setVariable routes to this setter. Observers of that id are told
        // before the rebind is scheduled.
        notifyPropertyChanged(41);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are copied and cleared under the lock, so a change that arrives during
            // this pass raises new bits for a later pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean viewModelNotificationFlag_get = false;
        java.lang.String CStringsNotificationFlagViewImagemap_grab_barImagemap_collapse_bar = null;
        com.valsaro.kids.viewModel.KidsMapViewModel viewModel = this.viewModel;
        androidx.databinding.ObservableBoolean viewModelNotificationFlag = null;

        // Any of the three bits re-reads the flag. Example: a new view model (0x2) whose flag is
        // true gives the map_grab_bar string. A null view model or a null flag leaves the value
        // false and gives map_collapse_bar.
        if ((dirtyFlags & 0x7L) != 0) {


                    if (viewModel != null) {
                        // read viewModel.notificationFlag
                        viewModelNotificationFlag = viewModel.getNotificationFlag();
                    }
                    // Points slot 0's listener at the current observable, so later toggles come
                    // back through onFieldChange(0, ...).
                    updateRegistration(0, viewModelNotificationFlag);

                if (viewModelNotificationFlag != null) {
                    // read viewModel.notificationFlag.get()
                    viewModelNotificationFlag_get = viewModelNotificationFlag.get();
                }
                if((dirtyFlags & 0x7L) != 0) {
                    if(viewModelNotificationFlag_get) {
                            dirtyFlags |= 0x10L;
                    }
                    else {
                            dirtyFlags |= 0x8L;
                    }
                }


                    // read viewModel.notificationFlag.get() ? @string/map_grab_bar : @string/map_collapse_bar
                    CStringsNotificationFlagViewImagemap_grab_barImagemap_collapse_bar = ((viewModelNotificationFlag_get) ? (image.getResources().getString(com.valsaro.kids.R.string.map_grab_bar)) : (image.getResources().getString(com.valsaro.kids.R.string.map_collapse_bar)));
            }
        if ((dirtyFlags & 0x7L) != 0) {

            // The content description is applied only when the build SDK int is at least 4.
            if (getBuildSdkInt() >= 4) {
                        image.setContentDescription(CStringsNotificationFlagViewImagemap_grab_barImagemap_collapse_bar);
            }
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (variableId == 41) {
            setViewModel((com.valsaro.kids.viewModel.KidsMapViewModel) variable);
        } else {
            return false;
        }
        return true;
    }
}

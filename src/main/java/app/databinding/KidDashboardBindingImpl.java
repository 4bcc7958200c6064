/*
 * Binds the kid dashboard layout to a KidsMapViewModel and a ContentCallbacks receiver. Three
 * ObservableBoolean values from the view model drive the loading spinner's visibility, fabOne's
 * visibility and fabOne's icon. Each value is registered under its own local field id, so a change
 * marks its own dirty bit and executeBindings later redraws only the matching view. Clicks on the
 * button and the three floating action buttons pass through fixed PositionClickListener instances
 * to onItemClick, which looks up the current ContentCallbacks at click time. Setters and
 * observable changes only record bits and request a rebind; views change only inside
 * executeBindings.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import app.listeners.PositionClickListener;
import com.valsaro.kids.fragments.ContentCallbacks;
import com.valsaro.kids.viewModel.KidsMapViewModel;

public class KidDashboardBindingImpl extends KidDashboardBinding implements PositionClickListener.PositionClickCallback {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        // No included layouts.
        sIncludes = null;
        // The spinner and the top sheet have ids but no expressions, so they sit at indices 6 and
        // 7, after the tagged views at 0 to 5.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.valsaro.kids.R.id.loading_spinner, 6);
        sViewsWithIds.put(com.valsaro.kids.R.id.top_sheet_kid_info_dashboard, 7);
    }

    /**
     * Every bit is set until the constructor's invalidateAll replaces the value with 0x20.
     */
    private long dirtyFlags = -1L;
    /**
     * Created once and never rebound to new state; each listener forwards its own id to
     * onItemClick.
     */
    private final View.OnClickListener callbackOne;
    private final View.OnClickListener callbackTwo;
    private final View.OnClickListener callbackThree;
    private final View.OnClickListener callbackFour;

    public KidDashboardBindingImpl(final androidx.databinding.DataBindingComponent root, final View view) {
        // 8 is the size of the bindings array, indices 0 to 7.
        this(root, view, mapBindings(root, view, 8, sIncludes, sViewsWithIds));
    }

    private KidDashboardBindingImpl(final androidx.databinding.DataBindingComponent root, final View view, final Object[] bindings) {
        // 3 local observable fields: ids 0, 1 and 2 hold the loading, map-ready and permission
        // flags.
        super(root, view, 3
                , (android.widget.Button) bindings[5]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
                , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0]
                , (com.google.android.material.floatingactionbutton.FloatingActionButton) bindings[3]
                , (com.google.android.material.floatingactionbutton.FloatingActionButton) bindings[4]
                , (com.google.android.material.floatingactionbutton.FloatingActionButton) bindings[2]
                , (android.view.View) bindings[6]
                , (com.valsaro.core.views.KidDashboardTopSheet) bindings[7]
        );
        // Clears the binding tags on the six tagged views; the id-only spinner and top sheet are
        // not touched.
        this.button.setTag(null);
        this.layout.setTag(null);
        this.coordinatorLayout.setTag(null);
        this.fabOne.setTag(null);
        this.fabTwo.setTag(null);
        this.fabThree.setTag(null);

        setRootTag(view);

        // The ids are dispatched to onItemClick.
        this.callbackOne = new PositionClickListener(this, 2);
        this.callbackTwo = new PositionClickListener(this, 4);
        this.callbackThree = new PositionClickListener(this, 1);
        this.callbackFour = new PositionClickListener(this, 3);

        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x20 is part of every mask executeBindings checks, including the one that attaches
            // click listeners, so only a full invalidation sets those listeners.
            dirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        // Ids come from updateRegistration in executeBindings: 0 is getLoadingFlag, 1 is
        // getMapReadyFlag and 2 is getPermissionFlag. They mark bits 0x1, 0x2 and 0x4.
        switch (localFieldId) {
            case 0:
                return onChangeViewModelIsVisible((androidx.databinding.ObservableBoolean) object, fieldId);
            case 1:
                return onChangeViewModelIsExpanded((androidx.databinding.ObservableBoolean) object, fieldId);
            case 2:
                return onChangeViewModelIsLocating((androidx.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }

    private boolean onChangeViewModelIsVisible(final androidx.databinding.ObservableBoolean object, final int fieldId) {
        switch (fieldId) {
            // Field id 0 is the whole-object change an ObservableBoolean reports when its value is
            // set.
            case 0: {
                synchronized (this) {
                    dirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    private boolean onChangeViewModelIsLocating(final androidx.databinding.ObservableBoolean object, final int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    dirtyFlags |= 0x4L;
                }
                return true;
            }
        }
        return false;
    }

    private boolean onChangeViewModelIsExpanded(final androidx.databinding.ObservableBoolean object, final int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    dirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public void setFragment(ContentCallbacks contentCallbacks) {
        this.contentCallbacks = contentCallbacks;
        synchronized (this) {
            // 0x8 is in no mask that executeBindings checks. The callbacks are read only in
            // onItemClick, so a new fragment needs no view update.
            dirtyFlags |= 0x8L;
        }
        // 28 is the id that setVariable routes to this setter.
        notifyPropertyChanged(28);
        super.requestRebind();
    }

    @Override
    public void setViewModel(KidsMapViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            // 0x10 is part of the 0x31, 0x32 and 0x34 masks, so a new view model reads all three
            // flags again and registers them again.
            dirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(41);
        super.requestRebind();
    }

    @Override
    public final void onItemClick(final int index, final android.view.View item) {
        // Ids map as wired in executeBindings: 1 comes from fabThree, 2 from fabOne, 3 from fabTwo
        // and 4 from button. For example, a tap on button runs callbackTwo, id 4, which calls
        // onContentError.
        switch (index) {
            case 1: {
                com.valsaro.kids.fragments.ContentCallbacks contentCallbacks = this.contentCallbacks;
                // The callbacks field is read at the moment of the click; if none is set, the tap
                // does nothing. The same applies in every case.
                boolean contentCallbacksJavaLangObjectNull = (contentCallbacks) != (null);
                if (contentCallbacksJavaLangObjectNull) {


                    contentCallbacks.onContentLoaded();
                }
                break;
            }
            case 2: {
                com.valsaro.kids.fragments.ContentCallbacks contentCallbacks = this.contentCallbacks;
                boolean contentCallbacksJavaLangObjectNull = (contentCallbacks) != (null);
                if (contentCallbacksJavaLangObjectNull) {


                    contentCallbacks.onContentChanged();
                }
                break;
            }
            case 3: {
                com.valsaro.kids.fragments.ContentCallbacks contentCallbacks = this.contentCallbacks;
                boolean contentCallbacksJavaLangObjectNull = (contentCallbacks) != (null);
                if (contentCallbacksJavaLangObjectNull) {


                    contentCallbacks.onContentCleared();
                }
                break;
            }
            case 4: {
                com.valsaro.kids.fragments.ContentCallbacks contentCallbacks = this.contentCallbacks;
                boolean contentCallbacksJavaLangObjectNull = (contentCallbacks) != (null);
                if (contentCallbacksJavaLangObjectNull) {


                    contentCallbacks.onContentError();
                }
                break;
            }
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Snapshot and clear under the lock; bits set by another thread during binding are
            // kept for the next pass.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        android.graphics.drawable.Drawable viewModelIsLocatingFabOneAndroidContentContextGetViewModelIsLocatingGetValueFabOneAndroidContentContextGetDrawableRDrawableIcLocateUserFabOneAndroidContentContextGetDrawableRDrawableIcNoLocation = null;
        boolean viewModelIsExpandedGetValue = false;
        int viewModelIsVisibleGetValueViewVISIBLEViewGONE = 0;
        int viewModelIsExpandedGetValueViewVISIBLEViewGONE = 0;
        boolean viewModelIsVisibleGetValue = false;
        boolean viewModelIsLocatingGetValue = false;
        androidx.databinding.ObservableBoolean viewModelIsVisible = null;
        KidsMapViewModel viewModel = this.viewModel;
        androidx.databinding.ObservableBoolean viewModelIsLocating = null;
        androidx.databinding.ObservableBoolean viewModelIsExpanded = null;

        // 0x37 covers every bit except 0x8, because the fragment affects no bound value.
        if ((dirtyFlags & 0x37L) != 0) {


            // 0x31 = 0x20 | 0x10 | 0x1: a full invalidation, a new view model, or a change in the
            // loading flag.
            if ((dirtyFlags & 0x31L) != 0) {
                if (viewModel != null) {
                    viewModelIsVisible = viewModel.getLoadingFlag();
                }
                // Passes null when there is no view model, so any listener on the previous flag is
                // removed.
                updateRegistration(0, viewModelIsVisible);


                if (viewModelIsVisible != null) {
                    // A missing view model or flag leaves the value false, which hides the
                    // spinner.
                    viewModelIsVisibleGetValue = viewModelIsVisible.get();
                }
                if((dirtyFlags & 0x31L) != 0) {
                    if(viewModelIsVisibleGetValue) {
                            dirtyFlags |= 0x80L;
                    }
                    else {
                            dirtyFlags |= 0x40L;
                    }
                }


                // true gives VISIBLE and false gives GONE, so a hidden spinner takes no layout
                // space.
                viewModelIsVisibleGetValueViewVISIBLEViewGONE = ((viewModelIsVisibleGetValue) ?
                    (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            // 0x32 = 0x20 | 0x10 | 0x2: a full invalidation, a new view model, or a change in the
            // map-ready flag.
            if ((dirtyFlags & 0x32L) != 0) {
                if (viewModel != null) {
                    viewModelIsExpanded = viewModel.getMapReadyFlag();
                }
                updateRegistration(1, viewModelIsExpanded);


                if (viewModelIsExpanded != null) {
                    viewModelIsExpandedGetValue = viewModelIsExpanded.get();
                }
                if((dirtyFlags & 0x32L) != 0) {
                    if(viewModelIsExpandedGetValue) {
                            dirtyFlags |= 0x200L;
                    }
                    else {
                            dirtyFlags |= 0x100L;
                    }
                }


                // This value controls fabOne's visibility, not its icon.
                viewModelIsExpandedGetValueViewVISIBLEViewGONE = ((viewModelIsExpandedGetValue) ?
                    (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            // 0x34 = 0x20 | 0x10 | 0x4: a full invalidation, a new view model, or a change in the
            // permission flag.
            if ((dirtyFlags & 0x34L) != 0) {
                if (viewModel != null) {
                    viewModelIsLocating = viewModel.getPermissionFlag();
                }
                updateRegistration(2, viewModelIsLocating);


                if (viewModelIsLocating != null) {
                    viewModelIsLocatingGetValue = viewModelIsLocating.get();
                }
                if((dirtyFlags & 0x34L) != 0) {
                    if(viewModelIsLocatingGetValue) {
                            dirtyFlags |= 0x800L;
                    }
                    else {
                            dirtyFlags |= 0x400L;
                    }
                }


                // The drawable is loaded through AppCompatResources with fabOne's own context. A
                // true permission flag selects ic_locate_user; false or a missing flag selects
                // ic_no_location.
                viewModelIsLocatingFabOneAndroidContentContextGetViewModelIsLocatingGetValueFabOneAndroidContentContextGetDrawableRDrawableIcLocateUserFabOneAndroidContentContextGetDrawableRDrawableIcNoLocation = androidx.appcompat.content.res.AppCompatResources.getDrawable(this.fabOne.getContext(), viewModelIsLocatingGetValue ? com.valsaro.kids.R.drawable.ic_locate_user : com.valsaro.kids.R.drawable.ic_no_location);
            }
        }
        // Listeners are attached only on a full invalidation; because they read contentCallbacks
        // when clicked, later setFragment calls need no reattaching.
        if ((dirtyFlags & 0x20L) != 0) {

            this.button.setOnClickListener(this.callbackTwo);
            // fabOne gets id 2 (onContentChanged), fabTwo gets id 3 (onContentCleared), fabThree
            // gets id 1 (onContentLoaded) and button gets id 4 (onContentError).
            this.fabOne.setOnClickListener(this.callbackOne);
            this.fabTwo.setOnClickListener(this.callbackFour);
            this.fabThree.setOnClickListener(this.callbackThree);
        }
        if ((dirtyFlags & 0x34L) != 0) {

            com.valsaro.core.util.ViewHelpersKt.setFabDrawable(this.fabOne, viewModelIsLocatingFabOneAndroidContentContextGetViewModelIsLocatingGetValueFabOneAndroidContentContextGetDrawableRDrawableIcLocateUserFabOneAndroidContentContextGetDrawableRDrawableIcNoLocation);
        }
        if ((dirtyFlags & 0x32L) != 0) {

            this.fabOne.setVisibility(viewModelIsExpandedGetValueViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x31L) != 0) {

            // this.view is the loading spinner held at index 6.
            this.view.setVisibility(viewModelIsVisibleGetValueViewVISIBLEViewGONE);
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // 28 and 41 match the ids the two setters announce; any other id returns false.
        if (variableId == 28) {
            setFragment((ContentCallbacks) variable);
        } else if (variableId == 41) {
            setViewModel((KidsMapViewModel) variable);
        } else {
            return false;
        }
        return true;
    }
}

/*
 * Binds a layout's views to a KidsSettingsViewModel and a TripleActionListener. Six views are
 * shown or hidden together by viewModel.hasWatches(), and one view by viewModel.loading. Clicks on
 * the checkbox, the bottom primary button and the toolbar back button are routed to the listener.
 * Setters and the observed loading flag set bits in mDirtyFlags under the object lock and request
 * a rebind; executeBindings later takes and clears those bits and updates only the views whose
 * masks match. Clicks skip the dirty bits: onItemClick reads mFragment at the moment of the click.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Every PositionClickListener built in the constructor is given this object as its callback, so
 * each click from the three wired views arrives in onItemClick.
 */
public class FragmentDeleteAccountBindingImpl extends app.databinding.ListFragmentBinding implements app.listeners.PositionClickListener.PositionClickCallback {

    /**
     * With no included layouts, mapBindings only collects the tagged views and the ids listed
     * below.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps layout view ids to slots 10 to 17 of the bindings array, which the constructor then
     * casts into the superclass fields.
     */
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.valsaro.kids.R.id.loading_spinner, 10);
        sViewsWithIds.put(com.valsaro.kids.R.id.textView_delete_your_account, 11);
        sViewsWithIds.put(com.valsaro.kids.R.id.textView_action_cant_be_undone, 12);
        sViewsWithIds.put(com.valsaro.kids.R.id.imageView_warning, 13);
        sViewsWithIds.put(com.valsaro.kids.R.id.textView_lose_data, 14);
        sViewsWithIds.put(com.valsaro.kids.R.id.imageView_profile, 15);
        sViewsWithIds.put(com.valsaro.kids.R.id.textView_delete_profile_info, 16);
        sViewsWithIds.put(com.valsaro.kids.R.id.relativeLayout_checkbox_read_and_understood, 17);
    }
    /**
     * The root ConstraintLayout at slot 0, kept only so its binding tag can be cleared.
     */
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @androidx.annotation.Nullable
    private final android.view.View.OnClickListener mCallback9;
    @androidx.annotation.Nullable
    private final android.view.View.OnClickListener mCallback10;
    @androidx.annotation.Nullable
    private final android.view.View.OnClickListener mCallback7;
    // variables
    private long mDirtyFlags = -1L;

    public FragmentDeleteAccountBindingImpl(@androidx.annotation.NonNull androidx.databinding.DataBindingComponent bindingComponent, @androidx.annotation.NonNull android.view.View root) {
        // mapBindings walks the view tree under root once and fills an 18-entry array (indices 0
        // to 17), which the private constructor then unpacks.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }
    private FragmentDeleteAccountBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the count of observable slots; executeBindings uses slot 0 for
        // viewModel.loading.
        super(bindingComponent, root, 1
            , (androidx.appcompat.widget.AppCompatCheckBox) bindings[8]
            , (com.valsaro.core.views.BottomButtonsLayout) bindings[9]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[15]
            , (android.widget.ImageView) bindings[13]
            , (android.widget.ImageView) bindings[2]
            , (android.view.View) bindings[10]
            , (androidx.recyclerview.widget.RecyclerView) bindings[7]
            , (android.widget.RelativeLayout) bindings[17]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[6]
            , (com.valsaro.core.views.CustomToolbar) bindings[1]
            );
        // Clearing the binding tags the layout put on these views, once they have been found,
        // leaves the tags free for other uses.
        this.checkBox.setTag(null);
        this.bottomButtons.setTag(null);
        this.icon.setTag(null);
        this.secondIcon.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.recyclerView.setTag(null);
        this.titleText.setTag(null);
        this.subtitleText.setTag(null);
        this.statusText.setTag(null);
        this.toolbar.setTag(null);
        // Attaches this binding to the root view so it can be found again from that view.
        setRootTag(root);
        // listeners
        mCallback9 = new app.listeners.PositionClickListener(this, 2);
        mCallback10 = new app.listeners.PositionClickListener(this, 3);
        // The numbers 1, 2 and 3 are the sourceIds that onItemClick switches on; executeBindings
        // attaches 1 to toolbar back, 2 to the checkbox and 3 to the bottom primary button.
        mCallback7 = new app.listeners.PositionClickListener(this, 1);
        // Replaces the initial -1 with bit 0x8. That bit is in all three masks of executeBindings
        // (0xd, 0xc, 0x8), so the first pass reads every value and wires the listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x8 stands for "everything changed" and is contained in every mask that
            // executeBindings tests.
            mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // A bit that is still set means some change has not yet been consumed by
            // executeBindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void setListener(@androidx.annotation.Nullable com.valsaro.core.fragments.TripleActionListener fragment) {
        // The fragment is read only when a click arrives, so bit 0x2 matches none of the masks
        // 0xd, 0xc or 0x8; the call still notifies observers and requests a rebind.
        this.mFragment = fragment;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        // The ids 28 and 58 notify property observers; the sibling binding's setVariable maps
        // these same ids to setListener and setViewModel.
        notifyPropertyChanged(28);
        super.requestRebind();
    }
    @Override
    public void setViewModel(@androidx.annotation.Nullable com.valsaro.core.viewModel.KidsSettingsViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x4 is in masks 0xd and 0xc, so a new view model rereads both loading and
            // hasWatches. It is not in 0x8, so the click listeners are not attached again.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(58);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Slot 0 holds viewModel.loading, registered in executeBindings, whatever the
                // handler's name says.
                return onChangeIsChecked((androidx.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeIsChecked(androidx.databinding.ObservableBoolean IsChecked, int fieldId) {
        // An ObservableBoolean notifies with fieldId 0 when its value is set. Returning true makes
        // the base class schedule a rebind; any other fieldId is ignored.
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
        synchronized(this) {
            // The flags are copied and cleared under the lock, so a change that arrives while
            // binding runs sets fresh bits for the next pass and is not lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int recyclerViewAndroidViewVisibilityViewModelHasWatchesViewVISIBLEViewGONE = 0;
        androidx.databinding.ObservableBoolean viewModelLoading = null;
        int viewModelLoadingGetViewVISIBLEViewGONE = 0;
        boolean viewModelHasWatches = false;
        com.valsaro.core.viewModel.KidsSettingsViewModel viewModel = mViewModel;
        boolean viewModelLoadingGet = false;

        // 0xd combines loading (0x1), view model (0x4) and full invalidation (0x8).
        if ((dirtyFlags & 0xdL) != 0) {

                if (viewModel != null) {
                    // read viewModel.loading
                    viewModelLoading = viewModel.getLoading();
                }
            // Points slot 0 at the current loading observable; the previous one stops being
            // watched, and passing null just drops the registration.
            updateRegistration(0, viewModelLoading);

                // If the view model or its loading field is null, viewModelLoadingGet stays false
                // and the result is GONE.
                if (viewModelLoading != null) {
                    // read viewModel.loading.get()
                    viewModelLoadingGet = viewModelLoading.get();
                }
                if((dirtyFlags & 0xdL) != 0) {
                    if(viewModelLoadingGet) {
                            dirtyFlags |= 0x80L;
                    }
                    else {
                            dirtyFlags |= 0x40L;
                    }
                }

                // read viewModel.loading.get() ? View.VISIBLE : View.GONE
                viewModelLoadingGetViewVISIBLEViewGONE = ((viewModelLoadingGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                // hasWatches is reread only for a new view model or a full invalidation. For
                // example, a loading change alone gives flags 0x1, and 0x1 & 0xc is 0, so
                // hasWatches is skipped.
                if ((dirtyFlags & 0xcL) != 0) {

                        if (viewModel != null) {
                            // read viewModel.hasWatches()
                            viewModelHasWatches = viewModel.hasWatches();
                        }
                        if((dirtyFlags & 0xcL) != 0) {
                            if(viewModelHasWatches) {
                                    dirtyFlags |= 0x20L;
                            }
                            else {
                                    dirtyFlags |= 0x10L;
                            }
                        }
                        // read viewModel.hasWatches() ? View.VISIBLE : View.GONE
                        recyclerViewAndroidViewVisibilityViewModelHasWatchesViewVISIBLEViewGONE = ((viewModelHasWatches) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                }
        }
        // The listeners are attached only on a full invalidation, which in practice means the
        // first pass after construction.
        if ((dirtyFlags & 0x8L) != 0) {

            this.checkBox.setOnClickListener(mCallback9);
            com.valsaro.core.util.ViewHelpersKt.setBottomPrimaryClickListener(this.bottomButtons, mCallback10);
            com.valsaro.core.util.ViewHelpersKt.setToolbarBackClickListener(this.toolbar, mCallback7);
        }
        // All six views share the one hasWatches result; with a null view model they all become
        // GONE.
        if ((dirtyFlags & 0xcL) != 0) {

            this.icon.setVisibility(recyclerViewAndroidViewVisibilityViewModelHasWatchesViewVISIBLEViewGONE);
            this.recyclerView.setVisibility(recyclerViewAndroidViewVisibilityViewModelHasWatchesViewVISIBLEViewGONE);
            this.secondIcon.setVisibility(recyclerViewAndroidViewVisibilityViewModelHasWatchesViewVISIBLEViewGONE);
            this.subtitleText.setVisibility(recyclerViewAndroidViewVisibilityViewModelHasWatchesViewVISIBLEViewGONE);
            this.titleText.setVisibility(recyclerViewAndroidViewVisibilityViewModelHasWatchesViewVISIBLEViewGONE);
            this.statusText.setVisibility(recyclerViewAndroidViewVisibilityViewModelHasWatchesViewVISIBLEViewGONE);
        }
        // Reached for loading, view model or full invalidation changes; the view is VISIBLE while
        // loading is true.
        if ((dirtyFlags & 0xdL) != 0) {

            this.divider.setVisibility(viewModelLoadingGetViewVISIBLEViewGONE);
        }
    }
    // callback impls
    @Override
    public final void onItemClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // fragment
        com.valsaro.core.fragments.TripleActionListener fragment = mFragment;
        // fragment != null
        boolean fragmentJavaLangObjectNull = false;

        // sourceId 1 (toolbar back) calls onSecondAction, 2 (checkbox) calls onFirstAction and 3
        // (bottom primary) calls onThirdAction. mFragment is read once into a local so that the
        // null check and the call use the same reference; with a null fragment the click does
        // nothing.
        switch(sourceId) {
            case 1: {

                fragmentJavaLangObjectNull = (fragment) != (null);
                if (fragmentJavaLangObjectNull) {

                    fragment.onSecondAction();
                }
                break;
            }
            case 2: {

                fragmentJavaLangObjectNull = (fragment) != (null);
                if (fragmentJavaLangObjectNull) {

                    fragment.onFirstAction();
                }
                break;
            }
            case 3: {

                fragmentJavaLangObjectNull = (fragment) != (null);
                if (fragmentJavaLangObjectNull) {

                    fragment.onThirdAction();
                }
                break;
            }
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return true;
    }
}

/*
 * Binds a tour screen to a tutorial view model and a task-action handler. Four ObservableBoolean
 * fields of the view model control the title's visibility, the second and third buttons'
 * visibility, and the input layout's enabled state and divider colour. Each field has its own
 * dirty bit, so a change re-applies only the views that depend on it. Click listeners are attached
 * once, after a full invalidate. Each one carries a position that onItemClick maps to a handler
 * method, and the handler is read at click time, so setting it touches no view.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

public class TourFragmentBinding extends TabbedMapBinding implements app.listeners.PositionClickListener.PositionClickCallback {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    /**
     * Bits are 0x1 mapTipHidden, 0x2 mapTipVisible, 0x4 enableSearch, 0x8 searchBarLocation, 0x10
     * handler set, 0x20 view model set and 0x40 full invalidate. Higher bits are only set on the
     * local copy inside executeBindings.
     */
    private long mDirtyFlags = -1L;
    /**
     * Each listener is built once in the constructor and attached in executeBindings only when the
     * full-invalidate bit 0x40 is set.
     */
    private final android.view.View.OnClickListener mCallback1;
    private final android.view.View.OnClickListener mCallback15;
    private final android.view.View.OnClickListener mCallback19;
    private final android.view.View.OnClickListener mCallback17;
    private final android.view.View.OnClickListener mCallback13;
    private final android.view.View.OnClickListener mCallback18;
    private final android.view.View.OnClickListener mCallback16;

    /**
     * bindings[0] is not passed to the parent constructor, so this field keeps it and lets its tag
     * be cleared.
     */
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    static {
        sIncludes = null;

        final android.util.SparseIntArray sparseIntArray = new android.util.SparseIntArray();
        sViewsWithIds = sparseIntArray;
        // The guideline, view pager and tab layout are found by id in slots 9 to 11. Slots 0 to 8
        // are tagged views.
        sparseIntArray.put(com.valsaro.kids.R.id.guideline_viewpager, 9);
        sparseIntArray.put(com.valsaro.kids.R.id.viewPager_tourPage, 10);
        sparseIntArray.put(com.valsaro.kids.R.id.tabLayout, 11);
    }

    public TourFragmentBinding(final androidx.databinding.DataBindingComponent bindingComponent, final android.view.View root) {
        // Twelve slots, indices 0 to 11, one per bound view.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }

    private TourFragmentBinding(final androidx.databinding.DataBindingComponent bindingComponent, final android.view.View root,
                                final Object[] bindings) {
        // 4 observable local fields, one per watched boolean. They are numbered 0 to 3 in
        // onFieldChange and updateRegistration.
        super(bindingComponent, root, 4, (com.valsaro.core.views.CustomImageButton) bindings[3], (com.valsaro.core.views.CustomTextView) bindings[8],
                (com.valsaro.core.views.CustomImageButton) bindings[6], (com.valsaro.core.views.CustomImageButton) bindings[7], (com.valsaro.core.views.CustomMapOverlayTutorial) bindings[1],
                (com.valsaro.core.views.CustomMapOverlayTutorial) bindings[2], (androidx.constraintlayout.widget.Guideline) bindings[9], (com.google.android.material.tabs.TabLayout) bindings[11],
                (com.google.android.material.textfield.TextInputLayout) bindings[4], (android.view.View) bindings[5], (androidx.viewpager2.widget.ViewPager2) bindings[10]);
        this.firstButton.setTag(null);
        this.title.setTag(null);
        this.secondButton.setTag(null);
        this.thirdButton.setTag(null);
        this.firstTutorial.setTag(null);
        this.secondTutorial.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.inputLayout.setTag(null);
        this.divider.setTag(null);
        setRootTag(root);
        // listeners
        this.mCallback16 = new app.listeners.PositionClickListener(this, 7);
        this.mCallback18 = new app.listeners.PositionClickListener(this, 5);
        this.mCallback1 = new app.listeners.PositionClickListener(this, 2);
        this.mCallback15 = new app.listeners.PositionClickListener(this, 6);
        this.mCallback17 = new app.listeners.PositionClickListener(this, 1);
        this.mCallback13 = new app.listeners.PositionClickListener(this, 3);
        this.mCallback19 = new app.listeners.PositionClickListener(this, 4);
        // Setting only 0x40 is enough for the first pass to wire the listeners and evaluate all
        // four observables, because every observable's mask includes 0x40.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                    mDirtyFlags = 0x40L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        // The local field ids match the updateRegistration slots: 0 mapTipHidden, 1 mapTipVisible,
        // 2 enableSearch and 3 searchBarLocation. Each sets its own bit, and an unknown id returns
        // false.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelMapTipHidden((androidx.databinding.ObservableBoolean) object, fieldId);
            case 1 :
                return onChangeViewModelMapTipVisible((androidx.databinding.ObservableBoolean) object, fieldId);
            case 2 :
                return onChangeViewModelEnableSearch((androidx.databinding.ObservableBoolean) object, fieldId);
            case 3 :
                return onChangeViewModelSearchBarLocation((androidx.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelMapTipHidden(final androidx.databinding.ObservableBoolean Observable, final int fieldId) {
        // Only a change to the whole boolean (field id 0) marks dirty. The three handlers below
        // follow the same rule with bits 0x2, 0x4 and 0x8.
        if (fieldId == 0) {
            synchronized(this) {
                        mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelMapTipVisible(final androidx.databinding.ObservableBoolean Observable, final int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                        mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelEnableSearch(final androidx.databinding.ObservableBoolean Observable, final int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                        mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelSearchBarLocation(final androidx.databinding.ObservableBoolean Observable, final int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                        mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setFragment(final com.valsaro.kids.fragments.TaskActionListener Fragment) {
        this.fragment = Fragment;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        // 28 is the handler's variable id. No bound view depends on the handler, so the rebind
        // this requests updates nothing unless other bits are also set.
        notifyPropertyChanged(28);
        super.requestRebind();
    }

    @Override
    public void setViewModel(final com.valsaro.kids.viewModel.MapTutorialViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        // 58 is the view model's id. Its bit 0x20 is part of all four observable masks, so a new
        // view model re-reads every observable.
        notifyPropertyChanged(58);
        super.requestRebind();
    }

    @Override
    public final void onItemClick(int position, View v) {
        // The handler is read at click time, so one set after binding is used without a rebind.
        // When no handler is set, the click does nothing. Positions 1 and 2 both end in
        // onTaskClosed.
        switch(position) {
            case 2: {
                // fragment != null
                boolean fragmentJavaLangObjectNull = false;
                // fragment
                com.valsaro.kids.fragments.TaskActionListener fragment = this.fragment;

                fragmentJavaLangObjectNull = (fragment) != (null);
                if (fragmentJavaLangObjectNull) {
                    fragment.onTaskClosed();
                }
                break;
            }
            case 1: {
                // fragment != null
                boolean fragmentJavaLangObjectNull = false;
                // fragment
                com.valsaro.kids.fragments.TaskActionListener fragment = this.fragment;

                fragmentJavaLangObjectNull = (fragment) != (null);
                if (fragmentJavaLangObjectNull) {
                    fragment.onTaskClosed();
                }
                break;
            }
            case 5: {
                // fragment != null
                boolean fragmentJavaLangObjectNull = false;
                // fragment
                com.valsaro.kids.fragments.TaskActionListener fragment = this.fragment;

                fragmentJavaLangObjectNull = (fragment) != (null);
                if (fragmentJavaLangObjectNull) {
                    fragment.onTaskShared();
                }
                break;
            }
            case 3: {
                // fragment != null
                boolean fragmentJavaLangObjectNull = false;
                // fragment
                com.valsaro.kids.fragments.TaskActionListener fragment = this.fragment;

                fragmentJavaLangObjectNull = (fragment) != (null);
                if (fragmentJavaLangObjectNull) {
                    // Position 3, which executeBindings wires to firstButton.
                    fragment.onTaskDeleted();
                }
                break;
            }
            case 4: {
                // fragment != null
                boolean fragmentJavaLangObjectNull = false;
                // fragment
                com.valsaro.kids.fragments.TaskActionListener fragment = this.fragment;

                fragmentJavaLangObjectNull = (fragment) != (null);
                if (fragmentJavaLangObjectNull) {
                    // Position 4, which is wired to the input layout.
                    fragment.onTaskOpened();
                }
                break;
            }
            case 6: {
                // fragment != null
                boolean fragmentJavaLangObjectNull = false;
                // fragment
                com.valsaro.kids.fragments.TaskActionListener fragment = this.fragment;

                fragmentJavaLangObjectNull = (fragment) != (null);
                if (fragmentJavaLangObjectNull) {
                    fragment.onTaskSaved();
                }
                break;
            }
            case 7: {
                // fragment != null
                boolean fragmentJavaLangObjectNull = false;
                // fragment
                com.valsaro.kids.fragments.TaskActionListener fragment = this.fragment;

                fragmentJavaLangObjectNull = (fragment) != (null);
                if (fragmentJavaLangObjectNull) {
                    fragment.onTaskSelected();
                }
                break;
            }
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are taken and cleared under the lock, so bits raised during this pass lead
            // to another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int viewModelEnableSearchableVISIBLEViewGONE = 0;
        int viewModelMapTipHideVISIBLEViewGONE1 = 0;
        com.valsaro.kids.viewModel.MapTutorialViewModel viewModel = this.viewModel;
        int viewModelSearchBarLocationColor = 0;
        boolean viewModelSearchBarLocationNot = false;
        boolean viewModelMapTipHidden_get = false;
        boolean viewModelMapTipVisible_get = false;
        boolean viewModelEnableSearch_get = false;
        boolean viewModelSearchBarLocation_get = false;
        androidx.databinding.ObservableBoolean viewModelMapTipHidden = null;
        androidx.databinding.ObservableBoolean viewModelMapTipVisible = null;
        androidx.databinding.ObservableBoolean viewModelEnableSearch = null;
        androidx.databinding.ObservableBoolean viewModelSearchBarLocation = null;
        int viewModelMapTipHideVISIBLEViewGONE = 0;

        // 0x6f covers every bit except the handler's 0x10, so a change to the handler alone skips
        // all reads.
        if ((dirtyFlags & 0x6fL) != 0) {


            // 0x61 combines the full invalidate, the view model and mapTipHidden. The blocks below
            // use 0x62, 0x64 and 0x68 for their own observable in the same way.
            if ((dirtyFlags & 0x61L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.mapTipHidden
                        viewModelMapTipHidden = viewModel.getMapTipHidden();
                    }
                    // Points slot 0 at the current mapTipHidden observable. Later toggles arrive
                    // as onFieldChange(0, ...), and a null view model leaves nothing to watch
                    // here.
                    updateRegistration(0, viewModelMapTipHidden);

                if (viewModelMapTipHidden != null) {
                    // read viewModel.mapTipHidden.get()
                    viewModelMapTipHidden_get = viewModelMapTipHidden.get();
                }
                // Example: mapTipHidden true makes the third button VISIBLE. False, or a null view
                // model, makes it GONE.
                if((dirtyFlags & 0x61L) != 0) {
                    if(viewModelMapTipHidden_get) {
                            dirtyFlags |= 0x10000L;
                    }
                    else {
                            dirtyFlags |= 0x8000L;
                    }
                }


                    // read viewModel.mapTipHidden.get() ? View.VISIBLE : View.GONE
                    viewModelMapTipHideVISIBLEViewGONE = ((viewModelMapTipHidden_get) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }

                if ((dirtyFlags & 0x62L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.mapTipVisible
                        viewModelMapTipVisible = viewModel.getMapTipVisible();
                    }
                    // Slot 1 now follows this view model's mapTipVisible.
                    updateRegistration(1, viewModelMapTipVisible);

                if (viewModelMapTipVisible != null) {
                    // read viewModel.mapTipVisible.get()
                    viewModelMapTipVisible_get = viewModelMapTipVisible.get();
                }
                // mapTipVisible true shows the second button. Otherwise the button is GONE.
                if((dirtyFlags & 0x62L) != 0) {
                    if(viewModelMapTipVisible_get) {
                            dirtyFlags |= 0x4000L;
                    }
                    else {
                            dirtyFlags |= 0x2000L;
                    }
                }


                    // read viewModel.mapTipVisible.get() ? View.VISIBLE : View.GONE
                    viewModelMapTipHideVISIBLEViewGONE1 = ((viewModelMapTipVisible_get) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }

                if ((dirtyFlags & 0x64L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.enableSearch
                        viewModelEnableSearch = viewModel.getEnableSearch();
                    }
                    // Slot 2 now follows this view model's enableSearch.
                    updateRegistration(2, viewModelEnableSearch);

                if (viewModelEnableSearch != null) {
                    // read viewModel.enableSearch.get()
                    viewModelEnableSearch_get = viewModelEnableSearch.get();
                }
                // enableSearch true shows the title. Otherwise the title is GONE.
                if((dirtyFlags & 0x64L) != 0) {
                    if(viewModelEnableSearch_get) {
                            dirtyFlags |= 0x1000L;
                    }
                    else {
                            dirtyFlags |= 0x800L;
                    }
                }


                    // read viewModel.enableSearch.get() ? View.VISIBLE : View.GONE
                    viewModelEnableSearchableVISIBLEViewGONE = ((viewModelEnableSearch_get) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
                if ((dirtyFlags & 0x68L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.searchBarLocation
                        viewModelSearchBarLocation = viewModel.getSearchBarLocation();
                    }
                    // Slot 3 now follows this view model's searchBarLocation.
                    updateRegistration(3, viewModelSearchBarLocation);

                if (viewModelSearchBarLocation != null) {
                    // read viewModel.searchBarLocation.get()
                    viewModelSearchBarLocation_get = viewModelSearchBarLocation.get();
                }
                // Example: searchBarLocation true colours the divider colorPrimary and disables
                // the input layout. False, including the null view model case, gives a white
                // divider and enables the input layout.
                if((dirtyFlags & 0x68L) != 0) {
                    if(viewModelSearchBarLocation_get) {
                            dirtyFlags |= 0x100L;
                        dirtyFlags |= 0x400L;
                    }
                    else {
                            dirtyFlags |= 0x80L;
                        dirtyFlags |= 0x200L;
                    }
                }


                    // read viewModel.searchBarLocation.get() ? @color/colorPrimary : @color/white
                    viewModelSearchBarLocationColor = getColorFromResource(this.divider, ((viewModelSearchBarLocation_get) ? (com.valsaro.kids.R.color.colorPrimary) : (com.valsaro.kids.R.color.white)));


                    // read !viewModel.searchBarLocation.get()
                    viewModelSearchBarLocationNot = !viewModelSearchBarLocation_get;
            }
                }

        // Listeners are attached only on a full invalidate, which the constructor triggers.
        // Setting a new view model or handler does not reattach them.
        if ((dirtyFlags & 0x40L) != 0) {

                this.firstButton.setOnClickListener(this.mCallback13);
                this.title.setOnClickListener(this.mCallback16);
                this.secondButton.setOnClickListener(this.mCallback18);
                this.thirdButton.setOnClickListener(this.mCallback15);
                this.firstTutorial.setOnClickListener(this.mCallback17);
                this.secondTutorial.setOnClickListener(this.mCallback1);
                this.inputLayout.setOnClickListener(this.mCallback19);
        }


        // Each view is written only when its own observable, the view model or a full invalidate
        // is dirty, so a toggle of one boolean leaves the other views untouched.
        if ((dirtyFlags & 0x64L) != 0) {

                this.title.setVisibility(viewModelEnableSearchableVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x62L) != 0) {

                this.secondButton.setVisibility(viewModelMapTipHideVISIBLEViewGONE1);
        }
        if ((dirtyFlags & 0x61L) != 0) {

                this.thirdButton.setVisibility(viewModelMapTipHideVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x68L) != 0) {

                this.inputLayout.setEnabled(viewModelSearchBarLocationNot);
            // The colour int is turned into a drawable and set as the divider's background.
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.divider, androidx.databinding.adapters.Converters.convertColorToDrawable(viewModelSearchBarLocationColor));
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Id 28 goes to the handler setter and id 58 to the view model setter. Any other id
        // returns false.
        if (variableId == 28) {
            setFragment((com.valsaro.kids.fragments.TaskActionListener) variable);
        } else if (variableId == 58) {
            setViewModel((com.valsaro.kids.viewModel.MapTutorialViewModel) variable);
        } else {
            return false;
        }
        return true;
    }
}

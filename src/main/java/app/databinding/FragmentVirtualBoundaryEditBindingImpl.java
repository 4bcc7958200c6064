/*
 * Binds a form layout to a GeofenceViewModel and a RadioSelectionListener. The edit-mode, loading
 * and details-visible observables drive view visibility, the toolbar action text and whether the
 * bottom primary button can be clicked, while the switch and the name field write back into the
 * view model. Setters and five observable slots set bits in mDirtyFlags under the object lock and
 * request a rebind. executeBindings takes those bits, recomputes only the values whose masks
 * match, and then runs the included layout's binding. Clicks from seven views come back through
 * onItemClick with a source id; radio group changes go through a cached CheckedChangeListener.
 */
package app.databinding;

import android.view.View;

/**
 * Each PositionClickListener built in the constructor is given this object, so every click from
 * the wired views arrives in onItemClick.
 */
public class FragmentVirtualBoundaryEditBindingImpl extends app.databinding.FormFragmentBinding implements app.listeners.PositionClickListener.PositionClickCallback {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps layout view ids to slots 14 and 16 to 36; slot 15 is taken by the included binding.
     */
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(37);
        // The included layout sits inside view index 2 (mboundView2). Its binding lands at index
        // 15, which the constructor passes on as included.
        sIncludes.setIncludes(
            2,
            new String[]{"layout_required_text_field"},
            new int[]{15},
            new int[]{com.valsaro.kids.R.layout.layout_required_text_field});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.valsaro.kids.R.id.loading_spinner, 14);
        sViewsWithIds.put(com.valsaro.kids.R.id.scrollView2, 16);
        sViewsWithIds.put(com.valsaro.kids.R.id.textView_addNewVirtualBoundary, 17);
        sViewsWithIds.put(com.valsaro.kids.R.id.view_spacer, 18);
        sViewsWithIds.put(com.valsaro.kids.R.id.textView_placeName, 19);
        sViewsWithIds.put(com.valsaro.kids.R.id.textView_placeAddress, 20);
        sViewsWithIds.put(com.valsaro.kids.R.id.mapView, 21);
        sViewsWithIds.put(com.valsaro.kids.R.id.customMapOverlay_virtualBoundary, 22);
        sViewsWithIds.put(com.valsaro.kids.R.id.imageView_editFlow_boundaryRadiusIcon, 23);
        sViewsWithIds.put(com.valsaro.kids.R.id.textView_editFlow_boundaryRadiusLength, 24);
        sViewsWithIds.put(com.valsaro.kids.R.id.imageView_boundaryEditIcon, 25);
        sViewsWithIds.put(com.valsaro.kids.R.id.textView_virtualBoundaryName, 26);
        sViewsWithIds.put(com.valsaro.kids.R.id.textView_virtualBoundaryNameHelpText, 27);
        sViewsWithIds.put(com.valsaro.kids.R.id.radioButton_homeLabel, 28);
        sViewsWithIds.put(com.valsaro.kids.R.id.radioButton_schoolLabel, 29);
        sViewsWithIds.put(com.valsaro.kids.R.id.textInputLayout_virtualBoundaryName, 30);
        sViewsWithIds.put(com.valsaro.kids.R.id.textView_virtualBoundaryNameErrorText, 31);
        sViewsWithIds.put(com.valsaro.kids.R.id.constraintLayout_virtualBoundaryActiveTime, 32);
        sViewsWithIds.put(com.valsaro.kids.R.id.view_virtualBoundaryActiveTimeTopDivider, 33);
        sViewsWithIds.put(com.valsaro.kids.R.id.textView_set_VirtualBoundaryActiveTime, 34);
        sViewsWithIds.put(com.valsaro.kids.R.id.view_virtualBoundaryActiveTimeBottomDivider, 35);
        sViewsWithIds.put(com.valsaro.kids.R.id.start_time_separator, 36);
    }
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @androidx.annotation.NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView2;
    @androidx.annotation.Nullable
    private final android.view.View.OnClickListener mCallback12;
    @androidx.annotation.Nullable
    private final android.view.View.OnClickListener mCallback14;
    @androidx.annotation.Nullable
    private final android.view.View.OnClickListener mCallback16;
    @androidx.annotation.Nullable
    private final android.view.View.OnClickListener mCallback17;
    @androidx.annotation.Nullable
    private final android.view.View.OnClickListener mCallback18;
    /**
     * Created lazily the first time a non-null fragment is bound, then reused with setValue on
     * later rebinds, so each new fragment does not allocate a new listener.
     */
    private CheckedChangeListener mFragmentAndroidWidgetRadioGroupOnCheckedChangeListener;
    // Inverse Binding Event Handlers

    private androidx.databinding.InverseBindingListener switchListener = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.detailsVisible.get()
            //         is viewModel.detailsVisible.set((boolean) callbackArg_0)
            boolean callbackArg_0 = switchView.isChecked();
            // localize variables for thread safety
            // viewModel
            com.valsaro.kids.viewModel.GeofenceViewModel viewModel = mViewModel;
            // viewModel.detailsVisible != null
            boolean viewModelDetailsVisibleJavaLangObjectNull = false;
            // viewModel.detailsVisible
            androidx.databinding.ObservableBoolean viewModelDetailsVisible = null;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;

            // If the view model is null, the switch's new state is dropped.
            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {

                viewModelDetailsVisible = viewModel.getDetailsVisible();

                viewModelDetailsVisibleJavaLangObjectNull = (viewModelDetailsVisible) != (null);
                // A null detailsVisible also drops the new state.
                if (viewModelDetailsVisibleJavaLangObjectNull) {

                    // Setting detailsVisible fires slot 3 (bit 0x8), and the rebind calls
                    // setChecked with the same value. CompoundButtonBindingAdapter.setChecked only
                    // changes the view when the value differs, which ends the loop there.
                    viewModelDetailsVisible.set(((boolean) (callbackArg_0)));
                }
            }
        }
    };
    private androidx.databinding.InverseBindingListener nameTextListener = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of the boundary name text
            //         is viewModel.onNameChanged((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(inputText);
            // localize variables for thread safety
            // viewModel
            com.valsaro.kids.viewModel.GeofenceViewModel viewModel = mViewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;

            // If the view model is null, the typed text is dropped.
            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {

                // The text goes to onNameChanged, not to an observable. inputText is rewritten
                // from boundaryName only under mask 0xc0 (new view model or full invalidation), so
                // typing alone never pushes text back into the field.
                viewModel.onNameChanged(callbackArg_0);
            }
        }
    };
    // variables
    private long mDirtyFlags = -1L;
    // OnClickListeners for single-method interfaces
    @androidx.annotation.Nullable
    private final android.view.View.OnClickListener mCallback19;
    @androidx.annotation.Nullable
    private final android.view.View.OnClickListener mCallback20;

    public FragmentVirtualBoundaryEditBindingImpl(@androidx.annotation.NonNull androidx.databinding.DataBindingComponent bindingComponent, @androidx.annotation.NonNull android.view.View root) {
        // The 37 entries cover indices 0 to 36: tagged views, the include at 15 and the ids above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 37, sIncludes, sViewsWithIds));
    }
    private FragmentVirtualBoundaryEditBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 5 is the count of observable slots; executeBindings registers slots 0, 1, 3 and 4.
        super(bindingComponent, root, 5
            , (com.valsaro.core.views.CustomButton) bindings[12]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[32]
            , (com.valsaro.core.views.BottomButtonsLayout) bindings[13]
            , (com.valsaro.core.views.CustomMapOverlay) bindings[22]
            , (android.widget.ImageView) bindings[25]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[23]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
            , (app.databinding.ImageCardBinding) bindings[15]
            , (android.view.View) bindings[14]
            , (com.google.android.gms.maps.MapView) bindings[21]
            , (android.widget.RadioButton) bindings[28]
            , (android.widget.RadioButton) bindings[29]
            , (android.widget.RadioGroup) bindings[7]
            , (androidx.core.widget.NestedScrollView) bindings[16]
            , (android.view.View) bindings[36]
            , (com.valsaro.core.views.CustomSwitchMaterial) bindings[9]
            , (com.google.android.material.textfield.TextInputEditText) bindings[8]
            , (com.google.android.material.textfield.TextInputLayout) bindings[30]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[24]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[34]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[26]
            , (android.widget.TextView) bindings[31]
            , (android.widget.TextView) bindings[27]
            , (android.widget.FrameLayout) bindings[11]
            , (com.valsaro.core.views.CustomToolbar) bindings[1]
            , (android.view.View) bindings[6]
            , (android.view.View) bindings[18]
            , (android.view.View) bindings[35]
            , (android.view.View) bindings[33]
            );
        // Clearing the binding tags the layout put on these views, once they have been found,
        // leaves the tags free for other uses.
        this.actionButton.setTag(null);
        this.bottomButtons.setTag(null);
        this.iconImage.setTag(null);
        this.contentLayout.setTag(null);
        // Links included to this binding so its rebind requests go through this one.
        // invalidateAll, hasPendingBindings and setLifecycleOwner also forward to it.
        setContainedBinding(this.included);
        // The root ConstraintLayout; executeBindings gives it the source-id-1 click listener.
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[2];
        this.mboundView2.setTag(null);
        this.radioGroup.setTag(null);
        this.switchView.setTag(null);
        this.inputText.setTag(null);
        this.subtitleText.setTag(null);
        this.hintText.setTag(null);
        this.frame.setTag(null);
        this.toolbar.setTag(null);
        this.bottomDivider.setTag(null);
        setRootTag(root);
        // listeners
        mCallback18 = new app.listeners.PositionClickListener(this, 2);
        mCallback16 = new app.listeners.PositionClickListener(this, 6);
        mCallback14 = new app.listeners.PositionClickListener(this, 3);
        mCallback12 = new app.listeners.PositionClickListener(this, 7);
        mCallback20 = new app.listeners.PositionClickListener(this, 4);
        mCallback19 = new app.listeners.PositionClickListener(this, 1);
        mCallback17 = new app.listeners.PositionClickListener(this, 5);
        // Bit 0x80, set by invalidateAll, is contained in every mask in executeBindings, so the
        // first pass reads all values and attaches every listener.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // The included binding is invalidated before requestRebind, so the
            // executeBindingsOn(included) call at the end of the coming pass does a full refresh
            // of it too.
            mDirtyFlags = 0x80L;
        }
        included.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Work is reported as pending while the included binding has any, even when this binding's
        // own bits are clear.
        if (included.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setListener(@androidx.annotation.Nullable com.valsaro.kids.fragments.RadioSelectionListener fragment) {
        this.mFragment = fragment;
        synchronized(this) {
            // Bit 0x20 appears only in mask 0xa0, so a new listener rebuilds just the radio group
            // listener; click handlers read mFragment at click time anyway.
            mDirtyFlags |= 0x20L;
        }
        // setVariable maps the ids 28 and 58 to setListener and setViewModel.
        notifyPropertyChanged(28);
        super.requestRebind();
    }
    @Override
    public void setViewModel(@androidx.annotation.Nullable com.valsaro.kids.viewModel.GeofenceViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x40 is in every mask except 0x80 and 0xa0, so a new view model rereads all
            // values but attaches no click or inverse listeners again; those listeners read
            // mViewModel when they fire.
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(58);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        included.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot numbers follow the updateRegistration calls in executeBindings: 0 and 4 are both
        // viewModel.loading, 1 is editMode, 2 is included and 3 is detailsVisible. Only fieldId 0
        // (the whole object changed) marks a bit and returns true, which schedules a rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeIsValid((androidx.databinding.ObservableBoolean) object, fieldId);
            case 1 :
                return onChangeIsSaving((androidx.databinding.ObservableBoolean) object, fieldId);
            case 2 :
                return onChangeIncludeLayout((app.databinding.ImageCardBinding) object, fieldId);
            case 3 :
                return onChangeBoundaryEnabled((androidx.databinding.ObservableBoolean) object, fieldId);
            case 4 :
                return onChangeIsEditMode((androidx.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeIncludeLayout(app.databinding.ImageCardBinding IncludeLayout, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 3 holds detailsVisible; bit 0x8 selects mask 0xc8, which updates the switch's checked
     * state and the frame's visibility.
     */
    private boolean onChangeBoundaryEnabled(androidx.databinding.ObservableBoolean BoundaryEnabled, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 1 holds editMode; bit 0x2 selects mask 0xc2, which updates the edit-mode visibilities
     * and the toolbar action text.
     */
    private boolean onChangeIsSaving(androidx.databinding.ObservableBoolean IsSaving, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 0 holds loading; bit 0x1 selects mask 0xc1, which updates whether the bottom primary
     * button can be clicked.
     */
    private boolean onChangeIsValid(androidx.databinding.ObservableBoolean IsValid, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 4 holds the same loading observable as slot 0, so one loading change sets 0x1 and 0x10
     * together; 0x10 selects mask 0xd0, which updates the divider's visibility.
     */
    private boolean onChangeIsEditMode(androidx.databinding.ObservableBoolean IsEditMode, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // The flags are copied and cleared under the lock, so a change that arrives during
            // binding sets fresh bits for the next pass and is not lost.
            mDirtyFlags = 0;
        }
        com.valsaro.kids.fragments.RadioSelectionListener fragment = mFragment;
        com.valsaro.kids.viewModel.GeofenceViewModel viewModel = mViewModel;
        CheckedChangeListener androidFragmentAndroidWidgetRadioGroupOnCheckedChangeListener = null;
        int viewModelIsEditModeViewVISIBLEViewGONE = 0;
        int viewModelIsEditModeViewGONEViewVISIBLE = 0;
        int viewModelDetailsVisibleGetViewVISIBLEViewGONE = 0;
        int viewModelLoadingGetViewVISIBLEViewGONE = 0;
        java.lang.CharSequence viewModelBoundaryNameGet = null;
        java.lang.String toolbarResourcesGetStringViewModelIsEditModeGetComTmobileKidsRStringCancel = null;
        java.lang.String hintTextResourcesGetStringVirtualBoundaryActiveTimeHelpTextViewModelRefreshRateText = null;
        boolean viewModelDetailsVisibleGet = false;
        boolean viewModelLoadingGetNot = false;

        // 0xa0 matches a new fragment (0x20) or a full invalidation (0x80).
        if ((dirtyFlags & 0xa0L) != 0) {

                // With a null fragment the local listener stays null, and the radio group's
                // listener is removed further down.
                if (fragment != null) {
                    // read fragment::onCheckedChanged
                    androidFragmentAndroidWidgetRadioGroupOnCheckedChangeListener = (((mFragmentAndroidWidgetRadioGroupOnCheckedChangeListener == null) ? (mFragmentAndroidWidgetRadioGroupOnCheckedChangeListener = new CheckedChangeListener()) : mFragmentAndroidWidgetRadioGroupOnCheckedChangeListener).setValue(fragment));
                }
        }
        // 0xdb combines 0x80, 0x40, 0x10, 0x8, 0x2 and 0x1, which are every bit the nested blocks
        // below test.
        if ((dirtyFlags & 0xdbL) != 0) {

                // boundaryName and refreshRateText are read only for a new view model or a full
                // invalidation, so the name field and the hint keep their text when only an
                // observable changes.
                if ((dirtyFlags & 0xc0L) != 0) {
                        java.lang.String viewModelRefreshRateText = null;

                        if (viewModel != null) {
                            // read viewModel.refreshRateText
                            viewModelRefreshRateText = viewModel.getRefreshRateText();
                            // read viewModel.boundaryName
                            viewModelBoundaryNameGet = viewModel.getBoundaryName();
                        }

                            // read hintText.getResources().getString(R.string.virtual_boundary_active_time_help_text, viewModelRefreshRateText)
                            hintTextResourcesGetStringVirtualBoundaryActiveTimeHelpTextViewModelRefreshRateText = hintText.getResources().getString(com.valsaro.kids.R.string.virtual_boundary_active_time_help_text, viewModelRefreshRateText);
                }
                if ((dirtyFlags & 0xc1L) != 0) {
                        androidx.databinding.ObservableBoolean viewModelLoading = null;
                        boolean viewModelLoadingGet = false;

                        if (viewModel != null) {
                            // read viewModel.loading
                            viewModelLoading = viewModel.getLoading();
                        }
                    // Slot 0 follows the current loading observable; a null one drops the
                    // registration.
                    updateRegistration(0, viewModelLoading);

                    if (viewModelLoading != null) {
                        // read viewModel.loading.get()
                        viewModelLoadingGet = viewModelLoading.get();
                    }
                    // read !viewModel.loading.get()
                    viewModelLoadingGetNot = !viewModelLoadingGet;
                }
                if ((dirtyFlags & 0xc2L) != 0) {
                        androidx.databinding.ObservableBoolean viewModelEditMode = null;
                        boolean viewModelIsEditModeGet = false;

                        if (viewModel != null) {
                            // read viewModel.editMode
                            viewModelEditMode = viewModel.getEditMode();
                        }
                    // Slot 1 follows the current editMode observable.
                    updateRegistration(1, viewModelEditMode);

                    if (viewModelEditMode != null) {
                        // read viewModel.editMode.get()
                        viewModelIsEditModeGet = viewModelEditMode.get();
                    }
                    if((dirtyFlags & 0xc2L) != 0) {
                        if(viewModelIsEditModeGet) {
                                dirtyFlags |= 0x2000L;
                                dirtyFlags |= 0x8000L;
                                dirtyFlags |= 0x20000L;
                        }
                        else {
                                dirtyFlags |= 0x1000L;
                                dirtyFlags |= 0x4000L;
                                dirtyFlags |= 0x10000L;
                        }
                    }

                        // read viewModel.editMode.get() ? toolbar.getResources().getString(R.string.save) : toolbar.getResources().getString(R.string.cancel)
                        toolbarResourcesGetStringViewModelIsEditModeGetComTmobileKidsRStringCancel = toolbar.getResources().getString((viewModelIsEditModeGet) ? (com.valsaro.kids.R.string.save) : (com.valsaro.kids.R.string.cancel));
                    // read viewModel.editMode.get() ? View.VISIBLE : View.GONE
                    viewModelIsEditModeViewVISIBLEViewGONE = ((viewModelIsEditModeGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                    // read viewModel.editMode.get() ? View.GONE : View.VISIBLE
                    viewModelIsEditModeViewGONEViewVISIBLE = ((viewModelIsEditModeGet) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
                }
                if ((dirtyFlags & 0xc8L) != 0) {
                        androidx.databinding.ObservableBoolean viewModelDetailsVisible = null;

                        if (viewModel != null) {
                            // read viewModel.detailsVisible
                            viewModelDetailsVisible = viewModel.getDetailsVisible();
                        }
                    // Slot 3 follows the current detailsVisible observable.
                    updateRegistration(3, viewModelDetailsVisible);

                    if (viewModelDetailsVisible != null) {
                        // read viewModel.detailsVisible.get()
                        viewModelDetailsVisibleGet = viewModelDetailsVisible.get();
                    }
                    if((dirtyFlags & 0xc8L) != 0) {
                        if(viewModelDetailsVisibleGet) {
                                dirtyFlags |= 0x800L;
                        }
                        else {
                                dirtyFlags |= 0x400L;
                        }
                    }

                    // read viewModel.detailsVisible.get() ? View.VISIBLE : View.GONE
                    viewModelDetailsVisibleGetViewVISIBLEViewGONE = ((viewModelDetailsVisibleGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                }
                if ((dirtyFlags & 0xd0L) != 0) {
                        androidx.databinding.ObservableBoolean viewModelLoading = null;
                        boolean viewModelLoadingGet = false;

                        if (viewModel != null) {
                            // read viewModel.loading
                            viewModelLoading = viewModel.getLoading();
                        }
                    // Registers the same loading observable again in slot 4, so the divider block
                    // gets its own dirty bit.
                    updateRegistration(4, viewModelLoading);

                    if (viewModelLoading != null) {
                        // read viewModel.loading.get()
                        viewModelLoadingGet = viewModelLoading.get();
                    }
                    if((dirtyFlags & 0xd0L) != 0) {
                        if(viewModelLoadingGet) {
                                dirtyFlags |= 0x200L;
                        }
                        else {
                                dirtyFlags |= 0x100L;
                        }
                    }

                    // read viewModel.loading.get() ? View.VISIBLE : View.GONE
                    viewModelLoadingGetViewVISIBLEViewGONE = ((viewModelLoadingGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                }
        }

        // Runs only on a full invalidation, which in practice means the first pass after
        // construction.
        if ((dirtyFlags & 0x80L) != 0) {

            this.actionButton.setOnClickListener(mCallback16);
            com.valsaro.core.util.ViewHelpersKt.setBottomPrimaryClickListener(this.bottomButtons, mCallback12);
            this.contentLayout.setOnClickListener(mCallback20);
            this.mboundView0.setOnClickListener(mCallback19);
            this.switchView.setOnClickListener(mCallback17);
            // On a tap, CompoundButton toggles its checked state before it calls the click
            // listener. So switchListener has already written detailsVisible when mCallback17
            // reaches onOptionOne.
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.switchView, null, switchListener);
            // Only the after-change hook is set; the watcher calls nameTextListener after each
            // edit of inputText.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.inputText, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, nameTextListener);
            com.valsaro.core.util.ViewHelpersKt.setToolbarBackClickListener(this.toolbar, mCallback18);
            com.valsaro.core.util.ViewHelpersKt.setToolbarActionClickListener(this.toolbar, mCallback14);
        }
        // Example: with editMode true, actionButton and contentLayout become VISIBLE;
        // bottomButtons, iconImage, subtitleText and bottomDivider become GONE; the toolbar action
        // shows R.string.save. With editMode false these visibilities are swapped and the toolbar
        // shows R.string.cancel.
        if ((dirtyFlags & 0xc2L) != 0) {

            this.actionButton.setVisibility(viewModelIsEditModeViewVISIBLEViewGONE);
            this.bottomButtons.setVisibility(viewModelIsEditModeViewGONEViewVISIBLE);
            this.iconImage.setVisibility(viewModelIsEditModeViewGONEViewVISIBLE);
            this.contentLayout.setVisibility(viewModelIsEditModeViewVISIBLEViewGONE);
            this.subtitleText.setVisibility(viewModelIsEditModeViewGONEViewVISIBLE);
            com.valsaro.core.util.ViewHelpersKt.setToolbarActionText(this.toolbar, toolbarResourcesGetStringViewModelIsEditModeGetComTmobileKidsRStringCancel);
            this.bottomDivider.setVisibility(viewModelIsEditModeViewGONEViewVISIBLE);
        }
        if ((dirtyFlags & 0xc1L) != 0) {

            // Example: when loading becomes true, flags 0x11 make the primary button unclickable
            // here and the divider VISIBLE just below.
            com.valsaro.core.util.ViewHelpersKt.setBottomPrimaryClickable(this.bottomButtons, viewModelLoadingGetNot);
        }
        if ((dirtyFlags & 0xd0L) != 0) {

            this.divider.setVisibility(viewModelLoadingGetViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0xa0L) != 0) {

            // The radio group gets the cached listener, or null, which clears it.
            androidx.databinding.adapters.RadioGroupBindingAdapter.setListeners(this.radioGroup, androidFragmentAndroidWidgetRadioGroupOnCheckedChangeListener, (androidx.databinding.InverseBindingListener)null);
        }
        if ((dirtyFlags & 0xc8L) != 0) {

            // setChecked leaves the switch alone when it already holds this value, which keeps the
            // round trip through switchListener from repeating.
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.switchView, viewModelDetailsVisibleGet);
            this.frame.setVisibility(viewModelDetailsVisibleGetViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0xc0L) != 0) {

            // Passing a null boundaryName from a null view model clears the field.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.inputText, viewModelBoundaryNameGet);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.hintText, hintTextResourcesGetStringVirtualBoundaryActiveTimeHelpTextViewModelRefreshRateText);
        }
        // Runs the included binding's pending work after this binding's own, so a full
        // invalidation refreshes both in the same pass.
        executeBindingsOn(included);
    }
    // callback impls
    @Override
    public final void onItemClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // fragment
        com.valsaro.kids.fragments.RadioSelectionListener fragment = mFragment;
        // fragment != null
        boolean fragmentJavaLangObjectNull = false;
        // viewModel
        com.valsaro.kids.viewModel.GeofenceViewModel viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;

        // Source ids from the constructor: 1 root view, 2 toolbar back, 3 toolbar action, 4
        // editLayout, 5 switch, 6 actionButton, 7 bottom primary button. Root: the empty onOptionFive;
        // back: onOptionTwo (leave); toolbar action: onOptionThree (Cancel while adding, Save while
        // editing); switch: onOptionOne (the boundary changed); actionButton: onOptionSix (delete);
        // primary: onOptionFour (save). A click whose target is null does nothing.
        switch(sourceId) {
            case 1: {

                fragmentJavaLangObjectNull = (fragment) != (null);
                if (fragmentJavaLangObjectNull) {

                    fragment.onOptionFive();
                }
                break;
            }
            case 2: {

                fragmentJavaLangObjectNull = (fragment) != (null);
                if (fragmentJavaLangObjectNull) {

                    fragment.onOptionTwo();
                }
                break;
            }
            case 3: {

                fragmentJavaLangObjectNull = (fragment) != (null);
                if (fragmentJavaLangObjectNull) {

                    fragment.onOptionThree();
                }
                break;
            }
            case 4: {

                // Case 4 is the only one handled by the view model instead of the fragment;
                // contentLayout, which carries this listener, is visible only in edit mode.
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {

                    viewModel.onEditChanged();
                }
                break;
            }
            case 5: {

                fragmentJavaLangObjectNull = (fragment) != (null);
                if (fragmentJavaLangObjectNull) {

                    fragment.onOptionOne();
                }
                break;
            }
            case 6: {

                fragmentJavaLangObjectNull = (fragment) != (null);
                if (fragmentJavaLangObjectNull) {

                    fragment.onOptionSix();
                }
                break;
            }
            case 7: {

                fragmentJavaLangObjectNull = (fragment) != (null);
                if (fragmentJavaLangObjectNull) {

                    fragment.onOptionFour();
                }
                break;
            }
        }
    }
    // Listener Stub Implementations
    public static class CheckedChangeListener implements android.widget.RadioGroup.OnCheckedChangeListener{
        private com.valsaro.kids.fragments.RadioSelectionListener value;
        /**
         * Stores the listener the calls are forwarded to.
         */
        public CheckedChangeListener setValue(com.valsaro.kids.fragments.RadioSelectionListener value) {
            this.value = value;
            // Returns null for a null value, so the result can be passed straight to setListeners
            // to clear the listener.
            return ((value == null) ? null : this);
        }
        @Override
        public void onCheckedChanged(android.widget.RadioGroup arg0, int arg1) {
            // Forwards the group and the checked id to the stored listener unchanged.
            this.value.onCheckedChanged(arg0, arg1);
        }
    }

        @Override
        public boolean setVariable(int variableId, Object variable) {
                // The ids 28 and 58 route to the two setters; any other id returns false, and an
                // object of the wrong type throws ClassCastException at the cast.
                if (28 == variableId) {
                        setListener((com.valsaro.kids.fragments.RadioSelectionListener) variable);
                } else if (58 == variableId) {
                        setViewModel((com.valsaro.kids.viewModel.GeofenceViewModel) variable);
                } else {
                        return false;
                }
                return true;
        }
}

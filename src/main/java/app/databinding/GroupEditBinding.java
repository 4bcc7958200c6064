/*
 * Binds the group add/edit form to a GroupViewModel and a SurveyListener, with the name field
 * bound both ways. Setters and observable changes set bits in mDirtyFlags. executeBindings
 * snapshots those bits, re-reads saveEnabled, loading and groupName as needed, and updates the
 * title, toolbar, bottom buttons, divider and text field. Edits in editText flow back through
 * nameCallback into viewModel.groupName, and radio group changes reach the listener's
 * onRadioChanged through a reused CheckedChangeListener. Clicks on the root, the bottom button and
 * the toolbar arrive in onItemClick, which reads the current listener and model at click time.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.RadioGroupBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.listeners.PositionClickListener;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.valsaro.core.fragments.SurveyListener;
import com.valsaro.core.util.ViewHelpersKt;
import com.valsaro.core.viewModel.GroupViewModel;
import com.valsaro.core.views.BottomButtonsLayout;
import com.valsaro.core.views.CustomToolbar;
import com.valsaro.kids.BR;

/**
 * Bit layout of mDirtyFlags: 0x1 saveEnabled (local field 0), 0x2 loading (1), 0x4 groupName (2),
 * 0x8 fragment, 0x10 view model and 0x20 full rebind.
 */
public class GroupEditBinding extends SettingsBindingBase implements PositionClickListener.PositionClickCallback  {

    private static final ViewDataBinding.IncludedLayouts includes = null;
    /**
     * Views found by id rather than by binding tag take slots 6 to 14 of the 15-slot bindings
     * array.
     */
    private static final SparseIntArray viewIdMap = new SparseIntArray();
    static {
        viewIdMap.put(com.valsaro.kids.R.id.loading_spinner, 6);
        viewIdMap.put(com.valsaro.kids.R.id.scrollView2, 7);
        viewIdMap.put(com.valsaro.kids.R.id.image_add_group_hero, 8);
        viewIdMap.put(com.valsaro.kids.R.id.label_add_group_help_text, 9);
        viewIdMap.put(com.valsaro.kids.R.id.label_add_group_name_title, 10);
        viewIdMap.put(com.valsaro.kids.R.id.textInputLayout_addGroupName, 11);
        viewIdMap.put(com.valsaro.kids.R.id.radioButton_familyLabel, 12);
        viewIdMap.put(com.valsaro.kids.R.id.radioButton_friendsLabel, 13);
        viewIdMap.put(com.valsaro.kids.R.id.radioButton_colleaguesLabel, 14);
    }
    // views
    private final ConstraintLayout rootLayout;
    // listeners
    private final View.OnClickListener mCallback4;
    /**
     * These click listeners are created once in the constructor; the number each carries is the
     * onItemClick case it triggers.
     */
    private final View.OnClickListener mCallback1;
    private final View.OnClickListener mCallback2;
    private final View.OnClickListener mCallback3;
    /**
     * Created on the first pass that has a non-null fragment, then reused with its target replaced
     * on later passes.
     */
    private CheckedChangeListener checkedChangeListener;
    // writes the edited text back into viewModel.groupName
    private InverseBindingListener nameCallback = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Runs on every edit of editText. Nothing is written when viewModel or its groupName
            // field is null, so the typed text then lives only in the view.
            String nameText = TextViewBindingAdapter.getTextString(GroupEditBinding.this.editText);
            GroupViewModel viewModel = GroupEditBinding.this.viewModel;
            if (viewModel != null) {
                ObservableField<String> groupName = viewModel.getGroupName();
                if (groupName != null) {
                    // This set() fires onChangeName for local field 2, so a rebind follows that
                    // writes the same text back into editText.
                    groupName.set(nameText);
                }
            }
        }
    };

    public GroupEditBinding(DataBindingComponent bindingComponent, View root) {
        // mapBindings fills 15 slots, which the private constructor casts into the base class's
        // typed views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, includes, viewIdMap));
    }
    private GroupEditBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 3 is the number of observable local fields, ids 0 to 2.
        super(bindingComponent, root, 3
            , (BottomButtonsLayout) bindings[5]
            , (TextInputEditText) bindings[3]
            , (ImageView) bindings[8]
            , (TextView) bindings[9]
            , (TextView) bindings[10]
            , (TextView) bindings[2]
            , (View) bindings[6]
            , (RadioButton) bindings[14]
            , (RadioButton) bindings[12]
            , (RadioButton) bindings[13]
            , (RadioGroup) bindings[4]
            , (NestedScrollView) bindings[7]
            , (TextInputLayout) bindings[11]
            , (CustomToolbar) bindings[1]
            );
        // Clears the tags that mapBindings used to find these views, which are now held in fields.
        this.bottomButtons.setTag(null);
        this.editText.setTag(null);
        this.titleView.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.radioGroup1.setTag(null);
        this.toolbar.setTag(null);
        setRootTag(root);
        // listeners
        mCallback4 = new PositionClickListener(this, 3);
        mCallback1 = new PositionClickListener(this, 1);
        mCallback2 = new PositionClickListener(this, 4);
        mCallback3 = new PositionClickListener(this, 2);
        // Replaces the all-ones initial flags with only the full-rebind bit 0x20, which every mask
        // in executeBindings includes.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any bit still set, from a setter or an observable, means a pass is pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Handles local field 0, registered to viewModel.saveEnabled. Bit 0x1 re-derives the title,
     * the toolbar action text, the back button and the bottom buttons; property ids other than
     * BR._all are ignored.
     */
    private boolean onChangeSaveEnabled(ObservableField<Boolean> SaveEnabled, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags = (long) (mDirtyFlags | 1L);
            }
            return true;
        }
        return false;
    }
    /**
     * Handles local field 1, registered to viewModel.loading; bit 0x2 updates the divider and
     * whether the bottom and toolbar actions respond.
     */
    private boolean onChangeLoading(ObservableBoolean Loading, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags = (long) (mDirtyFlags | 2L);
            }
            return true;
        }
        return false;
    }
    /**
     * Handles local field 2, registered to viewModel.groupName; bit 0x4 rewrites editText.
     */
    private boolean onChangeName(ObservableField<String> Name, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags = (long) (mDirtyFlags | 4L);
            }
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // An unknown local id returns false, so no rebind is scheduled for it.
        switch (localFieldId) {
            case 0 :
                return onChangeSaveEnabled((ObservableField<Boolean>) object, fieldId);
            case 1 :
                return onChangeLoading((ObservableBoolean) object, fieldId);
            case 2 :
                return onChangeName((ObservableField<String>) object, fieldId);
        }
        return false;
    }

    @Override
    public void setFragment(SurveyListener Fragment) {
            // Bit 0x8 only refreshes the radio group listener, since the click handlers read the
            // fragment directly when tapped.
            this.fragment = Fragment;
        synchronized(this) {
                mDirtyFlags = (long) (mDirtyFlags | 8L);
        }
        notifyPropertyChanged(28);
        super.requestRebind();
    }

    @Override
    public void setViewModel(GroupViewModel ViewModel) {
            // Bit 0x10 is part of every field mask, so the next pass re-reads all three
            // observables from the new model.
            this.viewModel = ViewModel;
        synchronized(this) {
                mDirtyFlags = (long) (mDirtyFlags | 16L);
        }
        notifyPropertyChanged(58);
        super.requestRebind();
    }
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copies and clears the flags under the lock, so changes made during the pass set fresh
        // bits for another pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        SurveyListener fragment = this.fragment;
        GroupViewModel viewModel = this.viewModel;
        CheckedChangeListener fragmentOnRadioChanged = null;
        String groupNameGet = null;
        String toolbarText = null;
        String titleText = null;
        int bottomButtonsVisibility = 0;
        int backButtonVisibility = 0;
        int loadingVisibility = 0;
        boolean notLoading = false;

        // A null fragment leaves fragmentOnRadioChanged null, and the 0x28 block below then clears
        // the radio group's listener. Otherwise the single CheckedChangeListener is retargeted at
        // the current fragment.
        if ((dirtyFlags & 0x28L) != 0 && fragment != null) {
            // read (fragment != null) ? (fragment::onRadioChanged) : (null)
            CheckedChangeListener listener = this.checkedChangeListener;
            if (listener == null) {
                listener = new CheckedChangeListener();
                this.checkedChangeListener = listener;
            }
            fragmentOnRadioChanged = listener.setValue(fragment);
        }

        // 0x37 covers the three field bits plus the model and full-rebind bits, so a fragment-only
        // change (0x8) skips every read.
        if ((dirtyFlags & 0x37L) != 0) {

            if ((dirtyFlags & 0x31L) != 0) {
                    // read viewModel.saveEnabled.value
                    ObservableField<Boolean> viewModelSaveEnabled = (viewModel != null) ? viewModel.getSaveEnabled() : null;
                    updateRegistration(0, viewModelSaveEnabled);
                    // safeUnbox turns a missing model, a missing field or a null value into false,
                    // so the form then shows its add state.
                    boolean viewModelSaveEnabledGetValue = ViewDataBinding.safeUnbox((viewModelSaveEnabled != null) ? viewModelSaveEnabled.get() : null);

                if(viewModelSaveEnabledGetValue) {
                        dirtyFlags |= 0x80L;
                        dirtyFlags |= 0x200L;
                        dirtyFlags |= 0x800L;
                }
                else {
                        dirtyFlags |= 0x40L;
                        dirtyFlags |= 0x100L;
                        dirtyFlags |= 0x400L;
                }
                if((dirtyFlags & 0x31L) != 0) {
                    if(viewModelSaveEnabledGetValue) {
                            dirtyFlags |= 0x8000L;
                    }
                    else {
                            dirtyFlags |= 0x4000L;
                    }
                }

                    // read viewModel.saveEnabled.value ? @string/save : @string/cancel
                    if (viewModelSaveEnabledGetValue) {
                        // Example: saveEnabled true gives the save action text, the
                        // edit_group_title title, GONE bottom buttons and a VISIBLE toolbar back
                        // button. False gives cancel, add_group_title, VISIBLE bottom buttons and
                        // a GONE back button.
                        toolbarText = this.toolbar.getResources().getString(com.valsaro.kids.R.string.save);
                    } else {
                        toolbarText = this.toolbar.getResources().getString(com.valsaro.kids.R.string.cancel);
                    }
                    // read viewModel.saveEnabled.value ? @string/edit_group_title : @string/add_group_title
                    titleText = this.titleView.getResources().getString((viewModelSaveEnabledGetValue) ? (com.valsaro.kids.R.string.edit_group_title) : (com.valsaro.kids.R.string.add_group_title));
                    bottomButtonsVisibility = ((viewModelSaveEnabledGetValue) ? (View.GONE) : (View.VISIBLE));
                    backButtonVisibility = ((viewModelSaveEnabledGetValue) ? (View.VISIBLE) : (View.GONE));
            }
            if ((dirtyFlags & 0x32L) != 0) {
                    // read viewModel.loading.get
                    ObservableBoolean viewModelLoading = (viewModel != null) ? viewModel.getLoading() : null;
                    // A null model or field leaves loading false, which hides the divider and
                    // keeps both actions usable.
                    updateRegistration(1, viewModelLoading);
                    boolean viewModelLoadingGet = false;
                    if (viewModelLoading != null) {
                        viewModelLoadingGet = viewModelLoading.get();
                    }
                if((dirtyFlags & 0x32L) != 0) {
                    if(viewModelLoadingGet) {
                            dirtyFlags |= 0x2000L;
                    }
                    else {
                            dirtyFlags |= 0x1000L;
                    }
                }
                    // While loading, the divider is shown and notLoading makes the bottom primary
                    // button unclickable and the toolbar action inactive.
                    loadingVisibility = ((viewModelLoadingGet) ? (View.VISIBLE) : (View.GONE));
                    notLoading = !viewModelLoadingGet;
            }
            if ((dirtyFlags & 0x34L) != 0) {
                    // read viewModel.groupName.get
                    ObservableField<String> viewModelGroupName = (viewModel != null) ? viewModel.getGroupName() : null;
                    // Without a model or field, groupNameGet stays null and is passed to editText
                    // unchanged.
                    updateRegistration(2, viewModelGroupName);
                    if (viewModelGroupName != null) {
                        groupNameGet = viewModelGroupName.get();
                    }
            }
        }
        // batch finished
        if ((dirtyFlags & 0x31L) != 0) {
            this.bottomButtons.setVisibility(bottomButtonsVisibility);
            TextViewBindingAdapter.setText(this.titleView, titleText);
            ViewHelpersKt.setToolbarActionText(this.toolbar, toolbarText);
            this.toolbar.setBackButtonVisibility(backButtonVisibility);
        }
        if ((dirtyFlags & 0x20L) != 0) {
                // nameCallback is passed as the text-change inverse listener, so each edit in
                // editText runs it; like the click listeners, it is installed only on a full
                // rebind.
                ViewHelpersKt.setBottomPrimaryClickListener(this.bottomButtons, this.mCallback2);
                TextViewBindingAdapter.setTextWatcher(this.editText, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, nameCallback);
                this.rootLayout.setOnClickListener(this.mCallback1);
                ViewHelpersKt.setToolbarBackClickListener(this.toolbar, this.mCallback4);
                ViewHelpersKt.setToolbarActionClickListener(this.toolbar, this.mCallback3);
        }
        if ((dirtyFlags & 0x32L) != 0) {
                ViewHelpersKt.setBottomPrimaryClickable(this.bottomButtons, notLoading);
            this.divider.setVisibility(loadingVisibility);
                ViewHelpersKt.setToolbarActionActivated(this.toolbar, notLoading);
        }
        if ((dirtyFlags & 0x34L) != 0) {
                // TextViewBindingAdapter.setText leaves the view alone when its text already
                // matches, so the write-back started by nameCallback does not reset the cursor or
                // loop.
                TextViewBindingAdapter.setText(this.editText, groupNameGet);
        }
        if ((dirtyFlags & 0x28L) != 0) {
                // No inverse listener is set for the checked state, so the selection is reported
                // only through onRadioChanged on the fragment.
                RadioGroupBindingAdapter.setListeners(this.radioGroup1, fragmentOnRadioChanged, (InverseBindingListener)null);
        }
    }
    // Listener Stub Implementations
    // forwards radio group changes to the fragment
    public static class CheckedChangeListener implements RadioGroup.OnCheckedChangeListener {
        private SurveyListener value;
        /**
         * Returns null for a null target, so the caller installs no listener; otherwise it returns
         * itself retargeted, letting one instance serve every rebind.
         */
        public CheckedChangeListener setValue(SurveyListener value) {
            this.value = value;
            return (value == null) ? null : this;
        }
        @Override
        public void onCheckedChanged(RadioGroup arg0, int arg1) {
            // Calls the target from the last setValue; executeBindings attaches this instance only
            // right after giving it a non-null target.
            this.value.onRadioChanged(arg0, arg1);
        }
    }
    // callback impls
    @Override
    public final void onItemClick(int sourceId , View view) {
        // The fragment and model are read at click time, so changes to them apply to the next tap
        // without a rebind.
        switch(sourceId) {
            // 1 comes from a tap on the root layout itself.
            case 1: {
                // fragment.onContinue()
                SurveyListener fragment = this.fragment;
                if (fragment != null) {
                    fragment.onContinue();
                }
                break;
            }
            case 2: {
                // saveEnabled.value ? fragment.onSubmit() : fragment.onCancel()
                GroupViewModel viewModel = this.viewModel;
                SurveyListener fragment = this.fragment;
                if (viewModel != null) {
                    ObservableField<Boolean> viewModelSaveEnabled = viewModel.getSaveEnabled();
                    if (viewModelSaveEnabled != null) {
                        // Toolbar action (Save): submit when saveEnabled is true, cancel when it is
                        // false. Nothing happens when viewModel or the field is null.
                        if (ViewDataBinding.safeUnbox(viewModelSaveEnabled.get())) {
                            if (fragment != null) {
                                fragment.onSubmit();
                            }
                        }
                        else if (fragment != null) {
                            fragment.onCancel();
                        }
                    }
                }
                break;
            }
            case 3: {
                // viewModel.isGroupEdited() ? fragment.onDone() : fragment.onCancel()
                GroupViewModel viewModel = this.viewModel;
                SurveyListener fragment = this.fragment;
                if (viewModel != null) {
                    // Toolbar back button: done when the group was edited, cancel otherwise. Nothing
                    // happens when viewModel is null.
                    if (viewModel.getGroupEdited()) {
                        if (fragment != null) {
                            fragment.onDone();
                        }
                    }
                    else if (fragment != null) {
                        fragment.onCancel();
                    }
                }
                break;
            }
            // 4 comes from the bottom primary button, which is visible only while saveEnabled is
            // false.
            case 4: {
                // fragment.onBack()
                SurveyListener fragment = this.fragment;
                if (fragment != null) {
                    fragment.onBack();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;

        @Override
        public boolean setVariable(int variableId, Object variable) {
                // 28 routes to setFragment and 58 to setViewModel, and a value of the wrong type
                // fails the cast. Any other id returns false.
                if (variableId == 28) {
                        setFragment((SurveyListener) variable);
                } else if (variableId == 58) {
                        setViewModel((GroupViewModel) variable);
                } else {
                        return false;
                }
                return true;
        }
}

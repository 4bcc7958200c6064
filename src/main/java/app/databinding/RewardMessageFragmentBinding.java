/*
 * Binds a task form to a TaskDetailViewModel in both directions and routes four clicks to a
 * CallMinutesActions callback. The view model's enabled observable drives the mute switch's
 * checked state and the visibility of enabledLayout. Its task text gives the name field's hint,
 * and its title fills that field. Two inverse listeners write edits to the switch and the field
 * back to the view model. Each source of change sets its own bit in mDirtyFlags. executeBindings
 * tests masks of those bits so it refreshes only the views that depend on the change, then runs
 * the included card's bindings.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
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
import androidx.lifecycle.LifecycleOwner;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.valsaro.core.util.ViewHelpersKt;
import com.valsaro.core.views.BottomButtonsLayout;
import com.valsaro.core.views.CustomButton;
import com.valsaro.core.views.CustomSwitchMaterial;
import com.valsaro.core.views.CustomTextView;
import com.valsaro.core.views.CustomToolbar;
import com.valsaro.kids.R;
import com.valsaro.kids.fragments.CallMinutesActions;
import com.valsaro.kids.viewModel.TaskDetailViewModel;

import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import app.listeners.PositionClickListener;

public class RewardMessageFragmentBinding extends FormSettingsBinding implements PositionClickListener.PositionClickCallback {
    private final ConstraintLayout mboundView0;
    private final ConstraintLayout mboundView2;
    private final View.OnClickListener mCallback1;
    private final View.OnClickListener mCallback2;
    private final View.OnClickListener mCallback3;
    private final View.OnClickListener mCallback4;
    /**
     * Set as the switch's checked-change listener through
     * CompoundButtonBindingAdapter.setListeners. It writes the new state into
     * getTaskDetailEnabled(), the same observable the switch reads. It does nothing while the view
     * model or the observable is null.
     */
    private InverseBindingListener mMuteandroidEnabledAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            boolean isChecked = RewardMessageFragmentBinding.this.muteSwitch.isChecked();
            TaskDetailViewModel viewModel = RewardMessageFragmentBinding.this.mViewModel;
            if (viewModel != null) {
                ObservableBoolean enabled = viewModel.getTaskDetailEnabled();
                if (enabled != null) {
                    enabled.set(isChecked);
                }
            }
        }
    };
    /**
     * Runs on each text change in nameInput and passes the current text to setTitle. Edits made
     * while no view model is set are not stored anywhere.
     */
    private InverseBindingListener mTopicandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            String text = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(RewardMessageFragmentBinding.this.nameInput);
            TaskDetailViewModel viewModel = RewardMessageFragmentBinding.this.mViewModel;
            if (viewModel != null) {
                viewModel.setTitle(text);
            }
        }
    };
    private long mDirtyFlags = -1;
    /**
     * 24 slots. The view in slot 2 holds the included layout_required_text_field layout, and its
     * binding lands in slot 9.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(24);
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes.setIncludes(2, new String[]{"layout_required_text_field"}, new int[]{9}, new int[]{R.layout.layout_required_text_field});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.scrollView2, 10);
        sViewsWithIds.put(R.id.textView_task_name, 11);
        sViewsWithIds.put(R.id.textView_characters_max, 12);
        sViewsWithIds.put(R.id.textInputLayout_task, 13);
        sViewsWithIds.put(com.instabug.all.R.id.separator, 14);
        sViewsWithIds.put(R.id.textView_reward_message, 15);
        sViewsWithIds.put(R.id.rewardMessage_desc, 16);
        sViewsWithIds.put(R.id.radioGroup_reward_messages, 17);
        sViewsWithIds.put(R.id.radioButton_rockstar, 18);
        sViewsWithIds.put(R.id.radioButton_great_work, 19);
        sViewsWithIds.put(R.id.radioButton_custom_emojis, 20);
        sViewsWithIds.put(R.id.radioButton_high_five, 21);
        sViewsWithIds.put(R.id.radioButton_way_to_go, 22);
        sViewsWithIds.put(R.id.radioButton_own_custom_message, 23);
    }

    public RewardMessageFragmentBinding(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, mapBindings(bindingComponent, view, 24, sIncludes, sViewsWithIds));
    }

    /**
     * Local id 0 is the enabled observable registered for enabledLayout's visibility. fieldId 0 is
     * the whole-object change id, so any other property id returns false without marking anything.
     */
    private boolean onChangeMuteFlag(ObservableBoolean observableBoolean, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        return true;
    }

    /**
     * Local id 1 registers the same getTaskDetailEnabled() observable a second time, here for the
     * switch's checked state, and marks bit 2.
     */
    private boolean onChangeRequiredFlag(ObservableBoolean observableBoolean, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 2;
        }
        return true;
    }

    /**
     * Bit 4 makes the next pass reread getTaskTextData() for the hint.
     */
    private boolean onChangeTaskName(ObservableField<String> observableField, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 4;
        }
        return true;
    }

    /**
     * Bit 8 stands for the included card. No mask in executeBindings tests it, because the card is
     * refreshed on every pass anyway.
     */
    private boolean onChangeRequiredField(ImageCardBinding imageCardBinding, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 8;
        }
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        if (localFieldId == 0) {
            return onChangeMuteFlag((ObservableBoolean) object, fieldId);
        }
        if (localFieldId == 1) {
            return onChangeRequiredFlag((ObservableBoolean) object, fieldId);
        }
        if (localFieldId != 2) {
            // Any id other than 0 to 3 returns false.
            return localFieldId != 3 ? false : onChangeRequiredField((ImageCardBinding) object, fieldId);
        } else {
            return onChangeTaskName((ObservableField) object, fieldId);
        }
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        // Passes the owner on so the included card's bindings follow the same lifecycle.
        super.setLifecycleOwner(lifecycleOwner);
        this.card.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public void setCallback(CallMinutesActions callMinutesActions) {
        this.mFragment = callMinutesActions;
        synchronized (this) {
            // Bit 16 drives no view, because onItemClick reads mFragment at click time.
            this.mDirtyFlags |= 16;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    public void setViewModel(TaskDetailViewModel taskDetailViewModel) {
        this.mViewModel = taskDetailViewModel;
        synchronized (this) {
            // Bit 32 is part of every mask in executeBindings, so a new view model refreshes every
            // bound value.
            this.mDirtyFlags |= 32;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    // the ids match the Listener instances created in the constructor
    @Override
    public final void onItemClick(int sourceId, View view) {
        // An id is acted on only while a callback is set. mCallback1 on the toolbar action reaches
        // onToolbarActionClick and mCallback2 on textViewMyOwnMessage reaches onShowHistory.
        // mCallback3 on saveButton reaches onShowDetails, and mCallback4 on the bottom buttons'
        // primary action reaches onShowSummary. Any other id does nothing.
        CallMinutesActions callMinutesActions = this.mFragment;
        if (sourceId != 1) {
            if (sourceId != 2) {
                if (sourceId != 3) {
                    if (sourceId == 4 && callMinutesActions != null) {
                        callMinutesActions.onShowSummary();
                    }
                } else if (callMinutesActions != null) {
                    callMinutesActions.onShowDetails();
                }
            } else if (callMinutesActions != null) {
                callMinutesActions.onShowHistory();
            }
        } else if (callMinutesActions != null) {
            callMinutesActions.onToolbarActionClick();
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        ObservableBoolean observableBoolean;
        int enabledVisibility;
        String taskHint;
        CharSequence titleText;
        boolean enabledChecked;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        TaskDetailViewModel taskDetailViewModel = this.mViewModel;
        boolean checkedValue = false;
        // 103 is 64|32|4|2|1, so this covers a view model change, any observable change or a full
        // invalidation. When it fails the defaults below are used, but no view is touched because
        // each apply step checks its own mask.
        if ((dirtyFlags & 103) != 0) {
            ObservableField<String> taskText;
            // 97 is 64|32|1. Registering under local id 0 moves the observer to the current
            // observable, so after a view model swap the old one no longer triggers rebinds.
            if ((dirtyFlags & 97) != 0) {
                boolean enabledValue;
                if (taskDetailViewModel != null) {
                    observableBoolean = taskDetailViewModel.getTaskDetailEnabled();
                } else {
                    observableBoolean = null;
                }
                updateRegistration(0, observableBoolean);
                if (observableBoolean != null) {
                    enabledValue = observableBoolean.get();
                } else {
                    enabledValue = false;
                }
                if ((dirtyFlags & 97) != 0) {
                    if (enabledValue) {
                        dirtyFlags |= 256;
                    } else {
                        dirtyFlags |= 128;
                    }
                }
                // Example: enabled true gives VISIBLE, while false or a null view model or
                // observable gives GONE.
                if (enabledValue) {
                    enabledVisibility = View.VISIBLE;
                } else {
                    enabledVisibility = View.GONE;
                }
            } else {
                // Only a placeholder, since the visibility step at the end is skipped when bit 1,
                // 32 and 64 are all clear.
                enabledVisibility = View.VISIBLE;
            }
            // 98 is 64|32|2. checkedValue stays false when the view model or observable is null.
            if ((dirtyFlags & 98) != 0) {
                if (taskDetailViewModel != null) {
                    observableBoolean = taskDetailViewModel.getTaskDetailEnabled();
                } else {
                    observableBoolean = null;
                }
                updateRegistration(1, observableBoolean);
                if (observableBoolean != null) {
                    checkedValue = observableBoolean.get();
                }
            }
            // 100 is 64|32|4, and a null view model or observable leaves the hint null.
            if ((dirtyFlags & 100) != 0) {
                if (taskDetailViewModel != null) {
                    taskText = taskDetailViewModel.getTaskTextData();
                } else {
                    taskText = null;
                }
                updateRegistration(2, taskText);
                if (taskText != null) {
                    taskHint = taskText.get();
                } else {
                    taskHint = null;
                }
            } else {
                taskHint = null;
            }
            // 96 is 64|32, so the title is read only on a new view model or a full invalidation,
            // because no observer is registered for it.
            if ((dirtyFlags & 96) == 0 || taskDetailViewModel == null) {
                titleText = null;
                enabledChecked = checkedValue;
            } else {
                titleText = taskDetailViewModel.getTitle();
                enabledChecked = checkedValue;
            }
        } else {
            titleText = null;
            taskHint = null;
            enabledVisibility = View.VISIBLE;
            enabledChecked = false;
        }
        // bit 64 is only set by invalidateAll, so listeners are attached once
        if ((64 & dirtyFlags) != 0) {
            this.saveButton.setOnClickListener(this.mCallback3);
            CompoundButtonBindingAdapter.setListeners(this.muteSwitch, null, this.mMuteandroidEnabledAttrChanged);
            ViewHelpersKt.setBottomPrimaryClickListener(this.bottomButtons, this.mCallback4);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.nameInput, null, null, null, this.mTopicandroidTextAttrChanged);
            this.textViewMyOwnMessage.setOnClickListener(this.mCallback2);
            ViewHelpersKt.setToolbarActionClickListener(this.toolbar, this.mCallback1);
            // The toolbar action label is set once, from the save string resource.
            ViewHelpersKt.setToolbarActionText(this.toolbar, this.toolbar.getResources().getString(com.valsaro.kids.R.string.save));
        }
        // Example: setViewModel(null) sets bit 32, so this pass unchecks the switch, clears the
        // hint and the text, and hides enabledLayout.
        if ((dirtyFlags & 98) != 0) {
            CompoundButtonBindingAdapter.setChecked(this.muteSwitch, enabledChecked);
        }
        if ((100 & dirtyFlags) != 0) {
            this.nameInput.setHint(taskHint);
        }
        if ((dirtyFlags & 96) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.nameInput, titleText);
        }
        if ((dirtyFlags & 97) != 0) {
            this.enabledLayout.setVisibility(enabledVisibility);
        }
        // Runs on every pass whatever the flags are, so the included card's pending changes are
        // applied together with this layout's.
        ViewDataBinding.executeBindingsOn(this.card);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included card counts as well, so anyone waiting on this binding also
        // waits for the card.
        if (this.card.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns 64, which every mask includes, then invalidates the card so both refresh on
            // the next pass.
            this.mDirtyFlags = 64;
        }
        this.card.invalidateAll();
        requestRebind();
    }

    private RewardMessageFragmentBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // The local field count of 4 matches ids 0 to 3 in onFieldChange, and slot 9 holds the
        // included card's binding.
        super(bindingComponent, view, 4, (CustomButton) bindings[7], (CustomSwitchMaterial) bindings[4], (BottomButtonsLayout) bindings[8], (TextInputEditText) bindings[3], (ImageCardBinding) bindings[9], (LinearLayout) bindings[5], (RadioButton) bindings[20], (RadioButton) bindings[19], (RadioButton) bindings[21], (RadioButton) bindings[23], (RadioButton) bindings[18], (RadioButton) bindings[22], (RadioGroup) bindings[17], (TextView) bindings[16], (NestedScrollView) bindings[10], (View) bindings[14], (TextInputLayout) bindings[13], (TextView) bindings[12], (CustomTextView) bindings[6], (TextView) bindings[15], (TextView) bindings[11], (CustomToolbar) bindings[1]);
        this.saveButton.setTag(null);
        this.muteSwitch.setTag(null);
        this.bottomButtons.setTag(null);
        this.nameInput.setTag(null);
        setContainedBinding(this.card);
        this.enabledLayout.setTag(null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (ConstraintLayout) bindings[2];
        this.mboundView2.setTag(null);
        this.textViewMyOwnMessage.setTag(null);
        this.toolbar.setTag(null);
        setRootTag(view);
        // Ids 1 to 4 route the toolbar action, the description, saveButton and saveButton clicks
        // in onItemClick; the order of creation does not matter.
        this.mCallback3 = new PositionClickListener(this, 3);
        this.mCallback1 = new PositionClickListener(this, 1);
        this.mCallback4 = new PositionClickListener(this, 4);
        this.mCallback2 = new PositionClickListener(this, 2);
        invalidateAll();
    }

        @Override
        public boolean setVariable(int variableId, Object variable) {
                // Ids 5 and 6 match the notifyPropertyChanged ids used in setCallback and
                // setViewModel. Any other id returns false.
                if (variableId == 5) {
                        setCallback((CallMinutesActions) variable);
                } else if (variableId == 6) {
                        setViewModel((TaskDetailViewModel) variable);
                } else {
                        return false;
                }
                return true;
        }
}

/*
 * Keeps the task schedule screen in step with a TaskScheduleViewModel and forwards taps to a
 * FeedbackCallback fragment. Setters and observable callbacks only set bits in mDirtyFlags and
 * request a rebind. executeBindings later copies and clears those bits under the lock, re-reads
 * and re-registers only the observables whose bits are set, and writes only the affected views.
 * Edits to checkboxes, switchTwo and two text views flow back through InverseBindingListener
 * fields that write the current view model. Taps are wrapped in PositionClickListener objects
 * whose positions onItemClick turns into fragment calls. The included imageCard binding is
 * invalidated, checked for pending work, given the lifecycle owner and executed together with this
 * binding.
 */
package app.databinding;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;
import androidx.lifecycle.LifecycleOwner;

import app.listeners.PositionClickListener;

import com.google.android.material.tabs.TabItem;
import com.google.android.material.tabs.TabLayout;
import com.valsaro.core.util.ViewHelpersKt;
import com.valsaro.core.views.BottomButtonsLayout;
import com.valsaro.core.views.CustomSwitchMaterial;
import com.valsaro.core.views.CustomTextView;
import com.valsaro.core.views.CustomToolbar;
import com.valsaro.kids.fragments.FeedbackCallback;
import com.valsaro.kids.viewModel.TaskScheduleViewModel;

/**
 * Binds the task schedule screen to TaskScheduleViewModel and sends clicks to FeedbackCallback.
 * Each bit of mDirtyFlags marks work for the next executeBindings: 0x1 to 0x100000 for observable
 * slots 0 to 20, 0x200000 for a new view model, 0x400000 for a new fragment and 0x800000 for a
 * full rebind.
 */
public class TaskScheduleBinding extends TabsBindingBase implements PositionClickListener.PositionClickCallback {

    /**
     * Shared by all instances and filled once in the static block below.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Indexes 22 and 24 to 42 of the bindings array come from this table, while index 23 holds the
     * included binding.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        // The capacity 43 equals the size of the bindings array that the public constructor asks
        // mapBindings to fill.
        sIncludes = new ViewDataBinding.IncludedLayouts(43);
        // Index 7, the container layout, holds an included layout_required_text_field
        // whose binding is stored at index 23 and used as imageCard.
        sIncludes.setIncludes(7, new String[]{"layout_required_text_field"}, new int[]{23}, new int[]{com.valsaro.kids.R.layout.layout_required_text_field});
        // Each put pairs a layout id with the bindings index where mapBindings stores that view.
        // The private constructor then casts those entries, for example index 28 to TabLayout and
        // 29 and 30 to TabItem.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.valsaro.kids.R.id.loading_spinner, 22);
        sViewsWithIds.put(com.valsaro.kids.R.id.scrollView2, 24);
        sViewsWithIds.put(com.valsaro.kids.R.id.textView_setTaskSchedule, 25);
        sViewsWithIds.put(com.valsaro.kids.R.id.textView_scheduleDesc, 26);
        sViewsWithIds.put(com.valsaro.kids.R.id.guideline_50_per, 27);
        sViewsWithIds.put(com.valsaro.kids.R.id.tab, 28);
        sViewsWithIds.put(com.valsaro.kids.R.id.repeat, 29);
        sViewsWithIds.put(com.valsaro.kids.R.id.oneTime, 30);
        sViewsWithIds.put(com.valsaro.kids.R.id.guideline_14_per, 31);
        sViewsWithIds.put(com.valsaro.kids.R.id.guideline_28_per, 32);
        sViewsWithIds.put(com.valsaro.kids.R.id.guideline_42_per, 33);
        sViewsWithIds.put(com.valsaro.kids.R.id.guideline_57_per, 34);
        sViewsWithIds.put(com.valsaro.kids.R.id.guideline_72_per, 35);
        sViewsWithIds.put(com.valsaro.kids.R.id.guideline_85_per, 36);
        sViewsWithIds.put(com.valsaro.kids.R.id.textView_starts, 37);
        sViewsWithIds.put(com.valsaro.kids.R.id.starts_separator, 38);
        sViewsWithIds.put(com.valsaro.kids.R.id.textView_ends, 39);
        sViewsWithIds.put(com.valsaro.kids.R.id.ends_separator, 40);
        sViewsWithIds.put(com.valsaro.kids.R.id.text_view_reminder_title, 41);
        sViewsWithIds.put(com.valsaro.kids.R.id.textView_reminderDesc, 42);
    }

    /**
     * Inverse side of switchTwo's checked binding. It writes getHasActiveTime, which slots 5 and
     * 11 both observe, so a toggle also shows or hides layoutOneTime on the next pass.
     */
    private InverseBindingListener activeTimeCheckedListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            boolean checked = switchTwo.isChecked();
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.getHasActiveTime()
            ObservableBoolean viewModelHasActiveTime = null;
            // viewModel
            TaskScheduleViewModel viewModel = mViewModel;

            // This runs on every check change and reads mViewModel at that moment, so a model set
            // after the listeners were attached is still the one written.
            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {

                viewModelHasActiveTime = viewModel.getHasActiveTime();
                // The 0-or-1 expression is only a null test on the observable; when
                // getHasActiveTime returns null the edit is dropped.
                if ((viewModelHasActiveTime == null ? (0) : 1) != 0) {
                    viewModelHasActiveTime.set(checked);
                }
            }
        }
    };
    /**
     * Attached to checkOne during a full rebind, next to its click callback for position 9; slot 1
     * binds the value back into the box.
     */
    private InverseBindingListener fridayCheckedListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            // This writes the state of checkOne into getFridayChecked. The value is dropped
            // when there is no view model or the observable is null.
            boolean checked = checkOne.isChecked();
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.getFridayChecked()
            ObservableBoolean viewModelFridayChecked = null;
            // viewModel
            TaskScheduleViewModel viewModel = mViewModel;

            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {

                viewModelFridayChecked = viewModel.getFridayChecked();
                if ((viewModelFridayChecked == null ? (0) : 1) != 0) {
                    viewModelFridayChecked.set(checked);
                }
            }
        }
    };
    /**
     * Inverse side of checkTwo's checked binding. It writes getMondayChecked, which slot 7 reads
     * back into checkTwo.
     */
    private InverseBindingListener mondayCheckedListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            boolean checked = checkTwo.isChecked();
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.getMondayChecked()
            ObservableBoolean viewModelMondayChecked = null;
            // viewModel
            TaskScheduleViewModel viewModel = mViewModel;

            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {

                viewModelMondayChecked = viewModel.getMondayChecked();
                if ((viewModelMondayChecked == null ? (0) : 1) != 0) {
                    viewModelMondayChecked.set(checked);
                }
            }
        }
    };
    /**
     * Inverse side of checkThree's checked binding. It writes getSaturdayChecked, which slot 20
     * reads back under mask 0xb00000.
     */
    private InverseBindingListener saturdayCheckedListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            boolean checked = checkThree.isChecked();
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.getSaturdayChecked()
            ObservableBoolean viewModelSaturdayChecked = null;
            // viewModel
            TaskScheduleViewModel viewModel = mViewModel;

            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {

                viewModelSaturdayChecked = viewModel.getSaturdayChecked();
                if ((viewModelSaturdayChecked == null ? (0) : 1) != 0) {
                    viewModelSaturdayChecked.set(checked);
                }
            }
        }
    };
    /**
     * Inverse side of checkFour's checked binding. It writes getSundayChecked, which slot 4 reads
     * back.
     */
    private InverseBindingListener sundayCheckedListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            boolean checked = checkFour.isChecked();
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.getSundayChecked()
            ObservableBoolean viewModelSundayChecked = null;
            // viewModel
            TaskScheduleViewModel viewModel = mViewModel;

            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {

                viewModelSundayChecked = viewModel.getSundayChecked();
                if ((viewModelSundayChecked == null ? (0) : 1) != 0) {
                    viewModelSundayChecked.set(checked);
                }
            }
        }
    };
    /**
     * Unlike the other listeners, this one calls a setter rather than setting an observable, so no
     * slot re-reads what it wrote. textOne's shown text is set from getSelectedEndTime only when
     * bit 0x200000 or 0x800000 is dirty.
     */
    private InverseBindingListener startTextListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            // The text of textOne is sent to setEndTime. With no view model, the edit is
            // dropped.
            String startTextText = TextViewBindingAdapter.getTextString(textOne);
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel
            TaskScheduleViewModel viewModel = mViewModel;

            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {
                // viewModel.setEndTime(startTextText)
                viewModel.setEndTime(startTextText);
            }
        }
    };
    /**
     * Installed as textTwo's after-change watcher during a full rebind. The first three
     * setTextWatcher arguments are null, so this is the only watcher that call adds.
     */
    private InverseBindingListener titleTextListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            // This copies the text of textTwo into getEndTimeError, if both the view
            // model and the observable exist.
            String endTimeTextText = TextViewBindingAdapter.getTextString(textTwo);
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.getEndTimeError()
            ObservableField<String> viewModelEndTimeError = null;
            // viewModel
            TaskScheduleViewModel viewModel = mViewModel;

            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {

                viewModelEndTimeError = viewModel.getEndTimeError();

                if ((viewModelEndTimeError == null ? (0) : 1) != 0) {
                    viewModelEndTimeError.set(endTimeTextText);
                }
            }
        }
    };
    /**
     * Attached to checkFive during a full rebind, together with the click callback for position 8.
     */
    private InverseBindingListener repeatConflictCheckedListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            // This writes the state of checkFive into getThursdayChecked, the same
            // observable slot 18 binds back to this box.
            boolean checked = checkFive.isChecked();
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.getThursdayChecked()
            ObservableBoolean viewModelRepeatConflict = null;
            // viewModel
            TaskScheduleViewModel viewModel = mViewModel;

            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {

                viewModelRepeatConflict = viewModel.getThursdayChecked();
                if ((viewModelRepeatConflict == null ? (0) : 1) != 0) {
                    viewModelRepeatConflict.set(checked);
                }
            }
        }
    };
    /**
     * Inverse side of checkSix's checked binding. It writes getTuesdayChecked, the observable that
     * slot 12 reads back into checkSix, so the box and that observable stay paired.
     */
    private InverseBindingListener thursdayCheckedListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            boolean checked = checkSix.isChecked();
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.getTuesdayChecked()
            ObservableBoolean viewModelThursdayChecked = null;
            // viewModel
            TaskScheduleViewModel viewModel = mViewModel;

            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {

                viewModelThursdayChecked = viewModel.getTuesdayChecked();
                if ((viewModelThursdayChecked == null ? (0) : 1) != 0) {
                    viewModelThursdayChecked.set(checked);
                }
            }
        }
    };
    /**
     * Attached to checkSeven during a full rebind, together with the click callback for position
     * 7.
     */
    private InverseBindingListener wednesdayCheckedListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            // This reads checkSeven, the view whose checked state slot 15 binds from
            // getWednesdayChecked.
            boolean checked = checkSeven.isChecked();
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.getWednesdayChecked()
            ObservableBoolean viewModelWednesdayChecked = null;
            // viewModel
            TaskScheduleViewModel viewModel = mViewModel;

            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {

                viewModelWednesdayChecked = viewModel.getWednesdayChecked();
                if ((viewModelWednesdayChecked == null ? (0) : 1) != 0) {
                    viewModelWednesdayChecked.set(checked);
                }
            }
        }
    };
    /**
     * Starts with every bit set, but the constructor's invalidateAll replaces that with 0x800000.
     * Every read and write of this field happens inside synchronized(this).
     */
    private long mDirtyFlags = -1L;
    private final ConstraintLayout layoutReminder;
    /**
     * The only properties bound on it are its start and end margins, which are zero_dp or _32dp
     * depending on isEditMode.
     */
    private final ConstraintLayout layoutRepeat;
    /**
     * Shown only while getHasActiveTime is true, through slot 11.
     */
    private final ConstraintLayout layoutOneTime;
    /**
     * Each callback wraps this binding, as its PositionClickCallback, together with one fixed
     * position. They are built once in the constructor and reused across every rebind.
     */
    private final View.OnClickListener mCallback18;
    private final View.OnClickListener mCallback23;
    private final View.OnClickListener mCallback19;
    private final View.OnClickListener mCallback24;
    private final View.OnClickListener mCallback29;
    private final View.OnClickListener mCallback20;
    private final View.OnClickListener mCallback30;
    private final View.OnClickListener mCallback21;
    private final View.OnClickListener mCallback25;
    private final View.OnClickListener mCallback33;
    private final View.OnClickListener mCallback26;
    private final View.OnClickListener mCallback34;
    private final View.OnClickListener mCallback32;
    private final View.OnClickListener mCallback27;

    /**
     * mapBindings walks the views under root, using sIncludes and sViewsWithIds, and fills a
     * 43-entry array that the private constructor unpacks.
     */
    public TaskScheduleBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 43, sIncludes, sViewsWithIds));
    }

    /**
     * The 21 passed to super is the number of observable slots this binding can register, slots 0
     * to 20. The array entries are cast in the order the superclass constructor takes them.
     */
    private TaskScheduleBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 21
                , (BottomButtonsLayout) bindings[21]
                , (CustomSwitchMaterial) bindings[20]
                , (CustomSwitchMaterial) bindings[3]
                , (ConstraintLayout) bindings[7]
                , (View) bindings[15]
                , (View) bindings[40]
                , (AppCompatCheckBox) bindings[13]
                , (Guideline) bindings[31]
                , (Guideline) bindings[32]
                , (Guideline) bindings[33]
                , (Guideline) bindings[27]
                , (Guideline) bindings[34]
                , (Guideline) bindings[35]
                , (Guideline) bindings[36]
                , (ImageCardBinding) bindings[23]
                , (View) bindings[22]
                , (AppCompatCheckBox) bindings[9]
                , (TabItem) bindings[30]
                , (View) bindings[6]
                , (TabItem) bindings[29]
                , (View) bindings[5]
                , (AppCompatCheckBox) bindings[14]
                , (ScrollView) bindings[24]
                , (View) bindings[38]
                , (AppCompatCheckBox) bindings[8]
                , (TabLayout) bindings[28]
                , (CustomTextView) bindings[18]
                , (TextView) bindings[19]
                , (TextView) bindings[39]
                , (TextView) bindings[42]
                , (TextView) bindings[41]
                , (TextView) bindings[26]
                , (TextView) bindings[25]
                , (CustomTextView) bindings[16]
                , (TextView) bindings[17]
                , (TextView) bindings[37]
                , (AppCompatCheckBox) bindings[12]
                , (CustomToolbar) bindings[1]
                , (AppCompatCheckBox) bindings[10]
                , (AppCompatCheckBox) bindings[11]
        );
        // Once mapBindings has located these views, their tags are reset to null; the views
        // themselves stay referenced by the inherited fields.
        this.bottomButtons.setTag(null);
        this.switchOne.setTag(null);
        this.switchTwo.setTag(null);
        this.container.setTag(null);
        this.divider.setTag(null);
        this.checkOne.setTag(null);
        // Marks imageCard as contained in this binding. Forwarding to it in invalidateAll,
        // hasPendingBindings, setLifecycleOwner and executeBindings is still done explicitly by
        // this class.
        setContainedBinding(imageCard);
        // These three layouts are not passed to the superclass, so this class keeps them in its
        // own final fields.
        this.layoutReminder = (ConstraintLayout) bindings[0];
        this.layoutReminder.setTag(null);
        this.layoutRepeat = (ConstraintLayout) bindings[2];
        this.layoutRepeat.setTag(null);
        this.layoutOneTime = (ConstraintLayout) bindings[4];
        this.layoutOneTime.setTag(null);
        this.checkTwo.setTag(null);
        this.viewTwo.setTag(null);
        this.viewThree.setTag(null);
        this.checkThree.setTag(null);
        this.checkFour.setTag(null);
        this.textOne.setTag(null);
        this.textTwo.setTag(null);
        this.textThree.setTag(null);
        this.textFour.setTag(null);
        this.checkFive.setTag(null);
        this.toolbar.setTag(null);
        this.checkSix.setTag(null);
        this.checkSeven.setTag(null);
        // Associates root with this binding, so the binding can be found from the view later.
        setRootTag(root);
        // listeners
        mCallback18 = new PositionClickListener(this, 1);
        // Positions match the cases of onItemClick: 1 is the toolbar action, 2 toolbar back, 3
        // switchTwo, 4 to 10 the seven checkboxes, 11 textThree, 12 textOne, 13 switchOne and 14
        // the bottom primary button. The field numbers differ from the positions; for example,
        // mCallback34 carries 14.
        mCallback23 = new PositionClickListener(this, 5);
        mCallback19 = new PositionClickListener(this, 2);
        mCallback24 = new PositionClickListener(this, 6);
        mCallback29 = new PositionClickListener(this, 11);
        mCallback20 = new PositionClickListener(this, 3);
        mCallback30 = new PositionClickListener(this, 12);
        mCallback21 = new PositionClickListener(this, 4);
        mCallback25 = new PositionClickListener(this, 9);
        mCallback33 = new PositionClickListener(this, 13);
        mCallback26 = new PositionClickListener(this, 10);
        mCallback34 = new PositionClickListener(this, 14);
        mCallback32 = new PositionClickListener(this, 7);
        mCallback27 = new PositionClickListener(this, 8);
        // runs the first time
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // This assigns rather than ORs, because 0x800000 is part of every view-update mask in
        // executeBindings. That single bit makes every view update and attaches all listeners, so
        // narrower pending bits add nothing.
        synchronized(this) {
                mDirtyFlags = 0x800000L;
        }
        // The included binding is invalidated as well, so its views are also fully refreshed on
        // the next pass.
        imageCard.invalidateAll();
        // This schedules executeBindings instead of running it at once, so several invalidations
        // before the rebind runs are handled in one pass.
        requestRebind();

    }

    /**
     * Work counts as pending if this binding's flags are nonzero or imageCard has pending work of
     * its own. The flags are checked under the lock and the child outside it.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (imageCard.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        // The owner is passed down as well, so the included binding follows the same lifecycle.
        super.setLifecycleOwner(lifecycleOwner);
        imageCard.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * Called when a registered observable reports a change. A true result tells the base class to
     * schedule a rebind. Each handler reacts only to fieldId 0, the id sent when a whole
     * ObservableBoolean or ObservableField changes; any other id returns false and causes no
     * rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot passed to updateRegistration in executeBindings, and each
        // handler sets bit 1 << slot. Example: slot 13 (hideEndTimeError) sets 0x2000, which is in
        // mask 0xa02000 for textTwo visibility.
        switch (localFieldId) {
            case 0 :
                return onChangeStartEnabled((ObservableBoolean) object, fieldId);
            case 1 :
                return onChangeEndEnabled((ObservableBoolean) object, fieldId);
            case 2 :
                return onChangeEnabledFlag((ObservableBoolean) object, fieldId);
            case 3 :
                return onChangeLabelText((ObservableField<String>) object, fieldId);
            case 4 :
                return onChangeStartFlag((ObservableBoolean) object, fieldId);
            case 5 :
                return onChangeEndFlag((ObservableBoolean) object, fieldId);
            case 6 :
                return onChangeMonthlyOption((ObservableBoolean) object, fieldId);
            case 7 :
                return onChangeDaySelected((ObservableBoolean) object, fieldId);
            case 8 :
                return onChangeYearlyOption((ObservableBoolean) object, fieldId);
            case 9 :
                return onChangeTitleText((ObservableField<String>) object, fieldId);
            case 10 :
                return onChangeRepeatOption((ObservableBoolean) object, fieldId);
            case 11 :
                return onChangeAllDayFlag((ObservableBoolean) object, fieldId);
            case 12 :
                return onChangeHourlyFlag((ObservableBoolean) object, fieldId);
            case 13 :
                return onChangeNoneFlag((ObservableBoolean) object, fieldId);
            case 14 :
                return onChangeWeekdayOption((ObservableBoolean) object, fieldId);
            case 15 :
                return onChangeNoteFlag((ObservableBoolean) object, fieldId);
            case 16 :
                return onChangeReminderTime((ObservableBoolean) object, fieldId);
            case 17 :
                return onChangeRequiredField((ImageCardBinding) object, fieldId);
            case 18 :
                return onChangeWeekFlag((ObservableBoolean) object, fieldId);
            case 19 :
                return onChangeDetailVisible((ObservableBoolean) object, fieldId);
            case 20 :
                return onChangeSummaryVisible((ObservableBoolean) object, fieldId);
        }
        // Slot ids outside 0 to 20 are ignored.
        return false;
    }
    /**
     * Slot 0 holds getHasDaysSelected, which is registered only while validation is requested. Its
     * bit is in mask 0xa80001, so a change re-evaluates the day-error backgrounds.
     */
    private boolean onChangeStartEnabled(ObservableBoolean ObservableBoolean, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 1 holds getFridayChecked; bit 0x2 re-reads it and sets checkOne's checked state.
     */
    private boolean onChangeEndEnabled(ObservableBoolean ObservableBoolean, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 2 holds getRepeatSectionVisible as read for the start-date error. Bit 0x4 is in mask
     * 0xa00044, so textFour's visibility is recomputed.
     */
    private boolean onChangeEnabledFlag(ObservableBoolean ObservableBoolean, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 3 holds getScheduleText; bit 0x8 refreshes textThree's text.
     */
    private boolean onChangeLabelText(ObservableField<String> ObservableText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 4 holds getSundayChecked; bit 0x10 refreshes checkFour.
     */
    private boolean onChangeStartFlag(ObservableBoolean ObservableBoolean, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 5 holds getHasActiveTime as switchTwo's checked state; bit 0x20 refreshes the switch.
     */
    private boolean onChangeEndFlag(ObservableBoolean ObservableBoolean, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 6 holds getStartDateInvalid. Bit 0x40 shares mask 0xa00044 with slot 2, and together
     * they drive textFour.
     */
    private boolean onChangeMonthlyOption(ObservableBoolean ObservableBoolean, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 7 holds getMondayChecked; bit 0x80 refreshes checkTwo.
     */
    private boolean onChangeDaySelected(ObservableBoolean ObservableBoolean, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 8 holds getShowReminder; bit 0x100 swaps the visibility of viewTwo and viewThree.
     */
    private boolean onChangeYearlyOption(ObservableBoolean ObservableBoolean, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 9 holds getEndTimeError; bit 0x200 sets textTwo's text.
     */
    private boolean onChangeTitleText(ObservableField<String> ObservableText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 10 holds isLoading; bit 0x400 sets viewOne's visibility.
     */
    private boolean onChangeRepeatOption(ObservableBoolean ObservableBoolean, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 11 holds getHasActiveTime again, this time for layoutOneTime's visibility; its bit is
     * 0x800.
     */
    private boolean onChangeAllDayFlag(ObservableBoolean ObservableBoolean, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x800L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 12 holds getTuesdayChecked; bit 0x1000 refreshes checkSix.
     */
    private boolean onChangeHourlyFlag(ObservableBoolean ObservableBoolean, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 13 holds getEndTimeValid, which hides textTwo while it is true.
     */
    private boolean onChangeNoneFlag(ObservableBoolean ObservableBoolean, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 14 holds isLoading again; bit 0x4000 sets whether the bottom primary button accepts
     * clicks.
     */
    private boolean onChangeWeekdayOption(ObservableBoolean ObservableBoolean, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 15 holds getWednesdayChecked; bit 0x8000 refreshes checkSeven.
     */
    private boolean onChangeNoteFlag(ObservableBoolean ObservableBoolean, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 16 holds getShowReminder again; bit 0x10000 sets the visibility of container and
     * divider.
     */
    private boolean onChangeReminderTime(ObservableBoolean ObservableBoolean, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 17 takes an ImageCardBinding and sets bit 0x20000, which lies outside mask 0xbdffff.
     */
    private boolean onChangeRequiredField(ImageCardBinding RequiredField, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 18 holds getThursdayChecked; bit 0x40000 refreshes checkFive.
     */
    private boolean onChangeWeekFlag(ObservableBoolean ObservableBoolean, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 19 holds getRepeatSectionVisible as the validation gate; bit 0x80000 re-evaluates the
     * day error.
     */
    private boolean onChangeDetailVisible(ObservableBoolean ObservableBoolean, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x80000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 20 holds getSaturdayChecked. Bit 0x100000 falls in mask 0xb00000, which refreshes
     * checkThree.
     */
    private boolean onChangeSummaryVisible(ObservableBoolean ObservableBoolean, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x100000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Bit 0x400000 is outside every view-update mask, so a new fragment changes no view;
     * onItemClick reads mFragment when a click arrives. The id 28 is the same one setVariable
     * accepts for this variable.
     */
    @Override
    public void setFragment(FeedbackCallback Fragment) {
        mFragment = Fragment;
        synchronized(this) {
            mDirtyFlags |= 0x400000L;
        }
        notifyPropertyChanged(28);
        super.requestRebind();
    }
    /**
     * Bit 0x200000 is in every 0xa… mask, so the next pass re-reads all observable slots from the
     * new model and reads isEditMode and getSelectedEndTime again. Listeners are not re-attached,
     * because they read mViewModel when they fire. A null model is treated as if every observable
     * were null: booleans read as false and strings as null.
     */
    @Override
    public void setViewModel(TaskScheduleViewModel ViewModel) {
        mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x200000L;
        }
        notifyPropertyChanged(58);
        super.requestRebind();
    }

    /**
     * The method works in two phases. First it computes every value whose mask is dirty,
     * registering each observable it reads. Then it writes only the views whose masks are dirty,
     * and finally runs imageCard's pending bindings.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Copying and clearing under the lock means a change that arrives during this pass sets a
        // fresh bit in mDirtyFlags and gets its own pass, instead of being cleared without being
        // seen.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        // The model is read once, so the whole pass uses one model even if setViewModel runs
        // meanwhile; that call sets 0x200000 again for the next pass.
        TaskScheduleViewModel viewModel = mViewModel;
        String endTimeErrorValue;
        String startDateValue;
        boolean sundayChecked;
        CharSequence endTimeValue;
        boolean thursdayChecked;
        boolean repeatConflictChecked;
        boolean saturdayChecked;
        int embeddedVisibility;
        int reminderShownVisibility;
        int reminderVisibility;
        boolean validationRequested;
        float repeatMargin;
        boolean hasActiveTime;
        boolean startDateInvalid;
        int endTimeErrorVisibility;
        boolean wednesdayChecked;
        int reminderHiddenVisibility;
        boolean bottomButtonsClickable;
        int activeTimeVisibility;
        boolean mondayChecked;
        int loadingVisibility;
        boolean fridayChecked;
        // All observable reads are skipped when the only dirty bits are the fragment bit or slot
        // 17's bit. For example, after setFragment alone, dirtyFlags is 0x400000, and 0x400000 &
        // 0xbdffff is 0.
        if ((0xbdffffL & dirtyFlags) != 0L) {
            if ((dirtyFlags & 0xa00002L) != 0L) {
                ObservableBoolean fridayObservable;
                if (viewModel != null) {
                    fridayObservable = viewModel.getFridayChecked();
                } else {
                    fridayObservable = null;
                }
                // updateRegistration moves slot 1's listener from whatever it observed before to
                // this observable, or removes it when the observable is null, so a replaced model
                // stops reporting into this binding.
                updateRegistration(1, fridayObservable);
                if (fridayObservable != null) {
                    fridayChecked = fridayObservable.get();
                } else {
                    fridayChecked = false;
                }
            } else {
                fridayChecked = false;
            }
            // Slot 3 reads the string from getScheduleText that textThree will show.
            if ((dirtyFlags & 0xa00008L) != 0L) {
                ObservableField<String> startDate;
                if (viewModel != null) {
                    startDate = viewModel.getScheduleText();
                } else {
                    startDate = null;
                }
                updateRegistration(3, startDate);
                if (startDate != null) {
                    startDateValue = startDate.get();
                } else {
                    startDateValue = null;
                }
            } else {
                startDateValue = null;
            }
            // Slot 4 reads getSundayChecked for checkFour.
            if ((dirtyFlags & 0xa00010L) != 0L) {
                ObservableBoolean sundayObservable;
                if (viewModel != null) {
                    sundayObservable = viewModel.getSundayChecked();
                } else {
                    sundayObservable = null;
                }
                updateRegistration(4, sundayObservable);
                if (sundayObservable != null) {
                    sundayChecked = sundayObservable.get();
                } else {
                    sundayChecked = false;
                }
            } else {
                sundayChecked = false;
            }
            long viewModelFlags = dirtyFlags & 0xa00000L;
            // isEditMode and getSelectedEndTime are plain getters, not observables. They are re-read only
            // when the view model is set or everything is invalidated, so later changes to them do
            // not reach the views by themselves.
            if (viewModelFlags != 0L) {
                boolean embedded;
                if (viewModel != null) {
                    embedded = viewModel.isEditMode();
                    endTimeValue = viewModel.getSelectedEndTime();
                } else {
                    embedded = false;
                    endTimeValue = null;
                }
                if (viewModelFlags != 0L) {
                    if (embedded) {
                        // The high bits ORed into dirtyFlags here and below live only in this
                        // local copy for this pass. Of them, only 0x8000000000 and
                        // 0x200000000000000 are tested later.
                        dirtyFlags = dirtyFlags | 0x8000000000000L | 2305843009213693952L;
                    } else {
                        dirtyFlags = dirtyFlags | 0x4000000000000L | 1152921504606846976L;
                    }
                }
                // The margin comes from resources: zero_dp when isEditMode is true and _32dp
                // otherwise. Both the start and end margins of layoutRepeat get this value.
                repeatMargin = layoutRepeat.getResources()
                        .getDimension(embedded ? com.valsaro.kids.R.dimen.zero_dp : com.valsaro.kids.R.dimen._32dp);
                // In edit mode, bottomButtons and toolbar are removed from the layout with GONE.
                if (embedded) {
                    embeddedVisibility = View.GONE;
                } else {
                    embeddedVisibility = View.VISIBLE;
                }
            } else {
                repeatMargin = 0.0F;
                embeddedVisibility = View.VISIBLE;
                endTimeValue = null;
            }
            // Slot 5 reads getHasActiveTime as switchTwo's checked state.
            if ((dirtyFlags & 0xa00020L) != 0L) {
                ObservableBoolean activeTimeObservable;
                if (viewModel != null) {
                    activeTimeObservable = viewModel.getHasActiveTime();
                } else {
                    activeTimeObservable = null;
                }
                updateRegistration(5, activeTimeObservable);
                if (activeTimeObservable != null) {
                    hasActiveTime = activeTimeObservable.get();
                } else {
                    hasActiveTime = false;
                }
            } else {
                hasActiveTime = false;
            }
            // Slots 6 and 2 together decide textFour: it is visible only when getStartDateInvalid
            // and getRepeatSectionVisible are both true.
            long startDateErrorFlags = dirtyFlags & 0xa00044L;
            if (startDateErrorFlags != 0L) {
                ObservableBoolean startDateInvalidObservable;
                if (viewModel != null) {
                    startDateInvalidObservable = viewModel.getStartDateInvalid();
                } else {
                    startDateInvalidObservable = null;
                }
                updateRegistration(6, startDateInvalidObservable);
                if (startDateInvalidObservable != null) {
                    startDateInvalid = startDateInvalidObservable.get();
                } else {
                    startDateInvalid = false;
                }
                if (startDateErrorFlags != 0L) {
                    if (startDateInvalid) {
                        // Bit 0x8000000000 makes the later block read slot 2. When the date is
                        // valid, that read is skipped because the error stays hidden either way.
                        dirtyFlags |= 0x8000000000L;
                    } else {
                        dirtyFlags |= 0x4000000000L;
                    }
                }
            } else {
                startDateInvalid = false;
            }
            // Slot 7 reads getMondayChecked for checkTwo.
            if ((dirtyFlags & 0xa00080L) != 0L) {
                ObservableBoolean mondayObservable;
                if (viewModel != null) {
                    mondayObservable = viewModel.getMondayChecked();
                } else {
                    mondayObservable = null;
                }
                updateRegistration(7, mondayObservable);
                if (mondayObservable != null) {
                    mondayChecked = mondayObservable.get();
                } else {
                    mondayChecked = false;
                }
            } else {
                mondayChecked = false;
            }
            long reminderViewsFlags = dirtyFlags & 0xa00100L;
            if (reminderViewsFlags != 0L) {
                ObservableBoolean showReminderObservable;
                if (viewModel != null) {
                    showReminderObservable = viewModel.getShowReminder();
                } else {
                    showReminderObservable = null;
                }
                updateRegistration(8, showReminderObservable);
                boolean showReminder;
                if (showReminderObservable != null) {
                    showReminder = showReminderObservable.get();
                } else {
                    showReminder = false;
                }
                if (reminderViewsFlags != 0L) {
                    dirtyFlags |= showReminder ? 2147483648L : 1073741824L;
                }
                // showReminder chooses which of viewThree and viewTwo is VISIBLE;
                // exactly one of the two is shown. A null observable shows viewTwo.
                if (showReminder) {
                    reminderShownVisibility = View.VISIBLE;
                } else {
                    reminderShownVisibility = View.GONE;
                }
                boolean hideReminder = !showReminder;
                if ((dirtyFlags & 0xa00100L) != 0L) {
                    dirtyFlags |= hideReminder ? 33554432L : 16777216L;
                }
                if (!hideReminder) {
                    reminderHiddenVisibility = View.GONE;
                } else {
                    reminderHiddenVisibility = View.VISIBLE;
                }
            } else {
                reminderShownVisibility = View.VISIBLE;
                reminderHiddenVisibility = View.VISIBLE;
            }
            // Slot 9 reads the string that is set into textTwo.
            if ((dirtyFlags & 0xa00200L) != 0L) {
                ObservableField<String> endTimeError;
                if (viewModel != null) {
                    endTimeError = viewModel.getEndTimeError();
                } else {
                    endTimeError = null;
                }
                updateRegistration(9, endTimeError);
                if (endTimeError != null) {
                    endTimeErrorValue = endTimeError.get();
                } else {
                    endTimeErrorValue = null;
                }
            } else {
                endTimeErrorValue = null;
            }
            // Slot 10 reads isLoading for viewOne: true gives VISIBLE, while false or a null
            // observable gives GONE.
            long loadingFlags = dirtyFlags & 0xa00400L;
            if (loadingFlags != 0L) {
                ObservableBoolean loadingObservable;
                if (viewModel != null) {
                    loadingObservable = viewModel.isLoading();
                } else {
                    loadingObservable = null;
                }
                updateRegistration(10, loadingObservable);
                boolean loading;
                if (loadingObservable != null) {
                    loading = loadingObservable.get();
                } else {
                    loading = false;
                }
                if (loadingFlags != 0L) {
                    dirtyFlags |= loading ? 562949953421312L : 281474976710656L;
                }
                if (!loading) {
                    loadingVisibility = View.GONE;
                } else {
                    loadingVisibility = View.VISIBLE;
                }
            } else {
                loadingVisibility = View.VISIBLE;
            }
            // Slot 11 reads getHasActiveTime again, here for layoutOneTime; false or null hides
            // the layout with GONE.
            long activeTimeFlags = dirtyFlags & 0xa00800L;
            if (activeTimeFlags != 0L) {
                ObservableBoolean activeTimeObservable;
                if (viewModel != null) {
                    activeTimeObservable = viewModel.getHasActiveTime();
                } else {
                    activeTimeObservable = null;
                }
                updateRegistration(11, activeTimeObservable);
                boolean activeTime;
                if (activeTimeObservable != null) {
                    activeTime = activeTimeObservable.get();
                } else {
                    activeTime = false;
                }
                if (activeTimeFlags != 0L) {
                    dirtyFlags |= activeTime ? 2199023255552L : 1099511627776L;
                }
                if (!activeTime) {
                    activeTimeVisibility = View.GONE;
                } else {
                    activeTimeVisibility = View.VISIBLE;
                }
            } else {
                activeTimeVisibility = View.VISIBLE;
            }
            // Slot 12 reads getTuesdayChecked, which is applied to checkSix.
            if ((dirtyFlags & 0xa01000L) != 0L) {
                ObservableBoolean thursdayObservable;
                if (viewModel != null) {
                    thursdayObservable = viewModel.getTuesdayChecked();
                } else {
                    thursdayObservable = null;
                }
                updateRegistration(12, thursdayObservable);
                if (thursdayObservable != null) {
                    thursdayChecked = thursdayObservable.get();
                } else {
                    thursdayChecked = false;
                }
            } else {
                thursdayChecked = false;
            }
            // Slot 13 reads getEndTimeValid. True hides textTwo with GONE; false or a null
            // observable shows it, so a missing observable leaves the error text visible.
            long endTimeErrorFlags = dirtyFlags & 0xa02000L;
            if (endTimeErrorFlags != 0L) {
                ObservableBoolean hideEndTimeErrorObservable;
                if (viewModel != null) {
                    hideEndTimeErrorObservable = viewModel.getEndTimeValid();
                } else {
                    hideEndTimeErrorObservable = null;
                }
                updateRegistration(13, hideEndTimeErrorObservable);
                boolean hideEndTimeError;
                if (hideEndTimeErrorObservable != null) {
                    hideEndTimeError = hideEndTimeErrorObservable.get();
                } else {
                    hideEndTimeError = false;
                }
                if (endTimeErrorFlags != 0L) {
                    dirtyFlags |= hideEndTimeError ? 137438953472L : 68719476736L;
                }
                if (hideEndTimeError) {
                    endTimeErrorVisibility = View.GONE;
                } else {
                    endTimeErrorVisibility = View.VISIBLE;
                }
            } else {
                endTimeErrorVisibility = View.VISIBLE;
            }
            // Slot 14 reads isLoading again and inverts it into the primary button's clickable
            // state.
            if ((dirtyFlags & 0xa04000L) != 0L) {
                ObservableBoolean loadingObservable;
                if (viewModel != null) {
                    loadingObservable = viewModel.isLoading();
                } else {
                    loadingObservable = null;
                }
                updateRegistration(14, loadingObservable);
                // For example, loading true gives clickable false. A null observable counts as not
                // loading, so the button stays clickable.
                bottomButtonsClickable = !(loadingObservable != null ? loadingObservable.get() : false);
            } else {
                bottomButtonsClickable = false;
            }
            // Slot 15 reads getWednesdayChecked for checkSeven.
            if ((dirtyFlags & 0xa08000L) != 0L) {
                ObservableBoolean wednesdayObservable;
                if (viewModel != null) {
                    wednesdayObservable = viewModel.getWednesdayChecked();
                } else {
                    wednesdayObservable = null;
                }
                updateRegistration(15, wednesdayObservable);
                if (wednesdayObservable != null) {
                    wednesdayChecked = wednesdayObservable.get();
                } else {
                    wednesdayChecked = false;
                }
            } else {
                wednesdayChecked = false;
            }
            long reminderFlags = dirtyFlags & 0xa10000L;
            if (reminderFlags != 0L) {
                ObservableBoolean showReminderObservable;
                if (viewModel != null) {
                    showReminderObservable = viewModel.getShowReminder();
                } else {
                    showReminderObservable = null;
                }
                updateRegistration(16, showReminderObservable);
                boolean showReminder;
                if (showReminderObservable != null) {
                    showReminder = showReminderObservable.get();
                } else {
                    showReminder = false;
                }
                if (reminderFlags != 0L) {
                    dirtyFlags |= showReminder ? 140737488355328L : 70368744177664L;
                }
                // Slot 16 watches the same getShowReminder as slot 8. Here it hides
                // container and divider together when no reminder is shown.
                if (!showReminder) {
                    reminderVisibility = View.GONE;
                } else {
                    reminderVisibility = View.VISIBLE;
                }
            } else {
                reminderVisibility = View.VISIBLE;
            }
            // Slot 18 reads getThursdayChecked, which is applied to checkFive.
            if ((dirtyFlags & 0xa40000L) != 0L) {
                ObservableBoolean repeatConflictObservable;
                if (viewModel != null) {
                    repeatConflictObservable = viewModel.getThursdayChecked();
                } else {
                    repeatConflictObservable = null;
                }
                updateRegistration(18, repeatConflictObservable);
                if (repeatConflictObservable != null) {
                    repeatConflictChecked = repeatConflictObservable.get();
                } else {
                    repeatConflictChecked = false;
                }
            } else {
                repeatConflictChecked = false;
            }
            // Slot 19 reads getRepeatSectionVisible as the gate for the day error. Its mask
            // 0xa80001 also contains slot 0's bit 0x1, so a change in getHasDaysSelected is
            // handled here as well.
            long validationFlags = dirtyFlags & 0xa80001L;
            if (validationFlags != 0L) {
                ObservableBoolean validationObservable;
                if (viewModel != null) {
                    validationObservable = viewModel.getRepeatSectionVisible();
                } else {
                    validationObservable = null;
                }
                updateRegistration(19, validationObservable);
                if (validationObservable != null) {
                    validationRequested = validationObservable.get();
                } else {
                    validationRequested = false;
                }
                if (validationFlags != 0L) {
                    // Bit 0x200000000000000 asks the day-error block to read slot 0. Without
                    // validation that read is skipped and no day error is shown.
                    if (validationRequested) {
                        dirtyFlags |= 0x200000000000000L;
                    } else {
                        dirtyFlags |= 0x100000000000000L;
                    }
                }
            } else {
                validationRequested = false;
            }
            // Slot 20 reads getSaturdayChecked for checkThree. Its mask is 0xb00000 because slot
            // 20's own bit is 0x100000.
            if ((dirtyFlags & 0xb00000L) != 0L) {
                ObservableBoolean saturdayObservable;
                if (viewModel != null) {
                    saturdayObservable = viewModel.getSaturdayChecked();
                } else {
                    saturdayObservable = null;
                }
                updateRegistration(20, saturdayObservable);
                if (saturdayObservable != null) {
                    saturdayChecked = saturdayObservable.get();
                } else {
                    saturdayChecked = false;
                }
            } else {
                saturdayChecked = false;
            }
        } else {
            // These defaults apply to a pass where no observable or view-model bit is dirty. Each
            // value is written to a view only under a mask that is also clear here, so none of
            // them reaches a view.
            startDateInvalid = false;
            validationRequested = false;
            hasActiveTime = false;
            activeTimeVisibility = View.VISIBLE;
            reminderVisibility = View.VISIBLE;
            loadingVisibility = View.VISIBLE;
            repeatMargin = 0.0F;
            bottomButtonsClickable = false;
            embeddedVisibility = View.VISIBLE;
            fridayChecked = false;
            endTimeValue = null;
            mondayChecked = false;
            wednesdayChecked = false;
            thursdayChecked = false;
            repeatConflictChecked = false;
            endTimeErrorVisibility = View.VISIBLE;
            saturdayChecked = false;
            reminderShownVisibility = View.VISIBLE;
            reminderHiddenVisibility = View.VISIBLE;
            endTimeErrorValue = null;
            startDateValue = null;
            sundayChecked = false;
        }
        // day error: validation was requested and no day is selected
        boolean showDayError;
        // For example, with validation requested and getHasDaysSelected false, showDayError
        // becomes true. A null observable reads as false, so it also counts as no day selected.
        if ((dirtyFlags & 0x200000000000000L) != 0L) {
            ObservableBoolean anyDaySelected;
            if (viewModel != null) {
                anyDaySelected = viewModel.getHasDaysSelected();
            } else {
                anyDaySelected = null;
            }
            updateRegistration(0, anyDaySelected);
            showDayError = !(anyDaySelected != null ? anyDaySelected.get() : false);
        } else {
            showDayError = false;
        }
        boolean showErrors;
        // This block is reached only when getStartDateInvalid was true in this pass; slot 2 then
        // decides whether errors are shown.
        if ((dirtyFlags & 0x8000000000L) != 0L) {
            ObservableBoolean showErrorsObservable;
            if (viewModel != null) {
                showErrorsObservable = viewModel.getRepeatSectionVisible();
            } else {
                showErrorsObservable = null;
            }
            updateRegistration(2, showErrorsObservable);
            if (showErrorsObservable != null) {
                showErrors = showErrorsObservable.get();
            } else {
                showErrors = false;
            }
        } else {
            showErrors = false;
        }
        // This is the same mask as in the first phase. The high bits added since do not overlap
        // it, so the test gives the same answer.
        long startDateErrorFlags = dirtyFlags & 0xa00044L;
        int startDateErrorVisibility;
        if (startDateErrorFlags != 0L) {
            // A valid start date forces showErrors off. For example, invalid true with
            // getRepeatSectionVisible true gives VISIBLE, while invalid false gives GONE without
            // reading slot 2.
            if (!startDateInvalid) {
                showErrors = false;
            }
            if (startDateErrorFlags != 0L) {
                dirtyFlags |= showErrors ? 9007199254740992L : 4503599627370496L;
            }
            startDateErrorVisibility = showErrors ? View.VISIBLE : View.GONE;
        } else {
            startDateErrorVisibility = View.VISIBLE;
        }
        // Day-error phase: changes in both slot 19 and slot 0 arrive here.
        long dayErrorFlags = dirtyFlags & 0xa80001L;
        Drawable repeatConflictBackground;
        int requiredFieldVisibility;
        Drawable fridayBackground;
        Drawable mondayBackground;
        Drawable sundayBackground;
        Drawable wednesdayBackground;
        Drawable saturdayBackground;
        Drawable thursdayBackground;
        if (dayErrorFlags != 0L) {
            if (!validationRequested) {
                showDayError = false;
            }
            if (dayErrorFlags != 0L) {
                if (showDayError) {
                    // The chosen error state is recorded in the local flags, but the drawable
                    // choices below are driven by showDayError itself.
                    dirtyFlags = dirtyFlags | 0x8000000L | 0x20000000L | 0x200000000L | 0x800000000L | 0x80000000000L
                            | 0x200000000000L | 0x80000000000000L | 576460752303423488L;
                } else {
                    dirtyFlags = dirtyFlags | 0x4000000L | 0x10000000L | 0x100000000L | 0x400000000L | 0x40000000000L
                            | 0x100000000000L | 0x40000000000000L | 288230376151711744L;
                }
            }
            // With a day error, every day checkbox and checkFive get
            // check_box_error_background; otherwise they get check_box_circular_selector. Each
            // drawable is resolved from that view's own context.
            Context mondayContext = checkTwo.getContext();
            mondayBackground = showDayError ? AppCompatResources.getDrawable(mondayContext, com.valsaro.kids.R.drawable.check_box_error_background)
                    : AppCompatResources.getDrawable(mondayContext, com.valsaro.kids.R.drawable.check_box_circular_selector);
            // INVISIBLE rather than GONE, so imageCard's root keeps its space while no error is
            // shown and the layout does not shift when the error appears.
            requiredFieldVisibility = showDayError ? View.VISIBLE : View.INVISIBLE;
            Context wednesdayContext = checkSeven.getContext();
            wednesdayBackground = showDayError ? AppCompatResources.getDrawable(wednesdayContext, com.valsaro.kids.R.drawable.check_box_error_background)
                    : AppCompatResources.getDrawable(wednesdayContext, com.valsaro.kids.R.drawable.check_box_circular_selector);
            if (showDayError) {
                sundayBackground = AppCompatResources.getDrawable(checkFour.getContext(), com.valsaro.kids.R.drawable.check_box_error_background);
            } else {
                sundayBackground = AppCompatResources.getDrawable(checkFour.getContext(), com.valsaro.kids.R.drawable.check_box_circular_selector);
            }
            Context repeatConflictContext = checkFive.getContext();
            repeatConflictBackground = showDayError ? AppCompatResources.getDrawable(repeatConflictContext, com.valsaro.kids.R.drawable.check_box_error_background)
                    : AppCompatResources.getDrawable(repeatConflictContext, com.valsaro.kids.R.drawable.check_box_circular_selector);
            if (showDayError) {
                saturdayBackground = AppCompatResources.getDrawable(checkThree.getContext(), com.valsaro.kids.R.drawable.check_box_error_background);
            } else {
                saturdayBackground = AppCompatResources.getDrawable(checkThree.getContext(), com.valsaro.kids.R.drawable.check_box_circular_selector);
            }
            if (showDayError) {
                thursdayBackground = AppCompatResources.getDrawable(checkSix.getContext(), com.valsaro.kids.R.drawable.check_box_error_background);
            } else {
                thursdayBackground = AppCompatResources.getDrawable(checkSix.getContext(), com.valsaro.kids.R.drawable.check_box_circular_selector);
            }
            fridayBackground = showDayError ? AppCompatResources.getDrawable(checkOne.getContext(), com.valsaro.kids.R.drawable.check_box_error_background)
                    : AppCompatResources.getDrawable(checkOne.getContext(), com.valsaro.kids.R.drawable.check_box_circular_selector);
        } else {
            // When no day-error bit is dirty, these nulls are never applied, because setBackground
            // runs under the same 0xa80001 mask.
            repeatConflictBackground = null;
            fridayBackground = null;
            saturdayBackground = null;
            sundayBackground = null;
            requiredFieldVisibility = View.VISIBLE;
            mondayBackground = null;
            thursdayBackground = null;
            wednesdayBackground = null;
        }
        // batch finished
        if ((dirtyFlags & 0xa00000L) != 0L) {
            // The edit-mode results and the selected end time are applied only on a model change
            // or a full rebind.
            this.bottomButtons.setVisibility(embeddedVisibility);
            ViewHelpersKt.setViewMarginStart(this.layoutRepeat, repeatMargin);
            ViewHelpersKt.setViewMarginEnd(this.layoutRepeat, repeatMargin);
            // textOne's text comes from getSelectedEndTime, a plain getter, unlike the other text
            // views, which observe fields.
            TextViewBindingAdapter.setText(this.textOne, endTimeValue);
            this.toolbar.setVisibility(embeddedVisibility);
        }
        // Applies slot 14's result, so the primary button accepts clicks only while nothing is
        // loading.
        if ((0xa04000L & dirtyFlags) != 0L) {
            ViewHelpersKt.setBottomPrimaryClickable(this.bottomButtons, bottomButtonsClickable);
        }
        // Listeners are wired only on a full rebind (0x800000). They stay valid across model
        // changes because each one reads mViewModel when it runs.
        if ((0x800000L & dirtyFlags) != 0L) {
            ViewHelpersKt.setBottomPrimaryClickListener(this.bottomButtons, mCallback34);
            this.switchOne.setOnClickListener(mCallback33);
            this.switchTwo.setOnClickListener(mCallback20);
            // The null first argument means no extra OnCheckedChangeListener is added;
            // activeTimeCheckedListener is called on each checked change.
            CompoundButtonBindingAdapter.setListeners(this.switchTwo, null, activeTimeCheckedListener);
            // On a tap, CompoundButton toggles before running its click listener, so
            // fridayCheckedListener has already updated the model when position 9 reaches
            // onItemClick.
            this.checkOne.setOnClickListener(mCallback25);
            CompoundButtonBindingAdapter.setListeners(this.checkOne, null, fridayCheckedListener);
            this.checkTwo.setOnClickListener(mCallback23);
            CompoundButtonBindingAdapter.setListeners(this.checkTwo, null, mondayCheckedListener);
            this.checkThree.setOnClickListener(mCallback26);
            CompoundButtonBindingAdapter.setListeners(this.checkThree, null, saturdayCheckedListener);
            this.checkFour.setOnClickListener(mCallback21);
            CompoundButtonBindingAdapter.setListeners(this.checkFour, null, sundayCheckedListener);
            // Clicks on textOne go to position 12, which calls onEndTimeClick.
            this.textOne.setOnClickListener(mCallback30);
            // Text in textOne is passed to viewModel.setEndTime. The text shown there comes
            // from getEndTime, and only on a full or view-model rebind.
            TextViewBindingAdapter.setTextWatcher(this.textOne, null, null, null, startTextListener);
            // textTwo is two-way. Its edits are written into getEndTimeError, whose value
            // slot 9 binds back to the same view.
            TextViewBindingAdapter.setTextWatcher(this.textTwo, null, null, null, titleTextListener);
            // textThree shows getScheduleText and sends clicks to position 11, which calls
            // onStartDateClick; it has no inverse listener.
            this.textThree.setOnClickListener(mCallback29);
            this.checkFive.setOnClickListener(mCallback27);
            CompoundButtonBindingAdapter.setListeners(this.checkFive, null, repeatConflictCheckedListener);
            // The toolbar's action button goes to position 1 and is labelled with the cancel
            // string; its back button goes to position 2.
            ViewHelpersKt.setToolbarActionClickListener(this.toolbar, mCallback18);
            ViewHelpersKt.setToolbarActionText(this.toolbar, this.toolbar.getResources().getString(com.valsaro.kids.R.string.cancel));
            ViewHelpersKt.setToolbarBackClickListener(this.toolbar, mCallback19);
            this.checkSix.setOnClickListener(mCallback24);
            CompoundButtonBindingAdapter.setListeners(this.checkSix, null, thursdayCheckedListener);
            this.checkSeven.setOnClickListener(mCallback32);
            CompoundButtonBindingAdapter.setListeners(this.checkSeven, null, wednesdayCheckedListener);
        }
        // The adapter's setChecked changes the box only when the value differs, so writing back
        // the value the inverse listener just stored does not toggle it again.
        if ((dirtyFlags & 0xa00020L) != 0L) {
            CompoundButtonBindingAdapter.setChecked(this.switchTwo, hasActiveTime);
        }
        // Slot 16's result: container and divider follow getShowReminder together.
        if ((0xa10000L & dirtyFlags) != 0L) {
            this.container.setVisibility(reminderVisibility);
            this.divider.setVisibility(reminderVisibility);
        }
        // The backgrounds of all seven boxes and the visibility of the required-field card change
        // together from the day-error result.
        if ((dirtyFlags & 0xa80001L) != 0L) {
            ViewBindingAdapter.setBackground(this.checkOne, fridayBackground);
            // The visibility is set on the root view of the included layout.
            this.imageCard.getRoot().setVisibility(requiredFieldVisibility);
            ViewBindingAdapter.setBackground(this.checkTwo, mondayBackground);
            ViewBindingAdapter.setBackground(this.checkThree, saturdayBackground);
            ViewBindingAdapter.setBackground(this.checkFour, sundayBackground);
            ViewBindingAdapter.setBackground(this.checkFive, repeatConflictBackground);
            ViewBindingAdapter.setBackground(this.checkSix, thursdayBackground);
            ViewBindingAdapter.setBackground(this.checkSeven, wednesdayBackground);
        }
        // checkOne takes slot 1's getFridayChecked value.
        if ((dirtyFlags & 0xa00002L) != 0L) {
            CompoundButtonBindingAdapter.setChecked(this.checkOne, fridayChecked);
        }
        // Slot 10's result: viewOne is shown only while loading.
        if ((0xa00400L & dirtyFlags) != 0L) {
            this.viewOne.setVisibility(loadingVisibility);
        }
        // Slot 11's result: layoutOneTime follows getHasActiveTime.
        if ((0xa00800L & dirtyFlags) != 0L) {
            this.layoutOneTime.setVisibility(activeTimeVisibility);
        }
        if ((0xa00080L & dirtyFlags) != 0L) {
            CompoundButtonBindingAdapter.setChecked(this.checkTwo, mondayChecked);
        }
        // Under this mask, viewTwo and viewThree always receive opposite visibilities.
        if ((dirtyFlags & 0xa00100L) != 0L) {
            this.viewTwo.setVisibility(reminderHiddenVisibility);
            this.viewThree.setVisibility(reminderShownVisibility);
        }
        if ((0xb00000L & dirtyFlags) != 0L) {
            CompoundButtonBindingAdapter.setChecked(this.checkThree, saturdayChecked);
        }
        if ((dirtyFlags & 0xa00010L) != 0L) {
            CompoundButtonBindingAdapter.setChecked(this.checkFour, sundayChecked);
        }
        // Slot 9 sets textTwo's text and slot 13 below sets its visibility; each runs under its
        // own mask.
        if ((0xa00200L & dirtyFlags) != 0L) {
            TextViewBindingAdapter.setText(this.textTwo, endTimeErrorValue);
        }
        if ((0xa02000L & dirtyFlags) != 0L) {
            this.textTwo.setVisibility(endTimeErrorVisibility);
        }
        if ((dirtyFlags & 0xa00008L) != 0L) {
            TextViewBindingAdapter.setText(this.textThree, startDateValue);
        }
        // textFour gets the visibility from the start-date error computed above.
        if ((dirtyFlags & 0xa00044L) != 0L) {
            this.textFour.setVisibility(startDateErrorVisibility);
        }
        if ((0xa40000L & dirtyFlags) != 0L) {
            CompoundButtonBindingAdapter.setChecked(this.checkFive, repeatConflictChecked);
        }
        // checkSix takes slot 12's getTuesdayChecked value.
        if ((0xa01000L & dirtyFlags) != 0L) {
            CompoundButtonBindingAdapter.setChecked(this.checkSix, thursdayChecked);
        }
        if ((dirtyFlags & 0xa08000L) != 0L) {
            CompoundButtonBindingAdapter.setChecked(this.checkSeven, wednesdayChecked);
        }
        // Runs the included binding's own pending work at the end of this pass, after its root
        // visibility has been set above.
        executeBindingsOn(imageCard);
    }
    // callback impls
    @Override
    public final void onItemClick(int position, View identifier) {
        // Dispatches on the position each PositionClickListener was built with; the constructor
        // shows which view carries which position.
        switch(position) {
            case 1: {
                // The field is copied to a local, so a concurrent setFragment cannot make it null
                // between the check and the call. With no fragment the click is ignored.
                FeedbackCallback fragment = mFragment;
                if (fragment != null) {
                    fragment.onToolbarActionClick();
                }
                break;
            }
            case 2: {
                FeedbackCallback fragment = mFragment;
                if (fragment != null) {
                    fragment.onToolbarBackClick();
                }
                break;
            }
            case 3: {
                FeedbackCallback fragment = mFragment;
                if (fragment != null) {
                    fragment.onActiveTimeClick();
                }
                break;
            }
            // Seven checkboxes share positions 4 to 10: sunday, monday, thursday, checkSeven,
            // checkFive, friday and saturday. onDayClick receives no position, so
            // this call does not tell the fragment which box was hit.
            case 4:
            case 5:
            case 6:
            case 7:
            case 8:
            case 9:
            case 10: {
                FeedbackCallback fragment = mFragment;
                if (fragment != null) {
                    fragment.onDayClick();
                }
                break;
            }
            case 11: {
                FeedbackCallback fragment = mFragment;
                if (fragment != null) {
                    fragment.onStartDateClick();
                }
                break;
            }
            case 12: {
                FeedbackCallback fragment = mFragment;
                if (fragment != null) {
                    fragment.onEndTimeClick();
                }
                break;
            }
            case 13: {
                FeedbackCallback fragment = mFragment;
                if (fragment != null) {
                    fragment.onToggleSwitchClick();
                }
                break;
            }
            case 14: {
                FeedbackCallback fragment = mFragment;
                if (fragment != null) {
                    fragment.onPrimaryButtonClick();
                }
                break;
            }
            // Positions outside 1 to 14 do nothing.
            default:
                break;
        }
    }

        /**
         * Sets layout variables by id: 28 is the fragment and 58 the view model, the same ids
         * their setters pass to notifyPropertyChanged. A value of the wrong type fails with
         * ClassCastException at the cast.
         */
        @Override
        public boolean setVariable(int variableId, Object variable) {
                if (variableId == 28) {
                        setFragment((FeedbackCallback) variable);
                } else if (variableId == 58) {
                        setViewModel((TaskScheduleViewModel) variable);
                } else {
                        // Any other id returns false, meaning this binding has no variable with
                        // that id.
                        return false;
                }
                return true;
        }
}

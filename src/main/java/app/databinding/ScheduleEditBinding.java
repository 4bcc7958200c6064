/*
 * Binds a schedule-editing screen to a SchoolModeViewModel and a StatusCallback. The view model's
 * observable fields set the seven day check boxes, the name field, the title label, the one-time
 * and repeat indicators, the hint, the loading state and the validation styling, and clicks are
 * routed back to the callback. Setters and observable changes only OR bits into mDirtyFlags and
 * request a rebind; executeBindings later snapshots and clears those bits, reads the view model
 * once, recomputes only the values whose bits are set and applies them to views under the same
 * masks. Inverse listeners write check box and text edits back into the view model, and the
 * resulting observable changes return through onFieldChange. Click and inverse listeners are
 * attached only in a pass that follows invalidateAll, which the constructor calls, and the two
 * included bindings follow this one through setLifecycleOwner, hasPendingBindings, invalidateAll
 * and executeBindingsOn.
 */
package app.databinding;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;

import com.google.android.material.tabs.TabItem;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.valsaro.core.views.BottomButtonsLayout;
import com.valsaro.core.views.CustomButton;
import com.valsaro.core.views.CustomTextView;
import com.valsaro.core.views.CustomToolbar;

/**
 * Inherits the view fields it receives in its constructor, and the mSessionViewModel and mFragment
 * variables, from TabsScreenBinding. Implementing PositionClickCallback lets this binding be
 * passed as the callback to the thirteen PositionClickListener objects built in the constructor,
 * whose ids match the cases in onItemClick.
 */
public class ScheduleEditBinding extends TabsScreenBinding implements app.listeners.PositionClickListener.PositionClickCallback {

    /**
     * Include table for mapBindings: the views in slots 2 and 7 each contain a
     * layout_required_text_field, whose bindings are stored in slots 22 and 23 of the bindings
     * array.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Resource-id table for mapBindings; it fills slot 21 and slots 24 to 45, while the views in
     * slots 0 to 20 are found through their binding tags.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    /**
     * Thirteen click listeners, one per id from 1 to 13, all created in the constructor with this
     * binding as their callback; executeBindings attaches them only in a full-refresh pass (bit
     * 0x200000), and onItemClick maps each id to a StatusCallback method.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback4;
    @Nullable
    private final android.view.View.OnClickListener mCallback1;
    @Nullable
    private final android.view.View.OnClickListener mCallback8;
    @Nullable
    private final android.view.View.OnClickListener mCallback5;
    @Nullable
    private final android.view.View.OnClickListener mCallback12;
    @Nullable
    private final android.view.View.OnClickListener mCallback9;
    @Nullable
    private final android.view.View.OnClickListener mCallback13;
    @Nullable
    private final android.view.View.OnClickListener mCallback6;
    @Nullable
    private final android.view.View.OnClickListener mCallback2;
    @Nullable
    private final android.view.View.OnClickListener mCallback10;
    @Nullable
    private final android.view.View.OnClickListener mCallback3;
    @Nullable
    private final android.view.View.OnClickListener mCallback11;
    @Nullable
    private final android.view.View.OnClickListener mCallback7;
    /**
     * The root view (slot 0) and the view in slot 2, which hosts one of the included text fields,
     * are the only views this class keeps in its own fields; both are tag-cleared in the
     * constructor and no binding step updates them.
     */
    @NonNull
    private final ConstraintLayout rootLayout;
    @NonNull
    private final ConstraintLayout contentLayout2;
    /**
     * Registered through CompoundButtonBindingAdapter.setListeners, so it runs whenever
     * firstCheckBox's checked state changes, including changes made by code, and it runs alongside
     * the click listener mCallback8 set on the same box.
     */
    private androidx.databinding.InverseBindingListener checkBoxInverseListener1 = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Writes the first check box state back to sessionViewModel.getFriday()
            boolean callbackArg_0 = firstCheckBox.isChecked();
            // localize variables for thread safety
            // sessionViewModel.friday
            androidx.databinding.ObservableBoolean sessionViewModelFriday = null;
            // sessionViewModel.friday != null
            boolean sessionViewModelFridayJavaLangObjectNull = false;
            // sessionViewModel
            com.valsaro.kids.viewModel.SchoolModeViewModel sessionViewModel = mSessionViewModel;
            // sessionViewModel != null
            boolean sessionViewModelJavaLangObjectNull = false;

            // With no view model, or a view model whose getFriday() is null, nothing is written
            // and the new state lives only in the check box.
            sessionViewModelJavaLangObjectNull = (sessionViewModel) != (null);
            if (sessionViewModelJavaLangObjectNull) {

                sessionViewModelFriday = sessionViewModel.getFriday();

                sessionViewModelFridayJavaLangObjectNull = (sessionViewModelFriday) != (null);
                if (sessionViewModelFridayJavaLangObjectNull) {




                    // Setting the observable fires its registration under local id 1, which sets
                    // bit 0x2 and requests a pass; that pass calls
                    // CompoundButtonBindingAdapter.setChecked with the same value, which leaves a
                    // box already in that state untouched, so the write-back does not loop.
                    sessionViewModelFriday.set(((boolean) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * Same pattern for secondCheckBox; the written observable is registered under local id 7, so
     * the write-back comes back as bit 0x80 and reruns only the secondCheckBox step under mask
     * 0x280080.
     */
    private androidx.databinding.InverseBindingListener checkBoxInverseListener2 = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Writes the second check box state back to sessionViewModel.getMonday()
            boolean callbackArg_0 = secondCheckBox.isChecked();
            // localize variables for thread safety
            // sessionViewModel
            com.valsaro.kids.viewModel.SchoolModeViewModel sessionViewModel = mSessionViewModel;
            // sessionViewModel.monday != null
            boolean sessionViewModelMondayJavaLangObjectNull = false;
            // sessionViewModel != null
            boolean sessionViewModelJavaLangObjectNull = false;
            // sessionViewModel.monday
            androidx.databinding.ObservableBoolean sessionViewModelMonday = null;

            sessionViewModelJavaLangObjectNull = (sessionViewModel) != (null);
            if (sessionViewModelJavaLangObjectNull) {

                sessionViewModelMonday = sessionViewModel.getMonday();

                sessionViewModelMondayJavaLangObjectNull = (sessionViewModelMonday) != (null);
                if (sessionViewModelMondayJavaLangObjectNull) {




                    sessionViewModelMonday.set(((boolean) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * For thirdCheckBox the observable is registered under local id 18; its change sets bit
     * 0x40000 and reruns the thirdCheckBox step under mask 0x2c0000.
     */
    private androidx.databinding.InverseBindingListener checkBoxInverseListener3 = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Writes the third check box state back to sessionViewModel.getThursday()
            boolean callbackArg_0 = thirdCheckBox.isChecked();
            // localize variables for thread safety
            // sessionViewModel.thursday != null
            boolean sessionViewModelThursdayJavaLangObjectNull = false;
            // sessionViewModel
            com.valsaro.kids.viewModel.SchoolModeViewModel sessionViewModel = mSessionViewModel;
            // sessionViewModel.thursday
            androidx.databinding.ObservableBoolean sessionViewModelThursday = null;
            // sessionViewModel != null
            boolean sessionViewModelJavaLangObjectNull = false;

            sessionViewModelJavaLangObjectNull = (sessionViewModel) != (null);
            if (sessionViewModelJavaLangObjectNull) {

                sessionViewModelThursday = sessionViewModel.getThursday();

                sessionViewModelThursdayJavaLangObjectNull = (sessionViewModelThursday) != (null);
                if (sessionViewModelThursdayJavaLangObjectNull) {




                    sessionViewModelThursday.set(((boolean) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * For fourthCheckBox the observable is registered under local id 3; its change sets bit 0x8,
     * which mask 0x280008 picks up.
     */
    private androidx.databinding.InverseBindingListener checkBoxInverseListener4 = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Writes the fourth check box state back to sessionViewModel.getSunday()
            boolean callbackArg_0 = fourthCheckBox.isChecked();
            // localize variables for thread safety
            // sessionViewModel.sunday != null
            boolean sessionViewModelSundayJavaLangObjectNull = false;
            // sessionViewModel
            com.valsaro.kids.viewModel.SchoolModeViewModel sessionViewModel = mSessionViewModel;
            // sessionViewModel.sunday
            androidx.databinding.ObservableBoolean sessionViewModelSunday = null;
            // sessionViewModel != null
            boolean sessionViewModelJavaLangObjectNull = false;

            sessionViewModelJavaLangObjectNull = (sessionViewModel) != (null);
            if (sessionViewModelJavaLangObjectNull) {

                sessionViewModelSunday = sessionViewModel.getSunday();

                sessionViewModelSundayJavaLangObjectNull = (sessionViewModelSunday) != (null);
                if (sessionViewModelSundayJavaLangObjectNull) {




                    sessionViewModelSunday.set(((boolean) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * Registered through TextViewBindingAdapter.setTextWatcher as the text-changed listener, so it
     * runs on each edit of inputEditText.
     */
    private androidx.databinding.InverseBindingListener textInverseListener = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Writes the edited activity name back to sessionViewModel.setActivityName(...)
            java.lang.String callbackArg_0 = TextViewBindingAdapter.getTextString(inputEditText);
            // localize variables for thread safety
            // sessionViewModel
            com.valsaro.kids.viewModel.SchoolModeViewModel sessionViewModel = mSessionViewModel;
            // sessionViewModel != null
            boolean sessionViewModelJavaLangObjectNull = false;

            sessionViewModelJavaLangObjectNull = (sessionViewModel) != (null);
            if (sessionViewModelJavaLangObjectNull) {




                // The value written here is not observed back: executeBindings calls getTitle
                // without updateRegistration and only in passes carrying bit 0x80000 or 0x200000,
                // so typing never pushes text back into inputEditText.
                sessionViewModel.setTitle(((java.lang.String) (callbackArg_0)));
            }
        }
    };
    /**
     * For fifthCheckBox the observable is registered under local id 16; its change sets bit
     * 0x10000, which mask 0x290000 picks up.
     */
    private androidx.databinding.InverseBindingListener checkBoxInverseListener5 = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Writes the fifth check box state back to sessionViewModel.getTuesday()
            boolean callbackArg_0 = fifthCheckBox.isChecked();
            // localize variables for thread safety
            // sessionViewModel.tuesday
            androidx.databinding.ObservableBoolean sessionViewModelTuesday = null;
            // sessionViewModel
            com.valsaro.kids.viewModel.SchoolModeViewModel sessionViewModel = mSessionViewModel;
            // sessionViewModel != null
            boolean sessionViewModelJavaLangObjectNull = false;
            // sessionViewModel.tuesday != null
            boolean sessionViewModelTuesdayJavaLangObjectNull = false;

            sessionViewModelJavaLangObjectNull = (sessionViewModel) != (null);
            if (sessionViewModelJavaLangObjectNull) {

                sessionViewModelTuesday = sessionViewModel.getTuesday();

                sessionViewModelTuesdayJavaLangObjectNull = (sessionViewModelTuesday) != (null);
                if (sessionViewModelTuesdayJavaLangObjectNull) {




                    sessionViewModelTuesday.set(((boolean) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * For sixthCheckBox the observable is registered under local id 10; its change sets bit 0x400,
     * which mask 0x280400 picks up.
     */
    private androidx.databinding.InverseBindingListener checkBoxInverseListener6 = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Writes the sixth check box state back to sessionViewModel.getWednesday()
            boolean callbackArg_0 = sixthCheckBox.isChecked();
            // localize variables for thread safety
            // sessionViewModel.wednesday != null
            boolean sessionViewModelWednesdayJavaLangObjectNull = false;
            // sessionViewModel
            com.valsaro.kids.viewModel.SchoolModeViewModel sessionViewModel = mSessionViewModel;
            // sessionViewModel.wednesday
            androidx.databinding.ObservableBoolean sessionViewModelWednesday = null;
            // sessionViewModel != null
            boolean sessionViewModelJavaLangObjectNull = false;

            sessionViewModelJavaLangObjectNull = (sessionViewModel) != (null);
            if (sessionViewModelJavaLangObjectNull) {

                sessionViewModelWednesday = sessionViewModel.getWednesday();

                sessionViewModelWednesdayJavaLangObjectNull = (sessionViewModelWednesday) != (null);
                if (sessionViewModelWednesdayJavaLangObjectNull) {




                    sessionViewModelWednesday.set(((boolean) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * For seventhCheckBox the observable is registered under local id 12; its change sets bit
     * 0x1000, which mask 0x281000 picks up.
     */
    private androidx.databinding.InverseBindingListener checkBoxInverseListener7 = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Writes the seventh check box state back to sessionViewModel.getSaturday()
            boolean callbackArg_0 = seventhCheckBox.isChecked();
            // localize variables for thread safety
            // sessionViewModel
            com.valsaro.kids.viewModel.SchoolModeViewModel sessionViewModel = mSessionViewModel;
            // sessionViewModel.saturday != null
            boolean sessionViewModelSaturdayJavaLangObjectNull = false;
            // sessionViewModel != null
            boolean sessionViewModelJavaLangObjectNull = false;
            // sessionViewModel.saturday
            androidx.databinding.ObservableBoolean sessionViewModelSaturday = null;

            sessionViewModelJavaLangObjectNull = (sessionViewModel) != (null);
            if (sessionViewModelJavaLangObjectNull) {

                sessionViewModelSaturday = sessionViewModel.getSaturday();

                sessionViewModelSaturdayJavaLangObjectNull = (sessionViewModelSaturday) != (null);
                if (sessionViewModelSaturdayJavaLangObjectNull) {




                    sessionViewModelSaturday.set(((boolean) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * Pending-update bits, read and written only under synchronized(this). Bits 0x1 to 0x40000 are
     * 1 shifted left by the local field id (id 0 gives 0x1, id 18 gives 0x40000); 0x80000 marks a
     * new view model, 0x100000 a new fragment and 0x200000 a full refresh. The starting value -1
     * is replaced by invalidateAll at the end of the constructor.
     */
    private long mDirtyFlags = -1L;

    static {
        // 46 is the slot count of the bindings array: slots 0 to 20 are found by tag, 22 and 23
        // hold the includes, and 21 and 24 to 45 are found by resource id.
        sIncludes = new ViewDataBinding.IncludedLayouts(46);
        sIncludes.setIncludes(2, new String[]{"layout_required_text_field"}, new int[]{22},
                new int[]{com.valsaro.kids.R.layout.layout_required_text_field});
        sIncludes.setIncludes(7, new String[]{"layout_required_text_field"}, new int[]{23},
                new int[]{com.valsaro.kids.R.layout.layout_required_text_field});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.valsaro.kids.R.id.loading_spinner, 21);
        sViewsWithIds.put(com.valsaro.kids.R.id.guideline_left, 24);
        sViewsWithIds.put(com.valsaro.kids.R.id.guideline_right, 25);
        sViewsWithIds.put(com.valsaro.kids.R.id.textView_activityName, 26);
        sViewsWithIds.put(com.valsaro.kids.R.id.textInputLayout_activityName, 27);
        sViewsWithIds.put(com.valsaro.kids.R.id.textView_activityNameErrorText, 28);
        sViewsWithIds.put(com.valsaro.kids.R.id.scheduled_time_container, 29);
        sViewsWithIds.put(com.valsaro.kids.R.id.guideline_50_per, 30);
        sViewsWithIds.put(com.valsaro.kids.R.id.tab, 31);
        sViewsWithIds.put(com.valsaro.kids.R.id.repeat, 32);
        sViewsWithIds.put(com.valsaro.kids.R.id.oneTime, 33);
        sViewsWithIds.put(com.valsaro.kids.R.id.textView_title_days, 34);
        sViewsWithIds.put(com.valsaro.kids.R.id.guideline_14_per, 35);
        sViewsWithIds.put(com.valsaro.kids.R.id.guideline_28_per, 36);
        sViewsWithIds.put(com.valsaro.kids.R.id.guideline_42_per, 37);
        sViewsWithIds.put(com.valsaro.kids.R.id.guideline_57_per, 38);
        sViewsWithIds.put(com.valsaro.kids.R.id.guideline_72_per, 39);
        sViewsWithIds.put(com.valsaro.kids.R.id.guideline_85_per, 40);
        sViewsWithIds.put(com.valsaro.kids.R.id.textView_starts, 41);
        sViewsWithIds.put(com.valsaro.kids.R.id.starts_separator, 42);
        sViewsWithIds.put(com.valsaro.kids.R.id.textView_duration, 43);
        sViewsWithIds.put(com.valsaro.kids.R.id.duration_separator, 44);
        sViewsWithIds.put(com.valsaro.kids.R.id.textView_ends_at, 45);
    }

    public ScheduleEditBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // mapBindings walks the inflated view tree and fills the 46-slot array using the two
        // tables from the static block; the private constructor then casts each slot to its field.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 46, sIncludes, sViewsWithIds));
    }

    private ScheduleEditBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 19 is the count of observable slots, matching local field ids 0 to 18 used by
        // updateRegistration and onFieldChange; the two ImageCardBinding arguments are the
        // included bindings from slots 23 and 22.
        super(bindingComponent, root, 19, (BottomButtonsLayout) bindings[20], (CustomButton) bindings[19],
                (ConstraintLayout) bindings[7], (View) bindings[15], (View) bindings[44],
                (AppCompatCheckBox) bindings[13], (Guideline) bindings[35], (Guideline) bindings[36],
                (Guideline) bindings[37], (Guideline) bindings[30], (Guideline) bindings[38], (Guideline) bindings[39],
                (Guideline) bindings[40], (Guideline) bindings[24], (Guideline) bindings[25],
                (app.databinding.ImageCardBinding) bindings[23], (app.databinding.ImageCardBinding) bindings[22],
                (View) bindings[21], (AppCompatCheckBox) bindings[9], (TabItem) bindings[33], (View) bindings[6],
                (TabItem) bindings[32], (View) bindings[5], (AppCompatCheckBox) bindings[14],
                (ConstraintLayout) bindings[29], (View) bindings[42], (AppCompatCheckBox) bindings[8],
                (TabLayout) bindings[31], (TextInputEditText) bindings[4], (TextInputLayout) bindings[27],
                (TextView) bindings[26], (TextView) bindings[28], (TextView) bindings[43],
                (CustomTextView) bindings[18], (TextView) bindings[45], (TextView) bindings[3],
                (CustomTextView) bindings[16], (TextView) bindings[17], (TextView) bindings[41],
                (TextView) bindings[34], (AppCompatCheckBox) bindings[12], (CustomToolbar) bindings[1],
                (AppCompatCheckBox) bindings[10], (AppCompatCheckBox) bindings[11]);
        // Clearing the tags that located these views during mapping leaves each view's tag free
        // for other use.
        bottomButtons.setTag(null);
        continueButton.setTag(null);
        contentLayout.setTag(null);
        firstDivider.setTag(null);
        firstCheckBox.setTag(null);
        // setContainedBinding makes each included binding forward its rebind requests to this
        // binding, so their updates run inside this binding's executeBindings through
        // executeBindingsOn.
        setContainedBinding(firstGuideline);
        setContainedBinding(secondGuideline);
        rootLayout = (ConstraintLayout) bindings[0];
        rootLayout.setTag(null);
        contentLayout2 = (ConstraintLayout) bindings[2];
        contentLayout2.setTag(null);
        secondCheckBox.setTag(null);
        thirdDivider.setTag(null);
        fourthDivider.setTag(null);
        thirdCheckBox.setTag(null);
        fourthCheckBox.setTag(null);
        inputEditText.setTag(null);
        firstHeading.setTag(null);
        secondLabel.setTag(null);
        secondHeading.setTag(null);
        thirdLabel.setTag(null);
        fifthCheckBox.setTag(null);
        toolbar.setTag(null);
        sixthCheckBox.setTag(null);
        seventhCheckBox.setTag(null);
        // setRootTag stores this binding on the root view so the data binding library can find it
        // from that view later.
        setRootTag(root);
        // Ids 1 to 13 must stay in step with the cases of onItemClick and with the views each
        // listener is attached to in executeBindings.
        mCallback3 = new app.listeners.PositionClickListener(this, 3);
        mCallback4 = new app.listeners.PositionClickListener(this, 4);
        mCallback8 = new app.listeners.PositionClickListener(this, 8);
        mCallback1 = new app.listeners.PositionClickListener(this, 1);
        mCallback13 = new app.listeners.PositionClickListener(this, 13);
        mCallback2 = new app.listeners.PositionClickListener(this, 2);
        mCallback11 = new app.listeners.PositionClickListener(this, 11);
        mCallback7 = new app.listeners.PositionClickListener(this, 7);
        mCallback12 = new app.listeners.PositionClickListener(this, 12);
        mCallback9 = new app.listeners.PositionClickListener(this, 9);
        mCallback5 = new app.listeners.PositionClickListener(this, 5);
        mCallback10 = new app.listeners.PositionClickListener(this, 10);
        mCallback6 = new app.listeners.PositionClickListener(this, 6);
        // Replaces the all-ones starting flags with the full-refresh bit, invalidates both
        // includes and schedules the first pass; nothing else in the constructor requests a pass,
        // and that pass is the one that attaches every click and inverse listener.
        invalidateAll();
    }

    /**
     * Passes the owner on so the included bindings observe the same lifecycle owner as this one.
     */
    @Override
    public void setLifecycleOwner(androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        this.secondGuideline.setLifecycleOwner(lifecycleOwner);
        this.firstGuideline.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * Bit 0x100000 lies outside the 0x2f5fff recompute mask and no view step tests it: the click
     * callbacks read mFragment at click time, so a new callback takes effect on the next click
     * without a view update. Id 4 matches the fragment branch of setVariable.
     */
    @Override
    public void setFragment(com.valsaro.kids.fragments.StatusCallback fragment) {
        this.mFragment = fragment;
        synchronized (this) {
            mDirtyFlags |= 0x100000L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    /**
     * Bit 0x80000 is part of every update mask, so a new view model makes the next pass reread all
     * its fields, move each updateRegistration to the new observables and reapply every view
     * value; listeners are not reattached, since that step needs 0x200000. Id 58 matches
     * setVariable.
     */
    @Override
    public void setViewModel(com.valsaro.kids.viewModel.SchoolModeViewModel sessionViewModel) {
        this.mSessionViewModel = sessionViewModel;
        synchronized (this) {
            mDirtyFlags |= 0x80000L;
        }
        notifyPropertyChanged(58);
        super.requestRebind();
    }

    /**
     * Pending work in either included binding counts, since executeBindings runs them too through
     * executeBindingsOn.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (secondGuideline.hasPendingBindings()) {
            return true;
        }
        if (firstGuideline.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        // Assigning rather than OR-ing is enough: 0x200000 is part of every mask that drives a
        // view update, so any partial bits still pending are covered by the full refresh.
        synchronized (this) {
            mDirtyFlags = 0x200000L;
        }
        secondGuideline.invalidateAll();
        firstGuideline.invalidateAll();
        requestRebind();
    }

    /**
     * Dispatches an observable change by the local id it was registered under in executeBindings;
     * ids 13 and 15 are the included bindings. The results of getEditMode, getRepeating and
     * getOverlapWarning are each registered under two ids (5 and 9, 8 and 14, 6 and 2), so when
     * both reads return the same observable one change marks two bits. An unknown id returns false
     * and requests nothing.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeDaySelected(((androidx.databinding.ObservableBoolean) object), fieldId);
            case 1 :
                return onChangeFriday(((androidx.databinding.ObservableBoolean) object), fieldId);
            case 2 :
                return onChangeHintAvailable(((androidx.databinding.ObservableBoolean) object), fieldId);
            case 3 :
                return onChangeSunday(((androidx.databinding.ObservableBoolean) object), fieldId);
            case 4 :
                return onChangeNameField(((androidx.databinding.ObservableField<java.lang.String>) object), fieldId);
            case 5 :
                return onChangeEditMode(((androidx.databinding.ObservableBoolean) object), fieldId);
            case 6 :
                return onChangeShowHint(((androidx.databinding.ObservableBoolean) object), fieldId);
            case 7 :
                return onChangeMonday(((androidx.databinding.ObservableBoolean) object), fieldId);
            case 8 :
                return onChangeRepeating(((androidx.databinding.ObservableBoolean) object), fieldId);
            case 9 :
                return onChangeToolbarEditMode(((androidx.databinding.ObservableBoolean) object), fieldId);
            case 10 :
                return onChangeWednesday(((androidx.databinding.ObservableBoolean) object), fieldId);
            case 11 :
                return onChangeLoading(((androidx.databinding.ObservableBoolean) object), fieldId);
            case 12 :
                return onChangeSaturday(((androidx.databinding.ObservableBoolean) object), fieldId);
            case 13 :
                return onChangeFirstGuideline(((app.databinding.ImageCardBinding) object), fieldId);
            case 14 :
                return onChangeDaysRepeating(((androidx.databinding.ObservableBoolean) object), fieldId);
            case 15 :
                return onChangeSecondGuideline(((app.databinding.ImageCardBinding) object), fieldId);
            case 16 :
                return onChangeTuesday(((androidx.databinding.ObservableBoolean) object), fieldId);
            case 17 :
                return onChangeValidationRequested(((androidx.databinding.ObservableBoolean) object), fieldId);
            case 18 :
                return onChangeThursday(((androidx.databinding.ObservableBoolean) object), fieldId);
        }
        return false;
    }

    /**
     * fieldId 0 is the whole-value change code that observables report; returning true makes the
     * base class request a rebind. Bit 0x8000 (local id 15) sits outside the recompute masks, and
     * the included binding is refreshed by executeBindingsOn at the end of each pass.
     */
    private boolean onChangeSecondGuideline(app.databinding.ImageCardBinding SecondGuideline, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x8000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Local id 13, bit 0x2000, likewise outside the recompute masks; other field ids return false,
     * so no rebind is requested for them.
     */
    private boolean onChangeFirstGuideline(app.databinding.ImageCardBinding FirstGuideline, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Local id 0, registered only while validation is requested; bit 0x1 is in mask 0x2a0001, so a
     * change reruns the validation step, which sets the validation-true bit again and lets
     * getAnyDayChecked be reread.
     */
    private boolean onChangeDaySelected(androidx.databinding.ObservableBoolean daySelected, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    /**
     * Local id 1; bit 0x2 reruns only the firstCheckBox step under mask 0x280002.
     */
    private boolean onChangeFriday(androidx.databinding.ObservableBoolean friday, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    /**
     * Local id 2, registered only while showHint is true; bit 0x4 is in mask 0x280044, so the hint
     * step reruns with both of its values read fresh.
     */
    private boolean onChangeHintAvailable(androidx.databinding.ObservableBoolean hintAvailable, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    /**
     * Local id 3; bit 0x8 reruns the fourthCheckBox step under mask 0x280008.
     */
    private boolean onChangeSunday(androidx.databinding.ObservableBoolean sunday, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    /**
     * Local id 4 holds the result of getScreenTitle; bit 0x10 reruns the title step and the
     * secondLabel update under mask 0x280010.
     */
    private boolean onChangeNameField(androidx.databinding.ObservableField<java.lang.String> nameField, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    /**
     * Local id 5; bit 0x20 recomputes the visibility of bottomButtons and continueButton under
     * mask 0x280020.
     */
    private boolean onChangeEditMode(androidx.databinding.ObservableBoolean editMode, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    /**
     * Local id 6; bit 0x40 reruns the hint step under mask 0x280044, and that step decides whether
     * hintAvailable is read at all.
     */
    private boolean onChangeShowHint(androidx.databinding.ObservableBoolean showHint, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    /**
     * Local id 7; bit 0x80 reruns the secondCheckBox step.
     */
    private boolean onChangeMonday(androidx.databinding.ObservableBoolean monday, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }

    /**
     * Local id 8; bit 0x100 recomputes the one-time and repeat indicator visibilities on
     * thirdDivider and fourthDivider.
     */
    private boolean onChangeRepeating(androidx.databinding.ObservableBoolean repeating, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }

    /**
     * Local id 9, the second registration of getEditMode; bit 0x200 updates only the toolbar's
     * back button and action text.
     */
    private boolean onChangeToolbarEditMode(androidx.databinding.ObservableBoolean editMode, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }

    /**
     * Local id 10; bit 0x400 reruns the sixthCheckBox step.
     */
    private boolean onChangeWednesday(androidx.databinding.ObservableBoolean wednesday, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }

    /**
     * Local id 11; bit 0x800 updates the primary bottom button's activated state and
     * secondDivider's visibility.
     */
    private boolean onChangeLoading(androidx.databinding.ObservableBoolean loading, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x800L;
            }
            return true;
        }
        return false;
    }

    /**
     * Local id 12; bit 0x1000 reruns the seventhCheckBox step.
     */
    private boolean onChangeSaturday(androidx.databinding.ObservableBoolean saturday, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Local id 14, the second registration of getRepeating; bit 0x4000 updates the visibility of
     * contentLayout and firstDivider.
     */
    private boolean onChangeDaysRepeating(androidx.databinding.ObservableBoolean repeating, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x4000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Local id 16; bit 0x10000 reruns the fifthCheckBox step.
     */
    private boolean onChangeTuesday(androidx.databinding.ObservableBoolean tuesday, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x10000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Local id 17 holds the result of getEndTimeEdited; bit 0x20000 reruns the validation step and
     * all seven check box backgrounds.
     */
    private boolean onChangeValidationRequested(androidx.databinding.ObservableBoolean validationRequested, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x20000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Local id 18; bit 0x40000 reruns the thirdCheckBox step.
     */
    private boolean onChangeThursday(androidx.databinding.ObservableBoolean thursday, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x40000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Works in two phases: first every value whose mask matches the snapshot is computed, with a
     * missing view model or field read as false or null, then each view is updated under the same
     * mask its value was computed under, so the defaults in the else branches never reach a view.
     * Some steps OR result-dependent bits into the local dirtyFlags; the showHint-true and
     * validation-true bits are tested further down to decide whether a second field is read.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Taking the bits and zeroing them under the lock means a change that arrives during this
        // pass sets fresh bits and gets its own pass instead of being lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        // The view model is read once into a local, so every step in this pass uses the same
        // object even if setViewModel runs on another thread meanwhile.
        com.valsaro.kids.viewModel.SchoolModeViewModel sessionViewModel = mSessionViewModel;
        String actionText;
        CharSequence activityName;
        int buttonVisibility;
        boolean sixthChecked;
        boolean fifthChecked;
        int bottomButtonsVisibility;
        int backButtonVisibility;
        int daysVisibility;
        boolean hasTitle;
        int loadingVisibility;
        boolean fourthChecked;
        boolean validationRequested;
        boolean showHint;
        boolean seventhChecked;
        boolean buttonsEnabled;
        int repeatIndicatorVisibility;
        boolean thirdChecked;
        String titleText;
        int oneTimeIndicatorVisibility;
        boolean secondChecked;
        boolean firstChecked;
        // 0x2f5fff covers the view model bit, the full-refresh bit and every observable bit except
        // 0x2000 and 0x8000 of the included bindings; a pass started only by an included binding
        // or by setFragment skips all value computation.
        if ((0x2f5fffL & dirtyFlags) != 0L) {
            // Each day step follows one pattern: its mask is the full-refresh bit 0x200000 plus
            // the new-view-model bit 0x80000 plus the day's own bit, here 0x2 for local id 1.
            if ((dirtyFlags & 0x280002L) != 0L) {
                ObservableBoolean friday;
                if (sessionViewModel != null) {
                    friday = sessionViewModel.getFriday();
                } else {
                    friday = null;
                }
                // updateRegistration moves the id-1 listener to the observable just read, dropping
                // the one on any earlier object, so a replaced view model stops driving this box;
                // passing null only removes it.
                updateRegistration(1, friday);
                if (friday != null) {
                    firstChecked = friday.get();
                } else {
                    firstChecked = false;
                }
            } else {
                firstChecked = false;
            }
            if ((dirtyFlags & 0x280008L) != 0L) {
                ObservableBoolean sunday;
                if (sessionViewModel != null) {
                    sunday = sessionViewModel.getSunday();
                } else {
                    sunday = null;
                }
                updateRegistration(3, sunday);
                if (sunday != null) {
                    fourthChecked = sunday.get();
                } else {
                    fourthChecked = false;
                }
            } else {
                fourthChecked = false;
            }
            long titleDirty = dirtyFlags & 0x280010L;
            if (titleDirty != 0L) {
                ObservableField<String> title;
                if (sessionViewModel != null) {
                    title = sessionViewModel.getScreenTitle();
                } else {
                    title = null;
                }
                updateRegistration(4, title);
                if (title != null) {
                    titleText = title.get();
                } else {
                    titleText = null;
                }
                // Only an empty title string makes hasTitle false. Example: a screen title of ""
                // makes secondLabel show the schedule_school_mode string further down, while
                // "Math" is shown as it is.
                hasTitle = !(titleText != null ? titleText.isEmpty() : false);
                if (titleDirty != 0L) {
                    dirtyFlags |= hasTitle ? 140737488355328L : 70368744177664L;
                }
            } else {
                titleText = null;
                hasTitle = false;
            }
            // getTitle is read without updateRegistration, so inputEditText is refreshed from it
            // only on a full refresh or a new view model; edits in between flow one way, through
            // textInverseListener.
            if ((dirtyFlags & 0x280000L) != 0L && sessionViewModel != null) {
                activityName = sessionViewModel.getTitle();
            } else {
                activityName = null;
            }
            long editModeDirty = dirtyFlags & 0x280020L;
            if (editModeDirty != 0L) {
                ObservableBoolean editModeField;
                if (sessionViewModel != null) {
                    editModeField = sessionViewModel.getEditMode();
                } else {
                    editModeField = null;
                }
                updateRegistration(5, editModeField);
                boolean editMode;
                if (editModeField != null) {
                    editMode = editModeField.get();
                } else {
                    editMode = false;
                }
                if (editModeDirty != 0L) {
                    long flags;
                    long extraFlags;
                    if (editMode) {
                        flags = dirtyFlags | 0x8000000000L;
                        extraFlags = 2305843009213693952L;
                    } else {
                        flags = dirtyFlags | 0x4000000000L;
                        extraFlags = 1152921504606846976L;
                    }
                    dirtyFlags = flags | extraFlags;
                }
                // The two visibilities are exact opposites: edit mode true shows continueButton
                // and hides bottomButtons, false does the reverse. Without a view model editMode
                // reads as false, so bottomButtons shows.
                if (editMode) {
                    buttonVisibility = View.VISIBLE;
                } else {
                    buttonVisibility = View.GONE;
                }
                if (editMode) {
                    bottomButtonsVisibility = View.GONE;
                } else {
                    bottomButtonsVisibility = View.VISIBLE;
                }
            } else {
                bottomButtonsVisibility = View.VISIBLE;
                buttonVisibility = View.VISIBLE;
            }
            long showHintDirty = dirtyFlags & 0x280044L;
            if (showHintDirty != 0L) {
                ObservableBoolean showHintField;
                if (sessionViewModel != null) {
                    // getOverlapWarning is read here under id 6 as the gate and later under id 2
                    // as the value; the two reads together decide whether thirdLabel shows.
                    showHintField = sessionViewModel.getOverlapWarning();
                } else {
                    showHintField = null;
                }
                updateRegistration(6, showHintField);
                if (showHintField != null) {
                    showHint = showHintField.get();
                } else {
                    showHint = false;
                }
                if (showHintDirty != 0L) {
                    if (showHint) {
                        // This showHint-true bit is what lets the hintAvailable read further down
                        // run; when showHint is false that second read is skipped.
                        dirtyFlags |= 0x20000000000L;
                    } else {
                        dirtyFlags |= 0x10000000000L;
                    }
                }
            } else {
                showHint = false;
            }
            if ((dirtyFlags & 0x280080L) != 0L) {
                ObservableBoolean monday;
                if (sessionViewModel != null) {
                    monday = sessionViewModel.getMonday();
                } else {
                    monday = null;
                }
                updateRegistration(7, monday);
                if (monday != null) {
                    secondChecked = monday.get();
                } else {
                    secondChecked = false;
                }
            } else {
                secondChecked = false;
            }
            long repeatingDirty = dirtyFlags & 0x280100L;
            if (repeatingDirty != 0L) {
                ObservableBoolean repeatingField;
                if (sessionViewModel != null) {
                    repeatingField = sessionViewModel.getRepeating();
                } else {
                    repeatingField = null;
                }
                updateRegistration(8, repeatingField);
                boolean repeating;
                if (repeatingField != null) {
                    repeating = repeatingField.get();
                } else {
                    repeating = false;
                }
                if (repeatingDirty != 0L) {
                    dirtyFlags |= repeating ? 536870912L : 268435456L;
                }
                if (repeating) {
                    repeatIndicatorVisibility = View.VISIBLE;
                } else {
                    repeatIndicatorVisibility = View.GONE;
                }
                // Example: repeating true gives fourthDivider VISIBLE and thirdDivider GONE;
                // false, or no view model, gives the reverse, so exactly one indicator shows after
                // this step.
                boolean oneTime = !repeating;
                if ((dirtyFlags & 0x280100L) != 0L) {
                    dirtyFlags |= oneTime ? 8388608L : 4194304L;
                }
                if (!oneTime) {
                    oneTimeIndicatorVisibility = View.GONE;
                } else {
                    oneTimeIndicatorVisibility = View.VISIBLE;
                }
            } else {
                repeatIndicatorVisibility = View.VISIBLE;
                oneTimeIndicatorVisibility = View.VISIBLE;
            }
            // The toolbar step reads getEditMode again under id 9, apart from the button step
            // under id 5, so a pass started by either registration recomputes only its own views.
            long toolbarDirty = dirtyFlags & 0x280200L;
            if (toolbarDirty != 0L) {
                ObservableBoolean editModeField;
                if (sessionViewModel != null) {
                    editModeField = sessionViewModel.getEditMode();
                } else {
                    editModeField = null;
                }
                updateRegistration(9, editModeField);
                boolean editMode;
                if (editModeField != null) {
                    editMode = editModeField.get();
                } else {
                    editMode = false;
                }
                if (toolbarDirty != 0L) {
                    long flags;
                    long extraFlags;
                    if (editMode) {
                        flags = dirtyFlags | 0x80000000L;
                        extraFlags = 137438953472L;
                    } else {
                        flags = dirtyFlags | 0x40000000L;
                        extraFlags = 68719476736L;
                    }
                    dirtyFlags = flags | extraFlags;
                }
                if (editMode) {
                    // Example: in edit mode the toolbar action reads the save string and the back
                    // button shows; otherwise it reads the cancel string and the back button is
                    // GONE. The strings come from the toolbar's resources, so they follow its
                    // configuration.
                    actionText = toolbar.getResources().getString(com.valsaro.kids.R.string.save);
                } else {
                    actionText = toolbar.getResources().getString(com.valsaro.kids.R.string.cancel);
                }
                backButtonVisibility = editMode ? View.VISIBLE : View.GONE;
            } else {
                backButtonVisibility = View.VISIBLE;
                actionText = null;
            }
            if ((dirtyFlags & 0x280400L) != 0L) {
                ObservableBoolean wednesday;
                if (sessionViewModel != null) {
                    wednesday = sessionViewModel.getWednesday();
                } else {
                    wednesday = null;
                }
                updateRegistration(10, wednesday);
                if (wednesday != null) {
                    sixthChecked = wednesday.get();
                } else {
                    sixthChecked = false;
                }
            } else {
                sixthChecked = false;
            }
            long loadingDirty = dirtyFlags & 0x280800L;
            if (loadingDirty != 0L) {
                ObservableBoolean loadingField;
                if (sessionViewModel != null) {
                    loadingField = sessionViewModel.getLoading();
                } else {
                    loadingField = null;
                }
                updateRegistration(11, loadingField);
                boolean loading;
                if (loadingField != null) {
                    loading = loadingField.get();
                } else {
                    loading = false;
                }
                if (loadingDirty != 0L) {
                    dirtyFlags |= loading ? 562949953421312L : 281474976710656L;
                }
                // Example: loading true leaves the primary bottom button deactivated and makes
                // secondDivider VISIBLE; loading false activates the button and hides
                // secondDivider.
                buttonsEnabled = !loading;
                if (loading) {
                    loadingVisibility = View.VISIBLE;
                } else {
                    loadingVisibility = View.GONE;
                }
            } else {
                loadingVisibility = View.VISIBLE;
                buttonsEnabled = false;
            }
            if ((dirtyFlags & 0x281000L) != 0L) {
                ObservableBoolean saturday;
                if (sessionViewModel != null) {
                    saturday = sessionViewModel.getSaturday();
                } else {
                    saturday = null;
                }
                updateRegistration(12, saturday);
                if (saturday != null) {
                    seventhChecked = saturday.get();
                } else {
                    seventhChecked = false;
                }
            } else {
                seventhChecked = false;
            }
            long daysDirty = dirtyFlags & 0x284000L;
            if (daysDirty != 0L) {
                ObservableBoolean repeatingField;
                if (sessionViewModel != null) {
                    repeatingField = sessionViewModel.getRepeating();
                } else {
                    repeatingField = null;
                }
                // Registers getRepeating a second time under id 14 so that its change also sets
                // bit 0x4000 for the days section.
                updateRegistration(14, repeatingField);
                boolean repeating;
                if (repeatingField != null) {
                    repeating = repeatingField.get();
                } else {
                    repeating = false;
                }
                if (daysDirty != 0L) {
                    dirtyFlags |= repeating ? 2251799813685248L : 1125899906842624L;
                }
                // Example: repeating true shows contentLayout and firstDivider; a one-time
                // schedule or a missing view model hides both with GONE, so they take no space.
                if (!repeating) {
                    daysVisibility = View.GONE;
                } else {
                    daysVisibility = View.VISIBLE;
                }
            } else {
                daysVisibility = View.VISIBLE;
            }
            // Mask 0x290000 is the full-refresh bit, the new-view-model bit and Tuesday's bit
            // 0x10000 from local id 16.
            if ((0x290000L & dirtyFlags) != 0L) {
                ObservableBoolean tuesday;
                if (sessionViewModel != null) {
                    tuesday = sessionViewModel.getTuesday();
                } else {
                    tuesday = null;
                }
                updateRegistration(16, tuesday);
                if (tuesday != null) {
                    fifthChecked = tuesday.get();
                } else {
                    fifthChecked = false;
                }
            } else {
                fifthChecked = false;
            }
            // Mask 0x2a0001 also holds bit 0x1 from getAnyDayChecked, so a day-selection change
            // re-enters this step first and refreshes validationRequested before the day read
            // below.
            long validationDirty = dirtyFlags & 0x2a0001L;
            if (validationDirty != 0L) {
                ObservableBoolean validationField;
                if (sessionViewModel != null) {
                    validationField = sessionViewModel.getEndTimeEdited();
                } else {
                    validationField = null;
                }
                updateRegistration(17, validationField);
                if (validationField != null) {
                    validationRequested = validationField.get();
                } else {
                    validationRequested = false;
                }
                if (validationDirty != 0L) {
                    // The validation-true bit set here is the only path into the getAnyDayChecked
                    // read below.
                    if (validationRequested) {
                        dirtyFlags |= 0x200000000000000L;
                    } else {
                        dirtyFlags |= 0x100000000000000L;
                    }
                }
            } else {
                validationRequested = false;
            }
            if ((0x2c0000L & dirtyFlags) != 0L) {
                ObservableBoolean thursday;
                if (sessionViewModel != null) {
                    thursday = sessionViewModel.getThursday();
                } else {
                    thursday = null;
                }
                updateRegistration(18, thursday);
                if (thursday != null) {
                    thirdChecked = thursday.get();
                } else {
                    thirdChecked = false;
                }
            } else {
                thirdChecked = false;
            }
        } else {
            showHint = false;
            validationRequested = false;
            repeatIndicatorVisibility = View.VISIBLE;
            oneTimeIndicatorVisibility = View.VISIBLE;
            loadingVisibility = View.VISIBLE;
            daysVisibility = View.VISIBLE;
            bottomButtonsVisibility = View.VISIBLE;
            buttonsEnabled = false;
            buttonVisibility = View.VISIBLE;
            thirdChecked = false;
            secondChecked = false;
            firstChecked = false;
            hasTitle = false;
            seventhChecked = false;
            sixthChecked = false;
            backButtonVisibility = View.VISIBLE;
            fifthChecked = false;
            fourthChecked = false;
            titleText = null;
            actionText = null;
            activityName = null;
        }
        // The days error is shown only when validation was requested and no day is selected
        boolean showDaysError;
        // Runs only when validation was requested in this pass; otherwise showDaysError stays
        // false and getAnyDayChecked is neither read nor registered.
        if ((dirtyFlags & 0x200000000000000L) != 0L) {
            ObservableBoolean daySelected;
            if (sessionViewModel != null) {
                daySelected = sessionViewModel.getAnyDayChecked();
            } else {
                daySelected = null;
            }
            updateRegistration(0, daySelected);
            // A null observable counts as no day checked. Example: validation requested and
            // getAnyDayChecked false gives true here; any checked day gives false.
            showDaysError = !(daySelected != null ? daySelected.get() : false);
        } else {
            showDaysError = false;
        }
        boolean hintAvailable;
        // Runs only when showHint was true in this pass; otherwise hintAvailable stays false.
        if ((dirtyFlags & 0x20000000000L) != 0L) {
            ObservableBoolean hintAvailableField;
            if (sessionViewModel != null) {
                hintAvailableField = sessionViewModel.getOverlapWarning();
            } else {
                hintAvailableField = null;
            }
            updateRegistration(2, hintAvailableField);
            if (hintAvailableField != null) {
                hintAvailable = hintAvailableField.get();
            } else {
                hintAvailable = false;
            }
        } else {
            hintAvailable = false;
        }
        // Completes the title: when the title step ran and hasTitle is false, the label falls back
        // to the schedule_school_mode string.
        if ((dirtyFlags & 0x280010L) != 0L) {
            if (!hasTitle) {
                titleText = secondLabel.getResources().getString(com.valsaro.kids.R.string.schedule_school_mode);
            }
        } else {
            titleText = null;
        }
        long hintDirty = dirtyFlags & 0x280044L;
        int hintVisibility;
        if (hintDirty != 0L) {
            // The hint needs both reads. Example: showHint true and the second read true gives
            // VISIBLE; either one false gives GONE.
            if (!showHint) {
                hintAvailable = false;
            }
            if (hintDirty != 0L) {
                dirtyFlags |= hintAvailable ? 9007199254740992L : 4503599627370496L;
            }
            hintVisibility = hintAvailable ? View.VISIBLE : View.GONE;
        } else {
            hintVisibility = View.VISIBLE;
        }
        long errorDirty = dirtyFlags & 0x2a0001L;
        Drawable firstBackground;
        Drawable thirdBackground;
        Drawable fourthBackground;
        Drawable secondBackground;
        Drawable fifthBackground;
        Drawable sixthBackground;
        int errorVisibility;
        Drawable seventhBackground;
        if (errorDirty != 0L) {
            // showDaysError was computed only when the validation-true bit was set; this step
            // clears it again when validation is false, so the error shows only with validation
            // requested and no day checked.
            if (!validationRequested) {
                showDaysError = false;
            }
            if (errorDirty != 0L) {
                long flags;
                long extraFlags;
                if (showDaysError) {
                    flags = dirtyFlags | 0x2000000L | 0x8000000L | 0x200000000L | 0x800000000L | 0x80000000000L
                            | 0x200000000000L | 0x80000000000000L;
                    extraFlags = 576460752303423488L;
                } else {
                    flags = dirtyFlags | 0x1000000L | 0x4000000L | 0x100000000L | 0x400000000L | 0x40000000000L
                            | 0x100000000000L | 0x40000000000000L;
                    extraFlags = 288230376151711744L;
                }
                dirtyFlags = flags | extraFlags;
            }
            // All seven boxes get the same choice of drawable, each loaded with its own view's
            // context: the error background while showDaysError holds, otherwise the circular
            // selector.
            secondBackground = AppCompatResources.getDrawable(secondCheckBox.getContext(),
                    !showDaysError ? com.valsaro.kids.R.drawable.check_box_circular_selector
                    : com.valsaro.kids.R.drawable.check_box_error_background);
            // INVISIBLE rather than GONE keeps the included error field's space reserved in the
            // layout while it is hidden.
            errorVisibility = showDaysError ? View.VISIBLE : View.INVISIBLE;
            if (showDaysError) {
                seventhBackground = AppCompatResources.getDrawable(seventhCheckBox.getContext(),
                        com.valsaro.kids.R.drawable.check_box_error_background);
            } else {
                seventhBackground = AppCompatResources.getDrawable(seventhCheckBox.getContext(),
                        com.valsaro.kids.R.drawable.check_box_circular_selector);
            }
            Context context = fourthCheckBox.getContext();
            fourthBackground = showDaysError
                    ? AppCompatResources.getDrawable(context, com.valsaro.kids.R.drawable.check_box_error_background)
                    : AppCompatResources.getDrawable(context, com.valsaro.kids.R.drawable.check_box_circular_selector);
            if (showDaysError) {
                fifthBackground = AppCompatResources.getDrawable(fifthCheckBox.getContext(),
                        com.valsaro.kids.R.drawable.check_box_error_background);
            } else {
                fifthBackground = AppCompatResources.getDrawable(fifthCheckBox.getContext(),
                        com.valsaro.kids.R.drawable.check_box_circular_selector);
            }
            if (showDaysError) {
                thirdBackground = AppCompatResources.getDrawable(thirdCheckBox.getContext(),
                        com.valsaro.kids.R.drawable.check_box_error_background);
            } else {
                thirdBackground = AppCompatResources.getDrawable(thirdCheckBox.getContext(),
                        com.valsaro.kids.R.drawable.check_box_circular_selector);
            }
            if (showDaysError) {
                sixthBackground = AppCompatResources.getDrawable(sixthCheckBox.getContext(),
                        com.valsaro.kids.R.drawable.check_box_error_background);
            } else {
                sixthBackground = AppCompatResources.getDrawable(sixthCheckBox.getContext(),
                        com.valsaro.kids.R.drawable.check_box_circular_selector);
            }
            firstBackground = showDaysError
                    ? AppCompatResources.getDrawable(firstCheckBox.getContext(),
                            com.valsaro.kids.R.drawable.check_box_error_background)
                    : AppCompatResources.getDrawable(firstCheckBox.getContext(),
                            com.valsaro.kids.R.drawable.check_box_circular_selector);
        } else {
            seventhBackground = null;
            thirdBackground = null;
            fifthBackground = null;
            sixthBackground = null;
            fourthBackground = null;
            firstBackground = null;
            secondBackground = null;
            errorVisibility = View.VISIBLE;
        }
        // Applies the loading step's two values together under its own mask 0x280800.
        if ((dirtyFlags & 0x280800L) != 0L) {
            com.valsaro.core.util.ViewHelpersKt.setBottomPrimaryActivated(bottomButtons, buttonsEnabled);
            secondDivider.setVisibility(loadingVisibility);
        }
        // Listener wiring runs only on a full refresh (bit 0x200000), that is after invalidateAll;
        // setViewModel or setFragment alone never rewire. Each check box gets both a click
        // listener and an inverse listener.
        if ((dirtyFlags & 0x200000L) != 0L) {
            com.valsaro.core.util.ViewHelpersKt.setBottomPrimaryClickListener(bottomButtons, mCallback13);
            continueButton.setOnClickListener(mCallback12);
            firstCheckBox.setOnClickListener(mCallback8);
            CompoundButtonBindingAdapter.setListeners(firstCheckBox, null, checkBoxInverseListener1);
            secondCheckBox.setOnClickListener(mCallback4);
            CompoundButtonBindingAdapter.setListeners(secondCheckBox, null, checkBoxInverseListener2);
            thirdCheckBox.setOnClickListener(mCallback9);
            CompoundButtonBindingAdapter.setListeners(thirdCheckBox, null, checkBoxInverseListener3);
            fourthCheckBox.setOnClickListener(mCallback3);
            CompoundButtonBindingAdapter.setListeners(fourthCheckBox, null, checkBoxInverseListener4);
            TextViewBindingAdapter.setTextWatcher(inputEditText, null, null, null, textInverseListener);
            firstHeading.setOnClickListener(mCallback11);
            secondHeading.setOnClickListener(mCallback10);
            fifthCheckBox.setOnClickListener(mCallback7);
            CompoundButtonBindingAdapter.setListeners(fifthCheckBox, null, checkBoxInverseListener5);
            com.valsaro.core.util.ViewHelpersKt.setToolbarBackClickListener(toolbar, mCallback1);
            com.valsaro.core.util.ViewHelpersKt.setToolbarActionClickListener(toolbar, mCallback2);
            sixthCheckBox.setOnClickListener(mCallback5);
            CompoundButtonBindingAdapter.setListeners(sixthCheckBox, null, checkBoxInverseListener6);
            seventhCheckBox.setOnClickListener(mCallback6);
            CompoundButtonBindingAdapter.setListeners(seventhCheckBox, null, checkBoxInverseListener7);
        }
        // Both visibilities come from one editMode value, so exactly one of bottomButtons and
        // continueButton is visible after this step.
        if ((dirtyFlags & 0x280020L) != 0L) {
            bottomButtons.setVisibility(bottomButtonsVisibility);
            continueButton.setVisibility(buttonVisibility);
        }
        if ((0x284000L & dirtyFlags) != 0L) {
            contentLayout.setVisibility(daysVisibility);
            firstDivider.setVisibility(daysVisibility);
        }
        // Applies the error styling computed above under the same 0x2a0001 mask: the root of the
        // included firstGuideline binding shows or hides, and all seven boxes get their
        // background.
        if ((dirtyFlags & 0x2a0001L) != 0L) {
            ViewBindingAdapter.setBackground(firstCheckBox, firstBackground);
            firstGuideline.getRoot().setVisibility(errorVisibility);
            ViewBindingAdapter.setBackground(secondCheckBox, secondBackground);
            ViewBindingAdapter.setBackground(thirdCheckBox, thirdBackground);
            ViewBindingAdapter.setBackground(fourthCheckBox, fourthBackground);
            ViewBindingAdapter.setBackground(fifthCheckBox, fifthBackground);
            ViewBindingAdapter.setBackground(sixthCheckBox, sixthBackground);
            ViewBindingAdapter.setBackground(seventhCheckBox, seventhBackground);
        }
        if ((dirtyFlags & 0x280002L) != 0L) {
            CompoundButtonBindingAdapter.setChecked(firstCheckBox, firstChecked);
        }
        if ((0x280080L & dirtyFlags) != 0L) {
            CompoundButtonBindingAdapter.setChecked(secondCheckBox, secondChecked);
        }
        if ((dirtyFlags & 0x280100L) != 0L) {
            thirdDivider.setVisibility(oneTimeIndicatorVisibility);
            fourthDivider.setVisibility(repeatIndicatorVisibility);
        }
        if ((0x2c0000L & dirtyFlags) != 0L) {
            CompoundButtonBindingAdapter.setChecked(thirdCheckBox, thirdChecked);
        }
        if ((dirtyFlags & 0x280008L) != 0L) {
            CompoundButtonBindingAdapter.setChecked(fourthCheckBox, fourthChecked);
        }
        // TextViewBindingAdapter.setText skips the update when the text is unchanged, which keeps
        // the cursor in place during a rebind.
        if ((dirtyFlags & 0x280000L) != 0L) {
            TextViewBindingAdapter.setText(inputEditText, activityName);
        }
        // When the title step ran and no fallback applied, titleText is the screen title value.
        if ((dirtyFlags & 0x280010L) != 0L) {
            TextViewBindingAdapter.setText(secondLabel, titleText);
        }
        // thirdLabel shows only when both hint reads were true in this pass.
        if ((dirtyFlags & 0x280044L) != 0L) {
            thirdLabel.setVisibility(hintVisibility);
        }
        if ((0x290000L & dirtyFlags) != 0L) {
            CompoundButtonBindingAdapter.setChecked(fifthCheckBox, fifthChecked);
        }
        // Back button and action text are applied together from the id-9 edit mode read.
        if ((0x280200L & dirtyFlags) != 0L) {
            toolbar.setBackButtonVisibility(backButtonVisibility);
            com.valsaro.core.util.ViewHelpersKt.setToolbarActionText(toolbar, actionText);
        }
        if ((0x280400L & dirtyFlags) != 0L) {
            CompoundButtonBindingAdapter.setChecked(sixthCheckBox, sixthChecked);
        }
        if ((dirtyFlags & 0x281000L) != 0L) {
            CompoundButtonBindingAdapter.setChecked(seventhCheckBox, seventhChecked);
        }
        // Included bindings run last on every pass, whatever bits were set here, so their own
        // pending changes are applied even when nothing in this binding changed.
        executeBindingsOn(secondGuideline);
        executeBindingsOn(firstGuideline);
    }

    // Listener Stub Implementations
    @Override
    public final void onItemClick(int sourceId, android.view.View callbackArg_0) {
        // localize variables for thread safety
        // fragment
        com.valsaro.kids.fragments.StatusCallback fragment = mFragment;
        // fragment != null
        boolean fragmentJavaLangObjectNull = false;



        // mFragment is read once at the top, so a null fragment makes every click a no-op. All
        // seven check boxes (ids 3 to 9) call onDone; the toolbar back action (1) calls onHidden,
        // the toolbar action (2) onNext, secondHeading (10) onOpened, firstHeading (11)
        // onStatusChanged, continueButton (12) onError and the bottom primary button (13)
        // onUpdated.
        switch(sourceId) {
            case 11: {
                // Callback #11
                fragmentJavaLangObjectNull = (fragment) != (null);
                if (fragmentJavaLangObjectNull) {
                    fragment.onStatusChanged();
                }
                break;
            }
            case 5: {
                // Callback #5
                fragmentJavaLangObjectNull = (fragment) != (null);
                if (fragmentJavaLangObjectNull) {
                    fragment.onDone();
                }
                break;
            }
            case 10: {
                // Callback #10
                fragmentJavaLangObjectNull = (fragment) != (null);
                if (fragmentJavaLangObjectNull) {
                    fragment.onOpened();
                }
                break;
            }
            case 3: {
                // Callback #3
                fragmentJavaLangObjectNull = (fragment) != (null);
                if (fragmentJavaLangObjectNull) {
                    fragment.onDone();
                }
                break;
            }
            case 12: {
                // Callback #12
                fragmentJavaLangObjectNull = (fragment) != (null);
                if (fragmentJavaLangObjectNull) {
                    fragment.onError();
                }
                break;
            }
            case 6: {
                // Callback #6
                fragmentJavaLangObjectNull = (fragment) != (null);
                if (fragmentJavaLangObjectNull) {
                    fragment.onDone();
                }
                break;
            }
            case 2: {
                // Callback #2
                fragmentJavaLangObjectNull = (fragment) != (null);
                if (fragmentJavaLangObjectNull) {
                    fragment.onNext();
                }
                break;
            }
            case 8: {
                // Callback #8
                fragmentJavaLangObjectNull = (fragment) != (null);
                if (fragmentJavaLangObjectNull) {
                    fragment.onDone();
                }
                break;
            }
            case 4: {
                // Callback #4
                fragmentJavaLangObjectNull = (fragment) != (null);
                if (fragmentJavaLangObjectNull) {
                    fragment.onDone();
                }
                break;
            }
            case 1: {
                // Callback #1
                fragmentJavaLangObjectNull = (fragment) != (null);
                if (fragmentJavaLangObjectNull) {
                    fragment.onHidden();
                }
                break;
            }
            case 9: {
                // Callback #9
                fragmentJavaLangObjectNull = (fragment) != (null);
                if (fragmentJavaLangObjectNull) {
                    fragment.onDone();
                }
                break;
            }
            case 13: {
                // Callback #13
                fragmentJavaLangObjectNull = (fragment) != (null);
                if (fragmentJavaLangObjectNull) {
                    fragment.onUpdated();
                }
                break;
            }
            case 7: {
                // Callback #7
                fragmentJavaLangObjectNull = (fragment) != (null);
                if (fragmentJavaLangObjectNull) {
                    fragment.onDone();
                }
                break;
            }
        }
    }

        /**
         * Id 4 sets the fragment and id 58 the view model, the same ids their setters pass to
         * notifyPropertyChanged; any other id returns false so the caller knows this layout has no
         * such variable. A value of the wrong type fails the cast with ClassCastException.
         */
        @Override
        public boolean setVariable(int variableId, Object variable) {
                if (variableId == 4) {
                        setFragment((com.valsaro.kids.fragments.StatusCallback) variable);
                } else if (variableId == 58) {
                        setViewModel((com.valsaro.kids.viewModel.SchoolModeViewModel) variable);
                } else {
                        return false;
                }
                return true;
        }
}

/*
 * Keeps a schedule editing screen in step with a ScheduleEditViewModel. executeBindings reads the
 * model's observables and getters and writes text, checked states, visibilities, backgrounds, a
 * guideline position and an enabled state onto the views. Inverse listeners copy edits of the
 * seven day boxes and three text views back into the model, and click callbacks forward positions
 * to the SettingsViewModel held in fragment. setFragment, setViewModel and the onChangeField
 * methods OR bits into mDirtyFlags under the instance lock, and invalidateAll resets both masks to
 * the full-invalidate bit. executeBindings then takes and clears both masks in one locked step and
 * touches only the views whose masks are hit. The three included ImageCardBinding children share
 * the lifecycle owner, invalidation, pending checks and binding passes.
 */
package app.databinding;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.constraintlayout.widget.ConstraintLayout;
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

import com.valsaro.core.util.ViewHelpersKt;
import com.valsaro.kids.R;
import com.valsaro.kids.fragments.SettingsViewModel;
import com.valsaro.kids.viewModel.ScheduleEditViewModel;

/**
 * Binds the schedule edit layout to ScheduleEditViewModel and sends clicks to SettingsViewModel
 * by position. Bits 0–22 of mDirtyFlags are the observable slots, 0x800000 is viewModel, 0x1000000
 * is fragment and 0x2000000 is a full invalidate. Higher bits and mDirtyFlags_1 record branch
 * results.
 */
public class ScheduleEditBinding2 extends FragmentListBinding implements PositionClickListener.PositionClickCallback {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(50);
        // The two includes directly under the root go into binding slots 31 and 32, and the one
        // inside the view at slot 5 goes into slot 30; all three use layout_required_text_field.
        sIncludes.setIncludes(0, new String[]{"layout_required_text_field", "layout_required_text_field"}, new int[]{31, 32}, new int[]{R.layout.layout_required_text_field, R.layout.layout_required_text_field});
        sIncludes.setIncludes(5, new String[]{"layout_required_text_field"}, new int[]{30}, new int[]{R.layout.layout_required_text_field});
        // Views that carry no binding expression are found by layout id instead of by tag and
        // placed in fixed slots 33 to 49, so the 50-slot array covers bound views, includes and
        // these id-only views.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.guideline_50_per, 33);
        sViewsWithIds.put(R.id.guideline_70_per, 34);
        sViewsWithIds.put(R.id.repeat, 35);
        sViewsWithIds.put(R.id.oneTime, 36);
        sViewsWithIds.put(R.id.textView_title_days, 37);
        sViewsWithIds.put(R.id.guideline_14_per, 38);
        sViewsWithIds.put(R.id.guideline_28_per, 39);
        sViewsWithIds.put(R.id.guideline_42_per, 40);
        sViewsWithIds.put(R.id.guideline_57_per, 41);
        sViewsWithIds.put(R.id.guideline_72_per, 42);
        sViewsWithIds.put(R.id.guideline_85_per, 43);
        sViewsWithIds.put(R.id.textView_start_time_title, 44);
        sViewsWithIds.put(R.id.start_time_separator, 45);
        sViewsWithIds.put(R.id.end_time_separator, 46);
        sViewsWithIds.put(R.id.image_view_silent_mode, 47);
        sViewsWithIds.put(R.id.text_view_silent_mode_title, 48);
        sViewsWithIds.put(R.id.text_view_silent_mode_info, 49);
    }

    /**
     * The root view at slot 0 is held here rather than passed to the parent constructor, and is
     * kept only so its tag can be cleared.
     */
    private final ConstraintLayout mRootLayout;
    /**
     * The twelve click callbacks wrap this binding with a fixed position from 1 to 12, which
     * onItemClick receives to tell the views apart; they are built once in the constructor and
     * attached on the first full bind.
     */
    private final View.OnClickListener mCallback11;
    private final View.OnClickListener mCallback12;
    private final View.OnClickListener mCallback9;
    private final View.OnClickListener mCallback10;
    private final View.OnClickListener mCallback3;
    private final View.OnClickListener mCallback4;
    private final View.OnClickListener mCallback1;
    private final View.OnClickListener mCallback2;
    private final View.OnClickListener mCallback5;
    private final View.OnClickListener mCallback6;
    private final View.OnClickListener mCallback7;
    private final View.OnClickListener mCallback8;

    /**
     * Copies firstCheckBox's checked state into the model's friday observable. If the model or the
     * observable is null, the new state is not stored anywhere.
     */
    private InverseBindingListener mSwitchListener1 = new InverseBindingListener() {
        @Override
        public void onChange() {
            // The box is read directly, so the value stored is the state the view shows at the
            // moment of the change.
            boolean isChecked = firstCheckBox.isChecked();
            // Taking viewModel into a local once means the null test and the call use the same
            // reference even if setViewModel runs in between.
            ScheduleEditViewModel _viewModel = viewModel;
            if ((_viewModel != null)) {
                ObservableBoolean _viewModelFriday = _viewModel.getFriday();
                if ((_viewModelFriday != null)) {
                    _viewModelFriday.set(isChecked);
                }
            }
        }
    };
    /**
     * Same pattern as mSwitchListener1, storing secondCheckBox's state in the monday observable.
     */
    private InverseBindingListener mSwitchListener2 = new InverseBindingListener() {
        @Override
        public void onChange() {
            boolean isChecked = secondCheckBox.isChecked();
            ScheduleEditViewModel _viewModel = viewModel;
            if ((_viewModel != null)) {
                ObservableBoolean _viewModelMonday = _viewModel.getMonday();
                if ((_viewModelMonday != null)) {
                    _viewModelMonday.set(isChecked);
                }
            }
        }
    };
    /**
     * Stores thirdCheckBox's state in the saturday observable.
     */
    private InverseBindingListener mSwitchListener3 = new InverseBindingListener() {
        @Override
        public void onChange() {
            boolean isChecked = thirdCheckBox.isChecked();
            ScheduleEditViewModel _viewModel = viewModel;
            if ((_viewModel != null)) {
                ObservableBoolean _viewModelSaturday = _viewModel.getSaturday();
                if ((_viewModelSaturday != null)) {
                    _viewModelSaturday.set(isChecked);
                }
            }
        }
    };
    /**
     * Stores fourthCheckBox's state in the sunday observable.
     */
    private InverseBindingListener mSwitchListener4 = new InverseBindingListener() {
        @Override
        public void onChange() {
            boolean isChecked = fourthCheckBox.isChecked();
            ScheduleEditViewModel _viewModel = viewModel;
            if ((_viewModel != null)) {
                ObservableBoolean _viewModelSunday = _viewModel.getSunday();
                if ((_viewModelSunday != null)) {
                    _viewModelSunday.set(isChecked);
                }
            }
        }
    };
    /**
     * Every text change of subtitleText is passed to setEndTime, including changes that
     * executeBindings itself makes when it writes getEndTime into the view.
     */
    private InverseBindingListener mTextListener1 = new InverseBindingListener() {
        @Override
        public void onChange() {
            String textString = TextViewBindingAdapter.getTextString(subtitleText);
            ScheduleEditViewModel _viewModel = viewModel;
            if ((_viewModel != null)) {

                _viewModel.setEndTime(textString);
            }
        }
    };
    /**
     * labelTwo's text is written into the model's errorMessage field, which is also the field
     * executeBindings shows in labelTwo, so view and field are kept equal in both directions.
     */
    private InverseBindingListener mTextListener2 = new InverseBindingListener() {
        @Override
        public void onChange() {
            String textString = TextViewBindingAdapter.getTextString(labelTwo);
            ScheduleEditViewModel _viewModel = viewModel;
            if ((_viewModel != null)) {
                ObservableField<String> _viewModelEndTimeHint = _viewModel.getErrorMessage();
                if ((_viewModelEndTimeHint != null)) {
                    _viewModelEndTimeHint.set(textString);
                }
            }
        }
    };
    /**
     * captionText's text goes straight to setStartTime; there is no observable to test, only the
     * model itself.
     */
    private InverseBindingListener mTextListener3 = new InverseBindingListener() {
        @Override
        public void onChange() {
            String textString = TextViewBindingAdapter.getTextString(captionText);
            ScheduleEditViewModel _viewModel = viewModel;
            if ((_viewModel != null)) {
                _viewModel.setStartTime(textString);
            }
        }
    };
    /**
     * Stores fifthCheckBox's state in the thursday observable.
     */
    private InverseBindingListener mSwitchListener5 = new InverseBindingListener() {
        @Override
        public void onChange() {
            boolean isChecked = fifthCheckBox.isChecked();
            ScheduleEditViewModel _viewModel = viewModel;
            if ((_viewModel != null)) {
                ObservableBoolean _viewModelThursday = _viewModel.getThursday();
                if ((_viewModelThursday != null)) {
                    _viewModelThursday.set(isChecked);
                }
            }
        }
    };
    /**
     * Stores sixthCheckBox's state in the tuesday observable.
     */
    private InverseBindingListener mSwitchListener6 = new InverseBindingListener() {
        @Override
        public void onChange() {
            boolean isChecked = sixthCheckBox.isChecked();
            ScheduleEditViewModel _viewModel = viewModel;
            if ((_viewModel != null)) {
                ObservableBoolean _viewModelTuesday = _viewModel.getTuesday();
                if ((_viewModelTuesday != null)) {
                    _viewModelTuesday.set(isChecked);
                }
            }
        }
    };
    /**
     * Stores seventhCheckBox's state in the wednesday observable.
     */
    private InverseBindingListener mSwitchListener7 = new InverseBindingListener() {
        @Override
        public void onChange() {
            boolean isChecked = seventhCheckBox.isChecked();
            ScheduleEditViewModel _viewModel = viewModel;
            if ((_viewModel != null)) {
                ObservableBoolean _viewModelWednesday = _viewModel.getWednesday();
                if ((_viewModelWednesday != null)) {
                    _viewModelWednesday.set(isChecked);
                }
            }
        }
    };
    /**
     * Starts with every bit set; the constructor's final invalidateAll overwrites it with only the
     * full-invalidate bit before any pass can run.
     */
    private long mDirtyFlags = -1;
    /**
     * Holds only branch-result bits, never observable slots; invalidateAll clears it to zero.
     */
    private long mDirtyFlags_1 = -1;

    /**
     * Maps the inflated root into a 50-slot array, finding bound views by tag, id-only views
     * through sViewsWithIds and includes through sIncludes, and hands the array to the private
     * constructor.
     */
    public ScheduleEditBinding2(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 50, sIncludes, sViewsWithIds));
    }

    private ScheduleEditBinding2(DataBindingComponent bindingComponent, View root
            , Object[] bindings) {
        // 23 is the number of observable slots, matching cases 0 to 22 in onFieldChange. Each cast
        // must fit the view that mapBindings put in that slot, so moving a view in the layout
        // without changing the index here throws ClassCastException.
        super(bindingComponent, root, 23
                , (com.valsaro.core.views.CustomSwitchMaterial) bindings[26]
                , (com.valsaro.core.views.CustomSwitchMaterial) bindings[29]
                , (android.view.View) bindings[16]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[5]
                , (android.view.View) bindings[13]
                , (android.view.View) bindings[46]
                , (androidx.appcompat.widget.AppCompatCheckBox) bindings[11]
                , (androidx.constraintlayout.widget.Guideline) bindings[38]
                , (androidx.constraintlayout.widget.Guideline) bindings[39]
                , (androidx.constraintlayout.widget.Guideline) bindings[40]
                , (androidx.constraintlayout.widget.Guideline) bindings[1]
                , (androidx.constraintlayout.widget.Guideline) bindings[33]
                , (androidx.constraintlayout.widget.Guideline) bindings[41]
                , (androidx.constraintlayout.widget.Guideline) bindings[34]
                , (androidx.constraintlayout.widget.Guideline) bindings[42]
                , (androidx.constraintlayout.widget.Guideline) bindings[43]
                , (android.widget.ImageView) bindings[24]
                , (android.widget.ImageView) bindings[47]
                , (ImageCardBinding) bindings[30]
                , (ImageCardBinding) bindings[32]
                , (ImageCardBinding) bindings[31]
                , (androidx.appcompat.widget.AppCompatCheckBox) bindings[7]
                , (com.google.android.material.tabs.TabItem) bindings[36]
                , (android.view.View) bindings[3]
                , (android.view.View) bindings[28]
                , (com.google.android.material.tabs.TabItem) bindings[35]
                , (android.view.View) bindings[2]
                , (androidx.appcompat.widget.AppCompatCheckBox) bindings[12]
                , (android.view.View) bindings[45]
                , (androidx.appcompat.widget.AppCompatCheckBox) bindings[6]
                , (com.google.android.material.tabs.TabLayout) bindings[4]
                , (com.valsaro.core.views.CustomTextView) bindings[15]
                , (android.widget.TextView) bindings[14]
                , (com.valsaro.core.views.CustomTextView) bindings[20]
                , (android.widget.TextView) bindings[21]
                , (android.widget.TextView) bindings[19]
                , (android.widget.TextView) bindings[27]
                , (android.widget.TextView) bindings[25]
                , (android.widget.TextView) bindings[49]
                , (android.widget.TextView) bindings[48]
                , (com.valsaro.core.views.CustomTextView) bindings[17]
                , (android.widget.TextView) bindings[18]
                , (android.widget.TextView) bindings[44]
                , (android.widget.TextView) bindings[37]
                , (androidx.appcompat.widget.AppCompatCheckBox) bindings[10]
                , (android.widget.TextView) bindings[22]
                , (android.view.View) bindings[23]
                , (androidx.appcompat.widget.AppCompatCheckBox) bindings[8]
                , (androidx.appcompat.widget.AppCompatCheckBox) bindings[9]
        );
        // Bound views are found through their binding tags during mapping; once each is held in a
        // field, its tag is cleared.
        this.parentalSwitch.setTag(null);
        this.contentSwitch.setTag(null);
        this.dividerOne.setTag(null);
        this.contentLayout.setTag(null);
        this.dividerTwo.setTag(null);
        this.firstCheckBox.setTag(null);
        this.middleGuide.setTag(null);
        this.logoImage.setTag(null);
        // Registering the included bindings as contained ones ties them to this binding, so their
        // rebinds go through this binding.
        setContainedBinding(this.includedItemOne);
        setContainedBinding(this.includedItemTwo);
        setContainedBinding(this.includedItemThree);
        this.mRootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mRootLayout.setTag(null);
        this.secondCheckBox.setTag(null);
        this.dividerThree.setTag(null);
        this.dividerFour.setTag(null);
        this.dividerFive.setTag(null);
        this.thirdCheckBox.setTag(null);
        this.fourthCheckBox.setTag(null);
        this.tabLayout.setTag(null);
        this.labelOne.setTag(null);
        this.labelThree.setTag(null);
        this.subtitleText.setTag(null);
        this.labelTwo.setTag(null);
        this.labelFour.setTag(null);
        this.labelFive.setTag(null);
        this.labelSix.setTag(null);
        this.captionText.setTag(null);
        this.labelSeven.setTag(null);
        this.fifthCheckBox.setTag(null);
        this.infoText.setTag(null);
        this.dividerSix.setTag(null);
        this.sixthCheckBox.setTag(null);
        this.seventhCheckBox.setTag(null);
        // Stores this binding on the root view so that it can be looked up again from the root.
        setRootTag(root);
        // listeners
        mCallback11 = new PositionClickListener(this, 11);
        // The number passed to each PositionClickListener is the position onItemClick receives;
        // which view it belongs to is fixed by the setOnClickListener calls in executeBindings.
        mCallback12 = new PositionClickListener(this, 12);
        mCallback9 = new PositionClickListener(this, 9);
        mCallback10 = new PositionClickListener(this, 10);
        mCallback3 = new PositionClickListener(this, 3);
        mCallback4 = new PositionClickListener(this, 4);
        mCallback1 = new PositionClickListener(this, 1);
        mCallback2 = new PositionClickListener(this, 2);
        mCallback5 = new PositionClickListener(this, 5);
        mCallback6 = new PositionClickListener(this, 6);
        mCallback7 = new PositionClickListener(this, 7);
        mCallback8 = new PositionClickListener(this, 8);
        // Sets the full-invalidate bit and requests the first pass, which is the only pass that
        // attaches the click callbacks and inverse listeners.
        invalidateAll();
    }

    /**
     * Each onChangeFieldN sets bit 1 << N (here 0x100000 = 1 << 20) only for fieldId 0, the
     * whole-object change; a change reported for one named property returns false and leaves the
     * masks alone.
     */
    private boolean onChangeField20(ImageCardBinding field20, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x100000L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeField5(ImageCardBinding field5, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeField2(ImageCardBinding field2, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 7 holds the errorMessage field shown as labelTwo's text; 0x80 = 1 << 7 and is checked
     * by mask 0x2800080.
     */
    private boolean onChangeField7(ObservableField<String> field7, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 1 holds saveEnabled, read as daySelected; 0x2 belongs to mask 0x2801142 for
     * contentSwitch and mask 0x2800202 for the day error state.
     */
    private boolean onChangeField1(ObservableBoolean field1, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 6 holds endTimeSet; 0x40 belongs to mask 0x2801142 and to the end-time error mask
     * 0x2800250.
     */
    private boolean onChangeField6(ObservableBoolean field6, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 10 holds friday, applied to firstCheckBox under mask 0x2800400.
     */
    private boolean onChangeField10(ObservableBoolean field10, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 15 holds monday, applied to secondCheckBox under mask 0x2808000.
     */
    private boolean onChangeField15(ObservableBoolean field15, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x8000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 14 holds repeatEnabled read as validateStartTime; 0x4000 shares mask 0x2804008 with
     * slot 3's bit 0x8.
     */
    private boolean onChangeField14(ObservableBoolean field14, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x4000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 8 holds noRepeat; 0x100 drives the one-time and repeat views (0x2800100) and also feeds
     * the save-enabled chain (0x2801142).
     */
    private boolean onChangeField8(ObservableBoolean field8, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 16 holds noRepeat a second time, for the task-mode dividers; 0x10000 shares mask
     * 0x2810010 with slot 4.
     */
    private boolean onChangeField16(ObservableBoolean field16, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x10000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 22 holds saturday, applied to thirdCheckBox under mask 0x2c00000.
     */
    private boolean onChangeField22(ObservableBoolean field22, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x400000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 9 holds repeatEnabled read as showValidation; 0x200 is part of all three error-marker
     * masks.
     */
    private boolean onChangeField9(ObservableBoolean field9, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 12 holds startTimeSet; 0x1000 belongs to the start-time error mask 0x2801200 and the
     * save-enabled mask 0x2801142.
     */
    private boolean onChangeField12(ObservableBoolean field12, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 11 holds sunday, applied to fourthCheckBox under mask 0x2800800.
     */
    private boolean onChangeField11(ObservableBoolean field11, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x800L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 21 holds thursday, applied to fifthCheckBox under mask 0x2a00000.
     */
    private boolean onChangeField21(ObservableBoolean field21, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x200000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 17 holds tuesday, applied to sixthCheckBox under mask 0x2820000.
     */
    private boolean onChangeField17(ObservableBoolean field17, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x20000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 0 holds taskMode for the views under mask 0x2800001: titles, info text and the
     * task-mode visibilities.
     */
    private boolean onChangeField0(ObservableBoolean field0, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 4 registers the same taskMode observable again, for the guideline, tab layout, dividers
     * and end-time error; one change to it sets both 0x1 and 0x10.
     */
    private boolean onChangeField4(ObservableBoolean field4, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 19 holds wednesday, applied to seventhCheckBox under mask 0x2880000.
     */
    private boolean onChangeField19(ObservableBoolean field19, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x80000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 18 holds endTimeValid, which decides labelTwo's visibility under mask 0x2840000.
     */
    private boolean onChangeField18(ObservableBoolean field18, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x40000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 3 holds startTimeInvalid; it is registered only in passes where validateStartTime was
     * true.
     */
    private boolean onChangeField3(ObservableBoolean field3, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 13 holds dateText, shown in labelOne under mask 0x2802000.
     */
    private boolean onChangeField13(ObservableField<String> field13, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2000L;
            }
            return true;
        }
        return false;
    }

    /**
     * localFieldId is the slot passed to updateRegistration, and each cast matches what that slot
     * holds; slots 2, 5 and 20 hold ImageCardBinding. Ids outside 0–22 return false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeField0((ObservableBoolean) object, fieldId);
            case 1:
                return onChangeField1((ObservableBoolean) object, fieldId);
            case 2:
                return onChangeField2((ImageCardBinding) object, fieldId);
            case 3:
                return onChangeField3((ObservableBoolean) object, fieldId);
            case 4:
                return onChangeField4((ObservableBoolean) object, fieldId);
            case 5:
                return onChangeField5((ImageCardBinding) object, fieldId);
            case 6:
                return onChangeField6((ObservableBoolean) object, fieldId);
            case 7:
                return onChangeField7((ObservableField<String>) object, fieldId);
            case 8:
                return onChangeField8((ObservableBoolean) object, fieldId);
            case 9:
                return onChangeField9((ObservableBoolean) object, fieldId);
            case 10:
                return onChangeField10((ObservableBoolean) object, fieldId);
            case 11:
                return onChangeField11((ObservableBoolean) object, fieldId);
            case 12:
                return onChangeField12((ObservableBoolean) object, fieldId);
            case 13:
                return onChangeField13((ObservableField<String>) object, fieldId);
            case 14:
                return onChangeField14((ObservableBoolean) object, fieldId);
            case 15:
                return onChangeField15((ObservableBoolean) object, fieldId);
            case 16:
                return onChangeField16((ObservableBoolean) object, fieldId);
            case 17:
                return onChangeField17((ObservableBoolean) object, fieldId);
            case 18:
                return onChangeField18((ObservableBoolean) object, fieldId);
            case 19:
                return onChangeField19((ObservableBoolean) object, fieldId);
            case 20:
                return onChangeField20((ImageCardBinding) object, fieldId);
            case 21:
                return onChangeField21((ObservableBoolean) object, fieldId);
            case 22:
                return onChangeField22((ObservableBoolean) object, fieldId);
        }
        return false;
    }

    /**
     * The owner is passed on to the three included bindings so that they observe with the same
     * owner as this one.
     */
    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        this.includedItemOne.setLifecycleOwner(lifecycleOwner);
        this.includedItemThree.setLifecycleOwner(lifecycleOwner);
        this.includedItemTwo.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * No update mask in executeBindings contains the fragment bit 0x1000000, and onItemClick reads
     * fragment only when a click arrives, so a new fragment takes effect on the next click without
     * any view changing. The id 28 sent to notifyPropertyChanged is the same id setVariable maps
     * to this setter.
     */
    @Override
    public void setFragment(SettingsViewModel fragment) {
        this.fragment = fragment;
        synchronized (this) {
            mDirtyFlags |= 0x1000000L;
        }
        notifyPropertyChanged(28);
        super.requestRebind();
    }

    /**
     * 0x800000 is part of every top-level mask in executeBindings, so a new model makes the next
     * pass read and register again each slot the outer block reads; slots 3, 6, 12 and 16 follow
     * only when the branch bits computed from those values ask for them.
     */
    @Override
    public void setViewModel(ScheduleEditViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x800000L;
        }
        notifyPropertyChanged(58);
        super.requestRebind();
    }

    /**
     * Positions 1–7 are the day boxes from Sunday to Saturday (fourth, second, sixth, seventh,
     * fifth, first and third), and all of them call onGraphDismissed. Position 8 is labelOne, 9 is
     * captionText, 10 is subtitleText, 11 is parentalSwitch and 12 is contentSwitch. The fragment
     * is read once per click, and a click is ignored while it is null. A day box click fires this
     * callback and also the box's inverse listener. captionText (the start time) opens the picker
     * whose label goes to it (onGraphShown), subtitleText (the end time) the other (onGraphPaused);
     * each switch toggles the flag updateToggles shows on it (parental: onGraphSelected, content:
     * onGraphResumed).
     */
    @Override
    public final void onItemClick(int position, View view) {
        // Each case copies fragment into a local before the null test, so the method is called on
        // the same reference that was checked. Cases 1 to 7 do not pass the day, so the fragment
        // sees the change only through the day observable that the box's inverse listener sets.
        switch (position) {
            case 3: {
                SettingsViewModel fragmentJavaLangObjectNull = fragment;

                boolean fragmentJavaLangObjectNull1 = (fragmentJavaLangObjectNull) != (null);
                if (fragmentJavaLangObjectNull1) {


                    fragmentJavaLangObjectNull.onGraphDismissed();
                }
                break;
            }
            case 4: {
                SettingsViewModel fragmentJavaLangObjectNull = fragment;

                boolean fragmentJavaLangObjectNull1 = (fragmentJavaLangObjectNull) != (null);
                if (fragmentJavaLangObjectNull1) {


                    fragmentJavaLangObjectNull.onGraphDismissed();
                }
                break;
            }
            case 1: {
                SettingsViewModel fragmentJavaLangObjectNull = fragment;

                boolean fragmentJavaLangObjectNull1 = (fragmentJavaLangObjectNull) != (null);
                if (fragmentJavaLangObjectNull1) {


                    fragmentJavaLangObjectNull.onGraphDismissed();
                }
                break;
            }
            case 2: {
                SettingsViewModel fragmentJavaLangObjectNull = fragment;

                boolean fragmentJavaLangObjectNull1 = (fragmentJavaLangObjectNull) != (null);
                if (fragmentJavaLangObjectNull1) {


                    fragmentJavaLangObjectNull.onGraphDismissed();
                }
                break;
            }
            case 5: {
                SettingsViewModel fragmentJavaLangObjectNull = fragment;

                boolean fragmentJavaLangObjectNull1 = (fragmentJavaLangObjectNull) != (null);
                if (fragmentJavaLangObjectNull1) {


                    fragmentJavaLangObjectNull.onGraphDismissed();
                }
                break;
            }
            case 6: {
                SettingsViewModel fragmentJavaLangObjectNull = fragment;

                boolean fragmentJavaLangObjectNull1 = (fragmentJavaLangObjectNull) != (null);
                if (fragmentJavaLangObjectNull1) {


                    fragmentJavaLangObjectNull.onGraphDismissed();
                }
                break;
            }
            case 7: {
                SettingsViewModel fragmentJavaLangObjectNull = fragment;

                boolean fragmentJavaLangObjectNull1 = (fragmentJavaLangObjectNull) != (null);
                if (fragmentJavaLangObjectNull1) {


                    fragmentJavaLangObjectNull.onGraphDismissed();
                }
                break;
            }
            // Position 8 comes from labelOne, the view that shows dateText, and calls
            // onGraphRefreshed.
            case 8: {
                SettingsViewModel fragmentJavaLangObjectNull = fragment;

                boolean fragmentJavaLangObjectNull1 = (fragmentJavaLangObjectNull) != (null);
                if (fragmentJavaLangObjectNull1) {


                    fragmentJavaLangObjectNull.onGraphRefreshed();
                }
                break;
            }
            case 12: {
                SettingsViewModel fragmentJavaLangObjectNull1 = fragment;

                boolean fragmentJavaLangObjectNull = (fragmentJavaLangObjectNull1) != (null);
                if (fragmentJavaLangObjectNull) {


                    fragmentJavaLangObjectNull1.onGraphResumed();
                }
                break;
            }
            case 11: {
                SettingsViewModel fragmentJavaLangObjectNull1 = fragment;

                boolean fragmentJavaLangObjectNull = (fragmentJavaLangObjectNull1) != (null);
                if (fragmentJavaLangObjectNull) {


                    fragmentJavaLangObjectNull1.onGraphSelected();
                }
                break;
            }
            case 10: {
                SettingsViewModel fragmentJavaLangObjectNull1 = fragment;

                boolean fragmentJavaLangObjectNull = (fragmentJavaLangObjectNull1) != (null);
                if (fragmentJavaLangObjectNull) {


                    fragmentJavaLangObjectNull1.onGraphPaused();
                }
                break;
            }
            case 9: {
                SettingsViewModel fragmentJavaLangObjectNull1 = fragment;

                boolean fragmentJavaLangObjectNull = (fragmentJavaLangObjectNull1) != (null);
                if (fragmentJavaLangObjectNull) {


                    fragmentJavaLangObjectNull1.onGraphShown();
                }
                break;
            }
        }
    }

    @Override
    protected void executeBindings() {
        // Both masks are copied and zeroed under the lock, so a change reported while this pass
        // runs marks the fields again and leads to another pass instead of being lost.
        long dirtyFlags = 0;
        long dirtyFlags_1 = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
            dirtyFlags_1 = mDirtyFlags_1;
            mDirtyFlags_1 = 0;
        }
        // Besides the observable slots, bits in dirtyFlags/dirtyFlags_1 record which branch an
        // expression took, so the dependent expressions below are only re-evaluated when needed.
        ScheduleEditViewModel viewModel = this.viewModel;
        boolean daySelected;
        ObservableBoolean daySelectedObservable;
        int repeatVisibility;
        boolean repeat;
        ObservableBoolean repeatObservable;
        boolean showValidation;
        ObservableBoolean showValidationObservable;
        boolean validateStartTime;
        String endTimeHint;
        String endTimeTitle;
        boolean wednesdayChecked;
        int endTimeHintVisibility;
        boolean thursdayChecked;
        String startTimeDescription;
        int taskModeVisibility;
        int oneTimeVisibility;
        String endTimeInfo;
        boolean taskMode;
        String date;
        CharSequence startTime;
        String endTimeDescription;
        CharSequence endTime;
        boolean notTaskMode;
        boolean tuesdayChecked;
        int nonTaskModeVisibility;
        boolean saturdayChecked;
        boolean sundayChecked;
        boolean mondayChecked;
        boolean fridayChecked;
        float middleGuidePercent;
        int tabLayoutVisibility;
        // 0x2efffdb covers every observable slot except the ImageCardBinding slots 2, 5 and 20,
        // plus the viewModel and full-invalidate bits, but not the fragment bit 0x1000000. When
        // only excluded bits are set, the else branch gives every local its default.
        if ((dirtyFlags & 0x2efffdbL) != 0) {
            // 0x2800001 is full invalidate, viewModel or slot 0. Example: a taskMode change sets
            // 0x1, so this block runs, while a friday change sets only 0x400, skips it and leaves
            // endTimeTitle null; that null is never written, because labelFour is updated only
            // under the same mask.
            long taskModeDirty = dirtyFlags & 0x2800001L;
            if (taskModeDirty != 0) {
                ObservableBoolean taskModeObservable;
                if (viewModel != null) {
                    taskModeObservable = viewModel.getTaskMode();
                } else {
                    taskModeObservable = null;
                }
                // updateRegistration moves slot 0's listener from the old observable to this one;
                // passing null only removes the old listener.
                updateRegistration(0, taskModeObservable);
                boolean isTaskMode;
                if (taskModeObservable != null) {
                    isTaskMode = taskModeObservable.get();
                } else {
                    isTaskMode = false;
                }
                if (taskModeDirty != 0) {
                    if (isTaskMode) {
                        dirtyFlags |= 0x200000000L | 0x20000000000L | 0x2000000000000L | 0x80000000000000L;
                    } else {
                        dirtyFlags |= 0x100000000L | 0x10000000000L | 0x1000000000000L | 0x40000000000000L;
                    }
                }
                // Task mode hides dividerSix, which uses nonTaskModeVisibility, and shows
                // parentalSwitch, logoImage, dividerFour, labelFive and labelSix, which use
                // taskModeVisibility; outside task mode it is the other way round.
                nonTaskModeVisibility = isTaskMode ? View.GONE : View.VISIBLE;
                if (isTaskMode) {
                    // Strings come from the resources of the view that will show them, so that
                    // view's configuration applies.
                    endTimeInfo = infoText.getResources().getString(R.string.task_end_time_info);
                } else {
                    endTimeInfo = infoText.getResources().getString(R.string.virtual_boundary_end_time_info);
                }
                if (isTaskMode) {
                    endTimeTitle = labelFour.getResources().getString(R.string.End_time_optional);
                } else {
                    endTimeTitle = labelFour.getResources().getString(R.string.end_time);
                }
                taskModeVisibility = isTaskMode ? View.VISIBLE : View.GONE;
            } else {
                // These defaults never reach a view, since every view that takes them is written
                // only when 0x2800001 is dirty.
                endTimeTitle = null;
                nonTaskModeVisibility = View.VISIBLE;
                endTimeInfo = null;
                taskModeVisibility = View.VISIBLE;
            }
            // 0x2801142 combines slots 1, 6, 8 and 12 with the viewModel and full bits, because
            // all four feed contentSwitch's enabled state; saveEnabled is read again whichever of
            // them changed.
            long daySelectedDirty = dirtyFlags & 0x2801142L;
            if (daySelectedDirty != 0) {
                if (viewModel != null) {
                    daySelectedObservable = viewModel.getSaveEnabled();
                } else {
                    daySelectedObservable = null;
                }
                updateRegistration(1, daySelectedObservable);
                if (daySelectedObservable != null) {
                    daySelected = daySelectedObservable.get();
                } else {
                    daySelected = false;
                }
                if (daySelectedDirty != 0) {
                    if (daySelected) {
                        dirtyFlags |= 0x800000000L;
                    } else {
                        dirtyFlags |= 0x400000000L;
                    }
                }
            } else {
                daySelectedObservable = null;
                daySelected = false;
            }
            // 0x2810250 gathers the groups that depend on slot 4: the guideline and tab layout
            // (0x2800010), the task-mode dividers (0x2810010, with slot 16) and the end-time error
            // (0x2800250, with slots 6 and 9).
            if ((dirtyFlags & 0x2810250L) != 0) {
                ObservableBoolean taskModeObservable;
                if (viewModel != null) {
                    taskModeObservable = viewModel.getTaskMode();
                } else {
                    taskModeObservable = null;
                }
                // Registering the same observable again in slot 4 gives it a second listener, so
                // one taskMode change marks both view groups.
                updateRegistration(4, taskModeObservable);
                if (taskModeObservable != null) {
                    taskMode = taskModeObservable.get();
                } else {
                    taskMode = false;
                }
                if ((dirtyFlags & 0x2800010L) != 0) {
                    if (taskMode) {
                        dirtyFlags |= 0x80000000L;
                        dirtyFlags_1 |= 0x2000L;
                    } else {
                        dirtyFlags |= 0x40000000L;
                        dirtyFlags_1 |= 0x1000L;
                    }
                }
                if ((dirtyFlags & 0x2810010L) != 0) {
                    if (taskMode) {
                        dirtyFlags |= 0x80000000000L;
                        dirtyFlags_1 |= 0x80000000L;
                    } else {
                        dirtyFlags |= 0x40000000000L;
                        dirtyFlags_1 |= 0x40000000L;
                    }
                }
                if ((dirtyFlags & 0x2800010L) != 0) {
                    // With taskMode true, middleGuide gets 0.45 and the tab layout is shown;
                    // otherwise it gets 0.35 and the tab layout is gone.
                    middleGuidePercent = taskMode ? 0.45F : 0.35F;
                    tabLayoutVisibility = taskMode ? View.VISIBLE : View.GONE;
                } else {
                    // 0.0F never reaches middleGuide, because setGuidelinePercent runs only under
                    // the same 0x2800010 mask.
                    tabLayoutVisibility = View.VISIBLE;
                    middleGuidePercent = 0.0F;
                }
                // notTaskMode feeds the end-time error; its branch bit 0x8000000 is what lets
                // repeatEnabled be read again further down.
                long notTaskModeDirty = dirtyFlags & 0x2800250L;
                if (notTaskModeDirty != 0) {
                    notTaskMode = !taskMode;
                    if (notTaskModeDirty != 0) {
                        if (notTaskMode) {
                            dirtyFlags |= 0x8000000L;
                        } else {
                            dirtyFlags |= 0x4000000L;
                        }
                    }
                } else {
                    notTaskMode = false;
                }
            } else {
                taskMode = false;
                tabLayoutVisibility = View.VISIBLE;
                middleGuidePercent = 0.0F;
                notTaskMode = false;
            }
            // The errorMessage field becomes labelTwo's text, and mTextListener2 writes labelTwo's
            // edits back into the same field.
            if ((dirtyFlags & 0x2800080L) != 0) {
                ObservableField<String> endTimeHintField;
                if (viewModel != null) {
                    endTimeHintField = viewModel.getErrorMessage();
                } else {
                    endTimeHintField = null;
                }
                updateRegistration(7, endTimeHintField);
                if (endTimeHintField != null) {
                    endTimeHint = endTimeHintField.get();
                } else {
                    endTimeHint = null;
                }
            } else {
                endTimeHint = null;
            }
            // noRepeat true shows the group that uses repeatVisibility (contentLayout, dividerTwo)
            // and hides the group that uses oneTimeVisibility (dividerOne, labelOne, labelThree);
            // false does the reverse.
            long repeatDirty = dirtyFlags & 0x2800100L;
            if (repeatDirty != 0) {
                if (viewModel != null) {
                    repeatObservable = viewModel.getNoRepeat();
                } else {
                    repeatObservable = null;
                }
                updateRegistration(8, repeatObservable);
                if (repeatObservable != null) {
                    repeat = repeatObservable.get();
                } else {
                    repeat = false;
                }
                if (repeatDirty != 0) {
                    if (repeat) {
                        dirtyFlags_1 |= 0x8000L | 0x200000L;
                    } else {
                        dirtyFlags_1 |= 0x4000L | 0x100000L;
                    }
                }
                repeatVisibility = repeat ? View.VISIBLE : View.GONE;
                oneTimeVisibility = repeat ? View.GONE : View.VISIBLE;
            } else {
                repeatObservable = null;
                repeat = false;
                repeatVisibility = View.VISIBLE;
                oneTimeVisibility = View.VISIBLE;
            }
            // 0x2801202 covers slots 1, 9 and 12. showValidation gates all three error markers
            // below: the start-time error, the end-time error through showEndTimeValidation, and
            // the day error.
            if ((dirtyFlags & 0x2801202L) != 0) {
                if (viewModel != null) {
                    showValidationObservable = viewModel.getRepeatEnabled();
                } else {
                    showValidationObservable = null;
                }
                updateRegistration(9, showValidationObservable);
                if (showValidationObservable != null) {
                    showValidation = showValidationObservable.get();
                } else {
                    showValidation = false;
                }
                // Branch bit 0x2000000000, set when showValidation is true, is what lets
                // startTimeSet be read from slot 12 for the start-time error.
                if ((dirtyFlags & 0x2801200L) != 0) {
                    if (showValidation) {
                        dirtyFlags |= 0x2000000000L;
                    } else {
                        dirtyFlags |= 0x1000000000L;
                    }
                }
                // When showValidation is true, bit 0x2000000 in dirtyFlags_1 asks for saveEnabled
                // to be read again below to work out noDaySelected.
                if ((dirtyFlags & 0x2800202L) != 0) {
                    if (showValidation) {
                        dirtyFlags_1 |= 0x2000000L;
                    } else {
                        dirtyFlags_1 |= 0x1000000L;
                    }
                }
            } else {
                showValidationObservable = null;
                showValidation = false;
            }
            // Each day observable has its own slot and mask, so toggling one day reads and writes
            // only that day's box.
            if ((dirtyFlags & 0x2800400L) != 0) {
                ObservableBoolean fridayObservable;
                if (viewModel != null) {
                    fridayObservable = viewModel.getFriday();
                } else {
                    fridayObservable = null;
                }
                updateRegistration(10, fridayObservable);
                if (fridayObservable != null) {
                    fridayChecked = fridayObservable.get();
                } else {
                    fridayChecked = false;
                }
            } else {
                fridayChecked = false;
            }
            if ((dirtyFlags & 0x2800800L) != 0) {
                ObservableBoolean sundayObservable;
                if (viewModel != null) {
                    sundayObservable = viewModel.getSunday();
                } else {
                    sundayObservable = null;
                }
                updateRegistration(11, sundayObservable);
                if (sundayObservable != null) {
                    sundayChecked = sundayObservable.get();
                } else {
                    sundayChecked = false;
                }
            } else {
                sundayChecked = false;
            }
            // 0x2800000 contains no observable slot because the start and end times come from
            // plain getters, so captionText and subtitleText are refreshed only on a new model or
            // a full invalidate; calls to setStartTime and setEndTime set no bit here.
            long timeTextDirty = dirtyFlags & 0x2800000L;
            if (timeTextDirty != 0) {
                if (viewModel != null) {
                    startTime = viewModel.getStartTime();
                    endTime = viewModel.getEndTime();
                } else {
                    startTime = null;
                    endTime = null;
                }
                // A time equal to the add string counts as not yet chosen and affects only the
                // content description. Example: a start time equal to that text gives
                // add_start_time, any other text gives change_start_time. TextUtils.equals treats
                // a null time as different from the text.
                boolean startTimeEmpty = TextUtils.equals(startTime, captionText.getResources().getString(R.string.add));
                boolean endTimeEmpty = TextUtils.equals(endTime, subtitleText.getResources().getString(R.string.add));
                if (timeTextDirty != 0) {
                    dirtyFlags |= startTimeEmpty ? 0x20000000000000L : 0x10000000000000L;
                }
                if ((dirtyFlags & 0x2800000L) != 0) {
                    dirtyFlags_1 |= endTimeEmpty ? 0x20000000L : 0x10000000L;
                }
                startTimeDescription = captionText.getResources()
                        .getString(startTimeEmpty ? R.string.add_start_time : R.string.change_start_time);
                Resources resources;
                int endTimeDescriptionId;
                if (endTimeEmpty) {
                    resources = subtitleText.getResources();
                    endTimeDescriptionId = R.string.add_end_time;
                } else {
                    resources = subtitleText.getResources();
                    endTimeDescriptionId = R.string.change_end_time;
                }
                endTimeDescription = resources.getString(endTimeDescriptionId);
            } else {
                startTime = null;
                endTimeDescription = null;
                startTimeDescription = null;
                endTime = null;
            }
            // dateText is shown in labelOne, and clicking labelOne sends position 8.
            if ((dirtyFlags & 0x2802000L) != 0) {
                ObservableField<String> dateField;
                if (viewModel != null) {
                    dateField = viewModel.getDateText();
                } else {
                    dateField = null;
                }
                updateRegistration(13, dateField);
                if (dateField != null) {
                    date = dateField.get();
                } else {
                    date = null;
                }
            } else {
                date = null;
            }
            // 0x2804008 joins slot 14, repeatEnabled read again as validateStartTime, with slot 3,
            // startTimeInvalid, which is read only when validateStartTime was true.
            long validateStartTimeDirty = dirtyFlags & 0x2804008L;
            if (validateStartTimeDirty != 0) {
                ObservableBoolean validateStartTimeObservable;
                if (viewModel != null) {
                    validateStartTimeObservable = viewModel.getRepeatEnabled();
                } else {
                    validateStartTimeObservable = null;
                }
                updateRegistration(14, validateStartTimeObservable);
                if (validateStartTimeObservable != null) {
                    validateStartTime = validateStartTimeObservable.get();
                } else {
                    validateStartTime = false;
                }
                if (validateStartTimeDirty != 0) {
                    // Bit 0x80 in dirtyFlags_1 records a true validateStartTime and is the only
                    // path by which slot 3 is registered and read.
                    dirtyFlags_1 |= validateStartTime ? 0x80L : 0x40L;
                }
            } else {
                validateStartTime = false;
            }
            if ((dirtyFlags & 0x2808000L) != 0) {
                ObservableBoolean mondayObservable;
                if (viewModel != null) {
                    mondayObservable = viewModel.getMonday();
                } else {
                    mondayObservable = null;
                }
                updateRegistration(15, mondayObservable);
                if (mondayObservable != null) {
                    mondayChecked = mondayObservable.get();
                } else {
                    mondayChecked = false;
                }
            } else {
                mondayChecked = false;
            }
            if ((dirtyFlags & 0x2820000L) != 0) {
                ObservableBoolean tuesdayObservable;
                if (viewModel != null) {
                    tuesdayObservable = viewModel.getTuesday();
                } else {
                    tuesdayObservable = null;
                }
                updateRegistration(17, tuesdayObservable);
                if (tuesdayObservable != null) {
                    tuesdayChecked = tuesdayObservable.get();
                } else {
                    tuesdayChecked = false;
                }
            } else {
                tuesdayChecked = false;
            }
            // endTimeValid true hides labelTwo (GONE) and false shows it; a null model or
            // observable counts as false, so labelTwo is visible.
            long endTimeHintHiddenDirty = dirtyFlags & 0x2840000L;
            if (endTimeHintHiddenDirty != 0) {
                ObservableBoolean endTimeHintHiddenObservable;
                if (viewModel != null) {
                    endTimeHintHiddenObservable = viewModel.getEndTimeValid();
                } else {
                    endTimeHintHiddenObservable = null;
                }
                updateRegistration(18, endTimeHintHiddenObservable);
                boolean endTimeHintHidden;
                if (endTimeHintHiddenObservable != null) {
                    endTimeHintHidden = endTimeHintHiddenObservable.get();
                } else {
                    endTimeHintHidden = false;
                }
                if (endTimeHintHiddenDirty != 0) {
                    dirtyFlags_1 |= endTimeHintHidden ? 0x20L : 0x10L;
                }
                endTimeHintVisibility = endTimeHintHidden ? View.GONE : View.VISIBLE;
            } else {
                endTimeHintVisibility = View.VISIBLE;
            }
            if ((dirtyFlags & 0x2880000L) != 0) {
                ObservableBoolean wednesdayObservable;
                if (viewModel != null) {
                    wednesdayObservable = viewModel.getWednesday();
                } else {
                    wednesdayObservable = null;
                }
                updateRegistration(19, wednesdayObservable);
                if (wednesdayObservable != null) {
                    wednesdayChecked = wednesdayObservable.get();
                } else {
                    wednesdayChecked = false;
                }
            } else {
                wednesdayChecked = false;
            }
            // thursday is applied to fifthCheckBox under mask 0x2a00000.
            if ((dirtyFlags & 0x2a00000L) != 0) {
                ObservableBoolean thursdayObservable;
                if (viewModel != null) {
                    thursdayObservable = viewModel.getThursday();
                } else {
                    thursdayObservable = null;
                }
                updateRegistration(21, thursdayObservable);
                if (thursdayObservable != null) {
                    thursdayChecked = thursdayObservable.get();
                } else {
                    thursdayChecked = false;
                }
            } else {
                thursdayChecked = false;
            }
            if ((dirtyFlags & 0x2c00000L) != 0) {
                ObservableBoolean saturdayObservable;
                if (viewModel != null) {
                    saturdayObservable = viewModel.getSaturday();
                } else {
                    saturdayObservable = null;
                }
                updateRegistration(22, saturdayObservable);
                if (saturdayObservable != null) {
                    saturdayChecked = saturdayObservable.get();
                } else {
                    saturdayChecked = false;
                }
            } else {
                saturdayChecked = false;
            }
        } else {
            // Reached when only the ImageCardBinding slots or the fragment bit changed. Every
            // update mask below then misses, because each contains bits from 0x2efffdb; only the
            // included bindings are executed.
            saturdayChecked = false;
            sundayChecked = false;
            fridayChecked = false;
            oneTimeVisibility = View.VISIBLE;
            taskModeVisibility = View.VISIBLE;
            nonTaskModeVisibility = View.VISIBLE;
            endTimeTitle = null;
            middleGuidePercent = 0.0F;
            mondayChecked = false;
            repeatVisibility = View.VISIBLE;
            tabLayoutVisibility = View.VISIBLE;
            endTimeInfo = null;
            wednesdayChecked = false;
            tuesdayChecked = false;
            daySelectedObservable = null;
            daySelected = false;
            thursdayChecked = false;
            repeatObservable = null;
            repeat = false;
            showValidationObservable = null;
            showValidation = false;
            endTimeHintVisibility = View.VISIBLE;
            startTimeDescription = null;
            taskMode = false;
            endTimeDescription = null;
            startTime = null;
            endTime = null;
            validateStartTime = false;
            notTaskMode = false;
            date = null;
            endTimeHint = null;
        }
        boolean startTimeInvalid;
        // startTimeInvalid comes from slot 3 only when the 0x80 branch bit was set above;
        // otherwise it stays false and captionText keeps its normal color.
        if ((dirtyFlags_1 & 0x80L) != 0) {
            ObservableBoolean startTimeInvalidObservable;
            if (viewModel != null) {
                startTimeInvalidObservable = viewModel.getStartTimeInvalid();
            } else {
                startTimeInvalidObservable = null;
            }
            updateRegistration(3, startTimeInvalidObservable);
            if (startTimeInvalidObservable != null) {
                startTimeInvalid = startTimeInvalidObservable.get();
            } else {
                startTimeInvalid = false;
            }
        } else {
            startTimeInvalid = false;
        }
        // 0x8000000 was set when notTaskMode is true. repeatEnabled is then read again in slot 9
        // so showEndTimeValidation can use it; with a null model, the observable already read
        // above is reused.
        if ((dirtyFlags & 0x8000000L) != 0) {
            ObservableBoolean observable = viewModel != null ? viewModel.getRepeatEnabled() : showValidationObservable;
            updateRegistration(9, observable);
            if (observable != null) {
                showValidation = observable.get();
            }
            if ((dirtyFlags & 0x2801200L) != 0) {
                dirtyFlags |= showValidation ? 0x2000000000L : 0x1000000000L;
            }
            if ((dirtyFlags & 0x2800202L) != 0) {
                if (showValidation) {
                    dirtyFlags_1 |= 0x2000000L;
                } else {
                    dirtyFlags_1 |= 0x1000000L;
                }
            }
        }
        boolean repeatInTaskMode;
        boolean oneTimeInTaskMode;
        // Slot 16 is read only when taskMode was true for the divider group, which is the only
        // case that set 0x80000000000 or bit 0x80000000 of dirtyFlags_1.
        if ((dirtyFlags & 0x80000000000L) == 0 && (dirtyFlags_1 & 0x80000000L) == 0) {
            repeatInTaskMode = false;
            oneTimeInTaskMode = false;
        } else {
            ObservableBoolean observable;
            if (viewModel != null) {
                observable = viewModel.getNoRepeat();
            } else {
                observable = null;
            }
            updateRegistration(16, observable);
            if (observable != null) {
                repeatInTaskMode = observable.get();
            } else {
                repeatInTaskMode = false;
            }
            if ((dirtyFlags_1 & 0x80000000L) != 0) {
                oneTimeInTaskMode = !repeatInTaskMode;
            } else {
                oneTimeInTaskMode = false;
            }
        }
        // showEndTimeValidation equals showValidation outside task mode and is false inside it, so
        // the end-time error marker never shows in task mode.
        long endTimeValidationDirty = dirtyFlags & 0x2800250L;
        boolean showEndTimeValidation;
        if (endTimeValidationDirty != 0) {
            if (notTaskMode) {
                showEndTimeValidation = showValidation;
            } else {
                showEndTimeValidation = false;
            }
            if (endTimeValidationDirty != 0) {
                // 0x200000000000, set when showEndTimeValidation is true, is what makes endTimeSet
                // be read from slot 6 below.
                dirtyFlags |= showEndTimeValidation ? 0x200000000000L : 0x100000000000L;
            }
        } else {
            showEndTimeValidation = false;
        }
        // In task mode dividerFive follows noRepeat and dividerThree its negation; outside task
        // mode both are gone. Example: taskMode true and noRepeat false show dividerThree and hide
        // dividerFive.
        long taskModeDividerDirty = dirtyFlags & 0x2810010L;
        int repeatInTaskModeVisibility;
        int oneTimeInTaskModeVisibility;
        if (taskModeDividerDirty != 0) {
            if (!taskMode) {
                repeatInTaskMode = false;
            }
            if (!taskMode) {
                oneTimeInTaskMode = false;
            }
            if (taskModeDividerDirty != 0) {
                dirtyFlags_1 |= repeatInTaskMode ? 0x200L : 0x100L;
            }
            if (taskModeDividerDirty != 0) {
                dirtyFlags |= oneTimeInTaskMode ? Long.MIN_VALUE : 0x4000000000000000L;
            }
            repeatInTaskModeVisibility = repeatInTaskMode ? View.VISIBLE : View.GONE;
            oneTimeInTaskModeVisibility = oneTimeInTaskMode ? View.VISIBLE : View.GONE;
        } else {
            repeatInTaskModeVisibility = View.VISIBLE;
            oneTimeInTaskModeVisibility = View.VISIBLE;
        }
        // startTimeInvalid counts only while validateStartTime holds. When it does, captionText
        // turns orange and labelSeven is shown; otherwise captionText uses textColorPrimaryDark
        // and labelSeven is gone.
        long startTimeWarningDirty = dirtyFlags & 0x2804008L;
        int startTimeColor;
        int startTimeWarningVisibility;
        if (startTimeWarningDirty != 0) {
            if (!validateStartTime) {
                startTimeInvalid = false;
            }
            if (startTimeWarningDirty != 0) {
                if (startTimeInvalid) {
                    dirtyFlags |= 0x2000000000000000L;
                    dirtyFlags_1 |= 0x20000L;
                } else {
                    dirtyFlags |= 0x1000000000000000L;
                    dirtyFlags_1 |= 0x10000L;
                }
            }
            startTimeColor = getColorFromResource(captionText,
                    startTimeInvalid ? R.color.orange : R.color.textColorPrimaryDark);
            startTimeWarningVisibility = startTimeInvalid ? View.VISIBLE : View.GONE;
        } else {
            // 0 is never applied, because setTextColor runs only under the same 0x2804008 mask.
            startTimeColor = 0;
            startTimeWarningVisibility = View.VISIBLE;
        }
        boolean noDaySelected;
        // noDaySelected is the negation of saveEnabled and is read only when showValidation was
        // true; otherwise it stays false and the day boxes keep their normal background.
        if ((dirtyFlags_1 & 0x2000000L) != 0) {
            ObservableBoolean observable = viewModel != null ? viewModel.getSaveEnabled() : daySelectedObservable;
            updateRegistration(1, observable);
            if (observable != null) {
                daySelected = observable.get();
            }
            if ((dirtyFlags & 0x2801142L) != 0) {
                dirtyFlags |= daySelected ? 0x800000000L : 0x400000000L;
            }
            noDaySelected = !daySelected;
        } else {
            noDaySelected = false;
        }
        boolean endTimeMissing;
        ObservableBoolean endTimeSetObservable;
        boolean endTimeSet;
        // endTimeSet is read from slot 6 here only when showEndTimeValidation was true; if it is
        // false, includedItemTwo is shown below.
        if ((dirtyFlags & 0x200000000000L) != 0) {
            if (viewModel != null) {
                endTimeSetObservable = viewModel.getEndTimeSet();
            } else {
                endTimeSetObservable = null;
            }
            updateRegistration(6, endTimeSetObservable);
            if (endTimeSetObservable != null) {
                endTimeSet = endTimeSetObservable.get();
            } else {
                endTimeSet = false;
            }
            endTimeMissing = !endTimeSet;
        } else {
            endTimeSet = false;
            endTimeSetObservable = null;
            endTimeMissing = false;
        }
        boolean startTimeMissing;
        boolean startTimeSet;
        ObservableBoolean startTimeSetObservable;
        // startTimeSet is read from slot 12 here only when showValidation was true; if it is
        // false, includedItemThree is shown below.
        if ((dirtyFlags & 0x2000000000L) != 0) {
            if (viewModel != null) {
                startTimeSetObservable = viewModel.getStartTimeSet();
            } else {
                startTimeSetObservable = null;
            }
            updateRegistration(12, startTimeSetObservable);
            if (startTimeSetObservable != null) {
                startTimeSet = startTimeSetObservable.get();
            } else {
                startTimeSet = false;
            }
            startTimeMissing = !startTimeSet;
        } else {
            startTimeSetObservable = null;
            startTimeSet = false;
            startTimeMissing = false;
        }
        long startTimeErrorDirty = dirtyFlags & 0x2801200L;
        int startTimeErrorVisibility;
        if (startTimeErrorDirty != 0) {
            if (!showValidation) {
                startTimeMissing = false;
            }
            if (startTimeErrorDirty != 0) {
                dirtyFlags |= startTimeMissing ? 0x800000000000L : 0x400000000000L;
            }
            // INVISIBLE keeps the marker's space in the layout, so the views around it do not move
            // when it appears.
            startTimeErrorVisibility = startTimeMissing ? View.VISIBLE : View.INVISIBLE;
        } else {
            startTimeErrorVisibility = View.VISIBLE;
        }
        // Example: outside task mode, with showValidation true and endTimeSet false,
        // endTimeMissing stays true and includedItemTwo becomes VISIBLE; in task mode it is always
        // INVISIBLE.
        long endTimeErrorDirty = dirtyFlags & 0x2800250L;
        int endTimeErrorVisibility;
        if (endTimeErrorDirty != 0) {
            if (!showEndTimeValidation) {
                endTimeMissing = false;
            }
            if (endTimeErrorDirty != 0) {
                dirtyFlags |= endTimeMissing ? 0x8000000000000L : 0x4000000000000L;
            }
            endTimeErrorVisibility = endTimeMissing ? View.VISIBLE : View.INVISIBLE;
        } else {
            endTimeErrorVisibility = View.VISIBLE;
        }
        // With validation on and no day selected, every day box gets check_box_error_background
        // and includedItemOne is shown; otherwise the boxes get check_box_circular_selector and
        // the marker is invisible. The drawable is loaded separately for each box through that
        // box's own context.
        long dayErrorDirty = dirtyFlags & 0x2800202L;
        Drawable tuesdayBackground;
        Drawable fridayBackground;
        Drawable wednesdayBackground;
        int dayErrorVisibility;
        Drawable mondayBackground;
        Drawable thursdayBackground;
        Drawable sundayBackground;
        Drawable saturdayBackground;
        if (dayErrorDirty != 0) {
            if (!showValidation) {
                noDaySelected = false;
            }
            if (dayErrorDirty != 0) {
                if (noDaySelected) {
                    dirtyFlags |= 0x20000000L | 0x8000000000L | 0x200000000000000L | 0x800000000000000L;
                    dirtyFlags_1 |= 0x2L | 0x8L | 0x800L | 0x800000L;
                } else {
                    dirtyFlags |= 0x10000000L | 0x4000000000L | 0x100000000000000L | 0x400000000000000L;
                    dirtyFlags_1 |= 0x1L | 0x4L | 0x400L | 0x400000L;
                }
            }
            dayErrorVisibility = noDaySelected ? View.VISIBLE : View.INVISIBLE;
            int dayBackground = noDaySelected
                    ? R.drawable.check_box_error_background
                    : R.drawable.check_box_circular_selector;
            saturdayBackground = AppCompatResources.getDrawable(thirdCheckBox.getContext(), dayBackground);
            fridayBackground = AppCompatResources.getDrawable(firstCheckBox.getContext(), dayBackground);
            mondayBackground = AppCompatResources.getDrawable(secondCheckBox.getContext(), dayBackground);
            wednesdayBackground = AppCompatResources.getDrawable(seventhCheckBox.getContext(), dayBackground);
            sundayBackground = AppCompatResources.getDrawable(fourthCheckBox.getContext(), dayBackground);
            thursdayBackground = AppCompatResources.getDrawable(fifthCheckBox.getContext(), dayBackground);
            tuesdayBackground = AppCompatResources.getDrawable(sixthCheckBox.getContext(), dayBackground);
        } else {
            thursdayBackground = null;
            dayErrorVisibility = View.VISIBLE;
            fridayBackground = null;
            sundayBackground = null;
            wednesdayBackground = null;
            tuesdayBackground = null;
            saturdayBackground = null;
            mondayBackground = null;
        }
        boolean daysValid;
        boolean notRepeat;
        // 0x400000000 was set when saveEnabled was false, and only then is noRepeat read again in
        // slot 8, since daysValid needs it in that case alone.
        if ((dirtyFlags & 0x400000000L) != 0) {
            ObservableBoolean observable = viewModel != null ? viewModel.getNoRepeat() : repeatObservable;
            updateRegistration(8, observable);
            if (observable != null) {
                repeat = observable.get();
            }
            if ((dirtyFlags & 0x2800100L) != 0) {
                if (repeat) {
                    dirtyFlags_1 |= 0x8000L | 0x200000L;
                } else {
                    dirtyFlags_1 |= 0x4000L | 0x100000L;
                }
            }
            daysValid = true;
            notRepeat = !repeat;
        } else {
            daysValid = true;
            notRepeat = false;
        }
        // daysValid is true when a day is selected and otherwise equals the negation of noRepeat.
        // Example: with no day selected, noRepeat true gives false and noRepeat false gives true.
        long saveEnabledDirty = dirtyFlags & 0x2801142L;
        if (saveEnabledDirty != 0) {
            if (!daySelected) {
                daysValid = notRepeat;
            }
            if (saveEnabledDirty != 0) {
                dirtyFlags_1 |= daysValid ? 0x80000L : 0x40000L;
            }
        } else {
            daysValid = false;
        }
        // startTimeSet is read again from slot 12 only when daysValid was true, so a missing day
        // keeps the start time out of the chain.
        if ((dirtyFlags_1 & 0x80000L) != 0) {
            if (viewModel != null) {
                startTimeSetObservable = viewModel.getStartTimeSet();
            }
            updateRegistration(12, startTimeSetObservable);
            if (startTimeSetObservable != null) {
                startTimeSet = startTimeSetObservable.get();
            }
        }
        // The chain narrows: startTimeSet stays true only when the days part is also valid, and
        // its branch bit 0x8000000 in dirtyFlags_1 asks for endTimeSet.
        if (saveEnabledDirty != 0) {
            if (!daysValid) {
                startTimeSet = false;
            }
            if (saveEnabledDirty != 0) {
                if (startTimeSet) {
                    dirtyFlags_1 |= 0x8000000L;
                } else {
                    dirtyFlags_1 |= 0x4000000L;
                }
            }
        } else {
            startTimeSet = false;
        }
        // endTimeSet is read from slot 6 only when the days and the start time were both valid.
        if ((dirtyFlags_1 & 0x8000000L) != 0) {
            if (viewModel != null) {
                endTimeSetObservable = viewModel.getEndTimeSet();
            }
            updateRegistration(6, endTimeSetObservable);
            if (endTimeSetObservable != null) {
                endTimeSet = endTimeSetObservable.get();
            }
        }
        // from here on endTimeSet tells whether the days, start time and end time are all valid
        if (saveEnabledDirty == 0 || !startTimeSet) {
            endTimeSet = false;
        }
        // Listeners are attached only on a full invalidate because the callback and listener
        // fields never change. Each day box gets both a click callback and an inverse checked
        // listener, so one tap updates the model's day and notifies the fragment.
        if ((dirtyFlags & 0x2000000L) != 0) {
            this.parentalSwitch.setOnClickListener(mCallback11);
            this.contentSwitch.setOnClickListener(mCallback12);
            this.firstCheckBox.setOnClickListener(mCallback6);
            CompoundButtonBindingAdapter.setListeners(this.firstCheckBox, null, mSwitchListener1);
            this.secondCheckBox.setOnClickListener(mCallback2);
            CompoundButtonBindingAdapter.setListeners(this.secondCheckBox, null, mSwitchListener2);
            this.thirdCheckBox.setOnClickListener(mCallback7);
            CompoundButtonBindingAdapter.setListeners(this.thirdCheckBox, null, mSwitchListener3);
            this.fourthCheckBox.setOnClickListener(mCallback1);
            CompoundButtonBindingAdapter.setListeners(this.fourthCheckBox, null, mSwitchListener4);
            this.labelOne.setOnClickListener(mCallback8);
            this.subtitleText.setOnClickListener(mCallback10);
            // The text watcher calls the inverse listener after each change, so every text change
            // in subtitleText, labelTwo and captionText reaches the model.
            TextViewBindingAdapter.setTextWatcher(this.subtitleText, null, null, null, mTextListener1);
            TextViewBindingAdapter.setTextWatcher(this.labelTwo, null, null, null, mTextListener2);
            this.captionText.setOnClickListener(mCallback9);
            TextViewBindingAdapter.setTextWatcher(this.captionText, null, null, null, mTextListener3);
            this.fifthCheckBox.setOnClickListener(mCallback5);
            CompoundButtonBindingAdapter.setListeners(this.fifthCheckBox, null, mSwitchListener5);
            this.sixthCheckBox.setOnClickListener(mCallback3);
            CompoundButtonBindingAdapter.setListeners(this.sixthCheckBox, null, mSwitchListener6);
            this.seventhCheckBox.setOnClickListener(mCallback4);
            CompoundButtonBindingAdapter.setListeners(this.seventhCheckBox, null, mSwitchListener7);
        }
        // labelFour shows the optional end-time title in task mode and the plain one outside it,
        // and infoText shows the task text or the virtual_boundary text in the same way.
        if ((dirtyFlags & 0x2800001L) != 0) {
            this.parentalSwitch.setVisibility(taskModeVisibility);
            this.logoImage.setVisibility(taskModeVisibility);
            this.dividerFour.setVisibility(taskModeVisibility);
            TextViewBindingAdapter.setText(this.labelFour, endTimeTitle);
            this.labelFive.setVisibility(taskModeVisibility);
            this.labelSix.setVisibility(taskModeVisibility);
            TextViewBindingAdapter.setText(this.infoText, endTimeInfo);
            this.dividerSix.setVisibility(nonTaskModeVisibility);
        }
        // Example: saveEnabled true, startTimeSet true and endTimeSet false leave contentSwitch
        // disabled; setting the end time as well enables it.
        if (saveEnabledDirty != 0) {
            this.contentSwitch.setEnabled(endTimeSet);
        }
        // The one-time and repeat groups switch together when noRepeat, the model or everything
        // changes.
        if ((dirtyFlags & 0x2800100L) != 0) {
            this.dividerOne.setVisibility(oneTimeVisibility);
            this.contentLayout.setVisibility(repeatVisibility);
            this.dividerTwo.setVisibility(repeatVisibility);
            this.labelOne.setVisibility(oneTimeVisibility);
            this.labelThree.setVisibility(oneTimeVisibility);
        }
        // Day box backgrounds and the day error marker change together under the day error mask.
        if ((dirtyFlags & 0x2800202L) != 0) {
            ViewBindingAdapter.setBackground(this.firstCheckBox, fridayBackground);
            this.includedItemOne.getRoot().setVisibility(dayErrorVisibility);
            ViewBindingAdapter.setBackground(this.secondCheckBox, mondayBackground);
            ViewBindingAdapter.setBackground(this.thirdCheckBox, saturdayBackground);
            ViewBindingAdapter.setBackground(this.fourthCheckBox, sundayBackground);
            ViewBindingAdapter.setBackground(this.fifthCheckBox, thursdayBackground);
            ViewBindingAdapter.setBackground(this.sixthCheckBox, tuesdayBackground);
            ViewBindingAdapter.setBackground(this.seventhCheckBox, wednesdayBackground);
        }
        if ((dirtyFlags & 0x2800400L) != 0) {
            CompoundButtonBindingAdapter.setChecked(this.firstCheckBox, fridayChecked);
        }
        // The guideline and tab layout follow slot 4's taskMode.
        if ((dirtyFlags & 0x2800010L) != 0) {
            ViewHelpersKt.setGuidelinePercent(this.middleGuide, middleGuidePercent);
            this.tabLayout.setVisibility(tabLayoutVisibility);
        }
        // includedItemTwo is the end-time error marker and includedItemThree the start-time one;
        // each has its own mask.
        if ((dirtyFlags & 0x2800250L) != 0) {
            this.includedItemTwo.getRoot().setVisibility(endTimeErrorVisibility);
        }
        if ((dirtyFlags & 0x2801200L) != 0) {
            this.includedItemThree.getRoot().setVisibility(startTimeErrorVisibility);
        }
        if ((dirtyFlags & 0x2808000L) != 0) {
            CompoundButtonBindingAdapter.setChecked(this.secondCheckBox, mondayChecked);
        }
        // These are the task-mode dividers worked out from slots 4 and 16.
        if ((dirtyFlags & 0x2810010L) != 0) {
            this.dividerThree.setVisibility(oneTimeInTaskModeVisibility);
            this.dividerFive.setVisibility(repeatInTaskModeVisibility);
        }
        if ((dirtyFlags & 0x2c00000L) != 0) {
            CompoundButtonBindingAdapter.setChecked(this.thirdCheckBox, saturdayChecked);
        }
        if ((dirtyFlags & 0x2800800L) != 0) {
            CompoundButtonBindingAdapter.setChecked(this.fourthCheckBox, sundayChecked);
        }
        if ((dirtyFlags & 0x2802000L) != 0) {
            TextViewBindingAdapter.setText(this.labelOne, date);
        }
        // Writing the text here also runs the watchers installed above, so the values go back
        // through setStartTime and setEndTime; the adapter skips the write when the text is
        // unchanged.
        if ((dirtyFlags & 0x2800000L) != 0) {
            TextViewBindingAdapter.setText(this.subtitleText, endTime);
            TextViewBindingAdapter.setText(this.captionText, startTime);
            // api target 4
            if (getBuildSdkInt() >= 4) {
                this.subtitleText.setContentDescription(endTimeDescription);
                this.captionText.setContentDescription(startTimeDescription);
            }
        }
        // labelTwo's visibility comes from endTimeValid and its text from errorMessage, two
        // separate slots with separate masks.
        if ((dirtyFlags & 0x2840000L) != 0) {
            this.labelTwo.setVisibility(endTimeHintVisibility);
        }
        if ((dirtyFlags & 0x2800080L) != 0) {
            TextViewBindingAdapter.setText(this.labelTwo, endTimeHint);
        }
        // captionText's color and labelSeven's visibility both follow startTimeInvalid.
        if ((dirtyFlags & 0x2804008L) != 0) {
            this.captionText.setTextColor(startTimeColor);
            this.labelSeven.setVisibility(startTimeWarningVisibility);
        }
        if ((dirtyFlags & 0x2a00000L) != 0) {
            CompoundButtonBindingAdapter.setChecked(this.fifthCheckBox, thursdayChecked);
        }
        if ((dirtyFlags & 0x2820000L) != 0) {
            CompoundButtonBindingAdapter.setChecked(this.sixthCheckBox, tuesdayChecked);
        }
        if ((dirtyFlags & 0x2880000L) != 0) {
            CompoundButtonBindingAdapter.setChecked(this.seventhCheckBox, wednesdayChecked);
        }
        // The included bindings run their own pending updates at the end of this pass.
        executeBindingsOn(includedItemOne);
        executeBindingsOn(includedItemThree);
        executeBindingsOn(includedItemTwo);
    }

    /**
     * Pending when either mask of this binding still holds bits or when any included binding has
     * its own; the masks are read under the same lock that the setters use.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
            if (mDirtyFlags_1 != 0) {
                return true;
            }
        }
        if (includedItemOne.hasPendingBindings()) {
            return true;
        }
        if (includedItemThree.hasPendingBindings()) {
            return true;
        }
        if (includedItemTwo.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Assigns rather than ORs: the full-invalidate bit 0x2000000 is part of every update mask, so
     * it alone updates every view and attaches the listeners, and branch bits are cleared because
     * the pass works them out again.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x2000000L;
            mDirtyFlags_1 = 0x0L;
        }
        includedItemOne.invalidateAll();
        includedItemThree.invalidateAll();
        includedItemTwo.invalidateAll();
        super.requestRebind();
    }

        /**
         * Ids 28 and 58 are the ids setFragment and setViewModel pass to notifyPropertyChanged.
         * Any other id returns false to show this binding has no such variable, and an object of
         * the wrong type for a known id throws ClassCastException.
         */
        @Override
        public boolean setVariable(int variableId, Object variable) {
                if (variableId == 28) {
                        setFragment((SettingsViewModel) variable);
                } else if (variableId == 58) {
                        setViewModel((ScheduleEditViewModel) variable);
                } else {
                        return false;
                }
                return true;
        }
}

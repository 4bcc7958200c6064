/*
 * Drives a date and time picker screen from a ScheduleDateTimeViewModel and a StepsTabCallbacks
 * listener, using data binding's dirty-flag scheme. Setters and observable changes set bits in
 * mDirtyFlags and request a rebind. executeBindings then takes and clears those bits, reads the
 * view model's two ObservableBoolean values, and shows or hides the date picker and a text view.
 * Three PositionClickListener objects, each built with this binding and a position, lead to
 * onItemClick, which picks a listener method by that position.
 */
package app.databinding;

import android.view.View;

import com.valsaro.kids.R;

import app.listeners.PositionClickListener;

public class ScheduleTimeBindingImpl extends DateTimePickerBinding implements PositionClickListener.PositionClickCallback {

    /**
     * sIncludes is null because no included layouts are mapped. sViewsWithIds tells mapBindings
     * which array slot each listed id lands in, here slots 6 to 10.
     */
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    private final android.view.View.OnClickListener mCallback2;
    private final android.view.View.OnClickListener mCallback1;
    private final android.view.View.OnClickListener mCallback3;
    private long mDirtyFlags = -1L;

    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.guideline_left, 6);
        sViewsWithIds.put(R.id.guideline_right, 7);
        sViewsWithIds.put(R.id.textView_select_time, 8);
        sViewsWithIds.put(R.id.textView_start_time, 9);
        sViewsWithIds.put(R.id.timePicker, 10);
    }

    public ScheduleTimeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // mapBindings returns an array of 11 entries, one more than the highest slot, 10. Every
        // slot the private constructor casts must fit inside it.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }

    private ScheduleTimeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent,
            View root, Object[] bindings) {
        // The 2 is the number of observable fields this binding can register, slots 0 and 1 in
        // updateRegistration. A cast that does not match the view at its slot throws
        // ClassCastException.
        super(bindingComponent, root, 2
                , (android.widget.Button) bindings[5], (android.widget.Button) bindings[4], (android.widget.Button) bindings[3], (android.widget.DatePicker) bindings[2], (androidx.constraintlayout.widget.Guideline) bindings[6], (androidx.constraintlayout.widget.Guideline) bindings[7], (android.widget.TextView) bindings[8], (android.widget.TextView) bindings[9], (android.widget.TextView) bindings[1], (android.widget.TimePicker) bindings[10]);
        this.firstButton.setTag(null);
        this.secondButton.setTag(null);
        this.thirdButton.setTag(null);
        this.datePicker.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.textView.setTag(null);
        // setRootTag ties this binding to its root view.
        setRootTag(root);
        // listeners
        mCallback2 = new PositionClickListener(this, 2);
        mCallback1 = new PositionClickListener(this, 1);
        mCallback3 = new PositionClickListener(this, 3);
        // This replaces the initial -1 with 16, so the first executeBindings attaches the click
        // listeners and computes visibility.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 16 (0x10) is the only one that attaches click listeners, and it is part of mask
            // 0x1b, so a full refresh also recomputes visibility.
            mDirtyFlags = 16L;
        }
        requestRebind();
    }

    @Override
    public void setListener(com.valsaro.kids.fragments.StepsTabCallbacks Fragment) {
        this.mFragment = Fragment;
        synchronized (this) {
            // Bit 4 is in neither mask, so a new listener changes no view. onItemClick reads
            // mFragment at click time instead.
            mDirtyFlags |= 4L;
        }
        notifyPropertyChanged(28);
        super.requestRebind();
    }

    @Override
    public void setViewModel(com.valsaro.kids.viewModel.ScheduleDateTimeViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 8L;
        }
        notifyPropertyChanged(58);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 holds the endTimeClicked observable and slot 1 holds repeatOptionSelected, per
        // the updateRegistration calls. Any other slot returns false and schedules nothing.
        switch (localFieldId) {
            case 0:
                return onChangeStartEnabled((androidx.databinding.ObservableBoolean) object, fieldId);
            case 1:
                return onChangeEndEnabled((androidx.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }

    private boolean onChangeStartEnabled(androidx.databinding.ObservableBoolean ViewModelStartEnabled, int fieldId) {
        // ObservableBoolean reports a value change with field id 0. Setting the bit and returning
        // true makes the base class schedule a rebind.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeEndEnabled(androidx.databinding.ObservableBoolean ViewModelEndEnabled, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Copying and clearing under the lock means a change arriving mid-pass sets fresh bits
            // and gets its own pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.valsaro.kids.viewModel.ScheduleDateTimeViewModel viewModel = mViewModel;
        boolean hidden = true;
        androidx.databinding.ObservableBoolean viewModelEndTimeClicked = null;
        int visibility = android.view.View.VISIBLE;
        boolean viewModelRepeatOptionSelectedGet = false;
        boolean viewModelEndTimeClickedGet = false;

        // Mask 0x1b covers bits 1, 2, 8 and 16: either observable, a new view model, or a full
        // refresh.
        if ((dirtyFlags & 0x1bL) != 0) {
                androidx.databinding.ObservableBoolean viewModelRepeatOptionSelected = null;

                if (viewModel != null) {
                    // read viewModel.repeatOptionSelected
                    viewModelRepeatOptionSelected = viewModel.isRepeatSelected();
                }
                updateRegistration(1, viewModelRepeatOptionSelected);


                if (viewModelRepeatOptionSelected != null) {
                    // read viewModel.repeatOptionSelected.get()
                    viewModelRepeatOptionSelectedGet = viewModelRepeatOptionSelected.get();
                }
            // Bits 0x20 and 0x40 live only in this pass. 0x20 gates the endTimeClicked read, so
            // that value is read only when repeat is not selected.
            if ((dirtyFlags & 0x1bL) != 0) {
                if(viewModelRepeatOptionSelectedGet) {
                        dirtyFlags |= 0x40L;
                } else {
                        dirtyFlags |= 0x20L;
                }
            }
        }

        if ((dirtyFlags & 0x20L) != 0) {


                if (viewModel != null) {
                    // read viewModel.endTimeClicked
                    viewModelEndTimeClicked = viewModel.isEndTimeClicked();
                }
                updateRegistration(0, viewModelEndTimeClicked);


                if (viewModelEndTimeClicked != null) {
                    // read viewModel.endTimeClicked.get()
                    viewModelEndTimeClickedGet = viewModelEndTimeClicked.get();
                }
        }

        // With repeat true, hidden stays true and the views are GONE. With repeat false and
        // endTimeClicked true, they are GONE. With both false, they are VISIBLE. A null view model
        // reads both as false, which leaves the views visible.
        if ((dirtyFlags & 0x1bL) != 0) {

                // read viewModel.repeatOptionSelected.get() ? true : viewModel.endTimeClicked.get()
                if (!viewModelRepeatOptionSelectedGet) {
                    hidden = viewModelEndTimeClickedGet;
                }
            if ((dirtyFlags & 0x1bL) != 0) {
                if(hidden) {
                        dirtyFlags |= 0x100L;
                } else {
                        dirtyFlags |= 0x80L;
                }
            }
                if (hidden) {
                    visibility = android.view.View.GONE;
                }
        }
        // firstButton fires position 3 (onClear), secondButton position 2 (onCancelClicked) and
        // thirdButton position 1 (onConfirmClicked).
        if ((dirtyFlags & 0x10L) != 0) {

            this.firstButton.setOnClickListener(mCallback3);
            this.secondButton.setOnClickListener(mCallback2);
            this.thirdButton.setOnClickListener(mCallback1);
        }
        if ((dirtyFlags & 0x1bL) != 0) {

            this.datePicker.setVisibility(visibility);
            this.textView.setVisibility(visibility);
        }
    }

	/**
	 * Copying mFragment to a local keeps a concurrent setListener from changing it between the
	 * null check and the call. With no listener set, clicks do nothing.
	 */
	@Override
    public final void onItemClick(int position, android.view.View callbackArg_0) {

        // localize variables for thread safety
        com.valsaro.kids.fragments.StepsTabCallbacks Fragment = mFragment;
        // Fragment != null
        boolean FragmentJavaLangObjectNull = false;



        FragmentJavaLangObjectNull = (Fragment) != (null);
        if (FragmentJavaLangObjectNull) {




            switch(position) {
                case 1: {

                    Fragment.onConfirmClicked();
                    break;
                }
                case 2: {

                    Fragment.onCancelClicked();
                    break;
                }
                case 3: {

                    Fragment.onClear();
                    break;
                }
            }
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // These ids match the ones the setters pass to notifyPropertyChanged. An unknown id
        // returns false, and a variable of the wrong type throws ClassCastException.
        if (variableId == 28) {
            setListener((com.valsaro.kids.fragments.StepsTabCallbacks) variable);
        } else if (variableId == 58) {
            setViewModel((com.valsaro.kids.viewModel.ScheduleDateTimeViewModel) variable);
        } else {
            return false;
        }
        return true;
    }
}

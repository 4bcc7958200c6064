/*
 * Binds a time picker screen to HighlightsPageActions and a DurationViewModel: the view model's
 * isValid flag sets one text's visibility and its getDurationText value fills another. Both
 * observables are registered in local field slots 0 and 1 during executeBindings, so a change to
 * either sets a dirty bit and requests a rebind limited to its own block. setFragment sets bit 4,
 * setViewModel bit 8 and invalidateAll bit 16, and executeBindings takes and clears the bits under
 * the lock before applying them. Three buttons route their clicks through PositionClickListener
 * ids into onItemClick, which calls the fragment only when one is set.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.valsaro.kids.R;
import com.valsaro.kids.fragments.HighlightsPageActions;
import com.valsaro.kids.viewModel.DurationViewModel;

import app.listeners.PositionClickListener;

public class TimePickerBindingImpl extends TimePickerBinding implements PositionClickListener.PositionClickCallback {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    @NonNull
    private final ConstraintLayout mboundView0;
    // Pending binding changes as bit flags
    private long mDirtyFlags;

    static {
        // No includes; slot 0 is the root, 1 to 5 are views found by tag and 6 to 10 come from the
        // ids below.
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.guideline_left, 6);
        sViewsWithIds.put(R.id.guideline_right, 7);
        sViewsWithIds.put(R.id.textView_duration, 8);
        sViewsWithIds.put(R.id.textView_ends_at, 9);
        sViewsWithIds.put(R.id.timePicker, 10);
    }

    public TimePickerBindingImpl(DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }

    private TimePickerBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the number of observed local fields, slots 0 and 1.
        super(bindingComponent, root, 2, (Button) bindings[5], (Button) bindings[4], (Button) bindings[3], (Guideline) bindings[6], (Guideline) bindings[7], (TextView) bindings[8], (TextView) bindings[2], (TextView) bindings[1], (TextView) bindings[9], (TimePicker) bindings[10]);
        this.mDirtyFlags = -1L;
        this.buttonFirst.setTag(null);
        this.buttonSecond.setTag(null);
        this.buttonThird.setTag(null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.textFirst.setTag(null);
        this.textSecond.setTag(null);
        this.setRootTag(root);
        // Click ids: buttonFirst uses mCallback1, id 3 (dismissPicker). buttonSecond uses mCallback3,
        // id 2 (refresh). buttonThird uses mCallback2, id 1 (showNextPage).
        this.mCallback1 = new PositionClickListener(this, 3);
        this.mCallback2 = new PositionClickListener(this, 1);
        this.mCallback3 = new PositionClickListener(this, 2);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 16 is the full refresh; it lies inside masks 25 and 26 and is the only bit that
            // attaches the listeners.
            this.mDirtyFlags = 16;
        }
        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                // Slot 0 holds the isValid observable and slot 1 the durationText field, as
                // registered in executeBindings.
                return onChangeIsEnabled((ObservableBoolean) object, fieldId);
            case 1:
                return onChangeDuration((ObservableField<String>) object, fieldId);
        }

        return false;
    }

    private boolean onChangeIsEnabled(ObservableBoolean object, int fieldId) {
        // Field id 0 is the whole-value change id; a true return makes the library request a
        // rebind.
        if (fieldId != 0) {
            return false;
        }

        synchronized (this) {
            // Bit 1 reruns the visibility block under mask 25.
            this.mDirtyFlags |= 1;
        }
        return true;
    }

    private boolean onChangeDuration(ObservableField<String> object, int fieldId) {
        if (fieldId != 0) {
            return false;
        }

        synchronized (this) {
            // Bit 2 reruns the text block under mask 26.
            this.mDirtyFlags |= 2;
        }
        return true;
    }

    @Override
    public void setFragment(@Nullable HighlightsPageActions fragment) {
        this.fragment = fragment;
        synchronized (this) {
            // Bit 4 is outside mask 27, so a new fragment updates no view; clicks read
            // this.fragment when they happen.
            this.mDirtyFlags |= 4;
        }
        this.notifyPropertyChanged(28);
        super.requestRebind();
    }

    @Override
    public void setViewModel(@Nullable DurationViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            // Bit 8 lies in masks 25 and 26, so a new view model re-registers both observables and
            // refreshes both views.
            this.mDirtyFlags |= 8;
        }
        this.notifyPropertyChanged(58);
        super.requestRebind();
    }

    // Dispatches a click by the id its listener was created with
    @Override
    public final void onItemClick(int position, View view) {
        HighlightsPageActions fragment;
        // A null fragment turns the click into a no-op; unknown ids do nothing.
        switch (position) {
            case 1:
                fragment = this.fragment;
                boolean result = (fragment != null ? 1 : 0) != 0;
                if (result) {
                    fragment.showNextPage();
                }
                break;
            case 2:
                fragment = this.fragment;
                result = (fragment != null ? 1 : 0) != 0;
                if (result) {
                    fragment.refresh();
                }
                break;
            case 3:
                fragment = this.fragment;
                result = (fragment != null ? 1 : 0) != 0;
                if (result) {
                    fragment.dismissPicker();
                }
                break;
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }

        // Read once into a local, so the whole pass works on one view model reference.
        DurationViewModel viewModel = this.viewModel;
        int textSecondVisibility = 0;
        String durationText = null;
        // Mask 27 is bits 1, 2, 8 and 16. Example: a duration text change gives 2, so 2 & 25 is 0
        // and 2 & 26 is 2, and only the text is reloaded and written.
        if ((dirtyFlags & 27) != 0) {
            if ((dirtyFlags & 25) != 0) {
                ObservableBoolean isValid = null;
                if (viewModel != null) {
                    isValid = viewModel.isValid();
                }
                // Re-registering slot 0 moves observation to the current view model's isValid and
                // drops any earlier one.
                this.updateRegistration(0, isValid);

                boolean isValidValue = false;
                if (isValid != null) {
                    isValidValue = isValid.get();
                }

                if ((dirtyFlags & 25) != 0) {
                    if (isValidValue) {
                        dirtyFlags |= 64;
                    } else {
                        dirtyFlags |= 32;
                    }
                }

                // INVISIBLE hides the text but keeps its space in the layout, unlike GONE; a null
                // observable counts as false.
                textSecondVisibility = isValidValue ? View.VISIBLE : View.INVISIBLE;
            }

            if ((dirtyFlags & 26) != 0) {
                ObservableField<String> durationTextObservable = null;
                if (viewModel != null) {
                    durationTextObservable = viewModel.getDurationText();
                }
                this.updateRegistration(1, durationTextObservable);
                // A null view model or field leaves durationText null, and setText writes that
                // null on this pass.
                if (durationTextObservable != null) {
                    durationText = durationTextObservable.get();
                }
            }
        }

        if ((dirtyFlags & 16) != 0) {
            this.buttonFirst.setOnClickListener(this.mCallback1);
            this.buttonSecond.setOnClickListener(this.mCallback3);
            this.buttonThird.setOnClickListener(this.mCallback2);
        }

        // Applied only when mask 25 matched, the same mask under which the value was computed.
        if ((dirtyFlags & 25) != 0) {
            this.textFirst.setVisibility(textSecondVisibility);
        }

        if ((dirtyFlags & 26) != 0) {
            TextViewBindingAdapter.setText(this.textSecond, durationText);
        }
    }

    private final View.OnClickListener mCallback1;
    private final View.OnClickListener mCallback2;
    private final View.OnClickListener mCallback3;

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Ids 28 and 58 match the setters' notifyPropertyChanged ids; other ids return false.
        if (variableId == 28) {
            setFragment((HighlightsPageActions) variable);
        } else if (variableId == 58) {
            setViewModel((DurationViewModel) variable);
        } else {
            return false;
        }
        return true;
    }
}

/*
 * Binds a birthday dialog layout to a BirthdayViewModel: the view model's month and year text
 * fields fill the title and subtitle text views, and four clickable views forward taps to the view
 * model. Changes are recorded as bits in mDirtyFlags: the two observable-field handlers set 1 for
 * month and 2 for year, setCallback sets 4 and invalidateAll sets 8. executeBindings takes and
 * clears those bits under the lock and refreshes only the views whose mask matches. Click
 * listeners are PositionClickListener instances that call back into onItemClick with their
 * position, which picks the view model action.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.listeners.PositionClickListener;

import com.valsaro.core.viewModel.BirthdayViewModel;
import com.valsaro.core.views.CustomButton;

public class BirthdaySectionBinding extends ActionDialogBinding implements PositionClickListener.PositionClickCallback {

    @Nullable
    private static final IncludedLayouts sIncludes = null;
    /**
     * Maps view ids that have no binding tag to their slot in the array built by mapBindings, here
     * slots 5 through 11; slots 0 to 4 come from tagged views.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    private final ConstraintLayout mRoot;
    /**
     * Each callback carries a fixed position that onItemClick switches on: 1 back, 2 close, 3 next
     * and 4 submit. They are attached in executeBindings only when the full-refresh bit 8 is
     * present.
     */
    private final View.OnClickListener mCallback3;
    private final View.OnClickListener mCallback1;
    private final View.OnClickListener mCallback2;
    private final View.OnClickListener mCallback4;
    /**
     * Starts with every bit set; the constructor's invalidateAll call replaces it with bit 8,
     * which forces every view update on the first pass.
     */
    private long mDirtyFlags = -1;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.valsaro.kids.R.id.label_header, 5);
        sViewsWithIds.put(com.valsaro.kids.R.id.label_description, 6);
        sViewsWithIds.put(com.valsaro.kids.R.id.view_birthday_section, 7);
        sViewsWithIds.put(com.valsaro.kids.R.id.label_month, 8);
        sViewsWithIds.put(com.valsaro.kids.R.id.label_year, 9);
        sViewsWithIds.put(com.valsaro.kids.R.id.view_month_year_section, 10);
        sViewsWithIds.put(com.valsaro.kids.R.id.view_footer_section, 11);
    }

    public BirthdaySectionBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The array holds 12 slots, matching the highest index 11 used below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }

    private BirthdaySectionBinding(DataBindingComponent bindingComponent, @NonNull View root, Object[] objects) {
        // The count 2 is the number of observable fields this binding tracks: local id 0 (month)
        // and local id 1 (year), both handled in onFieldChange.
        super(bindingComponent, root, 2, (CustomButton) objects[3], (CustomButton) objects[4], (AppCompatTextView) objects[6], (AppCompatTextView) objects[5], (AppCompatTextView) objects[8], (AppCompatTextView) objects[1], (AppCompatTextView) objects[2], (AppCompatTextView) objects[9], (ConstraintLayout) objects[7], (ConstraintLayout) objects[11], (ConstraintLayout) objects[10]);
        // Clears the tags that mapBindings used to find these views.
        this.confirmButton.setTag(null);
        this.cancelButton.setTag(null);
        this.titleText.setTag(null);
        this.subtitleText.setTag(null);
        mRoot = (ConstraintLayout) objects[0];
        mRoot.setTag(null);
        setRootTag(root);
        mCallback3 = new PositionClickListener(this, 3);
        mCallback1 = new PositionClickListener(this, 1);
        mCallback2 = new PositionClickListener(this, 2);
        mCallback4 = new PositionClickListener(this, 4);
        // Schedules the first full bind.
        invalidateAll();
    }

    /**
     * Only a change to the whole field (fieldId 0) marks the month bit; any other property id is
     * ignored and reported as unhandled.
     */
    private boolean onChangeMonthField(ObservableField<String> observableField, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        return true;
    }

    private boolean onChangeYearField(ObservableField<String> observableField, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 2;
        }
        return true;
    }

    /**
     * Local field ids match the updateRegistration calls in executeBindings: 0 is the month field
     * and 1 is the year field.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeMonthField((ObservableField<String>) (ObservableField) object, fieldId);
            case 1:
                return onChangeYearField((ObservableField<String>) (ObservableField) object, fieldId);
            default:
                return false;
        }
    }

    /**
     * Stores the view model and sets bit 4 so both text fields are re-read and re-registered on
     * the next pass; id 58 passed to notifyPropertyChanged is the same id that setVariable
     * accepts.
     */
    @Override
    public void setCallback(@Nullable BirthdayViewModel birthdayViewModel) {
        this.viewModel = birthdayViewModel;
        synchronized (this) {
            this.mDirtyFlags |= 4;
        }
        notifyPropertyChanged(58);
        super.requestRebind();
    }

    /**
     * Each case does nothing when no view model is set, so taps that arrive before setCallback are
     * dropped.
     */
    @Override
    public final void onItemClick(int i, View view) {
        boolean z = true;
        boolean z2 = false;
        switch (i) {
            case 1:
                BirthdayViewModel birthdayViewModel = this.viewModel;
                if (birthdayViewModel != null) {
                    z2 = true;
                }
                if (z2) {
                    birthdayViewModel.onBackClick();
                    return;
                }
                return;
            case 2:
                BirthdayViewModel birthdayViewModel2 = this.viewModel;
                if (birthdayViewModel2 == null) {
                    z = false;
                }
                if (z) {
                    birthdayViewModel2.onCloseClick();
                    return;
                }
                return;
            case 3:
                BirthdayViewModel birthdayViewModel3 = this.viewModel;
                if (birthdayViewModel3 == null) {
                    z = false;
                }
                if (z) {
                    birthdayViewModel3.onNextClick();
                    return;
                }
                return;
            case 4:
                BirthdayViewModel birthdayViewModel4 = this.viewModel;
                if (birthdayViewModel4 == null) {
                    z = false;
                }
                if (z) {
                    birthdayViewModel4.onSubmitClick();
                    return;
                }
                return;
            default:
                return;
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // The flags are copied and cleared in one locked step, so a bit set by another thread
        // while this pass runs stays set for the next pass.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        BirthdayViewModel birthdayViewModel = this.viewModel;
        String str = null;
        String str2 = null;
        // Mask 13 is month(1)|viewModel(4)|all(8) and mask 14 is year(2)|viewModel(4)|all(8). For
        // example, a month change alone (flags 1) reads and sets only the title text and leaves
        // the subtitle as it was.
        if ((15 & dirtyFlags) != 0) {
            if ((13 & dirtyFlags) != 0) {
                ObservableField<String> monthText = birthdayViewModel != null ? birthdayViewModel.getMonthText() : null;
                // Re-registering ties local id 0 to the current field, so a new view model's field
                // is observed in place of the old one; a null view model yields null text.
                updateRegistration(0, monthText);
                str2 = monthText != null ? monthText.get() : null;
            }
            if ((14 & dirtyFlags) != 0) {
                ObservableField<String> yearText = birthdayViewModel != null ? birthdayViewModel.getYearText() : null;
                updateRegistration(1, yearText);
                str = yearText != null ? yearText.get() : null;
            }
        }
        // Listeners are set only on a full refresh, because the callbacks are final and created in
        // the constructor.
        if ((8 & dirtyFlags) != 0) {
            this.confirmButton.setOnClickListener(this.mCallback4);
            this.cancelButton.setOnClickListener(this.mCallback3);
            this.titleText.setOnClickListener(this.mCallback1);
            this.subtitleText.setOnClickListener(this.mCallback2);
        }
        if ((13 & dirtyFlags) != 0) {
            TextViewBindingAdapter.setText(this.titleText, str2);
        }
        if ((14 & dirtyFlags) != 0) {
            TextViewBindingAdapter.setText(this.subtitleText, str);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        // Reports true from the moment any bit is set until executeBindings clears the bits.
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, because bit 8 alone already matches every mask in
            // executeBindings.
            this.mDirtyFlags = 8;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returns false for any id other than 58, so the caller learns that the variable does not
        // belong to this layout.
        if (variableId == 58) {
            setCallback((BirthdayViewModel) variable);
        } else {
            return false;
        }
        return true;
    }
}

/*
 * Binds a silent-mode settings screen by mapping 29 views out of the inflated root into the fields
 * of SchoolModeSettingsBinding and wiring three click listeners to a ReportActions receiver. The
 * constructor maps the views, creates PositionClickListener callbacks with positions 1 to 3 and
 * calls invalidateAll. invalidateAll sets the full-rebind bit, which makes executeBindings attach
 * the listeners and the bottom padding. Clicks come back through onItemClick, which reads the
 * current reportActions field at click time, so the actions can be set or replaced after binding.
 * mDirtyFlags is shared state, guarded by synchronized(this).
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.valsaro.core.util.ViewHelpersKt;
import com.valsaro.core.views.BottomButtonsLayout;
import com.valsaro.kids.R;
import com.valsaro.kids.fragments.ReportActions;
import com.valsaro.kids.viewModel.UserModeViewModel;

import app.listeners.PositionClickListener;

public class SilentModeBinding extends SchoolModeSettingsBinding implements PositionClickListener.PositionClickCallback {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts NO_INCLUDES;
    /**
     * Maps view ids to slots 4 to 28 of the bindings array; slots 0 to 3 have no id entry here and
     * are read in the constructor as the root scroll view, layout, bottom buttons and title text.
     */
    @Nullable
    private static final SparseIntArray SPARSE_INT_ARRAY;
    /**
     * Bit 0x1 marks new ReportActions and bit 0x4 requests the full rebind; zero means nothing is
     * pending.
     */
    private long mDirtyFlags;
    @NonNull
    private final NestedScrollView mboundView0;
    /**
     * Each callback forwards to onItemClick with a fixed position: mCallback1 sends 2 (confirm),
     * mCallback2 sends 3 (report) and mCallback3 sends 1 (cancel), so field numbers differ from
     * positions.
     */
    @NonNull
    private final View.OnClickListener mCallback1;
    @NonNull
    private final View.OnClickListener mCallback2;
    @NonNull
    private final View.OnClickListener mCallback3;

    static {
        NO_INCLUDES = null;
        SPARSE_INT_ARRAY = new SparseIntArray();
        SPARSE_INT_ARRAY.put(R.id.guideline_left, 4);
        SPARSE_INT_ARRAY.put(R.id.guideline_right, 5);
        SPARSE_INT_ARRAY.put(R.id.image_grab_bar, 6);
        SPARSE_INT_ARRAY.put(R.id.textView_silent_mode_title, 7);
        SPARSE_INT_ARRAY.put(R.id.constraintLayout_silentModeDescription_container, 8);
        SPARSE_INT_ARRAY.put(R.id.imageView_silentModeDescriptio, 9);
        SPARSE_INT_ARRAY.put(R.id.textView_silentModeDescription, 10);
        SPARSE_INT_ARRAY.put(R.id.textView_silentModeDisables, 11);
        SPARSE_INT_ARRAY.put(R.id.constraintLayout_games_container, 12);
        SPARSE_INT_ARRAY.put(R.id.imageView_games, 13);
        SPARSE_INT_ARRAY.put(R.id.textView_games, 14);
        SPARSE_INT_ARRAY.put(R.id.constraintLayout_camera_container, 15);
        SPARSE_INT_ARRAY.put(R.id.imageView_camera, 16);
        SPARSE_INT_ARRAY.put(R.id.textView_camera, 17);
        SPARSE_INT_ARRAY.put(R.id.constraintLayout_sounds_container, 18);
        SPARSE_INT_ARRAY.put(R.id.imageView_sounds, 19);
        SPARSE_INT_ARRAY.put(R.id.textView_sounds, 20);
        SPARSE_INT_ARRAY.put(R.id.constraintLayout_alarmClock_container, 21);
        SPARSE_INT_ARRAY.put(R.id.imageView_alarmClock, 22);
        SPARSE_INT_ARRAY.put(R.id.textView_alarmClock, 23);
        SPARSE_INT_ARRAY.put(R.id.constraintLayout_taskReminders_container, 24);
        SPARSE_INT_ARRAY.put(R.id.imageView_taskReminders, 25);
        SPARSE_INT_ARRAY.put(R.id.textView_taskReminders, 26);
        SPARSE_INT_ARRAY.put(R.id.checkBox_silent_mode, 27);
        SPARSE_INT_ARRAY.put(R.id.textView_do_not_show_this_again, 28);
    }

    public SilentModeBinding(DataBindingComponent bindingComponent, View root) {
        // 29 is the size of the bindings array, one slot per index 0 to 28.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 29, NO_INCLUDES, SPARSE_INT_ARRAY));
    }

    private SilentModeBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts depend on the slot numbers in SPARSE_INT_ARRAY and on the parent constructor's
        // parameter order; changing one without the other puts the wrong view in a field or throws
        // ClassCastException.
        super(bindingComponent, root, 0, (AppCompatCheckBox) bindings[27], (ConstraintLayout) bindings[21], (ConstraintLayout) bindings[15], (ConstraintLayout) bindings[1], (ConstraintLayout) bindings[12], (ConstraintLayout) bindings[8], (ConstraintLayout) bindings[18], (ConstraintLayout) bindings[24], (BottomButtonsLayout) bindings[2], (Guideline) bindings[4], (Guideline) bindings[5], (ImageView) bindings[6], (ImageView) bindings[22], (ImageView) bindings[16], (ImageView) bindings[13], (ImageView) bindings[9], (ImageView) bindings[19], (ImageView) bindings[25], (TextView) bindings[23], (TextView) bindings[17], (TextView) bindings[28], (TextView) bindings[14], (TextView) bindings[3], (TextView) bindings[10], (TextView) bindings[11], (TextView) bindings[7], (TextView) bindings[20], (TextView) bindings[26]);
        // All bits set makes hasPendingBindings true until invalidateAll below narrows the flags
        // to the full-rebind bit.
        mDirtyFlags = -1L;
        // mapBindings has already placed these views in the bindings array, so their tags are
        // cleared before setRootTag marks the root.
        layout.setTag(null);
        bottomButtons.setTag(null);
        mboundView0 = (NestedScrollView) bindings[0];
        mboundView0.setTag(null);
        titleText.setTag(null);
        setRootTag(root);
        // These positions must match the cases in onItemClick.
        mCallback1 = new PositionClickListener(this, 2);
        mCallback2 = new PositionClickListener(this, 3);
        mCallback3 = new PositionClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, dropping any pending 0x1 bit; executeBindings reacts only
            // to 0x4, which a full rebind covers.
            mDirtyFlags = 4;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        // Nothing in this layout is observed, so no field change can mark the binding dirty.
        return false;
    }

    @Override
    public void setActions(@Nullable ReportActions ReportActions) {
        this.reportActions = ReportActions;
        synchronized (this) {
            // Bit 0x1 has no branch in executeBindings, so the rebind changes no views; the new
            // actions take effect because onItemClick reads the field on each click.
            mDirtyFlags |= 0x1;
        }
        // 28 is the same variable id that setVariable routes to this method.
        notifyPropertyChanged(28);
        super.requestRebind();
    }

    @Override
    public void setViewModel(@Nullable UserModeViewModel viewModel) {
        // Only stored: no dirty bit or rebind follows, and executeBindings does not read it.
        this.mViewModel = viewModel;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are copied and cleared under the lock so that a change arriving during binding
        // sets fresh bits for the next pass instead of being lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Only the full-rebind bit wires listeners and padding; with bit 0x1 alone this method
        // changes nothing.
        if ((dirtyFlags & 0x4) != 0) {
            layout.setOnClickListener(mCallback3);

            ViewHelpersKt.setBottomPrimaryClickListener(bottomButtons, mCallback1);

            BottomButtonsLayout bottomButtons = this.bottomButtons;
            // Passes the _20dp dimension, in pixels from the view's resources, in the first and
            // third positions and 0 in the other two.
            ViewHelpersKt.setBottomPrimaryPadding(bottomButtons, bottomButtons.getResources().getDimension(R.dimen._20dp), 0.0F, bottomButtons.getResources().getDimension(R.dimen._20dp), 0.0F);

            titleText.setOnClickListener(mCallback2);
        }
    }

    @Override
    public final void onItemClick(final int viewId, final View tag) {
        // A null reportActions makes each case a no-op, and any other position matches no case.
        switch (viewId) {
            case 1:
                if (reportActions != null) {
                    reportActions.onCancelClicked();
                }
                break;
            case 2:
                if (reportActions != null) {
                    reportActions.onConfirm();
                }
                break;
            case 3:
                if (reportActions != null) {
                    reportActions.onReport();
                }
                break;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Id 28 selects the actions, even for a null value; for any other id a UserModeViewModel
        // value is taken as the view model, and anything else, including null, returns false.
        if (variableId == 28) {
            setActions((ReportActions) variable);
        } else if (variable instanceof UserModeViewModel) {
            setViewModel((UserModeViewModel) variable);
        } else {
            return false;
        }
        return true;
    }
}

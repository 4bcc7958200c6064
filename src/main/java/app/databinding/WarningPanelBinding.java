/*
 * Binds a panel with one button and a divider to a CancelViewModel: the divider follows the view
 * model's getLoading flag and the button's click calls onBackClick. Changes set bits in
 * mDirtyFlags, and executeBindings takes and clears them under the lock, refreshing only what the
 * bits cover.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;

import app.listeners.PositionClickListener;

import com.valsaro.core.base.BaseViewModel;
import com.valsaro.core.viewModel.CancelViewModel;
import com.valsaro.kids.R;

public class WarningPanelBinding extends ButtonImageBinding implements PositionClickListener.PositionClickCallback {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Slots 2 to 5 come from this table. Slots 0 and 1, the container and the button, are
        // found by binding tags, which the constructor clears.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.loading_spinner, 2);
        sViewsWithIds.put(R.id.image_warning, 3);
        sViewsWithIds.put(R.id.label_header, 4);
        sViewsWithIds.put(R.id.label_description, 5);
    }

    // Bit flags of the bindings that still have to be re-evaluated
    private long mDirtyFlags = -1L;

    @NonNull
    private final View.OnClickListener mCallbackOne;

    public WarningPanelBinding(@NonNull final DataBindingComponent bindingComponent, @NonNull final View root) {
        // mapBindings fills a 6-slot array, slots 0 to 5, which the private constructor casts to
        // the superclass views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private WarningPanelBinding(@NonNull final DataBindingComponent bindingComponent, @NonNull final View root, @NonNull final Object[] bindings) {
        // The 1 matches the single localFieldId case in onFieldChange.
        super(bindingComponent, root, 1
                , (com.valsaro.core.views.CustomButton) bindings[1]
                , (androidx.appcompat.widget.AppCompatImageView) bindings[3]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[5]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[4]
                , (android.view.View) bindings[2]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
        );
        this.button.setTag(null);
        this.container.setTag(null);
        setRootTag(root);
        // This is the only listener, and onItemClick ignores its source id.
        mCallbackOne = new PositionClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bits are 0x1 for a getLoading change, 0x2 for a new view model and 0x4 for a full
            // refresh. Only 0x4 installs the button listener.
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable final Object variable) {
        boolean variableSet = true;
        if (58 == variableId) {
            setViewModel((CancelViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable final CancelViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(58);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, @Nullable final Object object, final int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeVisible((ObservableBoolean) object, fieldId);
        }
        return false;
    }

    private boolean onChangeVisible(@Nullable final ObservableBoolean Visible, final int fieldId) {
        boolean result = true;
        // Field id 0 is the id ObservableBoolean uses for its changes, and returning true asks the
        // base class for a rebind.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
        } else {
            result = false;
        }
        return result;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        boolean visibleGet = false;
        synchronized (this) {
            // Copying and zeroing under the lock keeps a change that arrives mid-pass for the next
            // pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ObservableBoolean visible = null;
        BaseViewModel viewModel = this.viewModel;

        // 0x7 covers all three bits, so any change re-reads getLoading. For example,
        // setViewModel(null) sets 0x2, registers null in slot 0 and leaves visibleGet false, so
        // the divider is GONE.
        if ((dirtyFlags & 0x7L) != 0) {
            if (viewModel != null) {
                visible = viewModel.getLoading();
            }
            // Slot 0 routes later getLoading changes to onChangeVisible, and a null observable
            // drops the previous registration.
            updateRegistration(0, visible);

            if (visible != null) {
                visibleGet = visible.get();
            }
            if ((dirtyFlags & 0x7L) != 0) {
                if (visibleGet) {
                    dirtyFlags |= 0x10L;
                } else {
                    dirtyFlags |= 0x8L;
                }
            }
        }
        if ((dirtyFlags & 0x4L) != 0) {
            this.button.setOnClickListener(mCallbackOne);
        }
        if ((dirtyFlags & 0x7L) != 0) {
            // A true getLoading shows the divider, and false hides it with GONE.
            this.divider.setVisibility(visibleGet ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public final void onItemClick(int sourceId, View callbackArg_0) {
        // Every source id is handled the same way, and with no view model the click does nothing.
        final CancelViewModel viewModel = this.viewModel;
        final boolean viewModelNull = viewModel != null;
        if (viewModelNull) {
            viewModel.onBackClick();
        }
    }

}

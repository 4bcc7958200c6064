/*
 * Binds a layout rooted in a ConstraintLayout so that a click on its icon image calls onConfirm on
 * the ConfirmListener passed to setFragment or to setVariable with id 28. A long of dirty bits is
 * guarded by the object's lock and shared by the setter, invalidateAll and executeBindings. Bit 1
 * marks a new listener and bit 2 a full invalidation. Only bit 2 leads to work in executeBindings,
 * which attaches the click listener. The listener is read when the click happens, so replacing it
 * needs no rebinding.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.valsaro.core.fragments.ConfirmListener;
import com.valsaro.kids.R;

import app.listeners.PositionClickListener;

public class ContactNumberListBinding extends ImageListBinding implements PositionClickListener.PositionClickCallback {
    private final View.OnClickListener mCallback;
    /**
     * Starts with every bit set, and the private constructor's invalidateAll then replaces it with
     * 2 before any binding runs.
     */
    private long mDirtyFlags = -1;
    private final ConstraintLayout mboundView0;
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.guideline_left, 2);
        sViewsWithIds.put(R.id.guideline_right, 3);
        sViewsWithIds.put(R.id.textView_contactName, 4);
        sViewsWithIds.put(R.id.recyclerView_numberList, 5);
    }

    public ContactNumberListBinding(DataBindingComponent bindingComponent, View view) {
        // Six slots. Slots 0 and 1 are the root and the icon image, and slots 2 to 5 follow the id
        // table above.
        this(bindingComponent, view, mapBindings(bindingComponent, view, 6, sIncludes, sViewsWithIds));
    }

    @Override
    public void setFragment(ConfirmListener confirmListener) {
        this.mConfirmListener = confirmListener;
        synchronized (this) {
            // Bit 1 only records the change, because executeBindings has no step for it and
            // onItemClick reads the field directly.
            this.mDirtyFlags |= 1;
        }
        notifyPropertyChanged(28);
        super.requestRebind();
    }

    @Override
    public final void onItemClick(int sourceId, View view) {
        // Copying to a local keeps a concurrent setFragment from swapping the value between the
        // null check and the call. sourceId is not checked because the only listener uses id 1.
        ConfirmListener confirmListener = this.mConfirmListener;
        if (confirmListener != null) {
            confirmListener.onConfirm();
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        // bit 2 is only set by invalidateAll, so the listener is attached once
        if ((dirtyFlags & 2) != 0) {
            this.iconImage.setOnClickListener(this.mCallback);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns instead of ORing, which drops bit 1 since that bit has no binding step of
            // its own.
            this.mDirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The super call registers zero observable fields, so there is nothing to report.
        return false;
    }

    private ContactNumberListBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        super(bindingComponent, view, 0, (Guideline) bindings[2], (Guideline) bindings[3], (ImageView) bindings[1], (RecyclerView) bindings[5], (TextView) bindings[4]);
        this.iconImage.setTag(null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(view);
        // Id 1 comes back to onItemClick as sourceId.
        this.mCallback = new PositionClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (variableId == 28) {
            setFragment((ConfirmListener) variable);
        } else {
            return false;
        }
        return true;
    }
}

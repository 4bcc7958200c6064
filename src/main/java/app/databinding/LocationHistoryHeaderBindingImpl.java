/*
 * Binds a location-history date header made of a label, a separator view and a constraint-layout
 * root, with no variables or expressions. mapBindings gathers the three views into slots 0 to 2
 * and the superclass keeps them. The constructor's invalidateAll then schedules one rebind, and
 * executeBindings only clears the dirty flag, leaving every view as inflated.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class LocationHistoryHeaderBindingImpl extends LocationHistoryHeaderBinding {

    private static final ViewDataBinding.IncludedLayouts INCLUDES = null;

    private static final SparseIntArray VIEW_ID_MAP = new SparseIntArray();

    static {
        VIEW_ID_MAP.put(com.valsaro.kids.R.id.label_location_history_date_header, 1);
        VIEW_ID_MAP.put(com.valsaro.kids.R.id.view_location_history_separator, 2);
    }
    /**
     * Every bit is set until invalidateAll narrows the flags to 0x1. executeBindings sets them
     * back to zero.
     */
    private long dirtyFlags = -1L;

    public LocationHistoryHeaderBindingImpl(DataBindingComponent parent, View root) {
        // The array has 3 slots: the root in slot 0, found by tag, and the two mapped ids in slots
        // 1 and 2.
        this(parent, root, ViewDataBinding.mapBindings(parent, root, 3, INCLUDES, VIEW_ID_MAP));
    }

    private LocationHistoryHeaderBindingImpl(DataBindingComponent parent, View root, Object[] bindings) {
        super(parent, root, 0
                , (AppCompatTextView) bindings[1]
                , (ConstraintLayout) bindings[0]
                , (View) bindings[2]
        );
        // this.root is the superclass field that was filled from slot 0.
        this.root.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returns true for every id while storing nothing, so a caller sees any variable as
        // accepted.
        return true;
    }
}

/*
 * Binds a layout holding only a ProgressBar under its root ConstraintLayout, passing the bar to
 * the parent binding and keeping the root privately. No variables are bound: setVariable accepts
 * anything without storing it, and executeBindings just clears the dirty mask that invalidateAll
 * set.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

public class ProgressBindingImpl extends ProgressBinding {

    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    private final ConstraintLayout layoutRoot;
    /**
     * The value -1 marks everything pending until the constructor's invalidateAll sets 1.
     * executeBindings later resets it to 0.
     */
    private long mDirtyFlags = -1L;

    static {
        SparseIntArray iViewsWithIds = new SparseIntArray();
        iViewsWithIds.put(com.valsaro.kids.R.id.progressBar, 1);
        sViewsWithIds = iViewsWithIds;
    }

    public ProgressBindingImpl(@NonNull DataBindingComponent component, @NonNull View view) {
        // Two slots: the root at 0 and the progress bar at 1.
        this(component, view, mapBindings(component, view, 2, sIncludes, sViewsWithIds));
    }

    private ProgressBindingImpl(@NonNull DataBindingComponent component, @NonNull View view, @NonNull Object[] objects) {
        super(component, view, 0, (ProgressBar) objects[1]);
        this.layoutRoot = (ConstraintLayout) objects[0];
        // The root is kept in this class, because the parent constructor receives only the bar.
        this.layoutRoot.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        // Reads the mask under the same lock the writers use, so a flag set on another thread is
        // seen.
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
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return true;
    }
}

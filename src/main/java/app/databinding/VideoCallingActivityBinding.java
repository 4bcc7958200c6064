/*
 * Holds the views of a video-calling screen whose layout has no binding variables. mapBindings
 * finds three views: two go to the superclass, and the root CoordinatorLayout is kept here. Each
 * rebind only clears the dirty flag.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;

import com.valsaro.kids.R;

public class VideoCallingActivityBinding extends PlaceholderBinding {

    private static final IncludedLayouts sIncludes;

    private final CoordinatorLayout rootLayout;

    private static final SparseIntArray sViewsWithIds;
    private long mDirtyFlags;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.main_content_id, 1);
        sViewsWithIds.put(R.id.constraintLayout_top_status_bar, 2);
    }

    public VideoCallingActivityBinding(DataBindingComponent component, View root) {
        // Three is the size of the bindings array: index 0 for the root, and 1 and 2 from
        // sViewsWithIds.
        this(component, root, mapBindings(component, root, 3, sIncludes, sViewsWithIds));
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0;
        }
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
    public void invalidateAll() {
        synchronized (this) {
            // Bit 1 keeps hasPendingBindings true until executeBindings clears it.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    private VideoCallingActivityBinding(final DataBindingComponent bindingComponent, final View root, final Object[]
            array) {
        // Index 2, the top status bar, is passed before index 1, the main content.
        super(bindingComponent, root, 0, (View)array[2], (View)array[1]);
        // Minus one is overwritten with 1 by invalidateAll below, so one rebind stays pending.
        this.mDirtyFlags = -1;
        this.rootLayout = (CoordinatorLayout)array[0];
        this.rootLayout.setTag(null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return true;
    }
}

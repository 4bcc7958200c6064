/*
 * Binds a layout made of a constraint root, a coordinator container and two id-mapped views, with
 * no variables and no data-driven views. mapBindings fills four slots: slot 0 goes up as the root
 * layout, slot 1 is the coordinator kept here, and slots 2 and 3 come from the id map. A rebind
 * only clears the dirty flag.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.valsaro.kids.R;

public class MainContentBinding extends OnboardingActivityBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    public MainContentBinding(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, mapBindings(bindingComponent, view, 4, sIncludes, sViewsWithIds));
    }

    static {
        sIncludes = null;

        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.main_content_id, 2);
        sViewsWithIds.put(R.id.constraintLayout_top_status_bar, 3);
    }

    private final CoordinatorLayout coordinatorRoot;

    private long dirtyFlags = -1L;

    private MainContentBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        super(bindingComponent, view, 0, (ConstraintLayout) bindings[0], (View) bindings[3], (View) bindings[2]);

        // rootLayout is the superclass field filled from slot 0 in the call above.
        rootLayout.setTag(null);

        coordinatorRoot = (CoordinatorLayout) bindings[1];
        coordinatorRoot.setTag(null);
        setRootTag(view);

        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0L;
        }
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
    public void invalidateAll() {
        synchronized (this) {
            // Any nonzero value keeps hasPendingBindings true until executeBindings clears it.
            dirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returns true for every id and value without storing anything, so a caller is never told
        // that a variable is unsupported.
        return true;
    }
}

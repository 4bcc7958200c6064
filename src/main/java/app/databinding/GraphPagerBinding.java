/*
 * Concrete binding for a layout whose root ConstraintLayout holds a single ViewPager2. The public
 * constructor maps the view tree into a two-slot array, and the private one passes slot 1 up as
 * the pager, keeps slot 0 as the root and marks everything dirty. No view property depends on the
 * view model, so a rebind only clears the dirty flags, and setting the view model stores it
 * without scheduling one.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.valsaro.kids.R;
import com.valsaro.kids.viewModel.ActivityViewModel;

public class GraphPagerBinding extends ViewPagerBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;

    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slot 1 is found by this id; slot 0 is the root view.
        sViewsWithIds.put(R.id.viewPager_graphs_inner, 1);
    }

    private long mDirtyFlags = -1L;

    public GraphPagerBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root,
            mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    private final ConstraintLayout rootLayout;

    private GraphPagerBinding(DataBindingComponent bindingComponent, View root,
        Object[] bindings) {
        super(bindingComponent, root, 0
            , (ViewPager2) bindings[1]);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 2 stands for a full rebind. executeBindings clears it, after which
            // hasPendingBindings reports false.
            mDirtyFlags = 2;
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
    public void setViewModel(ActivityViewModel ViewModel) {
        this.mViewModel = ViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return false;
            default:
                return false;
        }
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // variableId is ignored: any ActivityViewModel instance is accepted, while null or another
        // type returns false.
        if (variable instanceof ActivityViewModel) {
            setViewModel((ActivityViewModel) variable);
        } else {
            return false;
        }
        return true;
    }
}

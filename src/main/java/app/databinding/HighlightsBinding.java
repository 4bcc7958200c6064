/*
 * Binds the highlights layout, which has no binding expressions. The constructor maps the view
 * pager, the tab layout and three guidelines into a 6-slot array and hands them to
 * HighlightsDashboardBinding. The view model and fragment setters only store their argument, so no
 * view changes through this binding, and executeBindings just clears the flags that invalidateAll
 * set.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.valsaro.kids.R;

@SuppressWarnings("unchecked")
public class HighlightsBinding extends HighlightsDashboardBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.guideline_indicator, 1);
        sViewsWithIds.put(R.id.guideline_left_indicator, 2);
        sViewsWithIds.put(R.id.guideline_right_indicator, 3);
        sViewsWithIds.put(R.id.viewPager_highlights, 4);
        sViewsWithIds.put(R.id.tabLayout, 5);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mRootLayout;

    public HighlightsBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots: the root at 0 and the five id-mapped views at 1 to 5.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private HighlightsBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root, @NonNull Object[] bindings) {
        // Zero observable registrations, which is why onFieldChange has no cases.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.Guideline) bindings[1]
            , (androidx.constraintlayout.widget.Guideline) bindings[2]
            , (androidx.constraintlayout.widget.Guideline) bindings[3]
            , (com.google.android.material.tabs.TabLayout) bindings[5]
            , (androidx.viewpager2.widget.ViewPager2) bindings[4]
            );
        this.mRootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mRootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Any non-zero value keeps hasPendingBindings true until executeBindings clears it.
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }
    @Override
    public void setViewModel(@Nullable com.valsaro.kids.viewModel.ThingHighlightViewModel viewModel) {
        // The layout does not bind the view model.
        this.mViewModel = viewModel;
    }
    @Override
    public void setFragment(@Nullable com.valsaro.kids.fragments.Marker Fragment) {
        // No dirty bit is set and no rebind requested, since executeBindings reads neither stored
        // value.
        this.fragment = Fragment;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Dispatch is by runtime type rather than variable id; a value matching neither type, null
        // included, returns false.
        if (variable instanceof com.valsaro.kids.viewModel.ThingHighlightViewModel) {
            setViewModel((com.valsaro.kids.viewModel.ThingHighlightViewModel) variable);
        } else if (variable instanceof com.valsaro.kids.fragments.Marker) {
            setFragment((com.valsaro.kids.fragments.Marker) variable);
        } else {
            return false;
        }
        return true;
    }
}

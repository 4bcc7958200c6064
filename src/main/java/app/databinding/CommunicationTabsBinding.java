/*
 * Binds a layout holding one tab layout with two tab items, and nothing in it is driven by data.
 * The public constructor has mapBindings walk the inflated views into a four-slot array, with
 * sViewsWithIds placing the tab layout at slot 1 and the items at slots 2 and 3. Those views go to
 * the superclass, and slot 0 is kept here as the root. Setting the view model only stores it, and
 * executeBindings only clears the dirty flags, so a rebind never changes what is on screen.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.tabs.TabItem;
import com.google.android.material.tabs.TabLayout;
import com.valsaro.kids.R;
import com.valsaro.kids.viewModel.TabStateViewModel;

public class CommunicationTabsBinding extends TabLayoutBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;

        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tabLayout_communicationOrLocation, 1);
        sViewsWithIds.put(R.id.tabItem_communication, 2);
        sViewsWithIds.put(R.id.tabItem_location, 3);
    }

    private final ConstraintLayout rootLayout;

    private long dirtyFlags = -1L;

    public CommunicationTabsBinding(DataBindingComponent bindingComponent, View view) {
        // The size 4 covers the root at slot 0 plus the three ids mapped in the static block.
        this(bindingComponent, view, mapBindings(bindingComponent, view, 4, sIncludes, sViewsWithIds));
    }

    private CommunicationTabsBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // The 0 passed up is the count of observable slots, which fits onFieldChange never
        // reporting a change.
        super(bindingComponent, view, 0, (TabItem) bindings[2], (TabItem) bindings[3], (TabLayout) bindings[1]);

        rootLayout = (ConstraintLayout) bindings[0];
        rootLayout.setTag(null);
        setRootTag(view);

        invalidateAll();
    }

    @Override
    public void setViewModel(TabStateViewModel viewModel) {
        // Only stores the model and raises no dirty bit or rebind, which fits executeBindings
        // having nothing to update.
        mViewModel = viewModel;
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
            // Any nonzero value makes hasPendingBindings report true until the next
            // executeBindings clears it.
            dirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Dispatches on the value's type, not on variableId, so any id paired with a
        // TabStateViewModel is accepted; every other value returns false.
        if (variable instanceof TabStateViewModel) {
            setViewModel((TabStateViewModel) variable);
        } else {
            return false;
        }
        return true;
    }
}

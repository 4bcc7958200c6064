/*
 * Concrete binding for a notifications item that wraps an included end-of-notifications layout.
 * mapBindings gathers four slots, and the private constructor passes them to ItemLayoutBinding and
 * registers the included binding as a child. The class declares no variables: executeBindings only
 * clears its flags and runs the child. The lifecycle owner, invalidation and pending-binding
 * checks are all passed on to the child.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.valsaro.kids.R;

public class NotificationsBinding extends ItemLayoutBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // The four slots are: 0 the root ConstraintLayout, 1 the included binding, 2 the date
        // text, 3 a plain view.
        sIncludes = new ViewDataBinding.IncludedLayouts(4);
        // The include sits directly under slot 0, the root, and its binding is placed in slot 1.
        sIncludes.setIncludes(0, new String[]{"layout_end_of_notifications"}, new int[]{1}, new int[]{R.layout.layout_end_of_notifications});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.text_view_date, 2);
        sViewsWithIds.put(R.id.view, 3);
    }

    /**
     * The bits are: 1 when the child reports a change, 2 for a full invalidation. The value is -1
     * until the constructor's invalidateAll sets it to 2.
     */
    private long mDirtyFlags = -1;

    public NotificationsBinding(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 4, sIncludes, sViewsWithIds));
    }

    private NotificationsBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        super(bindingComponent, view, 1, (TextPanelBinding) bindings[1], (ConstraintLayout) bindings[0], (TextView) bindings[2], (View) bindings[3]);

        // Registers headerView as a child so that its bindings run together with this one.
        setContainedBinding(headerView);
        rootLayout.setTag(null);

        setRootTag(view);
        invalidateAll();
    }

    /**
     * Field id 0 sets bit 1 and returns true, so a rebind follows; any other id returns false.
     */
    private boolean onChangeHeaderView(TextPanelBinding textPanelBinding, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 1;
            }
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeHeaderView((TextPanelBinding) object, fieldId);
            default:
                return false;
        }
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        headerView.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
        // Runs the child's pending work whatever bits were set, because this binding writes
        // nothing to its own views.
        executeBindingsOn(headerView);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // When this binding is clean, the result is the child's result.
        if (!headerView.hasPendingBindings()) {
            return false;
        }
        return true;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 2;
        }
        // Invalidates the child as well so that both rebind fully.
        headerView.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Always returns false: no variable id is accepted.
        return false;
    }
}

/*
 * Concrete binding for a layout whose only mapped view is a FrameLayout and which has no variables
 * or observed fields. As a result, executeBindings only clears the dirty flags, and the variable
 * and field callbacks report nothing handled.
 */
package app.dat2;

import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingComponent;

public class ContainerBinding extends BaseContainerBinding {
    /**
     * -1 sets every bit, so hasPendingBindings() reports dirty until executeBindings() clears it.
     */
    public long dirtyFlags = -1;

    public ContainerBinding(DataBindingComponent bindingComponent, View root) {
        // mapBindings fills a one-slot array with the FrameLayout and uses no include or id maps.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, null, null));
    }

    public ContainerBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields, since nothing is observed.
        super(bindingComponent, root, 0, (FrameLayout) bindings[0]);
        this.container.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0;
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
            // 0x2 keeps hasPendingBindings() true until the next executeBindings() pass.
            dirtyFlags = 0x2;
        }
        requestRebind();
    }

    /**
     * Returns false for every id because the layout declares no variables.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}

package app.dat2;

import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingComponent;

public class ContainerBinding extends BaseContainerBinding {
    /**
     * -1 sets every bit, so v() reports dirty until k() clears it.
     */
    public long dirtyFlags = -1;

    public ContainerBinding(DataBindingComponent bindingComponent, View root) {
        // One slot: the container at index 0, with no id lookup.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, null, null));
    }

    public ContainerBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (FrameLayout) bindings[0]);
        this.container.setTag(null);
        setRootTag(root);
        x();
    }

    @Override
    public void k() {
        synchronized (this) {
            // This layout has no bound expressions, so a pass only clears the flags.
            dirtyFlags = 0;
        }
    }

    @Override
    public boolean v() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void x() {
        synchronized (this) {
            // 0x2 keeps v() true until the next k() pass.
            dirtyFlags = 0x2;
        }
        F();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}

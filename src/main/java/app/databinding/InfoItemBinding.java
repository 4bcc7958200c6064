/*
 * Binds a two-view item, an icon image and an info text inside a ConstraintLayout root, and passes
 * all three to ImageTextLayoutBinding. No variables are declared, so the binding cycle does
 * nothing beyond clearing the pending flag that the constructor sets.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.valsaro.kids.R;

public class InfoItemBinding extends ImageTextLayoutBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        // The two ids fill slots 1 and 2. The root takes slot 0, which is why mapBindings is asked
        // for 3 slots.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.imageview_icon, 1);
        sViewsWithIds.put(R.id.textView_info, 2);
    }

    private long mDirtyFlags;

    public InfoItemBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private InfoItemBinding(DataBindingComponent bindingComponent,
            View root,
            Object[] bindings) {
        super(bindingComponent, root, 0
                , (ConstraintLayout) bindings[0], (ImageView) bindings[1], (TextView) bindings[2]
        );
        this.mDirtyFlags = -1L;
        // The root arrives through the superclass as container, so its tag is cleared there rather
        // than through a local field.
        this.container.setTag(null);
        setRootTag(root);
        this.invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0L) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1L;
        }
        this.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return false;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0L;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return true;
    }
}

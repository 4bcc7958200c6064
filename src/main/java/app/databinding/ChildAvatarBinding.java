/*
 * Binds a layout whose RelativeLayout root holds a circular image and two text views, and hands
 * those three views to CircleAvatarBinding. The layout has no variables or observed fields, so the
 * dirty-flag cycle only tracks whether a first binding pass is still owed: the constructor calls
 * invalidateAll, and executeBindings clears the flag without touching any view.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.valsaro.kids.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class ChildAvatarBinding extends CircleAvatarBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.childImage, 1);
        sViewsWithIds.put(R.id.textView_childInitials, 2);
        sViewsWithIds.put(R.id.textView_childSubtitle, 3);
    }

    private final RelativeLayout mRootLayout;
    private long mDirtyFlags;

    public ChildAvatarBinding(DataBindingComponent bindingComponent, View root) {
        // Four slots: RelativeLayout root at 0, image at 1, initials text at 2, subtitle at 3.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private ChildAvatarBinding(DataBindingComponent bindingComponent,
            View root,
            Object[] bindings) {
        super(bindingComponent, root, 0
                , (CircleImageView) bindings[1], (TextView) bindings[2], (TextView) bindings[3]
        );
        this.mDirtyFlags = -1L;
        this.mRootLayout = (RelativeLayout) bindings[0];
        // Clears the root's binding tag now that mapBindings has used it, before setRootTag
        // attaches this binding to the root.
        this.mRootLayout.setTag(null);
        setRootTag(root);
        this.invalidateAll();
    }

    /**
     * True from construction until the first executeBindings runs, and again after each
     * invalidateAll, since nothing else sets the flags.
     */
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

/*
 * Binds a ScrollView root holding a ConstraintLayout with an icon, a title and a description, and
 * hands the inner four views to ImageTextsBinding. The root is kept privately. The binding has no
 * variables, so the cycle only sets and clears one pending flag.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.valsaro.kids.R;

public class TitleDescriptionBinding extends ImageTextsBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        // The container and icon ids come from another library's R class, while the two text ids
        // come from the app's own. Each id still maps to exactly one slot, 1 to 4.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.instabug.all.R.id.container, 1);
        sViewsWithIds.put(com.instabug.all.R.id.icon, 2);
        sViewsWithIds.put(R.id.textView_title, 3);
        sViewsWithIds.put(R.id.textView_description, 4);
    }

    private final ScrollView mRootLayout;
    private long mDirtyFlags;

    public TitleDescriptionBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private TitleDescriptionBinding(DataBindingComponent bindingComponent,
            View root,
            Object[] bindings) {
        // Slot 4 (the description) is passed ahead of slot 3 (the title).
        super(bindingComponent, root, 0
                , (ConstraintLayout) bindings[1], (ImageView) bindings[2],
                (TextView) bindings[4], (TextView) bindings[3]
        );
        this.mDirtyFlags = -1L;
        this.mRootLayout = (ScrollView) bindings[0];
        // Clears the root's binding tag after mapBindings has used it.
        this.mRootLayout.setTag(null);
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

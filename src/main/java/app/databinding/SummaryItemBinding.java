/*
 * Binds a summary row to ImageLinearTextBinding: a ConstraintLayout root holding an icon, a linear
 * layout, a title, a summary text and a divider. No variables or observed fields exist, so each
 * rebind only clears the flag left by the constructor's invalidateAll.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.valsaro.kids.R;

public class SummaryItemBinding extends ImageLinearTextBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        // These ids fill slots 1 to 5. mapBindings is asked for 6 slots so that slot 0 holds the
        // root.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.linearlayout_text, 1);
        sViewsWithIds.put(R.id.imageview_icon, 2);
        sViewsWithIds.put(R.id.textview_title, 3);
        sViewsWithIds.put(R.id.textView_summary, 4);
        sViewsWithIds.put(R.id.view_divider, 5);
    }

    private final ConstraintLayout mRootLayout;
    private long mDirtyFlags;

    public SummaryItemBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private SummaryItemBinding(DataBindingComponent bindingComponent,
            View root,
            Object[] bindings) {
        // The superclass order is icon (slot 2), linear layout (1), summary (4), title (3) and
        // divider (5). Swapping the two text casts would put the title and summary views in each
        // other's fields.
        super(bindingComponent, root, 0
                , (ImageView) bindings[2], (LinearLayout) bindings[1], (TextView) bindings[4],
                (TextView) bindings[3], (View) bindings[5]
        );
        this.mDirtyFlags = -1L;
        this.mRootLayout = (ConstraintLayout) bindings[0];
        this.mRootLayout.setTag(null);
        // setRootTag links this binding to the root view so it can be looked up again from that
        // view.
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

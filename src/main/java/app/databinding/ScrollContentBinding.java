/*
 * Holds the views of a scrolling layout with an icon, a title and a description, and binds no
 * variables. The views are found through mapBindings and passed to the superclass, and the root
 * ScrollView is kept here. executeBindings only clears the dirty flag, because nothing is written
 * into the views.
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

public class ScrollContentBinding extends ItemImageBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;

    private static final SparseIntArray sViewsWithIds;

    private final ScrollView scrollView;

    private long mDirtyFlags;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The container and icon are looked up by ids from a library's R class rather than the
        // app's, so the layout has to use those library ids.
        ScrollContentBinding.sViewsWithIds.put(com.instabug.all.R.id.container, 1);
        ScrollContentBinding.sViewsWithIds.put(com.instabug.all.R.id.icon, 2);
        ScrollContentBinding.sViewsWithIds.put(R.id.textView_title, 3);
        ScrollContentBinding.sViewsWithIds.put(R.id.textView_description, 4);
    }

    public ScrollContentBinding(final DataBindingComponent bindingComponent, final View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, ScrollContentBinding.sIncludes, ScrollContentBinding.sViewsWithIds));
    }

    /**
     * Nothing is bound, so a rebind only has to mark the binding clean.
     */
    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // The single bit 1 keeps hasPendingBindings true until executeBindings runs.
            this.mDirtyFlags = 1L;
        }
        this.requestRebind();
    }

    private ScrollContentBinding(final DataBindingComponent bindingComponent, final View root, final Object[] array) {
        // The arguments take indices 1, 2, 4 and 3 in that order, so the description at index 4
        // comes before the title at index 3.
        super(bindingComponent, root, 0, (ConstraintLayout)array[1], (ImageView)array[2], (TextView)array[4], (TextView)array[3]);
        // Minus one is overwritten with 1 by invalidateAll below.
        this.mDirtyFlags = -1L;
        this.scrollView = (ScrollView)array[0];
        this.scrollView.setTag(null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return true;
    }
}

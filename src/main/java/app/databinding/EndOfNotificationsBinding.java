/*
 * Binds an end-of-notifications footer layout that has no variables and no observables, so its
 * binding pass only clears the pending state. The constructor collects the root and four
 * id-located views into fixed slots and passes them to the parent. onFieldChange and setVariable
 * store nothing.
 */
package app.databinding;

import android.util.SparseIntArray;

import androidx.databinding.ViewDataBinding;

import com.valsaro.kids.R;

public class EndOfNotificationsBinding extends TextPanelBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    private long mDirtyFlags = -1L;

    static {
        sIncludes = null;

        final android.util.SparseIntArray sparseIntArray = new android.util.SparseIntArray();
        sViewsWithIds = sparseIntArray;
        // The divider, clock image and two text views are found by id in slots 1 to 4. Slot 0 is
        // the root, found by its binding tag.
        sparseIntArray.put(R.id.view_FooterDivider, 1);
        sparseIntArray.put(R.id.imageView_clock, 2);
        sparseIntArray.put(R.id.textView_end_of_notifications_header, 3);
        sparseIntArray.put(R.id.textView_end_of_notifications_text, 4);
    }

    public EndOfNotificationsBinding(final androidx.databinding.DataBindingComponent bindingComponent, final android.view.View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private EndOfNotificationsBinding(final androidx.databinding.DataBindingComponent bindingComponent, final android.view.View root,
                                      final Object[] bindings) {
        // 0 observable local fields, since nothing in this layout is watched.
        super(bindingComponent, root, 0, (androidx.constraintlayout.widget.ConstraintLayout) bindings[0], (android.widget.ImageView) bindings[2], (android.widget.TextView) bindings[3], (android.widget.TextView) bindings[4], (android.view.View) bindings[1]);
        this.constraintLayoutFooter.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                    // 0x1 is the only dirty bit. It keeps hasPendingBindings true until the first
                    // executeBindings clears it.
                    mDirtyFlags = 0x1L;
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
    protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return true;
    }
}

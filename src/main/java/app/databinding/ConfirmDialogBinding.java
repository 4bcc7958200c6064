/*
 * Binds a confirmation bottom-sheet layout with a header, a description and cancel and yes buttons
 * under a scroll view, and carries no variables or expressions. mapBindings collects the views
 * into a five-slot array. The private constructor passes slots 1 to 4 to the superclass and keeps
 * slot 0 as the scroll view. invalidateAll then schedules one rebind. executeBindings only clears
 * the dirty flag, so a rebind never changes a view.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class ConfirmDialogBinding extends SosConfirmationBottomSheetBinding {

    private static final ViewDataBinding.IncludedLayouts INCLUDES = null;

    /**
     * Maps each layout id to its slot in the array that mapBindings fills. Slot 0, the scroll
     * view, is not in this map.
     */
    private static final SparseIntArray VIEW_ID_MAP = new SparseIntArray();

    static {
        VIEW_ID_MAP.put(com.valsaro.kids.R.id.label_header, 1);
        VIEW_ID_MAP.put(com.valsaro.kids.R.id.label_description, 2);
        VIEW_ID_MAP.put(com.valsaro.kids.R.id.button_cancel, 3);
        VIEW_ID_MAP.put(com.valsaro.kids.R.id.button_yes, 4);
    }
    // views
    private final NestedScrollView scrollView;
    private long dirtyFlags = -1L;

    public ConfirmDialogBinding(DataBindingComponent parent, View root) {
        // 5 is the array size: slot 0 plus the four mapped ids. INCLUDES is null because the
        // layout has no include tags.
        this(parent, root, ViewDataBinding.mapBindings(parent, root, 5, INCLUDES, VIEW_ID_MAP));
    }

    private ConfirmDialogBinding(DataBindingComponent parent, View root, Object[] bindings) {
        super(parent, root, 0
                , (Button) bindings[3]
                , (Button) bindings[4]
                , (TextView) bindings[2]
                , (TextView) bindings[1]
        );
        this.scrollView = (NestedScrollView) bindings[0];
        // Clears the tag on the scroll view after mapBindings has used it to place the view in
        // slot 0.
        this.scrollView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 0 is the only flag, because the layout has nothing to bind. executeBindings
            // resets it to zero.
            dirtyFlags = 0x1L;
        }
        requestRebind();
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
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // No expressions exist, so clearing the flag is the whole rebind. After this,
            // hasPendingBindings reports false.
            this.dirtyFlags = 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returns true for any id even though nothing is stored, so a caller that checks the
        // result sees every variable as accepted.
        return true;
    }
}

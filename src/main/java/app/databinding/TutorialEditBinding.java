/*
 * Maps a header layout (back button, title image and text, tutorial, edit and action buttons, and
 * two guidelines) into a CustomLayoutBinding without binding any data. It has no variables and no
 * observable slots, so invalidation and executeBindings only set and clear a pending flag.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.valsaro.core.views.CustomButtonForCustomLayout;
import com.valsaro.core.views.CustomConstraintLayout;
import com.valsaro.core.views.CustomImage;
import com.valsaro.kids.R;

public class TutorialEditBinding extends CustomLayoutBinding {

    private static final IncludedLayouts includes = null;
    /**
     * Ids map to slots 1–8; slot 0, not listed here, is the root ConstraintLayout, giving the 9
     * entries that mapBindings is asked for.
     */
    private static final SparseIntArray viewsWithIds = new SparseIntArray();
    static {
        viewsWithIds.put(R.id.guideline_75, 1);
        viewsWithIds.put(R.id.guideline_25, 2);
        viewsWithIds.put(R.id.button_back, 3);
        viewsWithIds.put(R.id.image_title_left, 4);
        viewsWithIds.put(R.id.textView_title, 5);
        viewsWithIds.put(R.id.button_tutorial, 6);
        viewsWithIds.put(R.id.button_edit, 7);
        viewsWithIds.put(R.id.button_action, 8);
    }

    private long dirtyFlags = -1;


    public TutorialEditBinding(DataBindingComponent DataBindingComponent, View root) {
        this(DataBindingComponent, root, ViewDataBinding.mapBindings(DataBindingComponent, root, 9, includes, viewsWithIds));
    }
    private TutorialEditBinding(DataBindingComponent DataBindingComponent, View root, Object[] bindings) {
        super(DataBindingComponent, root, 0
            , (CustomButtonForCustomLayout) bindings[8], (CustomConstraintLayout) bindings[3], (CustomImage) bindings[7]
                , (CustomImage) bindings[6], (Guideline) bindings[2], (Guideline) bindings[1]
                , (CustomImage) bindings[4], (ConstraintLayout) bindings[0], (TextView) bindings[5]);
        // Only the root layout's tag is cleared; the other views were found by id.
        this.constraintLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Keeps hasPendingBindings true until the next executeBindings clears it.
            dirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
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
            this.dirtyFlags = 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returns true for every id and value without storing anything, so callers see any
        // variable as accepted.
        return true;
    }
}

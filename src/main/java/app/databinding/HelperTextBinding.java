/*
 * Binds a helper-text screen: a scroll view holding the helper text, a primary and a secondary
 * button, and a link text. All of these are found by id and handed to the parent binding in one
 * constructor call. No variable is read, so binding writes nothing to these views and
 * executeBindings only clears the dirty mask.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import com.valsaro.core.views.CustomButtonForCustomLayout;
import com.valsaro.core.views.CustomTextViewForCustomLayout;

public class HelperTextBinding extends BottomButtonsCustomLayoutBinding {

    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    private long mDirtyFlags = -1L;

    static {
        // Slots 1 to 5 give the array positions that the private constructor casts. The
        // constructor's argument order differs from slot order: for example, the primary button in
        // slot 3 is passed before the scroll view in slot 1.
        SparseIntArray iViewsWithIds = new SparseIntArray();
        iViewsWithIds.put(com.valsaro.kids.R.id.scroll_textViewHelper, 1);
        iViewsWithIds.put(com.valsaro.kids.R.id.textViewHelper, 2);
        iViewsWithIds.put(com.valsaro.kids.R.id.primary_btn, 3);
        iViewsWithIds.put(com.valsaro.kids.R.id.secondary_btn, 4);
        iViewsWithIds.put(com.valsaro.kids.R.id.textViewLink, 5);
        sViewsWithIds = iViewsWithIds;
    }

    public HelperTextBinding(@NonNull DataBindingComponent component, @NonNull View view) {
        // Six slots: the root plus five id-mapped views.
        this(component, view, mapBindings(component, view, 6, sIncludes, sViewsWithIds));
    }

    private HelperTextBinding(@NonNull DataBindingComponent component, @NonNull View view, @NonNull Object[] objects) {
        super(component, view, 0, (ConstraintLayout) objects[0], (CustomButtonForCustomLayout) objects[3], (ScrollView) objects[1], (CustomButtonForCustomLayout) objects[4], (TextView) objects[2], (CustomTextViewForCustomLayout) objects[5]);
        this.rootLayout.setTag(null);
        setRootTag(view);
        // Sets the mask to 1 and requests a rebind, so hasPendingBindings returns true until the
        // next executeBindings pass.
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variables are declared, so every call is accepted and ignored.
        return true;
    }
}

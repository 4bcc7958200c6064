/*
 * Concrete binding for a kid-selection row. mapBindings fills six slots, the root plus five views
 * with ids, and the private constructor passes them to RadioProfileBinding. The class has no
 * variables and no observed fields, so its dirty flags only record that a rebind was requested,
 * and executeBindings clears them without touching any view.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.valsaro.kids.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class KidSelectItemBinding extends RadioProfileBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // The ids map to slots 1 through 5; slot 0 is the root ConstraintLayout.
        sViewsWithIds.put(R.id.circleImageView_childImage, 1);
        sViewsWithIds.put(R.id.textView_childInitials, 2);
        sViewsWithIds.put(R.id.textView_kidName, 3);
        sViewsWithIds.put(R.id.radioButton_selectKid, 4);
        sViewsWithIds.put(R.id.view_bottomDivider, 5);
    }

    private long mDirtyFlags;

    public KidSelectItemBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 6, sIncludes, sViewsWithIds));
    }

    private KidSelectItemBinding(androidx.databinding.DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // The arguments are not in slot order: image 1, root 0, radio button 4, initials 2, name
        // 3, divider 5.
        super(bindingComponent, view, 0, (CircleImageView) bindings[1], (ConstraintLayout) bindings[0], (RadioButton) bindings[4], (TextView) bindings[2], (TextView) bindings[3], (View) bindings[5]);
        this.mDirtyFlags = -1;
        // rootLayout is not declared in this class; it comes from the superclass.
        this.rootLayout.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0;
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
            // A value of 1 is the only flag this binding uses; executeBindings sets it back to 0.
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returns true for any id and any value but stores nothing, so every caller is told its
        // variable was accepted.
        return true;
    }
}

/*
 * Binds an avatar-type item whose root ConstraintLayout holds a circular avatar image and a label,
 * passing both views to the parent binding. No variables are declared, so executeBindings only
 * clears the dirty mask that invalidateAll sets to 1.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import de.hdodenhof.circleimageview.CircleImageView;

public class AvatarTypeBinding extends AvatarTypeItemBinding {

    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    private long mDirtyFlags = -1L;

    static {
        // These slot numbers must match the casts in the private constructor: slot 1 is the
        // CircleImageView and slot 2 is the TextView.
        SparseIntArray iViewsWithIds = new SparseIntArray();
        iViewsWithIds.put(com.valsaro.kids.R.id.image_avatar, 1);
        iViewsWithIds.put(com.valsaro.kids.R.id.textView_avatar_type, 2);
        sViewsWithIds = iViewsWithIds;
    }

    public AvatarTypeBinding(@NonNull DataBindingComponent component, @NonNull View view) {
        // Three slots: the root at 0 and the two id-mapped views.
        this(component, view, mapBindings(component, view, 3, sIncludes, sViewsWithIds));
    }

    private AvatarTypeBinding(@NonNull DataBindingComponent component, @NonNull View view, @NonNull Object[] objects) {
        super(component, view, 0, (ConstraintLayout) objects[0], (CircleImageView) objects[1], (TextView) objects[2]);
        // Clears the root's tag before setRootTag stores this binding on the view.
        this.rootLayout.setTag(null);
        setRootTag(view);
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
        // Accepts every id and value without storing anything and always reports success.
        return true;
    }
}

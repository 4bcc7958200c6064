/*
 * Binds a profile layout holding a circular child image and an initials text without any variables
 * or observed fields. executeBindings therefore only clears the pending flag, and the views keep
 * whatever the layout or other code sets on them. The constructor maps the views and requests one
 * rebind through invalidateAll.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.valsaro.kids.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class HighlightProfileThreeKidsBinding extends CircleImageBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // The image and initials views have ids but no expressions, so they land at indices 1 and
        // 2.
        sViewsWithIds.put(R.id.childImage, 1);
        sViewsWithIds.put(R.id.textView_childInitials, 2);
    }

    @NonNull
    private final RelativeLayout rootLayout;
    private long dirtyFlags = -1;

    public HighlightProfileThreeKidsBinding(DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private HighlightProfileThreeKidsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observable fields are registered.
        super(bindingComponent, root, 0
                , (CircleImageView) bindings[1]
                , (TextView) bindings[2]
        );
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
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
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Only clears the flag, which makes hasPendingBindings return false afterwards.
            this.dirtyFlags = 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returns true for every id, so a caller setting any variable is told it was accepted even
        // though nothing is stored.
        return true;
    }
}

/*
 * Binds a card layout whose root is a CardView holding a scroll view, an inner ConstraintLayout,
 * an image and two text views, with no variables and no expressions. The public constructor maps
 * views into a six-slot array by id, and the private constructor passes them to the superclass in
 * its own parameter order. After that, only a dirty flag is kept, so the runtime can schedule and
 * complete a rebind that does nothing.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.valsaro.kids.R;

public class LocationCardBinding extends ScrollFormBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // The slot numbers here do not follow the superclass argument order. For example, the
        // address text is slot 4 but is passed first, so both places must change together.
        sViewsWithIds.put(R.id.scrollview, 1);
        sViewsWithIds.put(R.id.constraintLayout_Main, 2);
        sViewsWithIds.put(R.id.imageView, 3);
        sViewsWithIds.put(R.id.addressTextView, 4);
        sViewsWithIds.put(R.id.textTime, 5);
    }

    @NonNull
    private final CardView cardView;

    private long mDirtyFlags = -1L;

    public LocationCardBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private LocationCardBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (TextView) bindings[4]
                , (ConstraintLayout) bindings[2]
                , (ImageView) bindings[3]
                , (ScrollView) bindings[1]
                , (TextView) bindings[5]
        );
        // Slot 0 is the root CardView. The binding keeps it privately and clears its tag before
        // attaching itself with setRootTag.
        this.cardView = (CardView) bindings[0];
        this.cardView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // No views are bound, so executing bindings only resets the flag.
            this.mDirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces the initial all-ones value so exactly one rebind is pending after
            // construction.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Every id is reported as handled and the value is ignored.
        return true;
    }
}

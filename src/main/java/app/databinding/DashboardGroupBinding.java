/*
 * Binds a dashboard layout whose FrameLayout root holds a group header with three buttons, three
 * images and two guidelines, plus a kid header with a title text, and passes them all to
 * KidWatchHeaderBinding. There are no variables or observed fields: the constructor marks one
 * pending pass, executeBindings only clears that mark, and setVariable accepts anything.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.valsaro.core.views.CustomButton;
import com.valsaro.kids.R;

public class DashboardGroupBinding extends KidWatchHeaderBinding {

    private static final IncludedLayouts sIncludes = null;
    /**
     * Id-to-slot map for mapBindings. Slots 1 to 11 follow the order below, and the array is sized
     * 12 so that slot 0 can hold the root FrameLayout.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.groupHeaderItem, 1);
        sViewsWithIds.put(R.id.guideline_left, 2);
        sViewsWithIds.put(R.id.guideline_right, 3);
        sViewsWithIds.put(R.id.image_group_name, 4);
        sViewsWithIds.put(R.id.button_dashboard_group_name, 5);
        sViewsWithIds.put(R.id.image_group_switcher, 6);
        sViewsWithIds.put(R.id.button_dashboard_places, 7);
        sViewsWithIds.put(R.id.image_vb, 8);
        sViewsWithIds.put(R.id.button_dashboard_invite, 9);
        sViewsWithIds.put(R.id.kidHeaderItem, 10);
        sViewsWithIds.put(R.id.txt_dashboard_kids_watch_header, 11);
    }

    private final FrameLayout mRootLayout;
    private long mDirtyFlags;

    public DashboardGroupBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root,
                ViewDataBinding.mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }

    private DashboardGroupBinding(DataBindingComponent bindingComponent,
            View root,
            Object[] bindings) {
        // The superclass order differs from the slot order. For example,
        // button_dashboard_group_name sits in slot 5 and goes first, the invite button in slot 9
        // goes second and the places button in slot 7 goes third, followed by header layout 1 and
        // guidelines 2 and 3.
        super(bindingComponent, root, 0,
                (CustomButton) bindings[5], (CustomButton) bindings[9], (CustomButton) bindings[7],
                (ConstraintLayout) bindings[1], (Guideline) bindings[2], (Guideline) bindings[3],
                (AppCompatImageView) bindings[4], (AppCompatImageView) bindings[6],
                (AppCompatImageView) bindings[8], (LinearLayout) bindings[10],
                (AppCompatTextView) bindings[11]
        );
        // -1 marks every bit dirty until invalidateAll below narrows the flags to a single pending
        // pass.
        this.mDirtyFlags = -1L;
        this.mRootLayout = (FrameLayout) bindings[0];
        this.mRootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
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
        switch (localFieldId) {
            case 0:
                return false;
            default:
                return false;
        }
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

/*
 * Binds a layout with a toolbar, a RecyclerView, a ScrollView and two texts. The toolbar action is
 * labelled with the done string and its taps go to ChildFragmentCallback.onUpdate. The constructor
 * maps six slots, hands the views to RecyclerListBinding, creates one PositionClickListener and
 * requests a full rebind. Bit 1 marks a new fragment and bit 2 a full rebind. Only bit 2 makes
 * executeBindings attach the listener and set the text, because the listener reads mFragment at
 * tap time.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.listeners.PositionClickListener;

import com.valsaro.core.util.ViewHelpersKt;
import com.valsaro.core.views.CustomToolbar;
import com.valsaro.kids.R;
import com.valsaro.kids.fragments.ChildFragmentCallback;

public class TaskListBinding extends RecyclerListBinding
    implements PositionClickListener.PositionClickCallback {

    private static final ViewDataBinding.IncludedLayouts sIncludes;

    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // These ids fill slots 2 to 5. Slot 0 is the root and slot 1 the toolbar, and neither has
        // an id entry.
        sViewsWithIds.put(R.id.scrollView2, 2);
        sViewsWithIds.put(R.id.textView_add_task_title, 3);
        sViewsWithIds.put(R.id.textView_add_task_message, 4);
        sViewsWithIds.put(R.id.recycler_view_task_list, 5);
    }

    private final View.OnClickListener mCallback1;

    private long mDirtyFlags = -1L;

    public TaskListBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root,
            mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private final ConstraintLayout rootLayout;

    private TaskListBinding(DataBindingComponent bindingComponent, View root,
        Object[] bindings) {
        super(bindingComponent, root, 0
            , (RecyclerView) bindings[5]
            , (ScrollView) bindings[2]
            , (TextView) bindings[4]
            , (TextView) bindings[3]
            , (CustomToolbar) bindings[1]);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.mToolbar.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new PositionClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 2 is the full-rebind bit that executeBindings checks.
            mDirtyFlags = 2;
        }
        requestRebind();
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
    public void setFragment(ChildFragmentCallback Fragment) {
        this.mFragment = Fragment;
        synchronized (this) {
            // Bit 1 only keeps hasPendingBindings true until the next rebind; no view depends on
            // the fragment.
            mDirtyFlags |= 1;
        }
        // Id 7 matches the id that setVariable routes to this setter.
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observed fields exist with a local field count of 0, so every call returns false and
        // schedules nothing.
        switch (localFieldId) {
            case 0:
                return false;
            default:
                return false;
        }
    }

    @Override
    public final void onItemClick(int sourceId, View view) {
        // fragment
        ChildFragmentCallback fragment = mFragment;
        // fragment != null
        boolean fragmentJavaLangObjectNull = false;
        // fragment != null
        fragmentJavaLangObjectNull = (fragment) != (null);
        // The fragment is read at tap time and sourceId is not checked; when no fragment is set,
        // the tap is ignored.
        if (fragmentJavaLangObjectNull) {
            fragment.onUpdate();
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        if ((dirtyFlags & 2) != 0) {
            ViewHelpersKt.setToolbarActionClickListener(this.mToolbar, mCallback1);
            // The label is read from the toolbar's resources at each full rebind rather than
            // cached.
            ViewHelpersKt.setToolbarActionText(this.mToolbar, this.mToolbar.getResources().getString(com.valsaro.kids.R.string.done));
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only id 7 is accepted. Its value is cast to ChildFragmentCallback, so a wrong type
        // throws ClassCastException, and every other id returns false.
        if (variableId == 7) {
            setFragment((ChildFragmentCallback) variable);
        } else {
            return false;
        }
        return true;
    }
}

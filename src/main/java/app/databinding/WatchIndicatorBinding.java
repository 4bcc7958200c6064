/*
 * Binds a small watch indicator layout to a CloseActions handler, with no observable fields. The
 * close button gets a PositionClickListener on a full refresh, and a click calls onClose on
 * whatever handler is stored at that moment. setViewModel keeps nothing, so the handler is the
 * only variable the binding holds.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valsaro.kids.R;

public class WatchIndicatorBinding extends app.databinding.HighlightsCallsBinding implements app.listeners.PositionClickListener.PositionClickCallback {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.guideline_left_indicator, 2);
        sViewsWithIds.put(R.id.guideline_bottom_indicator, 3);
        sViewsWithIds.put(R.id.guideline_top_indicator, 4);
        sViewsWithIds.put(R.id.guideline_right_indicator, 5);
        sViewsWithIds.put(R.id.guideline_middle_indicator, 6);
        sViewsWithIds.put(R.id.textview_total_calls, 7);
        sViewsWithIds.put(R.id.imageview_watch, 8);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback1;

    public WatchIndicatorBinding(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 9 slots: 0 and 1 are the tagged views, and 2 to 8 come from the id table above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private WatchIndicatorBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 means no observable slots, so onFieldChange always returns false.
        super(bindingComponent, root, 0
            , (android.widget.ImageButton) bindings[1]
            , (androidx.constraintlayout.widget.Guideline) bindings[3]
            , (androidx.constraintlayout.widget.Guideline) bindings[2]
            , (androidx.constraintlayout.widget.Guideline) bindings[6]
            , (androidx.constraintlayout.widget.Guideline) bindings[5]
            , (androidx.constraintlayout.widget.Guideline) bindings[4]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.TextView) bindings[7]
            );
        this.close.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new app.listeners.PositionClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is the only bit that executeBindings tests. The flag mapping has no bit 1.
                mDirtyFlags = 0x4L;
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
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void setViewModel(@Nullable com.valsaro.kids.viewModel.HighlightsCallsViewModel ViewModel) {
        // this layout does not bind the view model
    }
    @Override
    public void setHandler(@Nullable com.valsaro.kids.fragments.CloseActions Fragment) {
        this.fragment = Fragment;
        synchronized(this) {
            // executeBindings never tests 0x1, so setting a handler only marks the binding as
            // pending. The click reads this.fragment when it fires.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(28);
        super.requestRebind();
    }

    @Override
    public final void onItemClick(int position, View view) {
        // localize variables for thread safety
        com.valsaro.kids.fragments.CloseActions fragment = this.fragment;
        // fragment != null
        boolean fragmentJavaLangObjectNull = false;
        // The position is ignored, and a click does nothing while no handler is set.
        fragmentJavaLangObjectNull = (fragment) != (null);
        if (fragmentJavaLangObjectNull) {
            fragment.onClose();
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        // The listener is fixed in the constructor, so it is attached only on a full refresh.
        if ((dirtyFlags & 0x4L) != 0) {
                this.close.setOnClickListener(mCallback1);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): fragment
        flag 2 (0x4L): null
    flag mapping end*/

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Id 28 goes to setHandler. Any other id is accepted when the value is a
        // HighlightsCallsViewModel, which setViewModel then discards while the method still
        // returns true. A null value fails instanceof and returns false.
        if (variableId == 28) {
            setHandler((com.valsaro.kids.fragments.CloseActions) variable);
        } else if (variable instanceof com.valsaro.kids.viewModel.HighlightsCallsViewModel) {
            setViewModel((com.valsaro.kids.viewModel.HighlightsCallsViewModel) variable);
        } else {
            return false;
        }
        return true;
    }
}

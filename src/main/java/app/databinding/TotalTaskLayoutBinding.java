/*
 * Binds a layout whose close button reports taps to an UnpairListener. No observables are
 * registered, so executeBindings does one thing: on the full-rebind pass it attaches the single
 * click listener. That listener reads the fragment field at tap time and calls onUnpaired when one
 * is set. The view model is only stored and is never bound to a view.
 */
package app.databinding;

import android.view.View;

import com.valsaro.kids.R;
import com.valsaro.kids.fragments.UnpairListener;
import com.valsaro.kids.viewModel.HighlightDetailViewModel;

import app.listeners.PositionClickListener;

public class TotalTaskLayoutBinding extends ImageButtonLayoutBinding implements PositionClickListener.PositionClickCallback {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps layout ids to slots 2 to 8 of the 9-slot bindings array.
     */
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.guideline_left_indicator, 2);
        sViewsWithIds.put(R.id.guideline_bottom_indicator, 3);
        sViewsWithIds.put(R.id.guideline_top_indicator, 4);
        sViewsWithIds.put(R.id.guideline_right_indicator, 5);
        sViewsWithIds.put(R.id.total_task_layout, 6);
        sViewsWithIds.put(R.id.total_task_image, 7);
        sViewsWithIds.put(R.id.total_task_text, 8);
    }
    /**
     * Created with source id 1, but onItemClick ignores the id because this is the only listener.
     */
    private final android.view.View.OnClickListener mCallback2;
    // 0x1: fragment changed, 0x4: full rebind
    private long mDirtyFlags = -1L;


    public TotalTaskLayoutBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }


    private TotalTaskLayoutBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 means no observable local fields, which is why onFieldChange always returns false.
        super(bindingComponent, root, 0
                , (android.widget.ImageButton) bindings[1]
                , (androidx.constraintlayout.widget.Guideline) bindings[3]
                , (androidx.constraintlayout.widget.Guideline) bindings[2]
                , (androidx.constraintlayout.widget.Guideline) bindings[5]
                , (androidx.constraintlayout.widget.Guideline) bindings[4]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
                , (android.widget.ImageView) bindings[7]
                , (android.widget.RelativeLayout) bindings[6]
                , (android.widget.TextView) bindings[8]
        );
        this.close.setTag(null);
        this.contentLayout.setTag(null);
        setRootTag(root);
        // listeners
        mCallback2 = new PositionClickListener(this, 1);
        invalidateAll();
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
    public void setFragment(UnpairListener fragment) {
        this.fragment = fragment;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(28);
        super.requestRebind();
    }


    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void setViewModel(HighlightDetailViewModel viewModel) {
        this.mViewModel = viewModel;
    }

    @Override
    public final void onItemClick(int sourceId, android.view.View callbackArg_0) {
        boolean fragmentJavaLangObjectNull = false;
        UnpairListener fragment = this.fragment;
        fragmentJavaLangObjectNull = (fragment) != (null);
        if (fragmentJavaLangObjectNull) {
            fragment.onUnpaired();
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        if ((dirtyFlags & 0x4L) != 0) {
            this.close.setOnClickListener(mCallback2);
        }
    }


    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (variableId == 28) {
            setFragment((UnpairListener) variable);
        } else if (variable instanceof HighlightDetailViewModel) {
            setViewModel((HighlightDetailViewModel) variable);
        } else {
            return false;
        }
        return true;
    }
}

/*
 * Wires one close button in a fixed layout to a FootballFieldsRefreshable fragment and binds
 * nothing else. setFragment stores the fragment and marks bit 0. executeBindings acts only on bit
 * 2, which invalidateAll sets, to attach the single listener. A click reads mFragment and calls
 * refresh on it when it is non-null. The view model is only stored: there are no observable slots
 * and no view reads it.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class FootballFieldsBinding extends ImageButtonTextBinding implements app.listeners.PositionClickListener.PositionClickCallback {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // The listed ids fill indexes 2 to 8. Index 0, the root layout, and index 1, cast to an
        // ImageButton, are not listed, so mapBindings is asked for 9 slots.
        sViewsWithIds.put(com.valsaro.kids.R.id.guideline_left_indicator, 2);
        sViewsWithIds.put(com.valsaro.kids.R.id.guideline_top_indicator, 3);
        sViewsWithIds.put(com.valsaro.kids.R.id.guideline_middle_indicator, 4);
        sViewsWithIds.put(com.valsaro.kids.R.id.guideline_right_indicator, 5);
        sViewsWithIds.put(com.valsaro.kids.R.id.guideline_bottom_indicator, 6);
        sViewsWithIds.put(com.valsaro.kids.R.id.imageview_field_steps, 7);
        sViewsWithIds.put(com.valsaro.kids.R.id.textview_football_fields, 8);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @Nullable
    private final android.view.View.OnClickListener mCallback1;

    public FootballFieldsBinding(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private FootballFieldsBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observable slots: nothing is ever registered, which is why onFieldChange always
        // returns false.
        super(bindingComponent, root, 0
            , (android.widget.ImageButton) bindings[1]
            , (androidx.constraintlayout.widget.Guideline) bindings[6]
            , (androidx.constraintlayout.widget.Guideline) bindings[2]
            , (androidx.constraintlayout.widget.Guideline) bindings[4]
            , (androidx.constraintlayout.widget.Guideline) bindings[5]
            , (androidx.constraintlayout.widget.Guideline) bindings[3]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.TextView) bindings[8]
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
                // Bit 2 is the only bit executeBindings tests. Assigning it also replaces the
                // all-ones start value.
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
    public void setFragment(@Nullable com.valsaro.kids.fragments.FootballFieldsRefreshable Fragment) {
        this.mFragment = Fragment;
        synchronized(this) {
            // Bit 0 is never tested, so the pass this triggers changes no view. The new fragment
            // still takes effect because the click handler reads mFragment when it fires.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(28);
        super.requestRebind();
    }
    @Override
    public void setViewModel(@Nullable com.valsaro.kids.viewModel.HighlightsFootBallFieldsViewModel ViewModel) {
        // Only stored: it sets no dirty bit, sends no notifyPropertyChanged, asks for no rebind,
        // and executeBindings never reads it.
        this.mViewModel = ViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final void onItemClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // fragment
        com.valsaro.kids.fragments.FootballFieldsRefreshable fragment = mFragment;
        // fragment != null
        boolean fragmentJavaLangObjectNull = false;



        fragmentJavaLangObjectNull = (fragment) != (null);
        // Before setFragment, or with a null fragment, the click does nothing.
        if (fragmentJavaLangObjectNull) {




            fragment.refresh();
        }
    }
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Taking and clearing the bits under the lock keeps a concurrent setFragment from
            // being lost.
            mDirtyFlags = 0;
        }
        if ((dirtyFlags & 0x4L) != 0) {

            // Attached on a full rebind only. The listener is final and built in the constructor.
            this.close.setOnClickListener(mCallback1);
        }
    }
    // dirty flag: bit 0 fragment, bit 2 full rebind
    private  long mDirtyFlags = 0xffffffffffffffffL;

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Id 28 must carry a FootballFieldsRefreshable, or the cast throws. Any other id is
        // accepted when the value is a HighlightsFootBallFieldsViewModel, and null or any other
        // value returns false.
        if (variableId == 28) {
            setFragment((com.valsaro.kids.fragments.FootballFieldsRefreshable) variable);
        } else if (variable instanceof com.valsaro.kids.viewModel.HighlightsFootBallFieldsViewModel) {
            setViewModel((com.valsaro.kids.viewModel.HighlightsFootBallFieldsViewModel) variable);
        } else {
            return false;
        }
        return true;
    }
}

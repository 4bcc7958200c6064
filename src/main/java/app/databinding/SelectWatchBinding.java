/*
 * Binds a watch selection layout to a WatchScanViewModel, with no observable fields and no
 * fragment. The view model's animation resource is passed to the Lottie view whenever the view
 * model is set or the binding is fully refreshed. A single PositionClickListener on the bottom
 * clickable text calls onScanAborted on the view model. Setters only mark bits, and
 * executeBindings applies them in one later pass.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valsaro.kids.R;

public class SelectWatchBinding extends app.databinding.AnimationBinding implements app.listeners.PositionClickListener.PositionClickCallback {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.guideline_verticalLeft, 3);
        sViewsWithIds.put(R.id.guideline_verticalRight, 4);
        sViewsWithIds.put(R.id.textView_select_watch_header, 5);
        sViewsWithIds.put(R.id.textView_select_watch_tip, 6);
        sViewsWithIds.put(R.id.recyclerView_devicesFound, 7);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback15;

    public SelectWatchBinding(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 8 slots: 0 to 2 are the tagged views, and 3 to 7 come from the id table above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private SelectWatchBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 means no observable slots, so nothing is ever registered and onFieldChange returns
        // false.
        super(bindingComponent, root, 0
            , (com.valsaro.core.views.BottomButtonsLayout) bindings[2]
            , (androidx.constraintlayout.widget.Guideline) bindings[3]
            , (androidx.constraintlayout.widget.Guideline) bindings[4]
            , (com.airbnb.lottie.LottieAnimationView) bindings[1]
            , (androidx.recyclerview.widget.RecyclerView) bindings[7]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[6]
            );
        this.buttonsLayout.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.animationView.setTag(null);
        setRootTag(root);
        // listeners
        mCallback15 = new app.listeners.PositionClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the full-refresh bit. It is also in mask 0x3, so the animation is rebound
                // along with the listener.
                mDirtyFlags = 0x2L;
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
    public void setViewModel(@Nullable com.valsaro.kids.viewModel.WatchScanViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x1 is in mask 0x3 but not in 0x2, so a new view model updates the animation without
            // attaching the listener again.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(58);
        super.requestRebind();
    }

    @Override
    public final void onItemClick(int position, View view) {
        // localize variables for thread safety
        com.valsaro.kids.viewModel.WatchScanViewModel viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // The position is ignored: every click routed here aborts the scan, but only when a view
        // model is set.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {
            viewModel.onScanAborted();
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int viewModelAnimationRes = 0;
        com.valsaro.kids.viewModel.WatchScanViewModel viewModel = mViewModel;

        // getAnimationRes is a plain call, so a change to it inside the view model shows only
        // after setViewModel or invalidateAll. With no view model, 0 is passed on.
        if ((dirtyFlags & 0x3L) != 0) {
                if (viewModel != null) {
                    // read viewModel.animationRes
                    viewModelAnimationRes = viewModel.getAnimationRes();
                }
        }
        if ((dirtyFlags & 0x2L) != 0) {
            // The listener is fixed in the constructor, so it is attached only on a full refresh.
            com.valsaro.core.util.ViewHelpersKt.setBottomClickableTextClickListener(this.buttonsLayout, mCallback15);
        }
        if ((dirtyFlags & 0x3L) != 0) {
            com.valsaro.core.util.ViewHelpersKt.setLottieAnimationResource(this.animationView, viewModelAnimationRes);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): null
    flag mapping end*/

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only id 58 is accepted. Anything else returns false.
        if (variableId == 58) {
            setViewModel((com.valsaro.kids.viewModel.WatchScanViewModel) variable);
        } else {
            return false;
        }
        return true;
    }
}

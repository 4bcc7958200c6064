/*
 * Wires a bottom-sheet layout to its binding and forwards taps on the image to a ConfirmListener.
 * The constructor collects the layout's views into an indexed array, passes them to the parent and
 * creates one PositionClickListener. It then marks the binding fully dirty so that the first
 * executeBindings attaches that listener. setListener only stores the listener and requests a
 * rebind. onItemClick reads the current listener on each tap, so replacing the listener never
 * needs the click handler to be attached again.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import app.listeners.PositionClickListener;

/**
 * Binding for a bottom-sheet layout. Taps on the image are passed through a position callback to
 * the listener set by setListener.
 */
public class BottomSheetDashboardBinding extends ImageGridBinding implements PositionClickListener.PositionClickCallback {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps layout view ids to their slots in the bindings array. The root (slot 0) and the image
     * (slot 1) have no entry here because mapBindings finds them by their binding tags.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(com.valsaro.kids.R.id.guideline_topSheet, 2);
        sViewsWithIds.put(com.valsaro.kids.R.id.guideline_bottomsheet, 3);
        sViewsWithIds.put(com.valsaro.kids.R.id.linearLayout_settings, 4);
        sViewsWithIds.put(com.valsaro.kids.R.id.textview_settings, 5);
        sViewsWithIds.put(com.valsaro.kids.R.id.imageview_arrow_up, 6);
        sViewsWithIds.put(com.valsaro.kids.R.id.button_settings, 7);
        sViewsWithIds.put(com.valsaro.kids.R.id.linearLayout_steps, 8);
        sViewsWithIds.put(com.valsaro.kids.R.id.textview_steps, 9);
        sViewsWithIds.put(com.valsaro.kids.R.id.textview_time, 10);
        sViewsWithIds.put(com.valsaro.kids.R.id.imageview_middle_bar, 11);
        sViewsWithIds.put(com.valsaro.kids.R.id.linearLayout_graph_bar, 12);
        sViewsWithIds.put(com.valsaro.kids.R.id.textview_graph_bar, 13);
        sViewsWithIds.put(com.valsaro.kids.R.id.imageview_graph_bar_arrow_up, 14);
        sViewsWithIds.put(com.valsaro.kids.R.id.textview_bottom_tabs, 15);
        sViewsWithIds.put(com.valsaro.kids.R.id.imageview_bottom_tabs, 16);
    }

    // views
    private final androidx.constraintlayout.widget.ConstraintLayout mRoot;
    private final android.view.View.OnClickListener mCallback3;

    public BottomSheetDashboardBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // The 17 is the array size, one more than the highest slot (16) used below.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }

    private BottomSheetDashboardBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (com.valsaro.core.views.CustomImage) bindings[1]
                , (android.widget.ImageButton) bindings[7]
                , (androidx.constraintlayout.widget.Guideline) bindings[3]
                , (androidx.constraintlayout.widget.Guideline) bindings[2]
                , (android.widget.ImageView) bindings[6]
                , (android.widget.ImageView) bindings[16]
                , (android.widget.ImageView) bindings[14]
                , (android.widget.ImageView) bindings[11]
                , (android.widget.LinearLayout) bindings[12]
                , (android.widget.LinearLayout) bindings[4]
                , (android.widget.LinearLayout) bindings[8]
                , (android.widget.TextView) bindings[15]
                , (android.widget.TextView) bindings[13]
                , (android.widget.TextView) bindings[5]
                , (android.widget.TextView) bindings[9]
                , (android.widget.TextView) bindings[10]
        );
        // Clearing the tag that mapBindings used to find this view keeps it from being matched as
        // a binding target again.
        this.image.setTag(null);
        this.mRoot = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mRoot.setTag(null);
        setRootTag(root);
        // The 1 comes back as onItemClick's first argument, which this binding ignores because it
        // has only this one callback.
        this.mCallback3 = new app.listeners.PositionClickListener(this, 1);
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
    public void setViewModel(com.valsaro.kids.viewModel.ChildAdminViewModel ViewModel) {
        // Only stores the reference: no dirty bit is set, no rebind is requested and
        // executeBindings never reads it.
        this.mViewModel = ViewModel;
    }

    @Override
    public void setListener(com.valsaro.kids.fragments.ConfirmListener ConfirmListener) {
        this.mFragment = ConfirmListener;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        // 28 is the same variable id that setVariable routes to this method.
        notifyPropertyChanged(28);
        super.requestRebind();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigning rather than OR-ing replaces the all-ones starting value, so only the 0x4
            // bit remains, and executeBindings keys the listener attachment on that bit alone.
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Copying and clearing under the lock means bits set during the pass survive and
            // trigger another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        if ((dirtyFlags & 0x4L) != 0) {

            // Runs only on full invalidation. The listener object never changes, so attaching it
            // once is enough, and the 0x1 bit from setListener causes a pass that updates no view.
            this.image.setOnClickListener(mCallback3);
        }
    }

    // callback impls
    @Override
    public final void onItemClick(int callbackArg_1, android.view.View callbackArg_2) {

        com.valsaro.kids.fragments.ConfirmListener confirmCallback = mFragment;
        // confirmCallback != null
        boolean confirmCallbackJavaLangObjectNull = false;

        // The check happens at tap time, so a tap before setListener, or after it was given null,
        // does nothing.
        confirmCallbackJavaLangObjectNull = (confirmCallback) != (null);
        if (confirmCallbackJavaLangObjectNull) {
            confirmCallback.onConfirmed();
        }
    }

    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    /* flag mapping
        flag 0 (0x1L): confirmCallback
        flag 2 (0x4L): invalidateAll
    flag mapping end*/

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Id 28 is cast without a check. Any other id falls through to the instanceof test, so a
        // ChildAdminViewModel is accepted under any id. Anything else returns false.
        if (variableId == 28) {
            setListener((com.valsaro.kids.fragments.ConfirmListener) variable);
        } else if (variable instanceof com.valsaro.kids.viewModel.ChildAdminViewModel) {
            setViewModel((com.valsaro.kids.viewModel.ChildAdminViewModel) variable);
        } else {
            return false;
        }
        return true;
    }
}

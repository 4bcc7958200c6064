/*
 * Wires a single continue action on a welcome page: the primary button of the bottom buttons
 * layout calls onContinue on the ContinueListener stored by setFragment. No value from a view
 * model is observed or shown, so executeBindings only attaches the listener after a full
 * invalidate, which the constructor requests.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import app.listeners.PositionClickListener;
import app.listeners.PositionClickListener.PositionClickCallback;

public class WelcomeBinding extends WelcomePageFragmentBinding implements PositionClickCallback {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // Slots 2 to 4 hold views found by id; the root and bottom buttons are tagged views in
        // slots 0 and 1.
        sViewsWithIds.put(com.valsaro.kids.R.id.text_welcomeUser, 2);
        sViewsWithIds.put(com.valsaro.kids.R.id.image_introGraphic, 3);
        sViewsWithIds.put(com.valsaro.kids.R.id.text_welcomeInfo, 4);
    }
    // listeners
    private final android.view.View.OnClickListener callback1Listener;

    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public WelcomeBinding(androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private WelcomeBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observable fields are declared and nothing is registered, which is why
        // onFieldChange always returns false.
        super(bindingComponent, root, 0
            , (com.valsaro.core.views.BottomButtonsLayout) bindings[1]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[2]
            );
        this.bottomButtons.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // listeners
        callback1Listener = new PositionClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
    public void setFragment(@Nullable com.valsaro.core.fragments.ContinueListener Fragment) {
        this.fragment = Fragment;
        synchronized(this) {
            // Bit 0x2 is not tested in executeBindings. The fragment is read only when the button
            // is clicked, so this rebind changes no view.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(28);
        super.requestRebind();
    }
    @Override
    public void setViewModel(@Nullable com.valsaro.core.viewModel.ResultViewModel ViewModel) {
        // The view model is only stored: no dirty bit, no change notification and no rebind
        // follow.
        this.mViewModel = ViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final void onItemClick(int sourceId, @Nullable android.view.View callbackArg_0) {
        // fragment
        com.valsaro.core.fragments.ContinueListener fragment = this.fragment;
        boolean fragmentJavaLangObjectNull = false;
        // fragment.onContinue()
        fragmentJavaLangObjectNull = (fragment) != (null);
        // A click before setFragment, or after it was set to null, does nothing.
        if (fragmentJavaLangObjectNull) {
            fragment.onContinue();
        }
    }
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // 0x4 is set by invalidateAll. Since the listener object never changes, attaching it on
        // that pass is enough.
        if ((dirtyFlags & 0x4L) != 0) {

            com.valsaro.core.util.ViewHelpersKt.setBottomPrimaryClickListener(this.bottomButtons, callback1Listener);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 1 (0x2L): fragment
        flag 2 (0x4L): null
    flag mapping end*/

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (variableId == 28) {
            setFragment((com.valsaro.core.fragments.ContinueListener) variable);
        } else if (variable instanceof com.valsaro.core.viewModel.ResultViewModel) {
            setViewModel((com.valsaro.core.viewModel.ResultViewModel) variable);
        } else {
            return false;
        }
        return true;
    }
}

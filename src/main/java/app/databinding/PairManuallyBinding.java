/*
 * Binds the manual pairing instruction screen. The constructor maps the toolbar, the bottom button
 * bar, an animation view and two text views into a 6-slot array for LottieBottomButtonsBinding.
 * executeBindings attaches two position listeners whose clicks onItemClick routes to the
 * navigation callback. No observable is registered and the view model is only stored, so
 * executeBindings does work only after invalidateAll sets bit 0x4.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.listeners.PositionClickListener;

import com.valsaro.kids.R;

@SuppressWarnings("unchecked")
public class PairManuallyBinding extends LottieBottomButtonsBinding implements PositionClickListener.PositionClickCallback {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.lottie_view_animation, 3);
        sViewsWithIds.put(R.id.textView_pairManually, 4);
        sViewsWithIds.put(R.id.textView_instructionsToSelectAButton, 5);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mRootLayout;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mClickListener2;
    @Nullable
    private final android.view.View.OnClickListener mClickListener1;

    public PairManuallyBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private PairManuallyBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root, @NonNull Object[] bindings) {
        // Zero observable registrations, so onFieldChange has nothing to handle.
        super(bindingComponent, root, 0
            , (com.valsaro.core.views.BottomButtonsLayout) bindings[2]
            , (com.airbnb.lottie.LottieAnimationView) bindings[3]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[4]
            , (com.valsaro.core.views.CustomToolbar) bindings[1]
            );
        this.bottomButtons.setTag(null);
        this.mRootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mRootLayout.setTag(null);
        this.toolbar.setTag(null);
        setRootTag(root);
        // listeners
        mClickListener2 = new PositionClickListener(this, 2);
        mClickListener1 = new PositionClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x4 is the only bit executeBindings tests, so it gates both listener assignments.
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
        switch (localFieldId) {
        }
        return false;
    }
    @Override
    public void setViewModel(@Nullable com.valsaro.kids.viewModel.ManualPairingInstructionsViewModel viewModel) {
        // The layout does not bind the view model.
        this.mViewModel = viewModel;
    }
    @Override
    public void setNavigationCallback(@Nullable com.valsaro.kids.fragments.NavigationCallback Fragment) {
        this.fragment = Fragment;
        synchronized(this) {
            // 0x2 is not tested in executeBindings; the callback is read from the field when a
            // click arrives, so replacing it needs no view update.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(28);
        super.requestRebind();
    }

    @Override
    public final void onItemClick(int position, android.view.View view) {
        switch(position) {
            case 1: {
                com.valsaro.kids.fragments.NavigationCallback fragment = this.fragment;
                // fragment.onHome()
        
                boolean fragmentJavaLangObjectNull = false;
        
        
                // A click with no callback set does nothing.
                fragmentJavaLangObjectNull = (fragment) != (null);
                if (fragmentJavaLangObjectNull) {
        
        
                    fragment.onHome();
                }
                break;
            }
            case 2: {
                com.valsaro.kids.fragments.NavigationCallback fragment = this.fragment;
                // fragment.onSkip()
        
                boolean fragmentJavaLangObjectNull = false;
        
        
                fragmentJavaLangObjectNull = (fragment) != (null);
                if (fragmentJavaLangObjectNull) {
        
        
                    fragment.onSkip();
                }
                break;
            }
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The bit stays clear after the first pass until invalidateAll runs again, so the
        // listeners are not reattached on other rebinds.
        if ((dirtyFlags & 0x4L) != 0) {
            com.valsaro.core.util.ViewHelpersKt.setBottomPrimaryClickListener(this.bottomButtons, this.mClickListener2);
            com.valsaro.core.util.ViewHelpersKt.setToolbarBackClickListener(this.toolbar, this.mClickListener1);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;

    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): fragment
        flag 2 (0x4L): null
    flag mapping end*/

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Id 28 is matched by id first; the view model is matched by runtime type, so a null
        // variable with any other id returns false.
        if (variableId == 28) {
            setNavigationCallback((com.valsaro.kids.fragments.NavigationCallback) variable);
        } else if (variable instanceof com.valsaro.kids.viewModel.ManualPairingInstructionsViewModel) {
            setViewModel((com.valsaro.kids.viewModel.ManualPairingInstructionsViewModel) variable);
        } else {
            return false;
        }
        return true;
    }
}

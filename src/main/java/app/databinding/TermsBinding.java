/*
 * Binds a terms screen, with a web view, a loading view, a button and a back image, to a
 * DismissListener and a terms view model. The view model's getLoading() flag, held in slot 0,
 * keeps the view in divider visible while true and sets it to GONE otherwise. Clicks on the button
 * and the back image reach onItemClick, which calls onDismiss or onCancel on mFragment as read at
 * click time. Setters and the observable callback only set dirty bits (0x1 slot 0, 0x2 fragment,
 * 0x4 view model, 0x8 full rebind) and request a rebind; executeBindings does the view work.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;

import com.valsaro.core.fragments.DismissListener;
import com.valsaro.core.viewModel.PhoneLocationTermsViewModel;
import com.valsaro.core.views.CustomButton;

import app.listeners.PositionClickListener;

public class TermsBinding extends WebFragmentBinding implements PositionClickListener.PositionClickCallback {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Indices 0 to 2 are the tagged views; these three id-only views take 3 to 5, so mapBindings
     * sizes the array at 6.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(com.valsaro.kids.R.id.loading_spinner, 3);
        sViewsWithIds.put(com.valsaro.kids.R.id.webview_user_terms, 4);
        sViewsWithIds.put(com.valsaro.kids.R.id.fl_buttonLayout, 5);
    }
    // views
    private final ConstraintLayout mboundView0;
    // listeners
    private final View.OnClickListener mCallback1;
    private final View.OnClickListener mCallback2;
    // dirty flags
    private long mDirtyFlags = -1L;

    public TermsBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private TermsBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observable slot, slot 0, which executeBindings fills with the loading flag.
        super(bindingComponent, root, 1
            , (CustomButton) bindings[2]
            , (ImageView) bindings[1]
            , (FrameLayout) bindings[5]
            , (View) bindings[3]
            , (WebView) bindings[4]
            );
        this.button.setTag(null);
        this.buttonBack.setTag(null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new PositionClickListener(this, 2);
        mCallback2 = new PositionClickListener(this, 1);
        invalidateAll();
    }

    /**
     * 0x8 is part of both masks in executeBindings, so it reattaches the listeners and re-reads
     * the loading flag.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    /**
     * Slot 0 is the only slot; any other id returns false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeIsVisible((androidx.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }
    /**
     * The whole-value notice (fieldId 0) sets 0x1, which is in mask 0xd; other field ids are
     * ignored.
     */
    private boolean onChangeIsVisible(androidx.databinding.ObservableBoolean IsVisible, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    /**
     * Bit 0x2 is outside both masks, so a new listener changes no view, since onItemClick reads
     * mFragment directly. 28 is the id that setVariable routes here.
     */
    @Override
    public void setFragment(DismissListener Fragment) {
        this.mFragment = Fragment;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(28);
        super.requestRebind();
    }
    /**
     * 0x4 is in mask 0xd, so a new model has getLoading() re-read and the slot 0 registration
     * moved to it.
     */
    @Override
    public void setViewModel(PhoneLocationTermsViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(58);
        super.requestRebind();
    }

    /**
     * Copies mFragment once and skips the call when it is null; unknown ids do nothing.
     */
    @Override
    public final void onItemClick(int id, View view) {
        switch(id) {
            case 1: {
                DismissListener fragment = mFragment;

                boolean fragmentJavaLangObjectNull = false;

                fragmentJavaLangObjectNull = (fragment) != (null);
                if (fragmentJavaLangObjectNull) {

                    fragment.onCancel();
                }
                break;
            }
            case 2: {
                DismissListener fragment = mFragment;

                boolean fragmentJavaLangObjectNull = false;

                fragmentJavaLangObjectNull = (fragment) != (null);
                if (fragmentJavaLangObjectNull) {

                    fragment.onDismiss();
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
        PhoneLocationTermsViewModel viewModel = mViewModel;
        ObservableBoolean viewModelDividerVisible = null;
        // 0xd means a full rebind, a new view model or a slot 0 change; a change to the fragment
        // alone skips this.
        long viewModelFlags = dirtyFlags & 0xdL;
        // Starts at 0, View.VISIBLE, and stays so only when the flag is true; a null model or flag
        // counts as false and gives GONE.
        int visibilityView = 0;

        if (viewModelFlags != 0L) {
            if (viewModel != null) {
                viewModelDividerVisible = viewModel.getLoading();
            }
            // Registering null clears slot 0, so a removed model stops driving the divider.
            updateRegistration(0, viewModelDividerVisible);
            boolean isVisibleGet;
            if (viewModelDividerVisible != null) {
                isVisibleGet = viewModelDividerVisible.get();
            } else {
                isVisibleGet = false;
            }
            if (viewModelFlags != 0L) {
                dirtyFlags |= isVisibleGet ? 32L : 16L;
            }
            if (!isVisibleGet) {
                visibilityView = View.GONE;
            }
        }
        if ((dirtyFlags & 0x8L) != 0) {
                this.button.setOnClickListener(mCallback1);
                this.buttonBack.setOnClickListener(mCallback2);
        }
        // Uses the same mask as the computation above, so visibilityView is always computed before
        // it is written.
        if ((dirtyFlags & 0xdL) != 0) {
                this.divider.setVisibility(visibilityView);
        }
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

    /**
     * 28 selects the listener and 58 the view model; false means this layout has no such variable.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (variableId == 28) {
            setFragment((DismissListener) variable);
        } else if (variableId == 58) {
            setViewModel((PhoneLocationTermsViewModel) variable);
        } else {
            return false;
        }
        return true;
    }
}

/*
 * Binds a user terms screen with a back button, an accept button and a view whose visibility
 * follows a loading flag. setListener stores a SettingsListener and setViewModel a
 * UserTermsViewModel, each setting a dirty bit. executeBindings registers the view model's loading
 * ObservableBoolean as local field 0, so each change returns through onFieldChange as bit 0x1 and
 * triggers another pass. The two click listeners made in the constructor are attached on the first
 * full pass. onItemClick routes them by id to onCancel or onOpenSettings on the current listener.
 */
package app.databinding;

import android.view.View;

import app.listeners.PositionClickListener;

public class UserTermsFragmentBinding extends WebBindingBase implements PositionClickListener.PositionClickCallback {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(com.valsaro.kids.R.id.loading_spinner, 3);
        sViewsWithIds.put(com.valsaro.kids.R.id.webview_user_terms, 4);
        sViewsWithIds.put(com.valsaro.kids.R.id.fl_buttonLayout, 5);
    }
    private final androidx.constraintlayout.widget.ConstraintLayout mRootView;
    private final android.view.View.OnClickListener mCallback1;
    private final android.view.View.OnClickListener mCallback2;

    public UserTermsFragmentBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private UserTermsFragmentBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observable fields, matching the single case in onFieldChange.
        super(bindingComponent, root, 1
            , (com.valsaro.core.views.CustomButton) bindings[2]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.FrameLayout) bindings[5]
            , (android.view.View) bindings[3]
            , (android.webkit.WebView) bindings[4]
        );
        this.acceptButton.setTag(null);
        this.buttonBack.setTag(null);
        this.mRootView = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mRootView.setTag(null);
        setRootTag(root);
        // onItemClick's cases match these ids. Id 2 is attached to the accept button and calls
        // onOpenSettings; id 1 is attached to the back button and calls onCancel.
        this.mCallback1 = new PositionClickListener(this, 2);
        this.mCallback2 = new PositionClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Dirty bits are 0x1 for the loading value, 0x2 for the listener, 0x4 for the view
                // model and 0x8 for a full rebind. This call narrows the all-ones initial mask to
                // 0x8.
                mDirtyFlags = 0x8L;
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
    protected boolean onFieldChange(int localFieldId, Object variable, int fieldId) {
        // Only local field 0, the loading observable, is ever registered.
        switch (localFieldId) {
            case 0 :
                return onChangeLoading((androidx.databinding.ObservableBoolean) variable, fieldId);
        }
        return false;
    }
    private boolean onChangeLoading(androidx.databinding.ObservableBoolean Loading, int fieldId) {
        // any change of the observable
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setListener(com.valsaro.core.fragments.SettingsListener Fragment) {
        this.fragment = Fragment;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        // Variable id 28 matches setVariable's routing; id 58 goes to setViewModel.
        notifyPropertyChanged(28);
        super.requestRebind();
    }
    @Override
    public void setViewModel(com.valsaro.core.viewModel.UserTermsViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(58);
        super.requestRebind();
    }

    @Override
    public final void onItemClick(int sourceId, View view) {
        // Each case reads the listener field once and does nothing if none is set. Ids other than
        // 1 and 2 are ignored.
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                // fragment
                com.valsaro.core.fragments.SettingsListener fragment = this.fragment;

                boolean fragmentJavaLangObjectNull = false;
                // fragment != null
                fragmentJavaLangObjectNull = (fragment) != (null);
                if (fragmentJavaLangObjectNull) {



                    fragment.onCancel();
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // fragment
                com.valsaro.core.fragments.SettingsListener fragment = this.fragment;

                boolean fragmentJavaLangObjectNull = false;
                // fragment != null
                fragmentJavaLangObjectNull = (fragment) != (null);
                if (fragmentJavaLangObjectNull) {



                    fragment.onOpenSettings();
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
        // localize variables for thread safety
        // viewModel
        com.valsaro.core.viewModel.UserTermsViewModel viewModel = this.viewModel;
        // viewModel.loading
        androidx.databinding.ObservableBoolean viewModelLoading = null;
        // viewModel.loading.get() ? View.VISIBLE : View.GONE
        int viewModelLoadingGetViewGONEViewVISIBLE = View.VISIBLE;

        // 0xd covers loading, view model and full rebind but not 0x2, because a new listener
        // changes nothing bound here.
        if ((dirtyFlags & 0xdL) != 0) {
            if (viewModel != null) {
                viewModelLoading = viewModel.getLoading();
            }
            // This runs even when viewModel is null, so replacing the view model with null drops
            // the old loading registration.
            updateRegistration(0, viewModelLoading);

            // viewModel.loading != null ? viewModel.loading.get() : false
            boolean viewModelLoadingGet;
            if (viewModelLoading != null) {
                viewModelLoadingGet = viewModelLoading.get();
            }
            else {
                viewModelLoadingGet = false;
            }
            // Bits 0x10 and 0x20 only record the branch taken; nothing later reads them.
            if ((dirtyFlags & 0xdL) != 0) {
                if(viewModelLoadingGet) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }
            // Example: loading true keeps VISIBLE; false or a null observable gives GONE.
            if (!viewModelLoadingGet) {
                    viewModelLoadingGetViewGONEViewVISIBLE = View.GONE;
            }
        }
        // Listeners are attached only on a full rebind. They read the listener field at click
        // time, so setListener needs no rebind.
        if ((dirtyFlags & 0x8L) != 0) {
            this.acceptButton.setOnClickListener(mCallback1);
            this.buttonBack.setOnClickListener(mCallback2);
        }
        if ((dirtyFlags & 0xdL) != 0) {
            this.divider.setVisibility(viewModelLoadingGetViewGONEViewVISIBLE);
        }
    }
    // pending rebinds, all set until the first binding
    private  long mDirtyFlags = 0xffffffffffffffffL;

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (variableId == 28) {
            setListener((com.valsaro.core.fragments.SettingsListener) variable);
        } else if (variableId == 58) {
            setViewModel((com.valsaro.core.viewModel.UserTermsViewModel) variable);
        } else {
            // Other ids return false. A value of the wrong type throws ClassCastException from the
            // cast.
            return false;
        }
        return true;
    }
}

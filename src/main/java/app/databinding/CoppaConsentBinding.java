/*
 * Binds a consent screen layout to a SetupListener fragment and a WatchSetupViewModel. The
 * constructor takes its views from the bindings array and wraps four click targets in
 * PositionClickListener instances, each of which calls onItemClick with a fixed position. Setters
 * and observable changes only set bits in mDirtyFlags and request a rebind. executeBindings later
 * takes and clears those bits and updates only the views whose inputs changed. The observable
 * returned by getLoading switches the spinner and the scroll view between VISIBLE and GONE, while
 * the listeners are attached once per full refresh and read the current fragment when clicked.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valsaro.kids.R;

/**
 * The superclass constructor receives the view fields used here. The callback interface lets every
 * wrapped click arrive as onItemClick(position, view).
 */
public class CoppaConsentBinding extends app.databinding.ParentalConsentFragmentBinding implements app.listeners.PositionClickListener.PositionClickCallback {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.loading_spinner, 6);
        sViewsWithIds.put(R.id.webview_parent_consent, 7);
        sViewsWithIds.put(R.id.relativeLayout_checkbox_coppa, 8);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    private final android.widget.ScrollView mboundView2;
    @NonNull
    private final android.widget.TextView mboundView4;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback10;
    @Nullable
    private final android.view.View.OnClickListener mCallback8;
    @Nullable
    private final android.view.View.OnClickListener mCallback7;
    @Nullable
    private final android.view.View.OnClickListener mCallback9;

    public CoppaConsentBinding(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 9 is the size of the bindings array, one slot for each index 0 to 8 read by the
        // private constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private CoppaConsentBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observable slots this binding can watch. Slot 0 is the value
        // registered in executeBindings and handled in onFieldChange.
        super(bindingComponent, root, 1
            , (androidx.appcompat.widget.AppCompatCheckBox) bindings[3]
            , (com.valsaro.core.views.BottomButtonsLayout) bindings[5]
            , (android.view.View) bindings[6]
            , (android.widget.RelativeLayout) bindings[8]
            , (com.valsaro.core.views.CustomToolbar) bindings[1]
            , (android.webkit.WebView) bindings[7]
            );
        this.deviceConsentCheckbox.setTag(null);
        this.customButtonsLayout.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (android.widget.ScrollView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.toolbar.setTag(null);
        // Each bound view's tag is reset to null once the view is stored in a field, and
        // setRootTag then ties the root view to this binding.
        setRootTag(root);
        // listeners
        mCallback10 = new app.listeners.PositionClickListener(this, 4);
        mCallback8 = new app.listeners.PositionClickListener(this, 2);
        mCallback9 = new app.listeners.PositionClickListener(this, 3);
        mCallback7 = new app.listeners.PositionClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns rather than ORs, so any pending bits, including the all-ones
                // starting value, collapse into 0x8. Both masks in executeBindings include 0x8, so
                // a full pass still refreshes every view and attaches the listeners.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero bit counts as pending, including the fragment bit 0x2 that
            // executeBindings never tests.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0 is ever registered, so any other id falls through to false and marks
        // nothing dirty.
        switch (localFieldId) {
            case 0 :
                return onChangeConsent((androidx.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeConsent(androidx.databinding.ObservableBoolean Consent, int fieldId) {
        // A fieldId of 0 notifies a change to the whole observable. Any other id returns false, so
        // no rebind follows.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setFragment(@Nullable com.valsaro.core.fragments.SetupListener Fragment) {
        // No mask in executeBindings tests 0x2, so a new fragment changes no view. The click cases
        // pick up the stored value when they run.
        this.mFragment = Fragment;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        // 28 is the same id that setVariable routes to this setter.
        notifyPropertyChanged(28);
        super.requestRebind();
    }
    @Override
    public void setViewModel(@Nullable com.valsaro.core.viewModel.WatchSetupViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x4 is in mask 0xd, so the next pass rereads the observable from the new view model
            // and moves the slot 0 registration to it.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(58);
        super.requestRebind();
    }

    @Override
    public final void onItemClick(int position, View view) {
        switch(position) {
            // Toolbar back. In this case and in every case below, the click is dropped while no
            // fragment is set.
            case 1: {
                // localize variables for thread safety
                com.valsaro.core.fragments.SetupListener fragment = mFragment;
                // fragment != null
                boolean fragmentJavaLangObjectNull = false;
                fragmentJavaLangObjectNull = (fragment) != (null);
                if (fragmentJavaLangObjectNull) {
                    fragment.onDone();
                }
                break;
            }
            // Consent checkbox.
            case 2: {
                // localize variables for thread safety
                com.valsaro.core.fragments.SetupListener fragment = mFragment;
                // fragment != null
                boolean fragmentJavaLangObjectNull = false;
                fragmentJavaLangObjectNull = (fragment) != (null);
                if (fragmentJavaLangObjectNull) {
                    fragment.onReady();
                }
                break;
            }
            // Text view in slot 4.
            case 3: {
                // localize variables for thread safety
                com.valsaro.core.fragments.SetupListener fragment = mFragment;
                // fragment != null
                boolean fragmentJavaLangObjectNull = false;
                fragmentJavaLangObjectNull = (fragment) != (null);
                if (fragmentJavaLangObjectNull) {
                    fragment.onPrepare();
                }
                break;
            }
            // Bottom primary button.
            case 4: {
                // localize variables for thread safety
                com.valsaro.core.fragments.SetupListener fragment = mFragment;
                // fragment != null
                boolean fragmentJavaLangObjectNull = false;
                fragmentJavaLangObjectNull = (fragment) != (null);
                if (fragmentJavaLangObjectNull) {
                    fragment.onInit();
                }
                break;
            }
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The bits are read and cleared under the lock, so a change that arrives during this
            // pass sets fresh bits and schedules another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int consentViewGONEViewVISIBLE = 0;
        int consentViewVISIBLEViewGONE = 0;
        androidx.databinding.ObservableBoolean consent = null;
        boolean consentGet = false;
        // mViewModel is read once, so every step of this pass uses the same view model.
        com.valsaro.core.viewModel.WatchSetupViewModel viewModel = mViewModel;

        // 0xd covers the observable (0x1), the view model (0x4) and the full refresh (0x8).
        if ((dirtyFlags & 0xdL) != 0) {
                if (viewModel != null) {
                    // read viewModel.consent
                    consent = viewModel.getLoading();
                }
                // Slot 0 is moved to the current observable. With no view model the slot is given
                // null and nothing stays watched.
                updateRegistration(0, consent);

                if (consent != null) {
                    // read viewModel.consent.get()
                    consentGet = consent.get();
                }

            if((dirtyFlags & 0xdL) != 0) {
                if(consentGet) {
                        dirtyFlags |= 0x20L;
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x10L;
                        dirtyFlags |= 0x40L;
                }
            }

                // read viewModel.consent.get() ? View.GONE : View.VISIBLE
                consentViewGONEViewVISIBLE = ((consentGet) ? (View.GONE) : (View.VISIBLE));
                // read viewModel.consent.get() ? View.VISIBLE : View.GONE
                consentViewVISIBLEViewGONE = ((consentGet) ? (View.VISIBLE) : (View.GONE));
        }
        if ((dirtyFlags & 0x8L) != 0) {
            // The listener objects are fixed in the constructor, so they are attached only on a
            // full refresh.
            this.deviceConsentCheckbox.setOnClickListener(mCallback8);
            com.valsaro.core.util.ViewHelpersKt.setBottomPrimaryClickListener(this.customButtonsLayout, mCallback10);
            this.mboundView4.setOnClickListener(mCallback9);
            com.valsaro.core.util.ViewHelpersKt.setToolbarBackClickListener(this.toolbar, mCallback7);
        }
        if ((dirtyFlags & 0xdL) != 0) {
            this.loadingSpinner.setVisibility(consentViewVISIBLEViewGONE);
            this.mboundView2.setVisibility(consentViewGONEViewVISIBLE);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.consent
        flag 1 (0x2L): fragment
        flag 2 (0x4L): viewModel
        flag 3 (0x8L): null
    flag mapping end*/

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returns true only for ids 28 and 58. A value of the wrong type for either id makes the
        // cast throw ClassCastException.
        if (variableId == 28) {
            setFragment((com.valsaro.core.fragments.SetupListener) variable);
        } else if (variableId == 58) {
            setViewModel((com.valsaro.core.viewModel.WatchSetupViewModel) variable);
        } else {
            return false;
        }
        return true;
    }
}

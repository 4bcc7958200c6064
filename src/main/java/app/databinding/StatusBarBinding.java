/*
 * Drives the visibility of a status bar's image and divider from a login view model. setViewModel
 * and changes to the observable loading flag set dirty bits and request a rebind. executeBindings
 * reads loading, and reads onboardingDone only when not loading, then sets both visibilities.
 * While loading, the divider shows and the image is hidden. Otherwise the divider is GONE and the
 * image shows only while onboarding is not done.
 */
package app.databinding;

import android.util.SparseIntArray;

import androidx.databinding.ViewDataBinding;

public class StatusBarBinding extends SimpleLayoutBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    /**
     * 0x1 marks a loading change, 0x2 a new view model and 0x4 a full invalidate. Bits from 0x8 up
     * are set only on the local copy inside executeBindings.
     */
    private long mDirtyFlags = -1L;

    static {
        sIncludes = null;

        final android.util.SparseIntArray sparseIntArray = new android.util.SparseIntArray();
        sViewsWithIds = sparseIntArray;
        // The top bar, loading spinner and main content frame are found by id in slots 2 to 4. The
        // root (slot 0) and the image (slot 1) are tagged views.
        sparseIntArray.put(com.valsaro.kids.R.id.constraintLayout_top_status_bar, 2);
        sparseIntArray.put(com.valsaro.kids.R.id.loading_spinner, 3);
        sparseIntArray.put(com.valsaro.kids.R.id.main_content_id, 4);
    }

    public StatusBarBinding(final androidx.databinding.DataBindingComponent bindingComponent, final android.view.View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private StatusBarBinding(final androidx.databinding.DataBindingComponent bindingComponent, final android.view.View root,
                             final Object[] bindings) {
        // 1 observable local field: slot 0 tracks the view model's loading flag.
        super(bindingComponent, root, 1, (androidx.constraintlayout.widget.ConstraintLayout) bindings[0], (android.view.View) bindings[2],
                (android.widget.ImageView) bindings[1], (android.view.View) bindings[3], (android.widget.FrameLayout) bindings[4]);
        this.constraintLayoutRootView.setTag(null);
        this.image.setTag(null);
        setRootTag(root);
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
    protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelLoading((androidx.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelLoading(final androidx.databinding.ObservableBoolean ViewModelLoading, final int fieldId) {
        // Only a change to the whole boolean (field id 0) marks 0x1 and asks for a rebind.
        if (fieldId == 0) {
            synchronized(this) {
                        mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(final com.valsaro.core.viewModel.LoginViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        // 58 is the id that setVariable routes to this setter.
        notifyPropertyChanged(58);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int viewModelOnboardingDoneVISIBLEViewGONE = 0;
        int viewModelLoadingViewVISIBLEViewGONE = 0;
        boolean viewModelLoading_get = false;
        boolean viewModelOnboardingDone = false;
        com.valsaro.core.viewModel.LoginViewModel viewModel = this.viewModel;
        androidx.databinding.ObservableBoolean viewModelLoading = null;

        if ((dirtyFlags & 0x7L) != 0) {


                    // With a null view model, loading stays false, so the pass falls into the
                    // not-loading case. The result is divider GONE and image VISIBLE.
                    if (viewModel != null) {
                        // read viewModel.loading
                        viewModelLoading = viewModel.getLoading();
                    }
                    // Points slot 0's listener at the current loading observable, so toggling it
                    // later calls onFieldChange(0, ...).
                    updateRegistration(0, viewModelLoading);

                if (viewModelLoading != null) {
                    // read viewModel.loading.get()
                    viewModelLoading_get = viewModelLoading.get();
                }
                if((dirtyFlags & 0x7L) != 0) {
                    if(viewModelLoading_get) {
                            dirtyFlags |= 0x10L;
                        dirtyFlags |= 0x40L;
                    }
                    else {
                            // 0x20 marks the not-loading branch. The onboardingDone read below
                            // runs only when this bit is set.
                            dirtyFlags |= 0x8L;
                        dirtyFlags |= 0x20L;
                    }
                }


                    // read viewModel.loading.get() ? View.VISIBLE : View.GONE
                    viewModelLoadingViewVISIBLEViewGONE = ((viewModelLoading_get) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }

                // onboardingDone is only read while not loading
                if (((dirtyFlags & 0x20L) != 0) && (viewModel != null)) {
                    // read viewModel.onboardingDone
                    viewModelOnboardingDone = viewModel.getOnboardingDone();
                }

                // Loading forces onboardingDone to true so that the image is hidden. Example:
                // loading false with onboardingDone false gives image VISIBLE and divider GONE.
                // Loading true gives image GONE and divider VISIBLE, whatever onboardingDone is.
                if ((dirtyFlags & 0x7L) != 0) {

                    if (viewModelLoading_get) {
                        // read viewModel.loading.get() || viewModel.onboardingDone
                        viewModelOnboardingDone = true;
                    }
                    if((dirtyFlags & 0x7L) != 0) {
                        if(viewModelOnboardingDone) {
                                dirtyFlags |= 0x100L;
                        }
                        else {
                                dirtyFlags |= 0x80L;
                        }
                    }


                    // read viewModel.onboardingDone ? View.GONE : View.VISIBLE
                    viewModelOnboardingDoneVISIBLEViewGONE = ((viewModelOnboardingDone) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
            }
        // Both visibilities are written together whenever any of the three input bits was dirty.
        if ((dirtyFlags & 0x7L) != 0) {

                this.image.setVisibility(viewModelOnboardingDoneVISIBLEViewGONE);
            this.divider.setVisibility(viewModelLoadingViewVISIBLEViewGONE);
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (variableId == 58) {
            setViewModel((com.valsaro.core.viewModel.LoginViewModel) variable);
        } else {
            return false;
        }
        return true;
    }
}

/*
 * Binds a scanner layout to a NavigationListener fragment and a BarcodeScanViewModel, watching two
 * ObservableBoolean values: pairingInProgress in slot 0 and showCompleted in slot 1. Observable
 * changes and setters only set bits in mDirtyFlags and request a rebind. executeBindings turns the
 * two values into the visibility of the image view and the animation view. Three
 * PositionClickListener instances, on the bottom primary button, the bottom clickable text and the
 * toolbar back button, forward clicks to onItemClick, which calls onSkip, onNext or onBack on the
 * fragment.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valsaro.kids.R;

public class QrScannerBinding extends app.databinding.SplashVideoBinding implements app.listeners.PositionClickListener.PositionClickCallback {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.frameLayout_preview, 5);
        sViewsWithIds.put(R.id.surfaceView_preview, 6);
        sViewsWithIds.put(R.id.textView_no_camera_access, 7);
        sViewsWithIds.put(R.id.textView_scanning_instructions, 8);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback5;
    @Nullable
    private final android.view.View.OnClickListener mCallback4;
    @Nullable
    private final android.view.View.OnClickListener mCallback6;

    public QrScannerBinding(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 9 is the size of the bindings array, indices 0 to 8.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private QrScannerBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the count of observable fields watched: 0 for pairingInProgress and 1 for showCompleted,
        // as handled in onFieldChange.
        super(bindingComponent, root, 2
            , (com.valsaro.core.views.BottomButtonsLayout) bindings[4]
            , (android.widget.FrameLayout) bindings[5]
            , (android.widget.ImageView) bindings[3]
            , (com.airbnb.lottie.LottieAnimationView) bindings[2]
            , (android.view.SurfaceView) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (com.valsaro.core.views.CustomToolbar) bindings[1]
            );
        this.buttonsLayout.setTag(null);
        this.imageView.setTag(null);
        this.animationView.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.toolbar.setTag(null);
        setRootTag(root);
        // listeners
        mCallback5 = new app.listeners.PositionClickListener(this, 1);
        mCallback6 = new app.listeners.PositionClickListener(this, 3);
        mCallback4 = new app.listeners.PositionClickListener(this, 2);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Every pending bit collapses into 0x10, the full-refresh bit inside mask 0x1b, so
                // the next pass reads both observables and attaches the listeners.
                mDirtyFlags = 0x10L;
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
        // Slot ids match the updateRegistration calls in executeBindings. Unknown slots return
        // false and mark nothing.
        switch (localFieldId) {
            case 0 :
                return onChangeScanning((androidx.databinding.ObservableBoolean) object, fieldId);
            case 1 :
                return onChangeCameraAccess((androidx.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeScanning(androidx.databinding.ObservableBoolean Scanning, int fieldId) {
        // Only a whole-object notification, id 0, sets bit 0x1.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeCameraAccess(androidx.databinding.ObservableBoolean CameraAccess, int fieldId) {
        // Slot 1 sets 0x2. Both observable bits are in mask 0x1b, so a change to either one
        // recomputes both visibilities.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(@Nullable com.valsaro.kids.viewModel.BarcodeScanViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x8 is in mask 0x1b, so a new view model rereads both observables and moves both
            // registrations to it.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(58);
        super.requestRebind();
    }
    @Override
    public void setFragment(@Nullable com.valsaro.kids.fragments.NavigationListener Fragment) {
        this.mFragment = Fragment;
        synchronized(this) {
            // 0x4 is in no mask tested by executeBindings. The click cases read the stored
            // fragment when they run.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(28);
        super.requestRebind();
    }

    @Override
    public final void onItemClick(int position, View view) {
        switch(position) {
            // Bottom primary button. In this case and in the two below, the click does nothing
            // while no fragment is set.
            case 1: {
                // localize variables for thread safety
                com.valsaro.kids.fragments.NavigationListener fragment = mFragment;
                // fragment != null
                boolean fragmentJavaLangObjectNull = false;
                fragmentJavaLangObjectNull = (fragment) != (null);
                if (fragmentJavaLangObjectNull) {
                    // fragment.onSkip()
                    fragment.onSkip();
                }
                break;
            }
            // Toolbar back button.
            case 2: {
                // localize variables for thread safety
                com.valsaro.kids.fragments.NavigationListener fragment = mFragment;
                // fragment != null
                boolean fragmentJavaLangObjectNull = false;
                fragmentJavaLangObjectNull = (fragment) != (null);
                if (fragmentJavaLangObjectNull) {
                    // fragment.onBack()
                    fragment.onBack();
                }
                break;
            }
            // Bottom clickable text.
            case 3: {
                // localize variables for thread safety
                com.valsaro.kids.fragments.NavigationListener fragment = mFragment;
                // fragment != null
                boolean fragmentJavaLangObjectNull = false;
                fragmentJavaLangObjectNull = (fragment) != (null);
                if (fragmentJavaLangObjectNull) {
                    // fragment.onNext()
                    fragment.onNext();
                }
                break;
            }
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The bits are read and cleared under the lock, so changes made during this pass
            // schedule a new one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.databinding.ObservableBoolean viewModelCameraAccess = null;
        // The view model is read once, so both observable reads in this pass come from the same
        // instance.
        com.valsaro.kids.viewModel.BarcodeScanViewModel viewModel = mViewModel;
        androidx.databinding.ObservableBoolean viewModelScanning = null;
        boolean viewModelCameraAccessGet = false;
        boolean viewModelScanningGet = false;
        boolean viewModelScanningNot = false;
        boolean viewModelCameraAccessTrueViewModelScanning = true;
        boolean viewModelCameraAccessViewModelScanningNotFalse = false;
        int viewModelCameraAccessTrueViewModelScanningViewGONEViewVISIBLE = 0;
        int viewModelCameraAccessViewModelScanningNotFalseViewVISIBLEViewGONE = 0;

        // 0x1b is pairingInProgress (0x1), showCompleted (0x2), viewModel (0x8) and full invalidate (0x10).
        // A change to either observable reruns this block, so showCompleted is read again even when
        // only pairingInProgress changed.
        if ((dirtyFlags & 0x1bL) != 0) {
                if (viewModel != null) {
                    // read viewModel.showCompleted
                    viewModelCameraAccess = viewModel.getShowCompleted();
                }
                // Slot 1 now watches the current showCompleted observable, or nothing when there
                // is no view model.
                updateRegistration(1, viewModelCameraAccess);

                if (viewModelCameraAccess != null) {
                    // read viewModel.showCompleted.get()
                    viewModelCameraAccessGet = viewModelCameraAccess.get();
                }
                // Either 0x200 (no access) or 0x1000 (access) is always set here. That is what
                // lets the pairingInProgress block below run, so this block has to stay first.
                if((dirtyFlags & 0x1bL) != 0) {
                    if(viewModelCameraAccessGet) {
                            dirtyFlags |= 0x400L;
                            dirtyFlags |= 0x1000L;
                    }
                    else {
                            dirtyFlags |= 0x200L;
                            dirtyFlags |= 0x800L;
                    }
                }
        }
        // 0x1200 is set whenever the block above ran, so pairingInProgress is fetched, registered and read
        // on every visibility pass.
        if ((dirtyFlags & 0x1200L) != 0) {
                if (viewModel != null) {
                    // read viewModel.pairingInProgress
                    viewModelScanning = viewModel.getPairingInProgress();
                }
                // Slot 0 now watches the current pairingInProgress observable, or nothing when
                // there is no view model.
                updateRegistration(0, viewModelScanning);

                if (viewModelScanning != null) {
                    // read viewModel.pairingInProgress.get()
                    viewModelScanningGet = viewModelScanning.get();
                }
                // The negation is needed only when showCompleted is true (bit 0x1000), the one
                // case where the expression below uses it. Otherwise it stays false and is not
                // read.
                if ((dirtyFlags & 0x1000L) != 0) {
                    // read !viewModel.pairingInProgress.get()
                    viewModelScanningNot = !viewModelScanningGet;
                }
        }
        // For example, showCompleted true and pairingInProgress false give imageView GONE and animationView
        // VISIBLE. With no view model both reads are false, so imageView is VISIBLE and
        // animationView GONE.
        if ((dirtyFlags & 0x1bL) != 0) {
                // read viewModel.showCompleted.get() ? true : viewModel.pairingInProgress.get()
                viewModelCameraAccessTrueViewModelScanning = ((viewModelCameraAccessGet) ? (true) : (viewModelScanningGet));
                // read viewModel.showCompleted.get() ? !viewModel.pairingInProgress.get() : false
                viewModelCameraAccessViewModelScanningNotFalse = ((viewModelCameraAccessGet) ? (viewModelScanningNot) : (false));
                if((dirtyFlags & 0x1bL) != 0) {
                    if(viewModelCameraAccessTrueViewModelScanning) {
                            dirtyFlags |= 0x100L;
                    }
                    else {
                            dirtyFlags |= 0x80L;
                    }
                }
                if((dirtyFlags & 0x1bL) != 0) {
                    if(viewModelCameraAccessViewModelScanningNotFalse) {
                            dirtyFlags |= 0x40L;
                    }
                    else {
                            dirtyFlags |= 0x20L;
                    }
                }
                // read (viewModel.showCompleted.get() ? true : viewModel.pairingInProgress.get()) ? View.GONE : View.VISIBLE
                viewModelCameraAccessTrueViewModelScanningViewGONEViewVISIBLE = ((viewModelCameraAccessTrueViewModelScanning) ? (View.GONE) : (View.VISIBLE));
                // read (viewModel.showCompleted.get() ? !viewModel.pairingInProgress.get() : false) ? View.VISIBLE : View.GONE
                viewModelCameraAccessViewModelScanningNotFalseViewVISIBLEViewGONE = ((viewModelCameraAccessViewModelScanningNotFalse) ? (View.VISIBLE) : (View.GONE));
        }
        // The listeners are fixed objects from the constructor, so they are attached only when
        // invalidateAll has set 0x10.
        if ((dirtyFlags & 0x10L) != 0) {
            com.valsaro.core.util.ViewHelpersKt.setBottomPrimaryClickListener(this.buttonsLayout, mCallback5);
            com.valsaro.core.util.ViewHelpersKt.setBottomClickableTextClickListener(this.buttonsLayout, mCallback6);
            com.valsaro.core.util.ViewHelpersKt.setToolbarBackClickListener(this.toolbar, mCallback4);
        }
        if ((dirtyFlags & 0x1bL) != 0) {
            // Other cases: showCompleted false with pairingInProgress true hides both views, and
            // both true also hides both, because the animation view needs pairingInProgress to be
            // false.
            this.imageView.setVisibility(viewModelCameraAccessTrueViewModelScanningViewGONEViewVISIBLE);
            this.animationView.setVisibility(viewModelCameraAccessViewModelScanningNotFalseViewVISIBLEViewGONE);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.pairingInProgress
        flag 1 (0x2L): viewModel.showCompleted
        flag 2 (0x4L): fragment
        flag 3 (0x8L): viewModel
        flag 4 (0x10L): null
    flag mapping end*/

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Accepts ids 58 and 28 only. Any other id returns false and changes nothing.
        if (variableId == 58) {
            setViewModel((com.valsaro.kids.viewModel.BarcodeScanViewModel) variable);
        } else if (variableId == 28) {
            setFragment((com.valsaro.kids.fragments.NavigationListener) variable);
        } else {
            return false;
        }
        return true;
    }
}

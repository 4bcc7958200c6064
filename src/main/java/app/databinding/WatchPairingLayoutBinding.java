/*
 * Binds a watch-pairing screen to a PairingWatchViewModel and sends taps to a ProgressActions
 * object, or, for one view, to the view model itself. Four observables are each registered under a
 * local field id with a dirty bit: title, description, loading flag and icon. A change sets the
 * bit, and executeBindings re-reads only what changed, filling two labels, an icon and one view's
 * visibility. Five PositionClickListener objects carry ids 1 to 5 into onItemClick and are
 * attached on the full-rebind pass the constructor requests.
 */
package app.databinding;

import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;

import com.valsaro.core.util.ViewHelpersKt;
import com.valsaro.kids.R;
import com.valsaro.kids.fragments.ProgressActions;
import com.valsaro.kids.viewModel.PairingWatchViewModel;

import app.listeners.PositionClickListener;

public class WatchPairingLayoutBinding extends DialogButtonsBinding implements PositionClickListener.PositionClickCallback {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps layout ids to slots 9 to 17 of the 18-slot bindings array.
     */
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.constraintLayout_slidingText, 9);
        sViewsWithIds.put(R.id.textView_watchIsPaired, 10);
        sViewsWithIds.put(R.id.imageView_watch_paired, 11);
        sViewsWithIds.put(R.id.textView_watchPairedTip, 12);
        sViewsWithIds.put(R.id.guideline_50_percent, 13);
        sViewsWithIds.put(R.id.constraintLayout_bottom_buttons, 14);
        sViewsWithIds.put(R.id.guideline_split_buttons, 15);
        sViewsWithIds.put(R.id.button_simulatePairingUnsuccessful, 16);
        sViewsWithIds.put(R.id.button_simulateSuccess, 17);
    }

    /**
     * Each listener's source id equals its field suffix; onItemClick switches on that id.
     */
    private final android.view.View.OnClickListener mCallback2;
    private final android.view.View.OnClickListener mCallback4;
    private final android.view.View.OnClickListener mCallback3;
    private final android.view.View.OnClickListener mCallback5;
    /**
     * Slot 0 of the bindings array, kept here rather than passed to the superclass.
     */
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    private final android.view.View.OnClickListener mCallback1;
    // 0x1-0x8: observable fields, 0x10: fragment, 0x20: view model, 0x40: full rebind
    private long mDirtyFlags = -1L;


    public WatchPairingLayoutBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }


    private WatchPairingLayoutBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 4 is the number of observable local fields, ids 0 to 3 in onFieldChange and
        // updateRegistration.
        super(bindingComponent, root, 4
                , (android.widget.Button) bindings[7]
                , (android.widget.TextView) bindings[4]
                , (android.widget.Button) bindings[5]
                , (android.widget.TextView) bindings[6]
                , (android.widget.Button) bindings[16]
                , (android.widget.Button) bindings[17]
                , (android.widget.TextView) bindings[8]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[14]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[9]
                , (androidx.constraintlayout.widget.Guideline) bindings[13]
                , (androidx.constraintlayout.widget.Guideline) bindings[15]
                , (android.widget.ImageView) bindings[11]
                , (android.widget.ImageView) bindings[1]
                , (android.widget.TextView) bindings[3]
                , (android.widget.TextView) bindings[2]
                , (android.widget.TextView) bindings[10]
                , (android.widget.TextView) bindings[12]
        );
        this.firstButton.setTag(null);
        this.firstText.setTag(null);
        this.secondButton.setTag(null);
        this.secondText.setTag(null);
        this.buttonSimulateSuccess.setTag(null);
        this.iconImage.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.firstLabel.setTag(null);
        this.secondLabel.setTag(null);
        // Links the root view to this binding so the binding can be found again from the view.
        setRootTag(root);
        // listeners
        mCallback2 = new PositionClickListener(this, 2);
        mCallback4 = new PositionClickListener(this, 4);
        mCallback3 = new PositionClickListener(this, 3);
        mCallback5 = new PositionClickListener(this, 5);
        mCallback1 = new PositionClickListener(this, 1);
        // Starts from the full-rebind bit alone, so the first pass attaches all five listeners.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        // Any set bit, including the full-rebind bit before the first pass, means a pass is still
        // owed.
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }


    /**
     * Local id 1 is registered with the description observable. A whole-value change (fieldId 0)
     * sets 0x2, which refreshes firstLabel; other field ids are ignored.
     */
    private boolean onChangeViewModelSubtitle(ObservableField<String> ViewModelSubtitle, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    /**
     * Local id 0, the title, sets 0x1, which refreshes secondLabel.
     */
    private boolean onChangeViewModelTitle(ObservableField<String> ViewModelTitle, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    /**
     * Local id 2, the loading flag, sets 0x4, which updates firstText's visibility.
     */
    private boolean onChangeViewModelFlag2(ObservableBoolean ViewModelFlag, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    /**
     * Local id 3, the icon, sets 0x8, which updates iconImage.
     */
    private boolean onChangeViewModelImage(ObservableField<android.graphics.drawable.Drawable> ViewModelImage, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeViewModelTitle((ObservableField<String>) object, fieldId);
            case 1:
                return onChangeViewModelSubtitle((ObservableField<String>) object, fieldId);
            case 2:
                return onChangeViewModelFlag2((ObservableBoolean) object, fieldId);
            case 3:
                return onChangeViewModelImage((ObservableField<android.graphics.drawable.Drawable>) object, fieldId);
        }
        return false;
    }


    @Override
    public void setProgressActions(ProgressActions fragment) {
        this.fragment = fragment;
        synchronized (this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(28);
        super.requestRebind();
    }

    @Override
    public void setViewModel(PairingWatchViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(58);
        super.requestRebind();
    }

    @Override
    public final void onItemClick(int sourceId, android.view.View callbackArg_0) {
        boolean fragmentJavaLangObjectNull = false;
        ProgressActions fragment1 = this.fragment;
        boolean fragmentJavaLangObjectNull1 = false;
        ProgressActions fragment4 = this.fragment;
        boolean fragmentJavaLangObjectNull4 = false;
        ProgressActions fragment3 = this.fragment;
        boolean fragmentJavaLangObjectNull3 = false;
        ProgressActions fragment2 = this.fragment;
        switch (sourceId) {
            case 4: {
                fragmentJavaLangObjectNull = (fragment1) != (null);
                if (fragmentJavaLangObjectNull) {
                    fragment1.onSelect();
                }
                break;
            }
            case 3: {
                fragmentJavaLangObjectNull1 = (fragment4) != (null);
                if (fragmentJavaLangObjectNull1) {
                    fragment4.onExpand();
                }
                break;
            }
            case 5: {
                fragmentJavaLangObjectNull4 = (fragment3) != (null);
                if (fragmentJavaLangObjectNull4) {
                    fragment3.onCollapse();
                }
                break;
            }
            // This branch calls the view model rather than the fragment, so it works before
            // setProgressActions as long as a model is set.
            case 1: {
                boolean viewModelJavaLangObjectNull = false;
                PairingWatchViewModel viewModel1 = viewModel;
                viewModelJavaLangObjectNull = (viewModel1) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel1.onContinueClicked();
                }
                break;
            }
            case 2: {
                fragmentJavaLangObjectNull3 = (fragment2) != (null);
                if (fragmentJavaLangObjectNull3) {
                    fragment2.onReset();
                }
                break;
            }
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        PairingWatchViewModel viewModel = this.viewModel;
        Drawable viewModelImage = null;
        String viewModelTitle;
        String viewModelSubtitle;
        int viewModelLoadingViewGONEViewVISIBLE;
        // 0x6f is every bit except the fragment bit 0x10; without any of them, only the defaults
        // below are filled and no view is touched.
        if ((dirtyFlags & 0x6fL) != 0) {
            // Each sub-mask is one observable's bit plus 0x20 and 0x40; 0x61 re-reads the title on
            // its own change, a model swap or a full rebind.
            if ((dirtyFlags & 0x61L) != 0) {
                ObservableField<String> viewModelTitle1 = viewModel != null ? viewModel.getTitle() : null;
                updateRegistration(0, viewModelTitle1);
                viewModelTitle = viewModelTitle1 != null ? viewModelTitle1.get() : null;
            } else {
                viewModelTitle = null;
            }
            if ((dirtyFlags & 0x62L) != 0) {
                ObservableField<String> viewModelSubtitle1 = viewModel != null ? viewModel.getDescription() : null;
                updateRegistration(1, viewModelSubtitle1);
                viewModelSubtitle = viewModelSubtitle1 != null ? viewModelSubtitle1.get() : null;
            } else {
                viewModelSubtitle = null;
            }
            if ((dirtyFlags & 0x64L) != 0) {
                ObservableBoolean viewModelLoading1 = viewModel != null ? viewModel.isLoading() : null;
                updateRegistration(2, viewModelLoading1);
                boolean viewModelLoading = viewModelLoading1 != null && viewModelLoading1.get();
                if (viewModelLoading) {
                    dirtyFlags |= (0x100L);
                } else {
                    dirtyFlags |= (0x80L);
                }
                // While loading, firstText is GONE, and a gone view receives no taps, so
                // onContinueClicked cannot be triggered during loading.
                viewModelLoadingViewGONEViewVISIBLE = viewModelLoading ? View.GONE : View.VISIBLE;
            } else {
                // 0 equals View.VISIBLE, but the visibility is applied only when 0x64 is set, and
                // then the branch above has computed it.
                viewModelLoadingViewGONEViewVISIBLE = 0;
            }
            if ((dirtyFlags & 0x68L) != 0) {
                ObservableField<Drawable> viewModelImage1 = viewModel != null ? viewModel.getIcon() : null;
                updateRegistration(3, viewModelImage1);
                // A missing model or observable leaves the drawable null.
                if (viewModelImage1 != null) {
                    viewModelImage = viewModelImage1.get();
                }
            }
        } else {
            viewModelImage = null;
            viewModelTitle = null;
            viewModelSubtitle = null;
            viewModelLoadingViewGONEViewVISIBLE = 0;
        }
        // Listeners are attached only on a full rebind; the listener fields are final, so once is
        // enough.
        if ((dirtyFlags & 0x40L) != 0) {
            this.firstButton.setOnClickListener(mCallback4);
            this.firstText.setOnClickListener(mCallback1);
            this.secondButton.setOnClickListener(mCallback2);
            this.secondText.setOnClickListener(mCallback3);
            this.buttonSimulateSuccess.setOnClickListener(mCallback5);
        }
        if ((dirtyFlags & 0x64L) != 0) {
            this.firstText.setVisibility(viewModelLoadingViewGONEViewVISIBLE);
        }
        if ((dirtyFlags & 0x68L) != 0) {
            ViewHelpersKt.setImageViewDrawable(this.iconImage, viewModelImage);
        }
        if ((dirtyFlags & 0x62L) != 0) {
            // The description goes to firstLabel and the title to secondLabel.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.firstLabel, viewModelSubtitle);
        }
        if ((dirtyFlags & 0x61L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.secondLabel, viewModelTitle);
        }
    }


    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x40L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (variableId == 28) {
            setProgressActions((ProgressActions) variable);
        } else if (variableId == 58) {
            setViewModel((PairingWatchViewModel) variable);
        } else {
            return false;
        }
        return true;
    }
}

/*
 * Binds the dashboard screen to a DashboardViewModel. setViewModel stores the model, and
 * executeBindings reads five of its observables to set button visibility, the first button's text,
 * the image button's clickability and the visibility of the view in slot 7. Each observable is
 * registered as a local field, so its change arrives in onFieldChange, sets its own bit in
 * mDirtyFlags and schedules another pass that touches only the views depending on that bit. The
 * five click listeners are paired with source ids that onItemClick maps to view model actions at
 * click time.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;

public class DashboardListBindingImpl extends DashboardBinding  implements app.listeners.PositionClickListener.PositionClickCallback {

    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.valsaro.kids.R.id.loading_spinner, 7);
        sViewsWithIds.put(com.valsaro.kids.R.id.guideline_top, 8);
        sViewsWithIds.put(com.valsaro.kids.R.id.guideline_left, 9);
        sViewsWithIds.put(com.valsaro.kids.R.id.guideline_right, 10);
        sViewsWithIds.put(com.valsaro.kids.R.id.groupHeader, 11);
        sViewsWithIds.put(com.valsaro.kids.R.id.list_dashboard, 12);
    }
    private final ConstraintLayout rootLayout;
    /**
     * Created once in the constructor and attached only on a full invalidation; each carries the
     * source id that onItemClick switches on.
     */
    private final android.view.View.OnClickListener mCallback1;
    private final android.view.View.OnClickListener mCallback2;
    private final android.view.View.OnClickListener mCallback3;
    private final android.view.View.OnClickListener mCallback4;
    private final android.view.View.OnClickListener mCallback5;

    public DashboardListBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Thirteen slots: 0 is the FrameLayout container, 1 the inner ConstraintLayout, 2 to 6 the
        // bound logo and buttons, and 7 to 12 the id-mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private DashboardListBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The count of 5 reserves local fields 0 to 4 for the observables registered in
        // executeBindings.
        super(bindingComponent, root, 5
            , (android.widget.FrameLayout) bindings[0]
            , (com.valsaro.core.views.CustomButton) bindings[3]
            , (com.valsaro.core.views.CustomButton) bindings[5]
            , (com.valsaro.core.views.CustomImageButton) bindings[6]
            , (com.valsaro.core.views.CustomButton) bindings[4]
            , (androidx.constraintlayout.widget.Group) bindings[11]
            , (androidx.constraintlayout.widget.Guideline) bindings[9]
            , (androidx.constraintlayout.widget.Guideline) bindings[10]
            , (androidx.constraintlayout.widget.Guideline) bindings[8]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[12]
            , (android.view.View) bindings[7]
            );
        this.container.setTag(null);
        this.firstButton.setTag(null);
        this.secondButton.setTag(null);
        this.imageButton.setTag(null);
        this.thirdButton.setTag(null);
        this.logoImage.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[1];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new app.listeners.PositionClickListener(this, 2);
        mCallback2 = new app.listeners.PositionClickListener(this, 4);
        mCallback3 = new app.listeners.PositionClickListener(this, 3);
        mCallback4 = new app.listeners.PositionClickListener(this, 1);
        mCallback5 = new app.listeners.PositionClickListener(this, 5);
        // Sets only 0x40, the bit that makes the next pass attach the listeners and rebind every
        // view.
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
    public void invalidateAll() {
        synchronized (this) {
                mDirtyFlags = 0x40L;
        }
        requestRebind();
    }

    /**
     * Each onChange handler here sets one bit when its observable reports field id 0: 0x1
     * has-groups, 0x2 second-button-hidden, 0x4 group name, 0x8 commands flag and 0x10 loading.
     * Other field ids are ignored and return false.
     */
    private boolean onChangeViewModelImageButtonEnabled(androidx.databinding.ObservableBoolean ViewModelImageButtonEnabled, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelFirstButtonText(androidx.databinding.ObservableField<java.lang.String> ViewModelFirstButtonText, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelSecondButtonHidden(androidx.databinding.ObservableBoolean ViewModelSecondButtonHidden, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelButtonsVisible(androidx.databinding.ObservableBoolean ViewModelButtonsVisible, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelLoading(androidx.databinding.ObservableBoolean ViewModelLoading, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId matches the index passed to updateRegistration in executeBindings.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelButtonsVisible((androidx.databinding.ObservableBoolean) object, fieldId);
            case 1 :
                return onChangeViewModelSecondButtonHidden((androidx.databinding.ObservableBoolean) object, fieldId);
            case 2 :
                return onChangeViewModelFirstButtonText((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeViewModelImageButtonEnabled((androidx.databinding.ObservableBoolean) object, fieldId);
            case 4 :
                return onChangeViewModelLoading((androidx.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }

    @Override
    public void setViewModel(com.valsaro.core.viewModel.DashboardViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized (this) {
            // 0x20 marks a new view model. Together with 0x40 it is part of every mask below, so
            // all derived values are recomputed and all five observables re-registered.
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(58);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Flags are copied and cleared under the lock so that changes arriving during this pass
        // set fresh bits for the next one.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelFirstButtonTextGet = null;
        boolean viewModelImageButtonEnabledGet = false;
        com.valsaro.core.viewModel.DashboardViewModel viewModel = this.viewModel;
        int buttonsVisibility = 0;
        int secondButtonVisibility = 0;
        int loadingVisibility = 0;

        // Mask 0x7f covers every bit that can be set from outside this method.
        if ((dirtyFlags & 0x7fL) != 0) {
            // 0x63 covers has-groups, second-button-hidden, a new view model and a full
            // invalidation.
            if ((dirtyFlags & 0x63L) != 0) {
                ObservableBoolean viewModelButtonsVisible = null;
                ObservableBoolean viewModelSecondButtonHidden = null;
                boolean viewModelButtonsVisibleGet = false;
                boolean viewModelSecondButtonHiddenGet = false;

                if (viewModel != null) {
                    viewModelButtonsVisible = viewModel.getHasGroups();
                    viewModelSecondButtonHidden = viewModel.getSecondButtonHidden();
                }
                // updateRegistration swaps the observable watched in that slot; a null one, as
                // when there is no view model, stops watching it.
                updateRegistration(0, viewModelButtonsVisible);
                updateRegistration(1, viewModelSecondButtonHidden);
                if (viewModelButtonsVisible != null) {
                    viewModelButtonsVisibleGet = viewModelButtonsVisible.get();
                }
                if ((dirtyFlags & 0x61L) != 0) {
                    if (viewModelButtonsVisibleGet) {
                            // These and the other bits from 0x80 upward are set only in the local
                            // copy and are not read again in this method.
                            dirtyFlags |= 0x1000L;
                    }
                    else {
                            dirtyFlags |= 0x800L;
                    }
                }
                if (viewModelSecondButtonHidden != null) {
                    viewModelSecondButtonHiddenGet = viewModelSecondButtonHidden.get();
                }
                // buttonsVisibility stays 0, View.VISIBLE, when there are groups. It is computed
                // only under 0x61, the same mask that applies it below, so a change of only the
                // hidden flag leaves the three buttons untouched.
                if ((dirtyFlags & 0x61L) != 0 && !viewModelButtonsVisibleGet) {
                    buttonsVisibility = android.view.View.GONE;
                }
                // the second button shows only while the buttons are visible and it is not hidden
                boolean secondButtonShown = viewModelButtonsVisibleGet & !viewModelSecondButtonHiddenGet;
                if ((dirtyFlags & 0x63L) != 0) {
                    if (secondButtonShown) {
                            dirtyFlags |= 0x100L;
                    }
                    else {
                            dirtyFlags |= 0x80L;
                    }
                }
                // Example: groups true and hidden false give VISIBLE; groups false gives GONE
                // whatever the hidden flag says.
                secondButtonVisibility = ((secondButtonShown) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }

            if ((dirtyFlags & 0x64L) != 0) {
                ObservableField<String> viewModelFirstButtonText = null;

                if (viewModel != null) {
                    // The group name becomes the first button's text; a missing view model or
                    // field leaves it null.
                    viewModelFirstButtonText = viewModel.getGroupNameField();
                }
                updateRegistration(2, viewModelFirstButtonText);

                if (viewModelFirstButtonText != null) {
                    viewModelFirstButtonTextGet = viewModelFirstButtonText.get();
                }
            }

            if ((dirtyFlags & 0x68L) != 0) {
                ObservableBoolean viewModelImageButtonEnabled = null;

                if (viewModel != null) {
                    // The commands flag decides below whether the image button is focusable and
                    // clickable; a missing value counts as false.
                    viewModelImageButtonEnabled = viewModel.getCommandsFlag();
                }
                updateRegistration(3, viewModelImageButtonEnabled);

                if (viewModelImageButtonEnabled != null) {
                    viewModelImageButtonEnabledGet = viewModelImageButtonEnabled.get();
                }
            }

            if ((dirtyFlags & 0x70L) != 0) {
                ObservableBoolean viewModelLoading = null;
                boolean viewModelLoadingGet = false;

                if (viewModel != null) {
                    // Loading true shows the view from slot 7; false or missing hides it with
                    // GONE.
                    viewModelLoading = viewModel.getLoading();
                }
                updateRegistration(4, viewModelLoading);

                if (viewModelLoading != null) {
                    viewModelLoadingGet = viewModelLoading.get();
                }
                if ((dirtyFlags & 0x70L) != 0) {
                    if (viewModelLoadingGet) {
                            dirtyFlags |= 0x400L;
                    }
                    else {
                            dirtyFlags |= 0x200L;
                    }
                }
                loadingVisibility = ((viewModelLoadingGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
        }
        if ((dirtyFlags & 0x61L) != 0) {
            this.firstButton.setVisibility(buttonsVisibility);
            this.imageButton.setVisibility(buttonsVisibility);
            this.thirdButton.setVisibility(buttonsVisibility);
        }
        // Listeners are attached only on a full invalidation. setViewModel does not reattach them,
        // and it need not, since onItemClick reads the current view model when clicked.
        if ((dirtyFlags & 0x40L) != 0) {
            this.firstButton.setOnClickListener(mCallback1);
            this.secondButton.setOnClickListener(mCallback2);
            this.thirdButton.setOnClickListener(mCallback3);
            this.logoImage.setOnClickListener(mCallback4);
        }
        if ((dirtyFlags & 0x63L) != 0) {
            this.secondButton.setVisibility(secondButtonVisibility);
        }
        if ((dirtyFlags & 0x64L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.firstButton, viewModelFirstButtonTextGet);
        }
        if ((dirtyFlags & 0x68L) != 0) {
            this.imageButton.setFocusable(viewModelImageButtonEnabledGet);
            // setOnClick attaches the fifth listener and sets the button's clickable state from
            // the commands flag, so with the flag false, taps do not reach fetchAllItems.
            androidx.databinding.adapters.ViewBindingAdapter.setOnClick(this.imageButton, mCallback5, viewModelImageButtonEnabledGet);
        }
        if ((dirtyFlags & 0x70L) != 0) {
            this.divider.setVisibility(loadingVisibility);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;

    @Override
    public final void onItemClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        com.valsaro.core.viewModel.DashboardViewModel viewModel = this.viewModel;
        boolean viewModelJavaLangObjectNull = false;

        switch(sourceId) {
            case 2: {
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.showMoreOptions();
                }
                break;
            }
            case 4: {
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.showAddDevice();
                }
                break;
            }
            case 3: {
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.showGroupDetails();
                }
                break;
            }
            case 1: {
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.onBottomSheetClicked();
                }
                break;
            }
            case 5: {
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.fetchAllItems();
                }
                break;
            }
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // 58 is the same id that setViewModel announces with notifyPropertyChanged; any other id
        // is rejected with false.
        if (variableId == 58) {
            setViewModel((com.valsaro.core.viewModel.DashboardViewModel) variable);
        } else {
            return false;
        }
        return true;
    }
}

/*
 * Binds a bottom-sheet layout to a SelectMembersViewModel: the icon steps back, the button steps
 * forward, and the button hides while the view model's enabled flag is true. setViewModel and
 * changes to that flag set dirty bits and request a rebind. executeBindings then reads the flag,
 * re-registers it in observable slot 0 and sets the button's visibility. Clicks go through two
 * PositionClickListeners whose ids select navigateBack or navigateForward on the view model that
 * is current at click time.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import app.listeners.PositionClickListener;

public class BottomSheetGroupBinding extends ButtonRecyclerBinding implements PositionClickListener.PositionClickCallback {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(com.valsaro.kids.R.id.guideline_top, 3);
        sViewsWithIds.put(com.valsaro.kids.R.id.guideline_left, 4);
        sViewsWithIds.put(com.valsaro.kids.R.id.guideline_right, 5);
        sViewsWithIds.put(com.valsaro.kids.R.id.list_bottom_sheet_group, 6);
    }

    // views
    private final androidx.constraintlayout.widget.ConstraintLayout mRoot;
    private final android.view.View.OnClickListener mCallback13;
    private final android.view.View.OnClickListener mCallback14;

    public BottomSheetGroupBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Seven slots: the root at 0, the two tagged views at 1 and 2, and the four mapped views
        // at 3 to 6.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private BottomSheetGroupBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observable slots, and it matches the single case handled in
        // onFieldChange.
        super(bindingComponent, root, 1
                , (com.valsaro.core.views.CustomButton) bindings[2]
                , (androidx.constraintlayout.widget.Guideline) bindings[4]
                , (androidx.constraintlayout.widget.Guideline) bindings[5]
                , (androidx.constraintlayout.widget.Guideline) bindings[3]
                , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
                , (androidx.recyclerview.widget.RecyclerView) bindings[6]
        );
        this.button.setTag(null);
        this.icon.setTag(null);
        this.mRoot = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mRoot.setTag(null);
        setRootTag(root);
        // Id 1 goes to the icon and id 2 to the button in executeBindings, and onItemClick
        // switches on those ids.
        this.mCallback13 = new app.listeners.PositionClickListener(this, 1);
        this.mCallback14 = new app.listeners.PositionClickListener(this, 2);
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
    public void setViewModel(com.valsaro.core.viewModel.SelectMembersViewModel ViewModel) {
        this.selectMembersViewModel = ViewModel;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        // 58 is the variable id that setVariable routes here.
        notifyPropertyChanged(58);
        super.requestRebind();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                // Slot 0 holds whatever viewModel.getEnabled() returned at the last binding pass.
                return onChangeIsOpen((androidx.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }

    private boolean onChangeIsOpen(androidx.databinding.ObservableBoolean IsOpen, int fieldId) {
        // An ObservableBoolean reports a change of its whole value with field id 0. Any other id
        // is ignored and is not counted as a change.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // viewModel
        com.valsaro.core.viewModel.SelectMembersViewModel viewModel = this.selectMembersViewModel;
        boolean viewModelEnabledGet = false;
        int viewModelEnabledViewGONEViewVISIBLE = 0;
        // viewModel.enabled
        androidx.databinding.ObservableBoolean viewModelEnabled = null;

        // Mask 0x7 covers a change of the enabled value, a new view model or full invalidation.
        // Any of these means the flag must be read again.
        if ((dirtyFlags & 0x7L) != 0) {


            if (viewModel != null) {
                // read viewModel.enabled
                viewModelEnabled = viewModel.getEnabled();
            }
            // Re-points slot 0 at the current view model's flag, or at nothing when there is none,
            // so only the flag of the bound view model can dirty this binding.
            updateRegistration(0, viewModelEnabled);


            if (viewModelEnabled != null) {
                // read viewModel.enabled.get()
                viewModelEnabledGet = viewModelEnabled.get();
            }
            if ((dirtyFlags & 0x7L) != 0) {
                if (viewModelEnabledGet) {
                    dirtyFlags |= 0x10L;
                } else {
                    dirtyFlags |= 0x8L;
                }
            }


            // read viewModel.enabled.get() ? View.GONE : View.VISIBLE
            viewModelEnabledViewGONEViewVISIBLE = ((viewModelEnabledGet) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
        }
        if ((dirtyFlags & 0x4L) != 0) {

            // Listeners are attached only on full invalidation because the callback objects are
            // fixed for the life of the binding.
            this.button.setOnClickListener(mCallback14);
            this.icon.setOnClickListener(mCallback13);
        }
        if ((dirtyFlags & 0x7L) != 0) {

            this.button.setVisibility(viewModelEnabledViewGONEViewVISIBLE);
        }
    }

    // callback impls
    @Override
    public final void onItemClick(int callbackArg_1, android.view.View callbackArg_2) {
        // The position id tells which view was clicked. The view model is read at click time, and
        // a null one makes the click do nothing.
        switch (callbackArg_1) {
            case 1: {
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                com.valsaro.core.viewModel.SelectMembersViewModel viewModel = selectMembersViewModel;

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {



                    viewModel.navigateBack();
                }
                break;
            }
            case 2: {
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                com.valsaro.core.viewModel.SelectMembersViewModel viewModel = selectMembersViewModel;

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {



                    viewModel.navigateForward();
                }
                break;
            }
        }
    }

    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    /* flag mapping
        flag 0 (0x1L): viewModel.enabled
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): invalidateAll
        flag 3 (0x8L): viewModel.enabled.get() == false
        flag 4 (0x10L): viewModel.enabled.get() == true
    flag mapping end*/

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only id 58 is accepted. It is cast without a check, and every other id returns false.
        if (variableId == 58) {
            setViewModel((com.valsaro.core.viewModel.SelectMembersViewModel) variable);
        } else {
            return false;
        }
        return true;
    }
}

/*
 * Binds an invite list layout to a NavigationListener fragment and a GroupInviteViewModel. Three
 * PositionClickListener instances route clicks from the title text, the bottom primary button and
 * the next button into onItemClick. Positions 1 and 2 go to the fragment and position 3 goes to
 * the view model. The view model's isFirstTime value decides which of the next button and the
 * buttons layout is shown, and its observable isLoading value, watched in slot 0, shows or hides
 * the separator. Setters and observable changes only set dirty bits, and executeBindings applies
 * them later in one pass.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valsaro.kids.R;

public class InviteMembersBinding extends app.databinding.ListBottomButtonsBinding implements app.listeners.PositionClickListener.PositionClickCallback {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.loading_spinner, 4);
        sViewsWithIds.put(R.id.label_invite_members_title, 5);
        sViewsWithIds.put(R.id.view_divider, 6);
        sViewsWithIds.put(R.id.recyclerView_invite_contact_list, 7);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback1;
    @Nullable
    private final android.view.View.OnClickListener mCallback3;
    @Nullable
    private final android.view.View.OnClickListener mCallback2;

    public InviteMembersBinding(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 8 slots: 0 to 3 are the tagged views, and 4 to 7 come from the id table above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private InviteMembersBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the single observable slot, used for the isLoading value.
        super(bindingComponent, root, 1
            , (com.valsaro.core.views.CustomButton) bindings[3]
            , (com.valsaro.core.views.BottomButtonsLayout) bindings[2]
            , (android.widget.TextView) bindings[5]
            , (com.valsaro.core.views.CustomTextView) bindings[1]
            , (android.view.View) bindings[4]
            , (androidx.recyclerview.widget.RecyclerView) bindings[7]
            , (android.view.View) bindings[6]
            );
        this.nextButton.setTag(null);
        this.buttonsLayout.setTag(null);
        this.titleText.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // listeners
        mCallback3 = new app.listeners.PositionClickListener(this, 3);
        mCallback1 = new app.listeners.PositionClickListener(this, 1);
        mCallback2 = new app.listeners.PositionClickListener(this, 2);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // All bits collapse into 0x8, which both masks 0xc and 0xd include, so a full pass
                // rereads both view model values and attaches the listeners.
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
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the only registered observable, so any other id marks nothing.
        switch (localFieldId) {
            case 0 :
                return onChangeLoading((androidx.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeLoading(androidx.databinding.ObservableBoolean Loading, int fieldId) {
        // Only a whole-object notification (id 0) sets the loading bit 0x1.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(@Nullable com.valsaro.core.viewModel.GroupInviteViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x4 is in both masks, so a new view model refreshes both the first-time visibility
            // and the loading visibility.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(58);
        super.requestRebind();
    }
    @Override
    public void setFragment(@Nullable com.valsaro.core.fragments.NavigationListener Fragment) {
        this.mFragment = Fragment;
        synchronized(this) {
            // No mask in executeBindings tests 0x2. Positions 1 and 2 in onItemClick read the
            // stored fragment when clicked.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(28);
        super.requestRebind();
    }

    @Override
    public final void onItemClick(int position, View view) {
        switch(position) {
            // Title text click. Nothing happens while no fragment is set.
            case 1: {
                // localize variables for thread safety
                com.valsaro.core.fragments.NavigationListener fragment = mFragment;
                // fragment != null
                boolean fragmentJavaLangObjectNull = false;
                fragmentJavaLangObjectNull = (fragment) != (null);
                if (fragmentJavaLangObjectNull) {
                    fragment.onPrevious();
                }
                break;
            }
            // Bottom primary button click.
            case 2: {
                // localize variables for thread safety
                com.valsaro.core.fragments.NavigationListener fragment = mFragment;
                // fragment != null
                boolean fragmentJavaLangObjectNull = false;
                fragmentJavaLangObjectNull = (fragment) != (null);
                if (fragmentJavaLangObjectNull) {
                    fragment.onNext();
                }
                break;
            }
            // Next button click. It is handled by the view model rather than the fragment, so it
            // does nothing until setViewModel has stored one.
            case 3: {
                // localize variables for thread safety
                com.valsaro.core.viewModel.GroupInviteViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.onSkipClicked();
                }
                break;
            }
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The bits are read and cleared under the lock, so a setter on another thread queues a
            // fresh pass while this one runs.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int viewModelIsFirstTimeViewVISIBLEViewGONE = 0;
        boolean viewModelIsFirstTime = false;
        androidx.databinding.ObservableBoolean viewModelLoading = null;
        boolean viewModelLoading2 = false;
        int viewModelIsFirstTimeViewGONEViewVISIBLE = 0;
        int viewModelLoading2ViewVISIBLEViewGONE = 0;
        com.valsaro.core.viewModel.GroupInviteViewModel viewModel = mViewModel;

        // 0xc is the view model (0x4) plus the full refresh (0x8). isFirstTime is a plain call,
        // not an observable, so a later change to it shows only after setViewModel or
        // invalidateAll.
        if ((dirtyFlags & 0xcL) != 0) {
                if (viewModel != null) {
                    // read viewModel.isFirstTime
                    viewModelIsFirstTime = viewModel.isFirstTime();
                }
                if((dirtyFlags & 0xcL) != 0) {
                    if(viewModelIsFirstTime) {
                            dirtyFlags |= 0x80L;
                            dirtyFlags |= 0x200L;
                    }
                    else {
                            dirtyFlags |= 0x40L;
                            dirtyFlags |= 0x100L;
                    }
                }
                // read viewModel.isFirstTime ? View.VISIBLE : View.GONE
                viewModelIsFirstTimeViewVISIBLEViewGONE = ((viewModelIsFirstTime) ? (View.VISIBLE) : (View.GONE));
                // read viewModel.isFirstTime ? View.GONE : View.VISIBLE
                viewModelIsFirstTimeViewGONEViewVISIBLE = ((viewModelIsFirstTime) ? (View.GONE) : (View.VISIBLE));
        }

        // 0xd adds the loading bit 0x1, so an isLoading change reaches this block but leaves the
        // first-time visibility untouched.
        if ((dirtyFlags & 0xdL) != 0) {
                if (viewModel != null) {
                    // read viewModel.loading2
                    viewModelLoading = viewModel.isLoading();
                }
                // Registering slot 0 on the current observable is what makes its later changes
                // reach onFieldChange. A null observable leaves nothing watched in that slot.
                updateRegistration(0, viewModelLoading);

                if (viewModelLoading != null) {
                    // read viewModel.loading2.get()
                    viewModelLoading2 = viewModelLoading.get();
                }
                if((dirtyFlags & 0xdL) != 0) {
                    if(viewModelLoading2) {
                            dirtyFlags |= 0x20L;
                    }
                    else {
                            dirtyFlags |= 0x10L;
                    }
                }
                // read viewModel.loading2 ? View.VISIBLE : View.GONE
                viewModelLoading2ViewVISIBLEViewGONE = ((viewModelLoading2) ? (View.VISIBLE) : (View.GONE));
        }

        if ((dirtyFlags & 0x8L) != 0) {
            // The listener objects never change after construction, so they are attached only on a
            // full refresh.
            this.nextButton.setOnClickListener(mCallback3);
            com.valsaro.core.util.ViewHelpersKt.setBottomPrimaryClickListener(this.buttonsLayout, mCallback2);
            this.titleText.setOnClickListener(mCallback1);
        }
        if ((dirtyFlags & 0xcL) != 0) {
            this.nextButton.setVisibility(viewModelIsFirstTimeViewVISIBLEViewGONE);
            this.buttonsLayout.setVisibility(viewModelIsFirstTimeViewGONEViewVISIBLE);
        }
        if ((dirtyFlags & 0xdL) != 0) {
            this.separator.setVisibility(viewModelLoading2ViewVISIBLEViewGONE);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.loading2
        flag 1 (0x2L): fragment
        flag 2 (0x4L): viewModel
        flag 3 (0x8L): null
    flag mapping end*/

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Accepts ids 58 and 28 only. Any other id returns false and leaves every variable as it
        // was.
        if (variableId == 58) {
            setViewModel((com.valsaro.core.viewModel.GroupInviteViewModel) variable);
        } else if (variableId == 28) {
            setFragment((com.valsaro.core.fragments.NavigationListener) variable);
        } else {
            return false;
        }
        return true;
    }
}

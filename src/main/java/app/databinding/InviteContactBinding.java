/*
 * Binds the invite-contact screen to an InviteMembersViewModel and a WizardNavigationListener. The
 * model's loading flag shows or hides the divider, and three click listeners forward taps to the
 * listener through onItemClick. Position 1 on formLayout calls onDone, 2 on titleView calls
 * onCancel, and 3 on the bottom primary button calls onSkip. Setters and the loading observable
 * set bits in dirtyFlags and request a rebind; executeBindings takes and clears the bits and
 * touches only the affected views.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;

import app.listeners.PositionClickListener;
import com.valsaro.kids.R;

public class InviteContactBinding extends InviteFormBindingBase implements PositionClickListener.PositionClickCallback {

    /**
     * There are no included layouts, so mapBindings gets a null include table.
     */
    private static final ViewDataBinding.IncludedLayouts includes = null;
    /**
     * Maps view ids to slots 4 to 11 of the 12-slot bindings array.
     */
    private static final SparseIntArray viewsWithIds;

    static
    {
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.loading_spinner, 4);
        viewsWithIds.put(R.id.constraintLayout_header, 5);
        viewsWithIds.put(R.id.guideline_50_per, 6);
        viewsWithIds.put(R.id.imageView_importContact, 7);
        viewsWithIds.put(R.id.textView_importContact, 8);
        viewsWithIds.put(R.id.scrollView2, 9);
        viewsWithIds.put(R.id.textView_Title, 10);
        viewsWithIds.put(R.id.inviteContactFormView, 11);
    }
    // views
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    private final android.view.View.OnClickListener clickListener1;
    private final View.OnClickListener clickListener2;
    private final View.OnClickListener clickListener3;
    // dirty flag
    private  long dirtyFlags = 0xffff_ffff_ffff_ffffL;

    public InviteContactBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // 12 slots, indices 0 to 11. Slots 0 to 3 are filled without an id entry: the root,
        // formLayout, cancel text and bottom buttons.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 12, includes, viewsWithIds));
    }
    private InviteContactBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observable slot, index 0, holds the view model's loading flag.
        super(bindingComponent, root, 1
            , (com.valsaro.core.views.CustomTextView) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[5]
            , (com.valsaro.core.views.CustomConstraintLayout) bindings[1]
            , (com.valsaro.core.views.BottomButtonsLayout) bindings[3]
            , (androidx.constraintlayout.widget.Guideline) bindings[6]
            , (android.widget.ImageView) bindings[7]
            , (com.valsaro.core.views.InviteContactFormView) bindings[11]
            , (android.view.View) bindings[4]
            , (android.widget.ScrollView) bindings[9]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[10]
            );
        this.titleView.setTag(null);
        this.formLayout.setTag(null);
        this.bottomButtonsLayout.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
            setRootTag(root);

        // listeners
        clickListener1 = new PositionClickListener(this, 3);
        // The numbers given here are the positions that onItemClick matches; which view gets each
        // listener is decided in executeBindings.
        clickListener2 = new PositionClickListener(this, 1);
        clickListener3 = new PositionClickListener(this, 2);
        // Runs after the listeners exist because the first pass attaches them.
        invalidateAll();
    }
    /**
     * For slot 0, field id 0 sets bit 0x1, which passes the 0x19 mask and refreshes the divider;
     * other field ids are ignored.
     */
    private boolean onChangeVisibility(ObservableBoolean object, int fieldId) {
        switch (fieldId) {
            case 0 : {
                synchronized(this) {
                        dirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
        /**
         * Bit 0x2 is in none of executeBindings' masks. The listeners read this.fragment when
         * tapped, so a new listener takes effect without any view being rebound.
         */
        @Override
        public void setListener(com.valsaro.core.fragments.WizardNavigationListener Fragment) {
            this.fragment = Fragment;
            synchronized(this) {
                dirtyFlags = dirtyFlags | (1 << 1);
            }
            notifyPropertyChanged(28);
            super.requestRebind();
        }
        /**
         * Bit 0x8 is inside the 0x19 mask, so the next pass moves the loading observation to the
         * new model. With null, the registration is dropped and the divider is hidden.
         */
        @Override
        public void setViewModel(com.valsaro.core.viewModel.InviteMembersViewModel ViewModel) {
            this.viewModel = ViewModel;
            synchronized(this) {
                dirtyFlags = dirtyFlags | 0x8L;
            }
            notifyPropertyChanged(58);
            super.requestRebind();
        }
    /**
     * The fragment is read when the tap happens; a null fragment, or a position outside 1 to 3,
     * does nothing.
     */
    @Override
    public final void onItemClick(int position, View view) {

        switch(position) {
            case  1 : {

                com.valsaro.core.fragments.WizardNavigationListener fragment = this.fragment;
                if (fragment != null) {
                    fragment.onDone();
                }
                break;
            }
            case  2 : {

                com.valsaro.core.fragments.WizardNavigationListener fragment = this.fragment;
                if (fragment != null) {
                    fragment.onCancel();
                }
                break;
            }
            case  3 : {

                com.valsaro.core.fragments.WizardNavigationListener fragment = this.fragment;
                if (fragment != null) {
                    fragment.onSkip();
                }
                break;
            }
        }
    }
    /**
     * Example: after construction and both setters the flags are 0x10|0x2|0x8 = 0x1a. 0x1a & 0x19
     * = 0x18 rereads loading, and 0x1a & 0x10 attaches the listeners. A later loading change gives
     * 0x1, which passes only 0x19 and updates just the divider.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        ObservableBoolean viewModelLoading = null;

        int viewModelLoadingViewGONEViewVISIBLE = 0;

        com.valsaro.core.viewModel.InviteMembersViewModel viewModel = this.viewModel;
        boolean viewModelLoadingBoolean = false;
        if ((dirtyFlags & 0x19L) != 0) {

                // read viewModel.loading
                if (viewModel != null) {
                    viewModelLoading = viewModel.isLoading();
                }
                // Watches the current loading observable in slot 0 so changes come back through
                // onFieldChange; null removes any earlier registration.
                updateRegistration(0, viewModelLoading);


                if (viewModelLoading != null) {
                    // read viewModel.loading.get()
                    viewModelLoadingBoolean = viewModelLoading.get();
                }
            if((dirtyFlags & 0x19L) != 0) {
                if(viewModelLoadingBoolean) {
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x20L;
                }
            }


                // read viewModel.loading.get() ? View.VISIBLE : View.GONE
                viewModelLoadingViewGONEViewVISIBLE = ((viewModelLoadingBoolean) ? (View.VISIBLE) : (View.GONE));
        }
        // Listeners are attached only on full invalidation, since they do not depend on bound
        // values.
        if ((dirtyFlags & 0x10L) != 0) {
                this.titleView.setOnClickListener(clickListener3);
                this.formLayout.setOnClickListener(clickListener2);
                com.valsaro.core.util.ViewHelpersKt.setBottomPrimaryClickListener(this.bottomButtonsLayout, clickListener1);
        }
        if ((dirtyFlags & 0x19L) != 0) {
                this.divider.setVisibility(viewModelLoadingViewGONEViewVISIBLE);
        }
    }
    /**
     * Any set bit counts, including 0x2 from setListener.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Assigns 0x10, which alone passes both masks, so every view and listener is rebound.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 0x10L;
        }
        requestRebind();
    }

    /**
     * Only slot 0 exists; any other slot reports no change.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeVisibility((ObservableBoolean) object, fieldId);
        }
        return false;
    }

        /**
         * Ids 28 and 58 select the listener and the view model; other ids return false. A non-null
         * value of the wrong type throws ClassCastException.
         */
        @Override
        public boolean setVariable(int variableId, Object variable) {
                if (variableId == 28) {
                        setListener((com.valsaro.core.fragments.WizardNavigationListener) variable);
                } else if (variableId == 58) {
                        setViewModel((com.valsaro.core.viewModel.InviteMembersViewModel) variable);
                } else {
                        return false;
                }
                return true;
        }
}

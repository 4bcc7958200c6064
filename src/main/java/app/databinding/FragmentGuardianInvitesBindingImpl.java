package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.listeners.PositionClickListener;

import com.valsaro.core.fragments.InvitationListener;
import com.valsaro.core.util.ViewHelpersKt;
import com.valsaro.core.viewModel.ContactInvitesViewModel;
import com.valsaro.core.views.CustomToolbar;
import com.valsaro.kids.BR;
import com.valsaro.kids.R;

/**
 * Binds the guardian invites list to ContactInvitesViewModel: the spinner follows isLoading, the
 * no-invites text shows in place of the list while noInvites is set, and the toolbar's back button
 * calls the listener's onDismiss.
 */
public class FragmentGuardianInvitesBindingImpl extends RecyclerFragmentBinding
    implements PositionClickListener.PositionClickCallback {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.textView_guardianInvitesTitle, 2);
        sViewsWithIds.put(R.id.linearLayout_guardianInvites, 4);
        sViewsWithIds.put(R.id.view_guardianInvitesDivider, 5);
        sViewsWithIds.put(R.id.recyclerView_guardianInvites, 6);
    }

    private final ConstraintLayout mboundView0;
    private final TextView mboundView3;
    private final View mboundView7;
    private final View.OnClickListener mCallback1;
    // 0x1 viewModel.isLoading, 0x2 viewModel.noInvites, 0x4 listener, 0x8 viewModel, 0x10 full rebind
    private long mDirtyFlags = 0xffffffffffffffffL;

    public FragmentGuardianInvitesBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    private FragmentGuardianInvitesBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 2
            , (TextView) bindings[2]
            , (TextView) bindings[3]
            , (LinearLayout) bindings[4]
            , (View) bindings[5]
            , (RecyclerView) bindings[6]
            , (CustomToolbar) bindings[1]
            , (View) bindings[7]);
        this.toolbar.setTag(null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView3 = (TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView7 = (View) bindings[7];
        this.mboundView7.setTag(null);
        setRootTag(root);
        mCallback1 = new PositionClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (variable instanceof InvitationListener) {
            setListener((InvitationListener) variable);
            return true;
        }
        if (variable instanceof ContactInvitesViewModel) {
            setViewModel((ContactInvitesViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setListener(InvitationListener Listener) {
        this.mFragment = Listener;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        super.requestRebind();
    }

    @Override
    public void setViewModel(ContactInvitesViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized (this) {
            mDirtyFlags |= 0x8L;
        }
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        if ((localFieldId == 0 || localFieldId == 1) && fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= localFieldId == 0 ? 0x1L : 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void onItemClick(int sourceId, View view) {
        InvitationListener listener = mFragment;
        if (listener != null) {
            listener.onDismiss();
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ContactInvitesViewModel viewModel = mViewModel;
        if ((dirtyFlags & 0x19L) != 0) {
            ObservableBoolean isLoading = viewModel != null ? viewModel.isLoading() : null;
            updateRegistration(0, isLoading);
            boolean loading = isLoading != null && isLoading.get();
            this.mboundView7.setVisibility(loading ? View.VISIBLE : View.GONE);
        }
        if ((dirtyFlags & 0x1aL) != 0) {
            ObservableBoolean noInvites = viewModel != null ? viewModel.getNoInvites() : null;
            updateRegistration(1, noInvites);
            boolean empty = noInvites != null && noInvites.get();
            this.mboundView3.setVisibility(empty ? View.VISIBLE : View.GONE);
            this.recyclerView.setVisibility(empty ? View.GONE : View.VISIBLE);
        }
        if ((dirtyFlags & 0x10L) != 0) {
            ViewHelpersKt.setToolbarBackClickListener(this.toolbar, mCallback1);
        }
    }
}

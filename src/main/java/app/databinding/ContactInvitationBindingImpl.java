/*
 * Binds an invitation row: the invitation's access owner full name and kids' names fill two text
 * views, and a confirm button hands the invitation to the listener stored by setFragment.
 * setInvite sets dirty bit 1, setFragment sets bit 2 and invalidateAll sets bit 4. executeBindings
 * refreshes the text only when bit 1 or bit 4 is set, and it attaches the single click listener
 * only on a full refresh. No observable fields are tracked, so onFieldChange marks nothing.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.listeners.PositionClickListener;

import com.valsaro.core.fragments.InvitationListener;
import com.valsaro.core.model.ContactInvitation;
import com.valsaro.core.views.CustomButton;

public class ContactInvitationBindingImpl extends ContactInvitationBinding implements PositionClickListener.PositionClickCallback {

    @Nullable
    private static final IncludedLayouts sIncludes = null;
    /**
     * Slots 4 and 5 hold the two guidelines, which are found by id rather than by binding tag.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    private final ConstraintLayout mRoot;
    private final View.OnClickListener mCallback1;
    /**
     * Starts with every bit set until the constructor's invalidateAll replaces it with bit 4.
     */
    private long mDirtyFlags = -1;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.valsaro.kids.R.id.guideline_left, 4);
        sViewsWithIds.put(com.valsaro.kids.R.id.guideline_right, 5);
    }

    public ContactInvitationBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private ContactInvitationBindingImpl(DataBindingComponent bindingComponent, @NonNull View root, Object[] objects) {
        // The count 0 means no observable fields are tracked, which is why onFieldChange returns
        // false.
        super(bindingComponent, root, 0, (CustomButton) objects[3], (Guideline) objects[4], (Guideline) objects[5], (TextView) objects[1], (TextView) objects[2]);
        this.confirmButton.setTag(null);
        mRoot = (ConstraintLayout) objects[0];
        mRoot.setTag(null);
        this.primaryText.setTag(null);
        this.secondaryText.setTag(null);
        setRootTag(root);
        // onItemClick ignores the position 1, because this layout has only one clickable view.
        mCallback1 = new PositionClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void setInvite(@Nullable ContactInvitation contactInvitation) {
        this.invitation = contactInvitation;
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        notifyPropertyChanged(32);
        super.requestRebind();
    }

    @Override
    public void setFragment(@Nullable InvitationListener invitationListener) {
        // Only the click handler reads the listener, so bit 2 causes a rebind that updates no
        // views.
        this.fragment = invitationListener;
        synchronized (this) {
            this.mDirtyFlags |= 2;
        }
        notifyPropertyChanged(37);
        super.requestRebind();
    }

    @Override
    public final void onItemClick(int i, View view) {
        // Both fields are read at tap time, so the values set most recently before the tap are
        // used. The invitation is passed even when it is null, but nothing happens if no listener
        // is set.
        ContactInvitation contactInvitation = this.invitation;
        InvitationListener invitationListener = this.fragment;
        boolean z = false;
        if (invitationListener != null) {
            z = true;
        }
        if (z) {
            invitationListener.onInvitationSent(contactInvitation);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        String str;
        String str2;
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        ContactInvitation contactInvitation = this.invitation;
        // With a null invitation, or without bit 1 or bit 4, both strings stay null; when mask 5
        // matches, this clears the text views.
        if ((5 & dirtyFlags) == 0 || contactInvitation == null) {
            str = null;
            str2 = null;
        } else {
            str = contactInvitation.getKidsNames();
            str2 = contactInvitation.getAccessOwnerFullName();
        }
        if ((4 & dirtyFlags) != 0) {
            this.confirmButton.setOnClickListener(this.mCallback1);
        }
        if ((5 & dirtyFlags) != 0) {
            // The primary line shows the owner's full name and the secondary line shows the kids'
            // names.
            TextViewBindingAdapter.setText(this.primaryText, str2);
            TextViewBindingAdapter.setText(this.secondaryText, str);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 4;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Ids 32 and 37 are the same ids that setInvite and setFragment pass to
        // notifyPropertyChanged.
        if (variableId == 32) {
            setInvite((ContactInvitation) variable);
        } else if (variableId == 37) {
            setFragment((InvitationListener) variable);
        } else {
            return false;
        }
        return true;
    }
}

/*
 * Binds one group-member row and sets the visibility of its action button, status text and invited
 * text from the member's role. setMember, or setVariable with id 31, stores the member, sets dirty
 * bit 0, notifies property 31 and requests a rebind. executeBindings copies and clears the flags
 * under the lock, then recomputes the visibilities when bit 0 or the full-rebind bit 2 is set. An
 * owner gets the status text and no action button. Every other role, and a null member or role,
 * gets the action button and no status text. The invited text is shown only for INVITED_MEMBER.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.pelvimex.sync_up_mobile_sdk.coreprovider.model.GroupMember;
import com.pelvimex.sync_up_mobile_sdk.coreprovider.model.Role;
import de.hdodenhof.circleimageview.CircleImageView;
import com.valsaro.core.views.CustomButton;
import com.valsaro.core.views.CustomTextView;

public class GroupMemberItemBinding extends GroupMemberBinding {

    private static final ViewDataBinding.IncludedLayouts INCLUDES = null;

    private static final SparseIntArray VIEW_ID_MAP = new SparseIntArray();

    static {
        VIEW_ID_MAP.put(com.valsaro.kids.R.id.guideline_15_per, 4);
        VIEW_ID_MAP.put(com.valsaro.kids.R.id.guideline_68_per, 5);
        VIEW_ID_MAP.put(com.valsaro.kids.R.id.imageView_group_member, 6);
        VIEW_ID_MAP.put(com.valsaro.kids.R.id.textView_group_member_name, 7);
        VIEW_ID_MAP.put(com.valsaro.kids.R.id.divider_group_member, 8);
    }
    // bit 0: member, bit 2: everything
    private long dirtyFlags = -1L;

    public GroupMemberItemBinding(DataBindingComponent parent, View root) {
        // The array has 9 slots. Slots 0 to 3 are views found by tag (root, name field, action
        // button, status). Slots 4 to 8 come from VIEW_ID_MAP.
        this(parent, root, ViewDataBinding.mapBindings(parent, root, 9, INCLUDES, VIEW_ID_MAP));
    }

    private GroupMemberItemBinding(DataBindingComponent parent, View root, Object[] bindings) {
        super(parent, root, 0
                , (CustomButton) bindings[2]
                , (ConstraintLayout) bindings[0]
                , (View) bindings[8]
                , (Guideline) bindings[4]
                , (Guideline) bindings[5]
                , (CircleImageView) bindings[6]
                , (CustomTextView) bindings[7]
                , (CustomTextView) bindings[1]
                , (CustomTextView) bindings[3]
        );
        this.actionButton.setTag(null);
        this.cardLayout.setTag(null);
        this.invitedText.setTag(null);
        this.statusText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 2 alone means rebind everything. It takes part in the 0x5 mask in
            // executeBindings, so the first pass always sets the visibilities.
            dirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void setMember(GroupMember Member) {
        // The field is written outside the lock. Only the flag update is synchronized, and
        // executeBindings reads mMember after taking its snapshot of the flags.
        this.mMember = Member;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        // 31 is the same variable id that setVariable accepts for the member.
        notifyPropertyChanged(31);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flags are copied to a local and cleared under the lock. A setMember call that
        // arrives during this pass sets a fresh bit and causes another rebind, so the update is
        // not lost.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        boolean isOwner = false;
        boolean isInvitedMember = false;
        int actionButtonVisibility = 0;
        int statusTextVisibility = 0;
        int invitedTextVisibility = 0;
        GroupMember member = this.mMember;
        Role mMemberRole = null;
        // 0x5 is bit 0 (member) OR bit 2 (everything). Example: after invalidateAll the flags are
        // 0x4, 0x4 & 0x5 = 0x4, which is non-zero, so the block runs.
        if ((dirtyFlags & 0x5L) != 0) {
            if (member != null) {
                // read mMember.role
                mMemberRole = member.getRole();
            }
            // A null member leaves mMemberRole null. Both tests then stay false, so the action
            // button is VISIBLE and the status and invited texts are GONE.
            if (mMemberRole != null) {
                // read mMember.role.equals(Role.OWNER)
                isOwner = mMemberRole.equals(Role.OWNER);
                // read mMember.role.equals(Role.INVITED_MEMBER)
                isInvitedMember = mMemberRole.equals(Role.INVITED_MEMBER);
            }
            // Bits 0x8 to 0x100 only record which branch was taken. Nothing later in this method
            // reads them.
            if ((dirtyFlags & 0x5L) != 0) {
                if (isOwner) {
                    dirtyFlags |= 0x40L;
                    dirtyFlags |= 0x100L;
                } else {
                    dirtyFlags |= 0x20L;
                    dirtyFlags |= 0x80L;
                }
            }
            if ((dirtyFlags & 0x5L) != 0) {
                if (isInvitedMember) {
                    dirtyFlags |= 0x10L;
                } else {
                    dirtyFlags |= 0x8L;
                }
            }
            // Example: an INVITED_MEMBER role gives isOwner false and isInvitedMember true, so the
            // action button is VISIBLE, the status text GONE and the invited text VISIBLE.
            actionButtonVisibility = (isOwner) ? View.GONE : View.VISIBLE;
            statusTextVisibility = (isOwner) ? View.VISIBLE : View.GONE;
            invitedTextVisibility = (isInvitedMember) ? View.VISIBLE : View.GONE;
        }
        // Visibilities are applied only when they were computed above. Otherwise the zero
        // defaults, which equal View.VISIBLE, would be written.
        if ((dirtyFlags & 0x5L) != 0) {
            this.actionButton.setVisibility(actionButtonVisibility);
            this.invitedText.setVisibility(invitedTextVisibility);
            this.statusText.setVisibility(statusTextVisibility);
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Any other id returns false, which tells the caller this binding has no such variable.
        if (variableId == 31) {
            setMember((GroupMember) variable);
        } else {
            return false;
        }
        return true;
    }
}

/*
 * Binds one group-invite row. setInvite stores the invite, marks it dirty and schedules a rebind.
 * executeBindings then writes the invite's name into the name text view. No observables are
 * watched, so the name refreshes only when setInvite or invalidateAll runs again.
 */
package app.databinding;

import android.util.SparseIntArray;

import androidx.databinding.ViewDataBinding;

public class GroupInviteItemBinding extends GroupInviteBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    /**
     * 0x1 marks a new invite and 0x2 a full invalidate. The starting -1 keeps everything pending
     * until the constructor narrows it to 0x2.
     */
    private long mDirtyFlags = -1L;

    static {
        sIncludes = null;

        final android.util.SparseIntArray sparseIntArray = new android.util.SparseIntArray();
        sViewsWithIds = sparseIntArray;
        // The two guidelines, the invited-member image and the send-invite button are found by id
        // in slots 2 to 5. The root (slot 0) and the name text (slot 1) are tagged views.
        sparseIntArray.put(com.valsaro.kids.R.id.guideline_30_per, 2);
        sparseIntArray.put(com.valsaro.kids.R.id.guideline_70_per, 3);
        sparseIntArray.put(com.valsaro.kids.R.id.imageView_invited_member, 4);
        sparseIntArray.put(com.valsaro.kids.R.id.button_send_invite, 5);
    }

    public GroupInviteItemBinding(final androidx.databinding.DataBindingComponent bindingComponent, final android.view.View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private GroupInviteItemBinding(final androidx.databinding.DataBindingComponent bindingComponent, final android.view.View root,
                                   final Object[] bindings) {
        // 0 observable local fields, because the invite is read as a plain object with no change
        // listeners.
        super(bindingComponent, root, 0, (com.valsaro.core.views.CustomButton) bindings[5], (androidx.constraintlayout.widget.ConstraintLayout) bindings[0], (androidx.constraintlayout.widget.Guideline) bindings[2],
                (androidx.constraintlayout.widget.Guideline) bindings[3], (de.hdodenhof.circleimageview.CircleImageView) bindings[4], (android.widget.TextView) bindings[1]);
        this.layout.setTag(null);
        this.nameText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                    mDirtyFlags = 0x2L;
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
        return false;
    }

    @Override
    public void setInvite(final com.valsaro.core.model.GroupInvite groupInvite) {
        this.groupInvite = groupInvite;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // 30 is the id that setVariable routes to this setter.
        notifyPropertyChanged(30);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and clearing the flags under the lock lets an invite that is set during this
            // pass raise a new bit for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.valsaro.core.model.GroupInvite groupInvite = this.groupInvite;
        java.lang.String stringsGetName = null;


        // Either bit re-reads the name. With a null invite the value stays null, and the name text
        // view is given null.
        if ((dirtyFlags & 0x3L) != 0) {



                if (groupInvite != null) {
                    // read groupInvite.getName()
                    stringsGetName = groupInvite.getName();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.nameText, stringsGetName);
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (variableId == 30) {
            setInvite((com.valsaro.core.model.GroupInvite) variable);
        } else {
            return false;
        }
        return true;
    }
}

/*
 * Binds a group member card. The member's name is the only bound value and goes into nameText; the
 * images and other labels are exposed through superclass fields with no binding logic here.
 * invalidateAll sets bit 2, which forces the name to be written, and executeBindings reads the
 * inherited member field at that point.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.pelvimex.sync_up_mobile_sdk.coreprovider.model.GroupMember;
import de.hdodenhof.circleimageview.CircleImageView;

public class GroupMembersRowBindingImpl extends GroupMembersRowBinding {

    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    /**
     * Root card of the row, taken from slot 0 of the mapped views.
     */
    @NonNull
    private final CardView mCardView;
    /**
     * Starts with every bit set until the constructor's invalidateAll replaces it with bit 2.
     */
    private long mDirtyFlags = -1;

    static {
        // Slots 2 to 7 are views found by id; only the root at slot 0 and the name label at slot 1
        // come from binding tags.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.valsaro.kids.R.id.image_dashboard_item, 2);
        sViewsWithIds.put(com.valsaro.kids.R.id.group_member_type_img, 3);
        sViewsWithIds.put(com.valsaro.kids.R.id.label_dashboard_item_address, 4);
        sViewsWithIds.put(com.valsaro.kids.R.id.label_dashboard_item_time_stamp, 5);
        sViewsWithIds.put(com.valsaro.kids.R.id.image_dashboard_item_battery, 6);
        sViewsWithIds.put(com.valsaro.kids.R.id.label_dashboard_item_battery_level, 7);
    }

    public GroupMembersRowBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    private GroupMembersRowBindingImpl(DataBindingComponent bindingComponent, @NonNull View root, Object[] objects) {
        super(bindingComponent, root, 0, (CircleImageView) objects[3], (CircleImageView) objects[2], (AppCompatImageView) objects[6], (AppCompatTextView) objects[4], (AppCompatTextView) objects[7], (AppCompatTextView) objects[1], (AppCompatTextView) objects[5]);
        this.nameText.setTag(null);
        mCardView = (CardView) objects[0];
        mCardView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        String str;
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        GroupMember groupMember = this.member;
        // Mask 3 covers bit 1 and the full-refresh bit 2. With a null member, the name text is
        // cleared to null.
        if ((3 & dirtyFlags) == 0 || groupMember == null) {
            str = null;
        } else {
            str = groupMember.getName();
        }
        if ((3 & dirtyFlags) != 0) {
            TextViewBindingAdapter.setText(this.nameText, str);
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
            this.mDirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Accepts every variable id and returns true without assigning anything; the name comes
        // only from the inherited member field.
        return true;
    }
}

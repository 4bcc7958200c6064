/*
 * Binds one group-member row in the places screen to a GroupMemberData. The name goes into the
 * text view, and the member's enabled flag both checks the switch and picks a bell-on or bell-off
 * icon. setGroupMember stores the member, sets bit 1 and requests a rebind, while invalidateAll
 * sets bit 2. executeBindings reads and clears the mask; when either bit is set, it recomputes all
 * three views together from the current member.
 */
package app.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.valsaro.core.model.GroupMemberData;
import de.hdodenhof.circleimageview.CircleImageView;
import com.valsaro.core.util.ViewHelpersKt;
import com.valsaro.core.views.CustomSwitchMaterial;

public class PlacesGroupMemberBindingImpl extends PlacesGroupMemberBinding {

    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    private final ConstraintLayout layoutRoot;
    private long mDirtyFlags = -1L;

    static {
        SparseIntArray iViewsWithIds = new SparseIntArray();
        // Only the content layout, the avatar and the single view are looked up by id. The name,
        // icon and switch in slots 1 to 3 are the views whose tags the constructor clears.
        iViewsWithIds.put(com.valsaro.kids.R.id.groupMemberList_single_content_layout, 4);
        iViewsWithIds.put(com.valsaro.kids.R.id.image_group_member, 5);
        iViewsWithIds.put(com.valsaro.kids.R.id.groupMemberList_single_view, 6);
        sViewsWithIds = iViewsWithIds;
    }

    public PlacesGroupMemberBindingImpl(@NonNull DataBindingComponent component, @NonNull View view) {
        this(component, view, mapBindings(component, view, 7, sIncludes, sViewsWithIds));
    }

    private PlacesGroupMemberBindingImpl(@NonNull DataBindingComponent component, @NonNull View view, @NonNull Object[] objects) {
        super(component, view, 0, (RelativeLayout) objects[4], (View) objects[6], (CircleImageView) objects[5], (ImageView) objects[2], (TextView) objects[1], (CustomSwitchMaterial) objects[3]);
        this.statusIcon.setTag(null);
        this.nameText.setTag(null);
        this.layoutRoot = (ConstraintLayout) objects[0];
        this.layoutRoot.setTag(null);
        this.notifySwitch.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public void setGroupMember(@Nullable GroupMemberData member) {
        // Stored before the mask changes, so the requested rebind sees the new member. The id 43
        // matches the one handled in setVariable.
        this.memberData = member;
        synchronized (this) {
            this.mDirtyFlags |= 1L;
        }
        notifyPropertyChanged(43);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        String memberName = null;
        // Boxed so that a missing member or a null enabled value reaches safeUnbox, which turns
        // null into false.
        Boolean reminderOn = null;
        GroupMemberData member = this.memberData;
        long j = 3 & dirtyFlags;
        boolean isAlertOn = false;
        Drawable drawableRight = null;
        if (j != 0) {
            if (member != null) {
                reminderOn = member.getEnabled();
                memberName = member.getName();
            }
            // Example: a null member leaves both the name and the flag null, so the row shows no
            // name, an unchecked switch and the bell-off icon.
            isAlertOn = safeUnbox(reminderOn);
            if (j != 0) {
                if (isAlertOn) {
                    dirtyFlags |= 8;
                } else {
                    dirtyFlags |= 4;
                }
            }
            // The icon is loaded through the status icon's own context, and only when bit 1 or bit
            // 2 is set.
            drawableRight = AppCompatResources.getDrawable(this.statusIcon.getContext(),
                    isAlertOn ? com.valsaro.kids.R.drawable.ic_places_bell_on : com.valsaro.kids.R.drawable.ic_places_bell_off);
        }
        // All three views are written in the same pass, so the switch state and the icon always
        // reflect the single value read from the member.
        if ((dirtyFlags & 3) != 0) {
            ViewHelpersKt.setImageViewDrawable(this.statusIcon, drawableRight);
            TextViewBindingAdapter.setText(this.nameText, memberName);
            CompoundButtonBindingAdapter.setChecked(this.notifySwitch, isAlertOn);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Any other id returns false. A value under 43 that is not a GroupMemberData throws
        // ClassCastException at the cast.
        if (variableId == 43) {
            setGroupMember((GroupMemberData) variable);
        } else {
            return false;
        }
        return true;
    }
}

/*
 * Shows one group as a card holding the member-count text, the group name and a check icon.
 * setGroup stores the group, sets bit 0x1 and schedules a rebind, and invalidateAll sets bit 0x2.
 * When either bit is set, executeBindings reads all three group values and writes them to the
 * views in one step. The group object itself is not observed, so later changes to it show only
 * after setGroup or invalidateAll runs again.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.pelvimex.sync_up_mobile_sdk.coreprovider.model.Group;
import com.valsaro.kids.R;

public class GroupItemBindingImpl extends GroupItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Index 4 holds the layout behind the bottom-sheet button, which has an id but no binding
        // expression.
        sViewsWithIds.put(R.id.button_bottom_sheet_group_item, 4);
    }

    @NonNull
    private final CardView cardView;
    private long dirtyFlags = -1;

    public GroupItemBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Five views are mapped: the card at index 0 and the child views at indices 1 to 4.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private GroupItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (ConstraintLayout) bindings[4]
                , (AppCompatImageView) bindings[2]
                , (AppCompatTextView) bindings[3]
                , (AppCompatTextView) bindings[1]
        );
        this.iconImage.setTag(null);
        this.titleTextView.setTag(null);
        this.subTitleTextView.setTag(null);
        // The card is the root view at index 0 and is kept here because the superclass takes only
        // the four child views.
        this.cardView = (CardView) bindings[0];
        this.cardView.setTag(null);
        setRootTag(root);
        invalidateAll();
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
    public void invalidateAll() {
        synchronized (this) {
            // A full rebind replaces pending bits with 0x2, which the 0x3 mask in executeBindings
            // covers.
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void setGroup(@Nullable Group group) {
        this.group = group;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        // 43 is the variable id that setVariable routes to setGroup.
        notifyPropertyChanged(43);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        Group group = this.group;
        // 0x3 covers both the group bit and the full-rebind bit, so either one refreshes all three
        // views.
        long groupDirtyFlags = dirtyFlags & 0x3L;
        String groupGetMemberCountText = null;
        // Starts as VISIBLE and becomes GONE below when the group is null or not selected.
        // Example: a null group gives null texts, selected false and a hidden icon.
        int iconImageViewVISIBLEViewGONE = View.VISIBLE;
        String groupGetName;

        if (groupDirtyFlags != 0) {
            boolean groupGetSelected;
            if (group != null) {
                groupGetMemberCountText = group.getMemberCountText();
                groupGetName = group.getName();
                groupGetSelected = group.getSelected();
            } else {
                groupGetName = null;
                groupGetSelected = false;
            }
            if (groupDirtyFlags != 0) {
                dirtyFlags |= groupGetSelected ? 0x8L : 0x4L;
            }
            // the check icon is shown only for the selected group
            if (!groupGetSelected) {
                iconImageViewVISIBLEViewGONE = View.GONE;
            }
        } else {
            groupGetName = null;
        }

        // The three views are written together, so any group change replaces both texts and the
        // icon visibility at once.
        if ((dirtyFlags & 0x3L) != 0) {
            this.iconImage.setVisibility(iconImageViewVISIBLEViewGONE);
            // titleTextView gets the member-count text and subTitleTextView gets the name.
            TextViewBindingAdapter.setText(this.titleTextView, groupGetMemberCountText);
            TextViewBindingAdapter.setText(this.subTitleTextView, groupGetName);
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (variableId == 43) {
            setGroup((Group) variable);
        } else {
            return false;
        }
        return true;
    }
}

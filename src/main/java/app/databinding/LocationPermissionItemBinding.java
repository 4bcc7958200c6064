/*
 * Binds a permission-panel list item to a PermissionsPanelItem. setItem, or setVariable with id
 * 43, stores the item, sets bit 0x1 and requests a rebind. executeBindings later copies the item's
 * button text, description and title into three text views and shows or hides a content layout.
 * invalidateAll sets bit 0x2, and either bit triggers the same full update. Nothing inside the
 * item is observed, so later changes to it appear only after setItem or invalidateAll is called
 * again.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.valsaro.core.fragments.PermissionsPanelItem;
import com.valsaro.core.views.CustomButton;
import com.valsaro.core.views.CustomTextView;
import com.valsaro.kids.R;


public class LocationPermissionItemBinding extends FragmentButtonBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;

    private static final SparseIntArray sViewsWithIds;

    /**
     * The root ConstraintLayout from array index 0; its tag is cleared in the constructor.
     */
    private final ConstraintLayout rootLayout;

    private long mDirtyFlags;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.itemview_textual_info_constraint_layout, 5);
        sViewsWithIds.put(R.id.itemview_select_location_textview, 6);
        sViewsWithIds.put(R.id.itemview_tap_allow_textview, 7);
        sViewsWithIds.put(R.id.itemview_turn_on_precise_textview, 8);
        sViewsWithIds.put(R.id.spacer_view, 9);
    }

    public LocationPermissionItemBinding(final DataBindingComponent bindingComponent, final View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, LocationPermissionItemBinding.sIncludes, LocationPermissionItemBinding.sViewsWithIds));
    }

    @Override
    public void setItem(final PermissionsPanelItem permissionsItem) {
        this.permissionsItem = permissionsItem;
        synchronized (this) {
            this.mDirtyFlags |= 0x1L;
        }
        // Notifies listeners of property 43, the same id that setVariable routes here.
        this.notifyPropertyChanged(43);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long mDirtyFlags;
        // Flags are copied and cleared together under the lock, so a setItem racing with this pass
        // leaves its bit for the next pass.
        synchronized (this) {
            mDirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        final PermissionsPanelItem permissionsItem = this.permissionsItem;
        // These stay null when no item is set, so the text views are cleared.
        String title = null;
        String description = null;
        String buttonText = null;
        // Zero is View.VISIBLE, so the content layout shows unless the item says otherwise.
        int n4 = 0;
        final long n2 = 3L & mDirtyFlags;
        if (n2 != 0L) {
            boolean locationInfo = false;
            if (permissionsItem != null) {
                title = permissionsItem.getTitle();
                description = permissionsItem.getDescription();
                locationInfo = permissionsItem.isLocationInfo();
                buttonText = permissionsItem.getButtonText();
            }
            // Bits 8 and 4 record which branch of isLocationInfo was taken; they go only into the
            // local copy, and nothing below tests them.
            if (n2 != 0L) {
                long n3;
                if (locationInfo) {
                    n3 = 8L;
                }
                else {
                    n3 = 4L;
                }
                mDirtyFlags |= n3;
            }
            // Example: an item whose isLocationInfo() is false, or no item at all, gives GONE;
            // true keeps VISIBLE.
            if (!locationInfo) {
                n4 = View.GONE;
            }
        }
        // Runs when bit 0x1 (setItem) or bit 0x2 (invalidateAll) was set; the 4 and 8 bits never
        // affect this check.
        if ((mDirtyFlags & 0x3L) != 0x0L) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.actionButton, buttonText);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.headerText, description);
            this.contentLayout.setVisibility(n4);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.footerText, title);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 2 alone means a full rebind, and executeBindings then refreshes all four views
            // as it would for a new item.
            this.mDirtyFlags = 2L;
        }
        this.requestRebind();
    }

    private LocationPermissionItemBinding(final DataBindingComponent bindingComponent, final View root, final Object[] array) {
        super(bindingComponent, root, 0, (CustomButton)array[4], (CustomTextView)array[2], (ConstraintLayout)array[3], (CustomTextView)array[6], (CustomTextView)array[7], (ConstraintLayout)array[5], (CustomTextView)array[1], (CustomTextView)array[8], (View)array[9]);
        // Minus one keeps everything dirty until invalidateAll below swaps in bit 2.
        this.mDirtyFlags = -1L;
        // The layout tags were needed only by mapBindings to find these views.
        this.actionButton.setTag(null);
        this.headerText.setTag(null);
        this.contentLayout.setTag(null);
        this.footerText.setTag(null);
        this.rootLayout = (ConstraintLayout)array[0];
        this.rootLayout.setTag(null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Id 43 is the only one accepted; any other id returns false, telling the caller the
        // variable does not belong to this binding.
        if (variableId == 43) {
            setItem((PermissionsPanelItem) variable);
        } else {
            return false;
        }
        return true;
    }
}

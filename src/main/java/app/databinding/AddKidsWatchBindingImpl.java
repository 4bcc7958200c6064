/*
 * Binds one dashboard list item to a layout in which a second button, an image and a title text
 * are shown or hidden together. setItem stores the item, marks it dirty and requests a rebind;
 * executeBindings later reads the item's flag and applies one visibility to all three views.
 * mDirtyFlags is the shared state: bit 0x1 means the item changed and bit 0x2 means everything
 * must be rebound. It is read and cleared only under the object's lock.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;

public class AddKidsWatchBindingImpl extends AddKidsWatchBinding  {

    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Maps the button's view id to slot 4 of the bindings array built by mapBindings; that
        // slot is passed first to the superclass constructor.
        sViewsWithIds.put(com.valsaro.kids.R.id.button_dashboard_add_kids_watch, 4);
    }
    private final androidx.appcompat.widget.LinearLayoutCompat mLinearLayout;

    public AddKidsWatchBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Five slots: index 0 is the root LinearLayoutCompat and 1 to 4 are the child views handed
        // to the superclass.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private AddKidsWatchBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.valsaro.core.views.CustomButton) bindings[4]
            , (com.valsaro.core.views.CustomButton) bindings[3]
            , (com.valsaro.core.views.CustomImage) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        // Clearing the tags removes the binding markers that mapBindings used to find these views.
        this.secondButton.setTag(null);
        this.image.setTag(null);
        this.titleText.setTag(null);
        this.mLinearLayout = (androidx.appcompat.widget.LinearLayoutCompat) bindings[0];
        this.mLinearLayout.setTag(null);
        setRootTag(root);
        // Sets flag 0x2 so the first executeBindings applies visibility even before any item is
        // set.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void setItem(com.valsaro.core.model.CombinedDashboardListItem Item) {
        this.item = Item;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(43);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean itemContentVisibleUnboxed = false;
        java.lang.Boolean itemContentVisible = null;
        int contentVisibility = 0;
        com.valsaro.core.model.CombinedDashboardListItem item = this.item;

        if ((dirtyFlags & 0x3L) != 0) {

                if (item != null) {
                    itemContentVisible = item.getShowEmptyPhoneLocation();
                }

                // safeUnbox turns a null Boolean into false. With no item, or an item whose flag
                // is null, all three views become GONE.
                itemContentVisibleUnboxed = androidx.databinding.ViewDataBinding.safeUnbox(itemContentVisible);
            if((dirtyFlags & 0x3L) != 0) {
                if(itemContentVisibleUnboxed) {
                        // Branch bits 0x4 and 0x8 are written only to this local copy; nothing
                        // below reads them.
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }

                    contentVisibility = ((itemContentVisibleUnboxed) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        if ((dirtyFlags & 0x3L) != 0) {
            this.secondButton.setVisibility(contentVisibility);
            this.image.setVisibility(contentVisibility);
            this.titleText.setVisibility(contentVisibility);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (variableId == 43) {
            setItem((com.valsaro.core.model.CombinedDashboardListItem) variable);
        } else {
            return false;
        }
        return true;
    }
}

/*
 * Binds one dashboard list item to a card view. setItem stores the item and sets a dirty bit, and
 * requestRebind schedules executeBindings. executeBindings copies the item's thing name and banner
 * text into the title and subtitle, and shows the divider only when the item's status flag is set.
 * The long mask mDirtyFlags is guarded by the instance lock and records what changed between
 * passes: 0x1 means the item changed, and 0x2 means a full rebind.
 */
package app.databinding;

import android.view.View;

public class DashboardOnboardingProgressBinding extends CombinedItemBindingBase {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Views found by id rather than by binding tag go in slots 4 and 5 of the six-slot array that
     * mapBindings fills; slots 0 to 3 hold the tagged views.
     */
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(com.valsaro.kids.R.id.button_dashboard_item, 4);
        sViewsWithIds.put(com.valsaro.kids.R.id.image_dashboard_item, 5);
    }

    public DashboardOnboardingProgressBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private DashboardOnboardingProgressBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.valsaro.core.views.CustomConstraintLayout) bindings[4]
            , (androidx.cardview.widget.CardView) bindings[0]
            , (de.hdodenhof.circleimageview.CircleImageView) bindings[5]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
            , (android.view.View) bindings[1]
        );
        this.card.setTag(null);
        this.title.setTag(null);
        this.subtitle.setTag(null);
        this.divider.setTag(null);
        setRootTag(root);
        // The field initializer sets every bit; it runs after the superclass constructor and
        // before this body, so this call narrows the mask to 0x2. That bit falls inside the 0x3
        // mask executeBindings checks, so the first pass binds everything.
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
    protected boolean onFieldChange(int localFieldId, Object variable, int fieldId) {
        // The super call passes 0 observables, so no field change can dirty this binding.
        return false;
    }

    @Override
    public void setItem(com.valsaro.core.model.CombinedDashboardListItem Item) {
        this.item = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Variable id 43 is the same id that setVariable routes here.
        notifyPropertyChanged(43);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        int itemAddOnVISIBLEViewGONE = 0;
        boolean itemAddOn = false;
        java.lang.String itemTitle = null;

        int itemAddOnVISIBLEViewGONE1 = 0;
        java.lang.String itemSubTitle = null;
        synchronized(this) {
            // Copying and clearing the flags together under the lock means a setItem call during
            // this pass sets fresh bits and causes another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.valsaro.core.model.CombinedDashboardListItem item = this.item;

        if ((dirtyFlags & 0x3L) != 0) {
            // A null item keeps the defaults: status false, so the divider goes GONE, and null
            // title and subtitle text.
            if(item != null) {
                // read item.showStatus
                itemAddOn = item.getShowStatus();
                // read item.thingName
                itemTitle = item.getThingName();
                // read item.bannerText
                itemSubTitle = item.getBannerText();
            }
            // Bits 0x4 and 0x8 only record which branch was taken; nothing later reads them.
            if((dirtyFlags & 0x3L) != 0) {
                if(itemAddOn) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }


            // item.showStatus ? View.VISIBLE : View.GONE
            itemAddOnVISIBLEViewGONE1 = (itemAddOn) ? (View.VISIBLE) : (View.GONE);

            // Example: showStatus true gives View.VISIBLE for the divider, and false gives
            // View.GONE, which also removes it from layout.
            itemAddOnVISIBLEViewGONE = itemAddOnVISIBLEViewGONE1;
        }
        if ((dirtyFlags & 0x3L) != 0) {
            this.divider.setVisibility(itemAddOnVISIBLEViewGONE);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.title, itemTitle);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.subtitle, itemSubTitle);
        }
    }
    // pending rebinds, all set until the first binding
    private  long mDirtyFlags = 0xffffffffffffffffL;

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Any other id returns false, so the caller knows the variable was not taken. A value of
        // the wrong type throws ClassCastException from the cast.
        if (variableId == 43) {
            setItem((com.valsaro.core.model.CombinedDashboardListItem) variable);
        } else {
            return false;
        }
        return true;
    }
}

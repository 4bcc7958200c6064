/*
 * Binds one CombinedDashboardListItem to a dashboard row: it sets texts and visibilities from
 * plain getters and from three observables on the item. setItem sets bit 0x8 and invalidateAll
 * sets 0x10. A change to one of the three observables, reported through onFieldChange, sets bit
 * 0x1, 0x2 or 0x4 for its slot. executeBindings turns these bits into masks: each group of views
 * is refreshed only when the item, a full invalidation or its own observable changed, and each
 * observable is re-registered in its slot during the same pass.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

public class DashboardRowBindingImpl extends DashboardRowBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(com.valsaro.kids.R.id.cardItem, 14);
        sViewsWithIds.put(com.valsaro.kids.R.id.button_dashboard_item, 15);
        sViewsWithIds.put(com.valsaro.kids.R.id.image_dashboard_item, 16);
        sViewsWithIds.put(com.valsaro.kids.R.id.layout_info_elements, 17);
    }

    // views
    private final androidx.constraintlayout.widget.ConstraintLayout mRoot;
    private final androidx.appcompat.widget.AppCompatTextView mSecondaryText;

    public DashboardRowBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // 18 slots: tagged views fill 0 to 13 and the four id-mapped views take 14 to 17.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }

    private DashboardRowBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 3 is the number of observable slots, one for each case in onFieldChange.
        super(bindingComponent, root, 3
                , (com.valsaro.core.views.CustomConstraintLayout) bindings[15]
                , (com.valsaro.core.views.CustomButton) bindings[13]
                , (androidx.cardview.widget.CardView) bindings[11]
                , (androidx.cardview.widget.CardView) bindings[14]
                , (de.hdodenhof.circleimageview.CircleImageView) bindings[16]
                , (androidx.appcompat.widget.AppCompatImageView) bindings[5]
                , (android.widget.ImageView) bindings[7]
                , (android.widget.ImageView) bindings[8]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[6]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[10]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[9]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[4]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[17]
                , (android.view.View) bindings[1]
        );
        this.actionButton.setTag(null);
        this.card.setTag(null);
        this.primaryIcon.setTag(null);
        this.statusIcon.setTag(null);
        this.badgeIcon.setTag(null);
        this.titleText.setTag(null);
        this.subtitleText.setTag(null);
        this.valueText.setTag(null);
        this.timeText.setTag(null);
        this.detailText.setTag(null);
        this.footerText.setTag(null);
        this.mRoot = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mRoot.setTag(null);
        // Slot 12 is held only in this class, and it is the view that receives the secondary
        // action text.
        this.mSecondaryText = (androidx.appcompat.widget.AppCompatTextView) bindings[12];
        this.mSecondaryText.setTag(null);
        this.divider.setTag(null);
        setRootTag(root);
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
    public void setItem(com.valsaro.core.model.CombinedDashboardListItem Item) {
        this.item = Item;
        synchronized (this) {
            // 43 is the variable id that setVariable routes here.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(43);
        super.requestRebind();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 0x10 is part of every mask below, so a full invalidation refreshes every view.
            mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                // Slot 0 is registered with item.getSecondaryActionText(), slot 1 with
                // item.isDisabled() and slot 2 with item.getPrimaryActionText(). Each handler sets only
                // the bit for its slot.
                return onChangeItemName((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1:
                return onChangeItemSelected((androidx.databinding.ObservableBoolean) object, fieldId);
            case 2:
                return onChangeItemDescription((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }

    private boolean onChangeItemName(androidx.databinding.ObservableField<java.lang.String> ItemName, int fieldId) {
        // Field id 0 is the whole-value change that ObservableField and ObservableBoolean report
        // from set.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeItemSelected(androidx.databinding.ObservableBoolean ItemSelected, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeItemDescription(androidx.databinding.ObservableField<java.lang.String> ItemDescription, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // item
        com.valsaro.core.model.CombinedDashboardListItem item = this.item;
        java.lang.String itemActionTextGet = null;
        java.lang.String itemGetFooterText = null;
        int itemHasDetailViewVISIBLEViewGONE = 0;
        java.lang.String itemSecondaryTextGet = null;
        boolean itemSelectedGet = false;
        int itemSelectedGetViewGONEViewVISIBLE = 0;
        int itemGetDetailTextRes = 0;
        int itemIsDividerVisibleViewVISIBLEViewGONE = 0;
        int itemIsBadgeVisibleViewVISIBLEViewGONE = 0;
        java.lang.String itemGetTitle = null;
        int itemIsStatusVisibleViewVISIBLEViewINVISIBLE = 0;
        java.lang.String itemGetTime = null;
        int itemIsValueVisibleViewVISIBLEViewGONE = 0;
        int itemSelectedGetViewVISIBLEViewGONE = 0;
        boolean itemHasDetail = false;
        boolean itemSelectedGetBooleanTrueItemHasDetail = false;
        int itemSelectedGetBooleanTrueItemHasDetailViewGONEViewVISIBLE = 0;

        // 0x1f covers all five base bits. When none is set, every computed value keeps its default
        // and only the masked blocks below decide what is written.
        if ((dirtyFlags & 0x1fL) != 0) {

            // 0x18 covers a new item or full invalidation. Values from the plain getters can only
            // change in those cases, because none of them is observed.
            if ((dirtyFlags & 0x18L) != 0) {
                boolean itemIsDividerVisible = false;
                boolean itemIsBadgeVisible = false;
                boolean itemIsStatusVisible = false;
                boolean itemIsValueVisible = false;

                if (item != null) {
                    // read item.getLocationStatus()
                    itemGetFooterText = item.getLocationStatus();
                    // read item.getStatusLabelRes()
                    itemGetDetailTextRes = item.getStatusLabelRes();
                    // read item.getShowStatusIcon()
                    itemHasDetail = item.getShowStatusIcon();
                    // read item.getShouldDisplayLocation() == false
                    itemIsDividerVisible = Boolean.FALSE.equals(item.getShouldDisplayLocation());
                    // read item.getShowSchoolMode()
                    itemIsBadgeVisible = item.getShowSchoolMode();
                    // read item.getThingName()
                    itemGetTitle = item.getThingName();
                    // read item.getShowStatusIcon()
                    itemIsStatusVisible = item.getShowStatusIcon();
                    // read item.getLastUpdatedTime()
                    itemGetTime = item.getLastUpdatedTime();
                    // read item.getShowStatus()
                    itemIsValueVisible = item.getShowStatus();
                }
                // The high bits set here and below record which branch was taken. The later blocks
                // in this method test only 0x800 and the base masks.
                if ((dirtyFlags & 0x18L) != 0) {
                    if (itemHasDetail) {
                        dirtyFlags |= 0x4000L;
                    } else {
                        dirtyFlags |= 0x2000L;
                    }
                }
                if ((dirtyFlags & 0x18L) != 0) {
                    if (itemIsDividerVisible) {
                        dirtyFlags |= 0x100L;
                    } else {
                        dirtyFlags |= 0x80L;
                    }
                }
                if ((dirtyFlags & 0x18L) != 0) {
                    if (itemIsBadgeVisible) {
                        dirtyFlags |= 0x400L;
                    } else {
                        dirtyFlags |= 0x200L;
                    }
                }
                if ((dirtyFlags & 0x18L) != 0) {
                    if (itemIsStatusVisible) {
                        dirtyFlags |= 0x400000L;
                    } else {
                        dirtyFlags |= 0x200000L;
                    }
                }
                if ((dirtyFlags & 0x18L) != 0) {
                    if (itemIsValueVisible) {
                        dirtyFlags |= 0x10000L;
                    } else {
                        dirtyFlags |= 0x8000L;
                    }
                }


                // read item.getShowStatusIcon() ? View.VISIBLE : View.GONE
                itemHasDetailViewVISIBLEViewGONE = ((itemHasDetail) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                // read item.getShouldDisplayLocation() == false ? View.VISIBLE : View.GONE
                itemIsDividerVisibleViewVISIBLEViewGONE = ((itemIsDividerVisible) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                // read item.getShowSchoolMode() ? View.VISIBLE : View.GONE
                itemIsBadgeVisibleViewVISIBLEViewGONE = ((itemIsBadgeVisible) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                // read item.getShowStatusIcon() ? View.VISIBLE : View.INVISIBLE
                itemIsStatusVisibleViewVISIBLEViewINVISIBLE = ((itemIsStatusVisible) ? (android.view.View.VISIBLE) : (android.view.View.INVISIBLE));
                // read item.getShowStatus() ? View.VISIBLE : View.GONE
                itemIsValueVisibleViewVISIBLEViewGONE = ((itemIsValueVisible) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            // 0x19 covers a change of the secondary text observable, a new item or full
            // invalidation.
            if ((dirtyFlags & 0x19L) != 0) {
                // item.getSecondaryActionText()
                androidx.databinding.ObservableField<java.lang.String> itemSecondaryText = null;

                if (item != null) {
                    // read item.getSecondaryActionText()
                    itemSecondaryText = item.getSecondaryActionText();
                }
                // Re-registering slot 0 moves the change listener to the current item's
                // observable, so changes on a previous item's field no longer dirty this row.
                updateRegistration(0, itemSecondaryText);


                if (itemSecondaryText != null) {
                    // read item.getSecondaryActionText().get()
                    itemSecondaryTextGet = itemSecondaryText.get();
                }
            }
            if ((dirtyFlags & 0x1aL) != 0) {
                // item.isDisabled()
                androidx.databinding.ObservableBoolean itemSelected = null;

                if (item != null) {
                    // read item.isDisabled()
                    itemSelected = item.isDisabled();
                }
                updateRegistration(1, itemSelected);


                if (itemSelected != null) {
                    // read item.isDisabled().get()
                    itemSelectedGet = itemSelected.get();
                }
                // When isDisabled is false, bit 0x800 is set, and that bit makes the next block
                // read getShowStatusIcon.
                if ((dirtyFlags & 0x1aL) != 0) {
                    if (itemSelectedGet) {
                        dirtyFlags |= 0x40L;
                        dirtyFlags |= 0x1000L;
                        dirtyFlags |= 0x100000L;
                    } else {
                        dirtyFlags |= 0x20L;
                        dirtyFlags |= 0x800L;
                        dirtyFlags |= 0x80000L;
                    }
                }


                // read item.isDisabled().get() ? View.GONE : View.VISIBLE
                itemSelectedGetViewGONEViewVISIBLE = ((itemSelectedGet) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
                // read item.isDisabled().get() ? View.VISIBLE : View.GONE
                itemSelectedGetViewVISIBLEViewGONE = ((itemSelectedGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            if ((dirtyFlags & 0x1cL) != 0) {
                // item.getPrimaryActionText()
                androidx.databinding.ObservableField<java.lang.String> itemActionText = null;

                if (item != null) {
                    // read item.getPrimaryActionText()
                    itemActionText = item.getPrimaryActionText();
                }
                updateRegistration(2, itemActionText);


                if (itemActionText != null) {
                    // read item.getPrimaryActionText().get()
                    itemActionTextGet = itemActionText.get();
                }
            }
        }
        // flag 0x800L is only set while the item is not selected, so hasDetail() is read here for the indicators
        if ((dirtyFlags & 0x800L) != 0) {

            if (item != null) {
                // read item.getShowStatusIcon()
                itemHasDetail = item.getShowStatusIcon();
            }
            // This repeats the 0x18 branch recording for the case where the value was read only
            // through the 0x800 path.
            if ((dirtyFlags & 0x18L) != 0) {
                if (itemHasDetail) {
                    dirtyFlags |= 0x4000L;
                } else {
                    dirtyFlags |= 0x2000L;
                }
            }
        }
        if ((dirtyFlags & 0x1aL) != 0) {

            // read item.isDisabled().get() ? true : item.getShowStatusIcon()
            itemSelectedGetBooleanTrueItemHasDetail = ((itemSelectedGet) ? (true) : (itemHasDetail));
            if ((dirtyFlags & 0x1aL) != 0) {
                if (itemSelectedGetBooleanTrueItemHasDetail) {
                    dirtyFlags |= 0x40000L;
                } else {
                    dirtyFlags |= 0x20000L;
                }
            }


            // read (item.isDisabled().get() ? true : item.getShowStatusIcon()) ? View.GONE : View.VISIBLE
            itemSelectedGetBooleanTrueItemHasDetailViewGONEViewVISIBLE = ((itemSelectedGetBooleanTrueItemHasDetail) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
        }
        if ((dirtyFlags & 0x1cL) != 0) {

            // The primary action text goes to actionButton and is null when the item or its
            // observable is null.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.actionButton, itemActionTextGet);
        }
        if ((dirtyFlags & 0x1aL) != 0) {

            // These four views depend on isDisabled, so they are refreshed when it changes as well
            // as on a new item.
            this.card.setVisibility(itemSelectedGetViewVISIBLEViewGONE);
            this.primaryIcon.setVisibility(itemSelectedGetBooleanTrueItemHasDetailViewGONEViewVISIBLE);
            this.subtitleText.setVisibility(itemSelectedGetBooleanTrueItemHasDetailViewGONEViewVISIBLE);
            this.footerText.setVisibility(itemSelectedGetViewGONEViewVISIBLE);
        }
        if ((dirtyFlags & 0x18L) != 0) {

            this.statusIcon.setVisibility(itemIsStatusVisibleViewVISIBLEViewINVISIBLE);
            this.badgeIcon.setVisibility(itemIsBadgeVisibleViewVISIBLEViewGONE);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, itemGetTitle);
            this.valueText.setVisibility(itemIsValueVisibleViewVISIBLEViewGONE);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.timeText, itemGetTime);
            // This overload takes a string resource id from getStatusLabelRes, not literal text.
            this.detailText.setText(itemGetDetailTextRes);
            this.detailText.setVisibility(itemHasDetailViewVISIBLEViewGONE);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.footerText, itemGetFooterText);
            this.divider.setVisibility(itemIsDividerVisibleViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x19L) != 0) {

            // The secondary action text goes to the view kept in mSecondaryText.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mSecondaryText, itemSecondaryTextGet);
        }
    }

    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    /* flag mapping
        flag 0 (0x1L): item.getSecondaryActionText()
        flag 1 (0x2L): item.isDisabled()
        flag 2 (0x4L): item.getPrimaryActionText()
        flag 3 (0x8L): item
        flag 4 (0x10L): invalidateAll
    flag mapping end*/

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only id 43 is accepted, with an unchecked cast, and every other id returns false.
        if (variableId == 43) {
            setItem((com.valsaro.core.model.CombinedDashboardListItem) variable);
        } else {
            return false;
        }
        return true;
    }
}

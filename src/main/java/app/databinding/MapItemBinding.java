/*
 * Concrete binding for a location-history item with a map preview. The public constructor maps the
 * inflated tree into a 14-slot array, with the root at slot 0 and the id-bearing views at slots 1
 * to 13, then casts those slots into the parent's view fields. Its one variable, a ThingTrip, is
 * stored but drives no view updates, so a rebind only clears the dirty flags.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.gms.maps.MapView;
import com.pelvimex.sync_up_mobile_sdk.coreprovider.model.ThingTrip;
import com.valsaro.kids.R;

public class MapItemBinding extends PhoneLocationHistoryItemBinding {
    /**
     * This layout has no included layouts, so mapBindings receives null for them.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot in the bindings array; the private constructor casts by these
     * same slot numbers, so the two must change together.
     */
    private static final SparseIntArray sViewsWithIds;

    static {
        SparseIntArray sVar = new SparseIntArray();
        sViewsWithIds = sVar;
        sVar.put(R.id.image_item, 1);
        sViewsWithIds.put(R.id.label_item, 2);
        sViewsWithIds.put(R.id.label_item_description, 3);
        sViewsWithIds.put(R.id.view_map_container, 4);
        sViewsWithIds.put(R.id.view_map_layout, 5);
        sViewsWithIds.put(R.id.view_item_map_card, 6);
        sViewsWithIds.put(R.id.image_item_map_preview, 7);
        sViewsWithIds.put(R.id.view_map_preview, 8);
        sViewsWithIds.put(R.id.view_separator, 9);
        sViewsWithIds.put(R.id.view_end_of_history, 10);
        sViewsWithIds.put(R.id.image_end_of_list, 11);
        sViewsWithIds.put(R.id.label_end_of_list, 12);
        sViewsWithIds.put(R.id.label_end_of_description, 13);
    }

    private final ConstraintLayout mRootView;

    // Bit 0x2 marks a full rebind requested by invalidateAll()
    private long mDirtyFlags = -1;

    public MapItemBinding(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 14, sIncludes, sViewsWithIds));
    }

    private MapItemBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        super(bindingComponent, view, 0, (AppCompatImageView) bindings[11], (AppCompatImageView) bindings[1], (AppCompatImageView) bindings[7], (AppCompatTextView) bindings[13], (AppCompatTextView) bindings[12], (AppCompatTextView) bindings[2], (AppCompatTextView) bindings[3], (ConstraintLayout) bindings[10], (CardView) bindings[6], (ConstraintLayout) bindings[4], (ConstraintLayout) bindings[5], (MapView) bindings[8], (View) bindings[9]);
        ConstraintLayout constraintLayout = (ConstraintLayout) bindings[0];
        this.mRootView = constraintLayout;
        // Clears the root's layout tag; setRootTag then attaches this binding to the view.
        constraintLayout.setTag(null);
        setRootTag(view);
        // Because the flags start at -1 (all bits set) and are then invalidated,
        // hasPendingBindings reports true until the first executeBindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local field count is 0, so no observable is registered and every change notice is
        // declined.
        return false;
    }

    @Override
    public void setThingTrip(ThingTrip thingTrip) {
        // Stores the trip without setting a dirty bit or requesting a rebind.
        this.mThingTrip = thingTrip;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Dispatch is by type, not by variableId: any ThingTrip is accepted under any id, while a
        // null variable fails instanceof and returns false.
        if (variable instanceof ThingTrip) {
            setThingTrip((ThingTrip) variable);
        } else {
            return false;
        }
        return true;
    }
}

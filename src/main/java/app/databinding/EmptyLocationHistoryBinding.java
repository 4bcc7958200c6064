/*
 * Concrete binding for an empty location-history layout. The public constructor has mapBindings
 * gather the root and three views with ids into a four-slot array, and the private constructor
 * passes them to ImageTextBinding. The dirty flags only record whether a rebind is pending.
 * executeBindings writes nothing to the views, so the single ThingTripsViewModel variable is
 * stored but not rendered here.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.valsaro.core.viewModel.ThingTripsViewModel;
import com.valsaro.kids.R;

public class EmptyLocationHistoryBinding extends ImageTextBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // The numbers are the array indexes that mapBindings fills. Slot 0 is reserved for the
        // root ConstraintLayout, so the ids start at 1.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.image_empty_phone_location_history, 1);
        sViewsWithIds.put(R.id.label_header_empty_phone_location_history, 2);
        sViewsWithIds.put(R.id.label_description_empty_phone_location_history, 3);
    }

    @NonNull
    private final ConstraintLayout rootLayout;
    private long mDirtyFlags;

    public EmptyLocationHistoryBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 4, sIncludes, sViewsWithIds));
    }

    private EmptyLocationHistoryBinding(androidx.databinding.DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // Slot 1, the image, comes first; slot 3, the description label, is passed ahead of slot
        // 2, the header label.
        super(bindingComponent, view, 0, (AppCompatImageView) bindings[1], (AppCompatTextView) bindings[3], (AppCompatTextView) bindings[2]);
        // Starts with every bit set, so the binding counts as dirty until invalidateAll narrows
        // the flags.
        this.mDirtyFlags = -1;
        this.rootLayout = (ConstraintLayout) bindings[0];
        // Clears the layout tag that mapBindings used to find the root.
        this.rootLayout.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }


    @Override
    public void setViewModel(@Nullable ThingTripsViewModel thingTripsViewModel) {
        this.mViewModel = thingTripsViewModel;

    }

    @Override
    protected void executeBindings() {
        // Resets the flags under the lock so that hasPendingBindings then reports false; no view
        // is written.
        synchronized (this) {
            this.mDirtyFlags = 0;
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
            // A value of 2 marks a full invalidation. requestRebind then schedules
            // executeBindings, which resets the flags to 0.
            this.mDirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Dispatches by type, not by variableId, so any id paired with a ThingTripsViewModel is
        // accepted. Null or any other type returns false, because instanceof fails.
        if (variable instanceof ThingTripsViewModel) {
            setViewModel((ThingTripsViewModel) variable);
        } else {
            return false;
        }
        return true;
    }
}

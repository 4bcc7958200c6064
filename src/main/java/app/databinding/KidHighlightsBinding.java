/*
 * Binds a list-screen layout to a SelectionCallback and a HighlightsViewModel, and keeps the
 * included profile-images layout's invalidation, pending checks and lifecycle in step with it. The
 * constructor maps the inflated views into a 16-slot array and hands them to the superclass. It
 * clears their lookup tags and creates three PositionClickListener instances whose ids route back
 * into onItemClick. Changes are recorded as bits in mDirtyFlags under the object's lock, then
 * requestRebind schedules executeBindings, which takes and clears the bits and attaches the click
 * listeners on the full-refresh bit 8. Every pass also runs the included binding's pending work.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import com.valsaro.kids.R;
import com.valsaro.kids.fragments.SelectionCallback;
import com.valsaro.kids.viewModel.HighlightsViewModel;

import app.listeners.PositionClickListener;

public class KidHighlightsBinding extends ListScreenBinding implements PositionClickListener.PositionClickCallback {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    @NonNull
    private final ConstraintLayout mboundView0;
    // Pending binding changes as bit flags
    private long mDirtyFlags;

    static {
        // Sixteen slots match the count passed to mapBindings: slot 0 is the root, 1 to 4 are
        // views found by tag, 5 is the include and 6 to 15 come from the id table below.
        sIncludes = new ViewDataBinding.IncludedLayouts(16);
        // The view in slot 4 holds an include whose binding goes to slot 5, which the constructor
        // casts to GridCardsBinding.
        sIncludes.setIncludes(4,
                new String[]{"layout_kid_profile_images_container"},
                new int[]{5},
                new int[]{R.layout.layout_kid_profile_images_container});
        // Views with plain ids and no binding expressions; mapBindings stores each at the slot
        // given here, and the constructor casts them by that slot.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.guideline_indicator, 6);
        sViewsWithIds.put(R.id.guideline_right_indicator, 7);
        sViewsWithIds.put(R.id.guideline_left_indicator, 8);
        sViewsWithIds.put(R.id.guideline_top_indicator, 9);
        sViewsWithIds.put(R.id.guideline_profile_top_indicator, 10);
        sViewsWithIds.put(R.id.imageview_kid_doodle, 11);
        sViewsWithIds.put(R.id.textview_year, 12);
        sViewsWithIds.put(R.id.recyclerview_highlights, 13);
        sViewsWithIds.put(R.id.imageview_kidsWatch_logo, 14);
        sViewsWithIds.put(R.id.imageview_watch_image, 15);
    }

    public KidHighlightsBinding(DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated tree once and returns the views by slot, so the casts in
        // the private constructor must agree with these tables.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }

    private KidHighlightsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observed local fields: slot 0, the included GridCardsBinding,
        // whose changes arrive through onFieldChange.
        super(bindingComponent, root, 1, (ImageButton) bindings[2], (ConstraintLayout) bindings[4], (Guideline) bindings[6], (Guideline) bindings[8], (Guideline) bindings[10], (Guideline) bindings[7], (Guideline) bindings[9], (ImageView) bindings[11], (ImageView) bindings[14], (ImageView) bindings[15], (ImageButton) bindings[1], (GridCardsBinding) bindings[5], (RecyclerView) bindings[13], (Button) bindings[3], (TextView) bindings[12]);
        // All bits are set first; invalidateAll below then replaces them with bit 8 alone.
        this.mDirtyFlags = -1L;
        this.close.setTag(null);
        this.rootLayout.setTag(null);
        this.info.setTag(null);
        // Registers the include as a child binding, so its rebind requests go through this
        // binding.
        this.setContainedBinding(this.layoutKidProfile);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.button.setTag(null);
        // Stores this binding on the root view so it can be looked up again from that view.
        this.setRootTag(root);
        // Click ids: button gets id 3 (onRetry), info gets id 1 (onCancel) and close gets id 2
        // (onDone), as wired in executeBindings.
        this.mCallback1 = new PositionClickListener(this, 3);
        this.mCallback2 = new PositionClickListener(this, 1);
        this.mCallback3 = new PositionClickListener(this, 2);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 8 is the full-refresh bit and the only one executeBindings tests here; it wires
            // the click listeners.
            this.mDirtyFlags = 8;
        }
        // The include is invalidated too, because executeBindingsOn only pushes the include's own
        // pending bits.
        this.layoutKidProfile.invalidateAll();
        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        // With no local bits pending, the result falls back to whether the include still has work.
        return this.layoutKidProfile.hasPendingBindings();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0 is observed; other ids return false, so no rebind is requested for
        // them.
        switch (localFieldId) {
            case 0:
                return onChangeIncludedLayout((GridCardsBinding) object, fieldId);
        }
        return false;
    }

    private boolean onChangeIncludedLayout(GridCardsBinding object, int fieldId) {
        // Field id 0 is the data binding id for a whole-object change; other ids are ignored.
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            // Records bit 1; returning true lets the library request the rebind.
            this.mDirtyFlags |= 1;
        }
        return true;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passed down so LiveData bound in the include observes the same owner.
        this.layoutKidProfile.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public void setViewModel(@Nullable HighlightsViewModel viewModel) {
        // Only stores the reference: no dirty bit is set and no rebind is requested, so views
        // change only when a later rebind runs.
        this.mViewModel = viewModel;
    }

    @Override
    public void setFragment(@Nullable SelectionCallback fragment) {
        this.fragment = fragment;
        synchronized (this) {
            // Bit 2 marks the fragment; executeBindings does not read it, because the listeners
            // look up this.fragment at click time.
            this.mDirtyFlags |= 2;
        }
        // Notifies observers of this binding with property id 28, the same id setVariable routes
        // here.
        this.notifyPropertyChanged(28);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Flags are copied and cleared under the lock, so changes that arrive during binding
            // set fresh bits for the next pass.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }

        if ((dirtyFlags & 8) != 0) {
            this.close.setOnClickListener(this.mCallback3);
            this.info.setOnClickListener(this.mCallback2);
            this.button.setOnClickListener(this.mCallback1);
        }

        // Runs the include's pending bindings in the same pass, whatever bits were set here.
        executeBindingsOn(this.layoutKidProfile);
    }

    // Dispatches a click by the id its listener was created with
    @Override
    public final void onItemClick(int position, View view) {
        SelectionCallback fragment;
        // A null fragment turns the click into a no-op; an id other than 1, 2 or 3 does nothing.
        switch (position) {
            case 1:
                fragment = this.fragment;
                boolean result = fragment != null;
                if (result) {
                    fragment.onCancel();
                }
                break;
            case 2:
                fragment = this.fragment;
                result = fragment != null;
                if (result) {
                    fragment.onDone();
                }
                break;
            case 3:
                fragment = this.fragment;
                result = fragment != null;
                if (result) {
                    fragment.onRetry();
                }
                break;
        }
    }

    private final View.OnClickListener mCallback1;
    private final View.OnClickListener mCallback2;
    private final View.OnClickListener mCallback3;

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Id 28 selects the fragment; any other id is accepted if the value is a
        // HighlightsViewModel, so a null value with another id returns false.
        if (variableId == 28) {
            setFragment((SelectionCallback) variable);
        } else if (variable instanceof HighlightsViewModel) {
            setViewModel((HighlightsViewModel) variable);
        } else {
            return false;
        }
        return true;
    }
}

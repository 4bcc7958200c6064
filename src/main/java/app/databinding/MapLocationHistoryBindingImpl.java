/*
 * Binds a map location history layout to a NavigationCallbacks and a MapLocationHistoryViewModel,
 * showing the divider only while the view model's getMapVisible flag is true. Setters and
 * observable changes set bits in mDirtyFlags under the lock and request a rebind. executeBindings
 * then takes and clears the bits and updates only the views whose masks match. Three
 * PositionClickListener instances route the toolbar back click and both fab clicks into
 * onItemClick, which calls the callback only when one is set. The ObservableBoolean is registered
 * in local field slot 0 whenever mask 13 matches, so a later toggle of it marks bit 1 and triggers
 * a rebind.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.valsaro.core.util.ViewHelpersKt;
import com.valsaro.core.views.CustomFabButton;
import com.valsaro.core.views.CustomToolbar;
import com.valsaro.kids.R;
import com.valsaro.kids.fragments.NavigationCallbacks;
import com.valsaro.kids.viewModel.MapLocationHistoryViewModel;

import app.listeners.PositionClickListener;

public class MapLocationHistoryBindingImpl extends MapLocationHistoryBinding implements PositionClickListener.PositionClickCallback {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    @NonNull
    private final ConstraintLayout mboundView0;
    // Pending binding changes as bit flags
    private long mDirtyFlags;

    static {
        // No included layouts, so sIncludes is null: slots 1 to 3 are views found by tag and 4 to
        // 7 come from the ids below.
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.loading_spinner, 4);
        sViewsWithIds.put(R.id.guideline_viewpager, 5);
        sViewsWithIds.put(R.id.constraintLayout_map_container, 6);
        sViewsWithIds.put(R.id.viewPager_selectionLocation, 7);
    }

    public MapLocationHistoryBindingImpl(DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    private MapLocationHistoryBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observed local fields: slot 0, the ObservableBoolean from
        // getMapVisible.
        super(bindingComponent, root, 1, (ConstraintLayout) bindings[6], (CustomFabButton) bindings[3], (CustomFabButton) bindings[2], (Guideline) bindings[5], (View) bindings[4], (CustomToolbar) bindings[1], (ViewPager2) bindings[7]);
        this.mDirtyFlags = -1L;
        this.fabFirst.setTag(null);
        this.fabSecond.setTag(null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.toolbar.setTag(null);
        this.setRootTag(root);
        // Click ids: fabFirst gets id 3 (onFinish), toolbar back gets id 1 (onNext) and fabSecond
        // gets id 2 (onPrevious).
        this.mCallback1 = new PositionClickListener(this, 3);
        this.mCallback2 = new PositionClickListener(this, 1);
        this.mCallback3 = new PositionClickListener(this, 2);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 8 means refresh everything; every mask in executeBindings includes it.
            this.mDirtyFlags = 8;
        }
        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        // No included bindings, so local bits are the only pending work.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeIsLoading((ObservableBoolean) object, fieldId);
        }

        return false;
    }

    private boolean onChangeIsLoading(ObservableBoolean object, int fieldId) {
        // Field id 0 is the whole-object change id an ObservableBoolean reports when set; other
        // ids are ignored.
        if (fieldId != 0) {
            return false;
        }

        synchronized (this) {
            this.mDirtyFlags |= 1;
        }

        return true;
    }

    @Override
    public void setCallback(@Nullable NavigationCallbacks fragment) {
        this.fragment = fragment;
        synchronized (this) {
            // Bit 2 is outside mask 13, so a new callback alone leaves the divider untouched;
            // clicks read this.fragment when they happen.
            this.mDirtyFlags |= 2;
        }
        this.notifyPropertyChanged(28);
        super.requestRebind();
    }

    @Override
    public void setViewModel(@Nullable MapLocationHistoryViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            // Bit 4 falls in mask 13, so a new view model re-registers its observable and
            // recomputes divider visibility.
            this.mDirtyFlags |= 4;
        }
        this.notifyPropertyChanged(40);
        super.requestRebind();
    }

    // Dispatches a click by the id its listener was created with
    @Override
    public final void onItemClick(int position, View view) {
        NavigationCallbacks fragment;
        // A null callback makes the click a no-op; unknown ids do nothing.
        switch (position) {
            case 1:
                fragment = this.fragment;
                boolean result = (fragment != null ? 1 : 0) != 0;
                if (result) {
                    fragment.onNext();
                    break;
                }
                break;
            case 2:
                fragment = this.fragment;
                result = (fragment != null ? 1 : 0) != 0;
                if (result) {
                    fragment.onPrevious();
                    break;
                }
                break;
            case 3:
                fragment = this.fragment;
                result = (fragment != null ? 1 : 0) != 0;
                if (result) {
                    fragment.onFinish();
                    break;
                }
                break;
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }

        // Read once into a local, so the whole pass works on one view model reference.
        MapLocationHistoryViewModel viewModel = this.viewModel;
        int dividerVisibility2 = 0;
        // Mask 13 is bits 1, 4 and 8: an observable toggle, a new view model or a full refresh.
        // Example: setCallback alone leaves 2, and 2 & 13 is 0, so this block and the divider
        // update are skipped.
        if ((dirtyFlags & 13) != 0) {

            ObservableBoolean isLoading = null;
            if (viewModel != null) {
                isLoading = viewModel.getMapVisible();
            }
            // Moves registration slot 0 to the current observable and drops any earlier one; with
            // a null view model the slot becomes null.
            this.updateRegistration(0, isLoading);

            boolean isLoadingValue = false;
            if (isLoading != null) {
                isLoadingValue = isLoading.get();
            }

            if ((dirtyFlags & 13) != 0) {
                if (isLoadingValue) {
                    dirtyFlags |= 32;
                } else {
                    dirtyFlags |= 16;
                }
            }

            // False or a missing observable gives GONE; true keeps the initial 0, which is
            // View.VISIBLE.
            if (!isLoadingValue) {
                dividerVisibility2 = View.GONE;
            }
        }

        if ((dirtyFlags & 8) != 0) {
            // Listeners are attached only on a full refresh; they hold no callback themselves, so
            // a later setCallback needs no reattachment.
            ViewHelpersKt.setToolbarBackClickListener(this.toolbar, this.mCallback2);
            this.fabFirst.setOnClickListener(this.mCallback1);
            this.fabSecond.setOnClickListener(this.mCallback3);
        }

        if ((dirtyFlags & 13) != 0) {
            this.divider.setVisibility(dividerVisibility2);
        }
    }

    private final View.OnClickListener mCallback1;
    private final View.OnClickListener mCallback2;
    private final View.OnClickListener mCallback3;

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Ids 28 and 40 match the notifyPropertyChanged ids used by the setters; any other id
        // returns false.
        if (variableId == 28) {
            setCallback((NavigationCallbacks) variable);
        } else if (variableId == 40) {
            setViewModel((MapLocationHistoryViewModel) variable);
        } else {
            return false;
        }
        return true;
    }
}

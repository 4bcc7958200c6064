/*
 * Binds a places-list header to a PlacesViewModel: the group name fills the title, and the action
 * button starts the add-place flow. setViewModel, or setVariable with id 58, stores the model,
 * sets bit 0x1 and requests a rebind. invalidateAll sets bit 0x2, which also attaches the click
 * listener. Clicks go through a PositionClickListener back into onItemClick, which reads the
 * current view model each time, so swapping models needs no new listener.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.valsaro.core.viewModel.PlacesViewModel;
import com.valsaro.core.views.CustomButton;
import com.valsaro.kids.R;

import app.listeners.PositionClickListener;

public class PlacesListAvailableBinding extends ViewModelListBinding implements PositionClickListener.PositionClickCallback {

    private static final ViewDataBinding.IncludedLayouts sIncludes;

    private static final SparseIntArray sViewsWithIds;

    private final ConstraintLayout rootLayout;

    /**
     * Made once in the constructor with id 1; it forwards clicks to onItemClick on this binding.
     */
    private final View.OnClickListener clickListener;

    private long mDirtyFlags;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        PlacesListAvailableBinding.sViewsWithIds.put(R.id.placesList_available_view, 3);
        PlacesListAvailableBinding.sViewsWithIds.put(R.id.recyclerView_placesList, 4);
    }

    public PlacesListAvailableBinding(final DataBindingComponent bindingComponent, final View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, PlacesListAvailableBinding.sIncludes, PlacesListAvailableBinding.sViewsWithIds));
    }

    @Override
    public void setViewModel(final PlacesViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            this.mDirtyFlags |= 0x1L;
        }
        this.notifyPropertyChanged(58);
        super.requestRebind();
    }

    @Override
    public final void onItemClick(final int position, final View view) {
        // The field is read at click time, so a click before any view model is set does nothing.
        final PlacesViewModel viewModel = this.viewModel;
        if (viewModel != null) {
            viewModel.navigateToAddPlaces();
        }
    }

    @Override
    protected void executeBindings() {
        long mDirtyFlags;
        synchronized (this) {
            mDirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        final PlacesViewModel viewModel = this.viewModel;
        String groupName = null;
        final long n = 0x3L & mDirtyFlags;
        if (n != 0L) {
            if (viewModel != null) {
                groupName = viewModel.getGroupName();
            }
        }
        // The listener is attached only on a full invalidation (bit 0x2), since it never changes
        // after construction.
        if ((mDirtyFlags & 0x2L) != 0x0L) {
            this.actionButton.setOnClickListener(this.clickListener);
        }
        // Example: setViewModel alone gives flags 1, so 3 & 1 is non-zero and the title updates
        // while the listener step is skipped. A null view model sets the title to null.
        if (n != 0L) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, groupName);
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
            this.mDirtyFlags = 2L;
        }
        this.requestRebind();
    }

    private PlacesListAvailableBinding(final DataBindingComponent bindingComponent, final View root, final Object[] array) {
        super(bindingComponent, root, 0, (CustomButton)array[2], (AppCompatTextView)array[1], (View)array[3], (RecyclerView)array[4]);
        // Minus one is replaced by bit 2 in invalidateAll below.
        this.mDirtyFlags = -1L;
        this.actionButton.setTag(null);
        this.titleText.setTag(null);
        this.rootLayout = (ConstraintLayout)array[0];
        this.rootLayout.setTag(null);
        this.setRootTag(root);
        // Created before invalidateAll, so the rebind it requests finds a non-null listener to
        // attach.
        this.clickListener = new PositionClickListener(this, 1);
        this.invalidateAll();
    }

    @Override
    protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Id 58 is the only one accepted; other ids return false.
        if (variableId == 58) {
            setViewModel((PlacesViewModel) variable);
        } else {
            return false;
        }
        return true;
    }
}

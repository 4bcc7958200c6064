/*
 * Binds a geofence list screen to a GeofenceListViewModel and a StepsListener. The view model's
 * loading ObservableBoolean sets one view's visibility, and the floating add button reports clicks
 * to the listener. setFragment and setViewModel store their value, set bits 0x2 and 0x4, and
 * request a rebind. The observable is registered as local field 0, so its changes set bit 0x1
 * through onFieldChange. executeBindings re-reads it when bit 1, 4 or 8 is set, and attaches the
 * click listener only when bit 8 is set.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.valsaro.kids.R;
import com.valsaro.kids.fragments.StepsListener;
import com.valsaro.kids.viewModel.GeofenceListViewModel;

import app.listeners.PositionClickListener;

public class VirtualBoundariesBinding extends FragmentRecyclerBinding implements PositionClickListener.PositionClickCallback {

    private static final ViewDataBinding.IncludedLayouts sIncludes;

    private static final SparseIntArray sViewsWithIds;

    private final ConstraintLayout rootLayout;

    /**
     * A single listener with id 1, made in the constructor, that calls onItemClick.
     */
    private final View.OnClickListener clickListener;

    private long mDirtyFlags;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        VirtualBoundariesBinding.sViewsWithIds.put(R.id.loading_spinner, 2);
        VirtualBoundariesBinding.sViewsWithIds.put(R.id.guideline_left, 3);
        VirtualBoundariesBinding.sViewsWithIds.put(R.id.guideline_right, 4);
        VirtualBoundariesBinding.sViewsWithIds.put(R.id.constraintLayout_noVirtualBoundaries, 5);
        VirtualBoundariesBinding.sViewsWithIds.put(R.id.imageView_noVirtualBoundaries, 6);
        VirtualBoundariesBinding.sViewsWithIds.put(R.id.textView_virtualBoundaries, 7);
        VirtualBoundariesBinding.sViewsWithIds.put(R.id.textView_virtualBoundariesPlaceholder, 8);
        VirtualBoundariesBinding.sViewsWithIds.put(R.id.recyclerView_virtualBoundaryList, 9);
    }

    public VirtualBoundariesBinding(final DataBindingComponent bindingComponent, final View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, VirtualBoundariesBinding.sIncludes, VirtualBoundariesBinding.sViewsWithIds));
    }

    /**
     * fieldKind 0 means the boolean's value changed; setting bit 0x1 makes executeBindings read it
     * again.
     */
    private boolean onChangeViewModelVisible(final ObservableBoolean viewModelVisible, final int fieldKind) {
        if (fieldKind != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 0x1L;
            return true;
        }
    }

    @Override
    protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldKind) {
        // Field 0 is the only observed field: the loading flag registered in executeBindings.
        if (localFieldId == 0) {
            return this.onChangeViewModelVisible((ObservableBoolean)object, fieldKind);
        }
        return false;
    }

    @Override
    public void setFragment(final StepsListener fragment) {
        this.fragment = fragment;
        synchronized (this) {
            // Bit 0x2 lies outside mask 13, so a new fragment alone changes no view; the listener
            // reads this field only when clicked.
            this.mDirtyFlags |= 0x2L;
        }
        this.notifyPropertyChanged(28);
        super.requestRebind();
    }

    @Override
    public void setViewModel(final GeofenceListViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            // Bit 0x4 makes the next pass fetch the loading observable from the new view model and
            // register it again.
            this.mDirtyFlags |= 0x4L;
        }
        this.notifyPropertyChanged(58);
        super.requestRebind();
    }

    @Override
    public final void onItemClick(final int position, final View view) {
        // A click with no listener set is ignored.
        final StepsListener fragment = this.fragment;
        if (fragment != null) {
            fragment.onStepsChanged();
        }
    }

    @Override
    protected void executeBindings() {
        long mDirtyFlags;
        synchronized (this) {
            mDirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        final GeofenceListViewModel viewModel = this.viewModel;
        ObservableBoolean visible = null;
        // Thirteen is 1 | 4 | 8: an observable change, a new view model, or a full invalidation.
        final long n2 = 13L & mDirtyFlags;
        int n = 0;
        if (n2 != 0L) {
            if (viewModel != null) {
                visible = viewModel.getLoading();
            }
            // Registers the current observable at field 0, or drops observation when visible is
            // null, so the old view model's flag no longer reaches this binding.
            this.updateRegistration(0, visible);
            boolean b;
            if (visible != null) {
                b = visible.get();
            }
            else {
                // No view model, or no observable, counts as not loading.
                b = false;
            }
            // Bits 32 and 16 record which branch was taken, only in the local copy; nothing later
            // tests them.
            if (n2 != 0L) {
                long n3;
                if (b) {
                    n3 = 32L;
                }
                else {
                    n3 = 16L;
                }
                mDirtyFlags |= n3;
            }
            // Example: loading true keeps 0 (VISIBLE); loading false, or no observable, gives
            // GONE.
            if (!b) {
                n = View.GONE;
            }
        }
        // Bit 8 is set only by invalidateAll, so the listener is attached after construction or on
        // a full invalidation.
        if ((8L & mDirtyFlags) != 0x0L) {
            this.addButton.setOnClickListener(this.clickListener);
        }
        if (n2 != 0x0L) {
            this.dividerView.setVisibility(n);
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
            // Bit 8 alone covers everything, since mask 13 includes it and so does the listener
            // check.
            this.mDirtyFlags = 8L;
        }
        this.requestRebind();
    }

    private VirtualBoundariesBinding(final DataBindingComponent bindingComponent, final View root, final Object[] array) {
        // A local field count of 1 reserves field 0 for the loading observable.
        super(bindingComponent, root, 1, (ConstraintLayout)array[5], (FloatingActionButton)array[1], (Guideline)array[3], (Guideline)array[4], (ImageView)array[6], (View)array[2], (RecyclerView)array[9], (TextView)array[7], (TextView)array[8]);
        this.mDirtyFlags = -1L;
        this.addButton.setTag(null);
        this.rootLayout = (ConstraintLayout)array[0];
        this.rootLayout.setTag(null);
        this.setRootTag(root);
        // Created before invalidateAll, so the rebind it requests attaches a non-null listener.
        this.clickListener = new PositionClickListener(this, 1);
        this.invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Id 28 goes to setFragment and id 58 to setViewModel; any other id returns false.
        if (variableId == 28) {
            setFragment((StepsListener) variable);
        } else if (variableId == 58) {
            setViewModel((GeofenceListViewModel) variable);
        } else {
            return false;
        }
        return true;
    }
}

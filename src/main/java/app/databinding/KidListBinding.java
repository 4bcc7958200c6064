/*
 * Binds a kid list screen to a KidsListViewModel and a KidListFragment. The view model's loading
 * observable toggles the spinner, and the add button forwards clicks to the fragment through one
 * PositionClickListener. Setters and the observable callback OR bits into mDirtyFlags and request
 * a rebind. executeBindings then takes and clears those bits under the lock and updates only the
 * views whose mask they hit.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import app.listeners.PositionClickListener;
import com.valsaro.kids.R;
import com.valsaro.kids.fragments.KidListFragment;
import com.valsaro.kids.viewModel.KidsListViewModel;

public class KidListBinding extends KidsInfoListViewBinding implements PositionClickListener.PositionClickCallback {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;

    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    private final View.OnClickListener clickCallback;
    @NonNull
    private final ConstraintLayout mRoot;
    /**
     * Bits: 0x1 loading observable changed, 0x2 new fragment, 0x4 new view model, 0x8 full
     * refresh. The constructor starts with all bits set, and invalidateAll narrows that to 0x8.
     */
    private long mDirtyFlags;

    public KidListBinding(@NonNull final DataBindingComponent bindingComponent, @NonNull final View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, KidListBinding.sIncludes, KidListBinding.sViewsWithIds));
    }

    private KidListBinding(@NonNull final DataBindingComponent bindingComponent, @NonNull final View view, @NonNull final Object[] array) {
        // One observable slot, filled by updateRegistration(0, loading) in executeBindings.
        super(bindingComponent, view, 1, (FloatingActionButton) array[1], (View) array[2], (RecyclerView) array[3]);
        this.mDirtyFlags = -1L;
        this.addButton.setTag(null);
        (this.mRoot = (ConstraintLayout) array[0]).setTag(null);
        this.setRootTag(view);
        this.clickCallback = new PositionClickListener(this, 1);
        this.invalidateAll();
    }

    /**
     * Handles slot 0, which executeBindings registers with getLoading. fieldId 0 marks 0x1, which
     * lies in the 0xd mask, so only the spinner is refreshed.
     */
    private boolean onChangeViewModelHasKids(@NonNull final ObservableBoolean obj, final int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        ObservableBoolean loading = null;
        final KidsListViewModel mViewModel = this.mViewModel;
        // 0xd means a loading change, a new view model or a full refresh. The 0x2 bit from
        // setFragment is left out, so a fragment change alone rebinds no view.
        final long viewModelFlags = dirtyFlags & 0xdL;
        // 0 is View.VISIBLE. It stays so while loading and becomes GONE otherwise, including when
        // there is no view model or observable.
        int spinnerVisibility = 0;
        if (viewModelFlags != 0L) {
            if (mViewModel != null) {
                loading = mViewModel.getLoading();
            }
            this.updateRegistration(0, loading);
            boolean isLoading;
            if (loading != null) {
                isLoading = loading.get();
            } else {
                isLoading = false;
            }
            if (viewModelFlags != 0L) {
                // Records the branch in higher local bits that no later mask tests.
                dirtyFlags |= isLoading ? 32L : 16L;
            }
            if (!isLoading) {
                spinnerVisibility = View.GONE;
            }
        }
        // Only a full refresh attaches the add button's listener; it calls back into this binding,
        // not the fragment directly.
        if ((8L & dirtyFlags) != 0L) {
            this.addButton.setOnClickListener(this.clickCallback);
        }
        if ((dirtyFlags & 0xdL) != 0L) {
            this.loadingSpinner.setVisibility(spinnerVisibility);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0L) {
                return true;
            }
            return false;
        }
    }

    @Override
    protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        if (localFieldId != 0) {
            return false;
        }
        return this.onChangeViewModelHasKids((ObservableBoolean) object, fieldId);
    }

    @Override
    public final void onItemClick(final int position, @NonNull final View view) {
        // The position is ignored because clickCallback is the only listener; the fragment is read
        // at click time, so setFragment needs no rebind.
        final KidListFragment fragment = this.fragment;
        if (fragment != null) {
            fragment.onActionButtonClick();
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 8L;
        }
        this.requestRebind();
    }

    @Override
    public void setFragment(@Nullable final KidListFragment fragment) {
        this.fragment = fragment;
        synchronized (this) {
            this.mDirtyFlags |= 0x2L;
        }
        this.notifyPropertyChanged(28);
        super.requestRebind();
    }

    @Override
    public void setViewModel(@Nullable final KidsListViewModel mViewModel) {
        // 0x4 lies in the 0xd mask, so the next pass moves slot 0 to the new view model's loading
        // observable and updates the spinner.
        this.mViewModel = mViewModel;
        synchronized (this) {
            this.mDirtyFlags |= 0x4L;
        }
        this.notifyPropertyChanged(36);
        super.requestRebind();
    }

    static {
        (sViewsWithIds = new SparseIntArray()).put(R.id.loading_spinner, 2);
        // Slots 2 and 3 must match the View and RecyclerView casts in the private constructor.
        KidListBinding.sViewsWithIds.put(R.id.recyclerView_kidList, 3);
        sIncludes = null;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returns true only for ids 28 and 36; a value of the wrong type fails the cast with
        // ClassCastException.
        if (variableId == 28) {
            setFragment((KidListFragment) variable);
        } else if (variableId == 36) {
            setViewModel((KidsListViewModel) variable);
        } else {
            return false;
        }
        return true;
    }
}

/*
 * Binds a task list screen to a TaskListViewModel and a BackPressListener. The view model's
 * loading ObservableBoolean is registered as local observable 0. When it changes, onFieldChange
 * marks it dirty, and the next executeBindings sets the divider view's visibility from its value.
 * The floating action button gets a single click listener during the initial bind, and that
 * listener calls the current fragment's onBackPressed at click time. Setting the fragment
 * therefore needs no view update, while setting the view model or a loading change re-reads
 * loading.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.listeners.PositionClickListener;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.valsaro.kids.R;
import com.valsaro.kids.fragments.BackPressListener;
import com.valsaro.kids.viewModel.TaskListViewModel;

public class TaskListFragmentBinding extends TabTasksBinding implements PositionClickListener.PositionClickCallback {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // The floating action button and the root layout are not listed. They get slots 1 and 0
        // from binding tags, and their tags are cleared in the constructor.
        sViewsWithIds.put(R.id.loading_spinner, 2);
        sViewsWithIds.put(R.id.guideline_left, 3);
        sViewsWithIds.put(R.id.guideline_right, 4);
        sViewsWithIds.put(R.id.constraintLayout_empty_list, 5);
        sViewsWithIds.put(R.id.imageView_noTasksImage, 6);
        sViewsWithIds.put(R.id.textView_alarm_title, 7);
        sViewsWithIds.put(R.id.textView_task_place_holder, 8);
        sViewsWithIds.put(R.id.textView_task_title, 9);
        sViewsWithIds.put(R.id.recycler_view_task_list, 10);
    }

    @NonNull
    private final ConstraintLayout constraintRoot;
    @NonNull
    private final View.OnClickListener clickListener;
    // bit 0: viewModel.loading, bit 1: fragment, bit 2: viewModel, bit 3: initial bind
    private long mDirtyFlags = -1L;

    public TaskListFragmentBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }

    private TaskListFragmentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 1 reserves one observable slot, which updateRegistration(0, ...)
        // uses for the loading flag.
        super(bindingComponent, root, 1
                , (ConstraintLayout) bindings[5]
                , (FloatingActionButton) bindings[1]
                , (Guideline) bindings[3]
                , (Guideline) bindings[4]
                , (ImageView) bindings[6]
                , (View) bindings[2]
                , (RecyclerView) bindings[10]
                , (TextView) bindings[7]
                , (TextView) bindings[8]
                , (TextView) bindings[9]
        );
        this.fab.setTag(null);
        this.constraintRoot = (ConstraintLayout) bindings[0];
        this.constraintRoot.setTag(null);
        setRootTag(root);
        // listeners
        clickListener = new PositionClickListener(this, 1);
        invalidateAll();
    }

    /**
     * fieldId 0 means the observable as a whole changed, which is the only change that marks bit
     * 0. Other field ids are ignored and return false.
     */
    private boolean onChangeBusy(ObservableBoolean busy, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeBusy((ObservableBoolean) object, fieldId);
        }
        return false;
    }

    @Override
    public void setFragment(@Nullable BackPressListener Fragment) {
        this.fragment = Fragment;
        synchronized (this) {
            // Bit 1 is outside both masks used in executeBindings, so a fragment change rebinds
            // nothing. The click path reads the field directly instead.
            mDirtyFlags |= 2L;
        }
        notifyPropertyChanged(28);
        super.requestRebind();
    }

    @Override
    public void setViewModel(@Nullable TaskListViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized (this) {
            mDirtyFlags |= 4L;
        }
        notifyPropertyChanged(54);
        super.requestRebind();
    }

    @Override
    public final void onItemClick(int position, View v) {
        // fragment
        BackPressListener fragment = this.fragment;
        if (fragment != null) {
            fragment.onBackPressed();
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }

        ObservableBoolean viewModelLoading = null;
        // viewModel
        TaskListViewModel viewModel = this.viewModel;
        int viewModelLoadingVisibility = 0;

        // 0xd covers bits 0, 2 and 3: a loading change, a new view model, or the initial bind. For
        // example, setViewModel sets 0x4, and 0x4 & 0xd is 4, so loading is read again.
        if ((dirtyFlags & 0xdL) != 0) {

            if (viewModel != null) {
                // read viewModel.loading
                viewModelLoading = viewModel.getLoading();
            }
            // Re-registering on every pass moves the observer from the old view model's flag to
            // the new one. When the view model is null, viewModelLoading is null and the previous
            // registration is dropped.
            updateRegistration(0, viewModelLoading);

            boolean viewModelLoadingGet;
            if (viewModelLoading != null) {
                // read viewModel.loading.get()
                viewModelLoadingGet = viewModelLoading.get();
            } else {
                // A missing view model or loading flag counts as not loading, so the view ends up
                // GONE.
                viewModelLoadingGet = false;
            }
            if ((dirtyFlags & 0xdL) != 0) {
                if (viewModelLoadingGet) {
                    dirtyFlags |= 0x20L;
                } else {
                    dirtyFlags |= 0x10L;
                }
            }

            // the spinner shows only while loading
            if (!viewModelLoadingGet) {
                // The visibility starts at 0, which is View.VISIBLE, and changes only when loading
                // is false.
                viewModelLoadingVisibility = View.GONE;
            }
        }
        // Only the initial bind attaches the click listener. Later passes leave it in place.
        if ((dirtyFlags & 0x8L) != 0) {
            this.fab.setOnClickListener(this.clickListener);
        }
        if ((dirtyFlags & 0xdL) != 0) {
            this.divider.setVisibility(viewModelLoadingVisibility);
        }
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
            // Setting only bit 3 still passes the 0xd mask, so the first pass both attaches the
            // listener and applies the loading visibility.
            mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Ids 28 and 54 match the ids each setter passes to notifyPropertyChanged. Any other id
        // returns false.
        if (variableId == 28) {
            setFragment((BackPressListener) variable);
        } else if (variableId == 54) {
            setViewModel((TaskListViewModel) variable);
        } else {
            return false;
        }
        return true;
    }
}

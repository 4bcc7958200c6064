/*
 * Keeps an alarm list screen's views in step with two observable booleans from a view model, and
 * sends the FAB's click to a retry listener. Setters and observable callbacks only OR bits into
 * mDirtyFlags and request a rebind. executeBindings later takes the flags, zeroes them under the
 * lock and updates only the views whose masks are hit. Slot 0 holds the view model's getEmpty()
 * flag and drives the container mboundView1; slot 1 holds getLoading() and drives mDivider. The
 * listener is never pushed to a view: onItemClick reads mFragment when the FAB is tapped.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.valsaro.kids.fragments.AlarmListRetryListener;
import com.valsaro.kids.viewModel.KidsAlarmsViewModel;

import app.listeners.PositionClickListener;

/**
 * Binds an alarm list screen's FAB, divider and empty-state container to a AlarmListRetryListener and a
 * KidsAlarmsViewModel. Bits: 0x1 slot 0, 0x2 slot 1, 0x4 a new fragment, 0x8 a new view model,
 * 0x10 a full rebind.
 */
public class AlarmListBinding extends TabAlarmsBinding implements PositionClickListener.PositionClickCallback {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps id-only views to their index in the array that mapBindings fills; indices 0 to 2 are
     * the tagged views the constructor reads, so the array needs 10 entries.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(com.valsaro.kids.R.id.loading_spinner, 3);
        sViewsWithIds.put(com.valsaro.kids.R.id.guideline_left, 4);
        sViewsWithIds.put(com.valsaro.kids.R.id.guideline_right, 5);
        sViewsWithIds.put(com.valsaro.kids.R.id.imageView_noAlarms, 6);
        sViewsWithIds.put(com.valsaro.kids.R.id.textView_alarm_title, 7);
        sViewsWithIds.put(com.valsaro.kids.R.id.textView_alarm_place_holder, 8);
        sViewsWithIds.put(com.valsaro.kids.R.id.recycler_view_alarm_list, 9);
    }
    // views
    private final ConstraintLayout mboundView0;
    /**
     * Container whose visibility follows the slot 0 flag.
     */
    private final ConstraintLayout mboundView1;
    // listeners
    private final View.OnClickListener mCallback1;
    // dirty flags
    private long mDirtyFlags = -1L;

    public AlarmListBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private AlarmListBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the number of observable slots, one for each case in onFieldChange.
        super(bindingComponent, root, 2
            , (FloatingActionButton) bindings[2]
            , (Guideline) bindings[4]
            , (Guideline) bindings[5]
            , (ImageView) bindings[6]
            , (View) bindings[3]
            , (RecyclerView) bindings[9]
            , (TextView) bindings[8]
            , (TextView) bindings[7]
            );
        // Clears the tags the layout used to mark bound views, now that they are mapped;
        // setRootTag then ties the root to this binding.
        this.fab.setTag(null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (ConstraintLayout) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new PositionClickListener(this, 1);
        // Replaces the initial -1 with 0x10, so the first executeBindings does a full pass.
        invalidateAll();
    }

    /**
     * Assigns rather than ORs, because 0x10 alone is enough: every mask tested in executeBindings
     * includes it.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    /**
     * localFieldId is the slot given to updateRegistration in executeBindings. Returning true asks
     * for a rebind; an unknown slot returns false and is ignored.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeIsLoading((androidx.databinding.ObservableBoolean) object, fieldId);
            case 1 :
                return onChangeIsEmpty((androidx.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }
    /**
     * fieldId 0 is the whole-value notice an ObservableBoolean sends on set(), and other ids are
     * ignored. Slot 0 is registered with getEmpty(), so this bit reruns the container visibility.
     */
    private boolean onChangeIsLoading(androidx.databinding.ObservableBoolean IsLoading, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 1 carries getLoading(); bit 0x2 is in mask 0x1a, which redraws mDivider.
     */
    private boolean onChangeIsEmpty(androidx.databinding.ObservableBoolean IsEmpty, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    /**
     * Bit 0x4 is in no mask in executeBindings, so a new listener changes no view; it takes effect
     * because onItemClick reads mFragment at click time. 28 is the variable id that setVariable
     * routes here.
     */
    @Override
    public void setFragment(AlarmListRetryListener Fragment) {
        this.mFragment = Fragment;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(28);
        super.requestRebind();
    }
    /**
     * Bit 0x8 is in both 0x19 and 0x1a, so a new view model re-reads both observables and moves
     * both registrations to it.
     */
    @Override
    public void setViewModel(KidsAlarmsViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(51);
        super.requestRebind();
    }

    @Override
    public final void onItemClick(int id, View view) {
        // Read once into a local so that the null check and the call see the same reference; with
        // no listener set, taps do nothing.
        AlarmListRetryListener fragment = mFragment;

        boolean fragmentJavaLangObjectNull = false;

        fragmentJavaLangObjectNull = (fragment) != (null);
        if (fragmentJavaLangObjectNull) {

            fragment.onRetry();
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taken and cleared under the same lock the setters use, so a change that lands during
        // this pass sets fresh bits and triggers another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        KidsAlarmsViewModel viewModel = mViewModel;
        int isLoadingVisibility = 0;
        int isEmptyVisibility;

        // 0x1b covers every bit that can change either visibility, so a change to the fragment
        // alone (0x4) skips every read.
        if ((dirtyFlags & 0x1bL) != 0) {
            // Example: a full rebind gives 0x10 here; getEmpty() true makes the container VISIBLE,
            // while false or a null view model makes it GONE.
            long emptyFlags = dirtyFlags & 0x19L;
            ObservableBoolean isLoading = null;
            if (emptyFlags != 0L) {
                ObservableBoolean isEmpty;
                if (viewModel != null) {
                    isEmpty = viewModel.getEmpty();
                } else {
                    isEmpty = null;
                }
                // Registering null clears slot 0, so a detached model stops driving this binding.
                updateRegistration(0, isEmpty);
                boolean isEmptyGet;
                if (isEmpty != null) {
                    isEmptyGet = isEmpty.get();
                } else {
                    isEmptyGet = false;
                }
                if (emptyFlags != 0L) {
                    dirtyFlags |= isEmptyGet ? 64L : 32L;
                }
                isEmptyVisibility = isEmptyGet ? View.VISIBLE : View.GONE;
            } else {
                // Placeholder only: mboundView1 is written under mask 0x19, the same test that
                // guards the branch above, so this value never reaches a view.
                isEmptyVisibility = View.VISIBLE;
            }
            // The default of 0 is View.VISIBLE, so the divider shows while loading is true and
            // goes GONE when the flag is false or missing.
            long loadingFlags = dirtyFlags & 0x1aL;
            if (loadingFlags != 0L) {
                if (viewModel != null) {
                    isLoading = viewModel.getLoading();
                }
                updateRegistration(1, isLoading);
                boolean isLoadingGet;
                if (isLoading != null) {
                    isLoadingGet = isLoading.get();
                } else {
                    isLoadingGet = false;
                }
                if (loadingFlags != 0L) {
                    dirtyFlags |= isLoadingGet ? 256L : 128L;
                }
                if (!isLoadingGet) {
                    isLoadingVisibility = View.GONE;
                }
            }
        } else {
            isEmptyVisibility = View.VISIBLE;
        }
        if ((dirtyFlags & 0x10L) != 0) {
            // The FAB's listener is fixed for the life of the binding, so it is attached only on a
            // full rebind.
            this.fab.setOnClickListener(mCallback1);
        }
        if ((dirtyFlags & 0x1aL) != 0) {
            this.mDivider.setVisibility(isLoadingVisibility);
        }
        if ((dirtyFlags & 0x19L) != 0) {
            this.mboundView1.setVisibility(isEmptyVisibility);
        }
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
    public boolean setVariable(int variableId, Object variable) {
        if (variableId == 28) {
            setFragment((AlarmListRetryListener) variable);
        } else if (variableId == 51) {
            setViewModel((KidsAlarmsViewModel) variable);
        } else {
            return false;
        }
        return true;
    }
}

/*
 * Drives the visibility of a weekly steps screen from three ObservableBoolean flags of an
 * ActivityViewModel: loading, list view selected and empty. executeBindings reads the loading flag
 * first and derives the rest from it. The spinner shows only while loading, and the bar chart
 * shows only when the screen is neither loading nor in list view. The steps recycler view shows
 * only when not loading and in list view, and the empty-state layout shows only when none of those
 * hold and the empty flag is set. Dirty bits are 1 list, 2 empty, 4 loading, 8 view model and 16
 * full refresh; higher bits are set only on the local copy, to record which branch each value
 * took.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.charts.BarChart;
import com.valsaro.kids.viewModel.ActivityViewModel;
import com.valsaro.kids.views.StepsRecyclerViewParent;

public class StepsWeekBinding extends UsageChartBinding {

    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    private final ConstraintLayout mRoot;
    /**
     * The steps list container at slot 3 is bound here and is not exposed by the superclass.
     */
    @NonNull
    private final StepsRecyclerViewParent mStepsRecyclerView;
    /**
     * Starts with every bit set until the constructor's invalidateAll replaces it with bit 16.
     */
    private long mDirtyFlags = -1;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.valsaro.kids.R.id.loading_spinner, 4);
        sViewsWithIds.put(com.valsaro.kids.R.id.guideline_left, 5);
        sViewsWithIds.put(com.valsaro.kids.R.id.guideline_right, 6);
        sViewsWithIds.put(com.valsaro.kids.R.id.textView_notEnoughData, 7);
        sViewsWithIds.put(com.valsaro.kids.R.id.textView_checkBackLater, 8);
        sViewsWithIds.put(com.valsaro.kids.R.id.recyclerView_stepsWeekList, 9);
    }

    public StepsWeekBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }

    private StepsWeekBinding(DataBindingComponent bindingComponent, @NonNull View root, Object[] objects) {
        // The count 3 matches local id 0 (list), id 1 (empty) and id 2 (loading), as used by
        // updateRegistration and onFieldChange.
        super(bindingComponent, root, 3, (BarChart) objects[1], (Guideline) objects[5], (Guideline) objects[6], (LinearLayout) objects[2], (View) objects[4], (RecyclerView) objects[9], (TextView) objects[8], (TextView) objects[7]);
        this.barChartWeeklyGraph.setTag(null);
        this.layout.setTag(null);
        mRoot = (ConstraintLayout) objects[0];
        mRoot.setTag(null);
        mStepsRecyclerView = (StepsRecyclerViewParent) objects[3];
        mStepsRecyclerView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    private boolean onChangeListFlag(ObservableBoolean observableBoolean, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        return true;
    }

    private boolean onChangeLoadingFlag(ObservableBoolean observableBoolean, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 4;
        }
        return true;
    }

    private boolean onChangeEmptyFlag(ObservableBoolean observableBoolean, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 2;
        }
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Id 1 maps to the empty flag (bit 2) and id 2 maps to loading (bit 4), so the order of
        // the handlers differs from the order of the bits.
        switch (localFieldId) {
            case 0:
                return onChangeListFlag((ObservableBoolean) object, fieldId);
            case 1:
                return onChangeEmptyFlag((ObservableBoolean) object, fieldId);
            case 2:
                return onChangeLoadingFlag((ObservableBoolean) object, fieldId);
            default:
                return false;
        }
    }

    @Override
    public void setViewModel(@Nullable ActivityViewModel activityViewModel) {
        // Bit 8 makes every flag be re-read from the new view model and re-registered.
        this.viewModel = activityViewModel;
        synchronized (this) {
            this.mDirtyFlags |= 8;
        }
        notifyPropertyChanged(58);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        ActivityViewModel activityViewModel = this.viewModel;
        int i = 0;
        boolean z;
        int i2;
        // Mask 0x1f matches any change. Loading is read first because every visibility below
        // depends on it.
        if ((0x1f & dirtyFlags) != 0) {
            ObservableBoolean loadingFlag = activityViewModel != null ? activityViewModel.getLoading() : null;
            updateRegistration(2, loadingFlag);
            z = loadingFlag != null ? loadingFlag.get() : false;
            if ((0x1d & dirtyFlags) != 0) {
                // These high bits exist only in the local copy: 0x20 or 0x80 mark "not loading",
                // and they later decide whether the list flag must be read.
                dirtyFlags |= z ? 0x40 : 0x20;
            }
            if ((0x1f & dirtyFlags) != 0) {
                dirtyFlags |= z ? 256 : 128;
            }
            if ((0x1c & dirtyFlags) != 0) {
                dirtyFlags |= z ? 16384 : 8192;
            }
            // The spinner is hidden when not loading; mask 0x1c leaves it alone when only the list
            // or empty flag changed.
            i2 = (0x1c & dirtyFlags) != 0 && !z ? View.GONE : View.VISIBLE;
        } else {
            z = false;
            i2 = View.VISIBLE;
        }
        boolean z2;
        boolean z3;
        // 0xa0 is 0x20|0x80, which is set only when loading is false, so the list flag is neither
        // read nor re-registered while loading.
        if ((0xa0 & dirtyFlags) != 0) {
            ObservableBoolean listFlag = activityViewModel != null ? activityViewModel.getListViewSelected() : null;
            updateRegistration(0, listFlag);
            z2 = listFlag != null ? listFlag.get() : false;
            z3 = (0x20 & dirtyFlags) != 0 ? !z2 : false;
        } else {
            z3 = false;
            z2 = false;
        }
        long j1 = dirtyFlags & 0x1d;
        boolean z4 = true;
        int i3;
        // Loading forces z3, so the recycler view is gone while loading; otherwise it is gone when
        // the list view is not selected.
        if (j1 != 0) {
            if (z) {
                z3 = true;
            }
            if (j1 != 0) {
                dirtyFlags |= z3 ? 65536 : 32768;
            }
            i3 = z3 ? View.GONE : View.VISIBLE;
        } else {
            i3 = View.VISIBLE;
        }
        int i4;
        // Here loading also counts as "list selected", which hides the bar chart; bit 0x800 is set
        // only when neither condition holds.
        if ((0x1f & dirtyFlags) != 0) {
            if (z) {
                z2 = true;
            }
            if ((0x1d & dirtyFlags) != 0) {
                dirtyFlags |= z2 ? 1024 : 512;
            }
            if ((0x1f & dirtyFlags) != 0) {
                dirtyFlags |= z2 ? 0x1000 : 0x800;
            }
            i4 = (0x1d & dirtyFlags) != 0 && z2 ? View.GONE : View.VISIBLE;
        } else {
            i4 = View.VISIBLE;
            z2 = false;
        }
        boolean z5;
        // The empty flag is read only under bit 0x800, that is, when the screen is not loading and
        // the chart is shown; z5 is its negation.
        if ((0x800 & dirtyFlags) != 0) {
            ObservableBoolean emptyFlag = activityViewModel != null ? activityViewModel.getEmptyVisible() : null;
            updateRegistration(1, emptyFlag);
            z5 = !(emptyFlag != null ? emptyFlag.get() : false);
        } else {
            z5 = false;
        }
        long j2 = dirtyFlags & 0x1f;
        // z4 hides the empty-state layout. For example, loading false, list false and empty true
        // give z2 false, z5 false and z4 false, so the layout is VISIBLE, the chart VISIBLE, the
        // recycler GONE and the spinner GONE.
        if (j2 != 0) {
            if (!z2) {
                z4 = z5;
            }
            if (j2 != 0) {
                dirtyFlags |= z4 ? 262144 : 131072;
            }
            i = z4 ? View.GONE : View.VISIBLE;
        }
        // Mask 0x1d skips the chart and the recycler when only the empty flag (bit 2) changed,
        // because neither depends on it.
        if ((0x1d & dirtyFlags) != 0) {
            this.barChartWeeklyGraph.setVisibility(i4);
            this.mStepsRecyclerView.setVisibility(i3);
        }
        if ((0x1f & dirtyFlags) != 0) {
            this.layout.setVisibility(i);
        }
        if ((0x1c & dirtyFlags) != 0) {
            this.loadingSpinner.setVisibility(i2);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 16;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // 58 is the id that setViewModel passes to notifyPropertyChanged.
        if (variableId == 58) {
            setViewModel((ActivityViewModel) variable);
        } else {
            return false;
        }
        return true;
    }
}

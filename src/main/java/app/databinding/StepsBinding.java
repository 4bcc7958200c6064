/*
 * Sets the visibility of a steps screen's views from three ObservableBoolean values on an
 * ActivityViewModel: loading, listViewSelected and emptyVisible. executeBindings registers them as
 * local fields 2, 0 and 1. When one changes, onFieldChange sets its bit (0x4, 0x1 or 0x2) and a
 * rebind runs; setViewModel sets 0x8 and invalidateAll sets 0x10. One pass works out the
 * visibility of contentView, the steps list, the chart container, and the chart paired with the
 * empty-state text. Loading overrides the list selection. Bits 0x20 and up only record branches
 * within a pass.
 */
package app.databinding;

import android.view.View;

public class StepsBinding extends ChartBindingBase {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slots 5 to 10 are found by id; slots 0 to 4 carry binding tags.
     */
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(com.valsaro.kids.R.id.loading_spinner, 5);
        sViewsWithIds.put(com.valsaro.kids.R.id.guideline_left, 6);
        sViewsWithIds.put(com.valsaro.kids.R.id.guideline_right, 7);
        sViewsWithIds.put(com.valsaro.kids.R.id.textView_notEnoughData, 8);
        sViewsWithIds.put(com.valsaro.kids.R.id.textView_checkBackLater, 9);
        sViewsWithIds.put(com.valsaro.kids.R.id.recyclerView_stepsDayList, 10);
    }
    private final androidx.constraintlayout.widget.ConstraintLayout mRootView;
    private final com.valsaro.kids.views.StepsRecyclerViewParent mStepsList;
    private final android.widget.TextView emptyStateView;

    public StepsBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private StepsBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 3 is the number of observable fields this binding can register, matching local ids 0
        // to 2 in onFieldChange.
        super(bindingComponent, root, 3
            , (com.github.mikephil.charting.charts.BarChart) bindings[2]
            , (androidx.constraintlayout.widget.Guideline) bindings[6]
            , (androidx.constraintlayout.widget.Guideline) bindings[7]
            , (android.widget.LinearLayout) bindings[3]
            , (android.view.View) bindings[5]
            , (androidx.recyclerview.widget.RecyclerView) bindings[10]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[8]
        );
        this.chartContainer.setTag(null);
        // Slot 8 is also passed to the superclass; this field keeps its own reference for the
        // empty-state visibility.
        this.emptyStateView = (android.widget.TextView) bindings[8];
        this.mRootView = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mRootView.setTag(null);
        // Slot 4 is held only in this field and is not passed to the superclass.
        this.mStepsList = (com.valsaro.kids.views.StepsRecyclerViewParent) bindings[4];
        this.mStepsList.setTag(null);
        this.chart.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x10L;
        }
        requestRebind();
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
    protected boolean onFieldChange(int localFieldId, Object variable, int fieldId) {
        // Local field 0 is listViewSelected, 1 is emptyVisible and 2 is loading, as set by the
        // updateRegistration calls in executeBindings.
        switch (localFieldId) {
            case 0 :
                return onChangeObservableFirst((androidx.databinding.ObservableBoolean) variable, fieldId);
            case 1 :
                return onChangeObservableSecond((androidx.databinding.ObservableBoolean) variable, fieldId);
            case 2 :
                return onChangeObservableThird((androidx.databinding.ObservableBoolean) variable, fieldId);
        }
        return false;
    }
    private boolean onChangeObservableFirst(androidx.databinding.ObservableBoolean ObservableFirst, int fieldId) {
        // any change of the observable
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeObservableSecond(androidx.databinding.ObservableBoolean ObservableSecond, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeObservableThird(androidx.databinding.ObservableBoolean ObservableThird, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(com.valsaro.kids.viewModel.ActivityViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        // Variable id 58 is the one setVariable routes here. The constructor's invalidateAll
        // narrows the all-ones initial mask to 0x10.
        notifyPropertyChanged(58);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // viewModel
        com.valsaro.kids.viewModel.ActivityViewModel viewModel = this.viewModel;
        // Starts VISIBLE and changes only when the content block below runs.
        int emptyStateVisibility = View.VISIBLE;
        // viewModel.loading.get()
        boolean viewModelLoadingGet;
        int loadingVisibility;
        // 0x1f covers all five input bits, so loading is read on every pass. A null view model or
        // a null observable counts as not loading.
        if ((dirtyFlags & 0x1fL) != 0) {
            androidx.databinding.ObservableBoolean viewModelLoading;
            if (viewModel != null) {
                viewModelLoading = viewModel.getLoading();
            }
            else {
                viewModelLoading = null;
            }
            // Registers loading as local field 2 so its changes reach onChangeObservableThird.
            // Passing null drops any earlier registration for that id.
            updateRegistration(2, viewModelLoading);
            if (viewModelLoading != null) {
                viewModelLoadingGet = viewModelLoading.get();
            }
            else {
                viewModelLoadingGet = false;
            }
            if ((dirtyFlags & 0x1dL) != 0) {
                if(viewModelLoadingGet) {
                        dirtyFlags |= 0x100L;
                }
                else {
                        dirtyFlags |= 0x80L;
                }
            }
            if ((dirtyFlags & 0x1fL) != 0) {
                dirtyFlags |= viewModelLoadingGet ? 0x400L : 0x200L;
            }
            if ((dirtyFlags & 0x1cL) != 0) {
                dirtyFlags |= viewModelLoadingGet ? 0x10000L : 0x8000L;
            }
            // Example: loading true gives VISIBLE and false gives GONE. The value is applied under
            // the same 0x1c mask at the end, so the dirty test here never changes what is shown.
            loadingVisibility = (dirtyFlags & 0x1cL) != 0 && !viewModelLoadingGet ? View.GONE : View.VISIBLE;
        }
        else {
            viewModelLoadingGet = false;
            loadingVisibility = View.VISIBLE;
        }

        // viewModel.listViewSelected.get(), later also true while loading
        boolean viewModelListViewSelectedGet;
        boolean hideStepsList;
        // Bits 0x80 and 0x200 are set only when loading is false, so listViewSelected is read and
        // registered only while not loading.
        if ((dirtyFlags & 0x280L) != 0) {
            androidx.databinding.ObservableBoolean viewModelListViewSelected;
            if (viewModel != null) {
                viewModelListViewSelected = viewModel.getListViewSelected();
            }
            else {
                viewModelListViewSelected = null;
            }
            updateRegistration(0, viewModelListViewSelected);
            if (viewModelListViewSelected != null) {
                viewModelListViewSelectedGet = viewModelListViewSelected.get();
            }
            else {
                viewModelListViewSelectedGet = false;
            }
            if ((dirtyFlags & 0x80L) != 0) {
                // Example: not loading with listViewSelected false gives hideStepsList true.
                hideStepsList = !viewModelListViewSelectedGet;
            }
            else {
                hideStepsList = false;
            }
        }
        else {
            hideStepsList = false;
            viewModelListViewSelectedGet = false;
        }

        long stepsListDirtyFlags = dirtyFlags & 0x1dL;
        boolean showContent = true;
        int stepsListVisibility;
        if (stepsListDirtyFlags != 0) {
            // Loading always hides the steps list, so the list shows only when not loading and the
            // list view is selected.
            if (viewModelLoadingGet) {
                hideStepsList = true;
            }
            if (stepsListDirtyFlags != 0) {
                dirtyFlags |= hideStepsList ? 0x40000L : 0x20000L;
            }
            if (hideStepsList) {
                stepsListVisibility = View.GONE;
            }
            else {
                stepsListVisibility = View.VISIBLE;
            }
        }
        else {
            stepsListVisibility = View.VISIBLE;
        }

        int chartVisibility;
        if ((dirtyFlags & 0x1fL) != 0) {
            // While loading, the list view counts as selected. That hides the chart container
            // below and skips the empty-state check.
            if (viewModelLoadingGet) {
                viewModelListViewSelectedGet = true;
            }
            if ((dirtyFlags & 0x1dL) != 0) {
                dirtyFlags |= viewModelListViewSelectedGet ? 0x1000L : 0x800L;
            }
            if ((dirtyFlags & 0x1fL) != 0) {
                if (viewModelListViewSelectedGet) {
                        dirtyFlags |= 0x4000L;
                }
                else {
                        dirtyFlags |= 0x2000L;
                }
            }
            // Example: not loading with the list not selected gives VISIBLE; loading or a selected
            // list gives GONE.
            chartVisibility = (dirtyFlags & 0x1dL) != 0 && viewModelListViewSelectedGet ? View.GONE : View.VISIBLE;
        }
        else {
            chartVisibility = View.VISIBLE;
            viewModelListViewSelectedGet = false;
        }

        // !viewModel.emptyView.get()
        boolean viewModelEmptyViewNotGet;
        // 0x2000 is set only when the list view is not selected after the loading override, so
        // emptyVisible is read and registered only then. Otherwise the result stays false.
        if ((dirtyFlags & 0x2000L) != 0) {
            androidx.databinding.ObservableBoolean viewModelEmptyView;
            if (viewModel != null) {
                viewModelEmptyView = viewModel.getEmptyVisible();
            }
            else {
                viewModelEmptyView = null;
            }
            updateRegistration(1, viewModelEmptyView);
            viewModelEmptyViewNotGet = !(viewModelEmptyView != null ? viewModelEmptyView.get() : false);
        }
        else {
            viewModelEmptyViewNotGet = false;
        }

        long contentDirtyFlags = dirtyFlags & 0x1fL;
        int contentVisibility;
        if (contentDirtyFlags != 0) {
            // showContent stays true when the list is selected or loading, and otherwise follows
            // !emptyVisible. Example: not loading, list not selected and emptyVisible true give
            // showContent false, so the chart goes GONE and the empty-state text VISIBLE.
            if (!viewModelListViewSelectedGet) {
                showContent = viewModelEmptyViewNotGet;
            }
            if (contentDirtyFlags != 0) {
                if (showContent) {
                        dirtyFlags |= 0x40L;
                        dirtyFlags |= 0x100000L;
                }
                else {
                        dirtyFlags |= 0x20L;
                        dirtyFlags |= 0x80000L;
                }
            }
            contentVisibility = showContent ? View.VISIBLE : View.GONE;
            emptyStateVisibility = showContent ? View.GONE : View.VISIBLE;
        }
        else {
            contentVisibility = View.VISIBLE;
        }

        // The different masks mean each input updates only what depends on it. A change of
        // emptyVisible alone (0x2) updates just the empty-state text and the chart. A change of
        // listViewSelected alone (0x1) leaves contentView untouched.
        if ((dirtyFlags & 0x1dL) != 0) {
            this.chartContainer.setVisibility(chartVisibility);
            this.mStepsList.setVisibility(stepsListVisibility);
        }
        if ((dirtyFlags & 0x1fL) != 0) {
            this.emptyStateView.setVisibility(emptyStateVisibility);
            this.chart.setVisibility(contentVisibility);
        }
        if ((dirtyFlags & 0x1cL) != 0) {
            this.contentView.setVisibility(loadingVisibility);
        }
    }
    // pending rebinds, all set until the first binding
    private  long mDirtyFlags = 0xffffffffffffffffL;

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (variableId == 58) {
            setViewModel((com.valsaro.kids.viewModel.ActivityViewModel) variable);
        } else {
            // Other ids return false. A value of the wrong type for 58 throws ClassCastException.
            return false;
        }
        return true;
    }
}

/*
 * Switches a steps screen between a calendar view, a list layout, a loading spinner and an
 * empty-state layout, driven by three ObservableBoolean values of ActivityViewModel. Slot changes
 * raise bits 0x1, 0x2 and 0x4, setViewModel raises 0x8 and invalidateAll raises 0x10.
 * executeBindings reads the list-selected flag and the loading flag first and reads the has-data
 * flag only when loading came out false. It then combines loading and has-data into the visibility
 * of the steps list parent and of the layout at index 1. Each group of views is written only when
 * its mask matches the bits that were dirty.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import com.valsaro.kids.R;
import com.valsaro.kids.viewModel.ActivityViewModel;
import com.valsaro.kids.views.StepsRecyclerViewParent;

public class StepsCalendarBinding extends CalendarBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // These eight views have ids but no expressions, so they are placed at indices 5 to 12.
        sViewsWithIds.put(R.id.loading_spinner, 5);
        sViewsWithIds.put(R.id.guideline_left, 6);
        sViewsWithIds.put(R.id.guideline_right, 7);
        sViewsWithIds.put(R.id.editText_graphLabel, 8);
        sViewsWithIds.put(R.id.textView_notEnoughData, 9);
        sViewsWithIds.put(R.id.textView_checkBackLater, 10);
        sViewsWithIds.put(R.id.recyclerView_stepsMonthList, 11);
        sViewsWithIds.put(R.id.progressBar_dailyStepCountModel, 12);
    }

    @NonNull
    private final ConstraintLayout rootLayout;
    @NonNull
    private final StepsRecyclerViewParent stepsListParent;
    private long dirtyFlags = -1;

    public StepsCalendarBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Thirteen views: indices 0 to 4 have expressions, and 5 to 12 come from the id list.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }

    private StepsCalendarBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 3 reserves the observable slots for the has-data, list-selected and loading flags.
        super(bindingComponent, root, 3
                , (MaterialCalendarView) bindings[2]
                , (ConstraintLayout) bindings[0]
                , (TextView) bindings[8]
                , (Guideline) bindings[6]
                , (Guideline) bindings[7]
                , (LinearLayout) bindings[3]
                , (View) bindings[5]
                , (ProgressBar) bindings[12]
                , (RecyclerView) bindings[11]
                , (TextView) bindings[10]
                , (TextView) bindings[9]
        );
        this.mcv.setTag(null);
        this.contentLayout.setTag(null);
        this.linearLayout.setTag(null);
        // Index 1 is the layout shown when there is no data; index 0, the root, is passed up as
        // contentLayout.
        this.rootLayout = (ConstraintLayout) bindings[1];
        this.rootLayout.setTag(null);
        this.stepsListParent = (StepsRecyclerViewParent) bindings[4];
        this.stepsListParent.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x10 is the full-rebind bit and is part of every view mask below.
            dirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Each case only raises that slot's bit: slot 0 is registered to getHasData(), 1 to
        // getListViewSelected(), 2 to getLoading().
        switch (localFieldId) {
            case 0:
                return onChangeEmptyState((ObservableBoolean) object, fieldId);
            case 1:
                return onChangeLoading((ObservableBoolean) object, fieldId);
            case 2:
                return onChangeSyncing((ObservableBoolean) object, fieldId);
        }
        return false;
    }

    private boolean onChangeEmptyState(ObservableBoolean object, int fieldId) {
        // fieldId 0 is reported when the boolean's whole value changes; other ids return false.
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeLoading(ObservableBoolean object, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeSyncing(ObservableBoolean object, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(@Nullable ActivityViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            dirtyFlags |= 0x8L;
        }
        // 58 is the id setVariable routes to setViewModel.
        notifyPropertyChanged(58);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        ActivityViewModel viewModel = this.viewModel;
        // Stays VISIBLE unless the content block below runs.
        int rootLayoutVisibility = View.VISIBLE;
        int linearLayoutVisibility;
        int calendarViewVisibility;
        boolean loading;
        int loadingSpinnerVisibility;

        if ((dirtyFlags & 0x1fL) != 0) {
            // 0x1a joins the list-selected, view-model and full-rebind bits and also guards the
            // calendar and list layout writes.
            long calendarDirtyFlags = dirtyFlags & 0x1aL;
            if (calendarDirtyFlags != 0) {
                ObservableBoolean viewModelCalendarHidden;
                if (viewModel != null) {
                    viewModelCalendarHidden = viewModel.getListViewSelected();
                } else {
                    viewModelCalendarHidden = null;
                }
                // Listening to the current field drops any listener on a field of an earlier view
                // model; with none, the flag reads false.
                updateRegistration(1, viewModelCalendarHidden);
                boolean calendarHidden;
                if (viewModelCalendarHidden != null) {
                    calendarHidden = viewModelCalendarHidden.get();
                } else {
                    calendarHidden = false;
                }
                if (calendarDirtyFlags != 0) {
                    if (calendarHidden) {
                        dirtyFlags |= 0x1000L | 0x4000L;
                    } else {
                        dirtyFlags |= 0x800L | 0x2000L;
                    }
                }
                // Example: list selected true shows the list layout and hides the calendar, and
                // false shows the calendar and hides the list layout.
                linearLayoutVisibility = calendarHidden ? View.VISIBLE : View.GONE;
                calendarViewVisibility = calendarHidden ? View.GONE : View.VISIBLE;
            } else {
                linearLayoutVisibility = View.VISIBLE;
                calendarViewVisibility = View.VISIBLE;
            }

            // 0x1d joins the has-data, loading, view-model and full-rebind bits, so a has-data
            // change also re-reads loading, which the content visibilities need.
            long loadingDirtyFlags = dirtyFlags & 0x1dL;
            if (loadingDirtyFlags != 0) {
                ObservableBoolean viewModelLoading;
                if (viewModel != null) {
                    viewModelLoading = viewModel.getLoading();
                } else {
                    viewModelLoading = null;
                }
                updateRegistration(2, viewModelLoading);
                if (viewModelLoading != null) {
                    loading = viewModelLoading.get();
                } else {
                    loading = false;
                }
                if (loadingDirtyFlags != 0) {
                    if (loading) {
                        // 0x40 and 0x100 mean loading was true, 0x20 and 0x80 that it was false;
                        // the 0xa0 test below reads has-data only in the false case.
                        dirtyFlags |= 0x40L | 0x100L;
                    } else {
                        dirtyFlags |= 0x20L | 0x80L;
                    }
                }
                if ((dirtyFlags & 0x1cL) != 0) {
                    dirtyFlags |= loading ? 0x10000L : 0x8000L;
                }
                // The spinner is visible while loading and GONE otherwise; when only the has-data
                // bit is dirty this value is not written, because the 0x1c guard below misses.
                loadingSpinnerVisibility = (dirtyFlags & 0x1cL) != 0 && !loading ? View.GONE : View.VISIBLE;
            } else {
                loadingSpinnerVisibility = View.VISIBLE;
                loading = false;
            }
        } else {
            linearLayoutVisibility = View.VISIBLE;
            calendarViewVisibility = View.VISIBLE;
            loadingSpinnerVisibility = View.VISIBLE;
            loading = false;
        }

        boolean stepsListHidden;
        boolean hasData;
        // Example: loading true sets 0x40 and 0x100, so 0xa0 misses, hasData stays false here and
        // slot 0 keeps its earlier registration.
        if ((dirtyFlags & 0xa0L) != 0) {
            ObservableBoolean viewModelHasData;
            if (viewModel != null) {
                viewModelHasData = viewModel.getHasData();
            } else {
                viewModelHasData = null;
            }
            updateRegistration(0, viewModelHasData);
            if (viewModelHasData != null) {
                hasData = viewModelHasData.get();
            } else {
                hasData = false;
            }
            // 0x20 is always set together with 0x80, so whenever this block runs the list is
            // hidden exactly when there is no data.
            if ((dirtyFlags & 0x20L) != 0) {
                stepsListHidden = !hasData;
            } else {
                stepsListHidden = false;
            }
        } else {
            hasData = false;
            stepsListHidden = false;
        }

        // while loading, both the steps list and the root layout are hidden
        long contentDirtyFlags = dirtyFlags & 0x1dL;
        int stepsListParentVisibility;
        if (contentDirtyFlags != 0) {
            if (loading) {
                stepsListHidden = true;
            }
            if (loading) {
                hasData = true;
            }
            if (contentDirtyFlags != 0) {
                dirtyFlags |= stepsListHidden ? 0x40000L : 0x20000L;
            }
            if ((dirtyFlags & 0x1dL) != 0) {
                dirtyFlags |= hasData ? 0x400L : 0x200L;
            }
            stepsListParentVisibility = stepsListHidden ? View.GONE : View.VISIBLE;
            // Example: not loading with data shows the steps list and hides the index 1 layout,
            // while not loading without data hides the list and shows that layout.
            rootLayoutVisibility = !hasData ? View.VISIBLE : View.GONE;
        } else {
            stepsListParentVisibility = View.VISIBLE;
        }

        // The calendar and list layout are written for list-selected, view-model or full-rebind
        // changes.
        if ((dirtyFlags & 0x1aL) != 0) {
            this.mcv.setVisibility(calendarViewVisibility);
            this.linearLayout.setVisibility(linearLayoutVisibility);
        }
        // The spinner ignores has-data changes, since 0x1c leaves out bit 0x1.
        if ((dirtyFlags & 0x1cL) != 0) {
            this.loadingSpinner.setVisibility(loadingSpinnerVisibility);
        }
        // Written for any has-data, loading, view-model or full-rebind change, using the values
        // after the loading override above.
        if ((dirtyFlags & 0x1dL) != 0) {
            this.rootLayout.setVisibility(rootLayoutVisibility);
            this.stepsListParent.setVisibility(stepsListParentVisibility);
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Any other id returns false.
        if (variableId == 58) {
            setViewModel((ActivityViewModel) variable);
        } else {
            return false;
        }
        return true;
    }
}

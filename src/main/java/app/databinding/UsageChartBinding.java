/*
 * Exposes a bar chart, a linear layout, a list and one more view for an activity screen, and
 * carries an ActivityViewModel set by a subclass and returned by getViewModel.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.charts.BarChart;
import com.valsaro.kids.viewModel.ActivityViewModel;

public abstract class UsageChartBinding extends ViewDataBinding {
    public final BarChart barChartWeeklyGraph;
    public final LinearLayout layout;
    public final View loadingSpinner;
    public final RecyclerView recyclerView;
    protected ActivityViewModel viewModel;
    /**
     * The view stored as loadingSpinner is the argument named shadow. The two guidelines and the
     * percentage and minutes texts are not kept.
     */
    protected UsageChartBinding(Object _bindingComponent, View _root, int _localFieldCount
        , BarChart activityChart, Guideline bottomGuide, Guideline topGuide
        , LinearLayout linearLayout, View shadow, RecyclerView statsList
        , TextView percentage, TextView textMins) {
        super(_bindingComponent, _root, _localFieldCount);
        this.barChartWeeklyGraph = activityChart;
        this.layout = linearLayout;
        this.loadingSpinner = shadow;
        this.recyclerView = statsList;
    }
    public abstract void setViewModel(ActivityViewModel viewModel);

    public ActivityViewModel getViewModel() {
        return viewModel;
    }
}

/*
 * Binds a chart screen: a bar chart, its container, a content view, a list and a title are exposed
 * as public fields. An ActivityViewModel is kept as the bound variable, set through the abstract
 * setViewModel.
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

public abstract class ChartBindingBase extends ViewDataBinding {
    public final BarChart chart;
    public final LinearLayout chartContainer;
    public final View contentView;
    public final RecyclerView recyclerView;
    public final TextView title;
    protected ActivityViewModel viewModel;

    protected ChartBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
        BarChart barChart, Guideline contentLineLeft, Guideline contentLineRight, LinearLayout header,
        View divider, RecyclerView list, TextView subtitle, TextView title, TextView weeklyStats) {
        super(_bindingComponent, _root, _localFieldCount);
        this.chart = barChart;
        // chartContainer is the LinearLayout passed as header, and contentView is the View passed
        // as divider.
        this.chartContainer = header;
        this.contentView = divider;
        this.recyclerView = list;
        this.title = title;
    }

    public abstract void setViewModel(ActivityViewModel viewModel);

    /**
     * Returns the protected viewModel field; it is null until a subclass assigns it.
     */
    public ActivityViewModel getViewModel() {
        return viewModel;
    }

}

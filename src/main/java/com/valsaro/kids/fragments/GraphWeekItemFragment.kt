/*
 * Shows one week of daily step counts as a bar chart with a dashed goal line, plus a per-day list
 * below it. The view model is shared with the parent GraphFrameFragment. Its position LiveData
 * drives everything. On each position change the observer picks that week, builds the daily items
 * from the week start, and calls configureChart, renderChartData (which calls updateGoalLine) and
 * then updateStepList. configureChart must run first, because renderChartData replaces the
 * right-axis range that configureChart sets. Observers and axis formatters are released in
 * onDestroyView.
 */
package com.valsaro.kids.fragments

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import com.github.mikephil.charting.utils.Utils
import com.github.mikephil.charting.components.LimitLine
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.BarEntry
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.thing.activity.DailyActivityItem
import com.valsaro.core.util.DeviceActivityBuilder
import com.valsaro.core.util.ScheduleDateTimeUtils
import com.valsaro.kids.R
import com.valsaro.kids.adapter.StepCountAdapter
import com.valsaro.kids.util.ChartStyler
import com.valsaro.kids.viewModel.ActivityViewModel
import app.databinding.UsageChartBinding as ItemStepsGraphWeekBinding
import decor.HighlightXAxisRenderer
import decor.RightYAxisRenderer
import ui.decor.RoundedBarRenderer
import logging.Logger
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import tracking.InstabugScreen
import com.github.mikephil.charting.formatter.ValueFormatter
import app.ui.chart.ActivityChartTooltip
import java.util.Calendar
import java.util.Locale
import kotlin.math.roundToInt

class GraphWeekItemFragment : Fragment(), InstabugScreen {

    private lateinit var binding: ItemStepsGraphWeekBinding
    private lateinit var viewModel: ActivityViewModel

    /**
     * Seven zero-height bars at x 0..6, so the chart still lays out a full week when there is no
     * daily data.
     */
    private fun createEmptyEntries(): List<BarEntry> {
        return (0..6).map { BarEntry(it.toFloat(), 0.0F) }
    }

    private fun initToolTip(dailyActivityItems: List<DailyActivityItem>?) {
        Logger.log("initToolTip view?.height - ${view?.height}")
        // Posting defers the marker until the view has been laid out, so attachMarker reads a
        // measured view height rather than the possibly zero height logged above.
        view?.post {
            attachMarker(dailyActivityItems)
        }
    }

    private fun configureChart(selectedWeekStartDate: String?, dailyActivityItems: List<DailyActivityItem>?) {
        // Setup chart renderer
        val cornerRadius = 25F
        val renderer = RoundedBarRenderer(
            binding.barChartWeeklyGraph,
            binding.barChartWeeklyGraph.animator,
            binding.barChartWeeklyGraph.viewPortHandler,
        )
        renderer.setCornerRadius(cornerRadius)
        binding.barChartWeeklyGraph.renderer = renderer

        // Setup chart styling
        ChartStyler.styleBarChart(binding.barChartWeeklyGraph, requireContext())

        // Setup x axis
        with(binding.barChartWeeklyGraph.xAxis) {
            // The 0.25 padding on each side keeps the first and last bars inside the axis. Those
            // bars sit at x 0 and 6 and are 0.25 wide (set in renderChartData).
            setAxisMinimum(-0.25f)
            setAxisMaximum(6.25f)
            setAxisLineWidth(1.2f)
            // One label per day index, 0 through 6.
            setLabelCount(7, false)
            setValueFormatter(object : ValueFormatter() {
                // Index 0 is labelled Sunday, with the week start date on a second line. Any value
                // that rounds outside 0..6 gets an empty label.
                override fun getFormattedValue(value: Float): String = when (value.roundToInt()) {
                    0 -> getString(R.string.sun) + "\n" + selectedWeekStartDate
                    1 -> getString(R.string.mon)
                    2 -> getString(R.string.tue)
                    3 -> getString(R.string.wed)
                    4 -> getString(R.string.thu)
                    5 -> getString(R.string.fri)
                    6 -> getString(R.string.sat)
                    else -> ""
                }
            })
        }

        // Setup Right Axis
        val rightAxis = binding.barChartWeeklyGraph.axisRight
        rightAxis.setDrawGridLines(false)
        // These bounds are only initial values; updateGoalLine overwrites both from the goal and
        // the data.
        rightAxis.setAxisMinimum(-50.0F)
        rightAxis.setAxisMaximum(1500.0F)
        val rightAxisRenderer = RightYAxisRenderer(
            resources,
            binding.barChartWeeklyGraph.viewPortHandler,
            rightAxis,
            binding.barChartWeeklyGraph.getTransformer(YAxis.AxisDependency.RIGHT),
        )
        binding.barChartWeeklyGraph.rendererRightYAxis = rightAxisRenderer

        // We need to determine the height of the chart labels to ensure we can draw everything
        // within the bottom of the layout
        val optimalBottomMargin =
            (binding.barChartWeeklyGraph.layoutParams as ViewGroup.MarginLayoutParams).bottomMargin +
                binding.barChartWeeklyGraph.getPaint(7).textSize * 5
        binding.layout.layoutParams = (binding.layout.layoutParams as ViewGroup.MarginLayoutParams).apply {
            bottomMargin = optimalBottomMargin.toInt()
        }

        // Setup tooltip
        initToolTip(dailyActivityItems)
    }

    private fun updateGoalLine(dailyActivityItems: List<DailyActivityItem>?) {
        // Calculate values needed to make sure we dynamically position and size
        // the chart according to what will be drawn on the canvas
        val dailyGoal = viewModel.dailyGoal
        // A null list and an empty list both give 0.
        val maxSteps = dailyActivityItems?.maxByOrNull { it.steps }?.steps ?: 0
        // The axis scales to whichever is larger, the goal or the tallest bar, so both always fit.
        val maxYAxisValue = dailyGoal.coerceAtLeast(maxSteps)

        // Setup right axis
        val rightAxis = binding.barChartWeeklyGraph.axisRight
        // For example, a goal of 6000 with a best day of 9000 gives an axis from -180 to 11970.
        rightAxis.setAxisMaximum(maxYAxisValue * 1.33F)
        rightAxis.setAxisMinimum(maxYAxisValue * -0.02F)
        val numOfGoalLabels = 20
        // This is one twentieth of rightAxis.axisMaximum, rounded, and sets how wide the "Goal" label band
        // is.
        val goalLabelRange = (rightAxis.axisMaximum / numOfGoalLabels).roundToInt()
        // Forcing 20 labels spaces them evenly over the full range, (11970 + 180) / 19 ≈ 639 apart
        // in the example. That spacing is wider than the 599 band, so at most one label there
        // reads "Goal".
        rightAxis.setLabelCount(numOfGoalLabels, true)
        rightAxis.setValueFormatter(object : ValueFormatter() {
            override fun getFormattedValue(value: Float): String {
                val start = dailyGoal - goalLabelRange
                val end = dailyGoal
                return if (value.roundToInt() in start..end) "Goal" else ""
            }
        })

        // Setup goal
        val goal = LimitLine(dailyGoal.toFloat(), "")
        goal.setLineWidth(1.2f)
        goal.enableDashedLine(4f, 4f, 0f)
        goal.setLineColor(requireContext().getColor(R.color.darkAsh))
        // Clearing first stops goal lines from stacking up across repeated position changes.
        rightAxis.removeAllLimitLines()
        rightAxis.addLimitLine(goal)
    }

    private fun renderChartData(dailyActivityItems: List<DailyActivityItem>?, isCurrentWeek: Boolean) {
        // Create collection of entries used for displaying chart data
        val entries = dailyActivityItems?.mapIndexed { index, dailyActivityItem ->
            BarEntry(index.toFloat(), dailyActivityItem.steps.toFloat())
        } ?: createEmptyEntries()

        // Setup data set
        val set1 = BarDataSet(entries, getString(R.string.steps).uppercase(Locale.getDefault()))
        set1.setDrawValues(false)
        set1.setDrawIcons(false)
        set1.axisDependency = YAxis.AxisDependency.RIGHT

        // Set colors of the individual bars. We check off what is above the
        // threshold to indicate that the goal was met
        val colors = ArrayList<Int>(entries.size)
        for (entry in entries) {
            // Uses >=, so a day exactly at the goal gets the darker teal.
            when (entry.y >= viewModel.dailyGoal) {
                true -> colors.add(requireContext().getColor(R.color.teal))
                else -> colors.add(requireContext().getColor(R.color.light_teal))
            }
        }

        set1.setColors(colors)
        set1.setHighlightEnabled(true)
        set1.setHighLightColor(requireContext().getColor(R.color.darkGray))
        set1.setHighLightAlpha(225)

        // Setup the actual data used in the chart
        val data = BarData(set1)
        data.setBarWidth(0.25f)
        data.setValueTextSize(10f)

        // If currently viewing the current week we highlight the current day
        binding.barChartWeeklyGraph.setXAxisRenderer(
            HighlightXAxisRenderer(
                binding.barChartWeeklyGraph.viewPortHandler,
                binding.barChartWeeklyGraph.xAxis,
                binding.barChartWeeklyGraph.getTransformer(YAxis.AxisDependency.RIGHT),
            ).apply {
                // For past weeks the renderer is installed without any highlight settings.
                if (!isCurrentWeek)
                    return@apply
                setHighlightColor(requireContext().getColor(R.color.brandMagenta))
                // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so subtracting 1 gives the
                // 0..6 bar index; Wednesday is 4 - 1 = 3.
                setHighlightDay(Calendar.getInstance().get(Calendar.DAY_OF_WEEK) - 1)
            },
        )

        // This runs before the new data is set and the chart is invalidated, so the redraw uses
        // the new axis range and goal line.
        updateGoalLine(dailyActivityItems)

        // Update chart and redraw
        binding.barChartWeeklyGraph.data = data
        binding.barChartWeeklyGraph.notifyDataSetChanged()
        binding.barChartWeeklyGraph.invalidate()

        // Stores the number of days that met the goal, not a percentage, then sets command 11.
        // Neither happens when the list is null.
        dailyActivityItems?.count { activity: DailyActivityItem ->
            activity.steps >= viewModel.dailyGoal
        }?.let {
            viewModel.progressPercent = it
            viewModel.commands.value = 11
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    private fun updateStepList(dailyActivityItems: List<DailyActivityItem>?) {
        // Format the values for the detailed RecyclerView
        val formattedData = viewModel.formatDailyLabels(dailyActivityItems, resources) ?: return

        // Setting RecyclerView adapter
        binding.recyclerView.adapter = StepCountAdapter(formattedData)
        (binding.recyclerView.adapter as StepCountAdapter).notifyDataSetChanged()
    }

    private fun attachMarker(dailyActivityItems: List<DailyActivityItem>?) {
        // Clearing any highlight first avoids showing a tooltip tied to the previous week's data.
        binding.barChartWeeklyGraph.highlightValues(null)
        binding.barChartWeeklyGraph.setTouchEnabled(true)
        // The tooltip gets the fragment view's height, or 0 if the view is already gone.
        val tooltip = ActivityChartTooltip(context, R.layout.tooltip_layout, view?.height ?: 0)
        tooltip.setGraphType(2)
        tooltip.setDailyActivityForWeeklyToolTip(dailyActivityItems)
        tooltip.chartView = binding.barChartWeeklyGraph
        binding.barChartWeeklyGraph.marker = tooltip
    }

    private fun observeViewModel() {
        viewModel.position.observe(viewLifecycleOwner) { position ->
            val items = viewModel.weeklyItems
            // The observer does nothing unless weekly items exist and viewMode is 1.
            if (items != null && viewModel.viewMode == 1) {
                // The position is used directly as an index, so it must lie within weeklyItems or
                // this throws.
                val selectedWeek = items[position]
                val cal = ScheduleDateTimeUtils.parseCalendar(
                    selectedWeek.weekStartDateTime,
                )
                val dailyActivityItems = DeviceActivityBuilder.getDailyWindow(
                    cal,
                    6,
                    viewModel.dailyItems,
                )
                val weekStartDateText =
                    cal?.time?.let { ScheduleDateTimeUtils.formatDateMonthSlashDay(it) }
                configureChart(weekStartDateText, dailyActivityItems)

                // A nonzero currentValue always hides the empty state. Otherwise the empty state
                // shows when there are no items or the total steps are zero or less.
                if (viewModel.currentValue != 0) {
                    viewModel.emptyVisible.set(false)
                } else {
                    viewModel.emptyVisible.set(
                        dailyActivityItems == null || dailyActivityItems.map { it.steps }.sum() <= 0,
                    )
                }

                // If we are on the current week, highlight the day.
                val isCurrentWeek = position == items.size - 1
                renderChartData(dailyActivityItems, isCurrentWeek)

                // Update detailed RecyclerView
                updateStepList(dailyActivityItems)
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.item_steps_graph_week, container, false)
        // Get the ViewModel from the parent fragment
        viewModel = (requireParentFragment() as GraphFrameFragment).viewModel
        binding.viewModel = viewModel
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // Removes this fragment's observer so a later view doesn't receive stale callbacks bound
        // to the old binding.
        viewModel.position.removeObservers(viewLifecycleOwner)

        // Release the axis formatters along with the view
        binding.barChartWeeklyGraph.xAxis.setValueFormatter(null)
        binding.barChartWeeklyGraph.axisRight.setValueFormatter(null)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The step list needs a layout manager before its first adapter is set in updateStepList.
        binding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        observeViewModel()
    }

    override fun getInstabugName(): String {
        // A fixed screen name, unaffected by any class renaming.
        return "com.valsaro.kids.fragments.GraphWeekItemFragment"
    }
}

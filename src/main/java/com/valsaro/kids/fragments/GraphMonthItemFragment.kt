/*
 * Draws one month of daily step counts as calendar tile decorations and a list. onViewCreated
 * starts observing viewModel.position, and each month index it emits runs onMonthSelected. When
 * monthlyItems is set and viewMode is 2, that clears and reconfigures the calendar, builds the
 * progress-bar bitmaps once into the shared view model, and cuts a 30-day window from dailyItems.
 * It stores the window in viewModel.items, decorates days by goal progress and fills the list.
 * Tapping a day reads that day's steps back from viewModel.items for a tooltip.
 */
package com.valsaro.kids.fragments

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.get
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import logging.Logger
import com.prolificinteractive.materialcalendarview.CalendarDay
import com.prolificinteractive.materialcalendarview.MaterialCalendarView
import com.prolificinteractive.materialcalendarview.OnDateSelectedListener
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.thing.activity.DailyActivityItem
import com.valsaro.core.util.DeviceActivityBuilder
import com.valsaro.core.util.ScheduleDateTimeUtils
import com.valsaro.kids.R
import com.valsaro.kids.adapter.StepCountAdapter
import com.valsaro.kids.util.toCalendarDay
import com.valsaro.kids.viewModel.ActivityViewModel
import app.databinding.CalendarBinding
import tracking.InstabugScreen
import org.threeten.bp.LocalDate
import java.util.Calendar
import ui.decor.DarkTextDecorator
import ui.decor.DisabledDecorator
import ui.decor.ProgressDecorator
import ui.decor.StepsDotDecorator
import ui.decor.TodayDecorator
import tooltip.Tooltip

/**
 * Shows one month of step counts as a calendar with progress decorations and a daily list. The
 * view model is taken from the parent GraphFrameFragment, so siblings share it.
 */
class GraphMonthItemFragment : Fragment(), OnDateSelectedListener, InstabugScreen {
    /**
     * Set in onCreateView; any access before that throws because the property is lateinit.
     */
    private lateinit var binding: CalendarBinding
    /**
     * Taken from the parent in onCreateView, so the bitmap cache and items are shared with sibling
     * fragments.
     */
    private lateinit var viewModel: ActivityViewModel

    /**
     * Snapshots the hidden progress bar at each 5% step and caches the images by percentage;
     * decorateCalendarDays looks them up with the same integer keys.
     */
    private fun generateProgressIndicators() {
        Logger.tree.log("generateProgressIndicators")
        val map = HashMap<Int, Bitmap>()
        // 0..95 step 5 yields 20 keys, matching every value below 1 that roundToTileStep returns;
        // 100 is absent because full days get a dot instead.
        for (progress in 0..95 step 5) {
            binding.progressBarDailyStepCountModel.secondaryProgress = progress
            map[progress] = createBitmapFromView(binding.progressBarDailyStepCountModel)
        }
        viewModel.cacheBitmaps(map)
    }

    /**
     * Assumes index i of items holds day i+1, so the window must start on day 1; day 15 reads
     * index 14, and a missing list or out-of-range day gives 0.
     */
    private fun getStepsForDay(day: CalendarDay): Int {
        val items = viewModel.items
        return if (items != null && day.day - 1 in items.indices) {
            (viewModel.items?.get(day.day - 1) as DailyActivityItem).steps
        } else 0
    }

    /**
     * Runs again on every month change after removeDecorators, which is why the today decorators
     * are re-added here each time.
     */
    private fun configureCalendarView() {
        with(binding.mcv) {
            setPagingEnabled(false)
            isClickable = false
            isFocusable = false
            setTopbarVisible(false)
            selectionColor =
                requireContext().getColor(R.color.transparent_darkGray)
            selectionMode = MaterialCalendarView.SELECTION_MODE_SINGLE
        }

        val displayMetrics: DisplayMetrics = DisplayMetrics()
        activity?.windowManager?.defaultDisplay?.getMetrics(displayMetrics)
        val screenWidth: Int = displayMetrics.widthPixels
        val screenPadding = resources.getDimensionPixelSize(R.dimen.margin_small) * 2
        // Seven equal tiles across the padded width, with integer division; for example (1080 -
        // 2*16) / 7 = 149 px.
        val finalWidth = (screenWidth - screenPadding) / 7

        binding.mcv.tileSize = finalWidth
        binding.mcv.addDecorator(TodayDecorator(CalendarDay.today(), requireContext()))
        binding.mcv.addDecorator(DarkTextDecorator(CalendarDay.today(), requireContext()))
        binding.mcv.setOnDateChangedListener(this@GraphMonthItemFragment)
    }

    // Renders the view into a bitmap, measuring it first if it has not been laid out yet
    private fun createBitmapFromView(view: View): Bitmap {
        // An unmeasured view is measured unconstrained and drawn with measuredWidth on both sides,
        // so this bitmap is always square.
        if (view.measuredHeight <= 0) {
            val measureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
            view.measure(measureSpec, measureSpec)
            val bitmap = Bitmap.createBitmap(view.measuredWidth, view.measuredWidth, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(bitmap)
            view.layout(0, 0, view.measuredWidth, view.measuredWidth)
            view.draw(canvas)
            return bitmap
        }
        // The laid-out path sizes the bitmap from layoutParams, so width and height must be
        // positive pixel values; createBitmap rejects zero or negative sizes.
        val bitmap = Bitmap.createBitmap(view.layoutParams.width, view.layoutParams.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        view.layout(view.left, view.top, view.right, view.bottom)
        view.draw(canvas)
        return bitmap
    }

    /**
     * A null calendar leaves the widget untouched; otherwise days are grouped by rounded progress,
     * with one decorator added per group.
     */
    private fun decorateCalendarDays(calendar: Calendar?, list: List<DailyActivityItem>?) {
        if (calendar == null) {
            return
        }
        val calendarDay = LocalDate.of(
            calendar[Calendar.YEAR],
            calendar[Calendar.MONTH] + 1,
            calendar[Calendar.DATE]
        )
        binding.mcv.setCurrentDate(CalendarDay.from(calendarDay))

        // Days grouped by their rounded progress
        val progressMap = mutableMapOf<Float, ArrayList<CalendarDay?>>()

        list?.forEach { item ->
            val steps = item.steps
            // This is float division; 4200 steps against a 6000 goal gives 0.7, and a zero goal
            // yields Infinity or NaN, which rounds to 1.0 or 0.
            val progress = steps.toFloat() / viewModel.dailyGoal
            // An unparseable date adds a null entry; the progress path filters nulls out, but the
            // dot path passes the list through unchanged.
            val date = ScheduleDateTimeUtils.instance.parseCalendar(item.date)
            // Round progress to the nearest 5%
            val roundedProgress = roundToTileStep(progress)
            progressMap.getOrPut(roundedProgress) { ArrayList() }
                .add(date?.toCalendarDay())
        }

        val tileWidth = binding.mcv.tileWidth

        // Only the 1f group gets a dot, sized to 6.5% of the tile width (149 px → 9 px); the
        // others use rings at 4.5% (149 px → 6 px).
        progressMap.forEach { (progress, days) ->
            if (progress == 1f) {
                binding.mcv.addDecorator(
                    StepsDotDecorator(
                        days.toList(),
                        (tileWidth * 0.065).toInt(), requireContext()
                    )
                )
            } else {
                // The key is the percentage, for example 0.7 → 70, matching a key stored by
                // generateProgressIndicators.
                val bitmap = viewModel.getBitmap((progress * 100).toInt())
                binding.mcv.addDecorator(
                    ProgressDecorator(
                        days.filterNotNull(),
                        BitmapDrawable(resources, bitmap),
                        (tileWidth * 0.045).toInt(), requireContext()
                    )
                )
            }
        }

        //Calculate the total days where steps are achieve the steps goal
        val achievedStepGoals = list?.count { item ->
            val steps = item.steps
            // The 30-day window can run into the next month, so only goal days whose month matches
            // are counted; the year is not compared.
            if (steps >= viewModel.dailyGoal) {
                val itemDate = ScheduleDateTimeUtils.instance.parseCalendar(item.date)
                itemDate?.get(Calendar.MONTH) == calendar.get(Calendar.MONTH)
            } else {
                false
            }
        }
        // A null list skips the update; otherwise the count is stored before command 11 is posted,
        // so observers read the new value.
        achievedStepGoals?.let {
            viewModel.progressPercent = it
            viewModel.commands.value = 11
        }

        binding.mcv.addDecorator(DisabledDecorator(CalendarDay.today()))
    }

    private fun updateStepsList(list: List<DailyActivityItem>?) {
        // A null result from formatDailyLabels leaves the previous adapter in place; otherwise a
        // fresh adapter replaces it.
        viewModel.formatDailyLabels(list, resources, true)?.let {
            binding.recyclerView.adapter = StepCountAdapter(it)
            (binding.recyclerView.adapter as StepCountAdapter).notifyDataSetChanged()
        }
    }

    /**
     * Any failure, such as a failed cast of the inflated layout or of the anchor's grandparent, is
     * logged, and no tooltip appears.
     */
    private fun showDayTooltip(view: View, day: CalendarDay) {
        try {
            val steps = getStepsForDay(day)
            val tooltipView = layoutInflater.inflate(
                R.layout.tooltip_layout_monthly_view,
                null
            ) as ConstraintLayout

            val tooltipText = tooltipView.getChildAt(0) as TextView
            tooltipText.text = "$steps ${context?.getString(R.string.steps)}"

            Tooltip.TooltipBuilder(requireContext())
                .anchor(view, 3)
                .content(tooltipView)
                .attachTo(view.parent.parent as ConstraintLayout).show()
        } catch (e: Exception) {
            Logger.tree.logError(e.localizedMessage)
        }
    }

    /**
     * Worked cases: 0.005 → 0, 0.03 → 0.05, 0.42 → round(8.4)/20 = 0.4, 0.98 → 0.95. Without the
     * third branch, 0.98 would round to 1.0 and get the full-goal dot; only progress of at least 1
     * maps to 1.0.
     */
    private fun roundToTileStep(progress: Float): Float {
        return when {
            progress > 0.01f && progress < 0.05f -> 0.05f
            progress >= 0.05f && progress < 0.975f -> Math.round(progress * 20) / 20f
            progress >= 0.975f && progress < 1f -> 0.95f
            progress >= 1f -> 1.0f
            else -> 0f
        }
    }

    private fun observeMonthSelection() {
        // Bound to the view lifecycle, so updates stop while the view is destroyed.
        viewModel.position.observe(viewLifecycleOwner) { monthIndex ->
            onMonthSelected(monthIndex)
        }
    }

    /**
     * monthIndex must be a valid index into monthlyItems, or the lookup throws outside any catch.
     */
    private fun onMonthSelected(monthIndex: Int) {
        viewModel.monthlyItems?.let { monthlyItems ->
            if (viewModel.viewMode == 2) {
                // Decorators are cleared first, so the previous month's tiles do not stack with
                // the new ones.
                binding.mcv.removeDecorators()
                configureCalendarView()
                if (!viewModel.hasCachedBitmaps()) {
                    generateProgressIndicators()
                }

                Logger.tree.log("GraphMonthItem MonthStartDate ${monthlyItems[monthIndex].monthStartDateTime}")
                val calendar = ScheduleDateTimeUtils.instance.parseCalendar(monthlyItems[monthIndex].monthStartDateTime)
                // Takes 30 days from dailyItems starting at the month's start date.
                val dailyList = DeviceActivityBuilder.getDailyWindow(
                    calendar,
                    30,
                    viewModel.dailyItems
                )
                // Updating the daily window list be used in the calendarView and stats view
                viewModel.items = dailyList
                // Elvis binds tighter than <=, so this reads (sum ?: 0) <= 0: the empty state
                // shows when the list is null or totals zero steps.
                viewModel.emptyVisible.set(dailyList?.sumOf { it.steps } ?: 0 <= 0)

                decorateCalendarDays(calendar, dailyList)
                updateStepsList(dailyList)
            }
        }
    }

    override fun onDateSelected(widget: MaterialCalendarView, date: CalendarDay, selected: Boolean) {
        // The tooltip is anchored to the widget's child at index 1, not to the tapped day's tile.
        showDayTooltip(widget[1], date)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.item_steps_graph_month, container, false)
        // Throws ClassCastException unless the parent is a GraphFrameFragment.
        viewModel = (requireParentFragment() as GraphFrameFragment).viewModel
        binding.viewModel = viewModel
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // LiveData also drops these observers once the view owner is destroyed; this removes them
        // explicitly.
        viewModel.position.removeObservers(viewLifecycleOwner)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The layout manager is set before observing starts, so the adapter created in
        // updateStepsList always has one.
        binding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        observeMonthSelection()
    }

    override fun getInstabugName(): String {
        return "com.valsaro.kids.fragments.GraphMonthItemFragment"
    }
}

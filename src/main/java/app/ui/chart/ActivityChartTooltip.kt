/*
 * Chart marker that shows a step count and an hour or day label above the highlighted point of a
 * daily or weekly activity chart. The owner sets the graph type, and for weekly charts the daily
 * list that supplies the date labels. On each highlight, refreshContent builds the label from the
 * entry's x. It hides the bubble when that label is empty or the truncated y is not positive;
 * otherwise it fills both texts and picks the left, centred or right arrow for edge points.
 * getOffset centres the marker horizontally and lifts it by verticalOffset.
 */
package app.ui.chart

import android.content.Context
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import app.viewext.setInvisible
import app.viewext.setVisible
import com.github.mikephil.charting.utils.MPPointF
import com.github.mikephil.charting.data.Entry
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.thing.activity.DailyActivityItem
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.thing.activity.HourlyActivityItem
import com.valsaro.core.util.ScheduleDateTimeUtils
import com.valsaro.kids.R
import com.github.mikephil.charting.components.MarkerView
import com.github.mikephil.charting.highlight.Highlight

class ActivityChartTooltip(context: Context?, layoutResource: Int,  private val verticalOffset: Int) : MarkerView(context, layoutResource) {

    /**
     * Indexed by the point's x in weekly mode, so a null or short list yields empty labels and
     * hides the tooltip.
     */
    private var weeklyActivities: List<DailyActivityItem> ?= null
    private var hourlyActivities: List<HourlyActivityItem> ?= null

    private val yAxisText = findViewById<TextView>(R.id.textView_yAxisData)
    private val xAxisText = findViewById<TextView>(R.id.textView_xAxisData)
    private val toolTipLayout = findViewById<LinearLayout>(R.id.linearLayout_toolTip)
    private val arrowLayout = findViewById<LinearLayout>(R.id.linearLayout_tooltip_arrow)
    private val bottomArrow = findViewById<View>(R.id.bottom_arrow)
    private val rightBottomArrow = findViewById<View>(R.id.right_bottom_arrow)
    private val leftBottomArrow = findViewById<View>(R.id.left_bottom_arrow)

    /**
     * 0 means no type is set; refreshContent then leaves the labels, arrows and visibility as they were.
     */
    private var graphType = 0

    fun setHourlyActivityForDailyToolTip(userActivities: List<HourlyActivityItem>?)
    {
        hourlyActivities = userActivities
    }

    fun setDailyActivityForWeeklyToolTip(dailyActivities: List<DailyActivityItem>?)
    {
        weeklyActivities = dailyActivities
    }

    /**
     * Only 1 (daily) and 2 (weekly) are accepted, and any other value keeps the current type, so
     * calling with 0 does not reset it.
     */
    fun setGraphType(type: Int)
    {
        when (type) {
            1 ->
            {
                graphType = 1
            }
            2 ->
            {
                graphType = 2
            }
        }
    }

    /**
     * Null input yields an empty string; otherwise the month-day text gets its first character
     * uppercased.
     */
    private fun formatDate(date: DailyActivityItem?): String {
        return date?.let { ScheduleDateTimeUtils.formatMonthDay(it.date) }
            ?.replaceFirstChar { firstChar -> firstChar.uppercase() }
            .orEmpty()
    }

    /**
     * Positions 0 to 6 read the same list index through getOrNull. A missing list, a missing day
     * or any other position gives an empty label, which hasValue treats as no data.
     */
    private fun weeklyLabel(position: Int): String {
        var weekDay = ""
        if (context != null) {
            weekDay =
                when (position) {
                    0 -> formatDate(weeklyActivities?.getOrNull(0))
                    1 -> formatDate(weeklyActivities?.getOrNull(1))
                    2 -> formatDate(weeklyActivities?.getOrNull(2))
                    3 -> formatDate(weeklyActivities?.getOrNull(3))
                    4 -> formatDate(weeklyActivities?.getOrNull(4))
                    5 -> formatDate(weeklyActivities?.getOrNull(5))
                    6 -> formatDate(weeklyActivities?.getOrNull(6))
                    else -> ""
                }
        }
        return weekDay
    }

    /**
     * Maps a position to its hour range. Positions 0 and 24 share the eleven-pm-to-midnight
     * string, and positions outside 0 to 24 give an empty string.
     */
    private fun hourLabel(position: Int): String {
        var value = ""
        context?.let { ctx ->
            value = when (position) {
                0 -> ctx.getString(R.string.eleven_pm_to_twelve_am)
                1 -> ctx.getString(R.string.twelve_am_to_one_am)
                2 -> ctx.getString(R.string.one_am_to_two_am)
                3 -> ctx.getString(R.string.two_am_to_three_am)
                4 -> ctx.getString(R.string.three_am_to_four_am)
                5 -> ctx.getString(R.string.four_am_to_five_am)
                6 -> ctx.getString(R.string.five_am_to_six_am)
                7 -> ctx.getString(R.string.six_am_to_seven_am)
                8 -> ctx.getString(R.string.seven_am_to_eight_am)
                9 -> ctx.getString(R.string.eight_am_to_nine_am)
                10 -> ctx.getString(R.string.nine_am_to_ten_am)
                11 -> ctx.getString(R.string.ten_am_to_eleven_am)
                12 -> ctx.getString(R.string.eleven_am_to_twelve_pm)
                13 -> ctx.getString(R.string.twelve_pm_to_one_pm)
                14 -> ctx.getString(R.string.one_pm_to_two_pm)
                15 -> ctx.getString(R.string.two_pm_to_three_pm)
                16 -> ctx.getString(R.string.three_pm_to_four_pm)
                17 -> ctx.getString(R.string.four_pm_to_five_pm)
                18 -> ctx.getString(R.string.five_pm_to_six_pm)
                19 -> ctx.getString(R.string.six_pm_to_seven_pm)
                20 -> ctx.getString(R.string.seven_pm_to_eight_pm)
                21 -> ctx.getString(R.string.eight_pm_to_nine_pm)
                22 -> ctx.getString(R.string.nine_pm_to_ten_pm)
                23 -> ctx.getString(R.string.ten_pm_to_eleven_pm)
                24 -> ctx.getString(R.string.eleven_pm_to_twelve_am)
                else -> ""
            }
        }
        return value
    }

    /**
     * The caller truncates y with toInt, so a value of 0.9 counts as 0 and hides the tooltip, as
     * does an empty label.
     */
    private fun hasValue(value: String, dataValue: Int) = dataValue > 0 && value.isNotEmpty()

    private fun showBottomArrow(){
        rightBottomArrow.setInvisible()
        bottomArrow.setVisible()
        leftBottomArrow.setInvisible()
    }

    private fun showLeftBottomArrow(){
        rightBottomArrow.setInvisible()
        bottomArrow.setInvisible()
        leftBottomArrow.setVisible()
    }

    private fun showRightBottomArrow(){
        rightBottomArrow.setVisible()
        bottomArrow.setInvisible()
        leftBottomArrow.setInvisible()
    }

    /**
     * Points 1 and 24 sit at the chart edges, so the arrow shifts left or right to stay under
     * them, and every other point gets the centred arrow.
     */
    private fun setToolTipArrowForDaily(entry: Entry){
        if (entry.x.toInt() == 1){
            showLeftBottomArrow()
        }else if (entry.x.toInt() == 24){
            showRightBottomArrow()
        }else{
            showBottomArrow()
        }
    }

    /**
     * The weekly chart's edges are points 0 and 6, unlike the daily chart's 1 and 24.
     */
    private fun setToolTipArrowForWeekly(entry: Entry){
        if (entry.x.toInt() == 0){
            showLeftBottomArrow()
        }else if (entry.x.toInt() == 6){
            showRightBottomArrow()
        }else{
            showBottomArrow()
        }
    }

    /**
     * The bubble and the arrow row change together, so a hidden tooltip leaves no arrow behind.
     */
    private fun setToolTipVisibility(visible: Boolean) {
        toolTipLayout.visibility = if (visible) View.VISIBLE else View.GONE
        arrowLayout.visibility = if (visible) View.VISIBLE else View.GONE
    }

    // Updates the tooltip labels, arrow and visibility for the highlighted entry.
    override fun refreshContent(cell: Entry, highlight: Highlight?) {
        when(graphType) {
            1 -> { // Daily Graph
                // Labels are resolved from the truncated x, so x=13.6 reads position 13.
                val isValid = hasValue(hourLabel(cell.x.toInt()), cell.y.toInt())
                this.setToolTipVisibility(isValid)
                if (isValid) {
                    // The step count selects the plural form and is also the format argument, so
                    // singular and plural counts read differently.
                    yAxisText.text = resources.getQuantityString(R.plurals.step_count, cell.y.toInt(), cell.y.toInt())
                    xAxisText.text = hourLabel(cell.x.toInt())
                    setToolTipArrowForDaily(cell)
                }
            }
            2 -> { // Weekly Graph
                val isValid = hasValue(weeklyLabel(cell.x.toInt()), cell.y.toInt())
                this.setToolTipVisibility(isValid)
                if (isValid) {
                    yAxisText.text = resources.getQuantityString(R.plurals.step_count, cell.y.toInt(), cell.y.toInt())
                    xAxisText.text = weeklyLabel(cell.x.toInt())
                    setToolTipArrowForWeekly(cell)
                }
            }
        }
        // The base call re-measures and lays out the marker, so it must follow the text updates;
        // with graphType 0 only this call runs.
        super.refreshContent(cell, highlight)
    }

    override fun getOffset(): MPPointF {
        // Integer halving of width centres the marker over the point, so a width of 201 gives
        // -100, and the negative verticalOffset raises it above the point.
        return MPPointF((-(width / 2)).toFloat(), (-verticalOffset).toFloat())
    }

    companion object
}

/*
 * Supplies ViewPager2 with report graph pages whose count depends on the report type and a
 * reference date, and whose fragment class is chosen by the same type.
 */
package com.valsaro.kids.adapter

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.valsaro.core.util.ScheduleDateTimeUtils
import com.valsaro.kids.fragments.GraphDayItemFragment
import com.valsaro.kids.fragments.GraphMonthItemFragment
import com.valsaro.kids.fragments.GraphWeekItemFragment
import java.util.Date

// Report type 0 is daily, 1 is weekly, any other value is monthly.
class ReportPagerAdapter(fragment: Fragment, private val reportType: Int, private val date: Date?) :
    FragmentStateAdapter(fragment) {

    override fun getItemCount(): Int {
        // Without a date the pager shows no pages; otherwise the count comes from the
        // ScheduleDateTimeUtils helper matching the type.
        return date?.let {
            when (reportType) {
                0 -> ScheduleDateTimeUtils.getDaysSinceOnboarding(it)
                1 -> ScheduleDateTimeUtils.getWeekNumber(it)
                else -> ScheduleDateTimeUtils.getMonthsClamped(it)
            }
        } ?: 0
    }

    override fun createFragment(position: Int): Fragment {
        return when (reportType) {
            0 -> {
                GraphDayItemFragment()
            }

            1 -> {
                GraphWeekItemFragment()
            }

            else -> {
                GraphMonthItemFragment()
            }
        }.apply {
            // Each page gets a new empty Bundle, so no position is passed to the fragment.
            arguments = Bundle()
        }
    }

}

/*
 * Shows one period's report pages in an inner ViewPager2, with the "position" argument choosing
 * daily, weekly or monthly handling. Arguments are read in onCreate, the parent TabStepsFragment's
 * ActivityViewModel is bound in onCreateView, and the pager is built in onViewCreated. The adapter
 * gets the period and the onboarding time from the view model's watch detail, which is null when
 * there is no detail. Each page selection is stored in the view model's matching position field,
 * and then refreshDisplay is called.
 */
package com.valsaro.kids.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.viewpager2.widget.ViewPager2
import app.databinding.ViewPagerBinding
import com.valsaro.core.base.BaseFragment
import com.valsaro.kids.R
import com.valsaro.kids.adapter.ReportPagerAdapter
import com.valsaro.kids.viewModel.ActivityViewModel

class GraphFrameFragment : BaseFragment() {
    lateinit var viewModel: ActivityViewModel
    /**
     * Holds the period kind from the "position" argument: 0 is daily, 1 is weekly and any other
     * value is monthly. It is null when the argument is absent, and then no adapter is set.
     */
    private var position: Int? = null

    private lateinit var binding: ViewPagerBinding
    private lateinit var graphViewPager: ViewPager2

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.run { if (containsKey("position")) position = getInt("position") }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = DataBindingUtil.inflate(inflater,
            R.layout.fragment_graph_frame, container, false)
        // Shares the parent's view model, so this fragment must be a child of TabStepsFragment;
        // any other parent throws ClassCastException.
        viewModel = (requireParentFragment() as TabStepsFragment).viewModel
        binding.viewModel = viewModel
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        graphViewPager = binding.viewPagerGraphsInner

        val pos = position
        if (pos != null) {
            graphViewPager.adapter = ReportPagerAdapter(this, pos, viewModel.getKidWatchDetail()?.onBoardingDateTime)
            // Opens without animation at the page index that the view model keeps for this period.
            when (pos) {
                0 -> graphViewPager.setCurrentItem(viewModel.dayCount, false)
                1 -> graphViewPager.setCurrentItem(viewModel.weekCount, false)
                else -> graphViewPager.setCurrentItem(viewModel.monthCount, false)
            }
        }

        graphViewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                // Here position is the selected page index and the qualified property is the
                // period kind. With no period, only refreshDisplay runs.
                this@GraphFrameFragment.position?.let {
                    when (it) {
                        0 -> viewModel.dailyPosition = position
                        1 -> viewModel.weeklyPosition = position
                        else -> viewModel.monthlyPosition = position
                    }
                }
                viewModel.refreshDisplay()
            }
        })
    }

    override fun getInstabugName() = "com.valsaro.kids.fragments.GraphFrameFragment"
}

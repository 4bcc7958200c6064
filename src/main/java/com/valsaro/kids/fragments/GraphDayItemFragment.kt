package com.valsaro.kids.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import app.databinding.ChartBindingBase
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry
import com.valsaro.kids.R
import com.valsaro.kids.adapter.StepCountAdapter
import com.valsaro.kids.viewModel.ActivityViewModel
import java.util.Locale
import tracking.InstabugScreen

/**
 * One page of the daily steps chart: the selected day's steps hour by hour, as bars and as a
 * list. It shares the parent's view model and redraws when the shared position changes.
 */
class GraphDayItemFragment : Fragment(), InstabugScreen {

    private lateinit var binding: ChartBindingBase
    private lateinit var viewModel: ActivityViewModel

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.item_steps_graph_day, container, false)
        viewModel = (requireParentFragment() as GraphFrameFragment).viewModel
        binding.setViewModel(viewModel)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        viewModel.position.observe(viewLifecycleOwner) { position ->
            val days = viewModel.dailyItems?.takeLast(viewModel.dayCount)
            // Only the daily view draws here, once the daily items are loaded.
            if (days == null || viewModel.viewMode != 0 || position !in days.indices) return@observe
            val hours = days[position].hourlyActivity.orEmpty()
            binding.title.text = viewModel.title
            val entries = hours.map { BarEntry(it.temporalPeriod.toFloat(), it.steps.toFloat()) }
            val set = BarDataSet(entries, getString(R.string.steps).uppercase(Locale.getDefault()))
            set.setDrawValues(false)
            set.setColors(listOf(requireContext().getColor(R.color.teal)))
            binding.chart.data = BarData(set)
            binding.chart.notifyDataSetChanged()
            binding.chart.invalidate()
            viewModel.emptyVisible.set(hours.sumOf { it.steps } <= 0)
            viewModel.formatHourlyLabels(hours, resources)?.let {
                binding.recyclerView.adapter = StepCountAdapter(it)
            }
        }
    }

    override fun getInstabugName(): String = "com.valsaro.kids.fragments.GraphDayItemFragment"
}

package com.valsaro.kids.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import app.databinding.YearInReviewBinding
import com.valsaro.core.base.BaseFragment
import com.valsaro.kids.R
import com.valsaro.kids.viewModel.HighlightsListViewModel

/**
 * Start of the highlights flow ("year in review"): its button opens the kids' highlights, or
 * closes the flow when there are none; the close button leaves it.
 */
class HighlightsYearInReviewFragment : BaseFragment(), HighlightsListener {

    private lateinit var binding: YearInReviewBinding
    private lateinit var viewModel: HighlightsListViewModel

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_highlight_year_in_review, container, false)
        viewModel = ViewModelProvider(this, mViewModelFactory)[HighlightsListViewModel::class.java]
        binding.setViewModel(viewModel)
        binding.setFragment(this)
        binding.lifecycleOwner = viewLifecycleOwner
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        arguments?.let { viewModel.applyDashboardFlag(it) }
        viewModel.refreshHighlights()
        viewModel.getAlertAction().observe(viewLifecycleOwner) { action ->
            when (action) {
                HighlightsListViewModel.ACTION_SHOW_HIGHLIGHTS_LIST -> replaceFragment(
                    HighlightsDashBoardFragment(), "HighlightsDashBoardFragment",
                    R.id.add_fragment_container, true, R.anim.slide_in_bottom, -1, -1, -1
                )
                HighlightsListViewModel.ACTION_SHOW_HIGHLIGHTS_EMPTY -> navigateUp()
            }
        }
    }

    override fun onHighlightSelected() {
        if (viewModel.highlights.isEmpty()) viewModel.showHighlightsEmpty() else viewModel.showHighlightsList()
    }

    override fun onHighlightsClosed() {
        navigateUp()
    }

    override fun getInstabugName(): String = "com.valsaro.kids.fragments.HighlightsYearInReviewFragment"
}

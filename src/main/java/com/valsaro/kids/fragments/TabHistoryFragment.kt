/*
 * Switches a nested navigation host between communication history and location history lists
 * according to the selected tab. The selected index is held in TabStateViewModel. A tab tap writes
 * it through setState, and the observed state events drive navigation and analytics in
 * onTabChanged. The index is saved under "SELECTED_TAB" and, on recreation, restored through
 * setStateSilently before the tab layout is set up.
 */
package com.valsaro.kids.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.fragment.findNavController
import analytics2.AnalyticsTracker
import com.google.android.material.tabs.TabLayout
import com.valsaro.core.base.BaseFragment
import com.valsaro.kids.R
import com.valsaro.kids.viewModel.TabStateViewModel
import app.databinding.TabLayoutBinding

class TabHistoryFragment : BaseFragment(), TabLayout.OnTabSelectedListener {

    private lateinit var binding: TabLayoutBinding
    private lateinit var viewModel: TabStateViewModel

    /**
     * Index 1 navigates to the location list and index 0 to the communication list, each logging
     * its own analytics event. Null and any other value are ignored.
     */
    private fun onTabChanged(integer: Int?) {
        if(integer == 1){
            // The non-null cast requires the navHostFragment_historyLists child to be present in
            // the layout.
            val host = childFragmentManager.findFragmentById(R.id.navHostFragment_historyLists) as NavHostFragment
            host.findNavController()
                .navigate(R.id.action_communicationHistoryFragment_to_locationHistoryFragment)
            AnalyticsTracker.trackEvent("syncup-kids-history-location-selection")
        }else if (integer == 0){
            val host = childFragmentManager.findFragmentById(R.id.navHostFragment_historyLists) as NavHostFragment
            host.findNavController()
                .navigate(R.id.action_locationHistoryFragment_to_communicationHistoryFragment)
            AnalyticsTracker.trackEvent("syncup-kids-history-communication-selection")
        }
    }

    private fun setupTabLayout() {
        // This selects the stored tab before the listener is added, so the initial select does not
        // call onTabSelected. If the index is out of range, getTabAt returns null and nothing is
        // selected.
        binding.tabLayout.getTabAt(viewModel.getState())?.select()
        binding.tabLayout.addOnTabSelectedListener(this)
    }

    private fun observeSelectedTab() {
        // Observing with viewLifecycleOwner ties the subscription to the view, not the fragment.
        viewModel.getStateEvents().observe(this.viewLifecycleOwner, this::onTabChanged)
    }

    override fun onTabSelected(tab: TabLayout.Tab?) {
        // A null tab is ignored. Otherwise its zero-based position becomes the new state.
        tab?.getPosition()?.let(viewModel::setState)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = DataBindingUtil.inflate(inflater,
            R.layout.fragment_tab_history, container, false)
        viewModel = ViewModelProvider(this, mViewModelFactory).get(TabStateViewModel::class.java)

        // Bundle.getInt returns 0 when the key is missing, so a bundle without "SELECTED_TAB"
        // restores the communication tab.
        savedInstanceState
            ?.getInt("SELECTED_TAB")
            ?.let(viewModel::setStateSilently)
        binding.setViewModel(viewModel)
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        AnalyticsTracker.trackEvent("syncup-kids-current-kid-activity-history-selected")
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // This key must match the one read in onCreateView.
        outState.putInt("SELECTED_TAB", viewModel.getState())
    }

    override fun onTabUnselected(tab: TabLayout.Tab?) {
    }

    override fun onTabReselected(tab: TabLayout.Tab?) {
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The state observer is registered before setupTabLayout attaches the tab listener.
        observeSelectedTab()
        setupTabLayout()
    }
}

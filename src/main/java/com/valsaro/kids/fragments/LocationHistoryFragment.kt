/*
 * Lists a member's location history grouped by day and opens a map overlay for the day the user
 * taps. Each emission of LocationHistoryViewModel's locationHistory replaces the RecyclerView
 * adapter with a new LocationHistoryAdapter built from the whole map, then moves accessibility
 * focus. Tapping a day posts ToggleState(false) on the default EventBus. It then swaps in an
 * OverlayContainerFragment whose Bundle carries the navigation graph, its start destination, that
 * day's readings and the date.
 */
package com.valsaro.kids.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.accessibility.AccessibilityEvent
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import analytics2.AnalyticsTracker
import com.valsaro.core.base.BaseFragment
import com.valsaro.core.util.RecyclerViewFocusHelper
import com.valsaro.kids.R
import com.valsaro.kids.adapter.LocationHistoryAdapter
import com.valsaro.kids.model.SensorData.LocationSensor
import com.valsaro.kids.viewModel.LocationHistoryViewModel
import app.databinding.LocationHistoryBinding
import events2.ToggleState
import org.greenrobot.eventbus.EventBus

class LocationHistoryFragment :
    BaseFragment(),
    LocationHistoryAdapter.LocationHistoryClickListener {
    private lateinit var binding: LocationHistoryBinding
    private lateinit var viewModel: LocationHistoryViewModel

    /**
     * Acts only when accessibility is on. With null or empty history, focus goes to the image
     * view, which is made focusable; otherwise it goes to the first list row. Runs after each
     * history emission, on view creation and from getUserVisibleHint.
     */
    private fun updateEmptyState() {
        if (isAccessibilityEnabled()) {
            if (viewModel.locationHistory.value.isNullOrEmpty()) {
                binding.imageView.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_ACCESSIBILITY_FOCUSED)
                binding.imageView.requestFocus()
                binding.imageView.isFocusable = true
                binding.imageView.isFocusableInTouchMode = true
            } else {
                RecyclerViewFocusHelper.focusFirstItem(binding.recyclerViewLocationHistory)
            }
        }
    }

    private fun observeHistory() {
        // A fresh adapter is built on every emission, so the list always shows the latest map in
        // full rather than a diff.
        viewModel.locationHistory.observe(this.viewLifecycleOwner) { locationHistoryMap ->
            binding.recyclerViewLocationHistory.adapter = LocationHistoryAdapter(locationHistoryMap, this)
            updateEmptyState()
        }
    }

    override fun onLocationHistoryClick(
        date: String,
        locationHistory: ArrayList<LocationSensor>,
    ) {
        // Posted before the overlay is added, so subscribers see the toggle change before the
        // transaction starts.
        EventBus.getDefault().post(ToggleState(false))

        val bundle = Bundle()
        bundle.putInt("NAV_GRAPH_TO_INSERT", R.navigation.nav_graph_kid_history)
        bundle.putInt("NAV_GRAPH_TO_INSERT_START_DEST", R.id.locationHistoryMapFragment)
        // putParcelableArrayList needs Parcelable elements, so LocationSensor must stay Parcelable
        // for this to compile.
        bundle.putParcelableArrayList("SELECTED_DAY", locationHistory)
        bundle.putString("DATE_VALUE", date)

        // Added to the back stack, so Back removes the overlay with the pop animations and returns
        // to this list.
        replaceFragment(
            destination = OverlayContainerFragment.newInstance(bundle),
            tag = "OverlayContainerFragment",
            id = R.id.add_fragment_container,
            addToBackStack = true,
            inAnimation = R.anim.slide_in_right,
            outAnimation = R.anim.slide_out_left,
            popInAnimation = R.anim.slide_in_left,
            popOutAnimation = R.anim.slide_out_right,
        )
    }

    /**
     * Every read of the visibility hint also re-runs the accessibility focus logic before
     * returning the base value.
     */
    override fun getUserVisibleHint(): Boolean {
        updateEmptyState()
        return super.getUserVisibleHint()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_location_history, container, false)
        viewModel = ViewModelProvider(this, mViewModelFactory).get(LocationHistoryViewModel::class.java)
        // Observation starts before binding.viewModel is assigned and before the view is returned.
        observeHistory()
        binding.viewModel = viewModel
        return binding.root
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        updateEmptyState()
        // Tracked on every view creation, not just on the first one.
        AnalyticsTracker.trackEvent("Groups-Open Member Location History")
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun getInstabugName(): String = this::class.java.name
}

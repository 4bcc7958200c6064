/*
 * Shows the trip history for a thing as a date-grouped list that loads older trips while
 * scrolling, driven by ThingTripsViewModel. onCreateView inflates the layout, gets the view model
 * and hands it the fragment arguments. onViewCreated builds the adapter over the view model's own
 * thingTrips list, so the view model and adapter share that list. Only after that does it wire the
 * RecyclerView and the observers, which need the adapter and decorator. The view model sends
 * integer codes on dismissEvent and actionEvent; these cause a regroup, an error snackbar, the
 * info sheet or a return.
 */
package com.valsaro.core.fragments

import androidx.activity.OnBackPressedCallback
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import decoration.TripItemDecoration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.adapters.TripHistoryAdapter
import app.databinding.ThingLocationHistoryBinding
import pagination.PaginationScrollListener
import com.pelvimex.sync_up_mobile_sdk.coreprovider.model.ThingTrip
import com.valsaro.core.base.BaseFragment
import com.valsaro.core.util.SnackbarHelper
import com.valsaro.core.util.recyclerview.WrappedLinearLayout
import com.valsaro.core.viewModel.ThingTripsViewModel
import com.valsaro.kids.R

class ThingLocationHistoryFragment : BaseFragment(), TripSelectListener {

    private lateinit var binding: ThingLocationHistoryBinding
    private lateinit var viewModel: ThingTripsViewModel

    private lateinit var thingLocationHistoryAdapter: TripHistoryAdapter

    /**
     * Built from the adapter in onViewCreated; setupRecyclerView reads it, so it must be created
     * first or the lateinit access throws.
     */
    private lateinit var decorator: TripItemDecoration

    /**
     * Holds the most recently shown info sheet; each code 5 replaces it with a new instance.
     */
    private var infoBottomSheet: LocationHistoryInfoBottomSheetFragment? = null

    private fun setupToolbar() {
        setUseCustomPageName(true)
        pageName = getString(R.string.label_phone_location_history_screen)
    }

    private fun setupRecyclerView() = binding.listPhoneLocationTrips.apply {
        layoutManager = WrappedLinearLayout(requireContext())
        adapter = thingLocationHistoryAdapter
        decorator.attachTo(this)

        // Loads older trips, starting from the last one already shown
        addOnScrollListener(object : PaginationScrollListener() {
            override fun onScrolled(dx: Int, dy: Int) {
                // Needs at least two trips: with one trip, size - 1 is 0, so 0 > 0 fails and
                // nothing is loaded.
                if (viewModel.thingTrips.size - 1 > 0) {
                    // The filter is the start time of the last trip in the shared list, so the
                    // next load is keyed to the oldest trip shown so far.
                    viewModel.setFilter(viewModel.thingTrips[viewModel.thingTrips.size - 1].startedAt)
                    viewModel.isError.set(true)
                    viewModel.loadThingTrips()
                }
            }
        })
    }

    private fun registerBackCallback() {
        // Tied to viewLifecycleOwner, so the dispatcher drops this callback when the view is
        // destroyed.
        activity?.onBackPressedDispatcher?.addCallback(viewLifecycleOwner, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                viewModel.onBackClicked()
            }
        })
    }

    private fun observeTripUpdates() = viewModel.dismissEvent.observe(viewLifecycleOwner) {
        when (it) {

            // Regroups from the shared list, then redraws every row, because the adapter is not
            // told which items changed.
            3 -> {
                thingLocationHistoryAdapter.groupTripsByDate(viewModel.thingTrips, requireContext())
                thingLocationHistoryAdapter.notifyDataSetChanged()
            }

            4 -> SnackbarHelper.showSnackBar(
                binding.root, getString(R.string.general_error_message_new), true
            )

            5 -> {
                infoBottomSheet = LocationHistoryInfoBottomSheetFragment()
                infoBottomSheet?.show(
                    childFragmentManager, "LocationHistoryInfoBottomSheetFragment"
                )
            }

            else -> {
            }
        }
    }

    private fun observeNavigation() = viewModel.actionEvent.observe(viewLifecycleOwner) {
        when (it) {
            1 -> goBack()
            else -> {
            }
        }
    }

    /**
     * Only runs when arguments exist; with no arguments the view model is not called.
     */
    private fun handleArguments() = arguments?.apply { viewModel.readArguments(this) }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        // Entry name of the root view id; the result is not used
        resources.getResourceEntryName(R.id.view_phone_location_history)
        binding = DataBindingUtil.inflate(
                inflater, R.layout.fragment_phone_location_history, container, false
            ) as ThingLocationHistoryBinding
        // Scoped to this fragment, so the instance and its trip list survive until the fragment
        // itself is destroyed.
        viewModel = ViewModelProvider(this, mViewModelFactory).get(ThingTripsViewModel::class.java)
        setViewModel(viewModel)
        handleArguments()
        binding.setViewModel(viewModel)
        return binding.root
    }

    override fun onLowMemory() {
        // The safe cast passes null when the layout manager is not a LinearLayoutManager.
        thingLocationHistoryAdapter.refreshVisibleMap(
            binding.listPhoneLocationTrips,
            binding.listPhoneLocationTrips.layoutManager as? LinearLayoutManager
        )
        super.onLowMemory()
    }

    override fun onResume() {
        super.onResume()
        // Reloads on every resume, using whatever filter the scroll listener last set.
        viewModel.loadThingTrips()
        registerBackCallback()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Gets the view model's list itself rather than a copy, so trips added by loads show up at
        // the next regroup.
        thingLocationHistoryAdapter = TripHistoryAdapter(viewModel.thingTrips, this)
        decorator = TripItemDecoration(thingLocationHistoryAdapter)
        setupToolbar()
        setupRecyclerView()
        observeTripUpdates()
        observeNavigation()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun getInstabugName() = javaClass.name

    /**
     * Selecting a trip does nothing on this screen.
     */
    override fun onTripSelected(tripCompleted: ThingTrip) {}

}

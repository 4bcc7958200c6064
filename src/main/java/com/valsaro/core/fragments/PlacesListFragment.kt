/*
 * Shows a group's places in a list and routes the user into the add or edit place flows, or back
 * out of the screen. When the view is created, observers are attached to three view model streams:
 * int action codes from actionEvent, int result codes from dismissEvent, and the places list. The
 * fragment then passes its arguments to the view model and asks it to load places. Pause toggles
 * from the adapter go to the view model, and the result codes that come back drive snackbars and
 * row refreshes.
 */
package com.valsaro.core.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import app.adapters.PlacesAdapter
import app.databinding.ToolbarTabsBinding
import com.pelvimex.sync_up_analytics_sdk.Scope
import com.valsaro.core.base.BaseFragment
import com.valsaro.core.model.PlacesData
import com.valsaro.core.util.DialogUtil
import com.valsaro.core.util.SnackbarHelper
import com.valsaro.core.viewModel.PlacesViewModel
import com.valsaro.kids.R
import events2.ResetCommandEvent
import java.util.Locale
import org.greenrobot.eventbus.EventBus
import analytics.AnalyticsBus

class PlacesListFragment : BaseFragment() {

    private lateinit var binding: ToolbarTabsBinding
    private lateinit var viewModel: PlacesViewModel
    private lateinit var adapter: PlacesAdapter
    /**
     * Index of the row whose pause switch changed most recently, kept so a failed pause or unpause
     * can revert that same row.
     */
    private var position = 0
    /**
     * Size of the last non-empty list received; navigateToAddPlaces compares it with
     * viewModel.maxPlacesCount.
     */
    private var placesCount = 0

    private fun navigateToAddPlaces() {
        // At or above the limit, for example 5 places with a maximum of 5, a dialog is shown
        // instead of navigating.
        if (placesCount >= viewModel.maxPlacesCount) {
            // Show the places limit reached dialog
            DialogUtil.showAlertDialog(
                context = requireContext(),
                title = getString(R.string.placesList_limit_of_vb_reached, viewModel.maxPlacesCount.toString()),
                message = getString(R.string.placesList_limit_of_vb_reached_message),
                primaryBtnText = getString(R.string.got_it),
                primaryButtonListener = DialogUtil.createClickListener {
                    // The analytics label is the screen label with its first letter title-cased
                    // and its spaces removed, then the underscore string, then the button string.
                    // A label "places list" would start as "PlacesList".
                    AnalyticsBus.getSubject().onNext(Scope.App.Item.Click(getString(R.string.label_placesList_screen).replaceFirstChar { it.titlecase(Locale.getDefault()) }.replace(" ", "")+getString(R.string.underscore)+getString(R.string.btn_close_got_it),getString(R.string.label_button_for_analytics), getString(R.string.label_placesList_screen),viewModel.groupId))},
                cancelable = false,
            )
        }
        else {
            val bundle = Bundle().apply {
                // ENTER_FROM is the only key that differs from the edit bundle; the group keys are
                // the same in both.
                putString("ENTER_FROM", "ADD_NEW_PLACES")
                putString("SELECTED_GROUP_ID", viewModel.groupId)
                putString("SELECTED_GROUP_NAME", viewModel.groupName)
                putBoolean("IS_FIRST_TIME", viewModel.isFirstTime)
            }
            navigate(R.id.action_placesListFragment_to_addPlacesLocationRadiusFragment, bundle)
        }
    }

    /**
     * Records the position before anything else, so a later failure code from the view model can
     * revert this row. togglePlace runs only when isEnabledForMember differs from isPaused.
     */
    private fun updatePauseState(isPaused: Boolean, data: PlacesData, position: Int) {
        this.position = position
        if (data.isEnabledForMember != isPaused) {
            viewModel.togglePlace(isPaused, data)
        }
    }

    private fun navigateToEditPlaces(data: PlacesData?) {
        // A null place does nothing, with no navigation.
        data?.let {
            // deletePlace deletes nothing: it keeps the place in the repository for the edit
            // screen. The name screen then opens with the same group arguments.
            viewModel.deletePlace(it)
            resetTracking()
            val bundle = Bundle().apply {
                putString("ENTER_FROM", "EDIT_PLACES")
                putString("SELECTED_GROUP_ID", viewModel.groupId)
                putString("SELECTED_GROUP_NAME", viewModel.groupName)
                putBoolean("IS_FIRST_TIME", viewModel.isFirstTime)
            }
            navigate(R.id.action_placesListFragment_to_addPlacesNameFragment, bundle)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_places_list, container, false)
        // The view model is scoped to this fragment through the base class's factory and is also
        // handed to BaseFragment.
        viewModel = ViewModelProvider(this, mViewModelFactory)[PlacesViewModel::class.java]
        setViewModel(viewModel)
        binding.apply {
            // Binding to the view lifecycle stops layout observers when the view is destroyed,
            // even though the fragment itself can live on.
            lifecycleOwner = viewLifecycleOwner
            viewModel = this@PlacesListFragment.viewModel
        }
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        observeStatus()
        observeActionResult()
        observePlaces()
        // Arguments reach the view model before loadPlaces is called below.
        handleArguments()
        registerBackCallback()

        viewModel.loadPlaces()
    }

    private fun registerBackCallback() {
        // The callback is enabled from the start and tied to the view lifecycle, so every back
        // press goes through navigateAfterSave while the view exists.
        activity?.onBackPressedDispatcher?.addCallback(
            viewLifecycleOwner,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    navigateAfterSave()
                }
            }
        )
    }

    private fun observeActionResult() {
        viewModel.dismissEvent.observe(viewLifecycleOwner) { handleActionResult(it) }
    }

    private fun handleActionResult(result: Int?) {
        // Codes 3 to 7 come from dismissEvent. Null or any other value changes nothing.
        when (result) {
            // Pause succeeded
            4 -> {
                SnackbarHelper.showSnackBar(
                    binding.root,
                    getString(R.string.pause_successfull_snackbar_msg, viewModel.selectedPlaces)
                )
                // A success only redraws the list; the place flags are not touched here.
                binding.tabsHeader.itemList.adapter?.notifyDataSetChanged()
            }

            // Pause failed
            5 -> showPauseResultSnackbar(true)

            // Unpause succeeded
            6 -> {
                SnackbarHelper.showSnackBar(
                    binding.root,
                    getString(R.string.unpause_successfull_snackbar_msg, viewModel.selectedPlaces)
                )
                binding.tabsHeader.itemList.adapter?.notifyDataSetChanged()
            }

            // Unpause failed
            7 -> showPauseResultSnackbar(false)

            // Generic error
            3 -> {
                SnackbarHelper.showSnackBar(
                    binding.root,
                    getString(R.string.somethingWentWrong_message),
                    isErrorSnackBar = true
                )
            }
        }
    }

    private fun observeStatus() {
        viewModel.actionEvent.observe(viewLifecycleOwner) { handleStatusChange(it) }
    }

    private fun handleStatusChange(status: Int?) {
        // Null or any code other than 1 or 2 is ignored.
        when (status) {
            // Add a new place
            2 -> {
                resetTracking()
                navigateToAddPlaces()
            }

            // Skip for now
            1 -> navigateAfterSave()
        }
    }

    private fun observePlaces() {
        viewModel.places.observe(viewLifecycleOwner) { places ->
            updatePlacesList(places)
        }
    }

    private fun updatePlacesList(places: List<PlacesData>) {
        // Each non-empty emission replaces the adapter with a new one built from that list. The
        // two visibility flags are set as written: false/true here and the reverse for an empty
        // list.
        if (places.isNotEmpty()) {
            placesCount = places.size
            viewModel.placesVisible.set(false)
            viewModel.emptyStateVisible.set(true)
            adapter = PlacesAdapter (
                places,
                { place -> navigateToEditPlaces(place) },
                { isPaused, data, position -> updatePauseState(isPaused, data, position) }
            )
            binding.tabsHeader.itemList.adapter = adapter
        } else {
            viewModel.placesVisible.set(true)
            viewModel.emptyStateVisible.set(false)
        }
    }

    private fun showPauseResultSnackbar(isPauseAction: Boolean) {
        val msg = if (isPauseAction) R.string.pause_unsuccessfull_snackbar_msg else R.string.unpause_unsuccessfull_snackbar_msg
        SnackbarHelper.showSnackBar(binding.root, getString(msg, viewModel.selectedPlaces), isErrorSnackBar = true)

        // On failure, the row at the stored position gets isEnabledForMember set to isPauseAction.
        // The list is then pushed into the adapter, and only that row is redrawn.
        val currentList = viewModel.places.value
        currentList?.get(position)?.let { place ->
            place.isEnabledForMember = isPauseAction
        }

        viewModel.places.value?.let { updatedPlaces ->
            adapter.updatePlaces(updatedPlaces)
        }
        binding.tabsHeader.itemList.adapter?.notifyItemChanged(position)
    }

    private fun handleArguments() {
        arguments?.let {
            viewModel.readArguments(it)
        }
    }

    private fun navigateAfterSave() {
        // On a first-time visit, the fragment goes to the main activity and finishes the current
        // one, so this screen cannot be reached by going back.
        if(viewModel.isFirstTime) {
            navigate(R.id.action_placesListFragment_to_MainActivity)
            activity?.finish()
        }
        else {
            // If there is nothing to pop, the host activity finishes instead. In both cases
            // ResetCommandEvent is then posted on the default EventBus.
            if (!findNavController().navigateUp()) {
                (activity as AppCompatActivity).finish()
            }
            EventBus.getDefault().post(ResetCommandEvent())
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun getInstabugName(): String {
        // The name is a hard-coded string, so it does not change if the class is renamed or moved.
        return "com.valsaro.core.fragments.PlacesListFragment"
    }
}

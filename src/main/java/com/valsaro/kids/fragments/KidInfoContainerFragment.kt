/*
 * Hosts a kids dashboard screen that swaps a list child fragment and a map child fragment in one
 * container, driven by integer codes from the view model's statusLiveData. onCreateView builds
 * KidsDashboardViewModel and binds it to the layout with this fragment as handler; onViewCreated
 * then either jumps to notifications or wires up observers, the back-press callback and the first
 * refresh. EventBus subscribers, live from onStart until onDestroy, pass location-sharing and
 * refresh results to the view model and recompute the toolbar buttons from its state. Tutorial and
 * highlights overlays are placed on top through replaceFragment.
 */
package com.valsaro.kids.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import com.valsaro.core.base.BaseFragment
import com.valsaro.core.model.NotificationType
import com.valsaro.core.util.NotificationIcons
import com.valsaro.core.util.SnackbarHelper
import com.valsaro.kids.R
import com.valsaro.kids.viewModel.KidsDashboardViewModel
import events2.KidListChangedEvent
import app.databinding.FragmentContainerBinding
import events.KidDataUpdatedEvent
import events.KidInfoCardSelectedEvent
import events.KidInfoSheetDisplayEvent
import events.LocationEvent
import events.RefreshEvent
import events.RefreshKidDataTimerFinishedEvent
import events.ResetIsInListViewEvent
import events.TutorialDismissedEvent
import logging.Logger
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import app.viewext.setGone
import app.viewext.setInvisible
import app.viewext.setVisible

/**
 * Implements KidInfoPageCallbacks, so the data-bound layout calls the on...() handlers below
 * through setHandler(this).
 */
class KidInfoContainerFragment : BaseFragment(), KidInfoPageCallbacks {

    private lateinit var binding: FragmentContainerBinding
    private lateinit var viewModel: KidsDashboardViewModel
    /**
     * Created with the container, but showListFragment swaps in any KID_LIST fragment the child
     * manager already holds, so a restored fragment is reused instead of adding a second copy.
     */
    private var kidListFragment = KidsInfoListViewFragment()
    /**
     * Same reuse rule as kidListFragment, keyed by the MAP tag in showMapFragment.
     */
    private var mapFragment = MapFragment()
    /**
     * Filled by loadTitle in onViewCreated and used as the page name for analytics; it stays empty
     * if tracking runs first.
     */
    private var title = ""

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DataBindingUtil.inflate<FragmentContainerBinding>(inflater, R.layout.fragment_kids_info_container, container, false)
        // Scoped to this fragment, so the instance lives across configuration changes but is not
        // shared with the child fragments through this provider.
        viewModel = ViewModelProvider(this, mViewModelFactory).get(KidsDashboardViewModel::class.java)
        binding.setHandler(this)
        binding.setViewModel(viewModel)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Navigate to notifications if it's a multimedia update notification for primary users
        if (shouldNavigateToNotifications()) {
            navigateToNotifications()
            // Returning here skips every setup step below, so no observers, back callback or
            // refresh exist for this view.
            return
        }

        updateMapToggleVisibility()
        updateRefreshIndicator()
        observeNavigationEvents()
        // Runs after observeNavigationEvents, so any navigation code the refresh posts reaches the
        // observer already in place.
        viewModel.refresh()
        registerBackPressedCallback()
        loadTitle()
        observeToggleIcon()
    }

    override fun onStart() {
        super.onStart()
        // greenrobot EventBus throws if the same subscriber registers twice, and onStart runs
        // again each time the fragment returns to the foreground.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        // Called on every start; the message is removed after use, so it shows once.
        showArgumentSnackbar()
    }

    override fun onResume() {
        super.onResume()
        requestFocusIfAccessible(binding.mFirstImage)
    }

    override fun onTutorialClicked() {
        trackPageView(title, binding.mFirstButton.id)
        viewModel.postNoWatchesState()
    }

    override fun onPageUpdated() {
        trackPageView(title, binding.buttonHighLights.id)
        viewModel.postErrorState()
    }

    /**
     * The state is toggled first, so the checks below read the new value; if refreshing becomes
     * false the press is tracked under the map label and map toggle id, otherwise under the title
     * and the toggle image id.
     */
    override fun onPageRefreshed() {
        viewModel.toggleRefreshing()
        if (!viewModel.refreshing.get()) {
            val pageID = getString(R.string.label_map)
            val idToUseForAnalytics = R.string.label_map_toggle_id_for_analytics
            trackPageView(pageID, idToUseForAnalytics)
        } else {
            trackPageView(title, binding.mFirstImage.id)
        }
        if (viewModel.refreshing.get()) {
            binding.mFirstImage.announceForAccessibility(resources.getString(R.string.mapview_button))
        } else {
            binding.mFirstImage.announceForAccessibility(resources.getString(R.string.listview_button))
        }
    }

    override fun onPageClosed() {
        trackPageView(title, binding.mSecondImage.id)
        val currentActiveRequestName = viewModel.getPendingWatchIds()
        // Set before the branch, so updateRefreshIndicator shows the progress bar instead of the
        // refresh icon while pings or the refresh are pending.
        viewModel.setLocationSharing(true)

        if (currentActiveRequestName.isNotEmpty()) {
            // Only ids still pending get location pings; with none, a RefreshEvent(true) is
            // broadcast to whoever listens instead.
            viewModel.subscribeLocationPings(currentActiveRequestName)
        } else {
            EventBus.getDefault().post(RefreshEvent(true))
        }
    }

    @Subscribe
    fun onKidInfoSheetDisplayEvent(event: KidInfoSheetDisplayEvent) {
        throw NullPointerException()
    }

    @Subscribe
    fun onKidDataUpdatedJustNowEvent(event: KidDataUpdatedEvent) {
        // With no watch left there is nothing to locate, so sharing is switched off and the
        // location timer stopped.
        if (!viewModel.hasAnyWatch()) {
            viewModel.setLocationSharing(false)
            viewModel.locationTimer.cancel()
        }
    }

    @Subscribe
    fun onRefreshKidDataTimerFinishedEvent(event: RefreshKidDataTimerFinishedEvent) {
        // Sharing always ends when the timer finishes; the snackbar, flag reset and refresh
        // broadcast only follow if a watch remains.
        viewModel.setLocationSharing(false)
        if (viewModel.hasAnyWatch()) {
            val hasError = event.hasError

            showRefreshSnackbar(hasError)

            viewModel.clearWatchFlags()
            EventBus.getDefault().post(RefreshEvent(true))
        }
    }

    /**
     * Does nothing unless hasError is true, and only shows if the activity has a main_content_id
     * CoordinatorLayout; the message names the selected watches.
     */
    private fun showRefreshSnackbar(hasError: Boolean) {
        if (hasError) {
            val changedWatches = viewModel.getSelectedWatchNames()
            activity?.findViewById<CoordinatorLayout>(R.id.main_content_id)?.let {
                SnackbarHelper.showErrorSnackBar(it, viewModel.buildRefreshErrorMessage(changedWatches))
            }
        }
    }

    @Subscribe
    fun onKidInfoCardSelectedEvent(event: KidInfoCardSelectedEvent) {
        // A card event without watch details is ignored.
        event.watchDetail?.let {
            viewModel.onWatchSelected(it)
        }
    }

    private fun showArgumentSnackbar() {
        // Removing the key after showing keeps a later onStart from repeating the same message.
        arguments?.getString("SNACKBAR_MESSAGE")?.let { message ->
            view?.let { SnackbarHelper.showSnackBar(it, message) }
            // Clear the message from the arguments bundle
            arguments?.remove("SNACKBAR_MESSAGE")
        }
    }

    @Subscribe
    fun onResetIsInListViewEvent(event: ResetIsInListViewEvent) {
        viewModel.onRefreshRequested(event)
    }

    @Subscribe
    fun onThingsGotRefreshed(event: KidListChangedEvent) {
        // Recomputes all three toolbar controls from the view model, since the kid list may have
        // gained or lost watches.
        updateMapToggleVisibility()
        updateRefreshIndicator()
        updateHighlightsButton()
    }

    @Subscribe
    fun onStopLoadingSignOnMapEvent(event: LocationEvent) {
        // Clears the empty-state flag once a location event arrives.
        viewModel.showEmpty.set(false)
    }

    @Subscribe
    fun OnTutorialPageClosed(event: TutorialDismissedEvent) {
        // Undoes the hiding done in openChildListTutorial, then lets the other helpers recompute
        // their own controls.
        binding.mFirstButton.visibility = View.VISIBLE
        updateMapToggleVisibility()
        updateRefreshIndicator()
        viewModel.loadTutorialState()
        viewModel.updateTutorialImage()
        updateHighlightsButton()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Paired with the guarded register in onStart; unregistering in onDestroy keeps events
        // arriving while the view is gone but the fragment still exists.
        EventBus.getDefault().unregister(this)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        resetTracking()
        // Drops the statusLiveData observer tied to the view being destroyed, so a recreated view
        // gets only its own observer.
        viewModel.statusLiveData.removeObservers(viewLifecycleOwner)
    }

    private fun updateHighlightsButton() {
        // Comparing with true means any result other than true hides the button.
        if (viewModel.loadHighlight() == true) {
            binding.buttonHighLights.setVisible()
        } else {
            binding.buttonHighLights.setGone()
        }
    }

    private fun updateMapToggleVisibility() {
        // The toggle hides when either check holds, so it is visible only when an incomplete watch
        // exists and not all watches are valid.
        if (viewModel.hasNoIncompleteWatch() || viewModel.areAllWatchesValid()) {
            binding.mFirstImage.visibility = View.GONE
        } else {
            binding.mFirstImage.visibility = View.VISIBLE
        }
    }

    /**
     * Three outcomes: no incomplete watch or not refreshing hides both controls; refreshing with
     * sharing on shows the progress bar and keeps the icon's space with setInvisible; refreshing
     * with sharing off shows the icon and hides the bar.
     */
    private fun updateRefreshIndicator() {
        if (viewModel.hasNoIncompleteWatch().not()) {
            viewModel.refreshing.get().let {
                if (it) {
                    if (viewModel.isLocationSharing()) {
                        binding.mSecondImage.setInvisible()
                        binding.progressBarRefresh.setVisible()
                    } else {
                        binding.mSecondImage.setVisible()
                        binding.progressBarRefresh.setGone()
                    }
                } else {
                    binding.mSecondImage.setGone()
                    binding.progressBarRefresh.setGone()
                }
            }
        } else {
            binding.mSecondImage.setGone()
            binding.progressBarRefresh.setGone()
        }
    }

    private fun shouldNavigateToNotifications(): Boolean {
        // Secondary users never take this shortcut, whatever the id is.
        if (viewModel.isPrimaryUser().not()) return false
        val id = viewModel.getUserId()
        // The clicked notification's type is compared against the enum constant names, not their
        // ordinals.
        return (id == NotificationType.DEVICE_MULTIMEDIA_UPDATE.name) || (id == NotificationType.MULTIMEDIA_UPDATED.name)
    }

    private fun navigateToNotifications() {
        findNavController().navigate(R.id.notificationsFragment)
        // Called after navigate, so notifications are turned off once the app has moved to the
        // notifications screen.
        viewModel.setNotificationsEnabled(false)
    }

    private fun observeToggleIcon() {
        viewModel.tutorialImage.observe(viewLifecycleOwner) {
            // The observed value is used directly as a drawable resource id.
            binding.mFirstButton.setImageResource(it)
        }
    }

    private fun observeNavigationEvents() {
        // Navigation codes emitted by the view model
        viewModel.statusLiveData.observe(viewLifecycleOwner) { event ->
            when (event) {
                // Codes 0 and 1 add the first child fragment without animation; 2 and 3 replace
                // the current one with a slide.
                0 -> {
                    Logger.log("NAV_START_LIST")
                    showListFragment()
                }

                1 -> {
                    Logger.log("NAV_START_MAP")
                    showMapFragment()
                }

                2 -> {
                    Logger.log("NAV_TRANSITION_TO_LIST")
                    updateMapToggleVisibility()
                    transitionToListFragment()
                }

                3 -> {
                    Logger.log("NAV_TRANSITION_TO_MAP")
                    // Tracking is reset before each move to the map, so the map's page views are
                    // counted from a clean state.
                    resetTracking()

                    transitionToMapFragment()
                }

                4 -> {
                    Logger.log("NAV_TRANSITION_TO_MAP_KID_SELECTED")
                    resetTracking()

                    transitionToMapFragment()
                    // Set the selected kid as an argument to the map fragment
                    viewModel.getSelectedWatch()?.let { selectedWatch ->
                        val bundle = mapFragment.arguments ?: Bundle()
                        bundle.putParcelable("CURRENT_SELECTED_KID", selectedWatch)
                        // This adds to the bundle set by prepareMapArguments() inside
                        // transitionToMapFragment(), so the map keeps the container flag as well
                        // as the selected kid.
                        mapFragment.arguments = bundle
                    }

                    // Notifications are switched off only for a primary user whose id
                    // NotificationIcons does not treat as a success notification.
                    if (viewModel.isPrimaryUser() &&
                        !NotificationIcons.isSuccessNotification(viewModel.getUserId())
                    ) {
                        viewModel.setNotificationsEnabled(false)
                    }
                }

                // Sent after tryRefresh returns false in the back callback, so this press reaches
                // the activity's other handlers.
                5 -> activity?.onBackPressed()
                6 -> {
                    openChildListTutorial()
                }

                7 -> {
                    // The flag is saved before the overlay opens, so it is stored even if the
                    // overlay is left at once.
                    viewModel.saveHighlight("USER_CLICKED_HIGHLIGHTS_FROM_START")
                    openHighlightsOverlay()
                }
            }
        }
    }

    private fun transitionToListFragment() {
        binding.mFirstButton.visibility = View.VISIBLE
        // replace removes whatever child sits in the container, so only one of list and map is
        // attached at a time.
        childFragmentManager.beginTransaction()
            .setCustomAnimations(
                R.anim.ib_core_anim_slide_in_left, R.anim.ib_core_anim_slide_out_right,
                R.anim.ib_core_anim_slide_in_right, R.anim.ib_core_anim_slide_out_left
            ).replace(
                R.id.fragmentContainerView_childInfo,
                kidListFragment, "KID_LIST"
            ).commit()
        // The toggle shows the map icon while the list is up, and the list icon while the map is
        // up.
        binding.mFirstImage.setImageResource(R.drawable.ic_actions_toggle_map)
    }

    private fun prepareMapArguments() {
        // Tell MapFragment that it is hosted by this container
        val args = Bundle()
        args.putBoolean("IS_FROM_KIDS_INFO_CONTAINER", true)
        // A new bundle replaces any earlier arguments, which is why code 4 adds the selected kid
        // only after this runs.
        mapFragment.arguments = args
    }

    private fun transitionToMapFragment() {
        // The tutorial button is shown only with the list, so it is hidden for the map.
        binding.mFirstButton.visibility = View.GONE

        prepareMapArguments()

        childFragmentManager.beginTransaction()
            .setCustomAnimations(
                R.anim.ib_core_anim_slide_in_right, R.anim.ib_core_anim_slide_out_left,
                R.anim.ib_core_anim_slide_in_left, R.anim.ib_core_anim_slide_out_right
            ).replace(
                R.id.fragmentContainerView_childInfo, mapFragment, "MAP"
            ).commit()

        binding.mFirstImage.setImageResource(R.drawable.ic_actions_toggle_list)
        binding.mSecondImage.setGone()
        binding.progressBarRefresh.setGone()
        // Refresh controls and highlights belong to the list view and are hidden while the map is
        // shown.
        binding.buttonHighLights.setGone()
    }

    private fun showMapFragment() {
        binding.mFirstButton.visibility = View.GONE

        (childFragmentManager.findFragmentByTag("MAP") as? MapFragment)?.let { mapFragment = it }
        prepareMapArguments()

        // Adds the map only when the reused or new instance is not already attached, so a restored
        // fragment is not added twice.
        if (!mapFragment.isAdded) {
            childFragmentManager.beginTransaction().add(
                R.id.fragmentContainerView_childInfo,
                mapFragment, "MAP"
            ).commit()
        }
        binding.mFirstImage.setImageResource(R.drawable.ic_actions_toggle_list)

        binding.mSecondImage.setGone()
        binding.progressBarRefresh.setGone()
    }

    private fun showListFragment() {
        (childFragmentManager.findFragmentByTag("KID_LIST") as? KidsInfoListViewFragment)?.let { kidListFragment = it }
        // Same guard as showMapFragment, for the list under the KID_LIST tag.
        if (!kidListFragment.isAdded) {
            childFragmentManager.beginTransaction().add(
                R.id.fragmentContainerView_childInfo,
                kidListFragment, "KID_LIST"
            ).commit()
        }
        binding.mFirstImage.setImageResource(R.drawable.ic_actions_toggle_map)
    }

    private fun loadTitle() {
        val stringId = R.string.label_kids_list
        title = getString(stringId)
    }

    private fun registerBackPressedCallback() {
        // Tied to viewLifecycleOwner, so the callback is removed with the view and a recreated
        // view registers a fresh one.
        activity?.onBackPressedDispatcher?.addCallback(
            viewLifecycleOwner,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    // While tryRefresh() returns true, this callback keeps taking back presses.
                    // The press that makes it false is passed on to the other handlers through
                    // code 5.
                    isEnabled = viewModel.tryRefresh()
                }
            },
        )
    }

    private fun openChildListTutorial() {
        // Show the child list tutorial overlay and hide the toolbar buttons
        val overLaysContainer = OverlayContainerFragment.newInstance(Bundle().apply {
            // The overlay container receives the tutorial navigation graph to load; the admin flag
            // is added only when a watch is selected.
            putInt("NAV_GRAPH_TO_INSERT", R.navigation.nav_graph_child_list_tutorial)
            viewModel.getSelectedWatch()?.let {
                putBoolean("IS_CURRENT_USER_ADMIN_TO_THIS_CHILD", it.sharingEnabled)
            }
        })

        replaceFragment(
            overLaysContainer, "OverlayContainerFragment",
            R.id.add_fragment_container,
            true,
            R.anim.slide_in_bottom,
            -1,
            -1,
            R.anim.slide_out_bottom,
        )

        // All toolbar controls are hidden while the overlay is up; OnTutorialPageClosed restores
        // them when TutorialDismissedEvent arrives.
        binding.mFirstButton.visibility = View.GONE
        binding.mFirstImage.visibility = View.GONE
        binding.mSecondImage.setGone()
        binding.progressBarRefresh.setGone()
        binding.buttonHighLights.setGone()
    }

    private fun openHighlightsOverlay() {
        // Show the highlights overlays container and highlights fragment
        val overLaysContainer = OverlayContainerFragment.newInstance(Bundle().apply {
            // The highlights graph is loaded with IS_FROM_CHILD_DASHBOARD false; unlike the
            // tutorial, the toolbar controls stay as they are.
            putInt("NAV_GRAPH_TO_INSERT", R.navigation.nav_graph_highlights)
            putBoolean("IS_FROM_CHILD_DASHBOARD", false)
        })
        replaceFragment(
            overLaysContainer, "OverlayContainerFragment",
            R.id.add_fragment_container,
            true,
            R.anim.slide_in_bottom,
            -1,
            -1,
            R.anim.slide_out_bottom,
        )
    }
}

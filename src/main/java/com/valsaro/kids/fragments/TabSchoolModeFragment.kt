/*
 * Shows the list of silent schedules in a tab, or an empty-state container when there are none.
 * onCreateView wires the view model, the status observer and the adapter, then asks for a refresh;
 * each status code from actionEvent redraws the list or shows a snackbar. Adapter callbacks send
 * row taps to an edit overlay and switch changes to viewModel.saveSilentSchedule, logging
 * analytics along the way. The add flow runs from the FAB through onRefreshed to
 * viewModel.onFabClicked; status code 2 then opens the add overlay. While the fragment is started,
 * EventBus delivers DeleteScheduleEvent, which triggers a reload.
 */
package com.valsaro.kids.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.accessibility.AccessibilityEvent
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import app.databinding.ContactsListBinding
import analytics2.AnalyticsTracker
import com.pelvimex.sync_up_analytics_sdk.Scope
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.scheduledschoolmode.SilentScheduleResponse
import analytics.AnalyticsBus
import com.valsaro.core.base.BaseFragment
import com.valsaro.core.util.RecyclerViewFocusHelper
import com.valsaro.core.util.SnackbarHelper
import com.valsaro.kids.R
import com.valsaro.kids.adapter.SilentScheduleAdapter
import events.DeleteScheduleEvent
import com.valsaro.kids.viewModel.SchoolModeListViewModel
import events2.ToggleState
import java.util.Locale
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class TabSchoolModeFragment : BaseFragment(), Refreshable {

    private lateinit var binding: ContactsListBinding
    private lateinit var viewModel: SchoolModeListViewModel

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_tab_school_mode, container, false)
        // The view model must be assigned before the three setup calls below, because each of them
        // reads it and an unset lateinit would throw.
        viewModel = ViewModelProvider(this, mViewModelFactory)[SchoolModeListViewModel::class.java]
        setUpToolbarTitle()
        observeActionStatus()
        setUpScheduledSchoolModeAdapter()
        AnalyticsTracker.trackEvent("KIDS Watch-Open Scheduled School Mode Tab")
        // The refresh is requested only after the observer and the adapter exist, so the loaded
        // result is handled by code that is already in place.
        viewModel.refreshSchedules()
        binding.viewModel = viewModel
        binding.setFragment(this)
        // Giving the binding the view lifecycle owner lets the layout's bound expressions update
        // while the view exists and stop when it is destroyed.
        binding.lifecycleOwner = viewLifecycleOwner
        return binding.root
    }

    /**
     * This is only delivered between onStart and onStop, the window in which the fragment is
     * registered. A deleted schedule therefore triggers a reload only while the fragment is
     * started.
     */
    @Subscribe
    fun onRefreshSchoolModeListEvent(event: DeleteScheduleEvent) {
        viewModel.refreshSchedules()
    }

    /**
     * Each query of the hint also moves accessibility focus; the returned value is the base value,
     * unchanged.
     */
    override fun getUserVisibleHint(): Boolean {
        updateListAccessibility()
        return super.getUserVisibleHint()
    }

    /**
     * Does nothing unless accessibility is on. With at least one entry in scheduledModes it
     * focuses the first row; otherwise it announces and focuses the empty-state image.
     */
    private fun updateListAccessibility() {
        if (isAccessibilityEnabled()) {
            if (viewModel.scheduledModes.isNotEmpty()) {
                RecyclerViewFocusHelper.focusFirstItem(binding.recyclerViewSchoolModeList)
            } else {
                binding.imageView.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED)
                binding.imageView.requestFocus()
                binding.imageView.isFocusable = true
                binding.imageView.isFocusableInTouchMode = true
            }
        }
    }

    override fun onStart() {
        super.onStart()
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
    }

    private fun setUpToolbarTitle() {
        setPageName(getString(R.string.label_school_mode_list_screen))
    }

    /**
     * Builds the analytics component name from pageName with its first character uppercased and
     * all spaces removed, then appends the underscore string and the FAB's resource entry name.
     * For example, "School mode list" becomes "Schoolmodelist" followed by those two parts.
     */
    override fun onRefreshed() {
        val componentName = pageName.toString()
            .replaceFirstChar {
                it.uppercase(Locale.getDefault())
            }
            .replace(" ", "") + getString(R.string.underscore) + resources.getResourceEntryName(binding.fab.id)
        AnalyticsBus.subject.onNext(Scope.App.Item.Click(componentName, "button", pageName.toString()))
        viewModel.onFabClicked()
    }

    private fun updateEmptyState() {
        val silentSchedules = viewModel.silentSchedules
        // A null list is treated the same as an empty one.
        if (silentSchedules.isNullOrEmpty()) {
            showEmptyState()
        } else {
            showList()
        }
    }

    private fun showEmptyState() {
        binding.container.visibility = View.VISIBLE
        binding.recyclerViewSchoolModeList.visibility = View.GONE
    }

    private fun showList() {
        binding.container.visibility = View.GONE
        binding.recyclerViewSchoolModeList.visibility = View.VISIBLE
    }

    /**
     * Statuses arrive as plain integers, and any value other than 1 to 6 is ignored. The branch
     * order does not matter because every value is distinct.
     */
    private fun observeActionStatus() {
        viewModel.actionEvent.observe(viewLifecycleOwner) { status ->
            when (status) {
                // schedules loaded
                1 -> {
                    updateEmptyState()
                    // The adapter holds the list object passed at setup, so this redraws every row
                    // from that same list.
                    binding.recyclerViewSchoolModeList.adapter?.notifyDataSetChanged()
                    updateListAccessibility()
                }

                // move to add schedule
                2 -> {
                    openAddSchoolMode()
                }

                // pause succeeded
                3 -> {
                    SnackbarHelper.showSnackBar(
                        binding.root,
                        getString(R.string.pause_successfull_snackbar_msg, viewModel.selectedSSM)
                    )
                }

                // unpause succeeded
                5 -> {
                    SnackbarHelper.showSnackBar(
                        binding.root,
                        getString(R.string.unpause_successfull_snackbar_msg, viewModel.selectedSSM)
                    )
                }

                // pause failed
                4 -> {
                    // On failure the rows are rebound from the list data, so a switch the user
                    // flipped is redrawn from the stored state before the error snackbar appears.
                    binding.recyclerViewSchoolModeList.adapter?.notifyDataSetChanged()
                    SnackbarHelper.showSnackBar(
                        binding.root,
                        getString(R.string.pause_unsuccessfull_snackbar_msg, viewModel.selectedSSM),
                        true
                    )
                }

                // unpause failed
                6 -> {
                    binding.recyclerViewSchoolModeList.adapter?.notifyDataSetChanged()
                    SnackbarHelper.showSnackBar(
                        binding.root,
                        getString(R.string.unpause_unsuccessfull_snackbar_msg, viewModel.selectedSSM),
                        true
                    )
                }
            }
        }
    }

    private fun setUpScheduledSchoolModeAdapter() {
        binding.recyclerViewSchoolModeList.layoutManager = LinearLayoutManager(requireContext())
        // The adapter receives the view model's list itself, along with two method references: one
        // for row taps and one for pause-switch changes. The version flag is passed through as
        // given.
        binding.recyclerViewSchoolModeList.adapter = SilentScheduleAdapter(
            viewModel.silentSchedules,
            ::silentScheduleListItemsSelectionListener,
            ::silentSchedulePauseButtonClickListener,
            viewModel.isVersionSupported()
        )
    }

    private fun silentSchedulePauseButtonClickListener(selectedSchedule: SilentScheduleResponse, isChecked: Boolean) {
        // Acts only when the requested state differs from the schedule's active flag. For example,
        // active=true with isChecked=true (such as during a rebind) produces no analytics event
        // and no save.
        if (selectedSchedule.active != isChecked) {
            val thingId = selectedSchedule.thingId
            val scheduleId = selectedSchedule.id.toString()

            // Track the action
            if (isChecked) {
                trackToggleOn(thingId, scheduleId)
            } else {
                trackToggleOff(thingId, scheduleId)
            }

            viewModel.saveSilentSchedule(selectedSchedule, isChecked)
        }
    }
    /**
     * Emits a toggle-off event with a fixed component name, the page, the watch model (null when
     * fetchWatchDetail returns null), and the schedule and thing ids.
     */
    private fun trackToggleOff(thingId: String?, scheduleId: String) {
        AnalyticsBus.subject.onNext(
            Scope.App.Toggle.Off(
                "checkBox_pauseUnpauseSSMStatus",
                pageName.toString(),
                viewModel.fetchWatchDetail()?.model,
                scheduleId,
                thingId
            )
        )
    }

    /**
     * The toggle-on counterpart of trackToggleOff, carrying the same fields.
     */
    private fun trackToggleOn(thingId: String?, scheduleId: String) {
        AnalyticsBus.subject.onNext(
            Scope.App.Toggle.On(
                "checkBox_pauseUnpauseSSMStatus",
                pageName.toString(),
                viewModel.fetchWatchDetail()?.model,
                scheduleId,
                thingId
            )
        )
    }

    /**
     * Opens the editor first, then logs the selection.
     */
    private fun silentScheduleListItemsSelectionListener(selectedSchedule: SilentScheduleResponse) {
        openEditSchoolMode(selectedSchedule)
        AnalyticsTracker.trackEvent("syncup-kids-schoolmode-list-item-selected")
    }

    /**
     * Posts ToggleState(false) before the overlay is shown. The bundle tells
     * OverlayContainerFragment which navigation graph to insert. The overlay slides in from the
     * bottom and slides out downward when popped; -1 is passed for the two unused animations.
     */
    private fun openAddSchoolMode() {
        EventBus.getDefault().post(ToggleState(false))
        val bundle = Bundle().apply {
            putInt(
                "NAV_GRAPH_TO_INSERT",
                R.navigation.nav_graph_add_school_mode
            )
        }

        replaceFragment(
            destination = OverlayContainerFragment.newInstance(bundle),
            tag = "OverlayContainerFragment",
            addToBackStack = true,
            id = R.id.add_fragment_container,
            inAnimation = R.anim.slide_in_bottom,
            outAnimation = -1,
            popInAnimation = -1,
            popOutAnimation = R.anim.slide_out_bottom
        )
    }

    /**
     * Uses the same graph as the add flow but starts at the edit destination. It passes the tapped
     * schedule as a Parcelable along with an EDIT_SCHOOL_MODE entry marker, and uses horizontal
     * slides in both directions.
     */
    private fun openEditSchoolMode(silentSchedule: SilentScheduleResponse) {
        EventBus.getDefault().post(ToggleState(false))
        val bundle = Bundle().apply {
            putInt(
                "NAV_GRAPH_TO_INSERT",
                R.navigation.nav_graph_add_school_mode
            )
            putInt(
                "NAV_GRAPH_TO_INSERT_START_DEST",
                R.id.editSchoolModeFragment
            )
            putString("ENTER_FROM", "EDIT_SCHOOL_MODE")
            putParcelable("SELECTED_SILENT_SCHEDULE", silentSchedule)
        }

        replaceFragment(
            destination = OverlayContainerFragment.newInstance(bundle),
            tag = "OverlayContainerFragment",
            addToBackStack = true,
            id = R.id.add_fragment_container,
            inAnimation = R.anim.slide_in_right,
            outAnimation = R.anim.slide_out_left,
            popInAnimation = R.anim.slide_in_left,
            popOutAnimation = R.anim.slide_out_right,
        )
    }

    /**
     * Returns the class name as a fixed string, so it will not follow a rename of the class.
     */
    override fun getInstabugName() = "com.valsaro.kids.fragments.TabSchoolModeFragment"
}

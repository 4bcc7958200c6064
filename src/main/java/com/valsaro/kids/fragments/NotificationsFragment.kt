/*
 * Shows the notifications tab, with a filter by kid and loading of more items as the list scrolls.
 * The list comes from globalNotifications in MainActivity's view model. Each non-empty emission is
 * copied into this view model with duplicates removed by id, then passed through
 * filterNotifications into a NotificationsAdapter. The local loadState either redraws the list or
 * tells the adapter that everything has loaded. FilterNotificationsBottomSheetDialog talks back
 * through getSelectedKids and onKidsSelected. On every stop, the notifications are marked read and
 * the updated set is published back to the shared LiveData. The host activity is cast to
 * MainActivity in several places.
 */
package com.valsaro.kids.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import config.DemoModeChecker
import com.apptentive.android.sdk.Apptentive
import com.valsaro.kids.R
import com.valsaro.kids.activity.MainActivity
import com.valsaro.kids.adapter.NotificationsAdapter
import com.valsaro.kids.model.GlobalNotification
import com.valsaro.kids.viewModel.NotificationsViewModel
import databinding.NotificationsFragmentBinding
import events.NotificationClickEvent
import analytics.AnalyticsTracker
import org.greenrobot.eventbus.EventBus

class NotificationsFragment : BaseFragment(), NotificationsView {

    private lateinit var binding: NotificationsFragmentBinding
    private lateinit var viewModel: NotificationsViewModel
    /**
     * This is created in onViewCreated with this fragment as its NotificationsView, so it is null
     * before that and the calls to it are null-safe.
     */
    private var filterSheet: FilterNotificationsBottomSheetDialog? = null
    /**
     * This stays null until the first showNotifications call. Unlike binding, it survives
     * onDestroyView.
     */
    private var adapter: NotificationsAdapter? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_notifications, container, false)
        viewModel = ViewModelProvider(this, viewModelFactory).get(NotificationsViewModel::class.java)
        binding.setModel(viewModel)
        return binding.root
    }

    /**
     * Every resume is counted as a tab tap, both for Apptentive and for AnalyticsTracker.
     */
    override fun onResume() {
        super.onResume()
        activity?.let {
            Apptentive.engage(it, "syncup-kids-tabbar-notifications-tapped")
        }
        AnalyticsTracker.trackEvent("syncup-kids-tabbar-notifications-tapped")
        focusForAccessibility(binding.textViewNotifications)
        (context as MainActivity?)?.hideStatusBarOnUiThread()
    }

    override fun onStop() {
        super.onStop()
        (activity as MainActivity).getViewModel().selectedTab.x(5)
        // This runs on every stop, so leaving the tab or backgrounding the app marks the
        // notifications read.
        markNotificationsRead()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This must be a LinearLayoutManager, because the scroll listener casts it to that type.
        binding.recyclerViewNotifications.layoutManager = LinearLayoutManager(requireContext())
        filterSheet = FilterNotificationsBottomSheetDialog(this)
        observeFilteredNotifications()
        setupFilterButton()
        setupScrollPagination()
        observeLoadState()
    }

    override fun getSelectedKids(): List<String> {
        return viewModel.selectedKids
    }

    /**
     * applyKidFilter runs before the redraw, so filterNotifications already sees the new
     * selection. An empty selection leaves the filter button deactivated.
     */
    override fun onKidsSelected(kids: List<String>) {
        viewModel.applyKidFilter(kids)
        binding.buttonFilter.isActivated = kids.isNotEmpty()
        showNotifications(viewModel.notifications)
        filterSheet?.dismiss()
    }

    override fun dismissFilterSheet() {
        filterSheet?.dismiss()
    }

    private fun updateEmptyState() {
        // While no adapter exists, the empty-state text keeps its previous visibility.
        adapter?.let { adapter ->
            if (adapter.items.isEmpty()) {
                binding.textViewEmpty.visibility = View.VISIBLE
                binding.textViewEmpty.text = viewModel.emptyMessage
            } else {
                binding.textViewEmpty.visibility = View.GONE
            }
        }
    }

    private fun markNotificationsRead() {
        val isDemo = DemoModeChecker().isDemo()
        // In demo mode the server-side markAllAsRead is skipped, but the local read flags are
        // still set.
        if (!isDemo) viewModel.markAllAsRead()

        viewModel.notifications.forEach { it.read = true }

        val mainActivityViewModel =
            (activity as MainActivity).getViewModel()
        // Publishing the set lets other observers of globalNotifications see the read flags.
        // Converting with toSet collapses entries that are equal.
        mainActivityViewModel.globalNotifications.x(viewModel.notifications.toSet())
    }

    private fun onNotificationClickListener(notification: GlobalNotification) {
        // This fragment only posts the event; subscribers on the default EventBus handle the
        // navigation. The last argument is always false.
        EventBus.getDefault().post(
            NotificationClickEvent(
                notification.type.name,
                notification.targetId,
                false
            )
        )
    }

    private fun observeFilteredNotifications() {
        val mainActivityViewModel =
            (activity as MainActivity).getViewModel()
        // An empty set only turns on showEmptyState and leaves the previous list and adapter as
        // they were. A non-empty set replaces the list, and distinctBy keeps the first entry for
        // each id, so two entries with id 7 become one. The adapter's all-loaded flag then mirrors
        // isAllLoaded.
        mainActivityViewModel.globalNotifications.observe(viewLifecycleOwner) { filteredSet ->
            if (filteredSet.isEmpty()) {
                viewModel.showEmptyState.set(true)
            } else {
                viewModel.notifications.clear()
                viewModel.notifications.addAll(filteredSet.distinctBy { it.id })
                viewModel.showEmptyState.set(false)
                showNotifications(viewModel.notifications)

                if (viewModel.isAllLoaded) {
                    adapter?.setAllLoaded(true)
                } else {
                    adapter?.setAllLoaded(false)
                }
            }
        }
    }

    private fun setupScrollPagination() {
        binding.recyclerViewNotifications.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                val layoutManager = recyclerView.layoutManager as LinearLayoutManager
                val lastVisibleItem = layoutManager.K()
                val totalItemCount = layoutManager.Z()
                // More items load once lastVisibleItem plus the Z1 value reaches totalItemCount.
                // onScrolled fires many times during one scroll, and the isLoading check keeps
                // loadMore from being started again while a load is still running.
                if (lastVisibleItem + layoutManager.Z1() >= totalItemCount) {
                    if (!viewModel.isLoading) {
                        viewModel.loadMore()
                    }
                }
            }
        })
    }

    private fun onFilterButtonClicked(view: View) {
        // The tag names the fragment inside childFragmentManager; the view argument is not used.
        filterSheet?.show(childFragmentManager, "FilterNotificationsByKidBottomSheetDialog")
        AnalyticsTracker.trackEvent("syncup-kids-notifications-filter-selection")
    }

    private fun setupFilterButton() {
        binding.buttonFilter.setOnClickListener { view -> onFilterButtonClicked(view) }
    }

    private fun showNotifications(notifications: List<GlobalNotification>) {
        // An existing adapter gets the newly filtered items and a full notifyDataSetChanged. It is
        // reattached when the RecyclerView holds a different adapter, which happens after the view
        // is recreated because the adapter field outlives binding. The first call creates the
        // adapter.
        adapter?.let {
            it.items = viewModel.filterNotifications(notifications)
            if (binding.recyclerViewNotifications.adapter !== it) {
                binding.recyclerViewNotifications.adapter = it
            }
            it.notifyDataSetChanged()
        } ?: run {
            adapter = NotificationsAdapter(
                viewModel.filterNotifications(notifications),
                ::onNotificationClickListener
            )
            binding.recyclerViewNotifications.adapter = adapter
        }
        updateEmptyState()
    }

    private fun observeLoadState() {
        viewModel.loadState.observe(viewLifecycleOwner) { stateInt ->
            when (stateInt) {
                1 -> showNotifications(viewModel.notifications)
                2 -> adapter?.setAllLoaded(true)
            }
        }
    }

    // region view cache
    override fun clearViewCache() {
        // Emptied when the view is destroyed, so viewCache holds no views from a dead hierarchy.
        viewCache.clear()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }

    /**
     * The map is keyed by Int and is cleared only in clearViewCache.
     */
    var viewCache: MutableMap<Int, View> = mutableMapOf()
    // endregion view cache

}

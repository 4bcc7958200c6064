/*
 * Shows the notification list fed by the host MainActivity's shared notifications LiveData: each
 * emission is de-duplicated by id, enriched with sender info, cached in
 * NotificationViewModel.notifications, then filtered by the selected ids and pushed into an
 * adapter that is created on first use. The filter bottom sheet reports back through the
 * SelectionHandler methods, which re-filter the same cache. Paging runs two ways: a scroll
 * listener gated by loadMore, and direct loads when a filtered list is short or stops growing. On
 * stop, every cached item is flagged read and the whole cache is republished to the shared
 * LiveData.
 */
package com.valsaro.core.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapters.NotificationListAdapter
import analytics2.AnalyticsTracker
import com.valsaro.core.activity.MainActivity
import com.valsaro.core.base.BaseFragment
import com.valsaro.core.model.GlobalNotification
import com.valsaro.core.model.NotificationType
import com.valsaro.core.viewModel.NotificationViewModel
import com.valsaro.kids.R
import app.databinding.CustomImageListBinding
import events2.NotificationClickedEvent
import org.greenrobot.eventbus.EventBus

class NotificationsFragment : BaseFragment(), SelectionHandler {

    private lateinit var binding: CustomImageListBinding
    private lateinit var viewModel: NotificationViewModel
    private var adapter: NotificationListAdapter? = null
    private var filterDialog: NotificationsFilterBottomSheetDialogFragment? = null
    private var loadMore: Boolean? = true

    /**
     * toMutableList builds a new list, so edits by the caller do not reach viewModel.selectedIds.
     */
    override fun getSelectedItems(): MutableList<String> = viewModel.selectedIds.toMutableList()

    override fun clearSelection() {
        filterDialog?.dismiss()
    }

    /**
     * Stores the chosen ids, lights the filter icon only for a non-empty selection, and re-filters
     * the cached list without any network load.
     */
    override fun setSelectedItems(kids: List<String>) {
        viewModel.selectedIds = kids
        binding.image.isActivated = kids.isNotEmpty()

        showFilteredNotifications(viewModel.notifications)

        filterDialog?.dismiss()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_notifications, container, false)
        viewModel = ViewModelProvider(this, mViewModelFactory).get(NotificationViewModel::class.java)
        setViewModel(viewModel)
        binding.viewModel = viewModel
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        activity?.let {
            AnalyticsTracker.trackEvent("syncup-kids-tabbar-notifications-tapped")
        }
        setupToolbar()
        pageName?.let { trackPageView(it, R.id.notificationsFragment) }
        requestFocusIfAccessible(binding.textViewNotifications)
        context?.let { ctx ->
            (ctx as MainActivity).dismissStatusBar()
        }
    }

    override fun onStop() {
        super.onStop()

        (activity as MainActivity).viewModel.getStatusEvent().value = 5

        markAllRead()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.recyclerView.layoutManager = LinearLayoutManager(requireContext())

        // The dialog gets this fragment as its SelectionHandler, so setSelectedItems and
        // clearSelection both close this one instance.
        filterDialog = NotificationsFilterBottomSheetDialogFragment(this)

        observeKidsFilter()
        setupFilterButton()
        setupPagination()
        observeRefreshState()

        // All observers and the scroll listener are attached before the first load is requested.
        viewModel.loadGroups()
    }

    override fun getInstabugName(): String {
        return "com.valsaro.core.fragments.NotificationsFragment"
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the adapter makes the next showFilteredNotifications build a new one for the
        // new RecyclerView.
        adapter = null
    }

    // Helper functions
    private fun updateEmptyState() {
        // The empty label shows only once an adapter exists; it names the current selection rather
        // than giving a generic message.
        adapter?.let { adapter ->
            if (adapter.notifications.isEmpty()) {
                binding.titleText.visibility = View.VISIBLE
                binding.titleText.text = viewModel.getSelectedNamesLabel()
            } else {
                binding.titleText.visibility = View.GONE
            }
        }
    }

    private fun markAllRead() {
        // Demo builds skip the view model call, but the local items are still flagged read and
        // republished as a set, which observeKidsFilter receives when the view is next started.
        if (!buildConfig.isDemo) viewModel.markVisibleAsRead()
        // map is used only for its side effect; the resulting list is discarded.
        viewModel.notifications.map { notification ->
            notification.isRead = true
        }
        (activity as MainActivity).viewModel.getNotifications().value = viewModel.notifications.toSet()
    }

    private fun onNotificationClickListener(notification: GlobalNotification) {
        // A click is ignored only for the four geofence types when kidName is null; for example, a
        // GEOFENCE_BREACH with a kid name, or any other type, posts the event.
        if (notification.kidName != null || !((notification.type == NotificationType.GEOFENCE_BREACH
                || notification.type == NotificationType.GEOFENCE_REENTRY
                || notification.type == NotificationType.GEOFENCE_ASSIGNED_INSIDE
                || notification.type == NotificationType.GEOFENCE_ASSIGNED_OUTSIDE))) {
            EventBus.getDefault().post(
                NotificationClickedEvent(
                    notification.type.name,
                    notification.thingId,
                    false
                )
            )
        }
    }

    private fun setupToolbar() {
        setUseCustomPageName(true)
        pageName = getString(R.string.label_notifications_screen)
    }

    private fun observeKidsFilter() {
        (activity as MainActivity).viewModel.getNotifications().observe(viewLifecycleOwner) { notificationSet ->
            if (notificationSet.isEmpty()) {
                // An empty emission only raises the empty flag; the cached list and the adapter
                // keep their previous contents.
                viewModel.emptyObservable.set(true)
                return@observe
            }

            // distinctBy keeps the first notification seen for each id.
            val enrichedNotifications = NotificationViewModel.enrichWithSenderInfo(
                notificationSet.distinctBy { it.id },
                viewModel.coreThingRepository,
                viewModel.kidsThingRepository
            )

            // The cache is cleared and refilled in place, so it stays the same list instance that
            // other code holds.
            viewModel.notifications.clear()
            viewModel.notifications.addAll(enrichedNotifications)
            viewModel.emptyObservable.set(false)
            showFilteredNotifications(viewModel.notifications)

            if (viewModel.isCursorEmpty()) {
                adapter?.setShowEndOfList(true)
            } else {
                adapter?.setShowEndOfList(false)
            }
        }
    }

    private fun setupPagination() {
        binding.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                val layoutManager = recyclerView.layoutManager as LinearLayoutManager
                val firstVisibleItem = layoutManager.findFirstVisibleItemPosition()
                val totalItemCount = layoutManager.itemCount

                // Loads when the last visible row reaches the end: first visible 15 plus 6
                // children is 21, which is at least 21 items, so the next page is requested.
                if (firstVisibleItem + layoutManager.childCount >= totalItemCount &&
                    !viewModel.isLoading() &&
                    loadMore == true) {
                    viewModel.loadNotifications()
                }
            }
        })
    }

    private fun setupFilterButton() {
        binding.image.setOnClickListener {
            filterDialog?.show(
                childFragmentManager,
                "FilterNotificationsByKidBottomSheetDialog"
            )
            AnalyticsTracker.trackEvent("syncup-kids-notifications-filter-selection")
        }
    }

    private fun showFilteredNotifications(notifications: List<GlobalNotification>) {
        if (adapter != null) {
            // The old size is captured before the list is replaced so that growth can be detected
            // below.
            val oldCommentsCount: Int = adapter?.notifications!!.size
            adapter?.notifications = viewModel.filterNotifications(notifications)
            if (viewModel.isCursorEmpty(adapter!!.notifications)) {
                adapter!!.setShowEndOfList(true)
            } else {
                adapter!!.setShowEndOfList(false)
            }

            adapter!!.notifyDataSetChanged()
            // Scroll paging stays on only if at least 20 filtered items are shown and the count
            // changed. Going from 20 to 40 keeps it on. Staying at 40, or having 12 items, turns
            // it off and requests another page right away.
            if (adapter!!.notifications.size >= 20 &&
                oldCommentsCount != adapter!!.notifications.size
            ) {
                loadMore = true
            } else {
                loadMore = false
                viewModel.loadNotifications()
            }
        } else {
            // First call: builds the adapter. A filtered list under 20 items immediately requests
            // another page instead of waiting for a scroll.
            val filtered = viewModel.filterNotifications(notifications)
            adapter = NotificationListAdapter(filtered, ::onNotificationClickListener)
            binding.recyclerView.adapter = adapter
            if (viewModel.filterNotifications(notifications)
                    .size < 20
            ) {
                loadMore = false
                viewModel.loadNotifications()
            } else {
                loadMore = true
            }
        }

        // Runs after either branch so the label matches the adapter's new contents.
        updateEmptyState()
    }

    private fun observeRefreshState() {
        // 1 redraws the filtered list, 2 marks the end of the list
        viewModel.dismissEvent.observe(viewLifecycleOwner) { event ->
            when (event) {
                1 -> {
                    showFilteredNotifications(viewModel.notifications)
                }

                2 -> {
                    adapter?.setShowEndOfList(true)
                }
            }
        }
    }
}

/*
 * Shows a bottom sheet where the user ticks groups to filter notifications, and reports the choice
 * back through the SelectionHandler passed to the constructor. onCreateView must run first: it
 * sets binding and viewModel, which both observers in onViewCreated use. When the shared group
 * list arrives, items are built, the handler's current selection is pre-ticked, and a
 * NotificationFilterAdapter edits them in place. The three button callbacks go to the view model,
 * and the Int values on its dismissEvent are passed on to the handler.
 */
package com.valsaro.core.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import app.dashboard.GroupListBuilder
import app.databinding.FrameButtonsBinding
import app.family.FilterByKidGroup
import com.pelvimex.sync_up_mobile_sdk.coreprovider.model.Group
import com.valsaro.core.base.BaseBottomSheetDialogFragment
import com.valsaro.core.viewModel.KidsNotificationFilterViewModel
import com.valsaro.core.viewModel.NotificationViewModel
import com.valsaro.kids.R
import com.valsaro.kids.adapter.NotificationFilterAdapter

/**
 * Notifications filter dialog
 */
class NotificationsFilterBottomSheetDialogFragment(private val callback: SelectionHandler? = null) :
    BaseBottomSheetDialogFragment(), ConsentListener {

    private lateinit var viewModel: KidsNotificationFilterViewModel
    /**
     * Stays null until the first group list arrives, so the dismiss branches that need it send
     * nothing before then.
     */
    private var adapter: NotificationFilterAdapter? = null

    private lateinit var binding: FrameButtonsBinding

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Re-created by the framework after a rotation or process restore, it has lost the caller's
        // callback, so the sheet closes.
        if (callback == null) dismiss()
        // Both observers use viewLifecycleOwner, so they stop when the view is destroyed, even
        // though the fragment may live on.
        observeGroups()
        observeFilterState()
    }

    private fun observeGroups() {
        NotificationViewModel.groupsLiveData.observe(viewLifecycleOwner, this::onGroupsChanged)
    }

    /**
     * Called when the group list changes
     *
     * @param value Group list
     */
    private fun onGroupsChanged(value: List<Group>) {
        setUpCombinedList(value)
    }

    private fun setUpCombinedList(groupList: List<Group>) {
        // If there is no callback, or it returns null, this is empty and no item starts ticked.
        // For example, selected ids [3] with item ids 1, 2, 3 pre-ticks only item 3.
        val selectedItems = callback?.getSelectedItems().orEmpty()
        val watchDetails = viewModel.getWatchDetails()
        val items =
            GroupListBuilder().buildItems(watchDetails, groupList)
        items.forEach {
            if (selectedItems.contains(it.id)) {
                it.isSelected = true
            }
        }
        // The list is stored in the view model, so the click handler below reads the same item
        // objects that the adapter shows.
        viewModel.filters = items
        val combinedList = viewModel.filters
        // Finds the clicked item by indexOf, flips its isSelected in place, then refreshes only
        // that row.
        val onItemClick: (item: FilterByKidGroup) -> Unit = { item ->
            val itemIndex = viewModel.filters.indexOf(item)
            val itemSelected = viewModel.filters[itemIndex]
            itemSelected.isSelected = !itemSelected.isSelected
            adapter?.notifyItemChanged(itemIndex)
        }

        // A new adapter replaces the old one on each group update, which drops any ticks not yet
        // applied.
        adapter = NotificationFilterAdapter(
            combinedList,
            onClickListener = onItemClick
        )
        binding.recyclerView.adapter = adapter
    }

    private fun observeFilterState() {
        viewModel.dismissEvent.observe(viewLifecycleOwner, this::onFilterStateChanged)
    }

    /**
     * Handles the dismiss event: 0 clears the selection, 1 applies an empty
     * selection, 2 applies the kids selected in the adapter
     *
     * @param state Dismiss event value
     */
    private fun onFilterStateChanged(state: Int?) {
        when (state) {
            0 -> {
                callback?.clearSelection()
            }

            1 -> {
                // Sends the empty selection only after a list has been shown.
                adapter?.let {
                    callback?.setSelectedItems(emptyList())
                }
            }

            2 -> {
                adapter?.let {
                    // Only the adapter's own getSelectedKidNames result is sent here.
                    callback?.setSelectedItems(it.getSelectedKidNames())
                }
            }
        }
    }

    override fun onAgree() {
        viewModel.onApplyFilters()
    }

    override fun onDecline() {
        viewModel.onClearFilters()
    }

    override fun onSkipStep() {
        viewModel.onCancel()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding =
            DataBindingUtil.inflate(
                inflater,
                R.layout.fragment_notification_filter_bottom_sheet_dialog,
                container,
                false
            )
        // Scoped to this fragment, so the same view model instance comes back for this fragment
        // rather than a new one.
        viewModel =
            ViewModelProvider(this@NotificationsFilterBottomSheetDialogFragment, mViewModelFactory).get(
                KidsNotificationFilterViewModel::class.java
            )
        // Lets the layout's buttons call onAgree, onDecline and onSkipStep on this fragment.
        binding.listener = this
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun getInstabugName(): String =
        "com.valsaro.core.fragments.NotificationsFilterBottomSheetDialogFragment"

}

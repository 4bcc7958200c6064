/*
 * Shows a bottom sheet listing groups passed in through the fragment arguments and reacts to
 * cancel and next events from a SelectMembersViewModel. onCreateView must run first, because it
 * sets the lateinit binding and view model that onViewCreated then uses to observe events and load
 * the list. Picking a group hands it to a parent DashboardMapFragment and closes the sheet. The
 * next event either shows a blocking limit dialog or opens the add-group overlay and closes the
 * sheet.
 */
package com.valsaro.core.fragments

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import app.adapters.GroupListAdapter
import app.databinding.ButtonRecyclerBinding
import com.pelvimex.sync_up_mobile_sdk.coreprovider.model.Group
import com.valsaro.core.base.BaseBottomSheetDialogFragment
import com.valsaro.core.util.BottomSheetCallbackAdapter
import com.valsaro.core.util.DialogUtil
import com.valsaro.core.viewModel.SelectMembersViewModel
import com.valsaro.kids.R
import com.valsaro.kids.fragments.OverlayContainerFragment

class GroupListBottomSheetFragment(
    bottomSheetCallback: BottomSheetCallbackAdapter
) : BaseBottomSheetDialogFragment(bottomSheetCallback) {

    private lateinit var binding: ButtonRecyclerBinding
    private lateinit var viewModel: SelectMembersViewModel

    private fun observeViewModel() {
        // Observing with viewLifecycleOwner removes the observer when the view is destroyed, so a
        // recreated view does not receive each event twice.
        viewModel.actionEvent.observe(viewLifecycleOwner) { action ->
            onViewModelEvent(action)
        }
    }

    private fun onViewModelEvent(event: Int?) {
        when (event) {
            // cancel action
            111 -> {
                dismiss()
            }

            // next action
            112 -> {
                // When hasEnoughMembers is true, only the alert dialog is shown and the sheet
                // stays open; otherwise the overlay replaces it.
                if (viewModel.hasEnoughMembers()) {
                    showGroupLimitDialog()
                } else {
                    showAddGroupOverlay()
                }
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.bottom_sheet_group_list, container, false)
        // The view model is scoped to this fragment, so it outlives configuration changes but is
        // not shared with the parent.
        viewModel = ViewModelProvider(this, mViewModelFactory)[SelectMembersViewModel::class.java]
        binding.viewModel = viewModel
        return binding.root
    }

    override fun getInstabugName(): String {
        return "com.valsaro.core.fragments.GroupListBottomSheetFragment"
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observeViewModel()
        handleArguments()
    }

    private fun handleArguments() {
        // From API 33 the typed overload is used; older releases fall back to the untyped
        // deprecated call. If the arguments or the key are absent, the method returns early, and
        // the recycler view never gets an adapter.
        val list: ArrayList<Group> = (if (Build.VERSION.SDK_INT >= 33) {
            arguments?.getParcelableArrayList(KEY_LIST_OF_GROUPS, Group::class.java)
        } else {
            @Suppress("DEPRECATION")
            arguments?.getParcelableArrayList(KEY_LIST_OF_GROUPS)
        }) ?: return
        // This refills the view model's list, and the adapter below is handed that same list.
        viewModel.selectedMembers.clear()
        viewModel.selectedMembers.addAll(list)
        setUpGroupMemberList()
    }

    private fun setUpGroupMemberList() {
        val adapter = GroupListAdapter(viewModel.selectedMembers) { group ->
            (parentFragment as? DashboardMapFragment)?.setSelectedGroup(group)
            dismiss()
        }
        binding.recyclerView.adapter = adapter
    }

    private fun showGroupLimitDialog() {
        activity?.let {
            DialogUtil.showAlertDialog(it,
                title = getString(R.string.invite_group_joined_limit_reached_header),
                message = getString(R.string.invite_group_joined_limit_reached_dialog_description),
                primaryBtnText = getString(R.string.got_it),
                primaryButtonListener = DialogUtil.createClickListener {
                    logButtonClick(getString(R.string.label_group_list),
                        R.string.button_got_it)
                },
                cancelable = false)
        }
    }

    private fun showAddGroupOverlay() {
        val bundle = Bundle().apply {
            putInt(NAV_GRAPH_TO_INSERT, R.navigation.nav_graph_add_group)
        }
        val parentFragment = OverlayContainerFragment.newInstance(bundle)
        replaceFragment(parentFragment,
            "OverlayContainerFragment",
            frameId = R.id.add_fragment_container,
            true,
            enterAnimation = R.anim.slide_in_bottom,
            exitAnimation = R.anim.slide_out_top,
            popEnter = R.anim.slide_in_top,
            popExit = R.anim.slide_out_bottom)
        // The overlay is placed before the dialog closes, so the container fragment is already
        // queued when the sheet goes away.
        dialog?.dismiss()
    }

    companion object {
        private const val KEY_LIST_OF_GROUPS = "LIST_OF_GROUPS"
        private const val NAV_GRAPH_TO_INSERT = "NAV_GRAPH_TO_INSERT"
    }
}

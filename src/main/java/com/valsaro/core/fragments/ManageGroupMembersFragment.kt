/*
 * Lists a group's members and lets the user remove one after a confirmation dialog, leaving the
 * screen through the view model. Picking a member opens a dialog whose confirm button calls
 * onRemoveClicked. The view model answers on dismissEvent, which refreshes the list with a
 * snackbar or shows an error, and on actionEvent, which either leaves plainly or leaves after
 * reporting the removed member id to the previous screen. System back and the fragment's own click
 * both go to onConfirmClicked, so the view model chooses which exit event to send.
 */
package com.valsaro.core.fragments

import app.adapters.GroupMemberAdapter
import analytics2.AnalyticsTracker
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import com.pelvimex.sync_up_mobile_sdk.coreprovider.model.GroupMember
import com.pelvimex.sync_up_mobile_sdk.coreprovider.model.Role
import com.valsaro.core.base.BaseFragment
import com.valsaro.core.util.DialogUtil
import com.valsaro.core.util.SnackbarHelper
import com.valsaro.core.viewModel.RemoveGroupMemberViewModel
import com.valsaro.kids.R
import app.databinding.ListToolbarBinding

class ManageGroupMembersFragment : BaseFragment(), ClickListener, GroupMemberSelectListener {

    private lateinit var binding: ListToolbarBinding
    private lateinit var viewModel: RemoveGroupMemberViewModel

    /**
     * Runs for actionEvent 112. If there is no previous back stack entry, the value is dropped,
     * but the screen still navigates back.
     */
    private fun handleGroupMemberRemoved() {
        // Hands the removed member back through the back stack entry's saved state
        findNavController()
            .getPreviousBackStackEntry()
            ?.savedStateHandle
            ?.set("GROUP_MEMBER_REMOVED", viewModel.memberId.get())
        // The value is set before navigating, so it is already in the previous entry's state when
        // that screen comes back.
        navigateBack()
    }

    private fun populateMembersList() {
        // The adapter reports taps back through this fragment's onGroupMemberSelected.
        val adapter = GroupMemberAdapter(viewModel.members.get() as ArrayList<GroupMember>, this)
        binding.recyclerView.adapter = adapter
    }

    private fun registerBackPressedCallback() {
        // The callback is enabled and tied to the view lifecycle, so system back no longer pops
        // the fragment by itself, and the hook goes away with the view.
        activity?.onBackPressedDispatcher?.addCallback(
            viewLifecycleOwner,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    onClick()
                }
            })
    }

    private fun showGeneralError() {
        val message = getString(R.string.general_error_message_new)
        SnackbarHelper.showSnackBar(binding.root, message, true)
    }

    private fun showMemberRemovedMessage() {
        // Redraws all rows from the adapter's list before the snackbar names the member, using the
        // view model's firstName.
        binding.recyclerView.adapter?.notifyDataSetChanged()
        val message = getString(R.string.member_removed, viewModel.firstName.get())
        SnackbarHelper.showSnackBar(binding.root, message)
    }

    private fun showRemoveConfirmationDialog(title: String, groupMember: GroupMember) {
        // No dialog is shown while the fragment has no activity.
        activity?.let {
            val dialogTitle =
                getString(R.string.remove_group_member_title, groupMember.firstName, groupMember.name)
            // Only the confirm button has an action; cancel passes a null listener and cancelable
            // is false.
            DialogUtil.showAlertDialog(
                it,
                dialogTitle,
                title,
                getString(R.string.remove),
                DialogUtil.createClickListener { viewModel.onRemoveClicked(groupMember) },
                getString(R.string.cancel),
                null,
                cancelable = false
            )
        }
    }

    private fun observeRemoveResult() {
        viewModel.dismissEvent.observe(viewLifecycleOwner) { result ->
            when (result) {
                203 -> showMemberRemovedMessage()
                102 -> showGeneralError()
            }
        }
    }

    private fun observeNavigationEvents() {
        viewModel.actionEvent.observe(viewLifecycleOwner) { action ->
            when (action) {
                111 -> navigateBack()
                112 -> handleGroupMemberRemoved()
            }
        }
    }

    override fun onGroupMemberSelected(groupMember: GroupMember) {
        // Invited members get their own message text, and every other role keeps the default. For
        // example, a member with role INVITED_MEMBER gets remove_invitee_group_member_message.
        var messageId = R.string.remove_group_member_message
        if (groupMember.role == Role.INVITED_MEMBER) {
            messageId = R.string.remove_invitee_group_member_message
        }
        showRemoveConfirmationDialog(getString(messageId), groupMember)
    }

    override fun onClick() {
        // Also reached from system back through registerBackPressedCallback.
        viewModel.onConfirmClicked()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding =
            DataBindingUtil.inflate(
                inflater,
                R.layout.fragment_manage_group_members,
                container,
                false
            )
        viewModel = ViewModelProvider(this, mViewModelFactory).get(
            RemoveGroupMemberViewModel::class.java
        )
        setViewModel(viewModel)
        binding.viewModel = viewModel
        binding.fragment = this
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        registerBackPressedCallback()
        // Must run before populateMembersList, which reads viewModel.members.
        viewModel.onRestoreState(arguments)
        populateMembersList()
        observeRemoveResult()
        observeNavigationEvents()
        AnalyticsTracker.trackScreenView("Groups-Open Member Detailed View")
    }

    override fun getInstabugName(): String {
        return ManageGroupMembersFragment::class.java.name
    }
}

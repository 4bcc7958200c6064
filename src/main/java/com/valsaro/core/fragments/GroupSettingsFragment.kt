/*
 * Shows the settings screen for one family group and turns user actions and view-model events into
 * dialogs, snackbars and navigation. onCreateView builds the binding and view model; onViewCreated
 * then restores group data from the arguments, hides the bottom navigation and subscribes to
 * view-model events and to results returned by child screens. The ActionEventListener callbacks
 * open confirmation or contact-admin dialogs, open the rename or member screens, or ask the view
 * model to leave, delete or toggle privacy. Integer codes from dismissEvent and actionEvent go
 * through companion helpers that show snackbars, set the change flag or leave the screen. The
 * hasChanges flag decides whether leaving tells the previous screen about a change.
 */
package com.valsaro.core.fragments

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.activity.OnBackPressedCallback
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import app.databinding.SettingsScrollBinding
import app.viewext.setGone
import analytics2.AnalyticsTracker
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.valsaro.core.activity.OnboardingActivity
import com.valsaro.core.base.BaseFragment
import com.valsaro.core.util.DialogUtil
import com.valsaro.core.util.SnackbarHelper
import com.valsaro.core.viewModel.FamilyGroupViewModel
import com.valsaro.kids.R
import com.pelvimex.sync_up_mobile_sdk.coreprovider.model.GroupMember

class GroupSettingsFragment : BaseFragment(), ActionEventListener {
    private lateinit var binding: SettingsScrollBinding
    private lateinit var viewModel: FamilyGroupViewModel
    /**
     * Set to true only by markChanged and never reset in this class; onClear reads it when
     * leaving.
     */
    private var hasChanges = false

    /**
     * Each helper takes the fragment as a parameter; as members of the same class they can reach
     * its private fields and methods.
     */
    companion object{
        private fun onGroupRenamed(fragment: GroupSettingsFragment, newName: String?) {
            // Consume the result so it is handled only once
            val handle = fragment.findNavController().currentBackStackEntry?.savedStateHandle
            handle?.remove<String>("GROUP_RENAMED")
            // A null value ends here, after the key is already removed, so nothing else changes.
            if (newName == null) return

            // navigateBackAfterDelete and navigateBackAfterLeave later read this field, so they
            // return the new name.
            fragment.viewModel.getGroupName().set(newName)
            val root = fragment.binding.root
            val msg = fragment.getString(R.string.group_renamed_label, newName)
            SnackbarHelper.showSnackBar(root, msg)
            fragment.markChanged()

        }

        private fun onMemberRemoved(fragment: GroupSettingsFragment, group: String?) {
            // Consume the result so it is handled only once
            val entry = fragment.findNavController().currentBackStackEntry?.savedStateHandle
            entry?.remove<String>("GROUP_MEMBER_REMOVED")
            if (group == null) return

            // Reloads the member list from the group string that the member screen returned.
            fragment.viewModel.loadGroupList(group)
            fragment.markChanged()
        }

        private fun handleErrorState(fragment: GroupSettingsFragment, state: Int?) {
            // Only codes 5 and 102 show the generic error snackbar and 6 only marks a change; null
            // or any other code is ignored.
            if (state == 5 || state == 102) {
                fragment.showErrorSnackbar()
            } else if (state == 6) {
                fragment.markChanged()
            }
        }

        private fun handleNavigationEvent(fragment: GroupSettingsFragment, event: Int?) {
            // Codes 1 and 4 pass the group name back before popping, 3 opens onboarding and 7
            // opens login; null or any other code does nothing.
            if (event == 1) {
                fragment.navigateBackAfterDelete()
            } else if (event == 4) {
                fragment.navigateBackAfterLeave()
            } else if (event == 3) {
                fragment.navigateToOnboarding()
            } else if (event == 7) {
                fragment.navigate(R.id.action_groupSettingsFragment_to_LoginActivity, Bundle().apply{
                    putBoolean("HAS_USER_LOGGED_OUT",true)
                })
                // Finishing the host after navigating keeps back from returning to this screen
                // once the user is logged out.
                fragment.activity?.finish()
            }
        }
        
    }
    private fun hideBottomNavigation() {
        activity?.findViewById<BottomNavigationView>(R.id.nav_view)?.setGone()
        activity?.findViewById<View>(R.id.nav_shadowView)?.setGone()
    }


    private fun navigateBackAfterDelete() {
        // The name is written to the previous entry before leaveFragment pops this one, so the
        // earlier screen receives it under GROUP_DELETED.
        findNavController().previousBackStackEntry?.savedStateHandle
            ?.set("GROUP_DELETED", viewModel.getGroupName().get())
        leaveFragment()
    }

    private fun navigateBackAfterLeave() {
        findNavController().previousBackStackEntry?.savedStateHandle
            ?.set("GROUP_LEAVED", viewModel.getGroupName().get())
        leaveFragment()
    }

    private fun navigateToOnboarding() {
        // Leaves the navigation graph entirely: the flag goes to OnboardingActivity and the
        // current activity is finished.
        val intent = Intent(activity, OnboardingActivity::class.java).apply {
            putExtra("ONBOARD_FLOW_SELECT_PATH", true)
        }
        startActivity(intent)
        activity?.finish()
    }


    /**
     * Both observers use viewLifecycleOwner, so they stop when the view is destroyed and are added
     * again on each onViewCreated.
     */
    private fun observeResults() {
        findNavController().currentBackStackEntry?.savedStateHandle
            ?.getLiveData<String>("GROUP_RENAMED")
            ?.observe(viewLifecycleOwner) { newName ->
                onGroupRenamed(this, newName)
            }

        findNavController().currentBackStackEntry?.savedStateHandle
            ?.getLiveData<String>("GROUP_MEMBER_REMOVED")
            ?.observe(viewLifecycleOwner) { newName ->
                onMemberRemoved(this, newName)
            }
    }


    private fun markChanged() {
        hasChanges = true
    }


    private fun registerBackHandler() {
        (activity as? ComponentActivity)?.onBackPressedDispatcher
            ?.addCallback(viewLifecycleOwner, object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    onClear()
                }
            })
    }


    private fun showContactAdminDialog(title: String) {
        activity?.let {
            // The body names the group owner by first name; the only button has no listener and
            // the dialog is not cancelable, so it just closes.
            DialogUtil.showAlertDialog(
                it,
                title,
                getString(R.string.label_please_contact_admin, viewModel.getOwnerFirstName().get()),
                getString(R.string.got_it),
                null,
                cancelable = false
            )
        }
    }

    private fun showErrorSnackbar() {
        SnackbarHelper.showSnackBar(
            binding.root,
            getString(R.string.general_error_message_new),
            true
        )
    }


    private fun observeErrorState() {
        viewModel.dismissEvent.observe(viewLifecycleOwner) { state ->
            handleErrorState(this, state)
        }
    }
    private fun observeNavigationEvents() {
        viewModel.actionEvent.observe(viewLifecycleOwner) { event ->
            handleNavigationEvent(this, event)
        }
    }

    private fun leaveFragment() {
        navigateBack()
    }

    override fun onSelect() {
        // The current private-mode value is passed unchanged; togglePrivateMode decides the new
        // state from it.
        val isPrivate: Boolean = viewModel.getPrivateMode().get()
        viewModel.togglePrivateMode(isPrivate)
    }

    override fun onRefresh() {
        activity?.let {
            // removeMemberFromGroup runs only when the user confirms; Cancel has no listener and
            // only closes the dialog.
            DialogUtil.showAlertDialog(
                it,
                getString(R.string.leave_group_title, viewModel.getGroupName().get()),
                getString(R.string.leave_group_message),
                getString(R.string.label_leave_group),
                DialogUtil.createClickListener { viewModel.removeMemberFromGroup() },
                getString(R.string.cancel),
                null,
                cancelable = false
            )
        }
    }

    override fun onRetry() {
        activity?.let {
            // The message depends on the group count and kids-watch availability: count 1 with no
            // kids watch gives delete_group_message_no_kids_watch, while count 1 with a kids
            // watch, or a count of 2, gives delete_group_message.
            val msg = getString(
                if (viewModel.getGroupCount() == 1){
                    if (viewModel.getKidsWatchAvailable()){
                        R.string.delete_group_message
                    }else{
                        R.string.delete_group_message_no_kids_watch
                    }
                }else{
                    R.string.delete_group_message
                }
            )
            // removeCurrentMember runs only on confirm; the resulting actionEvent then drives
            // navigation.
            DialogUtil.showAlertDialog(
                it,
                getString(R.string.delete_group_title, viewModel.getGroupName().get()),
                msg,
                getString(R.string.delete),
                DialogUtil.createClickListener { viewModel.removeCurrentMember() },
                getString(R.string.cancel),
                null,
                cancelable = false
            )
        }
    }

    override fun onCancelled() {
        // onCancelled and onSubmit show the same contact-admin dialog and differ only in its
        // title.
        showContactAdminDialog(getString(R.string.label_edit_group_name_dialog_title))
    }

    override fun onSubmit() {
        showContactAdminDialog(getString(R.string.label_manage_group_member_dialog_title))
    }



    override fun onShow() {
        // Opens the add-group screen for the current group, passing the id from getGroupMemberId
        // and the current name.
        navigate(
            R.id.action_groupSettingsFragment_to_addGroupFragment,
            Bundle().apply {
                putString("SELECTED_GROUP_ID", viewModel.getGroupMemberId())
                putString("SELECTED_GROUP_NAME", viewModel.getGroupName().get())
            }
        )
    }

    override fun onHide() {
        navigate(R.id.action_groupSettingsFragment_to_manageGroupMembersFragment,
            Bundle().apply {
                // The member list's current value is cast to ArrayList and passed as a parcelable
                // list under GROUP_DETAIL.
                putParcelableArrayList(
                    "GROUP_DETAIL",
                    viewModel.getGroupMembers().value as ArrayList<GroupMember>
                )
            })
    }


    override fun onClear() {
        // When a change was made, the previous entry first gets GROUP_RENAMED; otherwise the
        // screen pops with no result.
        if (hasChanges) navigateBackAfterRename()
        else navigateBack()
    }


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        binding =
            DataBindingUtil.inflate(inflater, R.layout.fragment_group_settings, container, false)
        // The view model is scoped to this fragment and built by mViewModelFactory, so it keeps
        // its state through configuration changes.
        viewModel = ViewModelProvider(
            this,
            mViewModelFactory
        )[FamilyGroupViewModel::class.java]
        setViewModel(viewModel)
        binding.viewModel = viewModel
        binding.setFragment(this)
        return binding.root
    }

    private fun navigateBackAfterRename() {
        // Stores the Boolean true, not the name, under GROUP_RENAMED on the previous entry.
        findNavController().previousBackStackEntry?.savedStateHandle?.set("GROUP_RENAMED", true)
        leaveFragment()
    }

    /**
     * Reports the runtime class's fully qualified name.
     */
    override fun getInstabugName(): String =
        this::class.java.name

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Registered first so back presses are intercepted as soon as the view exists.
        registerBackHandler()
        // arguments may be null; restoreFromBundle receives it as is.
        viewModel.restoreFromBundle(arguments)
        hideBottomNavigation()
        // Set once from the owner's name at this moment; it is not refreshed later in this class.
        binding.line3Text.text =
            getString(R.string.label_only_your_group_admin, viewModel.getOwnerFirstName().get())
        observeErrorState()
        observeNavigationEvents()
        observeResults()
        // One analytics event is sent each time the view is created.
        AnalyticsTracker.trackEvent("Groups-Open Group Settings")
    }
}

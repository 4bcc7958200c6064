/*
 * Shows a group's invites in a list and turns two integer streams from GroupInviteViewModel into
 * screen actions: refreshing rows, sharing an SMS invite, showing a limit sheet, opening an
 * overlay or leaving for another screen. The binding and view model are lateinit and set in
 * onCreateView, so they exist before onViewCreated wires the adapter, reads arguments, queues
 * group loading and starts observing. Row, navigation and back-press callbacks only forward to the
 * view model, and the screen reacts to what it then emits. EventBus registration spans attach to
 * detach, so a CoppaTermsAcceptedEvent reloads members.
 */
package com.valsaro.core.fragments

import app.adapters.GroupInviteAdapter
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.valsaro.core.activity.PlacesActivity
import com.valsaro.core.base.BaseFragment
import com.valsaro.core.model.GroupInvite
import com.valsaro.core.util.GroupInviteIntentFactory
import com.valsaro.core.viewModel.GroupInviteViewModel
import com.valsaro.kids.R
import com.valsaro.kids.fragments.OverlayContainerFragment
import app.databinding.ListBottomButtonsBinding
import events2.CoppaTermsAcceptedEvent
import events2.ResetCommandEvent
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class InviteMembersFragment : BaseFragment(), NavigationListener, GroupInviteListener {

    private lateinit var binding: ListBottomButtonsBinding
    private lateinit var viewModel: GroupInviteViewModel

    companion object {

        // 0: list updated, 1: send invite text, 2: contact limit reached
        private fun onListStateChanged(fragment: InviteMembersFragment, state: Int?) {
            // A null or unlisted state falls through the when and does nothing.
            when (state) {
                0 -> {
                    // The safe call skips the refresh if no adapter has been set yet.
                    fragment.binding.recyclerView.adapter?.notifyDataSetChanged()
                }

                1 -> {
                    fragment.shareInviteIntent()
                }

                2 -> {
                    fragment.showContactBottomSheet()
                }
            }
        }

        // 0: new invite, 1: invite skipped, 2: overlaid invite, 3: member invited, 4: next
        private fun onFlowStateChanged(fragment: InviteMembersFragment, state: Int?) {
            when (state) {
                0 -> {
                    // First-time users go through the nav graph to the new-member screen; others
                    // get the overlay without a preloaded invite.
                    if (fragment.viewModel.isFirstTime()) {
                        fragment.navigateToInviteNewMembers()
                        return
                    } else {
                        fragment.showInviteOverlay(false)
                        return
                    }
                }
                1 -> {
                    if (fragment.viewModel.isFirstTime()) {
                        fragment.openPlacesActivity()
                        fragment.activity?.finish()
                        return
                    } else {
                        // closeFragment runs twice in a row, then ResetCommandEvent goes to the
                        // default bus for any subscriber.
                        fragment.closeFragment()
                        fragment.closeFragment()
                        EventBus.getDefault().post(ResetCommandEvent())
                        return
                    }
                }
                2 -> {
                    fragment.showInviteOverlay(true)
                    return
                }
                3 -> {
                    if (fragment.viewModel.isFirstTime()) {
                        fragment.openPlacesActivity()
                        fragment.activity?.finish()
                        return
                    } else {
                        fragment.closeFragment()
                        fragment.closeFragment()
                        // The extras match openPlacesActivity except that IS_FIRST_TIME is false
                        // here, so PlacesActivity receives the non-first-time flag.
                        val activity = fragment.activity
                        if (activity != null) {
                            val intent = Intent(activity, PlacesActivity::class.java)
                            intent.putExtra("SELECTED_GROUP_NAME", fragment.viewModel.selectedGroup?.name)
                            intent.putExtra("SELECTED_GROUP_ID", fragment.viewModel.selectedGroup?.id)
                            intent.putExtra("IS_FIRST_TIME", false)
                            fragment.startActivity(intent)
                        }
                        return
                    }
                }
                4 -> {
                    fragment.navigateToMainAndFinish()
                    return
                }
                else -> Unit
            }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Each attach registers once and onDetach unregisters. EventBus rejects a second
        // registration of the same subscriber, so the two calls must stay paired.
        EventBus.getDefault().register(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_invite_member, container, false)
        // The provider is scoped to this fragment, so the same GroupInviteViewModel instance is
        // returned while the fragment lives, including across configuration changes.
        viewModel = ViewModelProvider(this, mViewModelFactory).get(GroupInviteViewModel::class.java)
        setViewModel(viewModel)
        binding.viewModel = viewModel
        binding.fragment = this
        return binding.root
    }

    override fun onDetach() {
        super.onDetach()
        EventBus.getDefault().unregister(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The adapter is created before arguments are read and groups are queued. Observers are
        // attached last, using viewLifecycleOwner, which exists only after the view has been
        // created.
        setupRecyclerView()
        handleArguments()
        viewModel.queueGroupsToLoad()
        registerBackPressHandler()
        observeListState()
        observeFlowState()
    }

    override fun getInstabugName(): String = "com.valsaro.core.fragments.InviteMembersFragment"

    override fun onAccept(groupInvite: GroupInvite) {
        viewModel.onInviteClicked(groupInvite)
    }

    override fun onDecline(groupInvite: GroupInvite) {
        // A row's decline callback is forwarded to onInviteSelected.
        viewModel.onInviteSelected(groupInvite)
    }

    override fun onPrevious() {
        // The previous action only refreshes the member count. It does not navigate.
        viewModel.refreshMemberCount()
    }

    override fun onNext() {
        viewModel.onContinueClicked()
    }

    private fun showContactBottomSheet() {
        val fragmentManager = childFragmentManager
        val dialog = MaximumLimitErrorBottomSheetDialogFragment()
        // Using childFragmentManager ties the dialog to this fragment rather than to the activity.
        dialog.show(fragmentManager, "ContactBottomSheetDialogFragment")
    }

    private fun showInviteOverlay(isLoadInvite: Boolean = false) {
        // SELECTED_GROUP_OBJECT is copied from this fragment's own arguments, not from
        // viewModel.selectedGroup. With no arguments, a null parcelable is stored.
        val arguments = arguments
        val bundle = Bundle().apply {
            putInt("NAV_GRAPH_TO_INSERT", R.navigation.nav_graph_invite_members)
            putInt("NAV_GRAPH_TO_INSERT_START_DEST", R.id.inviteNewMembersFragment)
            putParcelable(
                "SELECTED_GROUP_OBJECT",
                if (arguments != null) {
                    // On API 33 and up the typed getParcelable overload is used, and older
                    // versions fall back to the untyped call.
                    if (Build.VERSION.SDK_INT >= 33) {
                        arguments.getParcelable("SELECTED_GROUP_OBJECT", Parcelable::class.java)
                    } else {
                        arguments.getParcelable<Parcelable>("SELECTED_GROUP_OBJECT")
                    }
                } else null
            )
            putString("IS_FROM", "INVITE_MEMBERS_FRAGMENT")
        }
        if (isLoadInvite) {
            // Only flow state 2 passes true, so only that path hands the currently selected invite
            // to the overlay.
            bundle.putParcelable("SELECTED_GROUP_INVITE", viewModel.selectedInvite)
        }
        // The overlay container goes into add_fragment_container. It is given the nav graph and
        // start destination to host, plus four slide animations.
        replaceFragment(
            OverlayContainerFragment.newInstance(bundle),
            "OverlayContainerFragment",
            R.id.add_fragment_container,
            true,
            R.anim.slide_in_bottom,
            R.anim.slide_out_top,
            R.anim.slide_in_top,
            R.anim.slide_out_bottom
        )
    }

    private fun navigateToInviteNewMembers() {
        val bundle = Bundle().apply {
            // Unlike the overlay path, the group here comes from the view model, which
            // readArguments may have filled.
            putParcelable("SELECTED_GROUP_OBJECT", viewModel.selectedGroup)
            putString("IS_FROM", "INVITE_MEMBERS_FRAGMENT")
        }
        navigate(R.id.action_inviteMembersFragment_to_inviteNewMembersFragment, bundle)
    }

    private fun openPlacesActivity() {
        val activity = activity
        if (activity != null) {
            val intent = Intent(activity, PlacesActivity::class.java)
            intent.putExtra("SELECTED_GROUP_NAME", viewModel.selectedGroup?.name)
            intent.putExtra("SELECTED_GROUP_ID", viewModel.selectedGroup?.id)
            intent.putExtra("IS_FIRST_TIME", true)
            startActivity(intent)
        }
    }

    private fun navigateToMainAndFinish() {
        // The activity is finished after the navigation call, so this screen does not remain
        // behind MainActivity.
        navigate(R.id.action_inviteMembersFragment_to_MainActivity)
        activity?.finish()
    }

    private fun shareInviteIntent() {
        // The SMS intent is built from the selected invite, the group's members, the selected
        // group and build info. Without a context, the intent is null.
        val intent = context?.let {
            GroupInviteIntentFactory.createGroupInviteSmsIntent(
                it, viewModel.selectedInvite, viewModel.getMembersByGroup(), viewModel.selectedGroup, viewModel.getBuildInfo()
            )
        }
        startActivity(intent)
    }

    /**
     * Because registration starts in onAttach, this handler depends on viewModel having been set
     * in onCreateView.
     */
    @Subscribe
    fun OnRefreshedListEvent(coppaTermsAcceptedEvent: CoppaTermsAcceptedEvent) {
        viewModel.loadMembers()
    }

    private fun setupRecyclerView() {
        // The fragment itself implements GroupInviteListener and is passed to the adapter as the
        // second argument.
        val adapter = GroupInviteAdapter(viewModel.getInvitesByGroup(), this)
        binding.recyclerView.adapter = adapter
    }

    private fun registerBackPressHandler() {
        // The callback is bound to viewLifecycleOwner, so it is removed when the view is
        // destroyed. Back is routed to onNextClicked rather than popping the stack.
        activity?.onBackPressedDispatcher?.addCallback(
            viewLifecycleOwner,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    viewModel.onNextClicked()
                }
            }
        )
    }

    private fun observeListState() {
        // dismissEvent carries list states 0 to 2, which are handled by onListStateChanged.
        viewModel.dismissEvent.observe(viewLifecycleOwner, Observer {
            onListStateChanged(this, it)
        })
    }

    private fun observeFlowState() {
        // actionEvent carries flow states 0 to 4, which are handled by onFlowStateChanged.
        viewModel.actionEvent.observe(viewLifecycleOwner, Observer {
            onFlowStateChanged(this, it)
        })
    }

    private fun handleArguments() {
        // When the fragment has no arguments, readArguments is never called and the view model
        // keeps its prior state.
        arguments?.let { viewModel.readArguments(it) }
    }
}

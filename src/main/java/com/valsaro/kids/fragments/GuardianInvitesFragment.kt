/*
 * Lists contact invitations and routes taps, back presses and view model commands. The view model
 * publishes the invites and two integer command streams. The fragment rebuilds the list adapter on
 * every invites update and shows a dialog on a close command. An invite command makes it go back,
 * open the connected screen with the kid's contacts, or open the error screen with a matching
 * error type.
 */
package com.valsaro.kids.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.core.os.bundleOf
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.valsaro.kids.R
import com.valsaro.kids.adapter.ContactInvitesAdapter
import com.valsaro.kids.model.ContactInvitation
import com.valsaro.kids.model.ContactInvites
import com.valsaro.kids.util.KeyboardUtil
import com.valsaro.kids.viewModel.GuardianInvitesViewModel
import databinding.GuardianInvitesBinding

class GuardianInvitesFragment : BaseFragment(), GuardianInvitesListener {

    /**
     * This adapter is replaced, not updated, on every invites emission.
     */
    private var invitesAdapter: ContactInvitesAdapter? = null
    private lateinit var viewModel: GuardianInvitesViewModel
    private lateinit var binding: GuardianInvitesBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_guardian_invites, container, false)
        viewModel = ViewModelProvider(this, viewModelFactory).get(GuardianInvitesViewModel::class.java)
        binding.setViewModel(viewModel)
        binding.setListener(this)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The layout manager is set before observeInvites runs, so the first adapter attached
        // already has one.
        binding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        registerBackPressHandler()
        observeCloseCommands()
        observeErrorCommands()
        observeInvites()
        viewModel.handleArguments(arguments)
    }

    override fun onActionClicked() {
        viewModel.onActionClicked()
    }

    override fun onInvitationClicked(invitation: ContactInvitation) {
        viewModel.onInvitationClicked(invitation)
    }

    /**
     * The keyboard is hidden before leaving. The error type, this screen as origin and the view
     * model's enterThrough value are then passed to the error screen.
     */
    private fun showPairingError(error: String) {
        KeyboardUtil.hideKeyboard(view)
        val bundle = Bundle().apply {
            putString("PAIRING_UNSUCCESSFUL_ERROR_TYPE", error)
            putString("ENTER_FROM", "GUARDIAN_INVITES")
            putString("ENTER_THROUGH", viewModel.enterThrough())
        }
        navigateTo(R.id.action_GuardianInvitesFragment_to_GuardianInvitesAcceptanceErrorScreen, bundle)
    }

    private fun registerBackPressHandler() {
        activity?.onBackPressedDispatcher?.addCallback(viewLifecycleOwner, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                // Back presses are ignored while the view model reports loading.
                if (!viewModel.isLoading().get()) {
                    viewModel.onBackPressed()
                }
            }
        })
    }

    private fun observeCloseCommands() {
        viewModel.closeCommand().observe(viewLifecycleOwner, { onCloseCommand(it) })
    }

    /**
     * Only code 1 shows dialog 1; null and other values do nothing.
     */
    private fun onCloseCommand(code: Int?) {
        if (code == 1) {
            showDialog(1)
        }
    }

    private fun observeInvites() {
        viewModel.invites().observe(viewLifecycleOwner, { onInvitesChanged(it) })
    }

    /**
     * Each emitted ContactInvites gets a new adapter, so the whole list is rebound on every
     * change, and invitation taps come back to this fragment.
     */
    private fun onInvitesChanged(invites: ContactInvites) {
        invitesAdapter = ContactInvitesAdapter(invites, this)
        binding.recyclerView.adapter = invitesAdapter
    }

    private fun observeErrorCommands() {
        viewModel.inviteCommand().observe(viewLifecycleOwner, { onErrorCommand(it) })
    }

    /**
     * Despite its name, this stream also carries navigation: 1 goes back and 2 opens the connected
     * screen. Codes 4 to 9 each map to one error type, while 3, null and other values are ignored.
     */
    private fun onErrorCommand(code: Int?) {
        when (code) {
            1 -> {
                navigateBack()
            }
            2 -> {
                // With null connected contacts, code 2 does nothing.
                viewModel.connectedKidContacts()?.let { contacts ->
                    navigateTo(R.id.action_GuardianInvitesFragment_to_GuardianConnectedFragment,
                        bundleOf(
                            "CONNECTED_KID_PHONE_CONTACTS" to contacts,
                            "ENTER_THROUGH" to viewModel.enterThrough()
                        )
                    )
                }
            }
            4 -> showPairingError("INVITE_GENERAL_ERROR")
            5 -> showPairingError("INVITE_NOT_FOUND_ERROR")
            6 -> showPairingError("INVITE_REVOKED_ERROR")
            7 -> showPairingError("INVITE_ALREADY_REDEEMED_ERROR")
            8 -> showPairingError("INVITE_EXPIRED_ERROR")
            9 -> showPairingError("NETWORK_ERROR")
        }
    }
}

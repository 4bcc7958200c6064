/*
 * Lists the guardian invitations that ContactInvitesViewModel exposes and turns the view model's
 * integer events into screen changes. Each invites emission builds a fresh GuardianInviteAdapter
 * that reports taps back through onInvitationSent. uiEvents either close the screen, go on to the
 * connected-guardian screen with the contacts, open user terms, or open an error screen keyed by a
 * reason string. errorEvents show a dialog or a snackbar, and system back is ignored while a send
 * is in progress.
 */
package com.valsaro.core.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.core.os.bundleOf
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import app.adapters.GuardianInviteAdapter
import app.databinding.RecyclerFragmentBinding
import com.valsaro.core.base.BaseFragment
import com.valsaro.core.model.ContactInvitation
import com.valsaro.core.util.SnackbarHelper
import com.valsaro.core.util.ViewUtils
import com.valsaro.core.viewModel.ContactInvitesViewModel
import com.valsaro.kids.R

class GuardianInvitesFragment : BaseFragment(), InvitationListener {
    private lateinit var binding: RecyclerFragmentBinding
    private lateinit var viewModel: ContactInvitesViewModel
    /**
     * Nullable because it is only created, and then replaced, by each invites emission.
     */
    private var invitesAdapter: GuardianInviteAdapter? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        group: ViewGroup?,
        bundle: Bundle?
    ): View {
        binding = DataBindingUtil.inflate(
            inflater,
            com.valsaro.kids.R.layout.fragment_guardian_invites,
            group,
            false
        )
        viewModel = ViewModelProvider(this, mViewModelFactory)[ContactInvitesViewModel::class.java]
        binding.setViewModel(viewModel)
        binding.setListener(this)
        return binding.root
    }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)
        // The layout manager is set before any adapter arrives from observeInvites.
        binding.recyclerView.setLayoutManager(LinearLayoutManager(requireContext()))
        registerBackHandler()
        observeErrorEvents()
        observeNavigationEvents()
        observeInvites()
        // init runs after every observer is attached.
        viewModel.init(arguments)
    }

    /**
     * The dialog dismissal goes to onBackClicked, while the system back button goes to
     * onCloseClicked.
     */
    override fun onDismiss() = viewModel.onBackClicked()

    override fun onInvitationSent(invitation: ContactInvitation) {
        viewModel.sendInvitation(invitation)
    }

    private fun registerBackHandler() {
        activity?.onBackPressedDispatcher?.addCallback(
            viewLifecycleOwner,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    // Back is ignored while an invitation is being sent
                    if (viewModel.isSending.get().not())
                        viewModel.onCloseClicked()
                }
            }
        )
    }

    private fun observeErrorEvents() {
        viewModel.errorEvents.observe(viewLifecycleOwner, { action: Int? ->
            when (action) {
                1 -> showDialog(1)
                2 -> {
                    // Code 2 shows the generic failure text in a snackbar; code 1 instead opens
                    // dialog 1.
                    val msg: String = getString(com.valsaro.kids.R.string.somethingWentWrong_message)
                    showSnackbar(msg)
                }
            }
        })
    }

    private fun observeInvites() {
        viewModel.invites.observe(viewLifecycleOwner, { invites ->
            invitesAdapter = GuardianInviteAdapter(invites, this)
            binding.recyclerView.setAdapter(invitesAdapter)
        })
    }

    private fun observeNavigationEvents() {
        viewModel.uiEvents.observe(viewLifecycleOwner, { action: Int? ->
            when (action) {
                1 -> closeScreen()
                2 -> {
                    // Contacts are read when the event fires; if they are null, the event does
                    // nothing.
                    val contacts = viewModel.contacts
                    if (contacts != null) {
                        navigate(
                            com.valsaro.kids.R.id.action_GuardianInvitesFragment_to_GuardianConnectedFragment,
                            bundleOf(
                                "CONNECTED_KID_PHONE_CONTACTS" to contacts,
                                "ENTER_THROUGH" to viewModel.enterFrom,
                            ),
                        )
                    }
                }
                // Codes 4 to 9 each map to one error key for the acceptance-error screen; for
                // example, 7 passes "INVITE_ALREADY_REDEEMED_ERROR". Unlisted codes are ignored.
                4 -> showAcceptanceError("INVITE_GENERAL_ERROR")
                5 -> showAcceptanceError("INVITE_NOT_FOUND_ERROR")
                6 -> showAcceptanceError("INVITE_REVOKED_ERROR")
                7 -> showAcceptanceError("INVITE_ALREADY_REDEEMED_ERROR")
                8 -> showAcceptanceError("INVITE_EXPIRED_ERROR")
                9 -> showAcceptanceError("NETWORK_ERROR")
                10 -> {
                    val kidsUserTermsBundle = Bundle()
                    // The terms screen receives GUARDIAN_INVITES as its ENTER_FROM value.
                    kidsUserTermsBundle.putString("ENTER_FROM", "GUARDIAN_INVITES")
                    navigate(
                        R.id.action_GuardianInvitesFragment_to_UserTermsFragment,
                        kidsUserTermsBundle
                    )
                }
            }
        })
    }

    private fun showSnackbar(message: String) =
        SnackbarHelper.showSnackBar(binding.root, message, true)

    private fun showAcceptanceError(errorReason: String) {
        // The keyboard is hidden before leaving. view is nullable here, so the call is made even
        // when no view exists.
        ViewUtils.hideKeyboard(view)
        val errorBundle = Bundle()
        errorBundle.putString("PAIRING_UNSUCCESSFUL_ERROR_TYPE", errorReason)
        errorBundle.putString("ENTER_FROM", "GUARDIAN_INVITES")
        // enterFrom is forwarded under ENTER_THROUGH, the same key the connected-guardian
        // navigation uses.
        errorBundle.putString("ENTER_THROUGH", viewModel.enterFrom)
        navigate(
            R.id.action_GuardianInvitesFragment_to_GuardianInvitesAcceptanceErrorScreen,
            errorBundle
        )
    }
    override fun getInstabugName(): String {
        return "com.valsaro.core.fragments.GuardianInvitesFragment"
    }
    override fun onDestroyView() {
        super.onDestroyView()
    }
}

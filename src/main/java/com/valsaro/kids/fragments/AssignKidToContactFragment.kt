/*
 * Runs the screen for assigning a kid to phone contacts. The view model supplies contacts,
 * view-state codes, navigation codes and messages as LiveData, and the fragment turns each one
 * into a UI action. User actions reach it three ways: through the data-bound listener interfaces,
 * through EventBus events received only between onStart and onStop, and through the adapter, which
 * gets this fragment as its callback. Each of these actions is forwarded to the view model. If the
 * fragment stops while the view model reports submitting, it clears that flag and begins
 * navigation.
 */
package com.valsaro.kids.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.valsaro.kids.R
import com.valsaro.kids.ViewIds
import com.valsaro.kids.activity.BaseActivity
import com.valsaro.kids.adapter.KidContactAdapter
import com.valsaro.kids.util.ContactUtil
import com.valsaro.kids.util.DialogUtil
import com.valsaro.kids.util.SnackbarUtil
import com.valsaro.kids.viewModel.AssignKidToContactViewModel
import databinding.FragmentAssignKidToContactBinding
import events.AssignedKidWatchNameInfoClickedEvent
import events.KidAssignedToContactEvent
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

/**
 * Assign kid to contact screen. Implements [AssignKidToContactListener] and
 * [ContactSaveListener] to enable views to perform actions and access
 * [AssignKidToContactViewModel] functions.
 */
class AssignKidToContactFragment : BaseFragment(), AssignKidToContactListener,
        ContactSaveListener {
    /**
     * Rebuilt each time the contacts LiveData emits a non-null list. View state 2 calls
     * notifyDataSetChanged on it, so that state needs an earlier non-null list.
     */
    private lateinit var adapter: KidContactAdapter
    /**
     * Built in onViewCreated and shown on view state 1. It is dismissed and set to null in
     * onDestroyView so the dialog does not outlive the view.
     */
    private var bottomSheetDialog: BottomSheetDialog? = null
    private lateinit var viewModel: AssignKidToContactViewModel
    private lateinit var binding: FragmentAssignKidToContactBinding

    /**
     * EventBus delivers this only while the fragment is registered, between onStart and onStop. It
     * passes the kid, contact name, phone number and contact id to the view model.
     */
    @Subscribe
    fun onKidAssignedToContactEvent(event: KidAssignedToContactEvent) {
        viewModel.onKidAssigned(event.kidId, event.contactName, event.phoneNumber, event.contactId)
    }

    /**
     * Notifies [viewModel] to cancel the assignment flow.
     */
    override fun onCancelAssignment() = viewModel.cancelAssignment()

    /**
     * Notifies [viewModel] to set [watchDisplayName] for the kid with [kidId].
     */
    override fun onWatchDisplayNameChosen(kidId: String, watchDisplayName: String) {
        viewModel.setWatchDisplayName(kidId, watchDisplayName)
    }

    /**
     * Called from the data-bound views and forwarded unchanged to the view model.
     */
    override fun onDismissRequested() = viewModel.dismissSheet()

    /**
     * Notifies [viewModel] of a save request.
     */
    override fun onSaveRequested() = viewModel.onSave()

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        // The layout is inflated without attaching it (false) because the fragment manager
        // attaches the returned root itself.
        binding = DataBindingUtil.inflate(inflater,
                R.layout.fragment_assign_kid_to_contact, container, false)
        // Scoped to this fragment, so the same view model instance comes back after a
        // configuration change. The factory is inherited from the base class.
        viewModel = ViewModelProvider(this, viewModelFactory)
                .get(AssignKidToContactViewModel::class.java)
        // Binding both the view model and this fragment lets layout expressions read state and
        // call the listener methods above.
        binding.viewModel = viewModel
        binding.listener = this
        return binding.root
    }

    override fun onStart() {
        super.onStart()
        // Pairs with the unregister in onStop, so both @Subscribe methods receive events only
        // while the fragment is started.
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        super.onStop()
        // The flag is reset before beginNavigation so that a later stop does not start navigation
        // a second time.
        if (viewModel.isSubmitting) {
            viewModel.setSubmitting(false)
            beginNavigation()
        }
        EventBus.getDefault().unregister(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The list needs a layout manager before its adapter can lay out any rows.
        view.findViewById<RecyclerView>(ViewIds.recyclerView).layoutManager = LinearLayoutManager(context)
        viewModel.contacts.observe(viewLifecycleOwner, {
            val contactList = it

            // A null emission keeps the previous adapter and only reattaches it.
            if (contactList != null) {
                adapter = KidContactAdapter(contactList,
                        viewModel.getKidDetail(),
                        this)
            }
            view.findViewById<RecyclerView>(ViewIds.recyclerView).adapter = adapter
        })

        // The sheet is created up front but stays hidden until view state 1 arrives.
        showWatchNameInfoSheet()

        // All three observers use viewLifecycleOwner, so they are removed when the view is
        // destroyed and re-added on the next onViewCreated.
        observeViewState()
        observeNavigation()
        observeMessages()
    }

    @Subscribe
    fun onAssignedKidWatchDisplayNameInfoClickedEvent(
            event: AssignedKidWatchNameInfoClickedEvent) {
        viewModel.onWatchNameInfoClicked()
    }

    private fun showWatchNameInfoSheet() {
        bottomSheetDialog = DialogUtil.createTransparentBottomSheet(requireContext(),
                R.layout.item_contact_watch_display_name_bottom_sheet,
                R.id.button_got_it)
    }

    override fun onDestroyView() {
        bottomSheetDialog?.dismiss()
        bottomSheetDialog = null
        super.onDestroyView()
    }

    private fun observeNavigation() {
        viewModel.navigation.observe(viewLifecycleOwner, {
            // 10 pops one destination, 11 pops two in a row, and 12 navigates to the contacts
            // screen through navigateToAction. Any other value is ignored.
            when (it) {
                10 -> {
                    findNavController().popBackStack()
                }

                11 -> {
                    findNavController().popBackStack()
                    findNavController().popBackStack()
                }

                12 -> {
                    navigateToAction(R.id.action_assignKidToContactFragment_to_contactsFragment)
                }
            }
        })
    }

    /**
     * Handles the current view state: showing the info bottom sheet dialog, starting the contact
     * assignment activity, refreshing the list, displaying alerts and activating/deactivating the
     * primary button.
     */
    private fun observeViewState() {
        // Values outside 0 to 7 are ignored.
        viewModel.viewState.observe(viewLifecycleOwner, {
            when (it) {
                0 -> {
                    startContactAssignment()
                }

                1 -> {
                    bottomSheetDialog?.show()
                }

                2 -> {
                    adapter.notifyDataSetChanged()
                }

                3 -> {
                    binding.primaryButton.setPrimaryButtonActivated(true)
                }

                4 -> {
                    binding.primaryButton.setPrimaryButtonActivated(false)
                }

                5 -> {
                    showCancelConfirmation()
                }

                // The cast requires the host activity to be a BaseActivity; any other host throws
                // ClassCastException here.
                6 -> {
                    (activity as BaseActivity).showDefaultError()
                }

                7 -> {
                    showDialog(2)
                }
            }
        })
    }

    /**
     * Each emitted message is shown as a snackbar anchored to the binding root.
     */
    private fun observeMessages() = viewModel.messages.observe(viewLifecycleOwner, {
        SnackbarUtil.showSnackbar(binding.root, it)
    })

    private fun startContactAssignment() {
        // The intent carries the current kid detail and the contacts value at this moment, which
        // is null if no list has been emitted yet.
        startActivity(ContactUtil.createInviteIntent(requireContext(),
                viewModel.getKidDetail(),
                viewModel.contacts.value))
        // The view model is told only after startActivity has returned without throwing.
        viewModel.onContactPickerLaunched()
    }

    private fun showCancelConfirmation() {
        // The dialog is not cancelable, so the user has to choose: the cancel button calls
        // confirmCancel, while close is given no listener here.
        DialogUtil.showAlertDialogWithDefaults(requireContext(),
                getString(R.string.cancel_confirmation_title),
                getString(R.string.cancel_confirmation_message),
                getString(R.string.cancel_button_on_confirmation_dialog_text),
                DialogUtil.createClickListener {
                    viewModel.confirmCancel()
                },
                getString(R.string.close),
                cancelable = false)
    }
}
